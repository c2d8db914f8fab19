/*
 * Adds, edits or shows read-only a room layout listing: form values are collected into one shared
 * map, a cover image and up to ten photos are picked, any photo not yet on the server is uploaded,
 * and then the form is submitted. The launch mode picks the behavior: 0 adds, 1 edits and 2 only
 * views. Edit and view modes fill the form through loadHouseType and record which photos already
 * sit on the server. On submit, local files are read on background threads, addPendingUpload
 * starts one batch upload once every photo is accounted for, and handleUploadResult maps server
 * paths back before submitToServer posts the form. Leaving with unsaved changes is caught by
 * comparing the map's JSON with a snapshot.
 */
package top.syvivo.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evviza.framework.common.fragment.BaseDialogFragment;
import com.evviza.framework.common.view.ImageDrawView;

import app.core.Prefs;
import app.core.network.HttpUploads;
import app.input.SimpleTextWatcher;
import app.databinding.LeaseFormBinding;
import app.api.home.OfficeBuildingApi;
import app.api.mine.MineApi;
import app.util.JsonUtils;
import app.log.LogHelper;
import app.media.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.activity.ViewPhotoActivity;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.bean.UploadFileReturnData;
import top.syvivo.common.dialog.SelectSimpleDataDialog;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyBitmapUtils;
import top.syvivo.common.util.MyFileUtils;
import top.syvivo.common.util.MyViewUtils;
import top.syvivo.common.util.OtherTools;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.selectphoto.fragment.SelectPhotoFragment;

public class AddHouseTypeActivity extends MyBaseActivity<LeaseFormBinding> implements SelectPhotoFragment.SelectPhotoCallBackForMulti, SelectPhotoFragment.SelectPhotoCallBack, BaseDialogFragment.ResultCallback {

    private SelectPhotoFragment coverPhotoFragment, housePhotoFragment;
    /**
     * Keys are the widgets' tags or server field names, so validateAndSubmit can look them up by
     * name; picker values are stored 1-based and the building under officeBuildingId.
     */
    private Map<String, Object> formData = new HashMap<>();
    /**
     * One picker dialog per checkbox id, created on first open and then reused, so a dialog keeps
     * its own selection between opens.
     */
    private SparseArray<SelectSimpleDataDialog> selectDialogs = new SparseArray<>();
    /**
     * Lets onResult find the checkbox from the request code, which is the checkbox id.
     */
    private SparseArray<CheckBox> selectBoxes = new SparseArray<>();
    private SimpleDraweeView coverImage;
    private GridLayout photoGrid;
    private int mode;//0添加  1编辑  2查看
    /**
     * Maps a photo key to its server path; an empty or missing value means not uploaded yet.
     * Photos loaded from the server map to themselves, and entries survive a failed submit, so a
     * retry sends only the rest.
     */
    private Map<String, String> uploadedPaths = new HashMap<>();
    private AlertDialog discardDialog;
    /**
     * JSON of formData taken after loading or defaulting; confirmExit compares against it.
     */
    private String originalData;
    /**
     * Rebuilt on each submit: cover key first, then grid photos in display order.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Photos read during the current submit, as path and bytes pairs; changed only while holding
     * this object's lock.
     */
    private List<Pair<String, byte[]>> pendingUploads = new ArrayList<>();
    /**
     * Bytes kept across submits, so a retry reuses them instead of reading or compressing the file
     * again; the first bytes stored for a path are kept.
     */
    private Map<String, byte[]> pendingBytes = new HashMap<>();
    /**
     * Maps each multipart field name back to the local path it was built from, for
     * handleUploadResult.
     */
    private Map<String, String> uploadFormNames;
    /**
     * Server paths known for the current submit; its size plus pendingUploads' size tells when
     * every photo is ready.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private String coverUrl = "";
    /**
     * The entry in photoPaths that stands for the cover, so submitToServer can tell it apart from
     * the other photos.
     */
    private String coverLocalPath;

    /**
     * The room id is read back by loadHouseType in modes 1 and 2; add mode never reads it.
     */
    public static Intent getLaunchIntent(Activity context, int mode, long roomId) {
        Intent intent = new Intent(context, AddHouseTypeActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("id", roomId);
        LogHelper.getInstance().debug("AddHouseTypeActivity", "--->getLaunchIntent: id=" + roomId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_house_type;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", 0);
        coverPhotoFragment = (SelectPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.cover_photo_fragment);
        housePhotoFragment = (SelectPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.house_photo_fragment);
        // This photo view serves as the add tile, the last child of the photo grid; it is hidden
        // in view mode and once ten photos are shown.
        coverImage = housePhotoFragment.getPhotoView();
        photoGrid = binding.gridLayout;
        // View mode: inputs are disabled, picker arrows removed and the button locked before the
        // saved layout loads.
        if (mode == 2) {//审核
            showLoadingWithListener("查看房型");
            coverImage.setVisibility(View.GONE);
            binding.submitButton.setText("审核中");
            binding.submitButton.setEnabled(false);
            EditText[] editTexts = new EditText[]{binding.fifthEditText, binding.firstEditText, binding.thirdEditText, binding.fourthEditText, binding.secondEditText, binding.sixthEditText, binding.seventhEditText};
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(false);
                editTexts[i].setFocusable(false);
            }
            TextView[] tvs = new TextView[]{binding.drawableTextView, binding.eighthCheckBox, binding.seventhCheckBox, binding.fourthCheckBox, binding.fifthCheckBox, binding.sixthCheckBox, binding.thirdCheckBox, binding.secondCheckBox, binding.firstCheckBox};
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].setCompoundDrawables(null, null, null, null);
            }
            loadHouseType();
        } else {
            // The title bar back button and the hardware back key both go through confirmExit.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExit();
                }
            };
            if (mode == 0) {//添加
                setTitleAndBackListener("添加房型", listener);
                coverPhotoFragment.setImageResId(R.drawable.add_photo);
                // Takes the first building returned as the default, then sets picker defaults;
                // initDefaultValues takes the snapshot, so the building id is part of it.
                HttpUploads.GetDataListCallBack<OfficeBuilding> buildingCallBack = new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
                    @Override
                    public void onGetDataListData(List<OfficeBuilding> officeBuildings) {
                        if (officeBuildings != null && officeBuildings.size() > 0) {
                            OfficeBuilding building = officeBuildings.get(0);
                            binding.drawableTextView.setText(building.getName());
                            formData.put(String.valueOf(binding.drawableTextView.getTag()), building.getId());
                        }
                        initDefaultValues();
                    }
                };
                // User type 3 gets their own buildings; other users reuse the building id saved
                // after their last submit, if any.
                if (MyApplication.userInfo.getType() == 3) {
                    MineApi.getLandlordBuildings(2, "", 1, buildingCallBack);
                } else {
                    long houseId = Prefs.getPublishHouseId();
                    // No saved building: only picker defaults are set, after a half-second delay,
                    // and the building stays unset.
                    if (houseId == -1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initDefaultValues();
                            }
                        }, 500);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("officeBuildingId", houseId);
                        OfficeBuildingApi.getBuildingPageList(params, buildingCallBack);
                    }
                }

                // Binds the same map instance that the building callback and pickers later write
                // into.
                binding.setValues(formData);
            } else {//编辑
                setTitleAndBackListener("编辑房型", listener);
                loadHouseType();
            }
            housePhotoFragment.setImageResId(R.drawable.add_photo);
            // Ten is the photo limit; addPhotoViews later sets this to ten minus the photos
            // already in the grid.
            housePhotoFragment.setAlbumId(10);
            housePhotoFragment.setCallBackForMulti(this);
            housePhotoFragment.setCallBack(this);
            MyViewUtils.inhibitInputEmoticon(binding.sixthEditText);
            MyViewUtils.inhibitInputEmoticon(binding.thirdEditText);
        }
    }

    private void loadHouseType() {
        showDefaultLoading(false);
        // The id defaults to -1 when the launch intent carries none.
        MineApi.getRoomLayoutById(getIntent().getLongExtra("id", -1), new HttpUploads.GetDataCallBack<Map>() {
            @Override
            public void onGetData(Map roomData) {
                dismissProgress();
                if (roomData != null) {
                    // Cover and photo fields are removed before the map becomes formData, so they
                    // are left out of the snapshot; submitToServer puts them back.
                    coverUrl = (String) roomData.remove("coverImg");
                    FrescoUtils.loadImgUrl(coverPhotoFragment.getPhotoView(), coverUrl);
                    // The tag holds the full file URL for the viewer, and each server path maps to
                    // itself in uploadedPaths, so it is not uploaded again.
                    coverPhotoFragment.getPhotoView().setTag("https://files.example" + coverUrl);
                    uploadedPaths.put(coverUrl, coverUrl);
                    // The photo field is a comma-joined list; empty pieces are skipped, so
                    // "/a.jpg,,/b.jpg" gives two photos.
                    String[] photos = ((String) roomData.remove("photo")).trim().split(",");
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < photos.length; i++) {
                        if (!TextUtils.isEmpty(photos[i])) {
                            uploadedPaths.put(photos[i], photos[i]);
                            paths.add("https://files.example" + photos[i]);
                        }
                    }
                    List<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        uris.add(Uri.parse(paths.get(i)));
                    }
                    addPhotoViews(paths, uris);
                    LeaseFormBinding formBinding = binding;
                    // From here on the server's map is the form, so its keys and values are what
                    // validation checks.
                    formData = roomData;
                    formBinding.setValues(roomData);
                    originalData = JsonUtils.toJson(roomData);
                } else {
                    // No data for this id ends the screen after a toast.
                    MyApplication.showShortToast(R.string.no_room_type_error);
                    finish();
                }
            }
        });
    }

    private void initDefaultValues() {
        // Four pickers get default text and stored values, which are 1-based indexes: 1 is the
        // first item, and 2 picks the tenancy list's second item.
        CheckBox[] boxes = new CheckBox[]{binding.fifthCheckBox, binding.fourthCheckBox, binding.seventhCheckBox, binding.eighthCheckBox};
        String[] chargedTexts = new String[]{"面议", "面议", "一年", "随时可看"};
        Object[] tags = new Object[]{1, 1, 2, 1};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(chargedTexts[i]);
            formData.put(String.valueOf(boxes[i].getTag()), tags[i]);
        }
        originalData = JsonUtils.toJson(formData);
    }

    @Override
    public void initListener() {
        final CheckBox[] checkBoxes = new CheckBox[]{binding.firstCheckBox, binding.secondCheckBox, binding.thirdCheckBox, binding.fourthCheckBox, binding.fifthCheckBox, binding.sixthCheckBox, binding.seventhCheckBox, binding.eighthCheckBox};
        // View mode gets only the cover viewer and disabled pickers, then returns before any
        // editing listeners are attached.
        if (mode == 2) {
            coverPhotoFragment.getPhotoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add((String) coverPhotoFragment.getPhotoView().getTag());
                    startActivity(ViewPhotoActivity.newIntent(AddHouseTypeActivity.this, 0, paths));
                }
            });
            for (int i = 0; i < checkBoxes.length; i++) {
                checkBoxes[i].setEnabled(false);
            }
            return;
        }
        // Checking a box opens its picker; onResult and cancel both uncheck it again, so the next
        // tap checks it and reopens the picker.
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showSelectDialog(buttonView);
                }
            }
        };
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setOnCheckedChangeListener(changeListener);
        }
        binding.drawableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current building id, or -1 if none, so the selection screen can mark
                // it; the result comes back with request code 100.
                long id = formData.get("officeBuildingId") == null ? -1 : Long.parseLong(formData.get("officeBuildingId").toString());
                startActivityForResult(SelectBuildingActivity.buildStartIntent(AddHouseTypeActivity.this, 1, id), 100);
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        // A lone leading zero is cleared from these count fields.
        bindNumericInput(binding.firstEditText, '0', null);
        bindNumericInput(binding.secondEditText, '0', null);
        // A leading dot is cleared, and the extra watcher keeps one decimal place: typing "12.34"
        // drops the 4, leaving "12.3".
        bindNumericInput(binding.fourthEditText, '.', new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int index = s.toString().indexOf(".");
                if (index != -1) {
                    int len = s.length() - 1 - index;
                    if (len > 1) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });
        // Values above 100 lose their last digit: "1005" becomes "100". Text reaching here is
        // never empty or a lone zero.
        bindNumericInput(binding.seventhEditText, '0', new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.parseInt(s.toString()) > 100) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        });
        // This field gets only the format-on-blur rule, with no filters on typing.
        bindFocusFormat(binding.fifthEditText);
    }

    /**
     * The second watcher runs only when the text is non-empty and is not just the forbidden first
     * character; clearing the text fires the listener again with empty text, which does nothing.
     */
    private void bindNumericInput(EditText input, final char notAllowFirstChar, final SimpleTextWatcher secondTextWatch) {
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (s.length() == 1 && s.toString().equals(String.valueOf(notAllowFirstChar))) {
                        s.clear();
                    } else if (secondTextWatch != null) {
                        secondTextWatch.afterTextChanged(s);
                    }
                }
            }
        });
        bindFocusFormat(input);
    }

    /**
     * On losing focus, text longer than one character is rewritten through a number parse: "007"
     * becomes "7" and "05.50" becomes "5.5".
     */
    private void bindFocusFormat(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = editText.getText().toString();
                    if (text.length() > 1) {
                        if (text.contains(".")) {
                            editText.setText(String.valueOf(Float.parseFloat(text)));
                        } else {
                            editText.setText(String.valueOf(Integer.parseInt(text)));
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog result returns through onResult with the checkbox id as request code.
     */
    private void showSelectDialog(final View checkBox) {
        int checkBoxId = checkBox.getId();
        SelectSimpleDataDialog dialog = selectDialogs.get(checkBoxId);
        if (dialog == null) {
            dialog = new SelectSimpleDataDialog();
            String[] items = null;
            switch (checkBoxId) {
                case R.id.decorate_type://装修程度
                    dialog.setTitle("装修程度");
                    items = new String[]{"豪装", "精装", "简装", "毛坯"};
                    break;
                case R.id.payment://付款方式
                    dialog.setTitle("付款方式");
                    items = new String[]{"面议", "押一付一", "押二付一", "押一付三"};
                    break;
                case R.id.tenancy://最短租期
                    dialog.setTitle("最短租期");
                    items = new String[]{"半年", "一年", "两年", "三年"};
                    break;
                case R.id.watch_time://看房时间
                    dialog.setTitle("看房时间");
                    items = new String[]{"随时可看", "工作日", "周末"};
                    break;
                case R.id.rent_free://免租期
                    dialog.setTitle("免租期");
                    items = new String[]{"面议", "半个月", "一个月", "两个月", "三个月"};
                    break;
                case R.id.window_direction://窗面朝向
                    dialog.setTitle("窗面朝向");
                    items = new String[]{"东", "南", "西", "北", "东南", "东北", "西南", "西北",};
                    break;
                case R.id.is_split://可否分割
                    dialog.setTitle("可否分割");
                    items = new String[]{"自由分割", "不可分割"};
                    break;
                case R.id.floor://楼层
                    dialog.setTitle("楼层");
                    items = new String[]{"低区", "中区", "高区"};
                    break;
            }
            if (items != null) {
                dialog.setItems(items);
            }
            // The stored value is 1-based, so minus one gives the list index; with no value,
            // tenancy starts at its second item and the others at the first. This is set only when
            // the dialog is first built.
            Object value = formData.get((String) checkBox.getTag());
            dialog.setSelectedIndex(value == null ? (checkBoxId == R.id.tenancy ? 1 : 0) : (((Integer) value) - 1));
            selectDialogs.put(checkBoxId, dialog);
            selectBoxes.put(checkBoxId, (CheckBox) checkBox);
            // Cancelling unchecks the box so a later tap opens the picker again.
            dialog.setCancelListener(new SelectSimpleDataDialog.CancelListener() {
                @Override
                public void onCancel() {
                    ((CheckBox) checkBox).setChecked(false);
                }
            });
        }
        dialog.showForResult(getSupportFragmentManager(), "", checkBoxId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 100 is the building selection; a missing value is stored as -1, which
            // validation treats as empty.
            if (requestCode == 100) {
                binding.drawableTextView.setText(data.getStringExtra("text"));
                formData.put(String.valueOf(binding.drawableTextView.getTag()), data.getLongExtra("value", -1));
            }
        }
    }

    private void validateAndSubmit() {
        // Both arrays match by position, and the first key missing or -1 shows its label with a
        // "cannot be empty" toast.
        String[] keys = new String[]{"officeBuildingId", "resourceCount", "leaseArea", "hourseNumber", "leasePrice", "decorateType", "officeStyle", "isSplit", "useRate", "windowDirection", "floor", "rentFree", "payment", "tenancy", "watchTime"};
        String[] tips = new String[]{"所属楼盘", "房源数量", "面积", "工位", "租赁单价", "装修程度", "办公格局", "可否分割", "使用率", "窗面朝向", "楼层", "免租期", "付款方式", "最短租期", "看房时间"};
        Object value;
        for (int i = 0; i < keys.length; i++) {
            value = formData.get(keys[i]);
            if (value == null || value.toString().equals("-1")) {
                MyApplication.showShortToast(tips[i] + "不能为空");
                return;
            }
        }
        photoPaths.clear();
        Uri coverImgUri = coverPhotoFragment.getPhotoUri();
        // Every grid child except the last, the add tile, is a photo; its full-URL prefix is
        // removed so server photos match their uploadedPaths keys again.
        for (int i = 0; i < photoGrid.getChildCount() - 1; i++) {
            photoPaths.add(((String) photoGrid.getChildAt(i).getTag()).replace("https://files.example", ""));
        }
        if (coverImgUri == null && TextUtils.isEmpty(coverUrl)) {
            MyApplication.showLongToast("请选择户型图");
            return;
        }
        if (photoPaths.isEmpty()) {
            MyApplication.showLongToast("请选择照片");
            return;
        }
        // With no newly picked cover, the saved server path stands in and maps to itself, so it is
        // not uploaded again.
        coverLocalPath = coverImgUri == null ? coverUrl : ImageUtils.getImagePath(getApplicationContext(), coverImgUri);
        photoPaths.add(0, coverLocalPath);
        List<File> photos = new ArrayList<>();
        // Every photo not yet uploaded must be an existing file, otherwise submission stops before
        // the progress dialog appears.
        for (int i = 0; i < photoPaths.size(); i++) {
            if (TextUtils.isEmpty(uploadedPaths.get(photoPaths.get(i)))) {// 还没上传成功
                // A cover Uri with no media row gives no path, which is refused as unreadable.
                File photoFile = TextUtils.isEmpty(photoPaths.get(i)) ? null : new File(photoPaths.get(i));
                if (photoFile != null && photoFile.exists() && photoFile.isFile()) {
                    photos.add(photoFile);
                } else {
                    MyApplication.showLongToast(R.string.select_house_photo);
                    return;
                }
            }
        }
        // The progress dialog is dismissed on each upload or submit failure, or when the submit
        // callback runs.
        showLoadingDialog("数据提交中...", false);
        // Held while the lists are filled, so an image read on another thread is counted only
        // after every path has been gone through.
        synchronized (this) {
            // Both lists start empty on each attempt; bytes cached from an earlier attempt go
            // straight to addPendingUpload without reading the file again.
            pendingUploads.clear();
            uploadedUrls.clear();
            for (String photoPath : photoPaths) {
                String pathUrl = uploadedPaths.get(photoPath);
                if (TextUtils.isEmpty(pathUrl)) {//还没上传成功
                    if (pendingBytes.get(photoPath) == null) {
                        queueImageUpload(new File(photoPath));
                    } else {
                        addPendingUpload(photoPath, pendingBytes.get(photoPath));
                    }
                } else {
                    uploadedUrls.add(pathUrl);
                }
            }
            // If every photo is already on the server, nothing is queued and the form goes out
            // now; otherwise the last addPendingUpload starts the upload.
            if (uploadedUrls.size() == photoPaths.size()) {
                submitToServer();
            }
        }
    }

    private void submitToServer() {
        StringBuilder sb = new StringBuilder();
        // The entry equal to coverLocalPath becomes the cover and the rest are comma-joined: [c,
        // a, b] gives cover s(c) and photo "s(a),s(b)".
        for (int i = 0; i < photoPaths.size(); i++) {
            String path = uploadedPaths.get(photoPaths.get(i));
            if (coverLocalPath.equals(photoPaths.get(i))) {
                coverUrl = path;
            } else {
                sb.append("," + path);
            }
        }
        if (TextUtils.isEmpty(coverUrl)) {
            MyApplication.showLongToast("房型图片上传失败");
            dismissProgress();
            return;
        }
        // Drops the leading comma the loop added before the first photo.
        String photo = sb.length() > 0 ? sb.substring(1) : "";
        if (TextUtils.isEmpty(photo)) {
            MyApplication.showLongToast("图片上传失败");
            dismissProgress();
            return;
        }
        formData.put("coverImg", coverUrl);
        formData.put("photo", photo);
        HttpUploads.OperationCallBack callBack = new HttpUploads.OperationCallBack() {
            @Override
            public void onOperationCallBack(boolean success) {
                dismissProgress();
                LogHelper.getInstance().debug("AddHouseTypeActivity", "--->submitData: " + JsonUtils.toJson(formData));
                if (success) {
                    MyApplication.showShortToast(R.string.submit_success);
                    // Type 4 users keep this building id, which later add screens read back as
                    // their default building.
                    if (MyApplication.userInfo.getType() == 4) {
                        Prefs.savePublishHouseId(Long.parseLong(formData.get("officeBuildingId").toString()));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        // Mode 0 creates a new layout; edit mode updates it. On failure the screen stays open with
        // the data as entered.
        if (mode == 0) {
            MineApi.addRoomLayout(formData, callBack);
        } else {
            MineApi.updateRoomLayout(formData, callBack);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In view mode the back key keeps its default behavior.
        if (mode != 2 && keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Any change to formData since the snapshot, including picker and building choices, makes
        // its JSON differ and brings up the discard dialog, which is built once.
        if (JsonUtils.toJson(formData).equals(originalData)) {
            finish();
        } else {
            if (discardDialog == null) {
                discardDialog = OtherTools.makeSimpleDialog(AddHouseTypeActivity.this, "确定放弃编辑？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            discardDialog.show();
        }
    }

    @Override
    public void onPhotoGot(Uri photoUri) {
        String imagePath = ImageUtils.getImagePath(getApplicationContext(), photoUri);
        List<String> imagePaths = new ArrayList<>();
        // A Uri with no media row gives no path: the empty list asks for another photo.
        if (imagePath != null) imagePaths.add(imagePath);
        onPhotosGot(imagePaths);
    }

    @Override
    public void onPhotosGot(List<String> photos) {
        // Entries with no existing file are removed, and i-- rechecks the slot that moves down, so
        // photos and photoUris stay parallel.
        List<Uri> photoUris = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            File picture = new File(photos.get(i));
            if (picture.exists() && picture.isFile()) {
                photoUris.add(Uri.fromFile(picture));
            } else {
                photos.remove(i--);
            }
        }
        if (photos.size() == 0) {
            MyApplication.showShortToast(R.string.select_house_photo);
            return;
        }
        addPhotoViews(photos, photoUris);
    }

    private void addPhotoViews(List<String> photos, List<Uri> photoUris) {
        int photoLength = getResources().getDimensionPixelSize(R.dimen.simple_photo_length);
        final int margin = MyApplication.getDimenPixelSize(R.dimen.default_half_margin);
        for (int i = 0; i < photos.size(); i++) {
            // Each new photo goes just before the add tile, so the tile stays last and photos keep
            // their order.
            final int index = photoGrid.getChildCount() - 1;
            final RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.lease_photo, null);
            rl.setTag(photos.get(i));
            ImageDrawView imageView = rl.findViewById(R.id.photo);
            imageView.setResizedImage(photoUris.get(i), photoLength, photoLength);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.rightMargin = margin;
            // Four photos per row: positions 4 and later get a top margin.
            if (index / 4 != 0) {
                params.topMargin = margin;
            }
            if (mode == 2) {
                rl.findViewById(R.id.remove_photo).setVisibility(View.GONE);
            } else {
                rl.findViewById(R.id.remove_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a photo shows the add tile again and gives back one slot: ten
                        // minus the photos left.
                        photoGrid.removeView(rl);
                        coverImage.setVisibility(View.VISIBLE);
                        housePhotoFragment.setAlbumId(10 - photoGrid.getChildCount() + 1);
                        setAddButtonMargin(margin);
                    }
                });
            }
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photos = new ArrayList<>();
                    int index = -1;
                    // Opens the viewer on all grid photos, starting at the tapped one.
                    for (int i = 0; i < photoGrid.getChildCount() - 1; i++) {
                        if (index == -1 && photoGrid.getChildAt(i) == v) {
                            index = i;
                        }
                        photos.add((String) photoGrid.getChildAt(i).getTag());
                    }
                    startActivity(ViewPhotoActivity.newIntent(AddHouseTypeActivity.this, index, photos));
                }
            });
            photoGrid.addView(rl, index, params);
        }
        // Remaining slots are ten minus the photos shown, and the add tile hides at ten.
        housePhotoFragment.setAlbumId(10 - (photoGrid.getChildCount() - 1));
        if (mode == 2 || photoGrid.getChildCount() - 1 == 10) {
            coverImage.setVisibility(View.GONE);
        } else {
            setAddButtonMargin(margin);
        }
    }

    //添加按钮不在第一行时设置上边距
    private void setAddButtonMargin(int margin) {
        // The add tile's position equals the photo count, so from four photos on it sits below the
        // first row and gets a top margin.
        GridLayout.LayoutParams addParams = (GridLayout.LayoutParams) photoGrid.getChildAt(photoGrid.getChildCount() - 1).getLayoutParams();
        if ((photoGrid.getChildCount() - 1) / 4 != 0) {
            addParams.topMargin = margin;
        }
    }

    private void queueImageUpload(final File img) {
        final String filePath;
        if (img.exists() && img.isFile()) {
            filePath = img.getAbsolutePath();
            // Files over 1 MiB (1048576 bytes) go to MyBitmapUtils.compressPicture with 1080, 1080
            // and that same byte limit; smaller files are read on a new thread. Both then call
            // addPendingUpload.
            if (img.length() > 1048576L) {
                MyBitmapUtils.compressPicture(1080, 1080, 1048576L, img.getAbsolutePath(), new MyBitmapUtils.CompressCallBack() {
                    @Override
                    public void onCompressFinish(ByteArrayOutputStream baos) {
                        addPendingUpload(filePath, baos.toByteArray());
                    }
                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        addPendingUpload(filePath, MyFileUtils.getByteArrayByFile(img));
                    }
                }).start();
            }
        } else {
            // A missing file still counts, as null bytes, so the count completes and uploadPhotos
            // reports it.
            addPendingUpload("", null);
        }
    }

    /**
     * Synchronized, so threads from several reads add one at a time. When the read photos plus the
     * ones already uploaded reach the total, the upload starts: with three photos and one
     * uploaded, it starts on the second read.
     */
    private synchronized void addPendingUpload(String path, byte[] bytes) {
        pendingUploads.add(new Pair<>(path, bytes));
        if (pendingBytes.get(path) == null) {
            pendingBytes.put(path, bytes);
        }
        if (pendingUploads.size() + uploadedUrls.size() == photoPaths.size()) {
            uploadPhotos();
        }
    }

    private void uploadPhotos() {
        uploadFormNames = new HashMap<>();
        Map data = new HashMap<>();
        for (int i = 0; i < pendingUploads.size(); i++) {
            // Any photo without bytes cancels the whole batch with a toast and hides the progress
            // dialog.
            if (pendingUploads.get(i).second == null) {
                dismissProgress();
                MyApplication.showShortToast(R.string.select_house_photo);
                return;
            }
            // Field names are "file" plus the position, and uploadFormNames maps each back to its
            // local path.
            data.put("file" + i, pendingUploads.get(i));
            uploadFormNames.put("file" + i, pendingUploads.get(i).first);
        }
        LogHelper.getInstance().debug("AddHouseTypeActivity", "--->uploadPhoto: " + pendingUploads.size());
        HttpUploads.uploadFiles(data, null, new HttpUtils.HttpCallBack() {
            @Override
            public void onHttpCallBack(boolean isSuccess, int resultCode, HttpUtils.RequestResult result, int requestCode, String attach) {
                handleUploadResult(isSuccess, result);
            }
        });
    }

    private void handleUploadResult(boolean isSuccess, HttpUtils.RequestResult result) {
        if (isSuccess) {
            if (TextUtils.isEmpty(result.result)) {
                MyApplication.showLongToast(R.string.http_request_invalid_tips);
                dismissProgress();
            } else {
                LogHelper.getInstance().debug("tester", "--->callBack: 图片上传成功");
                // Each returned entry's form name leads back to its local path, so the server path
                // is stored for that photo; submitToServer then stops if the cover got none.
                List<UploadFileReturnData> returnData = JsonUtils.parseList(result.result, UploadFileReturnData.class);
                String path;
                for (UploadFileReturnData data : returnData) {
                    path = data.getFilePath();
                    uploadedUrls.add(path);
                    uploadedPaths.put(uploadFormNames.get(data.getFormName()), path);
                }
                submitToServer();
            }
        } else {
            MyApplication.showLongToast(R.string.http_request_invalid_tips);
            dismissProgress();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The request code is the checkbox id, so the result goes to the matching box under
            // its tag, and the box is unchecked for the next tap.
            CheckBox checkBox = selectBoxes.get(requestCode);
            if (checkBox != null) {
                formData.put(String.valueOf(checkBox.getTag()), data.getIntExtra("value", 0));
                checkBox.setText(data.getStringExtra("text"));
                checkBox.setChecked(false);
            }
        }
    }
}
