/*
 * Builds the Intent that opens the store activity. It picks one of four activity classes from the
 * current display rotation and passes the File as the extra_file extra.
 */
package pellevan.saypromo.internal;

import android.content.Intent;
import android.view.Surface;

import java.io.File;

import pellevan.saypromo.activity.SayPromoStoreActivityLandscape;
import pellevan.saypromo.activity.SayPromoStoreActivityLandscapeReverse;
import pellevan.saypromo.activity.SayPromoStoreActivityPortrait;
import pellevan.saypromo.activity.SayPromoStoreActivityPortraitReverse;

public abstract class StoreIntentFactory {
  public static final Intent createStoreIntent(SayPromoAdActivity activity, File file) {
    Class<?> cls;
    // The rotation is read at call time, so the chosen class matches how the ad activity is turned
    // at that moment.
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    if (rotation == Surface.ROTATION_90) {
      cls = SayPromoStoreActivityLandscape.class;
    } else if (rotation == Surface.ROTATION_180) {
      cls = SayPromoStoreActivityPortraitReverse.class;
    } else if (rotation == Surface.ROTATION_270) {
      cls = SayPromoStoreActivityLandscapeReverse.class;
    } else {
      // ROTATION_0, and any value not matched above, falls back to the portrait activity.
      cls = SayPromoStoreActivityPortrait.class;
    }
    return new Intent(activity, cls).putExtra("extra_file", file);
  }
}
