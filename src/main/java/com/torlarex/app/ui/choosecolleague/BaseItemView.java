/*
 * Base FrameLayout for one row of the fettler picker. Subclasses keep the row's child views in the
 * protected fields, fill them in updateUI, and reuse the two shared actions defined here.
 * dialColeague hands the fettler's phone number to the system dialer, or shows a toast when no
 * number is set. showDialog asks for confirmation before running the assignment callback passed
 * down from the adapter.
 */
package com.torlarex.app.ui.choosecolleague;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;

public class BaseItemView extends FrameLayout {
    protected ImageView ivHead;
    protected TextView tvName;
    protected TextView tvCompany;
    protected TextView colleagueDistance;
    protected LinearLayout colleague_state;
    protected LinearLayout colleague;
    protected TextView tvTel;
    protected TextView orderNum;
    protected TextView recommendDegree;
    protected TextView recommendGrade;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void init() {

    }

    /**
     * Empty in the base class; ColleagueBaseAdapter calls the subclass versions with a Runnable
     * that forwards this row's fettler to the adapter's item-click listener.
     */
    public void updateUI(PkgAppointFettler data, final Runnable onclick) {
    }

    protected View.OnClickListener onClickListener;

    /**
     * 拨打电话
     */
    protected void dialColeague(PkgAppointFettler Colleague) {
        // A null or blank phone skips the dialer and shows a toast instead; ACTION_DIAL only
        // pre-fills the dialer, so nothing is called until the user presses call.
        if (StringUtil.isNotBlank(Colleague.getFettlerPhone())) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Colleague.getFettlerPhone()));
            getContext().startActivity(dialIntent);
        } else {
            ToastUtil.showToast("维修师傅未设置电话");
        }
    }

    /**
     * 显示dialog
     */
    protected void showDialog(String ordername, final Runnable onclick) {
        // A null name is shown as an empty string so the format call still works; onclick runs
        // only from the positive button, and a null onclick turns that button into a plain
        // dismiss.
        new NormalDialog(getContext()).builder().setTitle("订单指派")
                .setMsg(String.format("将订单指派给%s？", ordername == null ? "" : ordername))
                .setPositiveButton("指派", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onclick != null) {
                            onclick.run();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
}
