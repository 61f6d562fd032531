/*
 * Reason picker built on CommonChooseActivity. Presenter loads reasons over the network,
 * ReasonAdapter draws them, and this class hands the base class its parts through the give*
 * methods. createIntent passes the reason type and order id as extras and puts the MagicConfig
 * into ConfigSession instead of the intent. When the list footer shows NO_MORE_DATA, tapping it
 * opens CustomReasonActivity with request code 1027, and an OK result from there is passed on
 * unchanged as this activity's own result.
 */
package com.torlarex.app.ui.choosereason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.app.ui.choose.CommonChooseActivity;
import com.torlarex.app.ui.choose.ConfigSession;
import com.torlarex.app.ui.choose.MagicConfig;
import com.torlarex.app.ui.widget.push2refresh.ILoadingLayout;
import com.torlarex.base_lib.model.main.Reason;
import com.umeng.analytics.MobclickAgent;

public class ChooseReasonActivity extends CommonChooseActivity<Reason, IView, Presenter,
        ReasonAdapter> implements IView {

    @Override
    public void onResume() {
        // The page start and end events use the same name so analytics can pair them.
        MobclickAgent.onPageStart("ChooseReasonActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseReasonActivity");
    }

    /**
     * Presenter's constructor reads these extras back and falls back to type 7 when reasonType is
     * absent.
     */
    public static Intent createIntent(Context context, int reasonType, String orderId, MagicConfig magicConfig) {
        Intent intent = new Intent(context, ChooseReasonActivity.class);
        intent.putExtra("reasonType", reasonType);
        intent.putExtra("orderId", orderId);
        ConfigSession.push(magicConfig);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses listView from the base class, so this call must stay after super.onCreate.
        hintCustom();
    }

    private void hintCustom() {
        String string = getResources().getString(R.string.not_found_reason);
        SpannableString spannableString = new SpannableString(string);
        // The hint string needs at least five characters, or the span start becomes negative.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_two));
        // colour the last five characters of the hint
        spannableString.setSpan(foregroundColorSpan, string.length() - 5, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        listView.setmLoadMoreHint(spannableString);
        listView.setLoadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer taps only lead to the custom-reason screen once all data has loaded.
                if (listView.getFooterLoadingLayout().getState() == ILoadingLayout.State.NO_MORE_DATA) {
                    giveNotFoundClickListener().onClick(v);
                }
            }
        });
    }

    @Override
    protected View.OnClickListener giveNotFoundClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same MagicConfig goes on to the custom screen, so its confirm callback
                // handles custom reasons too.
                Intent intent = CustomReasonActivity.createIntent(getActivity(), presenter.getConfig());
                startActivityForResult(intent, 1027);
            }
        };
    }

    @NonNull
    @Override
    protected Presenter givePresenter() {
        return new Presenter(this, getIntent());
    }

    @NonNull
    @Override
    protected ReasonAdapter giveAdapter() {
        return new ReasonAdapter(this);
    }

    @NonNull
    @Override
    protected View.OnClickListener giveRefreshListener(final boolean isRefresh, final String searchKey) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh makes the presenter replace the list; otherwise results are appended.
                // searchKey is not passed on.
                presenter.runReasonGet(isRefresh);
            }
        };
    }

    @NonNull
    @Override
    protected String giveTheme() {
        return "理由";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code leaves the picker open.
        if (requestCode == 1027 && resultCode == RESULT_OK) {
            finish(RESULT_OK, data);
        }
    }
}
