/*
 * Unchecked exception with the fixed message "user does not exist", so it can be thrown without a
 * throws clause. Its constructor fetches its own coverage probe array inline.
 */
package c.b.f.rest.context;

public class UserDoesNotExistException
  extends RuntimeException
{
  public static transient boolean[] $jacocoData;

  public UserDoesNotExistException()
  {
    super("user does not exist");
    boolean[] probes = $jacocoData;
    if (probes == null)
    {
      probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(1519680087904868110L, "com/ralrelix/internal/rest/context/UserDoesNotExistException", 1);
      $jacocoData = probes;
    }
    probes[0] = true;
  }
}
