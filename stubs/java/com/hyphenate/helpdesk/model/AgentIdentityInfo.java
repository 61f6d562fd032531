// Stand-in for the Hyphenate helpdesk SDK's AgentIdentityInfo (not served by Maven Central): a card the chat sends with its
// messages; each setter keeps one field and returns the card.
package com.hyphenate.helpdesk.model;

public class AgentIdentityInfo extends ContentInfo {

    AgentIdentityInfo() {
    }

    public AgentIdentityInfo agentName(String agentName) {
        put("agentName", agentName);
        return this;
    }
}
