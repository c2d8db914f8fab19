/*
 * Toggles the selection of one photo in a SelectPhotoAdapter list when its check view is clicked.
 * It updates the adapter's selected-position collection, notifies its select listener, and refuses
 * new selections once the maximum count is reached.
 */
package app.photo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;

import top.syvivo.selectphoto.adapter.SelectPhotoAdapter;

public class PhotoSelectListener implements View.OnClickListener {
    public final SelectPhotoAdapter adapter;
    public final BaseViewHolder holder;

    public PhotoSelectListener(SelectPhotoAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // The clicked view's parent RelativeLayout holds the selected state, which decides between
        // deselecting and selecting.
        RelativeLayout selectView = (RelativeLayout) v.getParent();
        if (selectView.isSelected()) {
            SelectPhotoAdapter.getSelectedPositions(adapter).remove(position);
            if (SelectPhotoAdapter.getSelectListener(adapter) != null) {
                SelectPhotoAdapter.getSelectListener(adapter).onPhotoSelected(false, position, adapter.getData().get(position));
            }
        } else {
            // At the limit a toast is shown and the method returns before the toggle, so the view
            // stays unselected.
            if (SelectPhotoAdapter.getSelectedPositions(adapter).size() == SelectPhotoAdapter.getMaxSelectCount(adapter)) {
                Toast.makeText(SelectPhotoAdapter.getItemListener(adapter).getActivity(), "最多只能选择" + SelectPhotoAdapter.getMaxSelectCount(adapter) + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                SelectPhotoAdapter.getSelectedPositions(adapter).add(position);
                if (SelectPhotoAdapter.getSelectListener(adapter) != null) {
                    SelectPhotoAdapter.getSelectListener(adapter).onPhotoSelected(true, position, adapter.getData().get(position));
                }
            }
        }
        // The state is flipped last, after the collection and the listener have acted on the old
        // state read above.
        selectView.setSelected(!selectView.isSelected());
    }
}
