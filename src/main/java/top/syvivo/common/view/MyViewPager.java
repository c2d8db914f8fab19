/*
 * ViewPager whose touch interception can be vetoed by a TouchInterceptor set from outside.
 */
package top.syvivo.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 扩展 ViewPager,允许设置拦截控制器
 */
public class MyViewPager extends ViewPager {

    public TouchInterceptor touchInterceptor;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置自定义的拦截控制器
     */
    public void setTouchInterceptor(TouchInterceptor interceptor) {
        touchInterceptor = interceptor;
    }

    /**
     * The interceptor can only block interception. When it returns true, ViewPager still makes its
     * own decision and may decline. With a null interceptor, the default behavior applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 控制器存在,且控制器认为不允许拦截，则直接返回false
        if(touchInterceptor != null && !touchInterceptor.onInterceptTouchEvent(ev)){
            return false;
        }

        // 否则走原逻辑
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 自定义的touch事件控制器
     */
    public interface TouchInterceptor{
        /**
         * Called for each event ViewPager is asked to intercept. Returning false keeps that event
         * with the child views.
         */
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
