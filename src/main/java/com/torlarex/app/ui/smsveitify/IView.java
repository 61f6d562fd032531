/*
 * Marker view interface for the SMS verification screen, adding nothing to NewBaseIView.
 */
package com.torlarex.app.ui.smsveitify;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView {
}
