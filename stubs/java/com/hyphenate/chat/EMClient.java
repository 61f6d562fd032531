// Stand-in for the Hyphenate IM SDK's EMClient (the served hyphenate-chat loads native libraries; the IM
// service can't be had here). The helpdesk ChatClient runs over this one IM connection, so connection state
// and logout are ChatClient's.
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return ChatClient.getInstance().isConnected();
    }

    /** Ends the session at once; returns 0, the SDK's "no error". */
    public int logout(boolean unbindToken) {
        ChatClient.getInstance().logout(unbindToken, null);
        return 0;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
