/*
 * Company certification form: the user enters a company name and an 18-character credit code and
 * picks a photo through the embedded SelectPhotoFragment. submit validates the fields, resolves
 * the photo to a file and hands it to prepareImage. That method reads the bytes directly or
 * compresses them, then passes them to onSetFile, which starts uploadImage. handleUploadResult
 * takes the server path of the "file1" part and calls submitCompanyInfo, which sends that path
 * with the name and code. The fields imageFile, imageBytes, uploadCount, uploadedFilePath and
 * uploadedUri carry the state between these asynchronous steps. They let a resubmission with the
 * same photo skip the upload.
 */
package top.syvivo.mine.activity;

import android.app.Activity;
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

import app.input.ChineseTextFilter;
import app.input.SimpleTextWatcher;
import app.core.network.HttpUploads;
import app.databinding.ActivityCompanyIdentificationBinding;
import app.api.mine.MineApi;
import app.util.JsonUtils;
import app.log.LogHelper;
import app.media.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.bean.UploadFileReturnData;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyBitmapUtils;
import top.syvivo.common.util.MyFileUtils;
import top.syvivo.mine.R;
import top.syvivo.selectphoto.fragment.SelectPhotoFragment;

/**
 * 企业认证
 */
public class CompanyIdentificationActivity extends MyBaseActivity<ActivityCompanyIdentificationBinding> {

    /**选择照片的fragment*/
    public SelectPhotoFragment photoFragment;

    /**
     * 选择的图片文件
     */
    public File imageFile;
    /**
     * 图片文件的byte数组
     */
    public byte[] imageBytes;
    /**
     * 按道理图片只会上传1个，只是为了以防万一；使用此变量来计数，如果上传成功，最终计数应该是1；
     */
    public int uploadCount;
    /**如果上传成功，记录上传文件的路径，用于下次提交*/
    public String uploadedFilePath;
    /** The photo that uploadedFilePath was uploaded from. */
    public Uri uploadedUri;

    @Override
    public int getLayoutId() {
        return 2131427362;
    }

    @Override
    public void initData() {
        showLoadingWithListener("企业认证");

        photoFragment = (SelectPhotoFragment)getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
        photoFragment.setImageResId(2131165297);
        ImageView imageView = photoFragment.getPhotoView();
        photoFragment.setBackgroundResId(2131165419);
        // Tints the photo view's background white.
        ViewCompat.setBackgroundTintList(imageView , ColorStateList.valueOf(Color.parseColor("#ffffff")));
        // setElevation and setOutlineProvider exist only from Lollipop on, so older devices get no
        // shadow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setElevation(getResources().getDimensionPixelSize(2131099898));
            imageView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    @Override
    public void initListener() {
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        binding.companyNameEdit.addTextChangedListener(new ChineseTextFilter(binding.companyNameEdit));

        // One watcher serves both fields and checks raw, untrimmed lengths: a name of just spaces
        // enables the button, but submit trims it to empty and shows the name toast instead.
        SimpleTextWatcher watcher = new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                binding.submitButton.setEnabled(binding.companyNameEdit.getText().length()
                        >0&&binding.creditCodeEdit.getText().length()>0);
            }
        };

        binding.companyNameEdit.addTextChangedListener(watcher);
        binding.creditCodeEdit.addTextChangedListener(watcher);
    }

    /**
     * 企业认证
     */
    public final void submit() {

        String companyName = binding.companyNameEdit.getText().toString().trim();
        String creditCode = binding.creditCodeEdit.getText().toString().trim();
        Uri uri = photoFragment.getPhotoUri();

        // Checks run in this order and only the first failure is shown. The credit code must be
        // exactly 18 characters after trimming. Once uploadedFilePath is set by an earlier upload
        // of the same photo, a later submit skips the upload and goes straight to certification.
        if(TextUtils.isEmpty(companyName))
            MyApplication.showLongToast(2131558450);
        else if(TextUtils.isEmpty(creditCode))
            MyApplication.showLongToast(2131558483);
        else if(creditCode.length()!=18)
            MyApplication.showLongToast("统一社会信用代码格式错误");
        else if(uri==null)
            MyApplication.showLongToast(2131558451);
        else if(TextUtils.isEmpty(uploadedFilePath) || !uri.equals(uploadedUri)) {
            // An empty path means the picked Uri could not be resolved to a local file, so the
            // upload is not attempted.
            String imagePath = ImageUtils.getImagePath(getApplicationContext() , uri);
            if(TextUtils.isEmpty(imagePath))
                MyApplication.showLongToast(2131558479);
            else {
                imageFile = new File(imagePath);
                // A path that no longer exists, or points to a directory, is rejected with the
                // same toast as an unresolved path.
                if(imageFile.exists()&&imageFile.isFile()) {
                    showDefaultLoading(false);
                    // Resets the upload state for this photo: uploadCount back to 0 so the next
                    // onSetFile uploads, the new Uri recorded, and the old server path cleared so
                    // a failed upload cannot be paired with this Uri.
                    uploadCount = 0;
                    uploadedUri = uri;
                    uploadedFilePath = null;
                    prepareImage(imageFile);
                }else
                    MyApplication.showLongToast(2131558479);
            }
        }else
            submitCompanyInfo();
    }

    /**
     * 认证公司信息
     */
    public final void submitCompanyInfo(){
        // Name and code are read again from the inputs at this moment rather than taken from
        // submit. On failure only the progress is dismissed; uploadedFilePath is kept, so pressing
        // submit again with the same photo goes straight back here.
        MineApi.addEnterpriseAuth(uploadedFilePath , binding.companyNameEdit.getText().toString().trim() , binding.creditCodeEdit.getText().toString().trim() , new HttpUploads.OperationCallBack() {
            @Override
            public void onOperationCallBack(boolean success) {
                dismissProgress();
                if(success) {
                    MyApplication.showShortToast(2131558463);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 上传图片
     */
    public final void uploadImage() {
        // The single part is named "file1"; handleUploadResult looks for exactly this form name in
        // the response.
        Map<String , Pair<String , byte[]>> nameToData = new HashMap<String , Pair<String , byte[]>>();
        nameToData.put("file1" , new Pair<String, byte[]>(imageFile.getName() , imageBytes));
        HttpUploads.uploadFiles(nameToData, null, new HttpUtils.HttpCallBack() {
            @Override
            public void onHttpCallBack(boolean isSuccess, int resultCode, HttpUtils.RequestResult result, int requestCode , String attach) {
                handleUploadResult(isSuccess , result);
            }
        });
    }

    /**
     * 设置最终文件的byte数组
     */
    public final void onSetFile(byte[] finalBytes) {
        // May run on the worker thread started by prepareImage, so the upload can also begin from
        // that thread.
        imageBytes = finalBytes;
        uploadCount ++;
        // Only the first call after submit's reset uploads; a further call just replaces
        // imageBytes. Example: one call gives count 1 and uploads, a second gives 2 and does
        // nothing.
        if(uploadCount==1)
            uploadImage();
    }

    /**
     * 处理文件上传的结果
     */
    public final void handleUploadResult(boolean isSuccess, HttpUtils.RequestResult result) {
        // Three outcomes end in the same toast and dismissed progress: a failed request, an empty
        // body, or no "file1" entry carrying a path.
        if(isSuccess) {
            if (!TextUtils.isEmpty(result.result)) {
                LogHelper.getInstance().debug("AgentAuthenticate" , "--->callBack: 图片上传成功");
                List<UploadFileReturnData> datas = JsonUtils.parseList(result.result , UploadFileReturnData.class);
                // The first entry whose form name is "file1" wins; other entries are ignored.
                for (UploadFileReturnData data : datas) {
                    if("file1".equals(data.getFormName())) {
                        uploadedFilePath = data.getFilePath();
                        break;
                    }
                }
                if(TextUtils.isEmpty(uploadedFilePath)) {
                    MyApplication.showLongToast(2131558487);
                    dismissProgress();
                }else
                    submitCompanyInfo();
            }else {
                MyApplication.showLongToast(2131558487);
                dismissProgress();
            }
        }else {
            MyApplication.showLongToast(2131558487);
            dismissProgress();
        }
    }

    public final void prepareImage(final File file){
        // The limit is 1048576 bytes (1 MiB). Example: a 3 MB photo goes through compressPicture
        // with a 1080 by 1080 bound and the same limit, while a 500 KB photo is read unchanged on
        // a new thread.
        if(file.length()>1048576L) {
            MyBitmapUtils.compressPicture(1080, 1080, 1048576L, file.getAbsolutePath(), new MyBitmapUtils.CompressCallBack() {
                @Override
                public void onCompressFinish(ByteArrayOutputStream outputStream) {
                    onSetFile(outputStream.toByteArray());
                }
            });
        }else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onSetFile(MyFileUtils.getByteArrayByFile(file));
                }
            }).start();

    }

}
