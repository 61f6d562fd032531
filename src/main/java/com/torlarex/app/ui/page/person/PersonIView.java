/*
 * Callbacks for the person page: showing a user, a loading tip, and refresh completion.
 */
package com.torlarex.app.ui.page.person;

import com.torlarex.base_lib.model.main.User;

interface PersonIView {

    void updateUI(User user);

    void showLoading(String tip);

    void stopLoading();

    void onPullDownRefreshComplete();
}
