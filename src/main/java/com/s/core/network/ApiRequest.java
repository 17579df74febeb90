/*
 * Sends one HTTP request through AsyncHttpClient. The fields are filled by the constructor or set
 * directly, then send() issues a GET or POST and keeps the request handle so cancelRequest() and
 * release() can stop it. On success the body reaches the callback as a string, and if a spare URL
 * was switched in and this request went to it, that URL is reported once. On failure the callback
 * gets the status and message, then the shared Config may move its API URL to the next spare URL,
 * which changes the base URL for every later request.
 */
package com.s.core.network;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.s.core.common.Config;
import com.s.core.common.Logger;
import com.s.core.notification.SNotificationCenter;
import com.sy.framework.SYSDK;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class ApiRequest {
    // 1 = GET, 2 = POST
    public int method;
    public String url;
    public Map<String, String> params;
    public RequestCallback callback;

    /**
     * A client assigned before send() is reused; otherwise send() creates one on first use.
     */
    public AsyncHttpClient httpClient;
    /**
     * Assigned only when method is 1 or 2, so for any other value it keeps its earlier value.
     */
    public RequestHandle requestHandle;

    public ApiRequest() {

    }

    public ApiRequest(int method, String url, Map<String, String> params, RequestCallback callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void send() {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        // Applied on every send, including a client supplied by the caller: 30 * 1000 ms is a
        // 30-second timeout.
        httpClient.setTimeout(30*1000);
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.info(String.format("onSuccess----url:%s  \nstatusCode:%d  \nresponse:%s", url, statusCode, responseBody != null ? new String(responseBody) : ""));
                if(callback != null) {
                    // The log shows an empty string for a missing body, but the callback receives
                    // null.
                    callback.onSuccess(responseBody != null ? new String(responseBody) : null);
                }
                // Reports only when a switch is flagged and this URL contains the current API URL,
                // which is the spare URL now in use; clearing the flag limits the report to one
                // per switch.
                if (Config.getInstance().isSpareUrlSwitched() && !TextUtils.isEmpty(url) && url.contains(Config.getInstance().getApiURL())) {
                    SYSDK.getInstance().reportNetworkData(Config.getInstance().getApiURL());
                    Config.getInstance().setSpareUrlSwitched(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                Logger.error(String.format("onFailure----url:%s  \nstatusCode:%d  \nerrorResponse:%s  \ne:%s", url, statusCode, errorResponse != null ? new String(errorResponse) : "", e != null ? e.toString() : ""));
                if (callback != null) {
                    callback.onFailure(statusCode, e.getMessage());
                }
                // Runs after the callback, so the caller's failure handling still sees the old API
                // URL in Config.
                switchToSpareUrl(url);
            }

        };

        RequestParams requestParams = new RequestParams(params);

        // Any value other than 1 or 2 sends nothing and the handler never fires.
        switch (method) {
            case 1:
                requestHandle = httpClient.get(url, requestParams, asyncHttpResponseHandler);
                break;
            case 2:
                requestHandle = httpClient.post(url, requestParams, asyncHttpResponseHandler);
                break;
        }
    }

    public boolean cancelRequest() {
        if (requestHandle != null && !requestHandle.isFinished()) {
            // Returns false when nothing was sent or the request had already finished. On the main thread
            // the handle cancels in a thread of its own, so isCancelled() may not tell yet: its answer does.
            return requestHandle.cancel(true);
        }
        return false;
    }

    public void release() {
        cancelRequest();
        // Both handler methods check callback for null, so after release a late response is only
        // logged.
        callback = null;
    }

    /**
     * Moves Config to the next spare URL. It acts only when the failed URL starts with the current
     * API URL, so a failure against a URL that has already been replaced does not advance again.
     * For example, with spares [A, B] and index 0, the first failure sets A and index 1, the next
     * sets B and index 2, and later failures change nothing.
     */
    private void switchToSpareUrl(String url) {
        try {
            if (Config.getInstance().isSpareUrlEnabled()) {
                //发送用于切换URL的notification
                if (Config.getInstance().getSpareUrls() != null && Config.getInstance().getSpareUrls().length > 0 && url.startsWith(Config.getInstance().getApiURL())) {
                    int index = Config.getInstance().getSpareUrlIndex();

                    if (Config.getInstance().getSpareUrls().length > 0 && index < Config.getInstance().getSpareUrls().length) {

                        Config.getInstance().setSpareUrlSwitched(true);
                        Config.getInstance().setApiURL(Config.getInstance().getSpareUrls()[index]);
                        // The notification carries the index of the URL just installed, not the
                        // next one.
                        SNotificationCenter.getInstance().post("spare_url_changed", index);

                        //记录index值指向下一个url
                        Config.getInstance().setSpareUrlIndex(++index);
                    }
                }
            }
        } catch(Exception e) {
            // Any exception here is printed and swallowed, so the failure callback already
            // delivered is unaffected.
            e.printStackTrace();
        }
    }
}
