/*
 * Joins the bodies of every PDU in an SMS broadcast into one text and passes the first run of
 * exactly six digits to the listener. Nothing is reported if no listener is set, if the extras or
 * "pdus" are missing, or if no such run is found.
 */
package com.torlarex.app.ui.smsveitify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取收到的短信，从中取出 6 位验证码交给监听者
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * The lookarounds reject six digits that sit inside a longer number: "1234567" does not match,
     * while "code 123456." yields "123456".
     */
    private static final Pattern CAPTCHA = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
    private MessageListener messageListener;

    public interface MessageListener {
        void onReceived(String message);
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without a listener the message is not parsed at all.
        if (bundle == null || messageListener == null) return;
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) return;
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several PDUs, so a code that spans parts still matches once they
        // are joined in order.
        for (Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
            body.append(sms.getMessageBody());
        }
        Matcher matcher = CAPTCHA.matcher(body);
        if (matcher.find()) {
            messageListener.onReceived(matcher.group());
        }
    }
}
