/*
 * Shows image paths as square thumbnails in a grid and tracks which adapter positions are
 * selected. Each view holder gets one PhotoSelectListener on its image when it is created. The
 * static accessors expose the selection set, the limit, the item listener and the callback to that
 * listener. Every bind reads the row's selected state from selectedPositions, so a change to the
 * set shows once the row is rebound.
 */
package top.syvivo.selectphoto.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evviza.framework.common.view.ImageDrawView;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.photo.adapter.PhotoSelectListener;
import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseQuickAdapter;

public class SelectPhotoAdapter extends MyBaseQuickAdapter<String> {
    public int size = MyApplication.getDimenPixelSize(R.dimen.small_img_size);
    public int maxSelectCount;
    public MyBaseQuickAdapter.ActivityProvider itemListener;
    /**
     * Holds adapter positions, not paths; convert checks membership with getAdapterPosition.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    public SelectPhotoAdapter.OnPhotoSelectListener selectListener;

    public SelectPhotoAdapter(List<String> data, int maxSelectCount, MyBaseQuickAdapter.ActivityProvider itemListener, SelectPhotoAdapter.OnPhotoSelectListener selectListener) {
        super(R.layout.item_select_photo_nignn, data);
        this.maxSelectCount = maxSelectCount;
        this.itemListener = itemListener;
        this.selectListener = selectListener;
    }

    public static Set getSelectedPositions(SelectPhotoAdapter adapter) {
        return adapter.selectedPositions;
    }

    public static SelectPhotoAdapter.OnPhotoSelectListener getSelectListener(SelectPhotoAdapter adapter) {
        return adapter.selectListener;
    }

    public static int getMaxSelectCount(SelectPhotoAdapter adapter) {
        return adapter.maxSelectCount;
    }

    public static MyBaseQuickAdapter.ActivityProvider getItemListener(SelectPhotoAdapter adapter) {
        return adapter.itemListener;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = super.onCreateDefViewHolder(parent, viewType);
        // The listener is attached once per holder here rather than in convert, so rebinding a
        // recycled holder does not create another listener.
        vh.getView(R.id.iv_pré).setOnClickListener(new PhotoSelectListener(this, vh));
        return vh;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        Uri uri = null;
        if (!TextUtils.isEmpty(item)) {
            File file = new File(item);
            if (file.exists() && file.isFile())
                uri = Uri.fromFile(file);
        }
        ((ImageDrawView) helper.getView(R.id.iv_pré)).setResizedImage(uri, size, size);
        // This is set on every bind, so a recycled view never keeps the previous item's selected
        // state.
        helper.itemView.setSelected(selectedPositions.contains(helper.getAdapterPosition()));
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelected(boolean isHide, int newCount, String path);
    }
}
