/*
 * Holds three strings for contacting the customer: a title, the content and an SMS text. Each is
 * null until set, and the DoObject fields are inherited from the base.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

/**
 * 联系报修用户的提示：标题、内容和短信内容
 */
public class ContactUser extends DoObject {

    private String title;
    private String content;
    private String smsDetail;

    public ContactUser() {
    }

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

    public String getSmsDetail() {
        return smsDetail;
    }

    public void setSmsDetail(String smsDetail) {
        this.smsDetail = smsDetail;
    }
}
