/*
 * Receives an action name and a value sent by ListenerManager.sendBroadCast.
 */
package com.torlarex.app.ui.hx;

public interface IListener {
    void notifyEvent(String action, Object value);
}
