/*
 * Holds the fields of one person entry to display: name, phone, head image, and two extra text
 * strings for the right and bottom positions. Only the image getter guards against null; the
 * string getters may return null.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Image;

public class PageDo extends DoObject {

    private String name;
    private String phone;
    private Image head;
    private String rightText;
    private String bottomText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Image getHead() {
        // A missing head yields a new Image on each call without storing it, so changes made to
        // that default are not kept.
        return head == null ? new Image() : head;
    }

    public void setHead(Image head) {
        this.head = head;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }
}
