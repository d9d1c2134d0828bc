/*
 * Holds runtime settings from the remote config as mutable fields. Most are int flags read through
 * FlagUtils.isEnabled, where only 1 means on. Each setter stores its value with no range or null
 * check, and a few getters turn flags into booleans. Clone copies every field into a new instance,
 * so a snapshot can be kept while the live object changes. RewardedAdListener, for example, reads
 * disable_no_fill_events from this config when a rewarded ad fails to load.
 */
package pellevan.saykit.core;

public final class RuntimeConfig {
    /**
     * The ints declared without a value start at 0, which FlagUtils.isEnabled reads as off. For
     * example, disable_no_fill_events at 0 lets RewardedAdListener report no-fill events.
     */
    private int ads_free_memory_check_enabled;
    private int ads_free_memory_count;
    private int banner_background_work_disabled;
    /**
     * Backs getGoogleConsentEnabled, which is true only when this is exactly 1.
     */
    private int consent_ui_admob;
    /**
     * Backs getDebugMode, so only the value 1 turns debug mode on.
     */
    private int debug;
    private int debug_mediation;
    private int device_power_manager_disabled;
    private int disable_cv_manager;
    private int disable_fb_purchase_manager;
    private int disable_firebase_ad_impression;
    private int disable_imp_manager;
    private int disable_interstitial_lost;
    private int disable_live_request;
    private int disable_max_cache;
    private int disable_new_interstitial_ads;
    /**
     * RewardedAdListener checks this before it logs rewarded_no_fill. A value of 1 suppresses
     * those events and any other value lets them through.
     */
    private int disable_no_fill_events;
    private int disable_rc_v2;
    private int disable_settings_ping_events;
    private int disable_smart;
    private int disable_sound_manager;
    private int fb_purchase_ads_revenue_session;
    private int fb_purchase_iap_revenue;
    private int firebase_ad_impression_full_data;
    private int fps_optimisation_enable;
    private int gdpr_applicable;
    /**
     * Starts at 0, unlike consent_request_timeout, which starts at 10.
     */
    private int request_config_timeout;
    private int segment;
    /**
     * Backs getShowAppUpdatePopup.
     */
    private int show_app_update_popup;
    private int timestamp;
    private int vip_expire_at;
    private int waterfall_check;
    /**
     * The strings start empty rather than null, so a fresh instance returns non-null values until
     * a setter stores null.
     */
    private String country = "";
    private String ip = "";
    private String hash = "";
    /**
     * Starts at 1, so a new instance reports getPublished() as true until status is set to another
     * value.
     */
    private int status = 1;
    /**
     * Nullable Integer: null means no interval was given, which differs from an explicit 0.
     * Readers must check for null before unboxing, or a NullPointerException follows.
     */
    private Integer interstitial_lost_interval = null;
    /**
     * The fps tag settings start at a minimum rate of 20, a minimum of 4 spikes and enabled (1),
     * so a config that never sets them keeps these values instead of 0.
     */
    private int fps_tag_min_rate = 20;
    private int fps_tag_min_spikes = 4;
    private int fps_tag_enabled = 1;
    /**
     * Starts at 1, so isEnabled reads it as on for a new instance.
     */
    private int fb_purchase_ads_revenue = 1;
    /**
     * Starts at 1, so a fresh instance reports this flag as set until the config stores another
     * value.
     */
    private int disable_say_catalogue_cache = 1;
    /**
     * Non-empty default string that Clone carries over unchanged. Its setter may replace it with
     * any value, null included.
     */
    private String max_disable_adapter_key = "x4R1e";
    /**
     * Starts at 10, so it is non-zero on a fresh instance even when the config leaves it out.
     */
    private int consent_request_timeout = 10;
    /**
     * Starts at 1, so it reads as enabled until the config sets a different value.
     */
    private int disable_ad_overlap_check = 1;

    public final int getGdpr_applicable() {
        return this.gdpr_applicable;
    }

    public final void setGdpr_applicable(int i) {
        this.gdpr_applicable = i;
    }

    public final String getCountry() {
        return this.country;
    }

    /**
     * Accepts null, and getCountry then returns null despite the empty-string default. setIp and
     * setHash behave the same way.
     */
    public final void setCountry(String str) {
        this.country = str;
    }

    public final String getIp() {
        return this.ip;
    }

    public final void setIp(String str) {
        this.ip = str;
    }

    public final int getDebug() {
        return this.debug;
    }

    public final void setDebug(int i) {
        this.debug = i;
    }

    public final int getDebug_mediation() {
        return this.debug_mediation;
    }

    public final void setDebug_mediation(int i) {
        this.debug_mediation = i;
    }

    public final String getHash() {
        return this.hash;
    }

    public final void setHash(String str) {
        this.hash = str;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final int getSegment() {
        return this.segment;
    }

    public final void setSegment(int i) {
        this.segment = i;
    }

    public final int getRequest_config_timeout() {
        return this.request_config_timeout;
    }

    public final void setRequest_config_timeout(int i) {
        this.request_config_timeout = i;
    }

    public final int getDisable_smart() {
        return this.disable_smart;
    }

    public final void setDisable_smart(int i) {
        this.disable_smart = i;
    }

    public final int getShow_app_update_popup() {
        return this.show_app_update_popup;
    }

    public final void setShow_app_update_popup(int i) {
        this.show_app_update_popup = i;
    }

    public final int getFps_optimisation_enable() {
        return this.fps_optimisation_enable;
    }

    public final void setFps_optimisation_enable(int i) {
        this.fps_optimisation_enable = i;
    }

    public final int getConsent_ui_admob() {
        return this.consent_ui_admob;
    }

    public final void setConsent_ui_admob(int i) {
        this.consent_ui_admob = i;
    }

    /**
     * Returns 20 on an instance whose rate was never set.
     */
    public final int getFps_tag_min_rate() {
        return this.fps_tag_min_rate;
    }

    public final void setFps_tag_min_rate(int i) {
        this.fps_tag_min_rate = i;
    }

    /**
     * Returns 4 on an instance whose spike count was never set.
     */
    public final int getFps_tag_min_spikes() {
        return this.fps_tag_min_spikes;
    }

    public final void setFps_tag_min_spikes(int i) {
        this.fps_tag_min_spikes = i;
    }

    /**
     * Returns 1 on a fresh instance, so isEnabled treats the tag as on by default.
     */
    public final int getFps_tag_enabled() {
        return this.fps_tag_enabled;
    }

    public final void setFps_tag_enabled(int i) {
        this.fps_tag_enabled = i;
    }

    public final int getDisable_rc_v2() {
        return this.disable_rc_v2;
    }

    public final void setDisable_rc_v2(int i) {
        this.disable_rc_v2 = i;
    }

    public final int getDisable_imp_manager() {
        return this.disable_imp_manager;
    }

    public final void setDisable_imp_manager(int i) {
        this.disable_imp_manager = i;
    }

    public final int getDisable_cv_manager() {
        return this.disable_cv_manager;
    }

    public final void setDisable_cv_manager(int i) {
        this.disable_cv_manager = i;
    }

    public final int getDisable_fb_purchase_manager() {
        return this.disable_fb_purchase_manager;
    }

    public final void setDisable_fb_purchase_manager(int i) {
        this.disable_fb_purchase_manager = i;
    }

    public final int getDisable_settings_ping_events() {
        return this.disable_settings_ping_events;
    }

    public final void setDisable_settings_ping_events(int i) {
        this.disable_settings_ping_events = i;
    }

    public final int getDisable_firebase_ad_impression() {
        return this.disable_firebase_ad_impression;
    }

    public final void setDisable_firebase_ad_impression(int i) {
        this.disable_firebase_ad_impression = i;
    }

    /**
     * Returns 1 on a fresh instance because of the field default.
     */
    public final int getFb_purchase_ads_revenue() {
        return this.fb_purchase_ads_revenue;
    }

    public final void setFb_purchase_ads_revenue(int i) {
        this.fb_purchase_ads_revenue = i;
    }

    public final int getFb_purchase_ads_revenue_session() {
        return this.fb_purchase_ads_revenue_session;
    }

    public final void setFb_purchase_ads_revenue_session(int i) {
        this.fb_purchase_ads_revenue_session = i;
    }

    public final int getFb_purchase_iap_revenue() {
        return this.fb_purchase_iap_revenue;
    }

    public final void setFb_purchase_iap_revenue(int i) {
        this.fb_purchase_iap_revenue = i;
    }

    public final int getFirebase_ad_impression_full_data() {
        return this.firebase_ad_impression_full_data;
    }

    public final void setFirebase_ad_impression_full_data(int i) {
        this.firebase_ad_impression_full_data = i;
    }

    public final int getVip_expire_at() {
        return this.vip_expire_at;
    }

    public final void setVip_expire_at(int i) {
        this.vip_expire_at = i;
    }

    public final int getDevice_power_manager_disabled() {
        return this.device_power_manager_disabled;
    }

    public final void setDevice_power_manager_disabled(int i) {
        this.device_power_manager_disabled = i;
    }

    public final int getDisable_new_interstitial_ads() {
        return this.disable_new_interstitial_ads;
    }

    public final void setDisable_new_interstitial_ads(int i) {
        this.disable_new_interstitial_ads = i;
    }

    public final int getAds_free_memory_check_enabled() {
        return this.ads_free_memory_check_enabled;
    }

    public final void setAds_free_memory_check_enabled(int i) {
        this.ads_free_memory_check_enabled = i;
    }

    public final int getAds_free_memory_count() {
        return this.ads_free_memory_count;
    }

    public final void setAds_free_memory_count(int i) {
        this.ads_free_memory_count = i;
    }

    /**
     * Returns 1 on a fresh instance, so isEnabled on it is true until the config sets another
     * value.
     */
    public final int getDisable_say_catalogue_cache() {
        return this.disable_say_catalogue_cache;
    }

    public final void setDisable_say_catalogue_cache(int i) {
        this.disable_say_catalogue_cache = i;
    }

    /**
     * True only when show_app_update_popup is exactly 1, so 0, 2 or -1 all give false.
     */
    public final boolean getShowAppUpdatePopup() {
        return FlagUtils.isEnabled(this.show_app_update_popup);
    }

    public final int getDisable_max_cache() {
        return this.disable_max_cache;
    }

    public final void setDisable_max_cache(int i) {
        this.disable_max_cache = i;
    }

    public final int getWaterfall_check() {
        return this.waterfall_check;
    }

    public final void setWaterfall_check(int i) {
        this.waterfall_check = i;
    }

    public final String getMax_disable_adapter_key() {
        return this.max_disable_adapter_key;
    }

    public final void setMax_disable_adapter_key(String str) {
        this.max_disable_adapter_key = str;
    }

    public final int getBanner_background_work_disabled() {
        return this.banner_background_work_disabled;
    }

    public final void setBanner_background_work_disabled(int i) {
        this.banner_background_work_disabled = i;
    }

    public final int getDisable_live_request() {
        return this.disable_live_request;
    }

    public final void setDisable_live_request(int i) {
        this.disable_live_request = i;
    }

    /**
     * Derived from consent_ui_admob rather than stored, so Clone carries it over through that
     * field.
     */
    public final boolean getGoogleConsentEnabled() {
        return FlagUtils.isEnabled(this.consent_ui_admob);
    }

    public final int getConsent_request_timeout() {
        return this.consent_request_timeout;
    }

    public final void setConsent_request_timeout(int i) {
        this.consent_request_timeout = i;
    }

    /**
     * Returns 1 unless the config set it, so this check reads as disabled by default.
     */
    public final int getDisable_ad_overlap_check() {
        return this.disable_ad_overlap_check;
    }

    public final void setDisable_ad_overlap_check(int i) {
        this.disable_ad_overlap_check = i;
    }

    public final int getDisable_interstitial_lost() {
        return this.disable_interstitial_lost;
    }

    public final void setDisable_interstitial_lost(int i) {
        this.disable_interstitial_lost = i;
    }

    /**
     * May return null when no interval was set. Callers need a null check before they use it as an
     * int.
     */
    public final Integer getInterstitial_lost_interval() {
        return this.interstitial_lost_interval;
    }

    /**
     * Passing null puts the interval back into its unset state.
     */
    public final void setInterstitial_lost_interval(Integer num) {
        this.interstitial_lost_interval = num;
    }

    /**
     * The value is only compared with 1, so anything other than 1 leaves no-fill events on.
     */
    public final int getDisable_no_fill_events() {
        return this.disable_no_fill_events;
    }

    public final void setDisable_no_fill_events(int i) {
        this.disable_no_fill_events = i;
    }

    public final int getDisable_sound_manager() {
        return this.disable_sound_manager;
    }

    public final void setDisable_sound_manager(int i) {
        this.disable_sound_manager = i;
    }

    /**
     * Copies all 44 fields one by one. The String and Integer fields share references, and since
     * both types are immutable, changes through setters on either copy never reach the other. A
     * field added to the class must also be copied here, or clones will keep its default.
     */
    public final RuntimeConfig Clone() {
        RuntimeConfig remoteConfig2 = new RuntimeConfig();
        remoteConfig2.timestamp = this.timestamp;
        remoteConfig2.segment = this.segment;
        remoteConfig2.country = this.country;
        remoteConfig2.ip = this.ip;
        remoteConfig2.debug = this.debug;
        remoteConfig2.debug_mediation = this.debug_mediation;
        remoteConfig2.hash = this.hash;
        remoteConfig2.status = this.status;
        remoteConfig2.gdpr_applicable = this.gdpr_applicable;
        remoteConfig2.request_config_timeout = this.request_config_timeout;
        remoteConfig2.consent_ui_admob = this.consent_ui_admob;
        remoteConfig2.fps_tag_min_rate = this.fps_tag_min_rate;
        remoteConfig2.fps_tag_min_spikes = this.fps_tag_min_spikes;
        remoteConfig2.fps_tag_enabled = this.fps_tag_enabled;
        remoteConfig2.disable_rc_v2 = this.disable_rc_v2;
        remoteConfig2.disable_imp_manager = this.disable_imp_manager;
        remoteConfig2.disable_cv_manager = this.disable_cv_manager;
        remoteConfig2.disable_fb_purchase_manager = this.disable_fb_purchase_manager;
        remoteConfig2.disable_settings_ping_events = this.disable_settings_ping_events;
        remoteConfig2.disable_firebase_ad_impression = this.disable_firebase_ad_impression;
        remoteConfig2.fb_purchase_ads_revenue = this.fb_purchase_ads_revenue;
        remoteConfig2.fb_purchase_ads_revenue_session = this.fb_purchase_ads_revenue_session;
        remoteConfig2.fb_purchase_iap_revenue = this.fb_purchase_iap_revenue;
        remoteConfig2.firebase_ad_impression_full_data = this.firebase_ad_impression_full_data;
        remoteConfig2.vip_expire_at = this.vip_expire_at;
        remoteConfig2.device_power_manager_disabled = this.device_power_manager_disabled;
        remoteConfig2.disable_new_interstitial_ads = this.disable_new_interstitial_ads;
        remoteConfig2.ads_free_memory_check_enabled = this.ads_free_memory_check_enabled;
        remoteConfig2.ads_free_memory_count = this.ads_free_memory_count;
        remoteConfig2.disable_say_catalogue_cache = this.disable_say_catalogue_cache;
        remoteConfig2.show_app_update_popup = this.show_app_update_popup;
        remoteConfig2.disable_max_cache = this.disable_max_cache;
        remoteConfig2.waterfall_check = this.waterfall_check;
        remoteConfig2.max_disable_adapter_key = this.max_disable_adapter_key;
        remoteConfig2.disable_smart = this.disable_smart;
        remoteConfig2.banner_background_work_disabled = this.banner_background_work_disabled;
        remoteConfig2.disable_live_request = this.disable_live_request;
        remoteConfig2.consent_request_timeout = this.consent_request_timeout;
        remoteConfig2.disable_ad_overlap_check = this.disable_ad_overlap_check;
        remoteConfig2.disable_interstitial_lost = this.disable_interstitial_lost;
        // Copies the reference, null included, so an unset interval stays unset in the clone.
        remoteConfig2.interstitial_lost_interval = this.interstitial_lost_interval;
        remoteConfig2.disable_no_fill_events = this.disable_no_fill_events;
        remoteConfig2.fps_optimisation_enable = this.fps_optimisation_enable;
        remoteConfig2.disable_sound_manager = this.disable_sound_manager;
        return remoteConfig2;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(int i) {
        this.timestamp = i;
    }

    public final int getGdprTimestamp() {
        return this.gdpr_applicable;
    }

    /**
     * Compares status with 1, the same test FlagUtils.isEnabled makes. With the default status of
     * 1, a new instance counts as published.
     */
    public final boolean getPublished() {
        return this.status == 1;
    }

    /**
     * True only when debug is exactly 1, so the default of 0 leaves debug mode off.
     */
    public final boolean getDebugMode() {
        return FlagUtils.isEnabled(this.debug);
    }
}
