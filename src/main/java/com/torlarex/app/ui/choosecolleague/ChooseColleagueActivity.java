/*
 * Screen for picking the fettler to assign an order to, with two tabs: recommended and not
 * recommended. The launching intent's extras, including ORDERID from createIntent, are passed as
 * arguments to both fragments and forwarded to the search screen. The tab strip and the ViewPager
 * listen to each other so both always show the same page. When the search screen reports a
 * finished assignment, this screen closes with RESULT_OK.
 */
package com.torlarex.app.ui.choosecolleague;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.choosecolleague.recommendfragment.RecommendFragment;
import com.torlarex.app.ui.choosecolleague.unrecommendfragment.UnrecommendFragment;
import com.torlarex.app.ui.page.TabEntity;
import com.torlarex.app.ui.searchcolleague.SearchColleagueActivity;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseColleagueActivity extends ParentActivity {

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ViewPager vp;
    private CommonTabLayout Indicator;
    private ArrayList<BaseRecommendFragment> fragments;

    /**
     * The extras built here are reused as-is for both fragments' arguments and for the search
     * intent, so any new extra added here reaches all three.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, ChooseColleagueActivity.class);
        intent.putExtra("ORDERID", orderId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_colleague1);
        // initView must run before initData because initViewPager needs vp and Indicator to be
        // bound by findViewById first.
        initView();
        initData();
    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.vp_choose_colleague);
        Indicator = (CommonTabLayout) findViewById(R.id.colleague_indicator);
        initTab();
        initActionbar();
        initViewPager();
    }

    private void initTab() {
        mTabEntities.add(new TabEntity("推荐师傅", 0, 0));
        mTabEntities.add(new TabEntity("非推荐师傅", 0, 0));
        // The tab order here must match the order fragments are added in initViewPager, because a
        // tab index is passed straight to setCurrentItem.
        Indicator.setTabData(mTabEntities);
        Indicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vp != null) {
                    vp.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * After recreation the FragmentManager already holds the restored fragments, so they are
     * reused instead of building new ones; this prevents two copies of each page from being
     * attached.
     */
    private void initViewPager() {
        FragmentManager manager = getSupportFragmentManager();
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing the list keeps pages from piling up if this method runs more than once on the
        // same activity.
        fragments.clear();
        List<Fragment> fragmentList = manager.getFragments();
        // An empty manager means a fresh start: both fragments are created and given the launch
        // extras.
        if (fragmentList.size() == 0) {
            RecommendFragment recommendFragment = new RecommendFragment();
            recommendFragment.setArguments(getIntent().getExtras());
            fragments.add(recommendFragment);
            UnrecommendFragment unrecommendFragment = new UnrecommendFragment();
            unrecommendFragment.setArguments(getIntent().getExtras());
            fragments.add(unrecommendFragment);
        } else if (fragmentList.size() > 1) {
            if (fragmentList.get(0) instanceof RecommendFragment) {
                RecommendFragment recommendFragment = (RecommendFragment) fragmentList.get(0);
                recommendFragment.setArguments(getIntent().getExtras());
                fragments.add(recommendFragment);
            }
            if (fragmentList.get(1) instanceof UnrecommendFragment) {
                UnrecommendFragment unrecommendFragment = (UnrecommendFragment) fragmentList.get(1);
                unrecommendFragment.setArguments(getIntent().getExtras());
                fragments.add(unrecommendFragment);
            }
        }
        mTabEntities.clear();
        vp.setAdapter(new ColleaguePagerAdapter(manager, fragments));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (Indicator != null) {
                    Indicator.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initActionbar() {
        ActionBarLayout actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        actionbar.setTittle(getString(R.string.choose_colleague));
        actionbar.addBackButton(this);
        actionbar.addTextButton("搜索", ContextCompat.getColor(this, R.color.green_two), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when the launch intent has extras, because the search screen
                // needs those same extras, such as ORDERID.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    Intent intent = new Intent(getActivity(), SearchColleagueActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    // Request code 1000 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1000);
                }
            }
        }, false);
    }

    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1000/1001 closes this screen; the search screen returning any other result
        // code leaves the user here to keep choosing.
        if (requestCode == 1000 &&
                resultCode == 1001) {
            finish(Activity.RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        // Umeng page timing: onPageStart here and onPageEnd in onPause must stay paired under the
        // same page name, or the visit is not counted.
        MobclickAgent.onPageStart("ChooseColleagueActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseColleagueActivity");
    }

}
