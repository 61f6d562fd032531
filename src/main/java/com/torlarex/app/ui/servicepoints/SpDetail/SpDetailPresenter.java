/*
 * Fetches one service-score record by id through Network and passes it to the view. On success the
 * response data is parsed into FettlerQualityHis and handed to updateSpDetail. On error the only
 * effect is a toast showing the tip. onAfter and updateUI do nothing.
 */
package com.torlarex.app.ui.servicepoints.SpDetail;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

public class SpDetailPresenter extends NewBasePresenter<SpDetailIView> {
    public SpDetailPresenter(SpDetailIView view) {
        super(view);
    }

    @Override
    public void updateUI() {

    }

    public void getSpDetail(String id) {
        Callback callback = new Callback() {
            @Override
            public void onAfter(DoResponse response, String tip) {

            }

            @Override
            public void onError(DoResponse response, String tip) {
                // On error the view is not updated, so the screen keeps the placeholder values or
                // the last data shown.
                ToastUtil.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // A new empty FettlerQualityHis is passed as the third argument to string2T, for
                // use when the data cannot be parsed. updateSpDetail also ignores a null record.
                FettlerQualityHis fettlerQualityHis = JsonUtil.string2T(response.getData(), FettlerQualityHis.class, new FettlerQualityHis());
                getView().updateSpDetail(fettlerQualityHis);
            }
        };
        // The id is passed to ReqFac2User.getSpDetail exactly as the activity read it, which may
        // be null.
        Network.excute(ReqFac2User.getSpDetail(id), callback);
    }
}
