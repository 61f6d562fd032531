package com.torlarex.app.ui.login;

import com.torlarex.app.base.NewBaseIView;

/**
 * Login screen contract driven by the login Presenter.
 */
public interface IView extends NewBaseIView {


    /**
     * uid is passed on to analytics sign-in before the main screen opens.
     */
    void gotoMain(String uid);

    void updateUI(int appType);


    void gotoRegister();
}
