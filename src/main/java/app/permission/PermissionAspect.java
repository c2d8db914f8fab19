/*
 * Holds a single aspect instance, created in a static block. Its requestPermission takes an
 * intercepted method call and holds it back until permissions are decided. It finds a Context from
 * the object the join point runs on. It then starts PermissionActivity with the annotation's
 * permissions and request code, passing a PermissionResultHandler. That handler proceeds with the
 * call when permissions are granted and shows a toast when they are denied.
 */
package app.permission;

import android.content.Context;

import app.permission.annotation.PermissionRequest;

import com.evviza.framework.common.fragment.BaseDialogFragment;
import com.evviza.framework.common.fragment.BaseFragment;
import com.evviza.framework.common.permission.PermissionActivity;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * app.permission [权限]
 *
 * @描述: 使用AspectJ添加动态申请权限功能
 */

public class PermissionAspect {

    /**
     * Saved when the static block fails, so getInstance can report it as the cause.
     */
    public static Throwable initializationError;
    public static PermissionAspect instance = null;

    static {
        try {
            createInstance();
        } catch (Throwable th) {
            initializationError = th;
        }
    }

    public static void createInstance() {
        instance = new PermissionAspect();
    }

    public static PermissionAspect getInstance() {
        if (instance == null) throw new NoAspectBoundException("com.evviza.framework.common.permission.PermissionAspect", initializationError);
        return instance;
    }

    /**
     * Gets a Context from joinPoint.getThis(). This works when that object is itself a Context, or a
     * BaseFragment or BaseDialogFragment with a context.
     */
    public void requestPermission(ProceedingJoinPoint joinPoint, PermissionRequest permissionRequest) throws Throwable{
        Object object = joinPoint.getThis();
        Context context = null;
        if (object instanceof Context){
            context = (Context) object;
        }else if(object instanceof BaseFragment){
            context = ((BaseFragment) object).getContext();
        }else if(object instanceof BaseDialogFragment){
            context = ((BaseDialogFragment) object).getContext();
        }

        // With no context or no annotation nothing is started and joinPoint.proceed is never
        // called, so the intercepted method does not run.
        if (context != null && permissionRequest != null){
            PermissionActivity.start(context, permissionRequest.value(),
                    permissionRequest.requestCode(),
                    new PermissionResultHandler(PermissionAspect.this, joinPoint, context));
        }
    }
}
