/*
 * Collects a real name, an ID number and front and back ID photos, then submits them as a personal
 * authentication. submit checks the input and either reuses URLs from an earlier upload or starts
 * preparing both photo files. preparePhoto reads or compresses each file in the background and
 * passes the bytes to setPhotoBytes, which starts uploadPhotos once both have arrived.
 * handleUploadResult maps the returned form names to the two URLs, and when both are present
 * submitAuthentication sends the form and closes the activity on success. A loading indicator
 * stays up from the start of the upload until a failure or the final response.
 */
package top.syvivo.mine.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.core.network.HttpUploads;
import app.input.SimpleTextWatcher;
import app.databinding.EditFormBaseBinding;
import app.api.mine.MineApi;
import app.media.ImageUtils;
import app.util.JsonUtils;
import app.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.R;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.bean.UploadFileReturnData;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyBitmapUtils;
import top.syvivo.common.util.MyFileUtils;
import top.syvivo.common.util.MyViewUtils;
import top.syvivo.selectphoto.fragment.SelectPhotoFragment;

/**
 * 个人认证
 */
public class PersonalIdentificationActivity extends MyBaseActivity<EditFormBaseBinding> {

    public SelectPhotoFragment firstPhotoFragment;//身份证正面照
    public SelectPhotoFragment secondPhotoFragment;//身份证反面照
    //上传图片Bytes数组
    public byte[] firstPhotoBytes;
    /**
     * Filled by setPhotoBytes, possibly from a background thread.
     */
    public byte[] secondPhotoBytes;
    /**
     * Counts photos whose bytes have arrived in the current attempt; submit resets it to 0 before
     * preparation starts.
     */
    public int uploadCount;

    //提交的参数
    public Map<String, Object> formParams = new HashMap<>();

    /**
     * Files resolved from the fragments' photo URIs; their names are sent as the upload file
     * names.
     */
    public File firstPhotoFile;
    public File secondPhotoFile;

    /**
     * Server paths of the uploaded photos, set by handleUploadResult and cleared by submit before
     * each new upload.
     */
    public String firstPhotoUrl;
    public String secondPhotoUrl;
    // The photos that the two urls were uploaded from.
    public Uri firstUploadedUri;
    public Uri secondUploadedUri;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_identification;
    }

    @Override
    public void initData() {
        showLoadingWithListener("个人认证");

        //提交信息前取得两张图片
        firstPhotoFragment = (SelectPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fr_upload_identify);
        setupPhotoFragment(firstPhotoFragment, R.drawable.image_id);
        secondPhotoFragment = (SelectPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fr_upload_back);
        setupPhotoFragment(secondPhotoFragment, R.drawable.image_id_back);

        MyViewUtils.inhibitInputEmoticon(binding.phoneEdit);
    }

    @SuppressWarnings("all")
    public final void submit() {
        LogHelper.getInstance().debug("LandlordAuthenticateActivity", "--->submit: ");
        // The real name is read from phoneEdit and the ID number from inputEdit; only the name and
        // the two photos are checked below.
        final String realName = binding.phoneEdit.getText().toString().trim();
        final String idNumber = binding.inputEdit.getText().toString().trim();
        Uri photoUri1 = firstPhotoFragment.getPhotoUri();
        Uri photoUri2 = secondPhotoFragment.getPhotoUri();
        if (TextUtils.isEmpty(realName))
            MyApplication.showShortToast(R.string.tip_login_input_none);
        else if (photoUri1 == null)
            MyApplication.showShortToast(R.string.tip_upload_id_photo);
        else if (photoUri2 == null)
            MyApplication.showShortToast(R.string.tip_upload_id_photo_back);
        else {
            formParams.put("trueName", realName);
            formParams.put("idNumber", idNumber);
            // URLs from an earlier successful upload of the same photos are reused, so a retry after
            // a failed submit does not upload again. If either URL is missing or either photo was
            // changed, both photos are uploaded.
            if (TextUtils.isEmpty(firstPhotoUrl) || TextUtils.isEmpty(secondPhotoUrl)
                    || !photoUri1.equals(firstUploadedUri) || !photoUri2.equals(secondUploadedUri)) {
                String photoPath1 = ImageUtils.getImagePath(getApplicationContext(), photoUri1);
                String photoPath2 = ImageUtils.getImagePath(getApplicationContext(), photoUri2);
                // A URI that gives no file path, or a path that is not an existing regular file,
                // stops the submit with a toast and no upload.
                if (TextUtils.isEmpty(photoPath1) || TextUtils.isEmpty(photoPath2))
                    MyApplication.showShortToast(R.string.tip_upload_old);
                else {
                    firstPhotoFile = new File(photoPath1);
                    secondPhotoFile = new File(photoPath2);
                    if (!firstPhotoFile.exists() || !firstPhotoFile.isFile() || !secondPhotoFile.exists() || !secondPhotoFile.isFile())
                        MyApplication.showShortToast(R.string.tip_upload_old);
                    else {
                        showDefaultLoading(false);
                        uploadCount = 0;
                        // The URIs are recorded before uploading, but reuse also needs both URLs,
                        // which are cleared here and set again only after a successful upload.
                        firstUploadedUri = photoUri1;
                        secondUploadedUri = photoUri2;
                        firstPhotoUrl = secondPhotoUrl = null;
                        // Both photos are prepared at the same time; whichever finishes second
                        // starts the upload through setPhotoBytes.
                        preparePhoto(1, firstPhotoFile);
                        preparePhoto(2, secondPhotoFile);
                    }
                }
            } else
                submitAuthentication();
        }
    }

    /**
     * Reads the name and ID number from the fields again; progress is dismissed on any response,
     * and on success the activity finishes with RESULT_OK.
     */
    public final void submitAuthentication() {
        MineApi.addPersonalAuth(firstPhotoUrl, secondPhotoUrl, binding.phoneEdit.getText().toString().trim(), binding.inputEdit.getText().toString().trim(), new HttpUploads.OperationCallBack() {
            @Override
            public void onOperationCallBack(boolean success) {
                dismissProgress();
                if (success) {
                    MyApplication.showShortToast(R.string.tip_auth_complete);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 上传照片文件
     */
    public final void uploadPhotos() {
        // The form names file1 and file2 are how handleUploadResult tells the two returned paths
        // apart.
        Map<String, Pair<String, byte[]>> files = new HashMap<>();
        files.put("file1", new Pair<>(firstPhotoFile.getName(), firstPhotoBytes));
        files.put("file2", new Pair<>(secondPhotoFile.getName(), secondPhotoBytes));

        HttpUploads.uploadFiles(files, null, new HttpUtils.HttpCallBack() {
            @Override
            public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult result, int requestCode, String attach) {
                handleUploadResult(success, result);
            }
        });
    }

    @Override
    public void initListener() {
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only phoneEdit decides whether the button is enabled, though edits in either
                // field run the check.
                binding.confirmButton.setEnabled(binding.phoneEdit.getText().length() > 0);
            }
        };
        binding.phoneEdit.addTextChangedListener(watcher);
        binding.inputEdit.addTextChangedListener(watcher);
    }

    /**
     * 设置上传照片Fragment
     */
    public final void setupPhotoFragment(SelectPhotoFragment photoFragment, int defaultRes) {
        photoFragment.setImageResId(defaultRes);

        ImageView photoView = photoFragment.getPhotoView();
        photoFragment.setBackgroundResId(R.drawable.shape_round_5dp);
        ViewCompat.setBackgroundTintList(photoView, ColorStateList.valueOf(Color.parseColor("#ffffff")));
        // setElevation and setOutlineProvider exist only from API 21, so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= 21) {
            photoView.setElevation(getResources().getDimensionPixelSize(R.dimen.base_elevation_none));
            photoView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    public final void preparePhoto(final int index, final File file) {
        // Files over 1 MiB (1024 × 1024 bytes) are compressed with the limits 1080, 1080 and 1
        // MiB; smaller files are read whole on a new thread. E.g. a 2,500,000-byte file is
        // compressed, while a 900,000-byte file is read as it is.
        if (file.length() > 1024 * 1024)//超过1M进行压缩
            MyBitmapUtils.compressPicture(1080, 1080, 1024 * 1024, file.getAbsolutePath(), new MyBitmapUtils.CompressCallBack() {
                @Override
                public void onCompressFinish(ByteArrayOutputStream outputStream) {
                    setPhotoBytes(index, outputStream.toByteArray());
                }
            });
        else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final byte[] bytes = MyFileUtils.getByteArrayByFile(file);
                    setPhotoBytes(index, bytes);
                }
            }).start();
    }

    /**
     * 保存Bytes并判断是否完成两张图片的读取
     */
    public final synchronized void setPhotoBytes(int index, byte[] bytes) {
        // Synchronized because the two preparations may finish on different threads, and the count
        // must reach 2 exactly once. An unknown index returns before counting, so it cannot start
        // the upload.
        switch (index) {
            case 1:
                firstPhotoBytes = bytes;
                break;
            case 2:
                secondPhotoBytes = bytes;
                break;
            default:
                return;
        }
        uploadCount++;
        if (uploadCount == 2)
            uploadPhotos();
    }

    public final void handleUploadResult(boolean success, HttpUtils.RequestResult result) {
        if (success) {
            // A successful response with an empty body still counts as a failed upload.
            if (TextUtils.isEmpty(result.result)) {//上传失败
                MyApplication.showShortToast(R.string.tip_auth_fail);
                dismissProgress();
            } else {//上传成功
                LogHelper.getInstance().debug("AgentAuthenticate", "--->callBack: 图片上传成功");
                List<UploadFileReturnData> resultList = JsonUtils.parseList(result.result, UploadFileReturnData.class);

                // Entries with other form names are ignored; a missing entry leaves its URL null
                // and fails the check below.
                for (UploadFileReturnData returnData : resultList) {
                    String formName = returnData.getFormName();
                    switch (formName) {
                        case "file1":
                            firstPhotoUrl = returnData.getFilePath();
                            break;
                        case "file2":
                            secondPhotoUrl = returnData.getFilePath();
                            break;
                    }
                }
                // Both URLs must be present before the form is sent; otherwise the attempt ends
                // with a toast and progress is dismissed.
                if (TextUtils.isEmpty(firstPhotoUrl) || TextUtils.isEmpty(secondPhotoUrl)) {
                    MyApplication.showShortToast(R.string.tip_auth_fail);
                    dismissProgress();
                } else
                    submitAuthentication();
            }
        } else {
            MyApplication.showShortToast(R.string.tip_auth_fail);
            dismissProgress();
        }
    }
}
