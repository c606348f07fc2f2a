package advertising;

import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;

/**
 * Objects that implement this interface can provide an {@link AdvertisingIdentifierInfo} object that
 * can be used to be part of the information reported about advertising identifiers.
 */
public interface AdvertisingIdentifierProvider
{

    /**
     * Provides an {@link AdvertisingIdentifierInfo} object that can be used to be part of the information reported
     * about advertising identifiers.
     *
     * @return {@link AdvertisingIdentifierInfo} object that specifies data about the advertising identifier.
     */
    AdvertisingIdentifierInfo getAdvertisingIdentifierInfo();

    /**
     * Provides the current advertising identifier state.
     */
	com.google.android.gms.ads.identifier.AdvertisingIdClient.Info getAdvertisingIdInfo();
}
