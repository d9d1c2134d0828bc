package pellevan.saykit.core;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import pellevan.shared.util.StringKt;

/**
 * Process-wide analytics counters and ad throttling state, all held in static fields.
 */
public final class SessionStats {

  public static int sessionCount;

  public static int stepCount;

  public static int retryCount;

  public static int chunkStartTime;

  public static int chunkId;

  public static int chunkFailures;

  public static int offerCount;

  public static final SessionStats INSTANCE = new SessionStats();

  public static final String TUTORIAL_HISTORY_KEY;

  public static final String TUTORIAL_STEP_KEY;

  public static final String FIRST_INTERSTITIAL_KEY;

  public static final String APP_VERSION_KEY;

  public static final String UPDATE_APP_VERSION_KEY;

  public static boolean firstInterstitialShown;

  public static String chunkPlacement;

  public static String lastPlacement;

  public static final LinkedHashMap throttleTimes;

  public static final int startCount;

  public static String tutorialHistory;

  public static int tutorialStep;

  public static final LinkedHashMap interstitialTimes;

  public static final LinkedHashMap rewardedTimes;

  public static final int THROTTLE_SECONDS;

  static {
    ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
    TUTORIAL_HISTORY_KEY = "SAYKIT_TUTORIAL_HISTORY";
    TUTORIAL_STEP_KEY = "SAYKIT_TUTORIAL_STEP";
    FIRST_INTERSTITIAL_KEY = "SAYKIT_ANALYTIC_FIRST_INTERSTITIAL_SHOWN";
    APP_VERSION_KEY = "SAYKIT_APP_VERSION";
    UPDATE_APP_VERSION_KEY = "SAYKIT_UPDATE_APP_VERSION";
    PreferenceCache prefs = PreferenceCache.instance;
    // The flag is stored as an int and turned into a boolean when read.
    firstInterstitialShown = BoolUtils.asBool(prefs.getInt("SAYKIT_ANALYTIC_FIRST_INTERSTITIAL_SHOWN"));
    chunkPlacement = "";
    lastPlacement = "";
    throttleTimes = new LinkedHashMap<>();
    // Every class load counts as one more start
    int count = prefs.getInt("SAYKIT_ANALYTIC_START_COUNT") + 1;
    prefs.putInt("SAYKIT_ANALYTIC_START_COUNT", count);
    startCount = count;
    tutorialHistory = prefs.getString("SAYKIT_TUTORIAL_HISTORY");
    tutorialStep = prefs.getInt("SAYKIT_TUTORIAL_STEP");
    interstitialTimes = new LinkedHashMap<>();
    rewardedTimes = new LinkedHashMap<>();
    // A placement that was offered once is logged again only after this many seconds have passed.
    THROTTLE_SECONDS = 5;
  }

  // Logs the offer only if the placement was not logged within the last THROTTLE_SECONDS
  public final void throttleOffer(String placement, String extra, LinkedHashMap times, boolean isRewarded) {
    Integer lastTime = (Integer) times.get(placement);
    if (lastTime == null || (int) DurationSeconds.getDurationSeconds() - lastTime.intValue() >= THROTTLE_SECONDS) {
      times.put(placement, (int) DurationSeconds.getDurationSeconds());
      logOffer(placement, extra, isRewarded);
    }
  }

  /**
   * Does nothing unless a chunk is open, meaning both its id and start time are positive.
   */
  public final void chunkFailed(String result) {
    if (chunkId > 0 && chunkStartTime > 0) {
      int elapsed = (int) DurationSeconds.getDurationSeconds() - chunkStartTime;
      logChunkEvent(chunkId, elapsed, 0, 152, "chunk_failed", chunkPlacement, result, this);
      // Setting both to -1 closes the chunk, so a second failed or completed call logs nothing.
      chunkId = -1;
      chunkStartTime = -1;
    }
  }

  public static Clock getClock() {
    return (Clock) ServiceLocator.clock.getValue();
  }

  public final void chunkCompleted(String result) {
    if (chunkId > 0 && chunkStartTime > 0) {
      int elapsed = (int) DurationSeconds.getDurationSeconds() - chunkStartTime;
      logChunkEvent(chunkId, elapsed, 0, 152, "chunk_completed", chunkPlacement, result, this);
      chunkId = -1;
      chunkStartTime = -1;
    }
  }

  // Each set bit of the mask replaces the matching argument with its default
  public static void logChunkEvent(int valueA, int valueB, int valueC, int mask, String event, String placement, String extra, SessionStats stats) {
    int first = (mask & 0x2) != 0 ? 0 : valueA;
    int second = (mask & 0x4) != 0 ? 0 : valueB;
    int third = (mask & 0x8) != 0 ? 0 : valueC;
    String placementValue = (mask & 0x20) != 0 ? null : placement;
    String extraValue = (mask & 0x40) != 0 ? null : extra;
    EventTracker.logEvent((EventLogger) ServiceLocator.eventLogger.getValue(), event, false, false, null, null, first, second, third, 0, placementValue, extraValue, null, 24);
  }

  public final void logOffer(String placement, String extra, boolean isRewarded) {
    // For rewarded ads the first value is 1 only when ads are initialized, the placement passes
    // its status check and a rewarded ad is ready.
    if (isRewarded) {
      AdsManager ads = AdsManager.INSTANCE;
      MutableStateFlow initialized = AdsManager.initialized;
      boolean isInitialized = (Boolean) initialized.getValue();
      String rewardedPlacement = "ad_rewarded_empty";
      int available = 1;
      if (isInitialized) {
        String trimmed;
        if (placement == null) {
          trimmed = "ad_rewarded_null";
        } else {
          trimmed = StringsKt.trim(placement).toString();
          if (StringKt.isEmpty(trimmed)) {
            trimmed = "ad_rewarded_empty";
          }
        }
        if (!AdsManager.checkPlaceStatus(true, trimmed) && !(AdsManager.getRewardedStatus() instanceof Ready)) {
          AdsManager.isRewardedReady();
        }
      }
      if ((Boolean) initialized.getValue()) {
        // A null placement becomes "ad_rewarded_null", and a blank one becomes
        // "ad_rewarded_empty".
        if (placement == null) {
          rewardedPlacement = "ad_rewarded_null";
        } else {
          String trimmed = StringsKt.trim(placement).toString();
          if (!StringKt.isEmpty(trimmed)) {
            rewardedPlacement = trimmed;
          }
        }
        if (AdsManager.checkPlaceStatus(true, rewardedPlacement) || !AdsManager.isRewardedReady()) {
          available = 0;
        }
      } else {
        available = 0;
      }
      // Mask 144 keeps all three values, and a null placement is logged as an empty string.
      logChunkEvent(available, AdsManager.isRewardedReady() ? 1 : 0, AdsManager.getRewardedStatus() instanceof Ready ? 1 : 0, 144, "rewarded_offer", placement == null ? "" : placement, extra, this);
    } else {
      AdsManager ads = AdsManager.INSTANCE;
      logChunkEvent(AdsManager.canShowInterstitial(placement) ? 1 : 0, AdsManager.isInterstitialReady() ? 1 : 0, 0, 152, "interstitial_offer", placement == null ? "" : placement, extra, this);
    }
  }

  /**
   * Bit 0x4 zeroes valueA and bit 0x8 zeroes valueB, while valueC is always sent.
   */
  public static void logEvent(int valueA, int valueB, int valueC, int mask, String event, String category, String extraA, String extraB) {
    int first = (mask & 0x4) != 0 ? 0 : valueA;
    int second = (mask & 0x8) != 0 ? 0 : valueB;
    EventTracker.logEvent((EventLogger) ServiceLocator.eventLogger.getValue(), event, false, false, null, null, first, second, valueC, 0, extraA, extraB, category, 24);
  }
}
