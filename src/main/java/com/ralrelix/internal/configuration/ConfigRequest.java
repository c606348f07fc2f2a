/*
 * Holds one RequestConsents value for a configuration request through a plain getter and setter.
 * The constructor and each accessor also mark a slot in a static JaCoCo coverage probe array,
 * which is fetched lazily on first use.
 */
package com.ralrelix.internal.configuration;

import com.ralrelix.proguard.Keep;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ConfigRequest implements Keep {
   private static transient boolean[] $jacocoData;
   /**
    * The consents field starts null and stays null until setConsents is called.
    */
   private RequestConsents consents;

   public ConfigRequest() {
      $jacocoInit()[0] = true;
   }

   public RequestConsents getConsents() {
      boolean[] probes = $jacocoInit();
      RequestConsents result = this.consents;
      probes[1] = true;
      return result;
   }

   public void setConsents(RequestConsents consents) {
      boolean[] probes = $jacocoInit();
      this.consents = consents;
      probes[2] = true;
   }

   // Lazily fetches the coverage probe array for this class.
   private static boolean[] $jacocoInit() {
      boolean[] probes = $jacocoData;
      if(probes == null) {
         // Three probe slots are requested, one per instrumented point: the constructor uses 0,
         // the getter 1 and the setter 2.
         probes = Offline.getProbes(-5651471086940370770L, "com/ralrelix/internal/configuration/ConfigRequest", 3);
         $jacocoData = probes;
      }
      return probes;
   }
}
