// Stand-in for the Hyphenate helpdesk easeui IntentBuilder (not served by Maven Central): builds the Intent
// that opens the app's chat activity with the chat's settings as extras (the activity hands them to its
// ChatFragment, which also reads them from the activity's Intent).
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {

    public static final String EXTRA_SERVICE_IM_NUMBER = "im_service_number";
    public static final String EXTRA_TITLE_NAME = "title_name";
    public static final String EXTRA_SHOW_NICK = "show_user_nick";
    public static final String EXTRA_VISITOR_INFO = "visitor_info";
    public static final String EXTRA_QUEUE_INFO = "queue_info";
    public static final String EXTRA_BUNDLE = "bundle";

    private final Context context;
    private final Intent extras = new Intent();
    private Class<? extends Activity> targetClass;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo info) {
        extras.putExtra(EXTRA_VISITOR_INFO, info);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        extras.putExtra(EXTRA_SERVICE_IM_NUMBER, number);
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queue) {
        extras.putExtra(EXTRA_QUEUE_INFO, queue);
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        extras.putExtra(EXTRA_TITLE_NAME, titleName);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        extras.putExtra(EXTRA_SHOW_NICK, show);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        extras.putExtra(EXTRA_BUNDLE, bundle);
        return this;
    }

    public Intent build() {
        return new Intent(context, targetClass).putExtras(extras);
    }
}
