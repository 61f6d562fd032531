/*
 * Holds one record of an order's progress stream: a title and a description on top of what
 * DoObject holds. It has getters and setters only.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

/**
 * 订单进度流中的一条记录
 */
public class OrderStream extends DoObject {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
