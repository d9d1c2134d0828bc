/*
 * Builds the ad info JSON for a MaxAd through MaxAdsManager, after a bit mask has cleared chosen
 * optional fields.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;

import java.util.List;

public abstract class AdLabelFormatter {
    // Bits 4, 8 and 16 of mask drop revenue, extras and floors respectively
    public static String format(MaxAd ad, Float revenue, List extras, List floors, int mask) {
        if ((mask & 4) != 0) {
            revenue = null;
        }
        if ((mask & 8) != 0) {
            extras = null;
        }
        if ((mask & 16) != 0) {
            floors = null;
        }
        // The two false flags are always passed as they are. For example, mask 12 nulls revenue
        // and extras but keeps floors.
        return MaxAdsManager.buildAdInfoJson(ad, false, false, revenue, extras, floors);
    }
}
