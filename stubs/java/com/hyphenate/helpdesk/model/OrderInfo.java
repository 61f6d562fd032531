// Stand-in for the Hyphenate helpdesk SDK's OrderInfo (not served by Maven Central): a card the chat sends with its
// messages; each setter keeps one field and returns the card.
package com.hyphenate.helpdesk.model;

public class OrderInfo extends ContentInfo {

    OrderInfo() {
    }

    public OrderInfo title(String title) {
        put("title", title);
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        put("orderTitle", orderTitle);
        return this;
    }

    public OrderInfo price(String price) {
        put("price", price);
        return this;
    }

    public OrderInfo desc(String desc) {
        put("desc", desc);
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        put("imageUrl", imageUrl);
        return this;
    }

    public OrderInfo itemUrl(String itemUrl) {
        put("itemUrl", itemUrl);
        return this;
    }
}
