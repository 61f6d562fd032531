/*
 * Drives the order detail screen against the local backend and checks the bottom bar each order
 * state produces, along with how the screen handles the backend's refusal codes. setUp resets
 * shared state through OrderJobsTest.fresh, starts and logs in to the backend, grants location
 * permission and zeroes the static device position. Helpers from OrderJobsTest open a detail
 * screen for an order id and tap its buttons and dialog buttons. Backend.waitFor polls until the
 * asynchronous reply has redrawn the screen.
 */
package com.torlarex.app;

import static com.torlarex.app.OrderJobsTest.bottom;
import static com.torlarex.app.OrderJobsTest.detail;
import static com.torlarex.app.OrderJobsTest.device;
import static com.torlarex.app.OrderJobsTest.dialogWith;
import static com.torlarex.app.OrderJobsTest.tap;
import static com.torlarex.app.OrderJobsTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.utils.LocationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The order states the order page branches on, and the backend's refusals it has to show. */
@RunWith(RobolectricTestRunner.class)
public class OrderStateRulesTest {

    @Before
    public void setUp() throws Exception {
        OrderJobsTest.fresh();
        Backend.start();
        Backend.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // LocationUtil keeps the position in static fields that outlive a test. Zeroing them here
        // stops a position set by one test, such as the far-grab test, from leaking into the next.
        LocationUtil.currentLatitude = 0;
        LocationUtil.currentLongitude = 0;
    }

    /** The bottom bar, with running countdowns shown as "t". */
    private static String shown(OrderDetailActivity a) {
        // Turns any bar entry made of digits, optional digit, minute or hour characters, and a
        // closing 秒 into t. The lookarounds match only whole entries between separators. It also
        // strips the count from 延时(n秒), so the expectations do not depend on the clock. Example:
        // entries 拒绝, 1分钟5秒, 接单 join to 拒绝|1分钟5秒|接单 and come out as 拒绝|t|接单.
        return String.join("|", bottom(a)).replaceAll("(?<=^|\\|)\\d+[0-9分钟小时]*秒(?=\\||$)", "t")
                .replaceAll("延时\\(\\d+秒\\)", "延时");
    }

    /** Another technician's request, as that technician. */
    private static String as2(String method, String path) throws Exception {
        // Logs in over HTTP as a second account and sends that token, so the backend sees another
        // technician act without touching the app's own session.
        OkHttpClient http = new OkHttpClient();
        String login = http.newCall(new Request.Builder().url(Backend.API + "/user/account").post(new FormBody.Builder()
                .add("identitykey", "13800000002").add("password", "123456").build()).build()).execute().body().string();
        String token = JSON.parseObject(login).getJSONObject("data").getString("token");
        // The empty form body is there because OkHttp rejects PUT and POST requests built without
        // a body.
        RequestBody empty = new FormBody.Builder().build();
        return http.newCall(new Request.Builder().url(Backend.API + path).method(method, empty).header("token", token).build())
                .execute().body().string();
    }

    @Test
    public void bottomBarFollowsOrderState() {
        // The insertion order is kept, so failures report in the same sequence. Each key is the
        // order id passed to detail, and it also labels the failure message.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("2", "延时|延时后可继续处理订单");
        expected.put("3", "拒绝|t|转交他人|接单");
        expected.put("4", "放弃订单|现在出发");
        expected.put("5", "放弃订单|开始维修");
        expected.put("6", "门店请求取消该订单\n愿补偿30.00元|同意|拒绝");
        expected.put("7", "放弃订单|结束维修并报价");
        expected.put("8", "提交报价");
        expected.put("9", "待确认报价|修改报价单");
        expected.put("10", "已确认报价，待支付|代付款");
        expected.put("11", "订单已完成");
        expected.put("12", "订单已取消");
        expected.put("13", "其他师傅正在处理...");
        for (Map.Entry<String, String> e : expected.entrySet()) {
            assertEquals("order " + e.getKey(), e.getValue(), shown(detail(e.getKey())));
        }
        // The role switch comes after the loop so that every expectation above is checked under
        // the default role. Only order 4 is checked again, now expecting 订单指派 in place of 放弃订单.
        AccountManager.getUser().setRoleType(4);
        assertEquals("订单指派|现在出发", shown(detail("4")));
    }

    /** Code 100: the action no longer fits; the page says so and shows the order the backend returned. */
    @Test
    public void wrongStateShowsReturnedOrder() {
        // Both screens load order 6 before either acts. The first one's refusal moves the order on
        // while the second still shows the old bar.
        OrderDetailActivity refusing = detail("6"), stale = detail("6");
        tap(refusing, "拒绝");
        tapDialog("是");
        Backend.waitFor(() -> shown(refusing).equals("放弃订单|结束维修并报价"));

        // The stale screen still offers 同意, which the backend now refuses. The page must redraw
        // from the order in that reply, giving the same bar the first screen reached.
        tap(stale, "同意");
        tapDialog("是");
        Backend.waitFor(() -> shown(stale).equals("放弃订单|结束维修并报价"));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    /** Code 5100: starting too far from the customer asks, and "开始维修" sends it again with force. */
    @Test
    public void tooFarStartAsksThenForces() {
        OrderDetailActivity a = detail("5");
        tap(a, "开始维修");
        // The device position is set again on every poll. The lambda catches the AssertionError
        // that dialogWith throws while no 注意 dialog is showing, so polling goes on instead of
        // failing.
        Backend.waitFor(() -> {
            device(114.10, 22.60);
            try {
                return dialogWith("注意") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        assertTrue(OrderJobsTest.shows(dialogWith("注意"), "公里"));
        tapDialog("开始维修");
        Backend.waitFor(() -> shown(a).equals("放弃订单|结束维修并报价"));
    }

    /** More than 8 km away the grab asks first; a grab lost to another technician (5005) shows the order as theirs. */
    @Test
    public void farGrabAsksAndLostGrabShowsOther() throws Exception {
        // Places the device at latitude 22.60, longitude 114.20 before the page loads. The grab
        // distance check uses this position.
        LocationUtil.currentLatitude = 22.60;
        LocationUtil.currentLongitude = 114.20;
        OrderDetailActivity a = detail("2");
        // The second account grabs order 2 first, so the app's later grab must lose. The page has
        // not been refreshed and still offers the grab.
        assertTrue(as2("PUT", "/order/2/grap").contains("\"code\":0"));
        // Runs eight seconds of main-looper time, so timed work the page posted runs before 接单 is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        tap(a, "接单");
        assertTrue(OrderJobsTest.shows(dialogWith("距离过远"), "km，是否仍要接单？"));
        tapDialog("仍要接单");
        Backend.waitFor(() -> shown(a).equals("其他师傅正在处理..."));
        assertEquals("手慢了，订单已被其他师傅接走", ShadowToast.getTextOfLatestToast());
    }
}
