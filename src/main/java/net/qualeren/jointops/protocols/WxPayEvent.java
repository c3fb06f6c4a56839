package net.qualeren.jointops.protocols;

import android.os.Bundle;

import com.privetix.protocols.event.BusEvent;

/**
 * Description: 微信支付 消息
 * -action 测试 [WxPayEvent.TEST] 支付 [WxPayEvent.PAY] 支付返回 [WxPayEvent.PAY_BACK]
 * -bundle 支付参数
 */

public class WxPayEvent extends BusEvent {

    // 测试
    public static final String TEST = "0";

    // 支付请求
    public static final String PAY = "1";

    // 支付返回
    public static final String PAY_BACK = "2";

    public WxPayEvent() {
    }

    /**
     * Action should be TEST, PAY or PAY_BACK. Unlike the invoke events, no type is given; only
     * action and bundle reach BusEvent.
     */
    public WxPayEvent(String action, Bundle bundle) {
        super(action, bundle);
    }

}
