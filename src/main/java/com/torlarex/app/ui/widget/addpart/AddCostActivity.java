/*
 * Screen for entering a custom cost: a project name, a price, an optional description and up to 3
 * proof images. Text changes in the name and price fields feed a combined check that turns the
 * confirm button green or gray. On click, the button's colour state decides between showing a hint
 * toast and handing the three texts to the Presenter. Picker results arrive in onActivityResult
 * and are stored on the Presenter, which is then asked to refresh. updateUI redraws the image box
 * from a list of paths.
 */
package com.torlarex.app.ui.widget.addpart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.choosepicture.ChoosedPictureActivity;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.app.ui.widget.BottomComfirmButton;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.app.ui.widget.imgbox.ImgBoxLayout;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.SpannableStringUtils;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;

public class AddCostActivity extends ParentActivity implements IView {
    @BindView(R.id.actionbar)
    ActionBarLayout actionbar;
    @BindView(R.id.et_project)
    DoEditText etProject;
    @BindView(R.id.et_price)
    DoEditText etPrice;
    @BindView(R.id.etDesc)
    DoMutiLineEditText etDesc;
    @BindView(R.id.tv_proof)
    TextView tvProof;
    @BindView(R.id.img_box)
    ImgBoxLayout imgBox;

    @BindView(R.id.btn_Comfirm)
    BottomComfirmButton btnComfirm;

    /**
     * Written by the combined check on each change of either field; they start false and hold the
     * last computed result.
     */
    private boolean isProjectValid;
    private boolean isPriceValid;
    private boolean isProjectCharLimitValid;

    /**
     * Assigned after initView in onCreate; the click listener reads it only when a click arrives,
     * so the later assignment is still in time.
     */
    private Presenter presenter;

    @Override
    public void onResume() {
        // Page timing starts here and ends in onPause under the same name, so the two strings must
        // stay identical.
        MobclickAgent.onPageStart("AddCostActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddCostActivity");
    }

    public static Intent createIntent(Context context, Order form) {
        Intent intent = new Intent(context, AddCostActivity.class);
        intent.putExtra("form", form);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks up the annotated views in
        // the inflated layout, and initView uses those views next.
        setContentView(R.layout.act_add_cost);
        ButterKnife.bind(this);
        initView();
        presenter = new Presenter(this);
    }

    private void initView() {
        actionbar.setTittle("自定义费用");
        actionbar.addBackButton(this);
        etProject.setTitle("项目");
        etProject.setHint("如“出差”,10字以内,必填");
        etPrice.setTitle("价格");
        etPrice.setHint("如“20”,单位为元,必填");
        InvalidateUtils.isValidTwoDecimal(etPrice.getEditText());
        etDesc.setHint("如“从北京到上海的火车票”,100字以内");
        etDesc.setMaxLength(100);

        // The label reads 凭证 in one gray and then (最多可上传3张) in a second gray; the 3 matches the
        // value passed to imgBox.update.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("").append("凭证").setForegroundColor(ContextCompat.getColor(this, R.color.gray_five)).
                append("(最多可上传3张)").setForegroundColor(ContextCompat.getColor(this, R.color.gray_three)).create();
        tvProof.setText(builder);


        btnComfirm.setButtonText("确定");
        // skip(1) drops the value each stream emits on subscription, so the button keeps its
        // starting state until the user edits. combineLatest also waits until both fields have
        // each changed at least once before it emits.
        Observable<CharSequence> projectObservable = RxTextView.textChanges(etProject.getEditText()).skip(1);
        Observable<CharSequence> priceObservable = RxTextView.textChanges(etPrice.getEditText()).skip(1);
        Subscription subscription = Observable.combineLatest(projectObservable, priceObservable, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence name, CharSequence price) {
                isProjectValid = StringUtil.isNotBlank(name.toString());
                // Length counts raw characters, so 1 to 10 characters pass and a name of 11
                // characters fails.
                isProjectCharLimitValid = (name.toString().length() >= 1 && name.toString().length() <= 10);
                isPriceValid = StringUtil.isNotBlank(price.toString());
                return isProjectValid && isProjectCharLimitValid && isPriceValid;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    btnComfirm.setButtonGreenState();
                } else {
                    btnComfirm.setButtonGrayState();
                }
            }
        });
        this.subscription.add(subscription);

        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validity is read back from the button's colour state, so anything else that
                // changes that state also decides whether submit runs.
                if (!btnComfirm.isGreenState()) {
                    showErrorTip();
                } else {
                    presenter.runOrderFeedback(etProject.getText(), etPrice.getText(), etDesc.getText());
                }
            }
        });
    }

    /**
     * Rules are checked in the same order as the stream: name present, then name length, then
     * price present; only the first failing rule is shown as a toast.
     */
    private void showErrorTip() {
        if (!StringUtil.isNotBlank(etProject.getText())) {
            ToastUtil.showToast("请输入项目名称");
        } else if (etProject.getText().length() < 1 || etProject.getText().length() > 10)
            ToastUtil.showToast("项目输入框字数限制改为1-10字");
        else if (!StringUtil.isNotBlank(etPrice.getText())) {
            ToastUtil.showToast("请输入价格");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes bring back images. 1012 yields only paths, while 1005 also yields a
        // definition level. A result other than RESULT_OK leaves the Presenter unchanged.
        switch (requestCode) {
            case 1012:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = ChoosedPictureActivity.getResultPicList(data);
                    presenter.setImageList(pathList);
                    presenter.updateUI();
                }
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = ImgChooseActivity.getResultPicList(data);
                    presenter.setImageList(pathList);
                    BmpUtil.DefinationLevel definationLevel = ImgChooseActivity.getResultDefinationLevel(data);
                    presenter.setDefinationLevel(definationLevel);
                    presenter.updateUI();
                }
                break;
        }
    }

    @Override
    public void updateUI(List<String> imageList) {
        // The image box gets the list together with 3, the same count named in the proof label.
        imgBox.update(imageList, 3);
    }
}
