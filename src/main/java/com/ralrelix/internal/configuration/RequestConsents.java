/*
 * Carries three nullable Boolean consent flags (places, established locations and breadcrumbs)
 * with accessors and value-based equals and hashCode. Two instances with the same flags, including
 * the same nulls, compare equal and hash alike. The constructor, each accessor, equals and
 * hashCode first get the class's lazily created coverage probe array and then set the slots for
 * the branches they take.
 */
package com.ralrelix.internal.configuration;

import com.ralrelix.proguard.Keep;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class RequestConsents implements Keep {
   private static transient boolean[] $jacocoData;
   /**
    * Each flag has three states: true, false, or null for unset. Null counts as its own value in
    * both equals and hashCode, so null never matches false.
    */
   private Boolean breadcrumbs;
   private Boolean establishedLocations;
   private Boolean places;

   public RequestConsents() {
      $jacocoInit()[0] = true;
   }

   @Override
   public boolean equals(Object other) {
      boolean[] probes = $jacocoInit();
      if(this == other) {
         probes[7] = true;
         return true;
      } else if(other == null) {
         probes[8] = true;
      } else if(this.getClass() != other.getClass()) {
         probes[9] = true;
      } else {
         probes[11] = true;
         RequestConsents consents = (RequestConsents)other;
         // Fields are compared in the order places, establishedLocations, breadcrumbs. The first
         // mismatch returns false at once, and a null field matches only a null field.
         if(this.places != null) {
            if(!this.places.equals(consents.places)) {
               probes[13] = true;
               probes[16] = true;
               return false;
            }

            probes[12] = true;
         } else {
            if(consents.places != null) {
               probes[15] = true;
               probes[16] = true;
               return false;
            }

            probes[14] = true;
         }

         if(this.establishedLocations != null) {
            if(!this.establishedLocations.equals(consents.establishedLocations)) {
               probes[18] = true;
               probes[21] = true;
               return false;
            }

            probes[17] = true;
         } else {
            if(consents.establishedLocations != null) {
               probes[20] = true;
               probes[21] = true;
               return false;
            }

            probes[19] = true;
         }

         boolean result;
         // The last field's comparison is the result itself: for example, both breadcrumbs null
         // gives true, and one null with the other set gives false.
         if(this.breadcrumbs != null) {
            result = this.breadcrumbs.equals(consents.breadcrumbs);
            probes[22] = true;
         } else {
            if(consents.breadcrumbs == null) {
               result = true;
               probes[23] = true;
            } else {
               result = false;
               probes[24] = true;
            }
         }

         probes[25] = true;
         return result;
      }

      probes[10] = true;
      return false;
   }

   public Boolean getBreadcrumbs() {
      boolean[] probes = $jacocoInit();
      Boolean result = this.breadcrumbs;
      probes[5] = true;
      return result;
   }

   public Boolean getEstablishedLocations() {
      boolean[] probes = $jacocoInit();
      Boolean result = this.establishedLocations;
      probes[3] = true;
      return result;
   }

   public Boolean getPlaces() {
      boolean[] probes = $jacocoInit();
      Boolean result = this.places;
      probes[1] = true;
      return result;
   }

   @Override
   public int hashCode() {
      boolean[] probes = $jacocoInit();
      int placesHash;
      if(this.places != null) {
         placesHash = this.places.hashCode();
         probes[26] = true;
      } else {
         probes[27] = true;
         placesHash = 0;
      }

      probes[28] = true;
      int locationsHash;
      if(this.establishedLocations != null) {
         locationsHash = this.establishedLocations.hashCode();
         probes[29] = true;
      } else {
         probes[30] = true;
         locationsHash = 0;
      }

      // This uses the usual 31-multiplier combination, with null counted as 0. For places=true,
      // establishedLocations=null and breadcrumbs=false, the result is (1231*31+0)*31+1237 =
      // 1184228, well within int range.
      int result = placesHash * 31 + locationsHash;
      probes[31] = true;
      int breadcrumbsHash = 0;
      if(this.breadcrumbs != null) {
         breadcrumbsHash = this.breadcrumbs.hashCode();
         probes[32] = true;
      } else {
         probes[33] = true;
      }

      result = result * 31 + breadcrumbsHash;
      probes[34] = true;
      return result;
   }

   public void setBreadcrumbs(Boolean breadcrumbs) {
      boolean[] probes = $jacocoInit();
      this.breadcrumbs = breadcrumbs;
      probes[6] = true;
   }

   public void setEstablishedLocations(Boolean establishedLocations) {
      boolean[] probes = $jacocoInit();
      this.establishedLocations = establishedLocations;
      probes[4] = true;
   }

   public void setPlaces(Boolean places) {
      boolean[] probes = $jacocoInit();
      this.places = places;
      probes[2] = true;
   }

   // Lazily fetches the coverage probe array for this class.
   private static boolean[] $jacocoInit() {
      boolean[] probes = $jacocoData;
      if(probes == null) {
         // Thirty-five probe slots are requested: the constructor uses 0, the getters and setters
         // 1 to 6, equals 7 to 25 and hashCode 26 to 34.
         probes = Offline.getProbes(2123551630966076005L, "com/ralrelix/internal/configuration/RequestConsents", 35);
         $jacocoData = probes;
      }
      return probes;
   }
}
