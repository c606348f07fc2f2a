package location.sensors.impl;

import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location.params.BudgetContext;
import app.location.settings.SensorSettingsUpdater;
import app.location2.Fix;
import app.location2.Refreshable;
import app.organization.PlaceList;
import app.organization.PlaceMarker;
import app.place.event.OrganizationPlaceEventProcessor;
import app.store.ConfigStore;
import app.util.TimeProvider;
import app.util2.AndroidFeatures;
import location.sensors.PlaceDetector;

import com.qsl.faar.protocol.OrganizationPlace;

/**
 * Follows the distance from the last fix to the closest place's boundary and tells the settings
 * updater, on each fix and whenever the wifi signature shows the device has not moved.
 */
public class PlaceDistanceChecker implements PlaceDetector, Refreshable {

   public final PlaceProximityCalculatorDelegator calculator;
   public final SensorSettingsUpdater settingsUpdater;
   public final PlaceMarker placeMarker;
   public volatile Fix lastFix;

   public PlaceDistanceChecker(TimeProvider clock, PlaceProximityCalculatorDelegator calculator, SensorSettingsUpdater settingsUpdater,
                               OrganizationPlaceEventProcessor placeEventProcessor, PlaceMarker placeMarker,
                               AndroidFeatures androidFeatures, ConfigStore configStore) {
      this.calculator = calculator;
      this.settingsUpdater = settingsUpdater;
      this.placeMarker = placeMarker;
   }

   /**
    * Metres from the last fix to the closest place; Integer.MAX_VALUE without a fix or places.
    */
   public int getDistanceToClosestPlace(BudgetContext context) {
      Fix fix = lastFix;
      if (fix == null) {
         return Integer.MAX_VALUE;
      }
      float closest = Integer.MAX_VALUE;
      for (OrganizationPlace place : ((PlaceList) placeMarker).getPlaces()) {
         closest = Math.min(closest, calculator.isInside(place, fix) ? 0f : calculator.distanceTo(place, fix));
      }
      return (int) closest;
   }

   @Override
   public void onFix(Fix fix) {
      lastFix = fix;
      refresh();
   }

   @Override
   public void refresh() {
      if (lastFix != null) {
         settingsUpdater.update(getDistanceToClosestPlace(null));
      }
   }
}
