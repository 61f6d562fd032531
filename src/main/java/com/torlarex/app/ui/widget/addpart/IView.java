/*
 * Lets the presenter show a loading message and redraw the selected images.
 */
package com.torlarex.app.ui.widget.addpart;

import com.torlarex.app.base.NewBaseIView;

import java.util.List;

public interface IView extends NewBaseIView
{
	public void showLoading(String msg, boolean isInterrupt);

	public void updateUI(List<String> imgList);
}
