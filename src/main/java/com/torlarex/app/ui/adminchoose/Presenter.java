/*
 * Loads contacts for the selection screen over the network and appends them to the public list
 * that the view's adapter reads. Both requests follow the same path. It shows a loading indicator,
 * executes the request, and parses the data string into User objects. It then either appends them
 * and clears the hint, or sets an empty-list hint, and finally asks the view to refresh. The
 * loading indicator is closed in onAfter.
 */
package com.torlarex.app.ui.adminchoose;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends NewBasePresenter<IView> {
    /**
     * Shared by reference with the adapter, so it has to be changed in place and not replaced.
     * Responses are appended with addAll, and nothing in this class clears the list.
     */
    public List<User> list = new ArrayList<>();

    public Presenter(IView view) {
        super(view);
    }

    @Override
    public void updateUI() {
        getView().refresh();
    }


    public void getAdminContact(String companyId) {
        getView().showLoading("");
        // A blank companyId, including the null passed when no order is given, falls back to the
        // company of the AccountManager user.
        if (StringUtil.isBlank(companyId)) {
            companyId = AccountManager.getUser().getCompany().getId();
        }
        Network.excute(ReqFac2List.getAdminList(companyId), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                // On error the tip is only shown as a toast; the list and the hint stay as they
                // were.
                ToastUtil.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                List<User> data = JsonUtil.string2List(response.getDataString(), User.class);
                // A null or zero-size parse result takes the else branch: the hint is set to the
                // no-contacts text and true goes to the list's setHasMoreData. When data comes
                // back, the hint is cleared and false is passed.
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                    getView().showListHint("");
                    getView().showFooter(false);
                } else {
                    getView().showListHint("没有可用联系人");
                    getView().showFooter(true);
                }
                updateUI();

            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }


    public void getCompantContact(String orderId,String companyId) {
        getView().showLoading("");
        // Same flow as getAdminContact, but the request is scoped to an order as well as a
        // company, and a blank companyId gets no fallback here.
        Network.excute(ReqFac2List.getCompantContactList(orderId,companyId), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                ToastUtil.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                List<User> data = JsonUtil.string2List(response.getDataString(), User.class);
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                    getView().showListHint("");
                    getView().showFooter(false);
                } else {
                    getView().showListHint("没有可用联系人");
                    getView().showFooter(true);
                }
                updateUI();

            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }
}
