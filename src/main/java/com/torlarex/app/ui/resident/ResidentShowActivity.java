/*
 * Shows the signed-in user's regular address, split into a detail line and a final segment, and
 * opens LocationActivity when the address row is tapped. onCreate and onActivityResult both read
 * the current User from AccountManager and format the address the same way. If there is no user
 * with a non-blank id, the screen closes instead. Request code 1034 ties the map launch in
 * enterMap to the refresh in onActivityResult.
 */
package com.torlarex.app.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.map.LocationActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.utils.StringUtil;

/**
 * 常驻地址展示
 */

public class ResidentShowActivity extends ParentActivity {

    private TextView tvLocationDes;
    private TextView tvLocation;

    public static Intent createIntent(Context context) {
        return new Intent(context, ResidentShowActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_resident_show);
        final View rlLocation = findViewById(R.id.rlLocation);
        tvLocationDes = (TextView) findViewById(R.id.tvLocationDes);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        KefuActionBar actionBar = (KefuActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getString(R.string.resident));
        actionBar.addBackButton(this);
        // The click listener reads the current user again, so the map opens with the latest
        // coordinates and description.
        final User user = AccountManager.getInstance().getUser();
        if (user != null && !StringUtil.isBlank(user.getId())) {
            // The address is split on dashes, and every segment except the last is joined with no
            // separator. For "A-B-C", tvLocation shows "C" and tvLocationDes shows "AB". A string
            // made only of dashes splits to an empty array, so both views show the placeholder.
            String[] locationDes = user.getRegularAddressDesc().split("-");
            tvLocation.setText((locationDes.length > 0) ? locationDes[locationDes.length - 1] : "未设置");
            StringBuffer sb = new StringBuffer();
            for (int i = 0 ; i < locationDes.length ; i++) {
                if (i != locationDes.length - 1) {
                    sb.append(locationDes[i]);
                }
            }
            tvLocationDes.setText(locationDes.length > 0 ? sb.toString() : "未设置");
            rlLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User current = AccountManager.getInstance().getUser();
                    if (current == null) {
                        current = user;
                    }
                    enterMap(current.getRegularLongitude(), current.getRegularLatitude(), current.getRegularAddressDesc());
                }
            });
        } else {
            finish();
        }
    }

    private void enterMap(double longitude, double latitude, String regularAddressDesc) {
        Intent intent = LocationActivity.createIntent(this, longitude, latitude, regularAddressDesc, false);
        // onActivityResult acts on the result only when it comes back with this same code and
        // RESULT_OK.
        startActivityForResult(intent, 1034);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1034) {
            // The user is fetched again rather than reused, so any change stored in AccountManager
            // while the map screen was open is shown. Apart from that, the formatting repeats
            // onCreate exactly, including closing the screen when no valid user remains.
            final User user = AccountManager.getInstance().getUser();
            if (user != null && !StringUtil.isBlank(user.getId())) {
                String[] locationDes = user.getRegularAddressDesc().split("-");
                tvLocation.setText((locationDes.length > 0) ? locationDes[locationDes.length - 1] : "未设置");
                StringBuffer sb = new StringBuffer();
                for (int i = 0 ; i < locationDes.length ; i++) {
                    if (i != locationDes.length - 1) {
                        sb.append(locationDes[i]);
                    }
                }
                tvLocationDes.setText(locationDes.length > 0 ? sb.toString() : "未设置");
            } else {
                finish();
            }
        }
    }
}
