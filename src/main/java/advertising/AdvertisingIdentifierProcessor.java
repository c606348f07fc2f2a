/*
 * Sends the device's advertising identifier to the server. The internal info object is copied into
 * the protocol form, and the injected UrlBuilder builds the target URL. A RestPutWorker over the
 * injected HttpWrapper then performs the PUT. The result goes through an
 * AdvertisingIdentifierCallback, which reads this class's static loggers and probe array, so every
 * processor instance shares them.
 */
package advertising;

import app.pickup.RuntimeUtils;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.RestPutWorker;
import c.b.f.rest.context.UrlBuilder;
import com.client.api.callback.ResultCallback;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;

public class AdvertisingIdentifierProcessor
{
  public static transient boolean[] $jacocoData;
  public static final PublicLogger logger;
  public static final PrivateLogger infoLogger;
  public UrlBuilder service;
  public HttpWrapper context;
  
  /**
   * Creates both loggers once, under the same tag, before any instance or callback can use them.
   */
  static
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    logger = RuntimeUtils.createPublicLogger("AdIdProcessor");
    arrayOfBoolean[15] = true;
    infoLogger = RuntimeUtils.createPrivateLogger("AdIdProcessor");
    arrayOfBoolean[16] = true;
  }
  
  public AdvertisingIdentifierProcessor(UrlBuilder paramUrlBuilder, HttpWrapper paramHttpWrapper)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    service = paramUrlBuilder;
    context = paramHttpWrapper;
    arrayOfBoolean[0] = true;
  }

  /**
   * PUTs the identifier and its tracking flag (ENABLED/DISABLED) to the user's advertisingidentifier
   * resource; the outcome goes to the callback, which may be null.
   */
  public void sendAdvertisingIdentifier(com.ralrelix.internal.protocol.AdvertisingIdentifierInfo info, ResultCallback callback)
  {
    // info must be non-null, because its getters are called directly.
    com.ralrelix.protocol.AdvertisingIdentifierInfo body = new com.ralrelix.protocol.AdvertisingIdentifierInfo();
    body.setAdvertisingIdentifier(info.getAdvertisingIdentifier());
    // Turns the boolean flag into the protocol's constant; for example, true becomes ENABLED and
    // false becomes DISABLED.
    body.setAdvertisingTrackingEnabled(info.isAdvertisingTrackingEnabled()
        ? com.ralrelix.protocol.AdvertisingIdentifierInfo.ENABLED : com.ralrelix.protocol.AdvertisingIdentifierInfo.DISABLED);
    String url = service.buildUserUrl("v4", "advertisingidentifier");
    // A new worker is made for each call, with null headers and a null response class. The
    // application's callback is wrapped so each outcome is logged before it is passed on.
    new RestPutWorker(context).send(url, null, body, null, new AdvertisingIdentifierCallback(this, callback));
  }
  
  public static boolean[] $jacocoInit()
  {
    boolean[] probes = $jacocoData;
    if (probes == null)
    {
      probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-1799101062788127770L,
          "com/ralrelix/internal/advertising/AdvertisingIdentifierProcessor", 17);
      $jacocoData = probes;
    }
    return probes;
  }
}
