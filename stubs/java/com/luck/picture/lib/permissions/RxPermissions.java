/*
 * Stand-in for PictureSelector 2.2.x's RxPermissions, which the served PictureSelector
 * (io.github.lucksiege v2.7.3-rc05) no longer has. Own code, written from the app's callers
 * (MainActivity, util/DeviceDataUtils): asks the system for the permissions not yet granted.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscribe: asks the system for those of the permissions that are not granted yet and emits
     * whether all of them are granted now (true only when none had to be asked for).
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
            // Emits before the user answers; RxPermissions waits for the answer before emitting.
            return missing.isEmpty();
        });
    }
}
