/*
 * Turns the HTTP reply for an area-style list into entity objects and passes them to a
 * ListCallBack. The response text is parsed by JsonUtils into instances of entityClass.
 */
package app.network.request;

import android.text.TextUtils;

import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.network.HttpUploads;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.findhouse.bean.IArea;

public final class AreaListCallback implements HttpUtils.HttpCallBack {
    public final Class entityClass;
    public final IArea allItem;
    public final HttpUploads.ListCallBack callback;

    public AreaListCallback(Class entityClass, IArea allItem, HttpUploads.ListCallBack callback) {
        this.entityClass = entityClass;
        this.allItem = allItem;
        this.callback = callback;
    }

    @Override
    public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
        // Both a failed request and an empty body take the null branch. requestResult.result is
        // only read when success is true.
        if (success && !TextUtils.isEmpty(requestResult.result)) {
            List list = new ArrayList<>();
            List result = JsonUtils.parseList(requestResult.result, entityClass);
            // allItem is added first, so it always sits at index 0 ahead of the entries from
            // JsonUtils.parseList.
            list.add(allItem);
            list.addAll(result);
            callback.onGetDataListData(list);
        } else {
            // On failure the callback gets null, not an empty list.
            callback.onGetDataListData(null);
        }
    }
}
