/*
 * Parses a raw BLE advertisement made of two length-prefixed structures, a service ID and then
 * manufacturer data, into public fields. The constructor moves one index through the array,
 * calling readLength then checkType for each structure so sizes are range-checked before copying.
 * Malformed bytes throw the INVALID code; an unexpected type or service-ID size throws NON_QC.
 */
package app.proximity.scan;

import app.pickup.RuntimeUtils;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;

import java.util.Arrays;
import java.util.Objects;

public class BeaconAdvertisementData {
    public static final byte[] SERVICE_IDS = { 0x03, 0x07 };
    public static final byte[] FLAG_BYTES = { (byte)0xff };

    public byte[] serviceId;
    public ManufacturerSpecificData manufacturerData;

    public BeaconAdvertisementData(byte[] data) {
        if (data == null || data.length == 0) throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);

        byte index = 0;
        byte len = readLength(data, index++);
        checkType(data, index++, SERVICE_IDS);

        switch (len) {
            case 2: {
                // 16-bit service ID
            } break;
            case 16: {
                // 128-bit service ID
            } break;
            default:
                throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
        }

        this.serviceId = Arrays.copyOfRange(data, index, index+len);
        index += len;

        len = readLength(data, index++);
        checkType(data, index++, FLAG_BYTES);

        byte dataLen = len;

        if (dataLen < 2) {
            throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }

        this.manufacturerData = new ManufacturerSpecificData();
        // Example: bytes 03 03 AA BB 05 FF 01 02 03 04 give service ID AA BB, header 01 02 03 04,
        // id 01 02 and data 03 04, so header overlaps both id and data.
        this.manufacturerData.header = Arrays.copyOfRange(data, index, index+dataLen);

        this.manufacturerData.id = Arrays.copyOfRange(data, index, index+2);
        this.manufacturerData.data = Arrays.copyOfRange(data, index+2, index+dataLen);
    }

    public ManufacturerSpecificData getManufacturerData()
    {
        return this.manufacturerData;
    }

    public byte[] getServiceId()
    {
        return this.serviceId;
    }

    /**
     * Returns the length byte minus one, which is the payload size without the type byte, after
     * checking that the whole structure lies inside the array. A length byte above 0x7f reads as
     * negative and is rejected.
     */
    public byte readLength(byte[] data, byte index) {
        if (index < data.length && index >= 0) {
            byte len = (byte)(data[index] & 0xff);
            if (len >= 0 && data.length > (index + len)) {
                len--;
                return len;
            }
        }
        throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
    }

    /**
     * The matched type is returned, but the constructor ignores it; only the throw matters there.
     */
    public byte checkType(byte[] data, byte index, byte[] expected) {
        if (index < data.length && index >= 0) {
            byte type = (byte)(data[index] & 0xff);
            for (byte curType : expected) {
                if (type == curType) {
                    return type;
                }
            }
            throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
        }

        throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
    }

    @Override
    public String toString()
    {
        return String.format("AdvertisementData:[serviceId:%s], [manufacturerSpecificData: %s",RuntimeUtils.toHex(this.serviceId),this.manufacturerData.toString());
    }
}
