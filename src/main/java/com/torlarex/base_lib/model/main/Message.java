/*
 * Holds one entry of a message list: a title, the content and a text field, on top of what
 * DoObject holds.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

/**
 * 消息列表中的一条消息；dourl 是 DoUrl 的 JSON 文本
 */
public class Message extends DoObject {

    private String title;
    private String content;
    /**
     * Stored as an unparsed String, so turning it into a DoUrl, and handling bad text, falls to
     * the code that reads it.
     */
    private String dourl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDourl() {
        return dourl;
    }

    public void setDourl(String dourl) {
        this.dourl = dourl;
    }
}
