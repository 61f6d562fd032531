/*
 * Logs the user into the chat client and then opens the chat screen built by IntentBuilder. Each
 * entry intent sets a nologin flag. The value 999, from createNoLoginIntent, switches to the
 * visitor app key and logs in with a stored or newly registered random account. Any other value
 * switches to the configured app key if needed and logs in as the configured user, or goes
 * straight to chat when the client is already connected and logged in. One progress dialog is
 * shared across these steps, and progressShow, cleared when the user cancels it, makes late login
 * results do nothing.
 */
package com.torlarex.app.ui.hx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.base_lib.hx.DemoBaseActivity;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.StandardProgressDialog;

import java.util.UUID;

public class HxLoginActivity extends DemoBaseActivity {

    private static final String TAG = "HxLoginActivity";

    /**
     * Set true when a login starts and false when the progress dialog is cancelled; the login
     * callbacks act only while it is true.
     */
    private boolean progressShow;
    private StandardProgressDialog progressDialog;
    /**
     * Forwarded to the chat screen in its bundle under img_selected.
     */
    private int selectedIndex = 0;
    /**
     * Chooses the chat queue in toChatActivity: 1 and 2 map to named queues, and anything else
     * maps to null.
     */
    private int messageToIndex = 0;
    /**
     * 999 selects the visitor path here and the visitor service number in toChatActivity;
     * createIntent sets 1000 and a missing extra reads -1, and both take the normal path.
     */
    private int nologin;


    public static Intent createIntent(Context context, int selected, int messageTo) {
        Intent intent = new Intent(context, HxLoginActivity.class);
        intent.putExtra("img_selected", selected);
        intent.putExtra("message_to", messageTo);
        intent.putExtra("nologin", 1000);
        return intent;
    }

    public static Intent createNoLoginIntent(Context context) {
        Intent intent = new Intent(context, HxLoginActivity.class);
        intent.putExtra("nologin", 999);
        return intent;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Intent intent = getIntent();
        nologin = intent.getIntExtra("nologin", -1);
        if(nologin == 999) {
            createRandomAccount();
        } else {
            selectedIndex = intent.getIntExtra("img_selected", 0);
            messageToIndex = intent.getIntExtra("message_to", 0);
            // When the client runs under another app key, both clients are logged out and the key
            // is switched before logging in; the return skips the check below, so only one login
            // starts.
            if(!ChatClient.getInstance().getAppKey().equals(HxConfig.appkey)) {
                try {
                    if(EMClient.getInstance().isConnected()) {
                        if (ChatClient.getInstance().isConnected()) {
                            // The chat client is logged out first, and only while EMClient is
                            // connected.
                            ChatClient.getInstance().logout(true, null);
                        }
                        EMClient.getInstance().logout(true);
                    }
                    ChatClient.getInstance().changeAppKey(HxConfig.appkey);
                    login(HxConfig.getImUser(), "123456");
                    return;
                } catch (HyphenateException e) {
                    // A failed key change closes the screen without logging in.
                    finish();
                    e.printStackTrace();
                    return;
                }
            }
            // Logs in unless the client is both connected and logged in before; in that case the
            // dialog is shown here and toChatActivity dismisses it.
            if (!(ChatClient.getInstance().isConnected() && ChatClient.getInstance().isLoggedInBefore())) {
                login(HxConfig.getImUser(), "123456");
            } else {
                progressDialog = getProgressDialog();
                progressDialog.setMessage("刷新");
                progressDialog.show();
                toChatActivity();
            }
        }
    }

    private void createRandomAccount(){
        try {
            // Uses the same logout order as the normal path before switching to the visitor key.
            if(EMClient.getInstance().isConnected()) {
                if (ChatClient.getInstance().isConnected()) {
                    ChatClient.getInstance().logout(true, null);
                }
                EMClient.getInstance().logout(true);
            }
            ChatClient.getInstance().changeAppKey(HxConfig.visitorAppkey);
        } catch (HyphenateException e) {
            finish();
            e.printStackTrace();
            return;
        }

        // A saved visitor account is reused; a new random one is registered only when none is
        // stored.
        final String account = SpUtil.loadString("hxlinshizhanghao", "");
        if(StringUtil.isBlank(account)) {
            final String account1 = HxConfig.getRandomAccount();
            progressDialog = getProgressDialog();
            progressDialog.setMessage("");
            progressDialog.show();
            // Each visitor account gets its own random password, kept beside the account.
            final String password = UUID.randomUUID().toString();

            // call method to register demo's account
            ChatClient.getInstance().createAccount(account1, password, new Callback() {

                @Override
                public void onSuccess() {
                    Log.d(TAG, "demo register success");
                    // The work moves onto the UI thread, and the account and password are saved
                    // before login so that a later visit reuses them.
                    runOnUiThread( new Runnable() {
                        public void run() {
                            SpUtil.saveString("hxlinshizhanghao", account1);
                            SpUtil.saveString("hxlinshimima", password);
                            login(account1, password);
                        }
                    });
                }

                @Override
                public void onProgress(int arg0, String arg1) {
                }

                @Override
                public void onError(final int errorCode, String error) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The dialog is closed before retrying or finishing.
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // 203: the account already exists
                            if(errorCode == 203) {
                                // Nothing was saved, so the retry draws a new random account name
                                // and registers again.
                                createRandomAccount();
                            } else {
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // Accounts made before the password was kept still use the old one.
            login(account, SpUtil.loadString("hxlinshimima", "123456"));
        }
    }

    private StandardProgressDialog getProgressDialog(){
        if(progressDialog == null) {
            progressDialog = new StandardProgressDialog(this);
            // Only one dialog instance is made and reused; touches outside cannot cancel it, but a
            // cancel such as the back key clears progressShow.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }

    private void login(final String uname, final String upwd){
        // A blank name or password closes the screen without starting a login.
        if(StringUtil.isBlank(uname) || StringUtil.isBlank(upwd)) {
            finish();
            return;
        }

        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage("刷新");
        // The dialog may already be showing from account registration, so it is shown only when
        // hidden.
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        ChatClient.getInstance().login(uname, upwd, new Callback(){

            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");
                // toChatActivity posts its own work to the UI thread, so it can be called from
                // this callback.
                if (progressShow) {
                    toChatActivity();
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "login fail,code:" + code + ",error:" + error);
                // After a cancel nothing is shown, and the screen stays open.
                if (progressShow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(HxLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void toChatActivity(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed only while the activity is not finishing.
                if (!HxLoginActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
                String queueName = null;
                // For example, messageToIndex 2 selects the second queue name, and 0 leaves
                // queueName null.
                switch (messageToIndex) {
                    case 1:
                        queueName = "shouqian";
                        break;
                    case 2:
                        queueName = "shouhou";
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("img_selected", selectedIndex);
                String titleName = "客服";
                Intent intent = new IntentBuilder(HxLoginActivity.this)
                        .setTargetClass(HxConfig.targetClass)
                        .setVisitorInfo(HxConfig.getVisitorInfo())
                        .setServiceIMNumber(nologin == 999 ? HxConfig.visitorImService:HxConfig.imservicenum)
                        .setScheduleQueue(HxConfig.createQueueIdentity(queueName))
                        .setTitleName(titleName).setShowUserNick(HxConfig.showUserNick).setBundle(bundle)
                        .build();
                startActivity(intent);
                // Closing this screen after starting chat keeps it out of the back stack.
                finish();
            }
        });
    }

}
