/*
 * Hosts one image view that, when tapped, offers a two-item menu: pick a photo from the album or
 * take one with the camera. openAlbum and openCamera build a join point and a closure by hand and
 * give them to PermissionAspect. startAlbum or prepareCameraUri runs only if the aspect proceeds.
 * Results return through onActivityResult under request codes 1 (camera), 2 (single pick) and 3
 * (folder activity). A single photo goes to callBack if one is set, otherwise into the image view;
 * folder results go to callBackForMulti.
 */
package top.syvivo.selectphoto.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evviza.framework.common.fragment.BaseFragment;

import app.media.ImageUtils;
import app.permission.PermissionAspect;
import app.permission.annotation.PermissionRequest;
import app.util.date.DateUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.cache.PathConfig;
import top.syvivo.R;
import top.syvivo.common.dialog.SimpleMenuDialog;
import top.syvivo.selectphoto.activity.PhotoFolderActivity;

public class SelectPhotoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by initStaticParts from the static initializer, so it is ready before any instance
     * can call openAlbum or openCamera.
     */
    public static JoinPoint.StaticPart albumStaticPart;
    /**
     * The PermissionRequest annotation of openAlbum, looked up on the first call and reused
     * afterwards.
     */
    public static Annotation albumAnnotation;
    public static JoinPoint.StaticPart cameraStaticPart;
    public static Annotation cameraAnnotation;
    /**
     * Set by prepareCameraUri before the camera starts and read again in onActivityResult, so it
     * must hold its value until the result arrives.
     */
    public Uri photoUri;
    public SimpleMenuDialog menuDialog;
    public String dialogTag;
    public SimpleDraweeView photoView;
    public SelectPhotoCallBack callBack;
    public SelectPhotoCallBackForMulti callBackForMulti;
    /**
     * Zero or negative uses the system image picker; a positive id opens PhotoFolderActivity for
     * that album.
     */
    public int albumId = 0;

    static {
        initStaticParts();
    }

    // Join point metadata used by the permission aspect
    public static void initStaticParts() {
        Factory factory = new Factory("SelectPhotoFragment.java", SelectPhotoFragment.class);
        albumStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openAlbum", "top.syvivo.selectphoto.fragment.SelectPhotoFragment", "", "", "", "void"), 127);
        cameraStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openCamera", "top.syvivo.selectphoto.fragment.SelectPhotoFragment", "", "", "", "void"), 140);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_photo;
    }

    @Override
    public void initView() {
        photoView = (SimpleDraweeView) findView(R.id.iv_pré);
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    @Override
    public void initData() {
        // A random tag per fragment instance keeps the menu dialogs of several such fragments
        // apart in the fragment manager.
        dialogTag = "dialog_" + UUID.randomUUID().toString();
    }

    public SimpleDraweeView getPhotoView() {
        return photoView;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    // Opens the album once the permission aspect has granted storage access
    @PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void openAlbum() {
        // Nothing runs directly; startAlbum executes only when PermissionAspect proceeds with
        // OpenAlbumClosure.
        try {
            JoinPoint joinPoint = Factory.makeJP(albumStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.getInstance();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OpenAlbumClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = albumAnnotation;
            // Looked up by the method name "openAlbum" and cached; renaming it makes getDeclaredMethod
            // throw NoSuchMethodException, which is rethrown.
            if (annotation == null) {
                annotation = SelectPhotoFragment.class.getDeclaredMethod("openAlbum").getAnnotation(PermissionRequest.class);
                albumAnnotation = annotation;
            }
            aspect.requestPermission(proceedingJoinPoint, (PermissionRequest) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs only through OpenAlbumClosure. Request code 3 leads to the multi-photo branch of
     * onActivityResult and code 2 to the single-photo branch.
     */
    public static final void startAlbum(SelectPhotoFragment fragment, JoinPoint joinPoint) {
        if (fragment.albumId > 0)
            fragment.startActivityForResult(PhotoFolderActivity.createIntent(fragment.getActivity(), fragment.albumId), 3);
        else
            ImageUtils.pickImage(fragment, 2);
    }

    // Opens the camera once the permission aspect has granted storage and camera access
    @PermissionRequest(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public final void openCamera() {
        // Same flow as openAlbum, but the annotation asks for storage and camera permissions and
        // the closure runs prepareCameraUri.
        try {
            JoinPoint joinPoint = Factory.makeJP(cameraStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.getInstance();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OpenCameraClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = cameraAnnotation;
            if (annotation == null) {
                annotation = SelectPhotoFragment.class.getDeclaredMethod("openCamera").getAnnotation(PermissionRequest.class);
                cameraAnnotation = annotation;
            }
            aspect.requestPermission(proceedingJoinPoint, (PermissionRequest) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void prepareCameraUri(SelectPhotoFragment fragment, JoinPoint joinPoint) {
        // The yyyyMMddHHmmss pattern gives a fourteen-digit, year-first name, so file names sort
        // by capture time; the result comes back under request code 1.
        fragment.photoUri = ImageUtils.captureImage(PathConfig.photoDir, DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg", fragment, 1);
    }

    /**
     * A registered callBack receives the URI instead of the image view; the view changes only when
     * no callback is set.
     */
    public final void deliverPhoto() {
        if (callBack == null)
            photoView.setImageURI(photoUri);
        else
            callBack.onPhotoGot(photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                // Delivers only when the result code is 1, data is present and a multi callback is
                // registered; the paths come from the "files" string-list extra.
                if (resultCode != 1 || data == null || callBackForMulti == null)
                    break;

                callBackForMulti.onPhotosGot(data.getStringArrayListExtra("files"));
                break;
            case 2:
                // With no data, nothing was picked, so the old URI is cleared and nothing is
                // delivered.
                if (data == null) {
                    photoUri = null;
                    return;
                }

                photoUri = data.getData();
                deliverPhoto();
                break;
            case 1:
                // Without a stored target URI there is nothing to deliver.
                if (photoUri == null) return;

                // The result's data is not read here; the photoUri stored by prepareCameraUri is
                // delivered for any result code except cancellation.
                if (resultCode == Activity.RESULT_CANCELED) {
                    photoUri = null;
                } else {
                    deliverPhoto();
                }
                break;
        }
    }

    public void setImageResId(@DrawableRes int resId) {
        photoView.setImageResource(resId);
    }

    @Override
    public void initListener() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and reused afterwards. Its items carry tags 0 and 1,
                // which onClick maps to the album and the camera, with this fragment as the click
                // listener.
                if (menuDialog == null) {
                    menuDialog = new SimpleMenuDialog();
                    menuDialog.setItems(new int[]{0, 1}, new String[]{"相册", "拍照"}, SelectPhotoFragment.this);
                }

                menuDialog.show(getActivity().getSupportFragmentManager(), dialogTag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tags are the ints passed to setItems; the cast unboxes an Integer, so a view without
        // a tag throws.
        switch ((int) v.getTag()) {
            case 0:
                menuDialog.dismiss();
                openAlbum();
                break;
            case 1:
                menuDialog.dismiss();
                openCamera();
                break;
        }
    }

    public void setBackgroundResId(@DrawableRes int resId) {
        photoView.setBackgroundResource(resId);
    }

    public void setCallBack(SelectPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBackForMulti(SelectPhotoCallBackForMulti callBackForMulti) {
        this.callBackForMulti = callBackForMulti;
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it. The RuntimeException return
     * type lets callers write throw sneakyThrow(t) so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface SelectPhotoCallBack {
        void onPhotoGot(Uri uri);
    }

    public interface SelectPhotoCallBackForMulti {
        void onPhotosGot(List<String> phresDir);
    }
}
