/*
 * Lets Presenter call back into the password-change screen with its tempauth value.
 */
package com.torlarex.app.ui.passchange;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView
{
    void updateUI(String tempauth);
}
