/*
 * Shows one PhotoFolder's images in a four-column grid and lets the user pick images, showing each
 * pick as a thumbnail in a strip and a running count on the confirm button. createIntent supplies
 * the folder and the maximum as extras. SelectPhotoAdapter reports each toggle through
 * onPhotoSelected, which keeps selectedViews, selectedPaths and the strip in step. Confirm returns
 * the chosen paths under "files" with result code 1.
 */
package top.syvivo.selectphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evviza.framework.common.view.ImageDrawView;

import app.util.DensityUtils;

import app.databinding.ListScreenBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.itemdecoration.GridItemDecoration;
import top.syvivo.selectphoto.PhotoFolder;
import top.syvivo.selectphoto.adapter.SelectPhotoAdapter;

public class MultipleChoicePhotoActivity extends MyBaseActivity<ListScreenBinding> implements View.OnClickListener,
        SelectPhotoAdapter.OnPhotoSelectListener {
    public RecyclerView recyclerView;
    public Button confirmButton;
    public LinearLayout selectedContainer;
    public PhotoFolder folder;
    /**
     * Keyed by adapter position, so a deselect can find the thumbnail it added.
     */
    public Map<Integer, ImageView> selectedViews = new HashMap<>();
    /**
     * Holds paths in selection order; confirm returns this list.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public int maxChoiceCount;

    public static Intent createIntent(Activity activity, PhotoFolder folder, int max){
        Intent intent = new Intent(activity, MultipleChoicePhotoActivity.class);
        // These keys must match the ones read in initData.
        intent.putExtra("folder_data", folder);
        intent.putExtra("max_choice_count", max);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 2131427371;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(2131230997);
        confirmButton = (Button) findViewById(2131230775);
        selectedContainer = (LinearLayout) findViewById(2131230935);
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // folder is used below without a null check, so the activity must be started with this
        // extra, as createIntent does.
        folder = getIntent().getParcelableExtra("folder_data");
        // Defaults to 0 when the extra is absent.
        maxChoiceCount = getIntent().getIntExtra("max_choice_count", 0);

        showLoadingWithListener(folder.name);
        SelectPhotoAdapter adapter = new SelectPhotoAdapter(folder.images,
                maxChoiceCount, new MyBaseQuickAdapter.ActivityProvider() {
            @Override
            public Activity getActivity() {
                return MultipleChoicePhotoActivity.this;
            }
        }, this);

        // The decoration gets the full screen width and a column count of 4, matching the layout
        // manager's span.
        int space = DensityUtils.getScreenWidth(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(space, 4,
                2131099931, getResources().getDimensionPixelSize(2131099832)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 2131230775:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("files", selectedPaths);
                // The result code is 1, not RESULT_OK; PhotoFolderActivity checks for 1.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void onPhotoSelected(boolean selected, int position, String path) {
        if(selected){
            // Each pick adds a square center-cropped thumbnail loaded at the thumbnail size. For
            // example, a third pick with a maximum of 9 puts 3/9 on the button.
            int size = getResources().getDimensionPixelSize(2131099899);
            ImageDrawView iv = new ImageDrawView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setResizedImage(Uri.fromFile(new File(path)), size, size);
            selectedViews.put(position, iv);
            selectedPaths.add(path);
            selectedContainer.addView(iv);
            confirmButton.setText("\u5b8c\u6210(" + selectedPaths.size() + "/" + maxChoiceCount + ")");
            confirmButton.setEnabled(true);
        }else{
            // Deselect removes the thumbnail by position and the path by value. The count shown
            // next comes from the strip's child count, which stays equal to selectedPaths.size()
            // because the two change together. At zero the button is disabled and loses its count.
            selectedContainer.removeView(selectedViews.get(position));
            selectedPaths.remove(path);
            if(selectedContainer.getChildCount() == 0){
                confirmButton.setEnabled(false);
                confirmButton.setText("\u5b8c\u6210");
            }else{
                confirmButton.setText("\u5b8c\u6210(" + selectedContainer.getChildCount() + "/" + maxChoiceCount + ")");
            }
        }
    }

}
