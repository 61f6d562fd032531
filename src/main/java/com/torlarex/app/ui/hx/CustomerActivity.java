/*
 * Customer-service hub with three clickable items, each routed in onClick: one goes through
 * ListnerFactory.gotoCustomer, one starts ChooseActivityAdmin, and the contact item opens chat
 * through HxConfig. Which chat path the contact item takes depends on the type extra supplied by
 * createIntent.
 */
package com.torlarex.app.ui.hx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.adminchoose.ChooseActivityAdmin;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.widget_lib.widget.CustomerCenterItem;
import com.umeng.analytics.MobclickAgent;

public class CustomerActivity extends ParentActivity implements View.OnClickListener{

    /**
     * This type value sends the contact item to HxConfig.gotoRgiterKefu; any other value uses
     * gotoImKefy.
     */
    public static int LOGINENTER = 1;

    private CustomerCenterItem contactCustomer;
    private CustomerCenterItem concactAnim;
    private CustomerCenterItem normalQ;
    KefuActionBar actionbar;
    private int type;

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("CustomerActivity");
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CustomerActivity");
    }

    /**
     * Starting the screen with this intent makes sure the type extra is present.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, CustomerActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		contactCustomer = (CustomerCenterItem) this.findViewById(R.id.contactCustomer);
		concactAnim = (CustomerCenterItem) this.findViewById(R.id.concactAnim);
        normalQ = (CustomerCenterItem) this.findViewById(R.id.normalQ);
		actionbar = (KefuActionBar) this.findViewById(R.id.actionbar);
        normalQ.setOnClickListener(this);
		concactAnim.setOnClickListener(this);
		contactCustomer.setOnClickListener(this);
		actionbar.setDefaultBack().setTitle("客服中心");
        // Without the extra, type is -1, which is not LOGINENTER, so the contact item takes the
        // gotoImKefy path.
        type = getIntent().getIntExtra("type", -1);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normalQ:
                ListnerFactory.gotoCustomer(this);
                break;
            case R.id.concactAnim:
                this.startActivity(new Intent(this, ChooseActivityAdmin.class));
                break;
            case R.id.contactCustomer:
                // Checked on each click, using the type read once in onCreate.
                if(type == LOGINENTER) {
                    HxConfig.gotoRgiterKefu(this);
                } else {
                    HxConfig.gotoImKefy(this, 0);
                }
                break;
        }
	}



}
