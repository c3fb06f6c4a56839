/*
 * Registry that maps numeric ids to DispatchListenerHelper callbacks, so a callback can be
 * referred to by a long and later fetched or removed. The map is synchronized and ids come from an
 * AtomicLong, so concurrent registrations get distinct ids.
 */
package com.privetix.addonsdk.proxyAPI;

import com.privetix.addonsdk.DispatchListenerHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CallbackManager {
    
    public static final String KEY_CALLBACK_ID = "callback_id";
    
    private static Map<Long, DispatchListenerHelper> callbackMap = Collections.synchronizedMap(new HashMap<Long, DispatchListenerHelper>());
    private static AtomicLong callbackId = new AtomicLong(0);
    
    public static long addCallback(DispatchListenerHelper callback) {
        
        long id = 0;
        
        // Null callbacks are not stored and get id 0. Registered ids start at 1, so 0 never names
        // an entry, and looking it up returns null.
        if (callback != null) {
            id = callbackId.incrementAndGet();// 获得的一直是累加后的值，不会每次都是0
            callbackMap.put(id, callback);
        }
        
        return id;
    }
    
    public static DispatchListenerHelper getCallback(long id) {
        return callbackMap.get(id);
    }
    
    public static DispatchListenerHelper removeCallback(long id) {
        return callbackMap.remove(id);
    }
}
