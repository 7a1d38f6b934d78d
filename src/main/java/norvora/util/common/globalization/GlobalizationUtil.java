package norvora.util.common.globalization;

import java.util.Locale;

import com.ibm.icu.text.Collator;

/**
 * The strength of ICU collators used for sorting.
 */
public final class GlobalizationUtil {

  /**
   * The ICU strength set through {@link #setSortStrength(int)}; null to keep
   * the collator's own.
   */
  private static volatile Integer sortStrength;

  private GlobalizationUtil() {
  }

  /**
   * Returns the strength of the collator for the given locale.
   */
  public static int getSortStrength(Locale locale) {
    final Collator collator = Collator.getInstance(locale);
    // Read the volatile field once so the null check and the set use the same value.
    final Integer strength = sortStrength;
    if (strength != null) {
      collator.setStrength(strength);
    }
    return collator.getStrength();
  }

  /**
   * Sets the sort strength by level: 0 to 3 for primary to quaternary, 4 for
   * identical.
   */
  public static void setSortStrength(int level) {
    // Levels 0 to 3 already equal ICU's own constants and 4 does not, so only 4 is mapped. Other
    // values are stored as given.
    sortStrength = level == 4 ? Collator.IDENTICAL : level;
  }

}
