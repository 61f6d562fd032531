/*
 * Generic page holder. T is the whole list type, for example Data<List<Brand>>, and total is an
 * int that defaults to 0.
 */
package com.torlarex.base_lib.model.main;

/**
 * 分页列表：{"list":[...], "total":N}
 */
public class Data<T> {

    private T list;
    private int total;

    public Data() {
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
