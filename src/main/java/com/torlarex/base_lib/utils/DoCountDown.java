/*
 * A CountDownTimer subclass that forwards each tick and the finish to the callback given at
 * construction; start() and cancel() are inherited.
 */
package com.torlarex.base_lib.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：把每次计时和结束交给 CoolDownCallback（没有时什么都不做）
 */
public class DoCountDown extends CountDownTimer {

    private CoolDownCallback callback;

    /**
     * Both times are in milliseconds. The callback can only be set here, because there is no
     * setter.
     */
    public DoCountDown(long millisInFuture, long countDownInterval, CoolDownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) callback.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (callback != null) callback.onFinish();
    }

    public interface CoolDownCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
