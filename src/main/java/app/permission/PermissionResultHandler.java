package app.permission;

import android.content.Context;
import android.widget.Toast;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * app.permission [权限]
 *
 * @描述: 动态申请权限后的结果处理
 */

public class PermissionResultHandler implements PermissionCallback{

    public final PermissionAspect aspect;
    public final ProceedingJoinPoint joinPoint;
    public final Context context;

    /**
     * Keeps the join point and context from PermissionAspect.requestPermission until the
     * permission result arrives.
     */
    public PermissionResultHandler(PermissionAspect aspect, ProceedingJoinPoint joinPoint, Context context) {
        this.aspect = aspect;
        this.joinPoint = joinPoint;
        this.context = context;
    }

    @Override
    public void onPermissionGranted(String[] permissions, int requestCode) {
        // Any Throwable from joinPoint.proceed() is printed and swallowed, so it never reaches whoever
        // delivers the permission result.
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onPermissionDenied(String[] permissions, int requestCode) {
        // Denial only shows a short toast, and joinPoint is not touched on this path.
        Toast.makeText(context, "获取权限失败", Toast.LENGTH_SHORT).show();
    }
}
