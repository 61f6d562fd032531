/*
 * Settings and callback for one choose screen, handed to its presenter through ConfigSession. By
 * default it uses NULL mode, where a click confirms at once, a fixed confirm text, no custom
 * title, no chosen items, search shown and not-found rows off. The constructors set only the
 * callback and the two show flags, so the other fields change through setters. The activity reads
 * it once in initWithConfig and again on each updateUI.
 */
package com.torlarex.app.ui.choose;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.base_lib.model.general.DoObject;

import java.util.ArrayList;
import java.util.List;

public class MagicConfig<DATA, VIEW extends NewBaseIView> extends DoObject {
    // 基础配置
    private DoCombine.CompoundType compoundType = DoCombine.CompoundType.NULL;
    @NonNull
    private String actionbarConfirmText = "确定";
    @Nullable
    private String actionbarTitleText;
    /**
     * Seeds the presenter's chosen map when the presenter is built.
     */
    @Nullable
    private List<DATA> originChoosedList = new ArrayList<>();
    /**
     * When false, initWithConfig hides the search box.
     */
    private boolean showSearch = true;
    /**
     * When false, an empty result hides the list and shows the retry text; when true, the list
     * stays and shows no rows.
     */
    private boolean showNotFound = false;
    // 回调
    @Nullable
    private OnConfirmCallback<DATA, VIEW> onConfirmCallback;

    public MagicConfig() {
    }

    /**
     * Without a callback, the confirm button is not added and onConfirm does nothing.
     */
    public MagicConfig(@NonNull OnConfirmCallback<DATA, VIEW> onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }

    public MagicConfig(boolean showNotFound, OnConfirmCallback<DATA, VIEW> onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
        this.showNotFound = showNotFound;
    }

    public MagicConfig(boolean showNotFound, boolean showSearch, @NonNull OnConfirmCallback<DATA, VIEW> onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
        this.showSearch = showSearch;
        this.showNotFound = showNotFound;
    }

    public DoCombine.CompoundType getCompoundType() {
        return compoundType;
    }

    @NonNull
    public String getActionbarConfirmText() {
        return actionbarConfirmText;
    }

    @Nullable
    public OnConfirmCallback<DATA, VIEW> getOnConfirmCallback() {
        return onConfirmCallback;
    }

    @Nullable
    public List<DATA> getOriginChoosedList() {
        return originChoosedList;
    }

    /**
     * NULL keeps no chosen state and adds no confirm button; CHECK and RADIO keep choices in the
     * presenter's map.
     */
    public void setCompoundType(DoCombine.CompoundType compoundType) {
        this.compoundType = compoundType;
    }

    public void setActionbarConfirmText(@NonNull String actionbarConfirmText) {
        this.actionbarConfirmText = actionbarConfirmText;
    }

    public void setOnConfirmCallback(@NonNull OnConfirmCallback<DATA, VIEW> onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }

    public void setOriginChoosedList(@NonNull List<DATA> originChoosedList) {
        this.originChoosedList = originChoosedList;
    }


    @Nullable
    public String getActionbarTitleText() {
        return actionbarTitleText;
    }

    public void setActionbarTitleText(@Nullable String actionbarTitleText) {
        this.actionbarTitleText = actionbarTitleText;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public boolean isShowNotFound() {
        return showNotFound;
    }

    public void setShowNotFound(boolean showNotFound) {
        this.showNotFound = showNotFound;
    }
}
