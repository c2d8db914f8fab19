// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (a device's position
// fix): after start() it reports, on the main looper, the position given by the system properties
// baidu.location.lat, baidu.location.lng and baidu.location.city (default 深圳市 at 22.543099,
// 114.057868; an empty city gives a fix without a city, as when the address is unknown), then again
// every scanSpan ms (scanSpan >= 1000) until stop(). The coordinates are taken as given, whatever
// the coordinate type asked for.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.lat", "22.543099")));
        location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.lng", "114.057868")));
        String city = System.getProperty("baidu.location.city", "深圳市");
        location.setCity(option.isNeedAddress && !city.isEmpty() ? city : null);
        return location;
    }
}
