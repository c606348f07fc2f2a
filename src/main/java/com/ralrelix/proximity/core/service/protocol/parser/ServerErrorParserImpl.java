package com.ralrelix.proximity.core.service.protocol.parser;

import app.pickup.RuntimeUtils;
import proximity.error.ProximityInternalException;

import com.ralrelix.proximity.core.service.protocol.ServerError;

/**
 * The body is JSON ({"reason": ...}); a body that is not becomes the reason itself.
 */
public class ServerErrorParserImpl implements ServerErrorParser {
    @Override
    public ServerError parse(String body) {
        ServerError error = null;
        try {
            error = RuntimeUtils.fromJson(body, ServerError.class);
        } catch (ProximityInternalException e) {
            // not JSON
        }
        if (error == null || error.getReason() == null) {
            error = new ServerError();
            error.setReason(body);
        }
        return error;
    }
}
