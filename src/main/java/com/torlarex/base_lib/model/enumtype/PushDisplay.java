/*
 * Push display flags held as interface constants: hidden 0, shown 1.
 */
package com.torlarex.base_lib.model.enumtype;

public interface PushDisplay {
     int HIDDEN = 0;        // 隐藏
     int DISPLAY = 1;       // 显示
}
