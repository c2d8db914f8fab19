/*
 * Shows one house type's details, loaded by the id extra and bound into the layout, with a photo
 * pager, a collapsible info grid, a card for the building it belongs to, and a map. The fetched
 * details are the shared state: photos, grid, building card and map are filled once, by whichever
 * load completes first, and later loads only rebind the data and the collect state. Until the
 * first load details is null and every click is ignored. Clicks drive collecting, a share sheet
 * whose buttons call back into the same onClick, expanding the grid, and a call dialog that needs
 * a login.
 */
package top.syvivo.findhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import app.core.network.HttpUploads;
import app.core.Prefs;
import app.databinding.HouseTypeBinding;
import app.network.request.HouseTypeRequests;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.syvivo.R;
import top.syvivo.common.EventBusEvents;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.EventBusActivity;
import top.syvivo.common.dialog.MyDialogFragment;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.util.OtherTools;
import top.syvivo.common.util.WeiXinUtils;
import top.syvivo.findhouse.adapter.DetailsInfoAdapter;
import top.syvivo.findhouse.bean.HouseTypeDetails;
import top.syvivo.findhouse.bean.OfficeBuildingDetails;
import top.syvivo.findhouse.fragment.HouseMapFragment;
import top.syvivo.findhouse.fragment.HousePhotoFragment;
import top.syvivo.mine.activity.LoginActivity;

/**
 * 房型详情
 */
public class HouseTypeDetailsActivity extends EventBusActivity<HouseTypeBinding> implements View.OnClickListener{
    public HousePhotoFragment photoFragment;
    public HouseMapFragment mapFragment;
    public HouseTypeDetails details;
    /**
     * Collect state at the last fill or event reload; toggling on this screen changes details, not
     * this field, so it keeps marking whether the item was collected when loaded.
     */
    public boolean collected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_type_details;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        showLoadingWithListener(intent.getStringExtra("name"));
        // Both fragments come from the layout, so they exist before the request returns and
        // refreshDetails can use them.
        photoFragment = (HousePhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photoFragment);
        mapFragment = (HouseMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        binding.headerLayout.infoList.setNestedScrollingEnabled(false);

        // The progress shown here is dismissed in the callback whether or not data came back; a
        // null result leaves the screen unfilled.
        showDefaultLoading(false);
        HouseTypeRequests.loadHouseTypeDetails(intent.getLongExtra("id",-1), new HttpUploads.GetDataCallBack<HouseTypeDetails>() {
            @Override
            public void onGetData(HouseTypeDetails data) {
                if(data != null){
                    HouseTypeBinding binding = HouseTypeDetailsActivity.this.binding;
                    // An event's reload may have filled the screen already.
                    boolean filled = details != null;
                    details = data;
                    binding.setHouseTypeDetails(data);
                    if(!filled) refreshDetails();
                }
                dismissProgress();
            }
        });
    }

    public final void refreshDetails() {
        // The cover image is passed only when a panorama exists; otherwise it is null. An empty
        // cover falls back to a fixed non-empty string, as on the building screen.
        photoFragment.setPhotos(null,
                TextUtils.isEmpty(details.getPanorama()) ? null : TextUtils.isEmpty(details.getCoverImg()) ? "123" : details.getCoverImg(),
                details.getPhoto());
        photoFragment.setUrls(null,details.getPanorama());

        // Sets the icon and collected from the same loaded value; the collect handler later checks
        // collected.
        binding.photoImage.setSelected(collected = details.isCollection());

        showInfoList(false);

        // The building view must be present; it feeds the card, the price badge and the map, and
        // the click listener below captures this local.
        OfficeBuildingDetails building = details.getOfficeBuildingView();
        FrescoUtils.loadImgUrl(binding.tagsLayout.avatarImage,building.getCoverImg());
        binding.tagsLayout.statsText.setText(building.getName());
        // The metro part, with its " | " separator, is added only when metroInfo is non-empty.
        binding.tagsLayout.bioText.setText(building.getAreaName() + "-" +building.getBusinessCircleName()
                + (TextUtils.isEmpty(building.metroInfo) ? "" : " | " + building.getMetroInfo()));
        binding.tagsLayout.badgeText.setText("¥" + building.getLeaseMinPrice() + "元/㎡/月");

        binding.tagsLayout.headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(OfficeBuildingDetailsActivity.createIntent(HouseTypeDetailsActivity.this,building.getName(),building.getId()));
            }
        });

        // The building name is passed with a second text that joins area name and street with no
        // separator.
        mapFragment.showLocation(new LatLng(building.getLat(),building.getLng()),building.getName(),building.getAreaName() + building.getStreet());
        FrescoUtils.loadImgUrl(binding.coverImage,details.getUserView().defaultPicture);
    }

    public final void showInfoList(boolean showAll){
        // Titles and contents are parallel arrays of nine; the collapsed view takes the first 8
        // pairs, leaving out the house count, and showAll takes all 9.
        String[] title = new String[]{"办公格局","使用率","窗面朝向","楼层","免租期","付款方式","最短租期","看房时间","房源数量"};
        String[] content = new String[]{details.getOfficeStyle(),details.getUseRate() + "%"
                ,details.getWindowDirectionName(),
                details.getFloorName(),details.getRentFreeName()
                ,details.getPaymentName(),details.getTenancyName()
                ,details.getWatchTimeName(),details.getResourceCount() + "套"};

        List<Pair<String,String>> list = new ArrayList<>();
        int count = showAll ? title.length : 8;
        for(int i = 0;i < count;i++){
            list.add(new Pair<>(title[i],content[i]));
        }

        // The expanded path reuses the adapter the collapsed path installed, so
        // showInfoList(false) must have run first; the collapsed path builds a new adapter and
        // two-column grid each time.
        if(showAll){
            DetailsInfoAdapter adapter = (DetailsInfoAdapter) binding.headerLayout.infoList.getAdapter();
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }else {
            DetailsInfoAdapter adapter = new DetailsInfoAdapter(list);
            binding.headerLayout.infoList.setLayoutManager(new GridLayoutManager(this, 2));
            binding.headerLayout.infoList.setAdapter(adapter);
        }
    }

    @Override
    public void initListener() {
        binding.actionButton.setOnClickListener(this);
        binding.headerLayout.expandButton.setOnClickListener(this);
        binding.floorPlanImage.setOnClickListener(this);
        binding.photoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Until the details have loaded there is nothing to act on.
        if (details == null) return;
        switch (view.getId()){
            case R.id.firstIcon: // photoImage, collect
                showDefaultLoading(false);
                HouseTypeRequests.collectRoomLayout(details.getId(), new HttpUploads.OperationCallBack() {
                    @Override
                    public void onOperationCallBack(boolean success) {
                        dismissProgress();
                        if(success) {
                            // On success the local flag is flipped instead of reloading the
                            // details.
                            boolean result = !details.isCollection();
                            details.setCollection(result);
                            binding.photoImage.setSelected(result);
                            MyApplication.showShortToast(result ? "已收藏" : "已取消收藏");
                            // A result is set only when the item was collected at load: opened
                            // collected, one tap uncollects it and sets RESULT_OK, a second tap
                            // collects it again and sets RESULT_CANCELED. Opened uncollected, no
                            // result is set here.
                            if(collected){
                                setResult(details.isCollection() ? RESULT_CANCELED : RESULT_OK);
                            }
                        }
                    }
                });
                break;
            case R.id.secondIcon: // floorPlanImage, share
                // Built once and reused; this activity is the click listener for the three button
                // ids, so their taps return to this method as the cases below.
                if(shareDialog == null){
                    shareDialog = new MyDialogFragment();
                    int[] ids = {R.id.tvShare2Wechat,R.id.tvCopy,R.id.tvCancel};
                    shareDialog.configure(R.layout.dialog_share,ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ids,this);
                    shareDialog.setGravity(Gravity.BOTTOM);
                }
                shareDialog.show(getSupportFragmentManager(),"shareDialog");
                break;
            case R.id.tvCancel:
                shareDialog.dismiss();
                break;
            case R.id.tvCopy:
                Toast.makeText(this,"复制链接",Toast.LENGTH_SHORT).show();
                shareDialog.dismiss();
                break;
            case R.id.tvShare2Wechat:
                String imgUrl = FrescoUtils.getRealUrl(details.getCoverImg());
                String desc = details.getIntroduction();
                // A null or empty introduction becomes an empty description; past 20 characters it
                // is cut, so a 25-character text becomes its first 20 plus "...".
                if(TextUtils.isEmpty(desc)){
                    desc = "";
                }else if(desc.length() > 20){
                    desc = desc.substring(0,20) + "...";
                }
                WeiXinUtils.sendMiniProgram(this,"YOUR_MINI_PROGRAM_ID","/pages/houseTypeDetails/houseTypeDetails?id=" + details.getId(),
                        2,"404NotFound",
                        imgUrl,WeiXinUtils.Scene.FRIEND,
                        details.getName(),desc);
                shareDialog.dismiss();
                break;
            case R.id.expand_button:
                // Nothing shows the button or hint again, so expanding happens once; the refill is
                // posted to the list and runs from the message queue after this click returns.
                view.setVisibility(View.GONE);
                binding.headerLayout.expandHint.setVisibility(View.GONE);
                binding.headerLayout.infoList.post(new Runnable() {
                    @Override
                    public void run() {
                        showInfoList(true);
                        // The introduction block's parent is shown only when there is text.
                        if(!TextUtils.isEmpty(details.getIntroduction())) {
                            ((ViewGroup)binding.headerLayout.infoContainer.getParent()).setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.ivEnter:
                // Without a login it only opens the login screen and returns, so no dialog is
                // built.
                if(!Prefs.isLoggedIn()){
                    openActivity(LoginActivity.class,false);
                    return;
                }
                // The dialog is built on the first tap and reused; the number in its text is set
                // then, and the confirm click dials the phone of the current details.
                if(callDialog == null) {
                    Pair<AlertDialog,View> pair = OtherTools.makeSimpleDialog(this, R.layout.dialog_call_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OtherTools.call(HouseTypeDetailsActivity.this,details.getUserView().phone);
                        }
                    });
                    callDialog = pair.first;
                    TextView tvPhone = pair.second.findViewById(R.id.tvPhone);
                    tvPhone.setText(details.getUserView().phone);
                }
                callDialog.show();
                break;
        }
    }

    /**
     * Both stay null until first needed and are then kept for the activity's life.
     */
    public MyDialogFragment shareDialog;
    public AlertDialog callDialog;

    /**
     * id keys the details request, read back as -1 if missing; name is only passed to the loading
     * call in initData.
     */
    public static Intent newIntent(Activity activity, String name, long id){
        Intent intent = new Intent(activity,HouseTypeDetailsActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("id",id);
        return intent;
    }

    /**
     * Reloads by the id the screen was opened with on any BaseEvent, as the details may not have
     * loaded. When no load has filled the screen yet, this one fills it; otherwise only the binding
     * and the collect state are refreshed, not the photos, info list or map, and collected is reset
     * to the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.BaseEvent event) {
        showDefaultLoading(false);
        HouseTypeRequests.loadHouseTypeDetails(getIntent().getLongExtra("id",-1), new HttpUploads.GetDataCallBack<HouseTypeDetails>() {
            @Override
            public void onGetData(HouseTypeDetails data) {
                if(data != null){
                    HouseTypeBinding binding = HouseTypeDetailsActivity.this.binding;
                    boolean filled = details != null;
                    details = data;
                    binding.setHouseTypeDetails(data);
                    if(filled) binding.photoImage.setSelected(collected = details.isCollection());
                    else refreshDetails();
                }
                dismissProgress();
            }

        });
    }
}
