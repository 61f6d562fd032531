/*
 * Hosts two tabs in a ViewPager, messages at index 0 and announcements at index 1, and acts as the
 * MessageIView for one shared MessagePresenter. List data and no-more flags go to the child
 * fragment for the tab they name, while pull completions and refresh go to the page now showing.
 * The tab strip and the pager follow each other both ways. Each resume reloads both lists from the
 * start and shows the unread count held by the session, if one was set.
 */
package com.torlarex.app.ui.page.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.torlarex.app.R;
import com.torlarex.app.base.BaseFragment;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.page.TabEntity;
import com.torlarex.app.ui.page.message.announcement.AnnouncementAdapter;
import com.torlarex.app.ui.page.message.announcement.AnnouncementFragment;
import com.torlarex.app.ui.page.message.msg.MsgFragment;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.model.main.Announcement;
import com.torlarex.base_lib.model.main.Message;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessagePage extends BaseFragment implements MessageIView{

    private static final String TAG = "MessagePage";
    private AnnouncementAdapter adapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout messageIndicator;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragments;
    private MessagePresenter presenter;
    private MsgFragment msgFragment;
    private AnnouncementFragment announcementFragment;
    private PullToRefreshListView listview;
    private TextView tvRetry;
    private OrderChangeSession session;

    @Override
    public View initView() {
        View view = View.inflate(activity, R.layout.new_activity_msg_box, null);
        messageIndicator = (CommonTabLayout) view.findViewById(R.id.message_indicator);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        // A new presenter is made on each initView, so it is handed to the fragments below whether
        // they are new or reused.
        presenter = new MessagePresenter(this);
        FragmentManager manager = getChildFragmentManager();
        fragments = new ArrayList<>();
        fragments.clear();
        List<Fragment> fragmentList = manager.getFragments();

        // After a recreation the child FragmentManager already holds the fragments, so they are
        // reused instead of adding duplicates. They are cast by position, index 0 as MsgFragment
        // and index 1 as AnnouncementFragment.
        if(fragmentList.size()==0){
            msgFragment = new MsgFragment();
            fragments.add(msgFragment);
            announcementFragment = new AnnouncementFragment();
            fragments.add(announcementFragment);
        }else{
            msgFragment = (MsgFragment)fragmentList.get(0);
            announcementFragment = (AnnouncementFragment)fragmentList.get(1);

            fragments.addAll(fragmentList);
        }

        mTabEntities.clear();

        msgFragment.setPresenter(presenter);
        announcementFragment.setPresenter(presenter);

        mTabEntities.add(new TabEntity("消息", 0, 0));
        mTabEntities.add(new TabEntity("公告", 0, 0));

        messageIndicator.setTabData(mTabEntities);
        // The count is fixed at 2 to match the two fragments in the list.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Tapping a tab moves the pager and swiping the pager moves the tab strip, which keeps the
        // two in step.
        messageIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                messageIndicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void reEntry() {
        super.reEntry();
        // The fragments get the presenter again and are told to re-enter only when both exist.
        if (fragments != null && fragments.size() == 2){
            msgFragment.setPresenter(presenter);
            announcementFragment.setPresenter(presenter);

            msgFragment.reEntry();
            announcementFragment.reEntry();
        }
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        Log.d(TAG, "onResumeData: ");
        // Both lists reload from offset 0; each request's completion goes to whichever page is
        // visible when it returns.
        presenter.runMsgListGet(true);
        presenter.runAnnouncementListGet(true);

        if (session != null){
            String count = session.getUpdateUnreadCount();
            // A missing count becomes an empty string, which hides the dot below.
            if (count == null){
                count = "";
            }
            updateUnReadCount(count);
        }
    }

    @Override
    public void updateUnReadCount(String unReadNum) {
        if (messageIndicator != null){
            // A count that is blank or exactly "0" hides the marker on tab 1; any other count
            // shows a 7.5 dp dot there instead of a number.
            if (!StringUtil.isBlank(unReadNum) && !TextUtils.equals(unReadNum, "0")){
                messageIndicator.showDot(1);
                MsgView rtv_2_2 = messageIndicator.getMsgView(1);
                if (rtv_2_2 != null) {
                    UnreadMsgUtils.setSize(rtv_2_2, DensityUtil.dip2px(7.5f));
                }
            }else {
                messageIndicator.hideMsg(1);
            }
        }

    }

    @Override
    public void onResume() {
        // Page timing starts before the base call here and ends after it in onPause, paired under
        // TAG.
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void showToast(final String tip) {
        // The toast appears only when the host activity is a ParentActivity and is dropped
        // otherwise.
        if (activity!=null && activity instanceof ParentActivity) {
            ((ParentActivity)activity).showToast(tip);
        }
    }

    @Override
    public void onPullDownComplete() {
        // Routing follows the page showing now, so a completion for the other tab's request
        // reaches the visible one; pages other than 0 and 1 are ignored.
        if(viewpager.getCurrentItem() == 0){
            msgFragment.onPullDownComplete();
        }else if(viewpager.getCurrentItem() == 1){
            announcementFragment.onPullDownComplete();
        }
    }

    @Override
    public void onPullUpComplete() {
        if(viewpager.getCurrentItem() == 0){
            msgFragment.onPullUpComplete();
        }else if(viewpager.getCurrentItem() == 1){
            announcementFragment.onPullUpComplete();
        }
    }

    @Override
    public void doRefreshing() {
        if(viewpager.getCurrentItem() == 0){
            msgFragment.doRefreshing();
        }else if(viewpager.getCurrentItem() == 1){
            announcementFragment.doRefreshing();
        }
    }

    @Override
    public void updateAnnouncementUI(List<Announcement> orderList) {
        announcementFragment.updateUI(orderList);
    }

    @Override
    public void updateMessageUI(List<Message> orderList) {
        msgFragment.updateUI(orderList);
    }

    @Override
    public void setNoMoreData(int page, boolean bool) {
        // Unlike the pull callbacks, this goes by the page number the presenter passes.
        if(page == 0){
            msgFragment.setNoMoreData(bool);
        }else if(page == 1){
            announcementFragment.setNoMoreData(bool);
        }
    }


    /**
     * Optional; without a session, onResumeData leaves the unread marker as it is.
     */
    public void setSession(OrderChangeSession session) {
        this.session = session;
    }
}
