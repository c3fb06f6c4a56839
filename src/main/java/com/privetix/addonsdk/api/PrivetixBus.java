/*
 * Wraps one process-wide EventBus that init creates; until init runs, every other method is a
 * no-op or returns false. Events arrive either from addon code through post or from the host
 * through ProxyAPI.postEvent via _postFromHost.
 */
package com.privetix.addonsdk.api;

import de.greenrobot.event.EventBus;

import android.util.Log;

import com.privetix.addonsdk.proxyAPI.ProxyAPI;
import com.privetix.protocols.event.BusEvent;

public class PrivetixBus{
    
    private static EventBus sBus;
    
    private static boolean isInited = false;
    
    public static void _postFromHost(ProxyAPI.Locker locker, BusEvent event) {
        // Unlike post, host events reach only local subscribers and are not forwarded to the init
        // callback.
        if (isInited) {
            if (event != null)
                Log.d("PrivetixBus-_postFromHost", event.getClass().getName());
            sBus.post(event);
        }
    }
    
    public static void init() {
        if (!isInited) {
            // Exceptions thrown by subscribers propagate out of post rather than being swallowed
            // by the bus.
            sBus = EventBus.builder().throwSubscriberException(true).build();
            isInited = true;
        }
    }
    
    public static boolean isRegistered(Object subscriber) {
        return isInited ? sBus.isRegistered(subscriber) : false;
    }
    
    /**
     * 发送事件，并且将事件交给初始化回调
     * 
     * @param event
     */
    public static void post(BusEvent event) {
        if (isInited) {
            sBus.post(event);
            
            if (ProxyAPI.getInitCallback() != null) {
                ProxyAPI.getInitCallback().onResult(event);
            }
        }
    }
    
    public static void register(Object subscriber) {
        if (isInited) {
            sBus.register(subscriber);
        }
    }
    
    public static void unRegister(Object subscriber) {
        if (isInited) {
            sBus.unregister(subscriber);
        }
    }
}
