/*
 * Mutable album entry whose image list is exposed directly, so callers fill it through the getter.
 */
package com.torlarex.app.ui.imgchoose;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：名称、其中的图片路径、是否为当前选中的相册
 */
public class ImageFolder {
    private String folderName;
    /**
     * Never null: it is created with the object and there is no setter, so calling size() on it is
     * safe.
     */
    private List<String> imageList = new ArrayList<>();
    private boolean checked;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
