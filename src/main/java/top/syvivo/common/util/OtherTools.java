/*
 * Small UI helpers that open the phone dialer and build AlertDialogs with a fixed theme resource.
 * One makeSimpleDialog inflates a caller's layout and wires its confirm and cancel views, then
 * returns the dialog and view unshown. Another fills a message layout with text and button labels
 * and returns the dialog unshown. showHintDialog, in contrast, shows a one-text hint dialog right
 * away. The short overloads only fill in defaults.
 */
package top.syvivo.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v4.R;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class OtherTools {

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; the tel:
     * URI is built by plain concatenation of phone.
     */
    public static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * No cancel action is given; the cancel view still dismisses the dialog.
     */
    public static Pair<AlertDialog, View> makeSimpleDialog(Context context, @LayoutRes int layout, View.OnClickListener operationListener) {
        return makeSimpleDialog(context, layout, operationListener, null);
    }

    /**
     * 显示提示信息Dialog
     */
    public static AlertDialog showHintDialog(int textResID, Activity activity) {
        return showHintDialog(textResID, null, activity);
    }

    /**
     * 自定义布局的简单Dialog
     */
    public static Pair<AlertDialog, View> makeSimpleDialog(Context context, @LayoutRes int layout, final View.OnClickListener confirmOperationListener, final View.OnClickListener cancelListener) {
        // The layout must contain views with the confirm and cancel ids looked up below, or
        // findViewById returns null and setOnClickListener throws.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131624141);
        View view = LayoutInflater.from(context).inflate(layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so only the two views close the dialog; in each, the caller's listener
        // runs before dismiss.
        dialog.setCancelable(false);
        view.findViewById(2131230769).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmOperationListener != null) {
                    confirmOperationListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(2131230767).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // The dialog is not shown here. The caller gets the inflated view to fill in, then calls
        // show().
        return new Pair<>(dialog, view);
    }

    /**
     * 显示提示信息Dialog
     */
    public static AlertDialog showHintDialog(String text, Activity activity) {
        // -1 marks "no resource id", so the text argument is used.
        return showHintDialog(-1, text, activity);
    }


    /**
     * 显示提示信息Dialog
     *
     * @param textResID 文字资源ID，为-1时使用text
     * @param text      提示文字
     */
    public static AlertDialog showHintDialog(int textResID, String text, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131624141);
        View view = activity.getLayoutInflater().inflate(2131427407, null);
        // R here is the support library's R, so the hint layout must use that library's text id.
        TextView hint = view.findViewById(R.id.text);
        // A textResID of -1 selects the string; any other value is set as a resource id.
        if (textResID == -1) {
            hint.setText(text);
        } else {
            hint.setText(textResID);
        }
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Unlike the makeSimpleDialog variants, this dialog is shown before it is returned and
        // keeps the default cancelable behaviour.
        dialog.show();
        return dialog;
    }

    public static AlertDialog makeSimpleDialog(final Context context, String message, final String confirmLabel, final View.OnClickListener confirmListener, final String cancelLabel, final View.OnClickListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131624141);

        View tipsView = LayoutInflater.from(context).inflate(2131427411, null);

        AlertDialog dialog = builder.setView(tipsView).create();

        TextView tvMsg = tipsView.findViewById(2131231090);
        TextView tvCancel = tipsView.findViewById(2131230767);
        TextView tvCommit = tipsView.findViewById(2131230769);

        tvMsg.setText(message);
        tvCancel.setText(cancelLabel);
        tvCommit.setText(confirmLabel);

        // Here dismiss runs before the listener, the opposite order from the layout-based variant.
        // The dialog stays cancelable and is returned unshown.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    public static AlertDialog makeSimpleDialog(final Context context, String message, final String confirmLabel, final View.OnClickListener confirmListener) {
        // The cancel button gets the fixed label 取消 and no action beyond dismissing.
        return makeSimpleDialog(context, message, confirmLabel, confirmListener, "取消", null);
    }

}
