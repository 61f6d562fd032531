/*
 * Base fragment that answers the view callbacks with toasts and a single blocking progress dialog;
 * the finish, subscription and guest callbacks do nothing here. Toasts and the dialog use the
 * inherited activity and are skipped when it is null.
 */
package com.torlarex.app.base;

import android.content.Intent;
import android.text.TextUtils;

import com.torlarex.app.utils.ViewUtil;
import com.torlarex.base_lib.model.general.Tip;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.widget.StandardProgressDialog;

import rx.Subscription;

abstract public class newUIBaseFrament extends BaseFragment implements NewBaseIView {

    private StandardProgressDialog progressDialog;

    public newUIBaseFrament() {
    }

    @Override
    public void showToast(String toast) {
        if (activity != null) {
            ViewUtil.showToast(activity, toast);
        }
    }

    /**
     * Picks the text to toast. An empty s shows set; otherwise s is parsed as a Tip. Type 2 shows
     * s itself. Type 1 shows set only when its text is "操作成功" and s otherwise. Any other type
     * shows set. Example: a type 1 tip with any other text toasts the raw string s.
     */
    @Override
    public void showToast(String s, String set) {
        if (TextUtils.isEmpty(s)) {
            showToast(set);
        } else {
            Tip tip = JsonUtil.string2T(s, Tip.class, new Tip());
            if (tip.getTipType() == 2) {
                showToast(s);
            } else if (tip.getTipType() == 1) {
                if ("操作成功".equals(tip.getText())) {
                    showToast(set);
                } else {
                    showToast(s);
                }
            } else {
                showToast(set);
            }
        }
    }

    @Override
    public void popUrGuest() {

    }

    @Override
    public void showLoading(String str) {
        if (!isAdded() || activity == null) return;

        // Cancels any earlier dialog first, so only one dialog is tracked and later closed by
        // stopLoading.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new StandardProgressDialog(activity);
        progressDialog.setMessage(str);
        progressDialog.show();
        // Made non-cancelable, so it closes only through stopLoading or the next showLoading.
        progressDialog.setCancelable(false);
    }

    @Override
    public void stopLoading() {
        // No detach check here: a dialog shown before the fragment left must still be closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public void finish(int resultCode) {

    }

    @Override
    public void finish(int resultCode, Intent intent) {

    }

    @Override
    public void addSubscription(Subscription subscription) {
    }
}
