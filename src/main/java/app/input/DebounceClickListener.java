/*
 * Disables a clicked view and re-enables it one second later, which blocks repeat clicks.
 */
package app.input;

import android.os.Handler;
import android.view.View;

public class DebounceClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        (new Handler()).postDelayed(new ReenableViewTask(this, v), 1000);
    }

}
