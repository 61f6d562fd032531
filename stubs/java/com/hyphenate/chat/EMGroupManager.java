// Stand-in for the Hyphenate IM SDK's EMGroupManager (not usable: native libraries). The helpdesk account is
// in no group, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
