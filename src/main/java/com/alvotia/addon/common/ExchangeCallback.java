/*
 * Reports the outcome of an exchange request: parsed reply data or an error message.
 */
package com.alvotia.addon.common;

import com.alvotia.addon.entity.ExchangeReturnedData;

/**
 * 兑换请求的回调：服务器有应答时给出解析后的结果，网络失败时给出错误说明
 */
public interface ExchangeCallback {

    void onExchangeResult(ExchangeReturnedData data);

    void onExchangeFailure(String errorMsg);
}
