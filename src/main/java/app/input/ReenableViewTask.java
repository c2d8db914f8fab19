/*
 * Posted by DebounceClickListener; re-enables the clicked view once the one-second delay has
 * passed.
 */
package app.input;

import android.view.View;

public class ReenableViewTask implements Runnable {
    public final DebounceClickListener listener;
    public final View view;

    public ReenableViewTask(DebounceClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
