/*
 * Wraps a Baidu LocationClient that, once started, reports bd09ll coordinates with address every
 * second and passes each result to a single LocationCallback. With oneShot set, the first
 * delivered result stops the client. showGpsDialog asks the user to turn GPS on when it is off,
 * wiring the cancel, settings and dismiss listeners to one dialog view whose tag records which
 * button closed it. The started flag keeps stopLocation from stopping a client that was never
 * started.
 */
package app.location;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.core.DoneCallback;
import top.syvivo.common.R;
import top.syvivo.common.util.DeviceUtils;

public class LocationHelper {
    public Context context;
    public LocationClient client;

    /**
     * Counts null results over the helper's whole life and is never reset, so only the fifth null
     * ever reaches the callback.
     */
    public int nullLocationCount = 0;

    public boolean oneShot = false;
    public LocationCallback callback;
    public boolean started = false;

    public LocationHelper(Context context, boolean oneShot) {
        this.context = context;
        this.oneShot = oneShot;
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        //可选，设置是否使用gps

        option.setCoorType("bd09ll");
        //可选，设置返回的定位结果坐标系

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setScanSpan(1000);
        //设置发起定位请求的间隔，单位毫秒

        client.setLocOption(option);
        client.registerLocationListener(new LocationListener());
    }

    /**
     * With no callback set, results are dropped and oneShot never stops the client.
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void startLocation() {
        started = true;
        client.start();
    }

    public void stopLocation() {
        if (started) {
            client.stop();
            started = false;
        }
    }

    /**
     * Returns true when GPS was off and the dialog is shown, and false when GPS is already on, in
     * which case the done callback is not run.
     */
    public boolean ensureGpsEnabled(Fragment fragment, String tips, int requestCode, DoneCallback callback) {
        return showGpsDialog(fragment, tips, requestCode, callback);
    }

    public void release() {
        stopLocation();
    }

    public final boolean showGpsDialog(Object target, String message, int requestCode, DoneCallback callback) {
        if (!DeviceUtils.isGpsOpen(this.context)) {
            //builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.MyDialog);
            //view
            View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_choose, null);
            //dialog
            AlertDialog dialog = builder.setView(view).create();
            //dismiss listener
            dialog.setOnDismissListener(new GpsDialogDismissListener(this, view, callback));
            //dialog items
            TextView tv_tip = view.findViewById(R.id.textView1);
            // The layout's camera button id serves here as the settings button.
            TextView tv_cancel = view.findViewById(R.id.choose_btn_cancel);
            TextView tv_setting = view.findViewById(R.id.choose_btn_camera);

            tv_tip.setText(message);
            tv_cancel.setText("取消");
            tv_setting.setText("去设置");
            //item click listener
            tv_cancel.setOnClickListener(new GpsCancelClickListener(this, view, dialog, callback));
            // The target is passed through untyped, and GpsSettingsClickListener decides whether
            // it is an Activity or a Fragment.
            tv_setting.setOnClickListener(new GpsSettingsClickListener(this, view, dialog, target, requestCode));

            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    public interface LocationCallback {
        public void onLocationResult(BDLocation location);
    }

    public class LocationListener extends BDAbstractLocationListener {//定位回调

        public LocationListener() {
            super();
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                // 控制定位失败的通知次数，返回5个不成功的位置时回调
                nullLocationCount++;
                // Example: nulls one to four return here, the fifth is delivered as a null
                // location, and every later null returns again because the count has passed 5.
                if (nullLocationCount != 5) return;
            }

            // Non-null locations and the fifth null reach this point.
            if (callback != null) {
                callback.onLocationResult(location);
                // With oneShot, the first delivered result stops the client, and that result may
                // be the fifth null.
                if (oneShot) stopLocation();
            }
        }
    }

}
