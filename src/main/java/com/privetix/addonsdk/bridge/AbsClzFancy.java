/*
 * Base for addon-side objects that stand for host classes. Constructing one posts a creation
 * request on PrivetixBus that carries the class name, an optional parameter and the object itself.
 * hostInstance holds whatever setHostInstance is given and is null until then.
 */
package com.privetix.addonsdk.bridge;

import com.privetix.addonsdk.api.PrivetixBus;
import com.privetix.protocols.event.bridge.BridgeEvent;
import com.privetix.protocols.event.bridge.CreateInstanceEvent;

public abstract class AbsClzFancy {
    
    protected Object hostInstance;
    
    public AbsClzFancy(String className) {
        this(className, null);
    }
    
    // 通过事件总线请求创建对应的实例
    public AbsClzFancy(String className, String parameter) {
        BridgeEvent bridgeEvent = new BridgeEvent();
        
        CreateInstanceEvent createInstanceEvent = new CreateInstanceEvent();
        createInstanceEvent.setClassName(className);
        createInstanceEvent.setParameter(parameter);
        bridgeEvent.setDoWhatEvent(createInstanceEvent);
        bridgeEvent.setFancyObj(this);
        
        // This runs before subclass constructors and field initialisers. If the bus is not
        // initialised, the request is dropped and hostInstance stays null.
        PrivetixBus.post(bridgeEvent);
    }
    
    public Object getHostInstance() {
        return hostInstance;
    }
    
    public void setHostInstance(Object hostInstance) {
        this.hostInstance = hostInstance;
    }
}
