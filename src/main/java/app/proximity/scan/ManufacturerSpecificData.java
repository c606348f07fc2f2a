/*
 * Holds the manufacturer structure parsed by BeaconAdvertisementData: header is the whole payload,
 * id is its first two bytes and data is the rest.
 */
package app.proximity.scan;

import app.pickup.RuntimeUtils;

public class ManufacturerSpecificData {

    public byte[] header;
    public byte[] id;
    public byte[] data;

    @Override
    public String toString()
    {
        return String.format("ManufacturerSpecificData: [id:%s], [data:%s]",RuntimeUtils.toHex(this.id),RuntimeUtils.toHex(this.data));
    }
}
