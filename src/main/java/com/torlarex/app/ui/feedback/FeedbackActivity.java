/*
 * Screen where a repair report for an order is written and submitted. It reads an order id, a
 * deadline time and a personal-order flag from the launching intent, binds its views, then builds
 * the Presenter, which fetches preset label phrases and later does the submission. Tapping a label
 * appends its text to the description. Images picked in other screens come back through
 * onActivityResult, go to the presenter, and return through updateUI to redraw the image box. The
 * bottom bar's left half offers to fill in later and its right half submits.
 */
package com.torlarex.app.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.choosepicture.ChoosedPictureActivity;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.app.ui.widget.BottomConbineButton;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.app.ui.widget.SelectorString;
import com.torlarex.app.ui.widget.imgbox.ImgBoxLayout;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.TimeUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FeedbackActivity extends ParentActivity implements View.OnClickListener, IView, View.OnTouchListener {
    @BindView(R.id.etDesc)
    DoMutiLineEditText etDesc;
    @BindView(R.id.bottomLayout)
    BottomConbineButton bottomLayout;
    @BindView(R.id.imgboxLayout)
    ImgBoxLayout imgboxLayout;
    @BindView(R.id.selectorLayout)
    SelectorString selectorLayout;
    @BindView(R.id.actionbar)
    ActionBarLayout actionbar;
    /**
     * Created in onCreate only after the views are bound; it is null before that.
     */
    private Presenter presenter;

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("FeedbackActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedbackActivity");
    }

    /**
     * The extra keys orderId, time and isPerson must match those read by the Presenter constructor
     * and by fillLater.
     */
    public static Intent createIntent(Context context, String orderId, long time, int isPerson) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("time", time);
        intent.putExtra("isPerson", isPerson);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Views must be bound before initView uses them and before the Presenter is built, because
        // the Presenter constructor immediately calls updateUI, which draws into imgboxLayout.
        ButterKnife.bind(this);
        initView();
        initData();
        presenter = new Presenter(this, getIntent());
        presenter.getReceiptLabel();
    }

    private void initView() {
        actionbar.addBackButton(this);
        actionbar.setTittle("维修报告");
        etDesc.setHint("请填写您在维修过程中遇到的问题，或者给出设备保养的建议。若该订单出现用户投诉，将以维修报告作为责任判定依据。");
        // This 256 limit matches the checks in the label click handler and in onComfirmPress.
        etDesc.setMaxLength(256);
        // Lets the text box scroll its own content inside a scrolling parent; see onTouch.
        etDesc.getEditText().setOnTouchListener(this);

        bottomLayout.setLeftText("稍后填写");
        bottomLayout.setRightText("提交");
        // One listener serves both halves; onClick tells them apart by the ids left and right.
        bottomLayout.setOnClickListener(this);
    }

    private void initData() {
        // Stays hidden until updateLabel receives a non-empty list.
        selectorLayout.setVisibility(View.GONE);
        selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is carried in the clicked view's tag and appended to the current
                // description; for example 250 characters plus a 10-character label gives 260, so
                // a toast is shown and the text stays as it was.
                String s = (String) v.getTag();
                s = etDesc.getText() + s;
                if (StringUtil.isNotBlank(s) && s.length() > 256) {
                    ToastUtil.showToast("问题描述字数不能大于256");
                } else {
                    etDesc.setText(s);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                fillLater();
                break;
            case R.id.right:
                onComfirmPress();
                break;
        }
    }

    /**
     * The deadline in the message comes from the intent's time extra, or 0 if it is absent;
     * confirming calls finish with RESULT_OK, while cancelling only closes the dialog.
     */
    public void fillLater() {
        new NormalDialog(this).builder().setTitle("稍后填写")
                .setMsg(String.format("在%s前\n你可以在订单详情中填写维修报告", TimeUtil.dateLongToDiyStr(getIntent().getLongExtra("time", 0))))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish(RESULT_OK);
                    }
                }).show();
    }

    private void onComfirmPress() {
        // Blank text is rejected first, then text over 256 characters; only text that passes both
        // checks reaches the presenter.
        if (StringUtil.isBlank(etDesc.getText())) {
            ToastUtil.showToast("您需要输入必要的文字");
        } else if (etDesc.getText().length() > 256) {
            ToastUtil.showToast("问题描述字数不能大于256");
        } else {
            presenter.runOrderFeedback(etDesc.getText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes are ignored. Request 1005 brings a picked list plus a quality level,
        // and 1012 brings only a revised path list; both replace the presenter's list before the
        // redraw.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    List<String> list = ImgChooseActivity.getResultPicList(data);
                    presenter.setImageList(list);
                    BmpUtil.DefinationLevel level = ImgChooseActivity.getResultDefinationLevel(data);
                    presenter.setDefinationLevel(level);
                    presenter.updateUI();
                    break;
                case 1012:
                    List<String> pathList = ChoosedPictureActivity.getResultPicList(data);
                    presenter.setImageList(pathList);
                    presenter.updateUI();
                    break;
            }
        }
    }

    @Override
    public void updateUI(List<String> imageList) {
        imgboxLayout.update(imageList);
    }

    @Override
    public void updateLabel(List<String> labelList) {
        // An empty list hides the selector, so the label area only appears when there are phrases
        // to tap.
        if (labelList.size() == 0) {
            selectorLayout.setVisibility(View.GONE);
        } else {
            selectorLayout.setVisibility(View.VISIBLE);
            selectorLayout.updateUI(labelList);
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back always goes through finish with RESULT_OK, like confirming
        // the fill-later dialog.
        finish(RESULT_OK);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the text can still scroll, the parent is told not to intercept, so a drag scrolls
        // the text rather than the page; the block is lifted on ACTION_UP. Returning false keeps
        // the normal EditText handling.
        if (v instanceof EditText && canVerticalScroll(etDesc.getEditText())) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    //垂直方向判断是否可滚动
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Worked case: content 500 high in a 300 high area gives a difference of 200, so scrollY 0
        // returns true (0 < 199) and scrollY 199 returns true (199 > 0). Shorter content gives a
        // negative difference, and at scrollY 0 the test 0 < negative fails, so it returns false.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
