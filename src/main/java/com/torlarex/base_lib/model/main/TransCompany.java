/*
 * Holds a name and an integer transable code for one company entry, extending DoObject; both are
 * stored and returned unchanged.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

public class TransCompany extends DoObject{
    private String name;
    private int transable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTransable() {
        return transable;
    }

    public void setTransable(int transable) {
        this.transable = transable;
    }
}
