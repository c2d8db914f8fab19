/*
 * Hides the sidebar's pop view only once the time stored in its tag has passed. The tag must hold
 * a Long millisecond value, or the cast fails.
 */
package app.list.sort;

import android.view.View;

import top.syvivo.common.view.sideBar.SideBar;

public class SideBarHider implements Runnable {
    public final SideBar sideBar;

    public SideBarHider(SideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public void run() {
        if ((long) SideBar.getPopView(sideBar).getTag() < System.currentTimeMillis()) {
            SideBar.getPopView(sideBar).setVisibility(View.INVISIBLE);
        }
    }
}
