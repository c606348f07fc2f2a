/*
 * Callback for a transmitter-resolve server call that, once a response arrives, hands it to
 * ServerResolveStrategy and then issues the same request a second time through a fresh
 * ResolveTransmittersCommand. The follow-up call is given a ResolveResponseHandler, so its reply
 * is handled once and not chained again. Errors go to ServerResolveStrategy.handleError.
 */
package transmitter.resolve.strategy;

import proximity.ResponseCallback;
import server.adapter.ServerAdapter;
import server.command.ServerCommand;
import server.command.ResolveTransmittersCommand;

import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

public class ChainedResolveHandler implements ResponseCallback {

    public final ServerResolveStrategy owner;
    public final ResolveTransmittersRequest request;

    public ChainedResolveHandler(final ServerResolveStrategy owner,
                                 final ResolveTransmittersRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResponse(final Object response) {
        // The cast throws ClassCastException for anything other than a
        // ResolveTransmittersResponse. Handling runs before the resend, so the first result is
        // already applied if the second call throws.
        ServerResolveStrategy.handleResponse(this.owner,
                (ResolveTransmittersResponse) response);
        // send the request again, this time handling only the response
        ServerAdapter serverAdapter = this.owner.serverAdapter;
        ResolveResponseHandler responseHandler = new ResolveResponseHandler(this.owner);
        ServerCommand<ResolveTransmittersRequest, ResolveTransmittersResponse> command =
                new ResolveTransmittersCommand(serverAdapter.settings);
        // Reuses the original request object with the adapter's HTTP client and serializer.
        command.execute(this.request, responseHandler, serverAdapter.httpClient, serverAdapter.serializer);
    }

    @Override
    public void onError(int httpCode, String message) {
        ServerResolveStrategy.handleError(this.owner, httpCode, message);
    }
}
