/*
 * A wheel-picker dialog that shows a title and a list of strings. On OK it sends back the chosen
 * entry's number, its text and a stored extra string through deliverResult with RESULT_OK, then
 * closes. Cancel calls the optional cancel listener and closes without a result. items and values
 * must be set through configure, setItemsWithDefault or setItems before initData runs, because
 * initData wraps items directly and OK indexes values by the wheel position. selectedIndex is kept
 * between showings and applied again in onStart.
 */
package top.syvivo.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evviza.framework.common.fragment.BaseDialogFragment;
import com.evviza.framework.common.view.wheelview.WheelView;

import app.util.DensityUtils;

import java.util.Arrays;

public class SelectSimpleDataDialog extends BaseDialogFragment implements View.OnClickListener {
    public interface CancelListener{
        void onCancel();
    }
    private CancelListener cancelListener;
    private String[] items;
    /**
     * 备用的数据项选中时返回的数值，没有显式设置的话用数据项的索引加1替代
     */
    int[] values;
    private int selectedIndex = 0;
    /**
     * 附加数据
     */
    private String additionalData;
    private WheelView wheelView;
    private String title;

    @Override
    public void initListener() {
        findView(R.id.select_ok).setOnClickListener(this);
        findView(R.id.select_cancel).setOnClickListener(this);
    }

    @Override
    public void initView() {
        wheelView = (WheelView) findView(R.id.select_items);
    }

    @Override
    public void initData() {
        setWindowLayout();
        int screenWidth = DensityUtils.getScreenWidth(getActivity());
        int height = getResources().getDimensionPixelSize(R.dimen.dp_360);
        getDialog().getWindow().setLayout(screenWidth, height);
        // The wheel is always filled at position 0 here; onStart then moves it to selectedIndex.
        wheelView.setItems(Arrays.asList(items),0);
        //设置标题
        TextView tv=(TextView) findView(R.id.select_title);
        tv.setText(title);
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        if(vId==R.id.select_cancel){
            if(cancelListener!=null)cancelListener.onCancel();
            this.dismiss();
        }else if(vId==R.id.select_ok){
            // Remembering the position means a later show of the same instance opens at the entry
            // the user last confirmed.
            selectedIndex=wheelView.getSelectedPosition();
            Intent intent=new Intent();
            //选中项的值
            intent.putExtra("value",values[wheelView.getSelectedPosition()]);
            //选中项文字
            intent.putExtra("text",wheelView.getSelectedItem());
            intent.putExtra("additionalData",additionalData);
            deliverResult(Activity.RESULT_OK,intent);
            this.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int selectedPosition=wheelView.getSelectedPosition();
        // This applies the index from configure, setSelectedIndex or the last OK, and only moves
        // the wheel when it sits somewhere else.
        if(selectedPosition !=selectedIndex)wheelView.setSelectedPosition(selectedIndex);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    /**
     * values must be at least as long as items, because OK reads values at the wheel's position.
     */
    public void configure(String[] items, int[] values, int selectedIndex) {
        this.items = items;
        this.values = values;
        this.selectedIndex = selectedIndex;
    }
    public void setItemsWithDefault(String[] items, int selectedIndex) {
        // The default values are 1-based positions: items {"A","B","C"} get values {1,2,3}, so
        // choosing "B" sends value 2.
        int[] values = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            values[i] = i + 1;
        }
        configure(items, values, selectedIndex);
    }
    public void setItems(String[] items) {
        setItemsWithDefault(items, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_simple_data;
    }

    @Override
    public int getThemeRes() {
        return R.style.CommonDialog;
    }
}
