/*
 * Activity base that locks portrait orientation, inflates its layout through data binding on the
 * first setContentView, and shows or hides a loading dialog on the UI thread. On destroy it drops
 * the HTTP callback list kept under its random request tag. A storage-permission check packs this
 * activity, the callback and a join point into a StateTask and hands it to PermissionAspect
 * together with the method's PermissionRequest annotation. Static helpers give outside code access
 * to the activity's state and to the superclass's dismissProgress.
 */
package top.syvivo.common.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evviza.framework.common.activity.BaseActivity;

import app.core.DoneCallback;
import app.core.network.ActivityRunnable;
import app.core.network.FinishClickListener;
import app.core.network.ShowProgressTask;
import app.core.network.StateTask;
import app.permission.PermissionAspect;
import app.permission.annotation.PermissionRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.UUID;

import top.syvivo.common.R;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.statusbar.StatusBarUtil;

public abstract class MyBaseActivity<T extends ViewDataBinding> extends BaseActivity {

    /**
     * Built once in the static block; it describes checkWriteExternalStoragePermission as a
     * method-execution join point, and each call creates its JoinPoint from it.
     */
    public static JoinPoint.StaticPart permissionStaticPart;
    /**
     * Cached PermissionRequest annotation, looked up by reflection on the first check and reused
     * afterwards.
     */
    public static Annotation permissionAnnotation;

    static {
        // Describes the join point passed to PermissionAspect by checkWriteExternalStoragePermission.
        Factory factory = new Factory("MyBaseActivity.java", MyBaseActivity.class);
        permissionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkWriteExternalStoragePermission", "top.syvivo.common.base.MyBaseActivity",
                        "app.core.DoneCallback", "doneCallback", "", "void"), 143);
    }

    /**
     * Only the first setContentView call uses data binding; every later call takes the plain path
     * with status-bar setup.
     */
    public boolean needsBinding = true;

    /**
     * Read only in the non-binding branch of setContentView.
     */
    public boolean fitsSystemWindows = true;

    public T binding;

    /**
     * Random per-instance key; the callback list filed under it in HttpUtils.callbackMap is
     * removed and emptied in onDestroy.
     */
    public final String requestTag = UUID.randomUUID().toString();

    public String getRequestTag() {
        return requestTag;
    }

    /**
     * 当前进度对话框是否可取消
     * */
    public boolean loadingShown = true;

    public void showLoading() {
        showLoadingMessage("\u6b63\u5728\u52a0\u8f7d...");
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The list is removed from the map and also cleared, so any other holder of that same list
        // sees it empty.
        List<HttpUtils.HttpCallBack> remove = HttpUtils.callbackMap.remove(requestTag);
        if (remove != null) {
            remove.clear();
        }

        super.onDestroy();
    }

    //加载布局
    @Override
    public void setContentView(int layoutResId) {
        // On the first call the layout comes from the binding, and the status-bar setup below is
        // skipped.
        if (needsBinding) {
            needsBinding = false;
            binding = DataBindingUtil.setContentView(this, layoutResId);
        } else {
            super.setContentView(layoutResId);
            if (fitsSystemWindows) {
                StatusBarUtil.setRootViewFitsSystemWindows(this, fitsSystemWindows);
            }
            StatusBarUtil.setTranslucentStatus(this);
            // If dark status-bar content cannot be applied, a fixed translucent black status-bar
            // color is used instead.
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        }
    }

    public void setTitleAndBackListener(String activityTitle, View.OnClickListener backListener) {

        TextView tv_title = findViewById(R.id.activity_title);
        if (tv_title != null) {
            tv_title.setText(activityTitle);
        }

        View backBtn = findViewById(R.id.title_back_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(backListener == null ? new FinishClickListener(this) : backListener);
        }
    }

    public void showLoadingMessage(String loadingMessage) {
        // Always cancelable.
        showLoadingDialog(loadingMessage, true);
    }

    public void showDefaultLoading(boolean cancelable) {
        showLoadingDialog("\u6b63\u5728\u52a0\u8f7d...", cancelable);
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new ActivityRunnable(this));
    }

    /**
     * 设置标题，返回按钮使用默认的点击监听
     * */
    public void showLoadingWithListener(String loadingMsg) {
        setTitleAndBackListener(loadingMsg, null);
    }

    public void showLoadingDialog(String loadingMsg, boolean cancelable) {
        // The flag is recorded before posting, so isLoadingShown reflects the request even before
        // the dialog appears on the UI thread.
        loadingShown = cancelable;
        runOnUiThread(new ShowProgressTask(this, loadingMsg, cancelable));
    }

    // The body runs in proceedAroundBody once PermissionAspect has the permission granted.
    @PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void checkWriteExternalStoragePermission(DoneCallback doneCallback) {
        try {
            // Builds the runtime join point from the cached static part, with this activity as
            // both this and target and the callback as the only argument.
            JoinPoint joinPoint = Factory.makeJP(permissionStaticPart, this, this, doneCallback);
            // Packs the activity, the callback and the join point in the order of
            // proceedAroundBody's parameters.
            Object[] state = {this, doneCallback, joinPoint};
            Annotation annotation = permissionAnnotation;
            // Filled lazily; concurrent first calls may each do the lookup, and both get the same
            // annotation.
            if (annotation == null) {
                annotation = MyBaseActivity.class.getDeclaredMethod("checkWriteExternalStoragePermission", DoneCallback.class)
                        .getAnnotation(PermissionRequest.class);
                permissionAnnotation = annotation;
            }
            // This method never calls doneCallback itself; the packed call goes to
            // PermissionAspect along with the annotation naming the required permission.
            PermissionAspect.getInstance().requestPermission(new StateTask(state).linkClosureAndJoinPoint(69648), (PermissionRequest) annotation);
        } catch (RuntimeException e) {
            // RuntimeExceptions pass through unchanged; other throwables are wrapped, because this
            // method declares no checked exceptions.
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    public static void proceedAroundBody(MyBaseActivity activity, DoneCallback doneCallback, JoinPoint joinPoint) {
        // The activity and join point are ignored; signalling the callback is the wrapped call's
        // only work.
        doneCallback.done();
    }

    /**
     * Lets outside code skip work for an activity that is closing or already destroyed.
     */
    public static boolean isFinishingOrDestroyed(MyBaseActivity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isLoadingShown(MyBaseActivity activity) {
        return activity.loadingShown;
    }

    /**
     * Calling dismissProgress on the instance would dispatch to this class's override, which posts
     * again, so outside code reaches the base version through this helper instead.
     */
    public static void dismissProgressOf(MyBaseActivity activity) {
        activity.superDismissProgress();
    }

    // 供其他类调用父类的dismissProgress
    private void superDismissProgress() {
        super.dismissProgress();
    }

}
