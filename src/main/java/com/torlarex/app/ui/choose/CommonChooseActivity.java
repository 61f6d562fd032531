/*
 * Base screen for picking items from a searchable, paged list, wiring the search box, list, retry
 * text and bottom button to a presenter and adapter that subclasses supply. onCreate finds the
 * views and puts any kept config back into ConfigSession before it builds the presenter, then
 * starts the first load and applies the config. Every load goes through giveRefreshListener with a
 * reload flag and the current search text, and typing is debounced through the handler. The
 * presenter reports back through the CommonIView methods, which redraw rows, switch between the
 * list and the retry text, and end the load.
 */
package com.torlarex.app.ui.choose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.BottomComfirmButton;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.ILoadingLayout;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshBase;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.app.utils.listener.SimpleTextMatcher;
import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class CommonChooseActivity<DATA extends DoObject, VIEW extends CommonIView<DATA>, PRESENTER extends CommonPresenter<DATA, VIEW>, ADAPTER extends CommonAdapter<DATA>> extends ParentActivity implements CommonIView<DATA> {
    @NonNull
    protected ADAPTER adapter;
    @NonNull
    protected PRESENTER presenter;
    protected ActionBarLayout actionbar;
    protected SearchView doSearch;
    protected PullToRefreshListView listView;
    protected TextView tvRetry;
    /**
     * Set by the first non-blank search text; after that, even clearing the box reloads, so the
     * full list comes back.
     */
    protected boolean isSearched;
    private View.OnClickListener buttomButtonListener;
    private BottomComfirmButton btnBottom;
    private String buttomButtonText;

    @NonNull
    protected String giveSearchHint() {
        return "搜索";
    }

    @Nullable
    protected String giveSearchConfirmText() {
        return null;
    }

    /**
     * Confirming a search reloads with the box text, the same call a debounced search makes.
     */
    @Nullable
    protected View.OnClickListener giveSearchConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveRefreshListener(true, getSearchContent()).onClick(null);
            }
        };
    }

    /**
     * Returning null turns off the not-found hint in notFountHint.
     */
    @Nullable
    protected abstract View.OnClickListener giveNotFoundClickListener();

    @Nullable
    protected SimpleTextMatcher.TextChange giveSearchChangeListener() {
        return new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s) {
                // Blank text is skipped until some search has happened.
                if (StringUtil.isBlank(s.toString()) && !isSearched) {
                    return;
                } else {
                    isSearched = true;
                }
                // Only one search is queued at a time, and the handler reads the box when it
                // fires, so typing "a" at 0 ms and "b" at 200 ms gives one search for "ab" at 500
                // ms.
                if (!handler.hasMessages(HANDLE_SEARCH)) {
                    handler.sendEmptyMessageDelayed(HANDLE_SEARCH, 500);
                }
            }
        };
    }

    @NonNull
    protected CommonAdapter.OnItemClickListener<DATA> giveItemClickListener() {
        return new CommonAdapter.OnItemClickListener<DATA>() {
            @Override
            public void onClick(View view, final DATA data) {
                presenter.OnItemClick(data);
            }
        };
    }

    @NonNull
    protected abstract String giveTheme();

    @NonNull
    protected abstract PRESENTER givePresenter();

    @NonNull
    protected abstract ADAPTER giveAdapter();

    /**
     * isReload is true for the first load, search, retry and confirm, and false only for pull-up
     * paging; key is the search box text.
     */
    @NonNull
    protected abstract View.OnClickListener giveRefreshListener(boolean isReload, @Nullable String key);

    @Override
    protected void unsubscrib() {
        if (doSearch != null) doSearch.unsubscribed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued searches so a delayed message cannot reload after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose);
        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        doSearch = (SearchView) findViewById(R.id.doSearch);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
        btnBottom = (BottomComfirmButton) findViewById(R.id.btnBottom);
        // A recreated screen hands its kept config back, so the presenter pops that one and not
        // another screen's.
        if (getLastCustomNonConfigurationInstance() != null) {
            // This has to run before givePresenter, because the presenter pops the config in its
            // constructor.
            ConfigSession.push((MagicConfig) getLastCustomNonConfigurationInstance());
        }
        this.presenter = givePresenter();
        actionbar.addBackButton(this);
        // Default title; initWithConfig replaces it if the config has its own title.
        actionbar.setTittle("选择" + giveTheme());
        doSearch.addTextChangedListener(SimpleTextMatcher.create(giveSearchChangeListener()));
        adapter = giveAdapter();
        // The adapter starts with no listener, so it is set here before the adapter is attached to
        // the list.
        adapter.setOnItemTClickListener(giveItemClickListener());
        listView = WidgetFactory.setDefaultPullToRefreshListView(listView);
        // With pull-down off, the listener below is reached mainly through pull-up paging.
        listView.setPullRefreshEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                giveRefreshListener(true, getSearchContent()).onClick(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                giveRefreshListener(false, getSearchContent()).onClick(null);
            }
        });
        listView.getRefreshableView().setAdapter(adapter);
        // The search text is read on each tap, so retry uses the text currently in the box.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveRefreshListener(true, getSearchContent()).onClick(v);
            }
        });
        // Starts the first load with reload on and whatever text is in the box.
        giveRefreshListener(true, getSearchContent()).onClick(null);
        // Subclasses opt into the bottom button by overriding the two getters; their defaults
        // return null, which hides it.
        setBottomButtonText(getButtomButtonText(), getButtomButtonListener());
        initWithConfig(presenter.config);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Keeps the config across recreation; onCreate pushes it back into ConfigSession.
        return presenter.config;
    }

    /**
     * Acts only when the subclass gives a not-found listener: it colours the last four characters
     * of the formatted hint and makes footer taps call that listener.
     */
    public void notFountHint() {
        View.OnClickListener notFoundListener = giveNotFoundClickListener();
        if (notFoundListener != null) {
            String nothingClickText = String.format(getResources().getString(R.string.not_found), giveTheme());
            SpannableString s = new SpannableString(nothingClickText);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.green_two));
            // highlight the trailing clickable part of the hint
            s.setSpan(span, nothingClickText.length() - 4, nothingClickText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            listView.setmLoadMoreHint(s);
            listView.setLoadMoreListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps are ignored unless the list is in the no-more-data state.
                    if (listView.getFooterLoadingLayout().getState() == ILoadingLayout.State.NO_MORE_DATA) {
                        giveNotFoundClickListener().onClick(v);
                    }
                }
            });
        }
    }

    public String getSearchContent() {
        return doSearch.getText();
    }

    @Override
    public void initWithConfig(@NonNull MagicConfig config) {
        // The confirm button needs all three: a mode other than NULL, non-empty text and a
        // callback; in NULL mode a row tap already confirms.
        if (config.getCompoundType() != DoCombine.CompoundType.NULL && config.getActionbarConfirmText().length() > 0 && config.getOnConfirmCallback() != null) {
            actionbar.addTextButton(config.getActionbarConfirmText(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onConfirm();
                }
            }, false);
        }
        if (config.getActionbarTitleText() != null) {
            actionbar.setTittle(config.getActionbarTitleText());
        }

        if (!config.isShowSearch()) {
            doSearch.setVisibility(View.GONE);
        }
        adapter.setCompoundType(config.getCompoundType());
    }

    @Override
    public void updateUI(@NonNull MagicConfig config, @NonNull List<DATA> dataList, @NonNull LinkedHashMap<String, DATA> choosedSA) {
        // With no rows, showNotFound decides: when it is off, the retry text shows and the list
        // hides; when it is on, the list stays with no rows and the chosen map is left as it was.
        if (dataList.size() == 0) {
            if (!config.isShowNotFound()){
                tvRetry.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else{
                tvRetry.setVisibility(View.GONE);
                adapter.setDataList(dataList);
                adapter.notifyDataSetChanged();
            }

        } else {
            listView.setVisibility(View.VISIBLE);
            tvRetry.setVisibility(View.GONE);
            // The chosen map is set before notify so redrawn rows see the current choices.
            adapter.setChoosedMap(choosedSA);
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRetryHint(String hint) {
        tvRetry.setText(hint);
    }

    @Override
    public void onPullRefreshComplete(boolean isReload) {
        // A reload ends through stopLoading, a page load through the list's pull-up completion.
        if (isReload) {
            stopLoading();
        } else {
            listView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void setNoMoreData(boolean isNoMore) {
        // The list takes the opposite flag: no more data means hasMoreData is false.
        listView.setHasMoreData(!isNoMore);
    }

    public void setBottomButtonText(String text, View.OnClickListener onClickListener) {
        // Blank or null text hides the button; otherwise it shows in the gray state, and a null
        // listener leaves any earlier one in place.
        if (StringUtil.isNotBlank(text)) {
            btnBottom.setButtonText(text);
            btnBottom.setButtonGrayState();
            btnBottom.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                btnBottom.setOnClickListener(onClickListener);
            }
        } else {
            btnBottom.setVisibility(View.GONE);
        }
    }

    public String getButtomButtonText() {
        return null;
    }

    public View.OnClickListener getButtomButtonListener() {
        return null;
    }

    /**
     * Message code for a debounced search.
     */
    private final int HANDLE_SEARCH = 101;
    // debounced search: reloads the list with the current search text
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message contents are ignored; any message reloads with the text in the box at
            // the time it is handled.
            giveRefreshListener(true, getSearchContent()).onClick(null);
        }
    };
}
