/*
 * Performs GET requests through an HttpWrapper, which must be an HttpWrapperImpl because execute
 * casts to it. fetch takes only a URL and a result type, and passes null headers and a null body
 * on to the inherited run. execute replaces a null header map with an empty one, then asks the
 * wrapper for a response of the requested type.
 */
package c.b.f.rest.context;

import java.util.HashMap;
import java.util.Map;

public class RestGetWorker<T>
  extends RestWorker<T>
{
  public static transient boolean[] $jacocoData;
  public final HttpWrapper context;
  
  public RestGetWorker(HttpWrapper paramHttpWrapper)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    context = paramHttpWrapper;
    arrayOfBoolean[0] = true;
  }
  
  @Override
  public T execute(String paramString, Map<String, String> paramMap, Object paramObject, Class<T> paramClass)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    Object response;
    if (paramMap != null)
    {
      arrayOfBoolean[4] = true;
      // The caller's headers are passed through unchanged; a context of any other HttpWrapper type
      // fails here with ClassCastException.
      response = ((HttpWrapperImpl) context).getResponse(paramString, paramClass, paramMap);
      arrayOfBoolean[5] = true;
    }
    else
    {
      // no headers given: request with an empty header map
      HttpWrapperImpl wrapper = (HttpWrapperImpl) context;
      boolean[] wrapperProbes = HttpWrapperImpl.$jacocoInit();
      response = wrapper.getResponse(paramString, paramClass, new HashMap<String, String>());
      wrapperProbes[1] = true;
      arrayOfBoolean[6] = true;
    }
    arrayOfBoolean[7] = true;
    // Unchecked cast: because of erasure, a response of a different type fails only where the
    // caller uses it as T.
    return (T) response;
  }
  
  public T fetch(String paramString, Class<T> paramClass)
  {
    boolean[] arrayOfBoolean = $jacocoInit();
    T result = run(paramString, null, null, paramClass);
    arrayOfBoolean[3] = true;
    return result;
  }
  
  public static boolean[] $jacocoInit()
  {
    boolean[] probes = $jacocoData;
    if (probes == null)
    {
      probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(6770792766550322775L, "com/ralrelix/internal/rest/context/RestGetWorker", 8);
      $jacocoData = probes;
    }
    return probes;
  }
}
