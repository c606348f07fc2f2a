package com.sdk.internal;

/**
 * The SDK's core work, started once its parts are built.
 */
public interface CoreJob {

    void start();
}
