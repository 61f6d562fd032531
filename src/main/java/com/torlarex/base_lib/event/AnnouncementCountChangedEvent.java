package com.torlarex.base_lib.event;

/**
 * 通知公告数量变动事件
 */
public class AnnouncementCountChangedEvent {
}
