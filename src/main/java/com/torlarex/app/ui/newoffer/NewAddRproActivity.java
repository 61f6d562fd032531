/*
 * Opens the shared add screen for repair work; the class's isPart() returns false, which selects
 * labour labels, data and history.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.content.Intent;

import com.torlarex.base_lib.model.main.Order;

public class NewAddRproActivity extends NewAddActivity{

    @Override
    public boolean isPart() {
        return false;
    }

    /**
     * Packs the order as "form" and the direct flag for the screen to read.
     */
    public static Intent createIntent(Context context, Order order, Boolean direct) {
        Intent intent = new Intent(context, NewAddRproActivity.class);
        intent.putExtra("form", order);
        intent.putExtra("direct", direct);

        return intent;
    }
}
