/*
 * Callback that receives a list of OrganizationPlace objects when places change.
 */
package app.organization;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;

public interface PlacesCallback {
    void onPlacesChanged(List<OrganizationPlace> places);
}
