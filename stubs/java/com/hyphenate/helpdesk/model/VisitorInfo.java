// Stand-in for the Hyphenate helpdesk SDK's VisitorInfo (not served by Maven Central): a card the chat sends with its
// messages; each setter keeps one field and returns the card.
package com.hyphenate.helpdesk.model;

public class VisitorInfo extends ContentInfo {

    VisitorInfo() {
    }

    public VisitorInfo name(String name) {
        put("name", name);
        return this;
    }

    public VisitorInfo nickName(String nickName) {
        put("nickName", nickName);
        return this;
    }

    public VisitorInfo phone(String phone) {
        put("phone", phone);
        return this;
    }

    public VisitorInfo companyName(String companyName) {
        put("companyName", companyName);
        return this;
    }

    public VisitorInfo qq(String qq) {
        put("qq", qq);
        return this;
    }
}
