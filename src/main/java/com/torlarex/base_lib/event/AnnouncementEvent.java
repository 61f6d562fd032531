/*
 * Event wrapping one Announcement, settable through the constructor or the setter.
 */
package com.torlarex.base_lib.event;

import com.torlarex.base_lib.model.main.Announcement;

/**
 * 通知公告
 */
public class AnnouncementEvent {
    private Announcement announcement;

    public AnnouncementEvent(Announcement announcement) {
        this.announcement = announcement;
    }

    public Announcement getAnnouncement() {
        // Never returns null: when no announcement was set, a fresh empty Announcement is
        // returned, so subscribers can read it without a null check.
        return announcement == null ? new Announcement() : announcement;
    }

    public void setAnnouncement(Announcement announcement) {
        this.announcement = announcement;
    }
}
