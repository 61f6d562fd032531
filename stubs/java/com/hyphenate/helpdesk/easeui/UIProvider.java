// Stand-in for the Hyphenate helpdesk easeui UIProvider (not served by Maven Central): holds the UI kit's
// Notifier.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider instance = new UIProvider();

    private Notifier notifier;

    public static UIProvider getInstance() {
        return instance;
    }

    public void init(Context context) {
        notifier = new Notifier(context.getApplicationContext());
    }

    public Notifier getNotifier() {
        return notifier;
    }
}
