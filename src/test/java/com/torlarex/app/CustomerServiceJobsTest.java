/*
 * Drives CustomerActivity's three entries against BackendServer: the FAQ entry opens a WebActivity
 * URL, the admin entry lists admins and dials one, and the chat entry goes through HxLoginActivity
 * into ChatActivity. Robolectric only records the intents an activity starts, so each next screen
 * is built by hand from the intent that started() from PushJobsTest returns. Views are located by
 * their text with find. The ChatClient is logged out before and after every test so each chat test
 * logs in afresh.
 */
package com.torlarex.app;

import static com.torlarex.app.PushJobsTest.find;
import static com.torlarex.app.PushJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torlarex.app.ui.adminchoose.ChooseActivityAdmin;
import com.torlarex.app.ui.hx.ChatActivity;
import com.torlarex.app.ui.hx.CustomerActivity;
import com.torlarex.app.ui.hx.HxLoginActivity;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.x5web.WebActivity;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.base_lib.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The customer-service centre (FAQ page, call a company admin, chat with customer service). */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must run before login, and login must finish before the chat
        // client is touched.
        Backend.start();
        Backend.login();
        PushJobsTest.keepAppConfig();
        ChatClient.getInstance().logout(true, null);
    }

    @After
    public void tearDown() {
        ChatClient.getInstance().logout(true, null);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * listeners are attached.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Type 0 is the entry used from inside the app; CustomerActivity.LOGINENTER is the entry from
     * the login screen.
     */
    private CustomerActivity centre(int type) {
        return open(CustomerActivity.class, CustomerActivity.createIntent(app, type));
    }

    /** Logs in through HxLoginActivity and opens the chat it starts. */
    private ChatActivity chat(Intent login) {
        // HxLoginActivity logs in to the chat client and finishes; waiting for it to finish
        // ensures the ChatActivity intent has been recorded before started() reads it.
        HxLoginActivity l = open(HxLoginActivity.class, login);
        Backend.waitFor(l::isFinishing);
        return open(ChatActivity.class, started(ChatActivity.class));
    }

    @Test
    public void faqOpensTheCustomerServicePage() {
        centre(0).findViewById(R.id.normalQ).performClick();
        String url = started(WebActivity.class).getStringExtra("startUrl");
        // Only the path suffix is checked, so the base URL may vary.
        assertTrue(url.endsWith("/web/customer-service"));
    }

    @Test
    public void callAnAdminDialsThroughThePhoneApp() {
        centre(0).findViewById(R.id.concactAnim).performClick();
        ChooseActivityAdmin a = open(ChooseActivityAdmin.class, started(ChooseActivityAdmin.class));
        View root = a.getWindow().getDecorView();
        // The admin list loads from the backend asynchronously; one name appearing signals the
        // list has arrived, and the second name is looked up afterwards without waiting.
        Backend.waitFor(() -> find(root, "刘主管") != null);
        View row = find(root, "陈经理");
        // The click listener sits on the enclosing DoCombine row, not on the text view, so the
        // search climbs parents until it reaches that row.
        while (!(row instanceof DoCombine)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the backend's admin data for the clicked row, not from the app.
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void chatWithCustomerService() {
        centre(0).findViewById(R.id.contactCustomer).performClick();
        ChatActivity c = chat(started(HxLoginActivity.class));
        // The chat login uses the backend's user id, the same "u1" that LoginTest checks.
        assertEquals("u1", ChatClient.getInstance().getCurrentUserName());
        View root = c.getWindow().getDecorView();
        // The message input is taken to be the first EditText in the layout.
        firstEditText(root).setText("空调不制冷怎么办");
        find(root, "发送").performClick();
        // The sent message must appear in the list with its sender prefix.
        Backend.waitFor(() -> find(root, "我：空调不制冷怎么办") != null);
        Message reply = Message.createReceiveMessage(Message.Type.TXT);
        // A message from HxConfig.imservicenum arrives as if the customer-service account had sent
        // it, and should show with the service prefix.
        reply.setFrom(HxConfig.imservicenum);
        reply.addBody(new EMTextMessageBody("请先清洗滤网"));
        ChatClient.getInstance().chatManager().receiveMessages(Collections.singletonList(reply));
        Backend.waitFor(() -> find(root, "客服：请先清洗滤网") != null);
    }

    @Test
    public void fromTheLoginScreenChatsAsAVisitor() {
        // Entering from the login screen means no app account is used, so a visitor account is
        // created for the chat.
        centre(CustomerActivity.LOGINENTER).findViewById(R.id.contactCustomer).performClick();
        Intent login = started(HxLoginActivity.class);
        HxLoginActivity l = open(HxLoginActivity.class, login);
        Backend.waitFor(l::isFinishing);
        Intent chat = started(ChatActivity.class);
        assertEquals(HxConfig.visitorImService, chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        String visitor = SpUtil.loadString("hxlinshizhanghao", "");
        // The visitor name is stored under this preference key, is 32 characters long, and is the
        // name the chat client is logged in with.
        assertEquals(32, visitor.length());
        assertEquals(visitor, ChatClient.getInstance().getCurrentUserName());
        // The visitor's password is its own, kept beside it, not one shared by every account.
        assertNotEquals("123456", SpUtil.loadString("hxlinshimima", "123456"));
    }

    @Test
    public void serviceReplyOutsideTheChatIsNotifiedAndOpensIt() {
        centre(0).findViewById(R.id.contactCustomer).performClick();
        // The chat is closed so the reply below arrives while no chat screen is open.
        chat(started(HxLoginActivity.class)).finish();
        Message reply = Message.createReceiveMessage(Message.Type.TXT);
        reply.setFrom("10002");
        reply.addBody(new EMTextMessageBody("您的问题已处理"));
        ChatClient.getInstance().chatManager().receiveMessages(Collections.singletonList(reply));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected; a duplicate would keep the count at 2 and time
        // out.
        Backend.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Tapping the notification goes through HxLoginActivity, not straight to ChatActivity.
        assertEquals(HxLoginActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when the tree
     * has none.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The instanceof check in the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
