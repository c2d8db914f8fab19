/*
 * Runs a runtime permission request in a screen of its own and reports the outcome through a
 * static callback. start stores the callback in a static field, then launches the activity with
 * the permission array and request code as extras. onCreate reads them back, finishes at once if
 * the array is null or empty, and otherwise asks the system for the whole array.
 * onRequestPermissionsResult checks the request code, calls onPermissionGranted or
 * onPermissionDenied, and then finishes on every path. The transition is set to none on launch and
 * on finish, so the screen appears and leaves without animation.
 */
package com.evviza.framework.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.evviza.framework.common.R;

import app.permission.PermissionCallback;
import app.base.framework.common.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    public int requestCode;

    public String[] permissions;

    /**
     * Shared by all instances: a second start call made before the first result arrives replaces
     * the callback, so the earlier result reaches the newer callback.
     */
    public static PermissionCallback callback;

    public static void start(Context context, String[] permissions,
                             int requestCode, PermissionCallback callback) {
        PermissionActivity.callback = callback;

        Intent intent = new Intent(context, PermissionActivity.class);
        // NEW_TASK lets a context that is not an activity, such as a service or application
        // context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putStringArray("param_permission", permissions);
        bundle.putInt("param_request_code", requestCode);
        intent.putExtras(bundle);

        context.startActivity(intent);

        // Only an activity context can override its pending transition, so other contexts keep the
        // default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permissions = getIntent().getStringArrayExtra("param_permission");
        // Falls back to 0 when the extra is missing, which is also what the result is later
        // compared against.
        requestCode = getIntent().getIntExtra("param_request_code", 0);
        // A missing or empty array closes the screen without a request and without any callback.
        if (permissions == null || permissions.length <= 0) {
            finish();
            return;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                break;
            }
        }
        // The request always covers the full array, including permissions that are already
        // granted.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A result that carries a different request code gets no callback, but the screen still
        // finishes below.
        if (requestCode == this.requestCode) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                if (callback != null) {
                    // Callbacks get the array and request code from the launching intent, not the
                    // arrays passed to this method.
                    callback.onPermissionGranted(this.permissions, this.requestCode);
                }
            } else {
                // 判断是否勾选了不再询问或者系统是否默认不再询问
                if (PermissionUtils.shouldShowRationale(this, permissions)) {
                    if (callback != null) {
                        callback.onPermissionDenied(this.permissions, this.requestCode);
                    }
                } else {

                    // If the two result arrays differ in length, the screen closes with no
                    // callback at all.
                    if (permissions.length != grantResults.length) {
                        finish();
                        return;
                    }

                    List<String> refusePermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            refusePermissions.add(permissions[i]);
                        }
                    }
                    if (callback != null) {
                        callback.onPermissionDenied(this.permissions, this.requestCode);
                    }
                }
            }
        }
        // Every branch ends here, so the screen never outlives one request.
        finish();
    }
}
