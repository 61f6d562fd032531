// Part of the stand-in for the Hyphenate helpdesk model classes (not served by Maven Central): the named text
// fields a visitor/queue/agent/order/track card carries; Serializable so the cards ride in an Intent.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

abstract class ContentInfo implements Serializable {

    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    void put(String name, String value) {
        fields.put(name, value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
