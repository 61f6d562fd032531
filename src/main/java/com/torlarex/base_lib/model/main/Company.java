/*
 * Holds a company's identity, its images, several integer switches and an isFromSpw flag. The
 * licence and logo getters create an empty Image on first read and keep it. Callers can therefore
 * chain on them without null checks, and later reads return that same object. The other accessors
 * pass their values through unchanged. Device uses this class for both its company and its
 * provider.
 */
package com.torlarex.base_lib.model.main;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Image;

public class Company extends DoObject {

    private int         type;
    private String      num;
    private String      name;       /// 公司名称
    private String      shortname;  ///公司简称
    private String      prefix;    ///分公司前缀
    private Image       licence;    ///营业执照
    private Image       logo;       ///公司logo
    private String      description; ///公司说明介绍
    /**
     * needRepair and offerRepair are plain ints with no meaning given to them in this class; the
     * code only stores and returns them.
     */
    private int         needRepair;


    private int         offerRepair;


    /**
     * These three switches are read and written only through their own accessors, and nothing here
     * checks their range.
     */
    private int         enableAstCate;///启用资产类别
    private int         enableSpuCate;///启用类别名称
    private int         enableZone;///启用区域管理

    /**
     * The boolean accessors are named isFromSpw and setFromSpw, not getIsFromSpw.
     */
    private boolean     isFromSpw;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    @Nullable
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }


    public Image getLicence() {
        // A missing licence is replaced by a new empty Image, which is stored. A caller that edits
        // the returned Image is therefore editing this company's licence.
        if(licence==null){
            licence = new Image();
        }
        return licence;
    }

    public void setLicence(Image licence) {
        this.licence = licence;
    }

    public Image  getLogo() {
        // Works the same way as getLicence. After setLogo(null), the next read creates a fresh
        // empty Image.
        if(logo==null){
            logo = new Image();
        }
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNeedRepair() {
        return needRepair;
    }

    public void setNeedRepair(int needRepair) {
        this.needRepair = needRepair;
    }

    public int getOfferRepair() {
        return offerRepair;
    }

    public void setOfferRepair(int offerRepair) {
        this.offerRepair = offerRepair;
    }

    public int getEnableZone() {
        return enableZone;
    }

    public void setEnableZone(int enableZone) {
        this.enableZone = enableZone;
    }

    public int getEnableAstCate() {
        return enableAstCate;
    }

    public void setEnableAstCate(int enableAstCate) {
        this.enableAstCate = enableAstCate;
    }

    public int getEnableSpuCate() {
        return enableSpuCate;
    }

    public void setEnableSpuCate(int enableSpuCate) {
        this.enableSpuCate = enableSpuCate;
    }

    public boolean isFromSpw() {
        return isFromSpw;
    }

    public void setFromSpw(boolean fromSpw) {
        isFromSpw = fromSpw;
    }
}
