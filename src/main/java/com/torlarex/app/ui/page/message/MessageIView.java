package com.torlarex.app.ui.page.message;

import com.torlarex.base_lib.model.main.Announcement;
import com.torlarex.base_lib.model.main.Message;

import java.util.List;

/**
 * View callbacks for the message page; the pull calls act on whichever tab is showing, the paging
 * call on the tab whose list it gives (0 messages, 1 announcements).
 */
public interface MessageIView {

    void showToast(String msg);

    void updateAnnouncementUI(List<Announcement> orderList);

    void updateMessageUI(List<Message> orderList);

    void updateUnReadCount(String unReadNum);

    void setNoMoreData(int page, boolean bool);

    void onPullDownComplete();

    void onPullUpComplete();

    void doRefreshing();

}
