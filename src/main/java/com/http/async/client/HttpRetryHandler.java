/*
 * Decides for the Apache HTTP client whether a failed request execution should be tried again.
 * retryRequest first caps the attempt count, then classifies the exception against two static
 * class sets, checking the no-retry set first; any exception not refused there leads on to a
 * retry. A retry that passes that step is still refused for a POST request or when the context
 * holds no request. A granted retry sleeps on the calling thread before returning true, and a
 * refusal after the POST check prints the stack trace.
 */
package com.http.async.client;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 请求重试判断，POST请求不重试
 */
class HttpRetryHandler implements HttpRequestRetryHandler{

    // 需要重试的异常
    private static HashSet<Class<?>> retryOnExceptions = new HashSet<Class<?>>();
    //不需要重试的异常
    private static HashSet<Class<?>> noRetryExceptions = new HashSet<Class<?>>();

    /**
     * Highest executionCount that may still retry: with 3, failures on attempts 1 to 3 can retry
     * and a failure on attempt 4 stops.
     */
    private final int retryCount;
    private final int retryIntervalMs;

    // 需要重试的异常
    static {
        retryOnExceptions.add(NoHttpResponseException.class);
        retryOnExceptions.add(UnknownHostException.class);
        retryOnExceptions.add(SocketException.class);

    }

    //不需要重试的异常
    static {
        noRetryExceptions.add(InterruptedIOException.class);
        noRetryExceptions.add(SSLException.class);
    }

    /**
     * @param retryCount 最大重试次数
     * @param retryIntervalMs 重试前的sleep时间（毫秒）
     */
    public HttpRetryHandler(int retryCount, int retryIntervalMs) {
        this.retryCount = retryCount;
        this.retryIntervalMs = retryIntervalMs;
    }

    /**
     * Used to judge if current exception is in hashSet
     */
    protected boolean isInstanceOfAny(HashSet<Class<?>> hashSet, Throwable throwable) {

        // Matches by Class.isInstance, so subclasses count too: SSLHandshakeException hits
        // SSLException, and SocketTimeoutException, being an InterruptedIOException, falls in the
        // no-retry set.
        Iterator<Class<?>> iter = hashSet.iterator();
        while (iter.hasNext()) {
            Class<?> cls = iter.next();
            if (cls.isInstance(throwable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

        Boolean httpSent = (Boolean)context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        boolean sent = httpSent!=null && httpSent.booleanValue();
        boolean retry = true;
        if(executionCount > retryCount ){//不能大于最大重试次数
            retry = false;
        }else if(isInstanceOfAny(noRetryExceptions, exception)){//属于不需要重试的异常
            retry = false;
        }else if(isInstanceOfAny(retryOnExceptions, exception)){//属于需要重试的异常
            retry = true;
        }else if(!sent){ //没有发送的都是可以重试的
            retry = true;
        }else{ //已经发送
            retry = true;
        }

        if(retry){
            // With no request in the context, false is returned at once, with no sleep and no
            // stack trace.
            HttpUriRequest request = (HttpUriRequest) context.getAttribute( ExecutionContext.HTTP_REQUEST );
            if( request == null ){
                return false;
            }else{// 对于POST请求不重试
                // The method name is compared case-sensitively with "POST", so only that exact
                // name blocks the retry.
                retry = !request.getMethod().equals("POST");
            }
        }

        if(retry){
            // 重试的sleep的时间
            SystemClock.sleep(retryIntervalMs);
        }else{
            exception.printStackTrace();
        }

        return retry;
    }

}
