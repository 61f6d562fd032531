/*
 * Robolectric tests for paying an order on the customer's behalf, the bill and flow screens,
 * service points and the referral programme, against the stub backend with a logged-in account.
 * WeChat is not installed under Robolectric, so payment and sharing attempts are judged by the
 * WeChat SDK's log lines and by the dialogs and toasts the screens show. setUp clears the log so
 * each test counts only its own SDK messages. Helpers flatten a view tree's texts into "a|b|"
 * strings, move from a screen to the one it started, and lay out a RecyclerView so rows can be
 * fetched by position.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torlarex.app.provider.customer.WXPayEntryBaseActivity;
import com.torlarex.app.ui.bill.MyBillActivity;
import com.torlarex.app.ui.bill.NewMonthBill.NewBillActivity;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.app.ui.bill.SingleMonthFlow.SMonthBillDetailActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.growproject.GrowProjectActivity;
import com.torlarex.app.ui.growproject.QrCodeActivity;
import com.torlarex.app.ui.servicepoints.MySp.ServicePointsActivity;
import com.torlarex.app.ui.servicepoints.SpDetail.SpDetailActivity;
import com.torlarex.app.ui.widget.PayLayout;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.model.main.User;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Paying for the customer, bills, service points, the referral programme and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login();
        // Cleared after login so wxLogged counts only what this test triggers.
        ShadowLog.clear();
    }

    static String texts(View v) {
        // A TextView ends the walk with its text and a bar, so two labels "17次" and "3位" give
        // "17次|3位|"; buttons are TextViews too.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the argument, ignoring case;
        // the first match is clicked and an empty result throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** How many times the WeChat SDK logged this. */
    static int wxLogged(String text) {
        int n = 0;
        // Counts log entries under the SDK's tag whose message contains the text, one per entry.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) n += l.msg.contains(text) ? 1 : 0;
        return n;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the started screen's class before building it from that same intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no row views until measured and laid out; the 1080 by 4000 box is
        // tall enough for the rows these tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Order order(String id) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder().url(Backend.API + "/order/" + id)
                .header("token", AccountManager.getInstance().getToken()).build()).execute().body().string();
        // The reply is parsed twice: once for its data field, then that field into an Order.
        return JSON.parseObject(JSON.parseObject(reply).getString("data"), Order.class);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends WXPayEntryBaseActivity> payScreen(Intent intent) throws Exception {
        // The class comes from the intent, so the flavour-specific payment screen, such as the
        // debug WXPayEntryActivity, is built.
        return Robolectric.buildActivity((Class<? extends WXPayEntryBaseActivity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup();
    }


    @Test
    public void payForCustomerEndsUnpaid() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), order("10"))).setup().get();
        LinearLayout bottom = detail.findViewById(R.id.bottomLayout);
        // The pay-for-customer button only appears after the order loads.
        Backend.waitFor(() -> texts(bottom).contains("代付款"));
        clickText(bottom, "代付款");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The payment screen receives the order id under FORMID.
        assertEquals("10", intent.getStringExtra("FORMID"));
        ActivityController<? extends WXPayEntryBaseActivity> c = payScreen(intent);
        // No WeChat on this device: the SDK says so and the screen tells the user.
        assertTrue(wxLogged("not installed") > 0);
        assertTrue(dialogText().contains("您的手机不支持微信支付"));
        // Coming back to the screen loads the prepay from the backend: 60 + 70 + 30 - 5 card - 10 bargain.
        c.pause().stop().restart().start().resume();
        Button pay = c.get().findViewById(R.id.btn_pay);
        Backend.waitFor(pay::isEnabled);
        assertEquals("支付145元", pay.getText().toString());
        pay.performClick();
        // The pay click sends exactly one request, which fails with no WeChat installed.
        assertEquals(1, wxLogged("sendReq failed"));
        // Even a success report from WeChat is checked with the backend, which never records a payment.
        SwipeRefreshLayout swipe = c.get().findViewById(R.id.swipeLayout);
        // Turned on by hand, so its turning off marks the end of the backend check that follows
        // the reply.
        swipe.setRefreshing(true);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        ((IWXAPIEventHandler) c.get()).onResp(resp);
        Backend.waitFor(() -> !swipe.isRefreshing());
        assertEquals("支付145元", pay.getText().toString());
        assertTrue(pay.isEnabled());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void payResultsAndSums() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.torlarex.app.provider.customer.debug.wxapi.WXPayEntryActivity.class).putExtra("FORMID", "10");
        WXPayEntryBaseActivity a = payScreen(intent).get();
        PayResp resp = new PayResp();
        // -2 is the SDK's cancel code and -1 its general failure code; each gets its own dialog.
        resp.errCode = -2;
        ((IWXAPIEventHandler) a).onResp(resp);
        assertTrue(dialogText().contains("支付已取消"));
        resp.errCode = -1;
        ((IWXAPIEventHandler) a).onResp(resp);
        assertTrue(dialogText().contains("支付失败"));
        // "stay on this page" reloads the bill
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "留在本页");
        Button pay = a.findViewById(R.id.btn_pay);
        Backend.waitFor(pay::isEnabled);

        // Sums: parts + labour + extras + system fees, less card discount and (only when bargained) the bargain.
        PayLayout panel = new PayLayout(a);
        Order o = order("10");
        // Without the bargain the 10 is not subtracted: 60 + 70 + 30 - 5 = 155.
        o.setHasBargain(0);
        assertEquals("155", panel.updateUi(o));
        // Once the card discount covers the sum, updateUi returns null and says by toast that no
        // payment is needed.
        o.getCost().setCardDiscount(500);
        assertNull(panel.updateUi(o));
        assertEquals("优惠券足够了,无需支付", ShadowToast.getTextOfLatestToast());

        // A paid order (status 11 and up) locks the button and closes the screen after a second.
        o.setStatus(13);
        a.updateOrderBill(o);
        assertFalse(pay.isEnabled());
        assertEquals("支付成功,即将返回订单页", ShadowToast.getTextOfLatestToast());
        // Advancing the looper one second runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }


    @Test
    public void bills() {
        // PersonPage's income figure opens the bill list with a plain intent.
        MyBillActivity a = Robolectric.buildActivity(MyBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBillActivity.class)).setup().get();
        TextView newBill = a.findViewById(R.id.tv_new_bill);
        Backend.waitFor(() -> newBill.getText().toString().equals("您有新的账单"));
        // Total income and the current figure come from the backend's bill summary.
        assertEquals("累计收入(元)：615.00", ((TextView) a.findViewById(R.id.tv_income_totel)).getText().toString());
        assertEquals("160.00", ((TextView) a.findViewById(R.id.tv_income_value)).getText().toString());
        RecyclerView flows = a.findViewById(R.id.recycle_bill_detail);
        // One list item besides the six flows, so the first flow sits at position 1.
        assertEquals(1 + 6, flows.getAdapter().getItemCount());
        // one flow
        row(flows, 1).findViewById(R.id.rela_bill_detail).performClick();
        SMonthBillDetailActivity flow = next(a, SMonthBillDetailActivity.class);
        TextView income = flow.findViewById(R.id.tv_singlemonth_income);
        // The flow detail loads its amount after opening, hence the wait.
        Backend.waitFor(() -> income.getText().toString().equals("160.00元"));
        // the generated bills, then one month
        a.findViewById(R.id.rela_new_bill).performClick();
        NewBillActivity nb = next(a, NewBillActivity.class);
        RecyclerView months = nb.findViewById(R.id.recycle_emonth_bill);
        Backend.waitFor(() -> months.getAdapter().getItemCount() == 1);
        View month = row(months, 0);
        // Month status 1, which billStatusAndFlowTypes shows maps to this text.
        assertEquals("确认中", ((TextView) month.findViewById(R.id.tv_emonth_adapter_status)).getText().toString());
        month.performClick();
        SingleMonthBillActivity single = next(nb, SingleMonthBillActivity.class);
        RecyclerView monthFlows = single.findViewById(R.id.recycle_singlemonth_bill_detail);
        // One item plus the month's three flows.
        Backend.waitFor(() -> monthFlows.getAdapter().getItemCount() == 1 + 3);
        assertEquals("295.00", ((TextView) single.findViewById(R.id.tv_singlemonth_income_value)).getText().toString());
    }

    @Test
    public void billStatusAndFlowTypes() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        PkgFettlerBill bill = new PkgFettlerBill();
        String[] status = {"确认中", "审核中", "转账中", "已完成"};
        // Statuses 1 to 4 map to the four texts in order.
        for (int s = 1; s <= 4; s++) {
            bill.setStatus(s);
            bill.showByStatus(tv.getContext(), tv);
            assertEquals(status[s - 1], tv.getText().toString());
        }
        // Status 0, outside 1 to 4, gets the last text, the same as 4.
        bill.setStatus(0);
        bill.showByStatus(tv.getContext(), tv);
        assertEquals("已完成", tv.getText().toString());

        PkgFettlerFlow f = new PkgFettlerFlow();
        String[] types = {"其他", "订单支付", "订单收款", "订单退款", "有奖任务", "违规处罚", "其他", "渠道订单分润", "渠道订单支付"};
        // Types 0 to 8; 0 and 6 share one text.
        for (int t = 0; t <= 8; t++) {
            f.setType(t);
            assertEquals(types[t], f.showByType());
        }
        f.setType(2);
        // The title joins the type text and a second text with a dash.
        assertEquals("订单收款-其他", f.showTitleByType());
        f.setAmount(12.5f);
        f.showByAmount(tv.getContext(), tv);
        // Positive amounts get a plus sign and two decimals: 12.5 becomes "+12.50"; negatives keep
        // their minus, -3 becomes "-3.00".
        assertEquals("+12.50", tv.getText().toString());
        f.setAmount(-3);
        f.showByAmount(tv.getContext(), tv);
        assertEquals("-3.00", tv.getText().toString());

        // A flow with an order opens it; task rewards (4) and channel shares (7) never link.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SMonthBillDetailActivity.class).putExtra("FLOWID", "f1");
        // Flow f1 loads from the backend and is related to order 11, so the related link shows and
        // opens that order.
        SMonthBillDetailActivity a = Robolectric.buildActivity(SMonthBillDetailActivity.class, it).setup().get();
        TextView related = a.findViewById(R.id.tv_singlemonth_related);
        Backend.waitFor(() -> related.getVisibility() == View.VISIBLE);
        related.performClick();
        assertEquals("11", ((Order) shadowOf(a).getNextStartedActivity().getSerializableExtra("form")).getId());
        // With FLOWID null nothing is loaded, so updateBill alone fills the screen.
        SMonthBillDetailActivity b = Robolectric.buildActivity(SMonthBillDetailActivity.class,
                new Intent(it).putExtra("FLOWID", (String) null)).setup().get();
        f.setType(7);
        f.setRelatedEventId("10");
        // Type 7 stays without a link even with a related id set; the amount is the -3 set
        // earlier, shown with the currency suffix.
        b.updateBill(f);
        assertEquals(View.GONE, b.findViewById(R.id.tv_singlemonth_related).getVisibility());
        assertEquals("-3.00元", ((TextView) b.findViewById(R.id.tv_singlemonth_income)).getText().toString());
    }


    @Test
    public void servicePoints() {
        ActivityController<ServicePointsActivity> c = Robolectric.buildActivity(ServicePointsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicePointsActivity.class)).setup();
        // Window focus is delivered by hand, since setup alone does not give the activity focus.
        c.windowFocusChanged(true);
        RecyclerView list = c.get().findViewById(R.id.recycle_sp);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Loading the list also updates the stored user's score to 92.
        assertEquals("92", AccountManager.getUser().getQualityScore());
        assertEquals("-3", ((TextView) row(list, 1).findViewById(R.id.tv_sp_adapter_score)).getText().toString());
        View first = row(list, 0);
        assertEquals("+2", ((TextView) first.findViewById(R.id.tv_sp_adapter_score)).getText().toString());
        first.findViewById(R.id.ll_sp_adapter).performClick();
        SpDetailActivity d = next(c.get(), SpDetailActivity.class);
        RecyclerView ops = d.findViewById(R.id.recycle_sp_detail);
        Backend.waitFor(() -> ops.getAdapter().getItemCount() == 3);
        // Before and after scores: the operations listed next add +3 + 1 - 2 = +2, which takes 90
        // to 92.
        assertEquals("90", ((TextView) d.findViewById(R.id.tv_sp_pre)).getText().toString());
        assertEquals("92", ((TextView) d.findViewById(R.id.tv_sp_current)).getText().toString());
        // increases first, then decreases
        assertEquals("按时上门 +3|客户好评 +1|超时报价 -2|", texts(row(ops, 0)) + texts(row(ops, 1)) + texts(row(ops, 2)));
    }


    @Test
    public void growProjectQrCodeAndShare() {
        User u = AccountManager.getUser();
        // This account has a referrer, so the extras below come from its stored fields.
        assertEquals(1, u.getHasRecommend());
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GrowProjectActivity.class)
                .putExtra("recommenderUrl", u.getRecommenderUrl()).putExtra("recommenderShareUrl", u.getRecommenderShareUrl())
                .putExtra("wxOrginId", u.getWxOrginId()).putExtra("WxPage", u.getWxPage()).putExtra("WxImageUrl", u.getWxImageUrl());
        GrowProjectActivity a = Robolectric.buildActivity(GrowProjectActivity.class, it).setup().get();
        TextView channel = a.findViewById(R.id.tv_income_channel);
        // Channel income appears once the backend's figures load.
        Backend.waitFor(() -> channel.getText().toString().equals("51.0元"));
        assertEquals("17次|3位|2位|", texts(a.findViewById(R.id.tv_income_prior)) + texts(a.findViewById(R.id.tv_share_benefit))
                + texts(a.findViewById(R.id.tv_priority_dispatch)));
        a.findViewById(R.id.btn_check_big).performClick();
        QrCodeActivity q = next(a, QrCodeActivity.class);
        // The share click is retried inside the wait until the sheet shows, since the QR code
        // loads in the background.
        Backend.waitFor(() -> {
            q.findViewById(R.id.btn_share).performClick();
            return dialogText().contains("分享给好友");
        });
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(sheet, "分享给好友");
        clickText(sheet, "分享到朋友圈");
        // One failed send for each of the two share options.
        assertEquals(2, wxLogged("sendReq failed"));
    }

    @Test
    public void growProjectWithoutQrCode() {
        // No extras, so the screen has no QR code address.
        GrowProjectActivity a = Robolectric.buildActivity(GrowProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrowProjectActivity.class)).setup().get();
        a.findViewById(R.id.btn_share).performClick();
        // Sharing without a QR code only shows a toast.
        assertEquals("二维码获取失败,请联系客服", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_check_big).performClick();
        // The big-view button opens no screen either.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
