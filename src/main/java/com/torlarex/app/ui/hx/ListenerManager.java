/*
 * Shared registry that keeps a duplicate-free list of IListener objects and forwards each
 * sendBroadCast call to all of them in registration order.
 */
package com.torlarex.app.ui.hx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class    ListenerManager {
    public static ListenerManager instance;
    /**
     * Iteration works on a snapshot, so listeners may register or unregister during a broadcast
     * without breaking the loop.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();
    public static ListenerManager getInstance(){
        if(instance == null){
            instance = new ListenerManager();
        }
        return instance;
    }
    public void registerListener(IListener iListener){
        if(!iListenerList.contains(iListener))
            iListenerList.add(iListener);
    }
    public void unRegisterListener(IListener iListener){
        if(iListenerList.contains(iListener))
            iListenerList.remove(iListener);
    }
    public void sendBroadCast(String action,Object value){
        for(IListener iListener:iListenerList){
            iListener.notifyEvent(action,value);
        }
    }
}
