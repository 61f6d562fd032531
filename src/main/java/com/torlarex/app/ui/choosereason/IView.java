/*
 * Reason-typed view contract shared by the reason screens and Presenter.
 */
package com.torlarex.app.ui.choosereason;

import com.torlarex.app.ui.choose.CommonIView;
import com.torlarex.base_lib.model.main.Reason;

public interface IView extends CommonIView<Reason> {
}
