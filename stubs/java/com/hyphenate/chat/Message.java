// Stand-in for the Hyphenate helpdesk SDK's Message (not served by Maven Central): a chat message with a
// sender, a receiver, a type, a text body (or an image's local URI) and string/boolean attributes (the push
// payload travels in the "em_apns_ext" attribute). Parcelable, so it can ride in an Intent.
package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.exceptions.HyphenateException;

public class Message implements Parcelable {

    public enum Type {
        TXT, IMAGE, VOICE, CMD
    }

    private final Type type;
    private String from;
    private String to;
    private EMTextMessageBody body;
    private String localUrl;
    private final Bundle attributes;

    private Message(Type type, Bundle attributes) {
        this.type = type;
        this.attributes = attributes;
    }

    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type, new Bundle());
        message.to = ChatClient.getInstance().getCurrentUserName();
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        Message message = new Message(Type.TXT, new Bundle());
        message.from = ChatClient.getInstance().getCurrentUserName();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** An image message for a picture on this device (its content URI or path). */
    public static Message createImageSendMessage(String localUrl, String to) {
        // In this stub an image message keeps only its local URI and gets no body, so getBody
        // gives null for it, unlike the SDK, where an image send message carries an image message
        // body.
        Message message = new Message(Type.IMAGE, new Bundle());
        message.from = ChatClient.getInstance().getCurrentUserName();
        message.to = to;
        message.localUrl = localUrl;
        return message;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** The body: an EMTextMessageBody for TXT messages, else null. */
    public Object getBody() {
        return body;
    }

    public void addBody(EMTextMessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, String value) {
        attributes.putString(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.putBoolean(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return attributes.getBoolean(key, defaultValue);
    }

    public String getStringAttribute(String key, String defaultValue) {
        return attributes.getString(key, defaultValue);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        String value = attributes.getString(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(body == null ? null : body.getMessage());
        dest.writeString(localUrl);
        dest.writeBundle(attributes);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Type type = Type.valueOf(in.readString());
            String from = in.readString();
            String to = in.readString();
            String text = in.readString();
            String localUrl = in.readString();
            Message message = new Message(type, in.readBundle(Message.class.getClassLoader()));
            message.from = from;
            message.to = to;
            message.body = text == null ? null : new EMTextMessageBody(text);
            message.localUrl = localUrl;
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
