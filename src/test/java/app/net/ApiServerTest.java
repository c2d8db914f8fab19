/*
 * Runs the app's API classes against the AppServer that AppTestSupport.server() starts, and checks
 * that the answers follow that server's data and state. Each test first fetches and saves an
 * anonymous temp token. Requests are asynchronous, so callbacks drop their results into arrays and
 * waitFor waits on them.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static top.syvivo.AppTestSupport.waitFor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.api.home.OfficeBuildingApi;
import app.api.mine.LoginApi;
import app.api.mine.MineApi;
import app.core.Prefs;
import app.core.TokenFetcher;
import app.core.network.HttpUploads;
import server.AppServer;
import top.syvivo.AppTestSupport;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.home.bean.OfficeBuilding;
import top.syvivo.mine.bean.UserInfo;

/** The app's API classes against the server stand-in: what comes back is computed from its data and state. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // as the splash screen does: an anonymous visitor's temp token
        HttpUtils.RequestResult temp = call(TokenFetcher::fetchTempToken);
        // Later requests carry this saved token.
        Prefs.saveToken(temp.result);
    }

    @Test
    public void buildingPageListFiltersAndSortsTheDataFile() {
        // City 1, area 101 and a max price of "150" together select the four buildings below. The
        // price is sent as a string.
        Prefs.saveCity(1, "深圳");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("areaId", 101L);
        params.put("leaseMaxPrice", "150");
        params.put("sort", "2");
        Object[] got = new Object[2];
        OfficeBuildingApi.getBuildingPageList(params, new HttpUploads.GetDataListCallBack<OfficeBuilding>() {
            @Override
            public void onGetDataListData(List<OfficeBuilding> data) {
                // got[0] takes the callback's result, which is read later as the page totals; once
                // it is set, the wait below ends.
                got[0] = result;
                got[1] = data;
            }
        });
        waitFor(() -> got[0] != null, 10);

        @SuppressWarnings("unchecked") List<OfficeBuilding> list = (List<OfficeBuilding>) got[1];
        // data.json: Shenzhen's 南山区 buildings priced up to 150, cheapest first
        assertEquals(List.of(4L, 3L, 12L, 1L), list.stream().map(b -> b.id).collect(Collectors.toList()));
        assertEquals(List.of("45", "75", "98", "120"), list.stream().map(b -> b.leaseMinPrice).collect(Collectors.toList()));
        assertTrue(list.stream().allMatch(b -> "南山区".equals(b.areaName)));
        HttpUtils.RequestResult page = (HttpUtils.RequestResult) got[0];
        // Four matches fit one page, so pageNo and pageCount are both 1.
        assertEquals(4, page.count);
        assertEquals(1, page.pageNo);
        assertEquals(1, page.pageCount);
    }

    @Test
    public void smsLoginTakesTheIssuedCodeOnly() {
        String phone = "13700000101";
        assertEquals(200, call(cb -> LoginApi.sendLoginSms(phone, cb)).state);
        String code = server.lastSmsCode(phone);
        // Picks a code different from the issued one, so the refusal cannot come from a lucky
        // match.
        String wrong = code.equals("000000") ? "111111" : "000000";

        HttpUtils.RequestResult refused = call(cb -> LoginApi.loginBySms(phone, wrong, cb));
        assertNotEquals(200, refused.state);
        // A refusal must carry a message.
        assertFalse(refused.msg.isEmpty());

        HttpUtils.RequestResult login = call(cb -> LoginApi.loginBySms(phone, code, cb));
        assertEquals(200, login.state);
        Prefs.markLoggedIn(login.result); // as LoginActivity does
        UserInfo[] user = new UserInfo[1];
        boolean[] done = {false};
        MineApi.getUserInfo(new HttpUploads.GetDataCallBack<UserInfo>() {
            @Override
            public void onGetData(UserInfo data) {
                user[0] = data;
                done[0] = true;
            }
        });
        waitFor(() -> done[0], 10);
        // The user info fetched after the saved login must belong to the phone that signed in.
        assertEquals(phone, user[0].phone);
        assertTrue(Prefs.isLoggedIn());
        // the code was used up
        assertNotEquals(200, call(cb -> LoginApi.loginBySms(phone, code, cb)).state);
    }

    /** Runs one request and returns what its callback got. */
    private static HttpUtils.RequestResult call(Consumer<HttpUtils.HttpCallBack> request) {
        Object[] got = new Object[2];
        request.accept((ok, code, result, requestCode, attach) -> {
            // A separate flag ends the wait even when the callback's result is null.
            got[0] = true;
            got[1] = result;
        });
        waitFor(() -> got[0] != null, 10);
        return (HttpUtils.RequestResult) got[1];
    }
}
