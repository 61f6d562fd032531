/*
 * Drives an order's quote through its screens against the local backend, and checks both the
 * totals shown and what the backend stores. One test builds a first quote from the order detail
 * screen. It goes through labour, then parts, then the summary, and ends on the feedback screen.
 * Another adds custom labour, a custom part and a cost with a photo, then submits. The third opens
 * the price details, edits a part's count and re-sends the quote. Each test runs after
 * OrderJobsTest.fresh(), Backend.start() and Backend.login(). Steps that depend on a backend reply
 * go through Backend.waitFor with a condition.
 */
package com.torlarex.app;

import static com.torlarex.app.OrderJobsTest.back;
import static com.torlarex.app.OrderJobsTest.bottom;
import static com.torlarex.app.OrderJobsTest.decor;
import static com.torlarex.app.OrderJobsTest.detail;
import static com.torlarex.app.OrderJobsTest.dialogWith;
import static com.torlarex.app.OrderJobsTest.has;
import static com.torlarex.app.OrderJobsTest.next;
import static com.torlarex.app.OrderJobsTest.order;
import static com.torlarex.app.OrderJobsTest.tap;
import static com.torlarex.app.OrderJobsTest.tapDialog;
import static com.torlarex.app.OrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.oss.OssUtils;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.feedback.FeedbackActivity;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.app.ui.newoffer.NewAddPartActivity;
import com.torlarex.app.ui.newoffer.NewAddRproActivity;
import com.torlarex.app.ui.newoffer.NewFirstOfferPriceActivity;
import com.torlarex.app.ui.offerprice.OfferPriceActivity1;
import com.torlarex.app.ui.pricedetail.OrderPriceDetailActivity;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.ui.widget.addpart.AddCostActivity;
import com.torlarex.app.ui.widget.addpart.AddPartActivity;
import com.torlarex.app.ui.widget.addpart.AddRprojectActivity;
import com.torlarex.base_lib.model.main.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** The quote of an order in repair, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

    @Before
    public void setUp() throws Exception {
        OrderJobsTest.fresh();
        Backend.start();
        Backend.login();
    }

    /**
     * Looks the id up under the activity's decor view. A missing id or a view that is not a
     * TextView fails with an exception, not a null.
     */
    static String text(Activity a, int id) {
        return text(decor(a), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first view inside root (breadth first) that matches. */
    static View first(View root, Predicate<View> match) {
        // The list is both the queue and the visited record. It is walked by index because
        // children are appended while it is read. For a root with children A and B, where A holds
        // C, the test order is root, A, B, C.
        List<View> all = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (match.test(v)) return v;
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        // Reaching the end of the queue fails the calling test.
        throw new AssertionError("not shown");
    }

    /** The image showing the picture. */
    static View icon(Activity a, int resId) {
        // The shadow drawable records the resource it was created from. ImageViews with no
        // drawable are skipped before that lookup.
        return first(decor(a), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == resId);
    }

    /** Idles until the pages and lists of a catalogue screen have loaded. */
    static void settle() {
        // Advances the main looper's clock by 500 ms and runs every task that falls due within it,
        // such as delayed page or list loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the view with the id that sits in the same row as the shown text. */
    static void tapInRow(Activity a, String rowText, int id) {
        View root = decor(a);
        OrderJobsTest.layout(root);
        View v = OrderJobsTest.find(root, rowText);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        tap(v.findViewById(id), null);
    }

    /**
     * Writes into the plain EditText wrapped by the DoEditText, not into the wrapper.
     */
    static void type(Activity a, int id, String text) {
        ((DoEditText) a.findViewById(id)).getEditText().setText(text);
    }

    /** First quote: repaired, labour by category and by search, a part from another category twice, submit. */
    @Test
    public void offerFirstQuote() {
        OrderDetailActivity a = detail("8");
        tap(a, "提交报价");
        NewFirstOfferPriceActivity w = next(a, NewFirstOfferPriceActivity.class);
        // The quote screen opens with a total of 30 before any item is picked.
        assertEquals("共计:30元", text(w, R.id.tvTotlePrice));
        w.findViewById(R.id.cb_repaired).performClick();
        w.findViewById(R.id.btnNext).performClick();

        NewAddRproActivity r = next(w, NewAddRproActivity.class);
        // Both settles and checks on each poll, because the catalogue fills in only after delayed
        // main-looper work.
        Backend.waitFor(() -> { settle(); return has(decor(r), "更换温控器"); });
        tap(r, "更换温控器");
        View rCart = r.findViewById(R.id.carLayout);
        assertEquals("工费:70元", text(rCart, R.id.tvPrice));
        tap(icon(r, R.mipmap.new_icon_search), null);
        ((TextView) r.findViewById(R.id.dosearch).findViewById(R.id.etInput)).setText("检测");
        tap(r, "搜索");
        View found = r.findViewById(R.id.searchLayout);
        Backend.waitFor(() -> has(found, "冰箱检测"));
        tap(found, "冰箱检测");
        // After the searched item is added, the labour cart's grand total reads 100.
        assertEquals("共计:100元", text(rCart, R.id.tvTotlePrice));
        tap(rCart, "下一步");

        NewAddPartActivity p = next(r, NewAddPartActivity.class);
        Backend.waitFor(() -> { settle(); return has(decor(p), "冰箱温控器"); });
        tap(p, "全部");
        // "全部" opens the category sheet as a dialog, and the new category is picked inside that
        // dialog's window.
        tap(dialogWith("空调").getWindow().getDecorView(), "空调"); // SpuBottomSheet
        Backend.waitFor(() -> { settle(); return has(decor(p), "空调遥控器"); });
        tap(p, "空调遥控器");
        tap(p.findViewById(R.id.vpPages), "1.0");
        tap(p, "3");
        tap(p, "确定");
        View pCart = p.findViewById(R.id.carLayout);
        assertEquals("材料费:135元", text(pCart, R.id.tvPrice));
        // The parts cart adds its 135 of parts to the 100 carried over from labour, giving 235.
        assertEquals("共计:235元", text(pCart, R.id.tvTotlePrice));
        tap(pCart, "下一步");

        OfferPriceActivity1 o = next(p, OfferPriceActivity1.class);
        assertEquals("总价:235元", text(o, R.id.tvSalePrice));
        back(r, p);
        back(w, r);
        back(a, w);
        tap(o, "提交报价");
        // peekNextStartedActivity only watches for the start without consuming it.
        // getNextStartedActivity then takes the intent so its target can be checked.
        Backend.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
        // Reloads the detail screen. The bottom bar offering "修改报价单" shows the quote now exists,
        // and the price layout shows the same 235/135/100 split.
        a.onRefresh();
        Backend.waitFor(() -> bottom(a).contains("修改报价单"));
        assertTrue(texts(a.findViewById(R.id.priceLayout)).containsAll(Arrays.asList("235元", "135元", "100元")));
    }

    /** A custom labour item, a custom part and another cost with its photo are added to the quote and sent with it. */
    @Test
    public void customItemsAndCost() throws Exception {
        OssUtils.setOssService(null); // the storage client is kept in a static: make it in this test's app
        // Opens the summary screen directly with order "8", skipping the detail, labour and parts
        // screens.
        OfferPriceActivity1 o = Robolectric.buildActivity(OfferPriceActivity1.class,
                OfferPriceActivity1.createIntent(RuntimeEnvironment.getApplication(), order("8"))).setup().get();
        o.findViewById(R.id.cb_repaired).performClick();
        // Checking "repaired" brings up a notice dialog, which must be dismissed before the rows
        // can be tapped.
        tapDialog("我知道了");

        tapInRow(o, "工费", R.id.btn_edit);
        tapDialog("添加自定义工费");
        AddRprojectActivity ar = next(o, AddRprojectActivity.class);
        type(ar, R.id.etName, "更换门封");
        type(ar, R.id.etPrice, "80");
        type(ar, R.id.etUnit, "次");
        type(ar, R.id.etNum, "1");
        // Picks the three-month warranty, which is later checked as 90 days on the stored labour
        // item.
        tap(ar, "3个月");
        tap(ar, "提交");
        // Submitting closes the add screen, so finishing marks that the item was accepted.
        Backend.waitFor(ar::isFinishing);
        back(o, ar);

        tapInRow(o, "材料费", R.id.btn_edit);
        tapDialog("添加自定义材料费");
        AddPartActivity ap = next(o, AddPartActivity.class);
        type(ap, R.id.etName, "门封条(加厚)");
        type(ap, R.id.etPrice, "47.5");
        type(ap, R.id.etUnit, "条");
        type(ap, R.id.etNum, "2");
        tap(ap, "提交");
        Backend.waitFor(ap::isFinishing);
        back(o, ap);

        tapInRow(o, "其他费用", R.id.btn_edit);
        AddCostActivity ac = next(o, AddCostActivity.class);
        type(ac, R.id.et_project, "停车费");
        type(ac, R.id.et_price, "10");
        tap(first(ac.findViewById(R.id.img_box), View::hasOnClickListeners), null); // the add-photo cell
        Intent choose = shadowOf(ac).getNextStartedActivity();
        assertEquals(ImgChooseActivity.class.getName(), choose.getComponent().getClassName());
        // Stands in for the image picker. A 64×64 PNG is written to the cache, and its path is
        // returned under "pathList" in a Bundle stored as the "bundle" extra with RESULT_OK.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ticket.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        Bundle picked = new Bundle();
        picked.putStringArrayList("pathList", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(ac).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle", picked));
        // Runs the main-looper work queued by the delivered result, so the photo is attached
        // before "确定" is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ac, "确定");
        Backend.waitFor(ac::isFinishing);
        back(o, ac);

        assertEquals("总价:185元", text(o, R.id.tvSalePrice)); // 80 + 2 x 47.5 + 10
        tap(o, "提交报价");
        // Polls the backend copy of order "8" until its status is 9. Only then are the stored bill
        // lists read.
        Backend.waitFor(() -> order("8").getStatus() == 9);
        Order quoted = order("8");
        assertEquals("更换门封", quoted.getRprojectBillList().get(0).getName());
        assertEquals(90, quoted.getRprojectBillList().get(0).getWarrantyDay()); // three months, in days
        assertEquals("门封条(加厚)", quoted.getPartBillList().get(0).getName());
        assertEquals("停车费", quoted.getAdditionBillList().get(0).getName());
        assertEquals(1, quoted.getAdditionBillList().get(0).getImageList().size());
    }

    /** The price panel opens the price details; the quote is modified (+, +, − on a part) and sent again. */
    @Test
    public void priceDetailsThenModify() {
        OrderDetailActivity a = detail("9");
        a.findViewById(R.id.pricePanel).performClick();
        OrderPriceDetailActivity d = next(a, OrderPriceDetailActivity.class);
        OrderJobsTest.layout(decor(d));
        assertTrue(texts(decor(d)).containsAll(Arrays.asList("R22冷媒", "空调加氟")));
        tap(d, "修改报价单");
        OfferPriceActivity1 o = next(d, OfferPriceActivity1.class);
        assertEquals("总价:300元", text(o, R.id.tvSalePrice));
        tapInRow(o, "R22冷媒", R.id.tvAdd);
        tapInRow(o, "R22冷媒", R.id.tvAdd);
        tapInRow(o, "R22冷媒", R.id.tvReduce);
        // Two adds and one remove leave one extra unit: 300 + 120 + 120 − 120 = 420, so each unit
        // of this part counts 120 in the total.
        assertEquals("总价:420元", text(o, R.id.tvSalePrice));
        tap(o, "修改报价");
        Backend.waitFor(o::isFinishing);
        back(d, o);
        back(a, d);
        Backend.waitFor(() -> texts(a.findViewById(R.id.priceLayout)).contains("420元"));
        // Sending the modified quote raises the stored quote version to "2".
        assertEquals("2", order("9").getQuoteVersion());
    }
}
