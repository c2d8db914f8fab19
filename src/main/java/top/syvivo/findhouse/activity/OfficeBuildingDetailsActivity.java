/*
 * Loads one office building's details by the id in the launching intent, then fills the data
 * binding, photo and map fragments, a two-column info grid and a horizontal house-type strip. The
 * first load in initData and a reload on every received event both fetch the same id. Whichever
 * response first brings non-null data calls refreshDetails. A later response only rebinds the data
 * and the collection state. onClick serves both the page buttons and the share-dialog buttons, and
 * each of its branches waits until details is set. createIntent puts the name and id extras that
 * both loads read.
 */
package top.syvivo.findhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.home.OfficeBuildingApi;
import app.core.Prefs;
import app.core.network.HttpUploads;
import app.databinding.OfficeDetailBaseBinding;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.EventBusActivity;
import top.syvivo.common.dialog.MyDialogFragment;
import top.syvivo.common.itemdecoration.LinearItemDecoration;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.util.OtherTools;
import top.syvivo.common.util.WeiXinUtils;
import top.syvivo.findhouse.R;
import top.syvivo.findhouse.adapter.DetailsInfoAdapter;
import top.syvivo.findhouse.adapter.HouseTypeAdapter;
import top.syvivo.findhouse.bean.HouseType;
import top.syvivo.findhouse.bean.OfficeBuildingDetails;
import top.syvivo.findhouse.fragment.HouseMapFragment;
import top.syvivo.findhouse.fragment.HousePhotoFragment;
import top.syvivo.mine.activity.LoginActivity;

/**
 * 写字楼详情页
 */

public class OfficeBuildingDetailsActivity extends EventBusActivity<OfficeDetailBaseBinding> implements View.OnClickListener {


    /**
     * Both fragments are looked up from the layout in initData before any request is sent, so the
     * callbacks can use them.
     */
    private HousePhotoFragment photoFragment;
    private HouseMapFragment mapFragment;
    /**
     * Stays null until a response brings data; onClick returns early on null, and the two
     * callbacks check it to decide whether refreshDetails still has to run.
     */
    private OfficeBuildingDetails details;
    /**
     * Built on the first call click by a logged-in user and reused afterwards, so its phone text
     * is the one present at that moment.
     */
    private AlertDialog callDialog;
    private MyDialogFragment shareDialog;
    /**
     * Collection state as of the last full fill or event reload. The collect callback sets an
     * activity result only when this is true.
     */
    private boolean collected;


    @Override
    public void initData() {
        Intent intent = getIntent();
        showLoadingWithListener(intent.getStringExtra("name"));
        photoFragment = (HousePhotoFragment)getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
        mapFragment = (HouseMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        binding.detailInfo.infoList.setNestedScrollingEnabled(false);
        showDefaultLoading(false);
        // With no id extra this is -1, and the request is still sent with that value.
        long id = intent.getLongExtra("id", -1);
        OfficeBuildingApi.getBuildingDetails(id, new HttpUploads.GetDataCallBack<OfficeBuildingDetails>() {
            @Override
            public void onGetData(OfficeBuildingDetails data) {
                // A null response leaves the screen as it was, but the progress view is still
                // dismissed.
                if (data!=null){
                    OfficeDetailBaseBinding detailBinding = binding;
                    // An event's reload may have filled the screen already.
                    boolean filled = details != null;
                    details = data;
                    detailBinding.setDetails(data);
                    if (!filled) refreshDetails();
                }
                dismissProgress();
            }
        });
    }


    private void refreshDetails(){
        // The cover image serves as the thumbnail for the 3D model and the panorama. Each
        // thumbnail is passed only when its own url is non-empty; otherwise null is passed.
        String cover = TextUtils.isEmpty(details.getCoverImg())?"123":details.getCoverImg();
        photoFragment.setPhotos(TextUtils.isEmpty(details.getGraphicModel())?null:
                        cover, TextUtils.isEmpty(details.getPanorama())?null:cover,
                details.getPhoto());
        photoFragment.setUrls(details.getGraphicModel(), details.getPanorama());
        // Updates the remembered state and the collect button's selection in one step.
        binding.firstImage.setSelected(collected=details.isCollection());//是否已收藏
        // The collapsed fill creates the grid adapter that the later expand step reuses, so this
        // call must run before any expand click.
        fillInfoList(false);
        mapFragment.showLocation(new LatLng(details.getLat(), details.getLng()),
                details.getName(), details.getAreaName()+details.getStreet());//写字楼位置
        FrescoUtils.loadImgUrl(binding.coverImage, details.getHeadPic());

        // An empty house-type list hides the strip and its button and shows the floor text
        // instead.
        if (details.getRoomLayoutViews().isEmpty()){
            binding.imageList.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.GONE);
            binding.floorText.setVisibility(View.VISIBLE);
        }else {
            BaseQuickAdapter<HouseType, BaseViewHolder> adapter = new HouseTypeAdapter(R.layout.circle_image_with_text, details.getRoomLayoutViews());
            // Items are spaced by half_margin horizontally, and no divider drawable is drawn.
            LinearItemDecoration itemDecoration = new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.half_margin));
            itemDecoration.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemDecoration.setDrawable(null);
            binding.imageList.setAdapter(adapter);
            // refreshDetails is called only from the first load that returns details, so the
            // decoration is added once.
            binding.imageList.addItemDecoration(itemDecoration);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens that house type's detail page with its name and id.
                    HouseType type = (HouseType) adapter.getItem(position);
                    startActivity(HouseTypeDetailsActivity.newIntent(OfficeBuildingDetailsActivity.this, type.getName(), type.getId()));
                }
            });
        }
    }


    @Override
    public void initListener() {
        binding.rightButton.setOnClickListener(this);
        binding.detailInfo.expandButton.setOnClickListener(this);
        binding.secondTag.setOnClickListener(this);
        binding.leftButton.setOnClickListener(this);
        binding.secondImage.setOnClickListener(this);
        binding.firstImage.setOnClickListener(this);
    }

    /**
     * Runs on the main thread for any BaseEvent and reloads the details with a loading view,
     * whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.BaseEvent event) {
        showDefaultLoading(false);
        // By the id the screen was opened with, as the details may not have loaded.
        OfficeBuildingApi.getBuildingDetails(getIntent().getLongExtra("id", -1), new HttpUploads.GetDataCallBack<OfficeBuildingDetails>() {
            @Override
            public void onGetData(OfficeBuildingDetails data) {
                if (data!=null){
                    OfficeDetailBaseBinding detailBinding = binding;
                    // When no load has filled the screen yet, this one fills it.
                    boolean filled = details != null;
                    details = data;
                    detailBinding.setDetails(data);
                    // Once the screen is filled, only the binding and the collect button are
                    // refreshed. The photos, map, grid and strip keep their earlier data.
                    if (filled) binding.firstImage.setSelected(collected=details.isCollection());
                    else refreshDetails();
                }
                dismissProgress();
            }
        });
    }

    /**
     * Index i of titles pairs with index i of content, so both arrays must keep the same order and
     * the same count of twelve. An empty value is shown as "暂无数据".
     */
    private void fillInfoList(boolean expand){
        String[] titles = new String[]{
                "详细地址","竣工时间","开发商","物业公司",
                "建筑面积","得房率","总层数","层高",
                "电梯","车位","物业费","入驻企业"};
        
        String[] content = new String[]{
                details.getAreaName()+details.getStreet(),
                details.getCompletionDate(),
                details.getDeveloper(),
                details.getCompany(),
                details.getSize()+"㎡",
                details.getRoomRate()+"%",
                details.getFloors()+"层",
                details.getFloorHeight(),
                details.getElevatorCount(),
                details.getParkCount(),
                details.getManagerFee()+"元/㎡/月",
                details.getEnterprise()
        };

        List<Pair<String, String>> list = new ArrayList<>();
        // The collapsed view shows the first eight rows, from the address through the floor
        // height. The expanded view shows all twelve rows.
        int size = expand ? titles.length:8;
        for (int i=0; i<size; i++){
            list.add(new Pair<>(titles[i], TextUtils.isEmpty(content[i])?"暂无数据":content[i]));
        }
        if (expand){
            // The cast relies on the collapsed fill having installed a DetailsInfoAdapter.
            DetailsInfoAdapter adapter = (DetailsInfoAdapter) binding.detailInfo.infoList.getAdapter();
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }else {
            // Two columns, so the eight collapsed rows fill four grid lines.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            DetailsInfoAdapter adapter = new DetailsInfoAdapter(list);
            binding.detailInfo.infoList.setLayoutManager(manager);
            binding.detailInfo.infoList.setAdapter(adapter);
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the page buttons and also the share dialog buttons, whose ids are registered
        // with this listener. Until the details have loaded there is nothing to act on.
        if (details == null) return;
        switch (v.getId()){
            case R.id.call_button:
                // A user who is not logged in is sent to the login screen and no dialog opens.
                if (!Prefs.isLoggedIn()) {
                    openActivity(LoginActivity.class, false);
                    break;
                }
                if (callDialog == null){
                    Pair<AlertDialog, View> pair = OtherTools.makeSimpleDialog(this, R.layout.item_call_telephone, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the phone number from details when tapped, so it uses the
                            // latest loaded data.
                            OtherTools.call(OfficeBuildingDetailsActivity.this, details.getBusinessPhone());
                        }
                    });
                    callDialog = pair.first;
                    TextView phoneNumber = (TextView) pair.second.findViewById(R.id.phone_number);
                    phoneNumber.setText(details.getBusinessPhone());
                }
                callDialog.show();
                break;
            case R.id.top_layout: // secondImage, share
                if (shareDialog == null){
                    shareDialog = new MyDialogFragment();
                    int[] ids = new int[]{R.id.share_wx, R.id.share_copy, R.id.share_cancel};
                    // Passing this as the listener routes the share buttons' clicks back into this
                    // same switch.
                    shareDialog.configure(R.layout.bottom_dialog_share, -1, -2, ids, this);
                    shareDialog.setGravity(Gravity.BOTTOM);
                }
                shareDialog.show(getSupportFragmentManager(), "shareDialog");
                break;
            case R.id.images: // firstImage, collect
                // The loading view stays up until the collect request answers.
                showDefaultLoading(false);
                OfficeBuildingApi.collectBuilding(details.getId(), new HttpUploads.OperationCallBack() {
                    @Override
                    public void onOperationCallBack(boolean success) {
                        dismissProgress();
                        if (success){
                            // The new state is the local flag inverted; the server's state is not
                            // read back.
                            boolean flag = !details.isCollection();
                            details.setCollection(flag);
                            binding.firstImage.setSelected(flag);
                            MyApplication.showShortToast(flag?"已收藏":"已取消收藏");
                            // A result is set only if the building was collected at the last fill.
                            // Now uncollected gives RESULT_OK, and collected again gives
                            // RESULT_CANCELED.
                            if (collected){
                                setResult(details.isCollection()?RESULT_CANCELED:RESULT_OK);
                            }
                        }
                    }
                });
                break;
            case R.id.right_button: // secondTag, map
                startActivity(SurroundingActivity.newIntent(this, new LatLng(details.getLat(), details.getLng()), details.getName(), details.getAreaName()+details.getStreet()));
                break;
            case R.id.share_copy:
                // This branch only shows a toast and closes the dialog.
                Toast.makeText(this, "复制链接", Toast.LENGTH_SHORT).show();
                shareDialog.dismiss();
                break;
            case R.id.share_cancel:
                shareDialog.dismiss();
                break;
            case R.id.share_wx:
                String url = FrescoUtils.getRealUrl(details.getCoverImg());
                // With a minimum price of 50, the share title becomes the name followed by
                // "50元/㎡/月". With no price, the title is the name alone.
                String price = TextUtils.isEmpty(details.getLeaseMinPrice()) ? "" : details.getLeaseMinPrice()+"元/㎡/月";
                String intro = details.getIntroduction();
                if (!TextUtils.isEmpty(intro)){
                    // A 25-character intro becomes its first 20 characters plus "...". A null or
                    // empty intro becomes "".
                    if (intro.length()>20){
                        intro = intro.substring(0, 20)+"...";
                    }
                }else intro = "";
                // The share carries a page path with the building id, the cover image url, the
                // name plus price as title, and the trimmed intro.
                WeiXinUtils.sendMiniProgram(this, "YOUR_MINI_PROGRAM_ORIGINAL_ID",
                        "/pages/buildingDetails/buildingDetails?id="+details.getId(), 2, "404NotFound", url,
                        WeiXinUtils.Scene.FRIEND, details.getName()+price,
                        intro);
                shareDialog.dismiss();
                break;
            case R.id.expand_button:
                // The expand button and its hint are hidden, so expanding happens once per page.
                v.setVisibility(View.GONE);
                binding.detailInfo.expandHint.setVisibility(View.GONE);
                // The list is refilled in a later message-loop pass on the list's handler, not
                // inside this click.
                binding.detailInfo.infoList.post(new Runnable() {
                    @Override
                    public void run() {
                        fillInfoList(true);
                        if (!TextUtils.isEmpty(details.getIntroduction())){
                            // The introduction block is the info container's parent, and it is
                            // shown only when an introduction exists.
                            ViewGroup view = (ViewGroup) binding.detailInfo.infoContainer.getParent();
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.const_view2: // rightButton, house-type list
                startActivity(HouseTypeActivity.newIntent(this, details.getId()));
                break;
        }
    }

    /**
     * Supplies the name used as the loading title and the id used by both loads.
     */
    public static Intent createIntent(Activity activity, String name, long id){
        Intent intent = new Intent(activity, OfficeBuildingDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_office_building_details;
    }
}
