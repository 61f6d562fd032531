/*
 * Static stack that hands a MagicConfig to the next presenter: push adds on top, pop takes the
 * newest, and pop on an empty stack catches the exception and returns null.
 */
package com.torlarex.app.ui.choose;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedList;

public class ConfigSession {
    @NonNull
    private static LinkedList<MagicConfig> configList = new LinkedList<>();

    @Nullable
    public static MagicConfig pop() {
        try {
            return configList.pop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void push(@NonNull MagicConfig magicConfig) {
        configList.push(magicConfig);
    }

}
