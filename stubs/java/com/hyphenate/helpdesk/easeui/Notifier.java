// Stand-in for the Hyphenate helpdesk easeui Notifier (not served by Maven Central): posts one status-bar
// notification for a batch of new messages, taking title, text, icon and tap intent from the app's
// NotificationInfoProvider where it gives them (null/0 = the kit's default: app name, message text, app icon,
// launcher intent).
package com.hyphenate.helpdesk.easeui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Notifier {

    private static final String CHANNEL_ID = "kefu_message";
    private static final int NOTIFY_ID = 0x174;

    private final Context context;
    private final NotificationManager manager;
    private NotificationInfoProvider provider;

    Notifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息",
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        this.provider = provider;
    }

    public synchronized void onNewMesg(List<Message> messages) {
        if (messages.isEmpty()) {
            return;
        }
        Set<String> fromUsers = new HashSet<>();
        for (Message message : messages) {
            fromUsers.add(message.getFrom());
        }
        Message last = messages.get(messages.size() - 1);
        String title = provider == null ? null : provider.getTitle(last);
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        String text = provider == null ? null : provider.getLatestText(last, fromUsers.size(), messages.size());
        if (text == null && provider != null) {
            text = provider.getDisplayedText(last);
        }
        if (text == null) {
            text = last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "[新消息]";
            if (messages.size() > 1) {
                text = "[" + messages.size() + "条] " + text;
            }
        }
        int icon = provider == null ? 0 : provider.getSmallIcon(last);
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        Intent intent = provider == null ? null : provider.getLaunchIntent(last);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setNumber(messages.size())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public interface NotificationInfoProvider {
        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        String getTitle(Message message);

        int getSmallIcon(Message message);

        Intent getLaunchIntent(Message message);
    }
}
