/*
 * Renders one message-box row for either a Message or an Announcement. It inflates
 * layout_msgbox_item into this FrameLayout and fills its title, content, time and unread views.
 * Each updateUI overload rebinds the texts and sets a new click listener. On click, the listener
 * parses the item's dourl JSON into a DoUrl and opens a screen chosen from its action and first
 * parameter. Message rows always hide the unread marker, while announcement rows show it while
 * haveRead is 0 and set the item read on click.
 */
package com.torlarex.app.ui.page.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.servicepoints.MySp.ServicePointsActivity;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.model.general.DoUrl;
import com.torlarex.base_lib.model.main.Announcement;
import com.torlarex.base_lib.model.main.Message;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.TimeUtil;

import java.util.List;

public class MsgItem extends FrameLayout {
    private TextView tvTitle, tvContent, tvTime, tvUnread;

    /**
     * Inflates the row layout with this view as its parent, so the four TextViews are found among
     * its own children; both constructors call this before any updateUI can run.
     */
    private void assignViews() {
        inflate(getContext(), R.layout.layout_msgbox_item, this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvUnread = (TextView) findViewById(R.id.tvUnread);
    }

    public MsgItem(Context context) {
        super(context);
        assignViews();
    }

    public MsgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        assignViews();
    }

    public void updateUI(final Message msg) {
        if (msg != null) {
            // Messages carry no read flag here, so the marker is hidden on every message bind, and
            // a marker shown by an earlier announcement bind of this row does not stay visible.
            tvUnread.setVisibility(View.GONE);
            tvTitle.setText(msg.getTitle());
            // Blank message content becomes an empty string but the view stays visible, unlike the
            // announcement path, which hides it.
            if (StringUtil.isNotBlank(msg.getContent())) {
                tvContent.setText(msg.getContent());
            } else {
                tvContent.setText("");
            }

            tvTime.setText(TimeUtil.dateLongToDiyStr(msg.getCreatetime()));

            // A new listener replaces the old one on each bind, so a click always acts on the msg
            // passed in last.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new DoUrl is passed as the fallback value for the parse, and the null
                    // check still guards the case where null comes back.
                    DoUrl doUrl = JsonUtil.string2T(msg.getDourl(), DoUrl.class, new DoUrl());
                    if (doUrl != null) {
                        String action = doUrl.getAction();

                        // The quality action needs no parameter and opens ServicePointsActivity
                        // directly; every other action takes its target id from the first
                        // parameter.
                        if (action != null && action.equals("do://jp/quality")) {
                            Intent intent = new Intent(getContext(), ServicePointsActivity.class);
                            getContext().startActivity(intent);
                        } else {
                            List<String> paramList = doUrl.getParamList();
                            if (paramList.size() > 0) {
                                String orderId = paramList.get(0);
                                if (action != null
                                        && action.equals("do://jp/web")
                                        && orderId != null) {
                                    ListnerFactory.gotoWeb(getContext(), orderId);
                                } else if (action != null
                                        && action.equals("do://jp/bill")
                                        && orderId != null) {
                                    Intent intent = new Intent(getContext(), SingleMonthBillActivity.class);
                                    intent.putExtra("BILLID", orderId);
                                    // The bill screen gets the id under BILLID and an empty
                                    // BILLMONTH.
                                    intent.putExtra("BILLMONTH", "");
                                    getContext().startActivity(intent);
                                } else if (action != null
                                        && action.equals("do://jp/order")
                                        && orderId != null) {
                                    Intent intent = OrderDetailActivity.createIntent(getContext(), new Order(orderId));
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void updateUI(final Announcement announcement) {
        if (announcement != null) {
            // A haveRead of 0 means unread and shows the marker, and any other value hides it.
            if (announcement.getHaveRead() == 0) {
                tvUnread.setVisibility(View.VISIBLE);
            } else {
                tvUnread.setVisibility(View.GONE);
            }
            tvTitle.setText(announcement.getTitle());
            // Blank announcement content hides the content view entirely instead of showing empty
            // text.
            if (StringUtil.isNotBlank(announcement.getContent())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(announcement.getContent());
            } else {
                tvContent.setVisibility(View.GONE);
            }

            tvTime.setText(TimeUtil.longToyyyyMMdd2(announcement.getCreatetime()));

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoUrl doUrl = JsonUtil.string2T(announcement.getDourl(), DoUrl.class, new DoUrl());
                    if (doUrl != null) {
                        // The read flag is set on the model object only once dourl parses, and
                        // nothing here redraws the row, so the marker goes away the next time this
                        // object is bound.
                        announcement.setHaveRead(1);
                        List<String> paramList = doUrl.getParamList();
                        if (paramList.size() > 0) {
                            // The first parameter is the id handed to the notification detail
                            // screen.
                            ListnerFactory.gotoNotifyDetail(getContext(), paramList.get(0));
                        }
                    }
                }
            });
        }
    }
}
