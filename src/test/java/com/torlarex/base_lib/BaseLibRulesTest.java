/*
 * Checks rules of the network layer and of TimeUtil. It covers how a request is built, with its
 * URL prefix, method, token header and a parameter fallback. It checks the order of callbacks for
 * a success, a backend error and a transport failure. It also checks how DoResponse parses good,
 * failing and unreadable JSON, and several TimeUtil conversions. Callbacks are recorded as strings
 * in a per-test list and compared in order.
 */
package com.torlarex.base_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlarex.app.Backend;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.network.requst.RequestFactory;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLibRulesTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list. The
     * reply test clears it between its three requests.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Logs "after", "succ <code>" or "error <code> <tip>" for each callback, so both order and
     * content can be asserted.
     */
    private Callback record() {
        return new Callback() {
            @Override
            public void onSucc(DoResponse response, String tip) {
                calls.add("succ " + response.getCode());
            }

            @Override
            public void onError(DoResponse response, String tip) {
                calls.add("error " + response.getCode() + " " + tip);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                calls.add("after");
            }
        };
    }

    @Test
    public void requestsTakeTheirPrefixTheTokenHeaderAndTheirParams() {
        Backend.login();
        DoRequest captcha = ReqFac2General.getTempAuth(null, "1234", null);
        assertEquals(RequestFactory.commonProfix + "/tempauth", captcha.getUrl());
        assertEquals("post", captcha.getMethod());
        // After login, the stored token is sent as the "token" header.
        assertEquals(AccountManager.getInstance().getToken(), captcha.getHead().get("token"));
        // a blank captcha id falls back to the user's id
        assertEquals(AccountManager.getUser().getId(), captcha.getParams().get("captchaId"));
        assertTrue(RequestFactory.newUrlPrefix.endsWith("/api"));
    }

    @Test
    public void repliesGoToOnAfterThenOnSuccOrOnError() {
        Network.excute(ReqFac2General.getAppConfig(1), record());
        // Waits for two entries because each reply yields onAfter plus exactly one of onSucc or
        // onError.
        Backend.waitFor(() -> calls.size() == 2);
        assertEquals("after", calls.get(0));
        assertEquals("succ 0", calls.get(1));

        calls.clear();
        Network.excute(ReqFac2General.getTempAuth("no-such-captcha", "0000", null), record());
        Backend.waitFor(() -> calls.size() == 2);
        assertEquals("after", calls.get(0));
        // An unknown captcha id makes the backend answer with code 1103. The assertion message
        // prints the actual entry if it differs.
        assertTrue(calls.get(1), calls.get(1).startsWith("error 1103"));

        // a transport failure looks like a host error
        calls.clear();
        // A raw request to a path with no handler, carrying an empty token header. The expected
        // result is code -2 with the network tip.
        DoRequest missing = new DoRequest("http://127.0.0.1:18080/no-such-path", null, "get", new java.util.HashMap<String, String>());
        missing.addHead("token", "");
        Network.excute(missing, record());
        Backend.waitFor(() -> calls.size() == 2);
        assertEquals("error -2 网络状况不好，请重试", calls.get(1));
    }

    @Test
    public void responsesParseSuccessFailureAndGarbage() {
        DoResponse ok = JsonUtil.string2T("{\"code\":0,\"data\":{\"total\":3},\"tip\":{\"tipType\":0}}", DoResponse.class, null);
        assertTrue(ok.isSucc());
        assertEquals(3, ok.getDataJobj().getIntValue("total"));
        DoResponse fail = JsonUtil.string2T("{\"code\":1005,\"data\":null}", DoResponse.class, null);
        assertTrue(fail.isFail());
        // The third argument is returned when the text cannot be parsed, so "<html>" yields a
        // host-error response.
        DoResponse garbage = JsonUtil.string2T("<html>", DoResponse.class, DoResponse.createHostError());
        assertEquals(DoResponse.CODE_HOSTERROR_ERROR, garbage.getCode());
    }

    @Test
    public void timeRules() {
        // Read once so every case below is measured from the same moment.
        long now = System.currentTimeMillis();
        assertTrue(TimeUtil.isOverdue(now - 1));
        assertFalse(TimeUtil.isOverdue(now + 60000));
        // 90 minutes ahead renders as "1小时", leaving out the 30 minutes. The extra 500 ms keeps
        // the remaining time above 90 minutes despite the time the call itself takes.
        assertEquals("1小时", TimeUtil.coolDownString(now + 90 * 60 * 1000L + 500));
        // 3,661,000 ms is 1 h 1 min 1 s. Below an hour the text uses "分" where the hour form uses
        // "分钟".
        assertEquals("1小时1分钟1秒", TimeUtil.longToms(3661000));
        assertEquals("1分1秒", TimeUtil.longToms(61000));
        // A start time of 0 means unknown. With a 30-day warranty, a start 10 days back is covered
        // and 40 days back is not, counting 86,400,000 ms per day.
        assertEquals("未知", TimeUtil.computeWarranty(0, 30));
        assertEquals("在保", TimeUtil.computeWarranty(now - 10L * 86400000, 30));
        assertEquals("不在保", TimeUtil.computeWarranty(now - 40L * 86400000, 30));
    }
}
