/*
 * Keeps single selection in a BuildingManagerAdapter in step with each row's check button.
 * Checking a row records its position and id in the adapter, redraws the previously checked row
 * and reports the item. Unchecking the selected row clears the position and reports null. One
 * listener is made per row holder, and it writes the adapter's public fields directly.
 */
package app.listener.mine;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.mine.adapter.BuildingManagerAdapter;

/**
 * 办公楼管理适配器中的单选框选中事件处理
 */
public class BuildingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BuildingManagerAdapter adapter;
    public final BaseViewHolder holder;

    public BuildingCheckListener(BuildingManagerAdapter adapter, BaseViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Runs when the tag is true or unset. Setting the tag to false before changing the check state
     * from code keeps this handler out of it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object object = buttonView.getTag();
        if(object == null || (boolean)object) {
            //标签为true或未设置时才处理
            if(!Boolean.FALSE.equals(buttonView.getTag())){
                //判断当前选中项和点击对象的关系
                if(isChecked){
                    //原来已选中项位置
                    int originalPosition = adapter.selectedPosition;
                    //修改选中项位置
                    adapter.selectedPosition = holder.getAdapterPosition();
                    //修改选中项id
                    adapter.selectedId = adapter.getItem(
                            adapter.selectedPosition).getId();
                    //刷新原来已选中项
                    if (originalPosition != -1) adapter.notifyItemChanged(originalPosition);
                    //触发监听
                    adapter.selectionListener.onSelected(adapter.getItem(
                            adapter.selectedPosition));
                }else {
                    //取消选中
                    if (adapter.selectedPosition == holder.getAdapterPosition()){
                        //修改选中项位置
                        adapter.selectedPosition = -1;
                        //触发监听
                        adapter.selectionListener.onSelected(null);
                    }
                }
            }
        }
    }
}
