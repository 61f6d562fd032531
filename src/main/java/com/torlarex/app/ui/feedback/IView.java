/*
 * Lets the presenter push image paths, label choices and loading state to the screen.
 */
package com.torlarex.app.ui.feedback;

import com.torlarex.app.base.NewBaseIView;

import java.util.List;

public interface IView extends NewBaseIView {
    void updateUI(List<String> imageList);

    void updateLabel(List<String> labelList);

    void showLoading(String msg, boolean cancelable);
}
