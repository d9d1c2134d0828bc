/*
 * Writes one log line per rewarded-ad event, choosing the label and log level from the event's
 * runtime type; the owning loader supplies the logger.
 */
package pellevan.saykit.core

internal class RewardedAdEventLogger(
    private val owner: AdRewardedLoader
) {
    /**
     * DisplayFailed is logged as an error and LoadFailed as a warning, and every other label at
     * info level; a type that matches no branch logs nothing.
     */
    suspend operator fun invoke(event: AdRevenue) {
        when (event) {
            is EmptyResult -> {
                owner.logger.info("[AdRewarded][event] Clicked")
            }
            is MaxLoadResult -> {
                owner.logger.error("[AdRewarded][event] DisplayFailed")
            }
            is AdRevenueDetails -> {
                owner.logger.info("[AdRewarded][event] Displayed")
            }
            is AdRevenueSummary -> {
                owner.logger.info("[AdRewarded][event] Hidden")
            }
            is EmptyRevenueEvent -> {
                owner.logger.warning("[AdRewarded][event] LoadFailed")
            }
            is AdRevenueRecord -> {
                owner.logger.info("[AdRewarded][event] Loaded")
            }
            is AdPaidEvent -> {
                owner.logger.info("[AdRewarded][event] RevenuePaid")
            }
            is AdRevenueBasic -> {
                owner.logger.info("[AdRewarded][event] UserRewarded")
            }
        }
    }

}
