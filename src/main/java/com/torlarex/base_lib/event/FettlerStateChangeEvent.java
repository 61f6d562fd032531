package com.torlarex.base_lib.event;

/**
 * 免打扰事件
 */
public class FettlerStateChangeEvent {
}
