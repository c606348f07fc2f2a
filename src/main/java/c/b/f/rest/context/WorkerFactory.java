/*
 * Holds the HttpWrapper that the workers are built around. The constructor only stores it, and the
 * field is public and non-final, so other code can replace it after construction.
 */
package c.b.f.rest.context;

public class WorkerFactory
{
  public static transient boolean[] $jacocoData;
  public HttpWrapper context;

  public WorkerFactory(HttpWrapper context)
  {
    boolean[] flags = $jacocoInit();
    this.context = context;
    flags[0] = true;
  }

  public static boolean[] $jacocoInit()
  {
    boolean[] probes = $jacocoData;
    if (probes == null)
    {
      probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-6918475378071182643L, "com/ralrelix/internal/rest/context/WorkerFactory", 3);
      $jacocoData = probes;
    }
    return probes;
  }
}
