/*
 * Performs POST requests through an HttpWrapperImpl. execute builds a fresh header map and has the
 * wrapper fill it. It logs the URL, the headers and the body as JSON, then sends the body and
 * returns the wrapper's response cast to T. sendAsync hands the URL, body, result type and
 * callback to the inherited send, with null headers.
 */
package c.b.f.rest.context;

import com.client.api.callback.ResultCallback;
import json.internal.JsonMapper;
import java.util.HashMap;
import java.util.Map;

public class RestPostWorker<T>
  extends RestWorker<T>
{
  public static transient boolean[] $jacocoData;
  public final HttpWrapper context;
  
  public RestPostWorker(HttpWrapper paramHttpWrapper)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    context = paramHttpWrapper;
    arrayOfBoolean[0] = true;
  }
  
  @Override
  public T execute(String paramString, Map<String, String> paramMap, Object paramObject, Class<T> paramClass)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    HttpWrapperImpl wrapper = (HttpWrapperImpl) context;
    boolean[] wrapperProbes = HttpWrapperImpl.$jacocoInit();
    // A new map for each request keeps headers from one call out of the next. The map is filled
    // before logging and sending, so both use the same headers.
    HashMap<String, String> headers = new HashMap<String, String>();
    wrapperProbes[7] = true;
    wrapper.addHeaders(headers);
    wrapperProbes[8] = true;
    HttpWrapperImpl.logger.logArgs("### POST {}  Headers: {}\n{}", paramString, headers, JsonMapper.toJsonString(paramObject, 4));
    wrapperProbes[9] = true;
    // The response is requested as paramClass and returned as T through an unchecked cast.
    Object response = wrapper.sendRequest(paramString, paramClass, headers, "POST", paramObject);
    wrapperProbes[10] = true;
    arrayOfBoolean[3] = true;
    return (T) response;
  }
  
  public void sendAsync(String paramString, Object paramObject, Class<T> paramClass, ResultCallback<T> paramResultCallback)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    // Headers are passed as null here.
    send(paramString, null, paramObject, paramClass, paramResultCallback);
    arrayOfBoolean[1] = true;
  }
  
  public static boolean[] $jacocoInit()
  {
    boolean[] probes = $jacocoData;
    if (probes == null)
    {
      probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-1424519270098397607L, "com/ralrelix/internal/rest/context/RestPostWorker", 4);
      $jacocoData = probes;
    }
    return probes;
  }
}
