/*
 * Handles the cancel button of the GPS prompt: it marks the dialog's view, dismisses the dialog
 * and then runs the optional done callback.
 */
package app.location;

import android.support.v7.app.AlertDialog;
import android.view.View;

import app.core.DoneCallback;

public class GpsCancelClickListener implements View.OnClickListener {
    public final LocationHelper locationHelper;
    public final View view;
    public final AlertDialog dialog;
    public final DoneCallback callback;

    public GpsCancelClickListener(LocationHelper locationHelper, View view, AlertDialog dialog, DoneCallback callback) {
        this.locationHelper = locationHelper;
        this.view = view;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A non-null tag tells GpsDialogDismissListener that a button closed the dialog, so the
        // callback does not run a second time on dismiss.
        view.setTag(false);
        dialog.dismiss();
        if (this.callback != null) this.callback.done();
    }
}
