// Stand-in for the Hyphenate helpdesk SDK's VisitorTrack (not served by Maven Central): a card the chat sends with its
// messages; each setter keeps one field and returns the card.
package com.hyphenate.helpdesk.model;

public class VisitorTrack extends ContentInfo {

    VisitorTrack() {
    }

    public VisitorTrack title(String title) {
        put("title", title);
        return this;
    }

    public VisitorTrack price(String price) {
        put("price", price);
        return this;
    }

    public VisitorTrack desc(String desc) {
        put("desc", desc);
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        put("imageUrl", imageUrl);
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        put("itemUrl", itemUrl);
        return this;
    }
}
