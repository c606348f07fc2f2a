package app.sdk.internal.network;

import app.networking.HttpURLConnectionWrapper;

/**
 * The content-type pair sent with an uploaded file, whose lines are separate JSON documents rather
 * than one JSON body.
 */
public class RequestHeaders {

    public static final String HEADER_NAME = HttpURLConnectionWrapper.CONTENT_TYPE;
    public static final String HEADER_VALUE = HttpURLConnectionWrapper.PLAIN_TEXT;
}
