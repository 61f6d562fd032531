/*
 * Actions the welcome presenter drives: showing the start picture, showing the skip countdown, and
 * going to one of three screens.
 */
package com.torlarex.app.ui.welcome;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView {

	public void showStartScreen(String url);

	void showSkipButton(boolean show);
	void gotoGuide();

	void gotoLogin();

	void gotoMain();
}
