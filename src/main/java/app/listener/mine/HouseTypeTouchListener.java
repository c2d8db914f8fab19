/*
 * Blocks touches on room-layout rows whose checkState is 1. Returning true consumes the event, so
 * the row's own touch and click handling never receive it, while every other state returns false
 * and the view behaves normally.
 */
package app.listener.mine;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.mine.adapter.HouseTypeManagerAdapter;

/**
 * 房型管理适配器中的触摸事件处理，checkState为1时消费触摸事件
 */
public class HouseTypeTouchListener implements View.OnTouchListener {
    public final HouseTypeManagerAdapter adapter;
    public final BaseViewHolder holder;

    public HouseTypeTouchListener(HouseTypeManagerAdapter adapter, BaseViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HouseType item = adapter.getItem(holder.getAdapterPosition());
        if (item.getCheckState() != 1) return false;
        return true;
    }
}
