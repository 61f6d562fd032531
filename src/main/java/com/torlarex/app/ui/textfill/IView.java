/*
 * Marker view contract for the text-fill screen; it declares nothing beyond NewBaseIView.
 */
package com.torlarex.app.ui.textfill;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView{


}
