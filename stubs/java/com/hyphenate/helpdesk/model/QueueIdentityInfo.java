// Stand-in for the Hyphenate helpdesk SDK's QueueIdentityInfo (not served by Maven Central): a card the chat sends with its
// messages; each setter keeps one field and returns the card.
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo extends ContentInfo {

    QueueIdentityInfo() {
    }

    public QueueIdentityInfo queueName(String queueName) {
        put("queueName", queueName);
        return this;
    }
}
