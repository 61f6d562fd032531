/*
 * Keeps a choose screen's state: the config taken from ConfigSession, the chosen items keyed by
 * id, and the last clicked item. A click changes the chosen map according to the mode, refreshes
 * the view, and in NULL mode confirms at once. Confirming hands the chosen list and the clicked
 * item to the config's callback.
 */
package com.torlarex.app.ui.choose;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class CommonPresenter<DATA extends DoObject, VIEW extends CommonIView> extends NewBasePresenter<VIEW> {
    @NonNull
    protected MagicConfig<DATA, VIEW> config;
    @NonNull
    protected LinkedHashMap<String, DATA> choosedMap;
    @NonNull
    protected List<DATA> dataList = new ArrayList<>();
    @Nullable
    protected DATA currentClickData;

    public CommonPresenter(@NonNull VIEW iview, @NonNull Intent intent) {
        super(iview);
        // When nothing was pushed, pop returns null and a default config is used: NULL mode,
        // search shown, no callback.
        MagicConfig<DATA, VIEW> tempConfig = ConfigSession.pop();
        this.config = tempConfig == null ? new MagicConfig<DATA, VIEW>() : tempConfig;
        choosedMap = (LinkedHashMap<String, DATA>) JsonUtil.list2Linked(config.getOriginChoosedList());
    }

    public void OnItemClick(@NonNull DATA data) {
        currentClickData = data;
        String key = "";
        // If getId throws, the key stays the empty string.
        try {
            key = data.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // CHECK toggles by id, so clicking id "7" once adds it and clicking it again removes it;
        // RADIO clears the map and keeps only the clicked item.
        if (config.getCompoundType() == DoCombine.CompoundType.CHECK) {
            if (choosedMap.get(key) == null) {
                choosedMap.put(key, data);
            } else {
                choosedMap.remove(key);
            }
        } else if (config.getCompoundType() == DoCombine.CompoundType.RADIO) {
            if (choosedMap.size() > 0) {
                choosedMap.clear();
            }
            choosedMap.put(key, data);
        }
        updateUI();
        if (config.getCompoundType() == DoCombine.CompoundType.NULL) {
            onConfirm();
        }
    }

    public void onConfirm() {
        if (config.getOnConfirmCallback() != null) {
            assert currentClickData != null;
            config.getOnConfirmCallback().onConfirm(getView(), JsonUtil.linked2List(choosedMap), currentClickData);
        }
    }
}
