/*
 * The presenter calls this contract with the loaded service-score record, and SpDetailActivity
 * implements it.
 */
package com.torlarex.app.ui.servicepoints.SpDetail;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;

public interface SpDetailIView extends NewBaseIView {

    /**
     * 请求完成更新UI
     * @param fettlerQualityHis      Sp对象
     */
    void updateSpDetail(FettlerQualityHis fettlerQualityHis);
}
