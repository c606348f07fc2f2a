package com.ralrelix.proximity.core.service.protocol.parser;

import com.ralrelix.proximity.core.service.protocol.ServerError;

/**
 * Reads the reason out of a server's error body.
 */
public interface ServerErrorParser {
    ServerError parse(String body);
}
