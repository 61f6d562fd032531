// Stand-in for the Hyphenate helpdesk SDK's ContentFactory (not served by Maven Central): makes empty cards.
// The argument (an existing card's content in the SDK) is not used by the app, which always passes null.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    public static VisitorInfo createVisitorInfo(String content) {
        return new VisitorInfo();
    }

    public static AgentIdentityInfo createAgentIdentityInfo(String content) {
        return new AgentIdentityInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(String content) {
        return new QueueIdentityInfo();
    }

    public static OrderInfo createOrderInfo(String content) {
        return new OrderInfo();
    }

    public static VisitorTrack createVisitorTrack(String content) {
        return new VisitorTrack();
    }
}
