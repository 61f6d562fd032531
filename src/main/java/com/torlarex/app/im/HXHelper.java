/*
 * Receives chat pushes for the app and turns them into EventBus events, sounds and system
 * notifications. onInit picks an app key by build type, starts ChatClient and UIProvider, and
 * registers msgListener. msgListener splits each batch by sender and routes it to onGGMessage,
 * onNewMessage or the UIProvider notifier. onNewMessage reads the PushExt JSON in the em_apns_ext
 * attribute and chooses what to post from its type and whether the app is in the foreground; type
 * 5 first asks the server through checkOrderState. Foreground events go through timerEvent, which
 * holds them until some activity is resumed.
 */
package com.torlarex.app.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.util.EasyUtils;
import com.torlarex.app.AppConfig;
import com.torlarex.app.ui.hx.HxLoginActivity;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.base_lib.event.AnnouncementEvent;
import com.torlarex.base_lib.event.BillHadCreated;
import com.torlarex.base_lib.event.FormStateChangeEvent;
import com.torlarex.base_lib.event.FormStateChangeEventRefresh;
import com.torlarex.base_lib.event.PrizeOrPunishEvent;
import com.torlarex.base_lib.event.hasServicePointEvent;
import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.model.enumtype.BuildType;
import com.torlarex.base_lib.model.general.PushExt;
import com.torlarex.base_lib.model.main.Announcement;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Order;
import com.torlarex.base_lib.utils.AppUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.NetworkUtils;
import com.torlarex.base_lib.utils.SoundUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 环信初始化
 */
public class HXHelper {


    private static HXHelper instance = null;
    private static HXNotifier notifier = null;

    private Context appContext = null;
    private Handler handler = new Handler();
    /**
     * Set to the current time at the start of every onMessage call, even for a null or empty
     * batch.
     */
    public static long receiverPushTime;
    Timer timer;
    TimerTask timerTask;

    /**
     * The three lists are reused and cleared at the start of each batch, so they only hold the
     * latest batch split by sender.
     */
    private List<Message> messages = new ArrayList<>();
    private List<Message> hxMessage = new ArrayList<>();
    private List<Message> ggMessage = new ArrayList<>();

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static HXHelper getInstance() {
        if (instance == null) {
            instance = new HXHelper();
        }
        return instance;
    }

    /**
     * Built once and kept in a static field. The first call passes appContext, so onInit must have
     * run before, because HXNotifier.init reads system services from it.
     */
    public HXNotifier getNotifier() {
        if (notifier == null) {
            notifier = new HXNotifier();
            notifier.init(appContext);
        }
        return notifier;
    }

    public boolean hasNotifier() {
        return notifier != null;
    }

    ChatManager.MessageListener msgListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> msgs) {
            receiverPushTime = System.currentTimeMillis();
            messages.clear();
            hxMessage.clear();
            ggMessage.clear();

            if (msgs != null && msgs.size() != 0) {
                for (Message message : msgs) {

                    Log.i("event", "onMessageReceived:" + message.getBody());
                    // Sender "10000" goes to messages, "10002" to hxMessage, and every other
                    // sender, including "10003", to ggMessage; onGGMessage later drops all but
                    // "10003".
                    if ("10000".equals(message.getFrom())) {
                        messages.add(message);
                    } else if ("10002".equals(message.getFrom())) {
                        hxMessage.add(message);
                    } else {
                        ggMessage.add(message);
                    }
                }
                // Every message in each group is handled in order. For example, three "10000"
                // messages lead to three onNewMessage calls.
                for (Message ggMsg : ggMessage) {
                    onGGMessage(ggMsg);
                }
                // Runs after every public message of the batch, so ggMessage entries are handled
                // first whatever their order in msgs.
                for (Message newMsg : messages) {
                    onNewMessage(newMsg);
                }
                //应用在前台且当前不是 HxConfig.isFrontAct 所指界面时，才弹出环信消息通知
                if (EasyUtils.isAppRunningForeground(appContext) && !HxConfig.isFrontAct(appContext)
                        && hxMessage.size() > 0) {
                    // The whole "10002" list of this batch goes to the UIProvider notifier in one
                    // call.
                    UIProvider.getInstance().getNotifier().onNewMesg(hxMessage);
                }
            }

        }

        @Override
        public void onCmdMessage(List<Message> msgs) {
        }

        @Override
        public void onMessageStatusUpdate() {
        }

        @Override
        public void onMessageSent() {
        }
    };

    /**
     * 环信初始化.
     */
    public synchronized boolean onInit(Context context) {
        // Synchronized, so overlapping callers cannot interleave setting appContext, the static
        // HxConfig.appkey and the client init.
        SoundUtil.init(context);
        appContext = context;
        ChatClient.Options options = new ChatClient.Options();
        // Release and debug builds each get their own key, and every other build type falls to the
        // test key. HxConfig.appkey is kept equal to the key passed to ChatClient.
        if (AppConfig.getInstance().getBuildType() == BuildType.release) {//正式版
            options.setAppkey("YOUR_ORG#YOUR_APP");
            HxConfig.appkey = "YOUR_ORG#YOUR_APP";
        } else if (AppConfig.getInstance().getBuildType() == BuildType.debug) {
            options.setAppkey("YOUR_ORG#YOUR_APP-dev");
            HxConfig.appkey = "YOUR_ORG#YOUR_APP-dev";
        } else {//测试版
            options.setAppkey("YOUR_ORG#YOUR_APP-test");
            HxConfig.appkey = "YOUR_ORG#YOUR_APP-test";
        }
        options.setTenantId("YOUR_TENANT_ID");

        boolean isSuccess = ChatClient.getInstance().init(appContext, options);
        // The UI provider and both listeners are registered only when ChatClient init succeeds,
        // and the same flag is returned to the caller.
        if (isSuccess) {
            UIProvider.getInstance().init(appContext);
            //点击通知时跳转到环信登录页
            UIProvider.getInstance().getNotifier().setNotificationInfoProvider(new Notifier.NotificationInfoProvider() {
                @Override
                public String getDisplayedText(Message message) {
                    // Only the launch intent carries a value; text, title and icon return null or
                    // 0.
                    return null;
                }

                @Override
                public String getLatestText(Message message, int fromUsersNum, int messageNum) {
                    return null;
                }

                @Override
                public String getTitle(Message message) {
                    return null;
                }

                @Override
                public int getSmallIcon(Message message) {
                    return 0;
                }

                @Override
                public Intent getLaunchIntent(Message message) {
                    return HxLoginActivity.createIntent(appContext, 0, 0);
                }
            });

            // 注册连接监听
            ChatClient.getInstance().addConnectionListener(new MyConnectionListener());

            ChatClient.getInstance().chatManager().addMessageListener(msgListener);
        }

        return isSuccess;
    }

    /**
     * Copies the three HXSetting invitation and receipt flags into a new EMOptions.
     */
    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        // 设置是否自动接受邀请
        options.setAcceptInvitationAlways(HXSetting.getAcceptInvitationAlways());
        // 设置是否需要已读回执
        options.setRequireAck(HXSetting.getRequireReadAck());
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(HXSetting.getRequireDeliveryAck());
        return options;
    }

    //处理公共通知
    private void onGGMessage(Message message) {
        // Acts only on text messages from "10003"; any other sender or message type is dropped
        // silently.
        if ("10003".equals(message.getFrom())) {
            if (message.getType() == Message.Type.TXT) {
                // Reads the em_apns_ext attribute, with an empty string as the default when it is
                // absent, and parses it into a PushExt.
                String id = message.getStringAttribute("em_apns_ext", "");
                PushExt pushExt = JsonUtil.string2T(id, PushExt.class, new PushExt());
                Log.e("event", "pushExt: " + pushExt.toString());
                // In the background the message becomes a system notification. In the foreground
                // it is mapped to an Announcement and posted once an activity is resumed.
                if (!AppUtil.isAppRunningForeground(appContext)) {
                    //发送通知
                    getNotifier().onNewMsg(message);
                } else {
                    //接公告的时候 更新最新一条
                    Announcement ann = new Announcement.Mapping().map(pushExt);
                    timerEvent(new AnnouncementEvent(ann));
                }
            }
        }
    }

    private void onNewMessage(Message message) {
        // Repeats the sender check, so this does nothing for messages from anyone but "10000";
        // non-text messages are ignored too.
        if ("10000".equals(message.getFrom())) {
            if (message.getType() == Message.Type.TXT) {
                String id = message.getStringAttribute("em_apns_ext", "");
                PushExt pushExt = JsonUtil.string2T(id, PushExt.class, new PushExt());
                Log.e("event", "pushExt: " + pushExt.toString());

                // Type 5 goes to the server check only while connected. Offline, a type 5 push
                // falls through the same type checks as every other type.
                if (pushExt.getType() == 5 && NetworkUtils.isConnected()) {
                    checkOrderState(message, pushExt);
                } else {
                    // The four checks below are independent, so one type can post several events.
                    // A type that is only TypeB posts a refresh here, matches none of the alert
                    // checks, and in the foreground then gets a deferred FormStateChangeEvent.
                    if (HxTypeUtils.isTypeA(pushExt.getType()) || HxTypeUtils.isTypeB(pushExt.getType())) {
                        EventBus.getDefault().post(new FormStateChangeEventRefresh(pushExt.getData(),
                                pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                    }

                    if (HxTypeUtils.prizeOrPunish(pushExt.getType())) {
                        EventBus.getDefault().post(new PrizeOrPunishEvent(pushExt.getData(),
                                pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                    }

                    if (HxTypeUtils.isBill(pushExt.getType())) {
                        EventBus.getDefault().post(new BillHadCreated(pushExt.getData(),
                                pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                    }

                    if (HxTypeUtils.isServicePoint(pushExt.getType())) {
                        EventBus.getDefault().post(new hasServicePointEvent(pushExt.getData(),
                                pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                    }

                    if (HxTypeUtils.isTypeA(pushExt.getType()) || HxTypeUtils.prizeOrPunish(pushExt.getType()) || HxTypeUtils.isBill(pushExt.getType())
                            || HxTypeUtils.isServicePoint(pushExt.getType())) {
                        getNotifier().viberateAndPlayTone(message, pushExt.getSoundName());

                        if (!AppUtil.isAppRunningForeground(appContext)) {
                            //发送通知
                            getNotifier().onNewMsg(message);
                        } else {
                            //订单推送时，等到有页面处于 onResume 后再分发事件
                            if (TextUtils.equals(pushExt.getDourlObject().getAction(), "do://jp/order")) {
                                timerEvent(new FormStateChangeEvent(pushExt.getData(),
                                        pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                            }
                        }
                    } else {
                        // Every other type posts an event only while the app is in the foreground.
                        // Here the first three checks are all false, so the reminder branch is
                        // never taken.
                        if (HxTypeUtils.isTypeA(pushExt.getType()) || HxTypeUtils.prizeOrPunish(pushExt.getType()) || HxTypeUtils.isBill(pushExt.getType())) {
                            reminderUser(message, pushExt);
                        } else {
                            // A background push of such a type posts nothing and gives no sound or
                            // notification.
                            if (AppUtil.isAppRunningForeground(appContext)) {
                                timerEvent(new FormStateChangeEvent(pushExt.getData(),
                                        pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 通知用户，铃声或者震动，同时更新UI
     */
    private void reminderUser(Message message, PushExt pushExt) {
        // Sound and vibration come first, in both foreground and background; HXNotifier throttles
        // them to once per second.
        getNotifier().viberateAndPlayTone(message, pushExt.getSoundName());

        if (!AppUtil.isAppRunningForeground(appContext)) {
            //发送通知
            getNotifier().onNewMsg(message);
        } else {
            //订单推送时，等到有页面处于 onResume 后再分发事件
            if (TextUtils.equals(pushExt.getDourlObject().getAction(), "do://jp/order")) {
                timerEvent(new FormStateChangeEvent(pushExt.getData(),
                        pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
            }
        }
    }

    /**
     * 查询新订单或惩罚 是否可显示
     */
    private void checkOrderState(final Message message, final PushExt pushExt) {
        // Asks the server about the push id and data. On error nothing is posted and the user is
        // not reminded.
        Network.excute(ReqFac2Order.checkOrderStuts(pushExt.getId(), pushExt.getData()), new Callback() {
            @Override
            public void onError(DoResponse doResponse, String msg) {

            }

            @Override
            public void onSucc(DoResponse doResponse, String text) {
                //返回 1 时刷新并提醒用户，否则以类型 -1 刷新
                if (Integer.parseInt(doResponse.getData()) == 1) {
                    EventBus.getDefault().post(new FormStateChangeEventRefresh(pushExt.getData(),
                            pushExt.getEm_push_title(), pushExt.getEm_push_content(), pushExt.getType()));
                    reminderUser(message, pushExt);

                } else {
                    EventBus.getDefault().post(new FormStateChangeEventRefresh(pushExt.getData(),
                            pushExt.getEm_push_title(), pushExt.getEm_push_content(), (byte) -1));
                }
            }

            @Override
            public void onAfter(DoResponse doResponse, String text) {

            }
        });
    }


    /**
     * Defers posting until ActManager reports a resumed activity. A new Timer checks at once and
     * then every 1100 ms. Example: if an activity resumes 3 s later, the checks at 0, 1100 and
     * 2200 ms fail and the event is posted at 3300 ms. While no activity is resumed, the timer
     * keeps polling. The post runs on the Timer's own thread, not the main thread.
     */
    private void timerEvent(final Object event) {

        // Each call gets its own local Timer, which the task cancels from inside run, so several
        // pending events poll independently; the timer and timerTask fields are not touched.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                if (ActManager.getOnResumeActivity() != null) {
                    this.cancel();
                    timer.cancel();
                    EventBus.getDefault().post(event);
                }
            }
        };
        timer.schedule(timerTask, 0, 1100);
    }


    /**
     * Only logs connects; disconnect errors are ignored.
     */
    private class MyConnectionListener implements ChatClient.ConnectionListener {

        @Override
        public void onConnected() {
            Log.d("MyConnectionListener", "onConnected: ");
        }

        @Override
        public void onDisconnected(int error) {
        }
    }

    /**
     * Returns the name of the running process whose pid equals pID, or null when none matches.
     * getApplicationInfo serves as a check. If it throws for the matching process, for instance
     * when the process name is not an installed package name, the exception is swallowed and null
     * is returned.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = appContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    /**
     * 展示通知dialog
     *
     * @param title   标题
     * @param content 文字
     * @param orderId 订单ID
     */
    private void showDialog(String title, String content, String orderId, byte type) {
        // Shows no dialog itself. It posts a FormStateChangeEvent at once on the caller's thread,
        // with orderId as the event data.
        Log.v("ActivityLife", "showDialog");
        EventBus.getDefault().post(new FormStateChangeEvent(orderId, title, content, type));
    }

}
