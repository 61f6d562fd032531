package com.torlarex.base_lib.model.general;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内跳转链接：动作(如 do://jp/order)和参数列表
 */
public class DoUrl extends DoObject {

    private String action;
    private List<String> paramList;

    public DoUrl() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Never null: an empty list is created and kept when none is set.
     */
    public List<String> getParamList() {
        if (paramList == null) {
            paramList = new ArrayList<>();
        }
        return paramList;
    }

    public void setParamList(List<String> paramList) {
        this.paramList = paramList;
    }
}
