/*
 * Renders one recommended colleague row. The constructors inflate the shared colleague layout and
 * look up its views into fields inherited from BaseItemView. updateUI then fills those views from
 * a PkgAppointFettler: name, company and four formatted figures (weight, distance, quality score,
 * accepted orders). It also attaches click listeners to the phone label and to the row, and both
 * listeners capture the fettler they were bound with. Each view access is null-guarded, so a
 * layout lacking an id leaves that part blank instead of failing.
 */
package com.torlarex.app.ui.choosecolleague.recommendfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.choosecolleague.BaseItemView;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;

public class ItemRecommendColleague extends BaseItemView {

    public ItemRecommendColleague(Context context) {
        this(context, null);
    }

    public ItemRecommendColleague(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so init runs once per instance, after the base view
     * is built; the view fields are only usable from then on.
     */
    public ItemRecommendColleague(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Stores the listener in the inherited onClickListener field; nothing in this class attaches
     * it to a view itself.
     */
    public void setOnClicklistener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.layout_item_colleague, this);
        // Full width with height wrapping the inflated content, so each row stretches across the
        // list.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTel = (TextView) findViewById(R.id.tvTel);
        colleague = (LinearLayout) findViewById(R.id.colleague);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        // The company label is forced visible here, whereas the non-recommended row hides it.
        tvCompany.setVisibility(VISIBLE);
        recommendDegree = (TextView) findViewById(R.id.tv_recommend_degree);
        colleagueDistance = (TextView) findViewById(R.id.tv_colleague_distance);
        recommendGrade = (TextView) findViewById(R.id.tv_colleague_grade);
        orderNum = (TextView) findViewById(R.id.tv_order_num);
    }

    /**
     * Each string resource is a format pattern filled with one fettler value by String.format, so
     * the placeholder in each pattern must suit the type its getter returns.
     */
    private void showInfo(final PkgAppointFettler fettler) {
        if (recommendDegree != null) {
            recommendDegree.setText(String.format(getResources().getString(R.string.recommend_degree), fettler.getWeight()));
        }
        if (colleagueDistance != null) {
            colleagueDistance.setText(String.format(getResources().getString(R.string.colleague_distance), fettler.getDistance()));
        }
        if (recommendGrade != null) {
            recommendGrade.setText(String.format(getResources().getString(R.string.colleague_grade), fettler.getQualityScore()));
        }
        if (orderNum != null) {
            orderNum.setText(String.format(getResources().getString(R.string.ordernum_inhand), fettler.getAcceptOrderCount()));
        }

    }

    @Override
    public void updateUI(final PkgAppointFettler fettler, final Runnable runnable) {
        // A null fettler leaves whatever the view showed before untouched.
        if (fettler == null) {
            return;
        }
        if (tvName != null) {
            tvName.setText(fettler.getFettlerName());
        }
        if (tvCompany != null) {
            tvCompany.setText(fettler.getCompanyName());
        }
        showInfo(fettler);
        if (tvTel != null) {
            // Listeners are recreated on every bind and capture this call's fettler, so a rebound
            // view always acts on its latest data.
            tvTel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialColeague(fettler);
                }
            });
        }
        if (colleague != null) {
            colleague.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The runnable is handed to showDialog untouched; this view never runs it
                    // directly.
                    showDialog(fettler.getFettlerName(), runnable);
                }
            });
        }
    }
}
