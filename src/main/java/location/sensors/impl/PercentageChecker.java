package location.sensors.impl;

/*
 * Holds a percentage as a fraction
 */
public class PercentageChecker {

   public final double ratio;

   public PercentageChecker(int percentage) {
      // Casting before dividing keeps the fraction: 25 gives 0.25, not 0.
      this.ratio = ((double) percentage) / 100d;
   }

}
