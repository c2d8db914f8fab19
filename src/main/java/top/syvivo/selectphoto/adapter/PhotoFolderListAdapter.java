/*
 * Binds each photo folder to an album row: its name, its image count followed by a counter
 * character, and a square thumbnail of its first image. A path that is empty, missing or not a
 * regular file leaves the URI null, and that null is passed on to the image view.
 */
package top.syvivo.selectphoto.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evviza.framework.common.view.ImageDrawView;

import java.io.File;
import java.util.List;

import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.selectphoto.PhotoFolder;

public class PhotoFolderListAdapter extends MyBaseQuickAdapter<PhotoFolder> {
    /**
     * Edge length in pixels of the thumbnail, used for both width and height.
     */
    public int size = MyApplication.getDimenPixelSize(R.dimen.normal_img_height);

    public PhotoFolderListAdapter(List<PhotoFolder> data) {
        super(R.layout.item_album, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PhotoFolder item) {
        helper.setText(R.id.tv_folder_name, item.name);
        helper.setText(R.id.tv_folder_size, item.images.size() + "张");

        Uri uri = null;
        // The first path is the cover, so a folder's image list must hold at least one entry.
        String path = item.images.get(0);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile())
                uri = Uri.fromFile(file);
        }
        ((ImageDrawView) helper.getView(R.id.iv_fiiiiiira)).setResizedImage(uri, size, size);
    }
}
