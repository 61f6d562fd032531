/*
 * Hosts the customer-service chat fragment across the activity's whole content area, adding it
 * only on a fresh start.
 */
package com.torlarex.app.ui.hx;

import android.os.Bundle;

import com.torlarex.base_lib.hx.DemoBaseActivity;
import com.torlarex.base_lib.hx.KefuCharFragment;

/**
 * 客服聊天界面。HxLoginActivity 用 IntentBuilder 打开本界面，intent 中的参数原样交给聊天 Fragment。
 */
public class ChatActivity extends DemoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面重建时 Fragment 由系统恢复
        if (savedInstanceState == null) {
            KefuCharFragment chatFragment = new KefuCharFragment();
            // Passes all intent extras unchanged as the fragment's arguments; with no extras the
            // arguments are null.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, chatFragment)
                    .commit();
        }
    }
}
