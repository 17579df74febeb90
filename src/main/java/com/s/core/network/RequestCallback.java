/*
 * Receives a request's outcome: response text, or status code and message.
 */
package com.s.core.network;

public interface RequestCallback {
    void onSuccess(String response);

    void onFailure(int statusCode, String message);
}
