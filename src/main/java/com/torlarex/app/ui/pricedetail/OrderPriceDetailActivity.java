/*
 * Shows the price breakdown of an order passed in through createIntent, with a bottom button that
 * edits the quote. The button is green only while the order status is below 10, and only a green
 * tap opens OfferPriceActivity1 under request 1022. A successful return from that screen closes
 * this one with RESULT_OK, so the caller learns the quote changed.
 */
package com.torlarex.app.ui.pricedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.offerprice.OfferPriceActivity1;
import com.torlarex.app.ui.widget.BottomComfirmButton;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class OrderPriceDetailActivity extends ParentActivity {

    private BottomComfirmButton comfirm;
    private Order order;

    public static Intent createIntent(Context context, Order order) {
        Intent intent = new Intent(context, OrderPriceDetailActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_price_detail);
        comfirm = (BottomComfirmButton) findViewById(R.id.comfirm);
        // The cast and getStatus() below need a non-null Order, so this screen should be opened
        // only through createIntent.
        order = (Order) getIntent().getSerializableExtra("order");
        PriceDetailListLayout priceLayout = (PriceDetailListLayout) findViewById(R.id.priceLayout);
        ActionBarLayout actionBar = (ActionBarLayout) findViewById(R.id.actionBar);
        actionBar.addBackButton(this);
        actionBar.setTittle("报价单明细");

        // A status of 9 gives a green button and 10 or more a gray one.
        if (order.getStatus() >= 10) {
            comfirm.setButtonGrayState();
        } else {
            comfirm.setButtonGreenState();
        }

        priceLayout.updateUi(order);
        comfirm.setButtonText("修改报价单");
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is checked on each tap, so a gray button does nothing.
                if (comfirm.isGreenState()) {

                    Intent intent = OfferPriceActivity1.createIntent(OrderPriceDetailActivity.this, order);
                    startActivityForResult(intent, 1022);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits keep this screen open; only a successful edit closes it.
        if (resultCode == RESULT_OK && requestCode == 1022) {
            finish(RESULT_OK);
        }
    }
}
