/*
 * Holds a receiver UUID string and a list of iBeacon sightings as one request object, exposed
 * through camelCase getters and setters over snake_case fields. The setters store the given list
 * reference directly and the getter hands back that same reference. Each accessor also marks a
 * slot in a lazily fetched coverage probe array.
 */
package com.ralrelix.internal.ibeacon;

import com.ralrelix.proguard.Keep;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public class PostiBeaconSightingsRequest implements Keep {
   private static transient boolean[] $jacocoData;
   /**
    * No null or empty check is made on either field; both start null until their setters run.
    */
   private List<SightingiBeacon> ibeacon_sightings;
   private String receiver_uuid;

   public PostiBeaconSightingsRequest() {
      $jacocoInit()[0] = true;
   }

   public List<SightingiBeacon> getIbeaconSightings() {
      boolean[] probes = $jacocoInit();
      List<SightingiBeacon> result = this.ibeacon_sightings;
      probes[3] = true;
      return result;
   }

   public String getReceiverUuid() {
      boolean[] probes = $jacocoInit();
      String result = this.receiver_uuid;
      probes[1] = true;
      return result;
   }

   public void setIbeaconSightings(List<SightingiBeacon> ibeaconSightings) {
      boolean[] probes = $jacocoInit();
      this.ibeacon_sightings = ibeaconSightings;
      probes[4] = true;
   }

   public void setReceiverUuid(String receiverUuid) {
      boolean[] probes = $jacocoInit();
      this.receiver_uuid = receiverUuid;
      probes[2] = true;
   }

   // Lazily fetches the coverage probe array for this class.
   private static boolean[] $jacocoInit() {
      boolean[] probes = $jacocoData;
      if(probes == null) {
         // Five probe slots are requested: the constructor uses 0, the receiver UUID getter and
         // setter 1 and 2, and the sightings getter and setter 3 and 4.
         probes = Offline.getProbes(1760735109696123237L, "com/ralrelix/internal/ibeacon/PostiBeaconSightingsRequest", 5);
         $jacocoData = probes;
      }
      return probes;
   }
}
