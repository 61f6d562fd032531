/*
 * Shows an order's status stream. createIntent packs the Order as a serializable "order" extra.
 * onCreate binds the views with ButterKnife, reads the order back and passes it, with its status
 * and stream list, to the StateStreamPanel1.
 */
package com.torlarex.app.ui.steam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.StateStreamPanel1;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class StreamActivity extends ParentActivity {


    @BindView(R.id.actionbar)
    ActionBarLayout actionbar;
    @BindView(R.id.statePane)
    StateStreamPanel1 statePane;

    /**
     * The key "order" must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, Order order) {
        Intent intent;
        intent = new Intent(context, StreamActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    private Order order;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_steam);
        ButterKnife.bind(this);
        actionbar.addBackButton(this);
        actionbar.setTittle("订单流水");

        // ButterKnife.bind must run first because updateUi uses statePane, and the extra must be
        // present because updateUi calls methods on the order.
        order = (Order) getIntent().getSerializableExtra("order");
        updateUi();
    }
    private void updateUi(){
        statePane.updateUi(order, order.getStatus(), order.getStreamList());
    }

}
