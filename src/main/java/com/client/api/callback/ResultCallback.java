package com.client.api.callback;

/**
 * Receives the outcome of an asynchronous request: its result, or a status code and message.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(int statusCode, String errorMessage);
}
