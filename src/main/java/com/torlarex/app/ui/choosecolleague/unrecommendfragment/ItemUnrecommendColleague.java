/*
 * Renders one non-recommended colleague row. It reuses the recommended row's layout but binds some
 * of its views to different data and adds a strip of status tags. init hides the company label and
 * maps fields to view ids. updateUI first runs the base binding, then fills name, figures and tags
 * and attaches click listeners that capture the fettler. Tags come from the fettler's status list;
 * each becomes a small rounded label, red for two specific reasons and grey otherwise.
 */
package com.torlarex.app.ui.choosecolleague.unrecommendfragment;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.choosecolleague.BaseItemView;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;

/**
 * 非推荐里的同事,派单状态
 */

public class ItemUnrecommendColleague extends BaseItemView {


    public ItemUnrecommendColleague(Context context) {
        this(context, null);
    }

    public ItemUnrecommendColleague(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, and init runs after the base constructor so the
     * inherited fields exist before they are assigned.
     */
    public ItemUnrecommendColleague(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.layout_item_colleague, this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTel = (TextView) findViewById(R.id.tvTel);
        colleague = (LinearLayout) findViewById(R.id.colleague);
        // The company label is looked up only to hide it and is not kept in tvCompany here.
        View companyView = findViewById(R.id.tv_company);
        companyView.setVisibility(GONE);//不同公司/同公司标签控制
        colleague_state = (LinearLayout) findViewById(R.id.ll_colleague_state);
        // Field names do not match ids in this class: orderNum points at the recommend-degree
        // view, and below tvCompany points at the order-count view. showInfo therefore puts the
        // accepted order count and the company name into those two slots.
        orderNum = (TextView) findViewById(R.id.tv_recommend_degree);
        colleagueDistance = (TextView) findViewById(R.id.tv_colleague_distance);
        recommendGrade = (TextView) findViewById(R.id.tv_colleague_grade);

        tvCompany = (TextView) findViewById(R.id.tv_order_num);

    }
    /**
     * Rebuilds the tag strip from scratch on each bind. Old tags are removed first so repeated
     * binds never stack labels. The first tag gets an 8dp left margin and later ones 4dp; because
     * the test uses indexOf, a later tag equal to the first also gets 8dp.
     */
    private void addTag(ArrayList<String> tagList) {
        if (colleague_state != null) {
            colleague_state.removeAllViews();
        }
        // An empty or null tag list leaves the container empty.
        if (tagList == null || tagList.size() <= 0) {
            return;
        }
        if (colleague_state != null) {
            for (String st : tagList) {
                TextView tv = creatTag(selColorByReason(st), st);
                colleague_state.addView(tv);
                // The params are read after addView, so the margin lands on the params the
                // container actually holds.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                if (tagList.indexOf(st) == 0) {
                    layoutParams.setMargins(DensityUtil.dip2px(8), 0, 0, 0);
                } else {
                    layoutParams.setMargins(DensityUtil.dip2px(4), 0, 0, 0);
                }
            }
        }
    }

    /**
     * 根据不同的原因去 改变背景颜色
     * 不擅长和受罚中，颜色为红色，其他为灰色
     *
     * @param str 原因，如受罚中
     * @return true变红，
     */
    private boolean selColorByReason(String str) {

        // Only exact matches of the two reason strings return true; null, blank or any other text
        // yields grey.
        return !StringUtil.isBlank(str) && ("不擅长".equals(str) || "受罚中".equals(str));
    }

    /**
     * 创建状态标签
     */
    private TextView creatTag(boolean isRed, String tag) {
        TextView textView = new TextView(getContext());
        // Only width and height are set here; the margins are applied by addTag once the view is
        // inside its container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setText(tag);
        // setBackground exists only from API 16, so older devices get the same drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (isRed) {
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_red));
            } else {
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_grey));
            }
        } else {
            if (isRed) {
                textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_red));
            } else {
                textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_grey));
            }
        }
        // Labels use 12sp white text with 8dp side and 1dp vertical padding, converted to pixels
        // through DensityUtil.dip2px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setPadding(DensityUtil.dip2px(8), DensityUtil.dip2px(1),
                DensityUtil.dip2px(8), DensityUtil.dip2px(1));
        return textView;
    }

    /**
     * Each view is null-guarded, but fettler must not be null because its getters are called
     * directly.
     */
    protected void showInfo(PkgAppointFettler fettler) {
        if (orderNum != null) {
            orderNum.setText(String.format(getResources().getString(R.string.ordernum_inhand), fettler.getAcceptOrderCount()));
        }
        if (colleagueDistance != null) {
            colleagueDistance.setText(String.format(getResources().getString(R.string.colleague_distance), fettler.getDistance()));
        }
        if (recommendGrade != null) {
            recommendGrade.setText(String.format(getResources().getString(R.string.colleague_grade), fettler.getQualityScore()));
        }

        if (tvCompany != null) {
            tvCompany.setText(fettler.getCompanyName());
        }

    }

    @Override
    public void updateUI(final PkgAppointFettler fettler, final Runnable runnable) {
        // The base binding runs first, so everything set below takes effect after it.
        super.updateUI(fettler, runnable);
        if (tvName != null) {
            tvName.setText(fettler.getFettlerName());
        }
        showInfo(fettler);

        addTag(fettler.getStatusList());
        // Keeps the fettler on the row view, so code holding the view can read it back with
        // getTag.
        colleague.setTag(fettler);
        // Unlike tvTel, colleague is not null-checked here, so the layout must contain the
        // colleague id.
        colleague.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(fettler.getFettlerName(), runnable);

            }
        });

        if (tvTel != null) {
            tvTel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialColeague(fettler);
                }
            });
        }
    }

}
