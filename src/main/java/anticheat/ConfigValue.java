/*
 * Pairs a float value with an enabled flag, set only through the private constructor.
 */
package anticheat;

public final class ConfigValue {
   private float value;
   private boolean enabled;

   private ConfigValue(float value, boolean enabled) {
      this.value = value;
      this.enabled = enabled;
   }
}
