/*
 * Computes the pixel height reserved behind a banner ad. It adds the MAX banner format's height to
 * the configured background padding, both in dp, converts the sum to pixels with the screen dpi,
 * and logs the values before and after.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAdFormat;

import kotlin.Lazy;

import pellevan.shared.platform.SystemInfo;

public abstract class BannerSizes {
    public static final int UNSET;

    static {
        UNSET = 0;
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
    }

    public static int value() {
        int bannerHeightDp = MaxAdsManager.getBannerAdFormat().getSize().getHeight();
        int bgPaddingDp = BannerVisibility.adsConfig().getAds_settings().getBanner_bg_padding();
        Lazy logger = ServiceLocator.logger;
        ((Logger) logger.getValue()).log("[PlatformManager][backgroundBannerSize] bannerHeightDp=" + bannerHeightDp + ", paddingDp=" + bgPaddingDp);
        // Each term is clamped at zero separately, so a padding of -4 with a 50 dp banner gives 50
        // dp. At 480 dpi that becomes 50*480/160 = 300 px, and integer division drops any
        // fraction.
        int safeHeight = Math.max(0, bgPaddingDp) + Math.max(0, bannerHeightDp);
        // Converts dp to px using the 160 dpi baseline.
        int sizePx = ((SystemInfo) ServiceLocator.systemInfo.getValue()).calculateScreen().getDpi() * safeHeight / 160;
        ((Logger) logger.getValue()).log("[PlatformManager][backgroundBannerSize] heightDp=" + safeHeight + ", heightPx=" + sizePx);
        return sizePx;
    }
}
