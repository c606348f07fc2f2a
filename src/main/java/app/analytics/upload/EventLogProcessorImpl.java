/*
 * Enriches analytics ClientEvents and appends them as JSON lines to the log file queue. process
 * acts only when the session is registered and the client config has analytics enabled. It then
 * sets the user name, normalises the timestamp and zone offset, adds the user-context identifier
 * attribute and, where coordinates are missing, the last known network location. The event is
 * serialised with JsonMapper, appended through the queue writer, and the upload job is
 * rescheduled. The location manager is cached in a field after its first lookup.
 */
package app.analytics.upload;

import android.location.Location;
import android.location.LocationManager;

import app.util.TimeProvider;
import app.AppComponents;
import app.android.services.AndroidSystemServices;
import json.internal.JsonMapper;
import c.b.f.rest.context.UrlBuilder;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;

import com.qsl.faar.protocol.analytics.AttributeType;
import com.qsl.faar.protocol.analytics.ClientEvent;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Map;

public class EventLogProcessorImpl
  implements EventProcessor
{
  // Coverage probe flags for this class.
  public static transient boolean[] probes;
  public static final PrivateLogger LOG;
  public static final PublicLogger ERROR_LOG;
  /**
   * Cached after the first lookup; while it is null, addLocation fetches it and reads no location
   * on that call.
   */
  public LocationManager locationManager;
  /**
   * The constructor does not set this, so it must be assigned before process handles an event for
   * a registered session with analytics enabled.
   */
  public UploadLogsJob flusher;
  public ConfigStore session;
  public final LogFileQueue writer;
  public final UrlBuilder queue;
  public final JsonMapper mapper;
  public final TimeProvider clock;
  /**
   * Stored as the user-context identifier attribute of each processed event that already has an
   * attribute map.
   */
  public final String userId;
  public AndroidSystemServices locationProvider;
  
  static
  {
    boolean[] probes = initProbes();
    LOG = RuntimeUtils.getPrivateLogger(EventLogProcessorImpl.class);
    probes[60] = true;
    ERROR_LOG = RuntimeUtils.getPublicLogger(EventLogProcessorImpl.class);
    probes[61] = true;
  }
  
  public EventLogProcessorImpl(ConfigStore session, TimeProvider clock, LogFileQueue writer, UrlBuilder queue, String userId, AndroidSystemServices locationProvider)
  {
    boolean[] probes = initProbes();
    this.session = session;
    this.writer = writer;
    this.queue = queue;
    probes[0] = true;
    this.mapper = new JsonMapper();
    this.clock = clock;
    this.userId = userId;
    this.locationProvider = locationProvider;
    probes[1] = true;
  }
  
  public void process(ClientEvent event)
  {
    boolean[] probes = initProbes();
    // Events are dropped without a log when the session is unregistered or analytics are disabled;
    // nothing is written or scheduled.
    if (!this.session.isRegistered())
    {
      probes[9] = true;
    }
    else
    {
      ClientConfig config = AppComponents.getInstance().getClientConfig();
      probes[59] = true;
      if (!config.isAnalyticsEnabled())
      {
        probes[10] = true;
      }
      else
      {
        probes[11] = true;
        // The event's user id comes from the stored credentials' user name, while the userId field
        // goes into the attributes instead.
        event.setUserId(this.session.getCredentials().getUserName());
        probes[12] = true;
        // All enrichment must finish before toJson, because the serialised string is what gets
        // stored.
        addTimestamp(event);
        probes[13] = true;
        addUserContext(event);
        probes[14] = true;
        addLocation(event);
        probes[15] = true;
        
        LOG.logArgs(event.toString());
        probes[16] = true;
        
        String json;
        try
        {
          probes[47] = true;
          json = this.mapper.toJson(event);
          probes[48] = true;
        }
        catch (Exception e)
        {
          probes[49] = true;
          // A serialisation failure is logged and the event is lost; returning here also skips the
          // append and the reschedule.
          ERROR_LOG.logDetails("Unable to convert event to JSON", e);
          probes[50] = true;
          LOG.logArgs("Missed event: " + event.toString());
          probes[51] = true;
          return;
        }
        probes[52] = true;
        probes[53] = true;
        this.writer.append(json);
        probes[54] = true;
        probes[17] = true;
        
        // Runs after every successful append; the event is already written by the time this call
        // runs.
        this.flusher.reschedule();
        probes[18] = true;
      }
    }
    probes[19] = true;
  }
  
  public void addUserContext(ClientEvent event)
  {
    boolean[] probes = initProbes();
    String attributeName = AttributeType.USER_CONTEXT.IDENTIFIER.name();
    String attributeValue = this.userId;
    
    Map<String, String> attributes = event.getAttributes();
    // A null attribute map stays null, so the identifier is added only to events that already
    // carry a map, which is changed in place.
    if (attributes == null)
    {
      probes[20] = true;
    }
    else
    {
      probes[21] = true;
      attributes.put(attributeName, attributeValue);
      probes[22] = true;
      event.setAttributes(attributes);
      probes[23] = true;
    }
    probes[24] = true;
    probes[35] = true;
  }
  
  public void addLocation(ClientEvent event)
  {
    boolean[] probes = initProbes();
    // Existing coordinates are kept only when latitude and longitude are both set; if either is
    // missing, both are overwritten when a device location is available.
    if (event.getLatitude() == null)
    {
      probes[36] = true;
    }
    else
    {
      if (event.getLongitude() != null)
      {
        probes[37] = true;
        probes[46] = true;
        return;
      }
      probes[38] = true;
    }
    
    // The location manager is fetched lazily; no location is read on the call that fetches it.
    Location location;
    if (this.locationManager == null)
    {
      probes[55] = true;
      this.locationManager = this.locationProvider.getLocationManager();
      location = null;
      if (this.locationManager == null) {
        probes[56] = true;
      } else {
        probes[58] = true;
      }
    }
    else
    {
      // Reads only the network provider's last known fix and requests no update, so the result may
      // be null or old.
      location = this.locationManager.getLastKnownLocation("network");
      probes[57] = true;
    }
    probes[39] = true;
    // A null location, or one whose latitude or longitude is exactly 0.0, counts as no fix and
    // leaves the event unchanged; otherwise a value such as 52.5 is stored as the string "52.5".
    if (location == null)
    {
      probes[40] = true;
    }
    else if (location.getLatitude() == 0.0D)
    {
      probes[41] = true;
    }
    else if (location.getLongitude() == 0.0D)
    {
      probes[42] = true;
    }
    else
    {
      probes[43] = true;
      event.setLatitude(String.valueOf(location.getLatitude()));
      probes[44] = true;
      event.setLongitude(String.valueOf(location.getLongitude()));
      probes[45] = true;
    }
    probes[46] = true;
  }
  
  public void addTimestamp(ClientEvent event)
  {
    boolean[] probes = initProbes();
    String eventTimestamp;
    // A null, empty or non-numeric timestamp is replaced by the clock's current millis as a
    // decimal string; for example "12345" is kept and "abc" becomes the current time.
    if (event.getTimestamp() != null)
    {
      if (event.getTimestamp().length() == 0)
      {
        probes[26] = true;
        eventTimestamp = String.valueOf(this.clock.getCurrentTimeMillis());
        probes[29] = true;
      }
      else
      {
        // Only numeric timestamps are kept; anything else is replaced by the current time.
        boolean numeric;
        try
        {
          // Long.parseLong also accepts a leading minus sign, so a value like "-5" counts as
          // numeric and is kept.
          Long.parseLong(event.getTimestamp());
          probes[34] = true;
          numeric = true;
        }
        catch (NumberFormatException nfe)
        {
          numeric = false;
          probes[33] = true;
        }
        if (!numeric)
        {
          probes[28] = true;
          eventTimestamp = String.valueOf(this.clock.getCurrentTimeMillis());
          probes[29] = true;
        }
        else
        {
          probes[27] = true;
          eventTimestamp = event.getTimestamp();
          probes[30] = true;
        }
      }
    }
    else
    {
      probes[25] = true;
      eventTimestamp = String.valueOf(this.clock.getCurrentTimeMillis());
      probes[29] = true;
    }
    event.setTimestamp(eventTimestamp);
    probes[31] = true;
    // The offset is in milliseconds for the clock's time zone at the event's own instant, so
    // daylight saving is applied for that time; parsing cannot fail because the timestamp is
    // numeric by now.
    event.setTimeZoneOffset(this.clock.getTimeZone().getOffset(Long.valueOf(eventTimestamp)
      .longValue()));
    probes[32] = true;
  }
  
  public static boolean[] initProbes()
  {
    // Lazily fetches the probe array; the static initializer and each method call this before
    // setting any flag.
    boolean[] probes = EventLogProcessorImpl.probes;
    if (probes == null) {
      probes = Offline.getProbes(-3093186259033217236L, "com/ralrelix/internal/processors/analytics/EventLogProcessorImpl", 62);
      EventLogProcessorImpl.probes = probes;
    }
    return probes;
  }
}
