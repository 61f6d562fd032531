/*
 * Lets the user search for colleagues and assign one to the order whose id arrives in the ORDERID
 * extra. Three triggers send the typed text to ColleaguesPresenter.getAppointFettlerList: the
 * search icon, the search text button and the keyboard's search action. The presenter receives
 * this activity as its IView and reports results through updateUI and a finished assignment
 * through assignSuccess. onCreate must run initView before initData, because initData attaches the
 * adapter and listeners to the views that initView looks up.
 */
package com.torlarex.app.ui.searchcolleague;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.choose.CommonAdapter;
import com.torlarex.app.ui.choosecolleague.ColleaguesPresenter;
import com.torlarex.app.ui.choosecolleague.IView;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;
import com.torlarex.app.ui.map.ToastUtil;
import com.torlarex.base_lib.utils.KeyBoardUtil;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索同事信息
 */
public class SearchColleagueActivity extends ParentActivity implements IView {

    private ColleaguesPresenter presenter;
    private SearchAdapter adapter;

    /**
     * Shared result buffer. The same instance is handed to SearchAdapter, so updateUI changes it
     * in place and then notifies the adapter instead of replacing the list.
     */
    private ArrayList<PkgAppointFettler> list = new ArrayList<>();
    private String orderId;
    private TextView tv_delete;
    ImageButton tv_back;
    EditText et_search;
    ImageView img_search;
    TextView tv_search;
    RecyclerView rv_colleague;
    FrameLayout fl_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_search);
        presenter = new ColleaguesPresenter(this);
        orderId = getIntent().getStringExtra("ORDERID");
        initView();
        initData();
    }

    private void initData() {
        adapter = new SearchAdapter(this, list, presenter);
        rv_colleague.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rv_colleague.setAdapter(adapter);
        // Tapping a result asks the presenter to assign that colleague's fettler id to the current
        // order. The screen stays open until assignSuccess is called.
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<PkgAppointFettler>() {
            @Override
            public void onClick(@Nullable View view, @NonNull PkgAppointFettler pkgAppointFettler) {
                presenter.assignAppoint(orderId,pkgAppointFettler.getFettlerId());
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (presenter!=null)
                    {
                        presenter.getAppointFettlerList(orderId,et_search.getText().toString());
                    }


            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank input shows a toast and returns false whatever the action. Non-blank input
                // searches only on IME_ACTION_SEARCH, hiding the keyboard and returning true to
                // consume the event. Any other action returns false and keeps the default
                // behaviour.
                if(StringUtil.isBlank(v.getText().toString())){
                    ToastUtil.show(getActivity(),"输入为空");
                }else if (actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                    KeyBoardUtil.hideKeyboard(getActivity());
                    if (presenter!=null)
                    {
                        presenter.getAppointFettlerList(orderId,et_search.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the clear button in step with the text, so emptying the field through
                // tv_delete also hides the button again.
                if (s.length()>0){
                    tv_delete.setVisibility(View.VISIBLE);
                }else {
                    tv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        tv_back = ((ImageButton) findViewById(R.id.tv_back));
        et_search = ((EditText) findViewById(R.id.et_search));
        img_search = ((ImageView) findViewById(R.id.img_search));
        tv_search = ((TextView) findViewById(R.id.tv_search));
        rv_colleague = ((RecyclerView) findViewById(R.id.rv_colleague));
        fl_search = ((FrameLayout) findViewById(R.id.fl_search));
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        // Sets the clear button's starting visibility, because the text watcher added later in
        // initData only reacts to later edits. When text is already present, the cursor is also
        // moved to its end.
        if (et_search!=null&&et_search.getText()!=null&&StringUtil.isNotBlank(et_search.getText().toString())){
            tv_delete.setVisibility(View.VISIBLE);
            et_search.setSelection(et_search.getText().length());
        }else{
            tv_delete.setVisibility(View.GONE);
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_search!=null) {
                    et_search.setText("");
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same blank check as the keyboard path, but here a blank field
                // returns early after the toast.
                if (et_search==null||StringUtil.isBlank(et_search.getText().toString())){
                    ToastUtil.show(getActivity(),"输入为空");
                    return;
                }else {
                    if (presenter!=null)
                    {
                        presenter.getAppointFettlerList(orderId,et_search.getText().toString());
                    }
                }

            }
        });

    }

    @Override
    public void updateUI(List<PkgAppointFettler> fettlers, boolean turncate) {
        // When turncate is true, earlier results are cleared first, as for a fresh search; when
        // false, the new results are appended. For example, a call with three fettlers followed by
        // one with two leaves five rows only if the second call passes false, and two rows if it
        // passes true.
        if (list!=null) {
            if (turncate) {
                list.clear();
            }
            list.addAll(fettlers);
            if (adapter!=null)
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void assignSuccess() {
        // Closes the screen through ParentActivity's finish with the value 1001 once the presenter
        // reports the assignment done.
        finish(1001);
    }
}
