/*
 * Binds each string pair to one row of the details info list, showing the first value as the field
 * name and the second as its value.
 */
package top.syvivo.findhouse.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.findhouse.R;

public class DetailsInfoAdapter extends MyBaseQuickAdapter<Pair<String, String>> {
    public DetailsInfoAdapter(@Nullable List<Pair<String, String>> data) {
        // Every row inflates item_details_info, which must hold both text views set below.
        super(R.layout.item_details_info, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Pair<String, String> item) {
        helper.setText(R.id.tv_data_name, item.first);
        helper.setText(R.id.tv_data, item.second);
    }
}
