package net.qualeren.jointops.protocols;

import android.os.Bundle;

import com.privetix.protocols.event.BusEvent;

/**
 * Description: 应用间调用 响应事件
 * <p>
 * -type 调用响应模块的标识
 * -action 调用动作名称
 * -bundle 调用参数设置
 */

public class ResponInvokeEvent extends BusEvent {

    public ResponInvokeEvent() {
    }

    /**
     * Carries the same type and action as the request, so the caller can match the reply to the
     * call it made.
     */
    public ResponInvokeEvent(String type, String action, Bundle bundle) {
        super(type, action, bundle);
    }

}
