/*
 * FragmentActivity base whose onCreate only calls the superclass and adds no behavior of its own.
 */
package com.torlarex.base_lib.hx;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 客服(环信)界面的基类
 */
public class DemoBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
