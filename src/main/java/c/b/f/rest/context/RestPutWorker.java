/*
 * Performs PUT requests whose response body is not needed. execute has the HttpWrapperImpl fill a
 * fresh header map, logs the URL, headers and JSON body, and sends with a null response class. It
 * always returns null. The processor calls the inherited send directly, while sendAsync offers the
 * same path typed for a Void callback, with null headers and a null response class.
 */
package c.b.f.rest.context;

import com.client.api.callback.ResultCallback;
import json.internal.JsonMapper;
import java.util.HashMap;
import java.util.Map;

public class RestPutWorker
  extends RestWorker
{
  public static transient boolean[] $jacocoData;
  public final HttpWrapper context;
  
  public RestPutWorker(HttpWrapper paramHttpWrapper)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    context = paramHttpWrapper;
    arrayOfBoolean[0] = true;
  }
  
  @Override
  public Object execute(String paramString, Map paramMap, Object paramObject, Class paramClass)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    HttpWrapperImpl wrapper = (HttpWrapperImpl) context;
    boolean[] wrapperProbes = HttpWrapperImpl.$jacocoInit();
    HashMap<String, String> headers = new HashMap<String, String>();
    wrapperProbes[11] = true;
    wrapper.addHeaders(headers);
    wrapperProbes[12] = true;
    HttpWrapperImpl.logger.logArgs("### PUT {}  Headers: {}\n{}", paramString, headers, JsonMapper.toJsonString(paramObject, 4));
    wrapperProbes[13] = true;
    // With a null response class and the return value discarded, execute never yields a response
    // body.
    wrapper.sendRequest(paramString, null, headers, "PUT", paramObject);
    wrapperProbes[14] = true;
    arrayOfBoolean[2] = true;
    arrayOfBoolean[3] = true;
    // Always null, which fits the Void callback type that sendAsync takes.
    return null;
  }
  
  public void sendAsync(String paramString, Object paramObject, ResultCallback<Void> paramResultCallback)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    send(paramString, null, paramObject, null, paramResultCallback);
    arrayOfBoolean[1] = true;
  }
  
  public static boolean[] $jacocoInit()
  {
    boolean[] probes = $jacocoData;
    if (probes == null)
    {
      probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-6062946890280706308L, "com/ralrelix/internal/rest/context/RestPutWorker", 4);
      $jacocoData = probes;
    }
    return probes;
  }
}
