// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer. The real SDK loads its native
// engine here; the stand-in map (com.baidu.mapapi.map.*) needs nothing, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
