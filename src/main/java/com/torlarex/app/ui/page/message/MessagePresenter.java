/*
 * Loads the message and announcement lists in pages of 20 and keeps each as a growing list, which
 * it passes to the view by reference after every successful load. Loading more asks from the
 * current list size. A refresh asks from 0 and clears the list only once the reply arrives, so a
 * failed refresh keeps the old rows. It also fetches the unread count and forwards it to the view.
 */
package com.torlarex.app.ui.page.message;

import com.torlarex.base_lib.model.main.Announcement;
import com.torlarex.base_lib.model.main.Data;
import com.torlarex.base_lib.model.main.Message;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter {
    private MessageIView messageIView;
    /**
     * The last unread count as text, "0" until the first successful fetch.
     */
    private String unReadNumber = "0";
    /**
     * Public and shared with the view, which gets these same list objects, not copies.
     */
    public List<Announcement> dataList;
    public List<Message> msgList;

    public MessagePresenter(MessageIView presenter) {
        messageIView = presenter;
        dataList = new ArrayList<>();
        msgList = new ArrayList<>();
    }

    public void updateAnnouncementUI() {
        messageIView.updateAnnouncementUI(dataList);
    }

    public void updateMsgUI() {
        messageIView.updateMessageUI(msgList);
    }

    public void runMsgListGet(final boolean isRefresh) {
        // The offset is the number of messages already held, for example 40 after two full pages,
        // so pages follow on without gaps while the server list stays the same.
        Network.excute(ReqFac2List.getMessageList(isRefresh ? 0 : msgList.size(), 20), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                messageIView.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {

                if(isRefresh){
                    msgList.clear();
                }

                Data<List<Message>> data = JsonUtil.parseList(response.getDataString(), Message.class);
                msgList.addAll(data.getList());

                // The end is reached when the held count equals the server total. With a total of
                // 45, pages bring the count to 20, 40 and then 45, and only the third sets no-more
                // to true.
                if(msgList.size()==data.getTotal()){
                    messageIView.setNoMoreData(0, true);
                }else{
                    messageIView.setNoMoreData(0, false);
                }
                updateMsgUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                if (isRefresh){
                    messageIView.onPullDownComplete();
                }else {
                    messageIView.onPullUpComplete();
                }
            }
        });
    }


    public void runAnnouncementListGet(final boolean isRefresh) {
        Network.excute(ReqFac2List.getAnnouncementList(isRefresh ? 0 : dataList.size(), 20), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                messageIView.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                if(isRefresh){
                    dataList.clear();
                }

                Data<List<Announcement>> data = JsonUtil.parseList(response.getDataString(), Announcement.class);
                dataList.addAll(data.getList());

                // The same end test as for messages, reported for tab 1.
                if(dataList.size()==data.getTotal()){
                    messageIView.setNoMoreData(1, true);
                }else{
                    messageIView.setNoMoreData(1, false);
                }
                updateAnnouncementUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                if (isRefresh){
                    messageIView.onPullDownComplete();
                }else {
                    messageIView.onPullUpComplete();
                }
            }
        });
    }


    public void getUnreadCount(){
        Callback callback = new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                messageIView.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // The raw reply data goes through StringUtil.getNumbers and is stored before the
                // view is updated.
                unReadNumber = StringUtil.getNumbers(response.getData());
                messageIView.updateUnReadCount(unReadNumber);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
            }
        };
        Network.excute(ReqFac2General.unreadCount(), callback);
    }

}
