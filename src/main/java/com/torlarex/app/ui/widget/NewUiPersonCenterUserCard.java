/*
 * Shows the signed-in user's name, rating and round avatar in a white card, with a bill row that
 * opens MyBillActivity. init inflates the layout and binds the fields through ButterKnife before
 * wiring the bill row, and update fills the views from a User.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.ui.bill.MyBillActivity;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.image_lib.ImageDisplayUtil;

/**
 * function:个人中心个人信息界面
 */
public class NewUiPersonCenterUserCard extends FrameLayout {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_evaluate)
    TextView tvUserEvaluate;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.dc_complete_order)
    DoCombine dcCompleteOrder;

    public NewUiPersonCenterUserCard(Context context) {
        super(context);
        init();
    }

    public NewUiPersonCenterUserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Binding must come after inflating, because the bound fields are set from views already in
     * this layout; the click and icon calls below rely on dcCompleteOrder being bound.
     */
    private void init() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        inflate(getContext(), R.layout.new_layout_person_center_user_card, this);
        ButterKnife.bind(this);
        dcCompleteOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), MyBillActivity.class));
            }
        });

        dcCompleteOrder.setIcon(R.mipmap.new_icon_data_history);
    }


    /**
     * A null user leaves the card unchanged; otherwise getHead must return non-null, because its
     * image URL is read directly.
     */
    public void update(User user) {
        if (user != null) {
            tvUserName.setText(user.getName());
            tvUserEvaluate.setText(String.format("我的评分  %s", user.getRank()));
            ImageDisplayUtil.displayCircle(ivUserHead, user.getHead().getImageUrl());
            dcCompleteOrder.showDivide(false);
            dcCompleteOrder.setTitle("我的账单");
            dcCompleteOrder.setTip("");
            dcCompleteOrder.showArrow(true);
        }
    }

    /**
     * Listeners go to the avatar only, so taps elsewhere on the card do not fire them.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        ivUserHead.setOnClickListener(listener);
    }
}
