/*
 * Checks DoUrlUtils.doAction on JSON strings with action and paramList: which actions start which
 * screen with which URL extra, which are accepted without opening anything, and which input is
 * refused. run builds the JSON, asserts that doAction returns true, and returns the next intent
 * recorded on a bare Activity, or null when nothing was started.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torlarex.app.ui.bill.MyBillActivity;
import com.torlarex.app.ui.x5web.WebActivity;
import com.torlarex.app.utils.DoUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** How DoUrlUtils reads a do:// link (a DoUrl JSON) and which screen each action opens. */
@RunWith(RobolectricTestRunner.class)
public class DoUrlRulesTest {

    /**
     * A plain Activity is enough as host; its shadow records every activity doAction starts.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent run(String action, String... params) {
        StringBuilder list = new StringBuilder();
        // run("x", "a", "b") yields paramList ["a","b"]; the params are not escaped, so they must
        // contain no quotes.
        for (String p : params) list.append(list.length() == 0 ? "" : ",").append('"').append(p).append('"');
        assertTrue(DoUrlUtils.doAction(page, "{\"action\":\"" + action + "\",\"paramList\":[" + list + "]}"));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void actionsOpenTheirPages() {
        assertEquals("/notice/n1", run("do://jp/web", "/notice/n1").getStringExtra("startUrl"));
        // The stock parameter becomes part of the path: "s9" gives /stock/s9.
        assertEquals("/stock/s9", run("do://jp/stock", "s9").getStringExtra("startUrl"));
        // This action takes no parameter and maps to the /task page.
        assertEquals("/task", run("do://jp/fettler-job").getStringExtra("startUrl"));
        Intent rule = run("do://jp/punishment-fettler");
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("/punishment-rule", rule.getStringExtra("startUrl"));
        // The bill action opens a native screen, not WebActivity.
        assertEquals(MyBillActivity.class.getName(), run("do://jp/bill", "b2").getComponent().getClassName());
    }

    @Test
    public void knownOrUnknownActionsWithoutScreenAreTakenAndEmptyOnesNot() {
        for (String action : new String[]{"do://jp/store", "do://jp/fettler", "do://jp/update", "do://op/launch-order", "do://jp/quality"}) {
            // Each of these returns true, but no activity is started.
            assertNull(action, run(action, "1"));
        }
        // a web link without its address opens nothing (a toast says so) but still counts as handled
        assertNull(run("do://jp/web"));
        // Without an action, or with input that is not JSON, doAction returns false rather than
        // throwing.
        assertFalse(DoUrlUtils.doAction(page, "{\"paramList\":[\"1\"]}"));
        assertFalse(DoUrlUtils.doAction(page, "not json"));
    }
}
