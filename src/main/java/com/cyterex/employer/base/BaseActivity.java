/*
 * Base activity that sets a shared layout and locks the screen to portrait. Subclasses that call
 * super.onCreate get both, and calling setContentView afterwards replaces the shared layout.
 */
package com.cyterex.employer.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyterex.employer.R;

public class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
