/*
 * Posts system notifications and plays sound and vibration for chat pushes. init must run first:
 * it stores the context, gets the notification, audio and vibrator services and, on Android O and
 * later, creates the "order_notify" channel that every notification is built on. onNewMsg drops
 * silent messages and respects the remind setting. sendNotification then counts messages and
 * distinct senders, asks notificationInfoProvider for the text, and posts under the single
 * notifyID, so each post replaces the last until reset clears the counts. A tap sends a broadcast
 * to NotifyClickReceiver carrying the message.
 */
package com.torlarex.app.im;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.PushExt;
import com.torlarex.base_lib.utils.HxUtils;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.SoundUtil;

import java.util.HashSet;

public class HXNotifier {

    /**
     * Supplies text, title, icon and launch intent from the message plus the counts of distinct
     * senders and of messages since the last reset.
     */
    public interface HXNotificationInfoProvider {
        String getDisplayedText(Message message, int fromUsersNum, int messageNum);
        String getTitle(Message message, int fromUsersNum, int messageNum);
        int getSmallIcon(Message message, int fromUsersNum, int messageNum);
        Intent getLaunchIntent(Message message, int fromUsersNum, int messageNum);
    }

    private static final String TAG = "notify";
    /**
     * Static, so every instance posts and cancels under the same id.
     */
    protected static int notifyID = 0x155; // start notification id
    protected static int foregroundNotifyID = 0x16D; // start notification id
    /**
     * Time in ms of the last tone or vibration attempt, used for the one-second throttle.
     */
    protected long lastNotifiyTime;

    protected Context appContext;
    protected String packageName;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected NotificationManager notificationManager = null;
    /**
     * Messages counted since the last reset; shown as the notification number.
     */
    protected int notificationNum = 0;
    /**
     * Distinct senders counted since the last reset. Only "10000" and "10003" are ever added, so
     * its size is at most 2.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected HXNotificationInfoProvider notificationInfoProvider;

    public HXNotifier() {
        notificationInfoProvider = new HXNotificationInfoProvider() {

            @Override
            public String getDisplayedText(Message message, int fromUsersNum,int messageNum) {
                Log.e("event", "getDisplayedText: " + message.getBody());
                String ticker = "";
                // Any sender count other than 1, or a sender other than "10000" and "10003", gives
                // only a count. Example: after pushes from both senders fromUsersNum stays 2, so a
                // third message reads "3条消息" until reset.
                if (fromUsersNum != 1 || !("10000".equals(message.getFrom())||"10003".equals(message.getFrom()))) {
                    Log.e("event", "else: " + messageNum + "条消息");
                    return messageNum + "条消息";
                }

                // Example: the third text push "hi" from "10000" alone gives "[3条] hi". For a
                // single message the prefix is left out.
                if (messageNum > 1) {
                    ticker = "[" + messageNum + "条] ";
                }

                switch (message.getType()) {
                    case TXT:
                        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                        String txtbodytext = txtBody.getMessage();
                        ticker += txtbodytext;
                        break;
                    case IMAGE:
                        ticker += " 发来一张图片";
                        break;
                    case VOICE:
                        ticker += " 发来一条语音";
                        break;
                    default:
                        ticker += " 发来一条消息";
                        break;
                }
                Log.e("event", "if: " + ticker);
                return ticker;
            }

            @Override
            public String getTitle(Message message, int fromUsersNum, int messageNum) {
                // you can update title here
                return AppConfig.getInstance().getAppName();
            }

            @Override
            public int getSmallIcon(Message message, int fromUsersNum, int messageNum) {
                // you can update icon here
                return R.mipmap.icon_applogo;
            }

            @Override
            public Intent getLaunchIntent(Message message, int fromUsersNum, int messageNum) {
                // The ext value read here is discarded; only a HyphenateException from reading it
                // is printed.
                if (fromUsersNum == 1) {
                    if (message.getType() == Message.Type.TXT) {
                        try {
                            String ext = message.getStringAttribute("em_apns_ext");
                            JsonUtil.string2JsonObject(ext).getString("doulr");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The returned intent comes from giveMainActivityIntent, which returns an empty
                // Intent whatever the order id.
                String id = message.getStringAttribute("em_apns_ext", "");
                PushExt pushExt = JsonUtil.string2T(id, PushExt.class, new PushExt());
                Intent intent = giveMainActivityIntent(pushExt.getData());

                return intent;
            }
        };
    }

    private Intent giveMainActivityIntent(String orderId) {
        return new Intent();
    }

    /**
     * Returns this, so it can be chained after the constructor, as HXHelper.getNotifier does.
     */
    public HXNotifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; the builder in sendNotification names the same
        // "order_notify" id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "order_notify";
            String channelName = "订单推送";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(notificationManager,channelId, channelName, importance);
        }
        packageName = appContext.getApplicationInfo().packageName;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        SoundUtil.init(appContext);

        return this;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager,String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        assert notificationManager != null;
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Restarts counting so the next notification shows 1 message, and removes the posted
     * notification when the manager is set.
     */
    public void reset() {
        notificationNum = 0;
        fromUsers.clear();
        if (notificationManager != null) {
            notificationManager.cancel(notifyID);
        }
    }

    /**
     * send if there's new message
     *
     * @param message
     */
    public synchronized void onNewMsg(Message message) {
        // Synchronized, so concurrent callers do not interleave updates to notificationNum and
        // fromUsers. Silent messages, or a remind setting other than 1, post nothing.
        Log.e("event", "onNewMsg: " + message.getBody());
        if (HxUtils.isSilentMessage(message)) {
            return;
        }

        if (AccountManager.getInstance().getEnableRemind() == 1) {
            Log.e("event", "onNewMsg: sendNotification" + message.getBody());
            sendNotification(message);
        }
    }

    public void viberateAndPlayTone(Message message, String soundName) {
        // A null message skips the silent check and goes straight to the throttle.
        if (message != null && HxUtils.isSilentMessage(message)) {
            return;
        }

        // Example: of tones at 0 ms and 600 ms only the first plays, and one at 1000 ms plays
        // again. The time is stamped only after the silent-ringer check passes.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }

        // skip when the ringer is silent
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        // Sound depends on the remind setting and vibration on the separate vibrate setting, so
        // either can be on alone.
        if (AccountManager.getInstance().getEnableRemind() == 1) {
            SoundUtil.play(soundName);
        }

        try {
            lastNotifiyTime = System.currentTimeMillis();
            if (AccountManager.getInstance().getEnableRemindVibrate() == 1) {
                // The pattern waits 0 ms, vibrates 180, pauses 80 and vibrates 120; a repeat of -1
                // plays it once.
                long pattern[] = {0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    protected void sendNotification(Message message) {
        Log.e("event", "sendNotification: " + message.getBody());
        sendNotification(message, true);
    }

    /**
     * With numIncrease false the notification is rebuilt from the current counts without counting
     * this message. Senders other than "10000" and "10003" are ignored.
     */
    protected void sendNotification(Message message, boolean numIncrease) {
        Log.e("event", "sendNotification: " + message.getBody());
        if ("10000".equals(message.getFrom())||"10003".equals(message.getFrom())) {
            try {
                if (numIncrease) {
                    notificationNum++;
                    fromUsers.add(message.getFrom());
                }
                // getDisplayedText gets the same arguments for the content text and for the
                // ticker, so both read the same.
                String summary = notificationInfoProvider.getDisplayedText(message, fromUsers.size(), notificationNum);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext,"order_notify")
                            .setSmallIcon(notificationInfoProvider.getSmallIcon(message, fromUsers.size(), notificationNum))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);
                    Intent intentClick = new Intent(appContext,NotifyClickReceiver.class);
                    intentClick.setAction(NotifyClickReceiver.NOTIFY_CLICK).putExtra(NotifyClickReceiver.PARAMS_MESSAGE,message);
                    // The request code is the fixed notifyID and FLAG_UPDATE_CURRENT is set, so
                    // one PendingIntent is reused and its extras are replaced by the latest
                    // message; a tap delivers the newest one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, notifyID,intentClick, PendingIntent.FLAG_UPDATE_CURRENT);

                    mBuilder.setContentTitle(notificationInfoProvider.getTitle(message, fromUsers.size(), notificationNum));

                    mBuilder.setTicker(notificationInfoProvider.getDisplayedText(message, fromUsers.size(), notificationNum));

                    mBuilder.setContentText(summary);

                    mBuilder.setContentIntent(pendingIntent);

                    mBuilder.setNumber(notificationNum);

                    Notification notification = mBuilder.build();


                // With both counts still zero, as when numIncrease is false right after reset,
                // nothing is posted. Any exception while building or posting is printed and
                // dropped.
                if  (fromUsers.size() != 0 && notificationNum != 0 ) {
                    Log.e("event", "notifyID: " + notifyID);
                    notificationManager.notify( notifyID, notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





}
