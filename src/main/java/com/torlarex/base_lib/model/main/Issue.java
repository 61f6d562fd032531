/*
 * Names an issue and ties it to a Spu. getSpu creates and keeps an empty Spu when none is set, so
 * it never returns null.
 */
package com.torlarex.base_lib.model.main;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.model.general.DoObject;

public class Issue extends DoObject {

    private String      name;               //问题名称
    private Spu         spu;

    public Issue(){
    }

    public Issue(String id){
        // Hands the id to DoObject; name and spu stay unset.
        super(id);

    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Spu getSpu() {
        if(spu==null){
            spu = new Spu();
        }
        return spu;
    }

    public void setSpu(Spu spu) {
        this.spu = spu;
    }
}
