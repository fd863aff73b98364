/*
 * Base fragment that inflates fragment_base with attachToRoot false, because the FragmentManager
 * attaches the returned view to the container itself.
 */
package com.cyterex.employer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyterex.employer.R;

public class BaseFragment extends Fragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);

        return view;
    }
}
