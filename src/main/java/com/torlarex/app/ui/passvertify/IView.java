/*
 * View type for the password-verification screen; it adds nothing to NewBaseIView.
 */
package com.torlarex.app.ui.passvertify;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView
{
}
