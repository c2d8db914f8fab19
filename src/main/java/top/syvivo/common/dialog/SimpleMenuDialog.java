/*
 * A menu shown at the bottom of the screen. setItems supplies parallel arrays of int tags and
 * labels plus one click listener. initData inflates a toggle-button view for each label into the
 * container and tags it with its int, so the shared listener can tell which button was pressed.
 * The container's last child becomes a cancel button that closes the dialog. The window is made
 * full width, anchored to the bottom and stripped of decor padding.
 */
package top.syvivo.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evviza.framework.common.fragment.BaseDialogFragment;

import app.dialog.DialogDismissClickListener;

/**
 * 简单的选择菜单对话框
 */

public class SimpleMenuDialog extends BaseDialogFragment {
    private int[] tags;
    private String[] labels;
    private View.OnClickListener itemClickListener;
    private LinearLayout buttonContainer;
    public void setItems(int[] tags, String[] labels, View.OnClickListener itemClickListener) {
        this.tags = tags;
        this.labels = labels;
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void initView() {
        buttonContainer = (LinearLayout) findView(R.id.btn_container);
    }
    @Override
    public void initListener() {}
    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_menu;
    }
    @Override
    public void initData() {
        for (int i = 0; i < labels.length; i++) {
            getLayoutInflater().inflate(R.layout.simple_toggle_btn, buttonContainer);
            // Child i is read back as the view just inflated for labels[i]; this holds only while
            // the container had no children before the loop. tags must be at least as long as
            // labels.
            TextView button = (TextView) buttonContainer.getChildAt(i);
            button.setText(labels[i]);
            //设置标签
            button.setTag(tags[i]);
            button.setOnClickListener(itemClickListener);
        }
        TextView cancelBtn = (TextView) buttonContainer.getChildAt((buttonContainer.getChildCount() - 1));
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new DialogDismissClickListener(this));
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
    }

    @Override
    public int getThemeRes() {
        return R.style.CommonDialog;
    }
}
