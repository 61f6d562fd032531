// Stand-in for the Hyphenate IM SDK's EMChatManager (not usable: native libraries). Conversations live in
// memory in ChatManager already, so loading them from the local database has nothing to do.
package com.hyphenate.chat;

public class EMChatManager {

    public void loadAllConversations() {
    }
}
