/*
 * Runs the done callback when the GPS prompt closes without either button being pressed, which the
 * view's still-null tag shows, since both button listeners set the tag before dismissing.
 */
package app.location;

import android.content.DialogInterface;
import android.view.View;

import app.core.DoneCallback;

public class GpsDialogDismissListener implements DialogInterface.OnDismissListener {
    public final LocationHelper locationHelper;
    public final View view;
    public final DoneCallback callback;

    public GpsDialogDismissListener(LocationHelper locationHelper, View view, DoneCallback callback) {
        this.locationHelper = locationHelper;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //未点击取消或去设置而关闭时，调用回调
        if (this.view.getTag() == null && callback != null) {
            this.callback.done();
        }
    }
}
