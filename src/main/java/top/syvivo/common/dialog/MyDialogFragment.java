/*
 * A general dialog whose layout, window size, clickable view ids and shared click handler all come
 * from configure, so configure has to run before getLayoutId and initData read those fields.
 * initListener attaches the one listener to each listed view id. initData sizes the window and,
 * only if setGravity was called, also anchors it and removes the decor padding.
 */
package top.syvivo.common.dialog;

import android.view.View;
import android.view.Window;

import com.evviza.framework.common.fragment.BaseDialogFragment;

public class MyDialogFragment extends BaseDialogFragment {
    /**
     * dialog布局id
     */
    protected int layoutId;
    /**
     * 宽度
     */
    protected int width;
    /**
     * 高度
     */
    protected int height;
    /**
     *  需要设置点击监听的控件id集合
     */
    protected int[] clickViewIds;
    /**
     * 点击事件监听
     */
    protected View.OnClickListener clickListener;
    /**
     * 主题
     */
    private int themeId = R.style.CommonDialog;
    /**
     * -1 means no gravity was requested; initData then leaves the window's gravity and padding as
     * they are.
     */
    private int gravity = -1;
    @Override
    public void initListener() {
        // With no ids given there is nothing to wire; otherwise every listed view gets the same
        // listener and must tell the views apart by id.
        if (clickViewIds == null) return;
        for (int clickView : clickViewIds) {
            findView(clickView).setOnClickListener(clickListener);
        }
    }

    @Override
    public void initView() {

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getThemeRes() {
        return themeId;
    }

    @Override
    public void initData() {
        Window window = dialog.getWindow();
        // The values go straight to Window.setLayout, so they may be pixel sizes or the
        // MATCH_PARENT/WRAP_CONTENT constants; both stay 0 if configure was never called.
        window.setLayout(width,height);
        if (gravity != -1) {
            window.setGravity(gravity);
            // Without the decor padding, a dialog anchored by gravity sits flush against that
            // screen edge.
            window.getDecorView().setPadding(0,0,0,0);
        }
    }
    public void configure(
            int layoutId,
            int width,
            int height,
            int[] clickViewIds,
            View.OnClickListener clickListener) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        this.clickViewIds = clickViewIds;
        this.clickListener = clickListener;
    }
}
