/*
 * Calls the choose presenter makes on its screen: apply the config once, redraw rows and chosen
 * items, set the retry text, end a load, and mark the last page.
 */
package com.torlarex.app.ui.choose;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torlarex.app.base.NewBaseIView;

import java.util.LinkedHashMap;
import java.util.List;

public interface CommonIView<DATA> extends NewBaseIView {
    void initWithConfig(@NonNull MagicConfig config);

    void updateUI(@NonNull MagicConfig config, @NonNull List<DATA> data, @NonNull LinkedHashMap<String, DATA> choosedSA);

    void setRetryHint(@Nullable String hint);

    void onPullRefreshComplete(boolean isReload);

    void setNoMoreData(boolean isNoMore);
}
