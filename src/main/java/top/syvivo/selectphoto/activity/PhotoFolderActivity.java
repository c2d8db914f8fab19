/*
 * First step of photo picking: lists the device's image folders from
 * PhotoFolders.groupImagesByFolder and opens MultipleChoicePhotoActivity for the tapped folder
 * with the same maximum. The grid's result is passed straight back to this screen's caller.
 * Callers start it through createIntent and receive the chosen paths under "files" with result
 * code 1.
 */
package top.syvivo.selectphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.databinding.RecyclerBaseBinding;
import app.photo.PhotoFolders;

import java.util.List;

import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.selectphoto.PhotoFolder;
import top.syvivo.selectphoto.adapter.PhotoFolderListAdapter;

public class PhotoFolderActivity extends MyBaseActivity<RecyclerBaseBinding> {
    public RecyclerView recyclerView;
    public int maxChoiceCount;

    public static Intent createIntent(Activity activity, int maxChoiceCount){
        Intent intent = new Intent(activity, PhotoFolderActivity.class);
        intent.putExtra("max_choice_count", maxChoiceCount);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 2131427376;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(2131230997);
    }

    @Override
    public void initData() {
        setTitleAndBackListener("选择照片", null);

        // Defaults to 0 when absent and is passed unchanged to the grid screen.
        maxChoiceCount = getIntent().getIntExtra("max_choice_count", 0);
        // Declared final so the click listener can look up the tapped folder by position.
        final List<PhotoFolder> data =  PhotoFolders.groupImagesByFolder();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        PhotoFolderListAdapter adapter = new PhotoFolderListAdapter(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = MultipleChoicePhotoActivity.createIntent(PhotoFolderActivity.this,
                        data.get(position), maxChoiceCount);
                // Request code 100 ties the reply to onActivityResult below.
                startActivityForResult(intent, 100);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed selection (code 1) is forwarded and closes this screen; leaving the
        // grid any other way keeps the folder list open.
        if(requestCode == 100 && resultCode == 1){
            setResult(1, data);
            finish();
        }
    }
}
