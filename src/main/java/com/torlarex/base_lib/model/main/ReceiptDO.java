/*
 * Holds a receipt's text content and its attached images, extending DoObject.
 */
package com.torlarex.base_lib.model.main;

import android.support.annotation.NonNull;

import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 回执单对象
 */
public class ReceiptDO extends DoObject {

    private String content;

    private List<Image> imgList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * When imgList is null, a new empty list is returned without being stored, so items added to
     * it are not kept; images are attached only through setImgList.
     */
    @NonNull
    public List<Image> getImgList() {
        return imgList == null ? new ArrayList<>() : imgList;
    }

    public void setImgList(List<Image> imgList) {
        this.imgList = imgList;
    }
}
