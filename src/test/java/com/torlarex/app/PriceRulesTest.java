package com.torlarex.app;

import static com.torlarex.app.OrderJobsTest.back;
import static com.torlarex.app.OrderJobsTest.decor;
import static com.torlarex.app.OrderJobsTest.detail;
import static com.torlarex.app.OrderJobsTest.has;
import static com.torlarex.app.OrderJobsTest.next;
import static com.torlarex.app.OrderJobsTest.order;
import static com.torlarex.app.OrderJobsTest.tap;
import static com.torlarex.app.OrderJobsTest.tapDialog;
import static com.torlarex.app.QuoteJobsTest.settle;
import static com.torlarex.app.QuoteJobsTest.tapInRow;
import static com.torlarex.app.QuoteJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.newoffer.NewAddPartActivity;
import com.torlarex.app.ui.newoffer.NewAddRproActivity;
import com.torlarex.app.ui.newoffer.NewFirstOfferPriceActivity;
import com.torlarex.app.ui.offerprice.OfferPriceActivity1;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The sums the quote screens show and the rules the first-quote wizard branches on. */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {

    @Before
    public void setUp() throws Exception {
        OrderJobsTest.fresh();
        Backend.start();
        Backend.login();
    }

    /**
     * Personal order 7 after "finish repair" (fees: 上门费 30 chosen, 夜间服务费 20 type 1 not chosen): marking it repaired
     * drops the first fee, labour counts only while repaired, the type-1 fee cannot be charged on a repaired order, and
     * a not-repaired quote goes straight to the parts with the labour dropped.
     */
    @Test
    public void wizardSumsFollowRepairedAndFees() throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(Backend.API + "/order/7/finish-fix")
                .put(new FormBody.Builder().add("locationX", "114.055").add("locationY", "22.556").build())
                .header("token", AccountManager.getInstance().getToken()).build()).execute().close();
        OrderDetailActivity a = detail("7");
        tap(a, "提交报价");
        NewFirstOfferPriceActivity w = next(a, NewFirstOfferPriceActivity.class);
        assertEquals("基本费:30元", text(w, R.id.tvPrice));
        w.findViewById(R.id.cb_repaired).performClick();
        assertEquals("基本费:0元", text(w, R.id.tvPrice));

        w.findViewById(R.id.btnNext).performClick();
        NewAddRproActivity r = next(w, NewAddRproActivity.class);
        Backend.waitFor(() -> { settle(); return has(decor(r), "空调加氟"); });
        tap(r, "空调加氟");
        r.onBackPressed();
        back(w, r);
        assertEquals("共计:150元", text(w, R.id.tvTotlePrice));

        tapInRow(w, "夜间服务费(20元)", R.id.cb_travel_cost);
        tapDialog("我知道了");
        assertEquals("共计:150元", text(w, R.id.tvTotlePrice));

        w.findViewById(R.id.cb_repaired).performClick();
        tapDialog("切换");
        assertEquals("共计:0元", text(w, R.id.tvTotlePrice));
        tapInRow(w, "上门费(30元)", R.id.cb_travel_cost);
        assertEquals("共计:30元", text(w, R.id.tvTotlePrice));

        w.findViewById(R.id.btnNext).performClick();
        NewAddPartActivity p = next(w, NewAddPartActivity.class);
        Order handedOn = (Order) p.getIntent().getSerializableExtra("form");
        assertEquals(0, handedOn.getRprojectBillList().size());
        assertEquals(0, handedOn.getCompleteRepaired());
    }

    /** Modifying order 9's quote as not repaired leaves the labour out of the sum and of the quote sent. */
    @Test
    public void notRepairedQuoteLeavesOutLabour() {
        OrderDetailActivity a = detail("9");
        tap(a, "修改报价单");
        OfferPriceActivity1 o = next(a, OfferPriceActivity1.class);
        assertEquals("总价:300元", text(o, R.id.tvSalePrice)); // part 120 + labour 150 + fee 30
        o.findViewById(R.id.cb_repaired).performClick();
        tapDialog("切换");
        assertEquals("总价:150元", text(o, R.id.tvSalePrice));
        assertTrue(has(decor(o), "未修好该订单不能添加"));
        tap(o, "修改报价");
        Backend.waitFor(o::isFinishing);
        Order quoted = order("9");
        assertEquals(0, quoted.getCompleteRepaired());
        assertEquals(0, quoted.getRprojectBillList().size());
        assertEquals("150.00", quoted.getTotalCost());
    }
}
