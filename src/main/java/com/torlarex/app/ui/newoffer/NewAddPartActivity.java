/*
 * Opens the shared add screen for parts; the class's isPart() returns true, which selects part
 * labels, data and history.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.content.Intent;

import com.torlarex.base_lib.model.main.Order;

public class NewAddPartActivity extends NewAddActivity{


    @Override
    public boolean isPart() {
        return true;
    }


    /**
     * Packs the order as "form" and the direct flag for the screen to read.
     */
    public static Intent createIntent(Context context, Order order, Boolean direct) {
        Intent intent = new Intent(context, NewAddPartActivity.class);
        intent.putExtra("form", order);
        intent.putExtra("direct", direct);

        return intent;
    }
}
