/*
 * Receives the view, the chosen items as a list, and the item clicked last.
 */
package com.torlarex.app.ui.choose;

import android.support.annotation.NonNull;

import java.util.List;

public interface OnConfirmCallback<DATA, VIEW> {
    void onConfirm(@NonNull VIEW view, @NonNull List<DATA> choosedList, @NonNull DATA currentClickData);
}
