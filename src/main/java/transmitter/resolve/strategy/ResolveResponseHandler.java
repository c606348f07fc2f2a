/*
 * Callback that forwards a resolve-transmitters server result or error straight to
 * ServerResolveStrategy's static handlers for its owner, without the second request that
 * ChainedResolveHandler sends.
 */
package transmitter.resolve.strategy;

import proximity.ResponseCallback;

import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

public class ResolveResponseHandler implements ResponseCallback {

    public final ServerResolveStrategy owner;

    public ResolveResponseHandler(final ServerResolveStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object response) {
        ServerResolveStrategy.handleResponse(owner, (ResolveTransmittersResponse) response);
    }

    @Override
    public void onError(int httpCode, String message) {
        ServerResolveStrategy.handleError(owner, httpCode, message);

    }
}
