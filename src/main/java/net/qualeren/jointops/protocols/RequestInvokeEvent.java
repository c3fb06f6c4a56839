package net.qualeren.jointops.protocols;

import android.os.Bundle;

import com.privetix.protocols.event.BusEvent;

/**
 * Description: 应用间调用 请求事件
 * <p>
 * -type 调用响应模块的标识
 * -action 调用动作名称
 * -bundle 调用参数设置
 */

public class RequestInvokeEvent extends BusEvent {

    public RequestInvokeEvent() {
    }

    /**
     * Passes type, action and bundle to BusEvent unchanged and in that order; type names the
     * module that should answer the call.
     */
    public RequestInvokeEvent(String type, String action, Bundle bundle) {
        super(type, action, bundle);
    }

}
