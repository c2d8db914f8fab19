/*
 * Click listener that dismisses the SimpleMenuDialog it was built with, whichever view was
 * clicked.
 */
package app.dialog;

import android.view.View;

import top.syvivo.common.dialog.SimpleMenuDialog;

public class DialogDismissClickListener implements View.OnClickListener {
    public final SimpleMenuDialog dialog;

    public DialogDismissClickListener(SimpleMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
