/*
 * Customer-service chat screen built on the helpdesk ChatFragment, which replaces the extend-menu
 * registration so that only two entries appear, drawn with this library's take-picture and image
 * icons.
 */
package com.torlarex.base_lib.hx;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.torlarex.base_lib.R;

/**
 * ***************************************
 * 功能: 客服聊天界面.
 */

public class KefuCharFragment extends ChatFragment {

    private AgentIdentityInfo agentIdentityInfo;
    private VisitorInfo visitorInfo;
    private QueueIdentityInfo queueIdentityInfo;
    private String titleName;

    protected int itemdrawables[] = {R.drawable.hx_chat_takepic, R.drawable.hx_chat_image};

    @Override
    protected void registerExtendMenuItem() {
        // The loop runs to the length of itemdrawables, so itemStrings and itemIds need at least
        // that many entries, or the call throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itemdrawables.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }


}
