package com.torlarex.base_lib.model.general;

import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.utils.StringUtil;

/**
 * 图片：存储名和访问地址
 */
public class Image extends DoObject {

    private String name;
    private String imageUrl;

    public Image() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Without an imageUrl the address is built from the name under the public resource address,
     * as Voice does.
     */
    public String getImageUrl() {
        if (StringUtil.isBlank(imageUrl) && StringUtil.isNotBlank(name)) {
            return AppConfigManager.getInstance().getPublicResourceUrl() + "/" + name;
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
