/*
 * Handles the settings button of the GPS prompt: it marks the view, dismisses the dialog and opens
 * the system location-source settings for a result, through the Activity or support Fragment
 * passed as target. The done callback is not run here, so the caller learns the outcome from its
 * own result handling for requestCode.
 */
package app.location;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.log.LogHelper;

public class GpsSettingsClickListener implements View.OnClickListener {
    public final LocationHelper locationHelper;
    public final View view;
    public final AlertDialog dialog;
    public final Object target;
    public final int requestCode;

    public GpsSettingsClickListener(LocationHelper locationHelper, View view, AlertDialog dialog, Object target, int requestCode) {
        this.locationHelper = locationHelper;
        this.view = view;
        this.dialog = dialog;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // A tag of true keeps GpsDialogDismissListener from running its callback when the next
        // line dismisses the dialog.
        view.setTag(true);
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (target instanceof Activity) {
            ((Activity)target).startActivityForResult(intent, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment)target).startActivityForResult(intent, requestCode);
        } else {
            // Any other target, null included, only logs, and no settings screen opens.
            LogHelper.getInstance().debug("BDLocationHelper", "--->onClick: 爆炸");
        }
    }
}
