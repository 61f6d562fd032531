/*
 * Keeps only a display name; every other field comes from DoObject.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

/**
 * 放弃/取消订单的理由
 */
public class Reason extends DoObject {

    private String name;

    public Reason() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
