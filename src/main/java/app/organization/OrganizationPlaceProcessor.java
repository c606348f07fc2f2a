package app.organization;

import com.client.api.callback.ResultCallback;

import java.util.List;

public class OrganizationPlaceProcessor implements ResultCallback {

    public final PlaceList service;
    public final ResultCallback delegate;

    public OrganizationPlaceProcessor(PlaceList service, ResultCallback delegate) {
        this.service = service;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(int code, String message) {
        // code -2 is passed on as a success without a result
        if(code != -2) {
            // Other errors reschedule the fetch job before the delegate hears; the message is
            // logged either way.
            service.job.reschedule();
            delegate.onFailure(code, message);
        } else {
            delegate.onSuccess(null);
        }
        PlaceList.logger.error(message);
    }

    @Override
    public void onSuccess(Object result) {
        // A non-list result throws ClassCastException; null passes through.
        List places = (List) result;
        delegate.onSuccess(places);
    }
}
