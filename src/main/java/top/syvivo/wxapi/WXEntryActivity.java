/*
 * Receives WeChat SDK responses: each intent is handed to the SDK's handler and the screen
 * finishes at once. Only a successful sign-in response posts its code on the default EventBus.
 * Other responses and all requests are ignored.
 */
package top.syvivo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.util.WeiXinUtils;

/**
 * WeChat answers into this activity (package.wxapi.WXEntryActivity). A granted sign-in posts its code as a
 * DataEvent, which LoginActivity turns into a login.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiXinUtils.getIWXAPI().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied sign-in posts nothing, so the listener never hears back.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusEvents.DataEvent(((SendAuth.Resp) resp).code));
        }
    }
}
