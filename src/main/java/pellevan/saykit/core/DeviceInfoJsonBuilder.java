/*
 * Builds the JSON payload that describes this device and session, reading every value through the
 * wrapped app component. The interface getters simply forward to that component. buildPayload
 * collects ids, device name and OS, language, total memory in MiB, playing time in seconds, SDK
 * and app versions, client time and session id. On a first start it also adds the install
 * referrer. A build has side effects: it advances the uptime tracker's accumulated time and calls
 * the session timer's refreshSessionId.
 */
package pellevan.saykit.core;

import com.google.gson.JsonObject;

import kotlin.time.Duration;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.util.AnyKt;
import pellevan.shared.util.KotlinValues;

public final class DeviceInfoJsonBuilder implements AppSessionProvider {

    public final AppSessionProvider owner;

    @Override
    public SessionTimer getSessionTimer() {
        return this.owner.getSessionTimer();
    }

    @Override
    public InstallReferrerManager getReferrerStore() {
        return this.owner.getReferrerStore();
    }

    @Override
    public ConfigDelegate getFirstStartStore() {
        return this.owner.getFirstStartStore();
    }

    @Override
    public PlayingTimeTracker getUptime() {
        return this.owner.getUptime();
    }

    @Override
    public RamInfoProvider getSystemInfoProvider() {
        return this.owner.getSystemInfoProvider();
    }

    @Override
    public AdComponent getDeviceStore() {
        return this.owner.getDeviceStore();
    }

    @Override
    public DeviceIds getIdentifiers() {
        return this.owner.getIdentifiers();
    }

    @Override
    public AppInfo getAppInfo() {
        return this.owner.getAppInfo();
    }

    @Override
    public CurrentDateTime getCurrentDateTime() {
        return this.owner.getCurrentDateTime();
    }

    @Override
    public Marker4 getAdvertisingIds() {
        return this.owner.getAdvertisingIds();
    }

    @Override
    public ReadyMarker getSdkInfo() {
        return this.owner.getSdkInfo();
    }

    @Override
    public ExperimentDeviceIdProvider getExtraIds() {
        return this.owner.getExtraIds();
    }

    @Override
    public StateMarker getDeviceInfo() {
        return this.owner.getDeviceInfo();
    }

    @Override
    public TrackerMarker getLanguage() {
        return this.owner.getLanguage();
    }

    public DeviceInfoJsonBuilder(AppComponent2 appSessionProvider) {
        this.owner = appSessionProvider;
    }

    /**
     * The caller's v is written unchanged under the v key. The fields client_time, edid and
     * install_referrer are left out entirely, not written as null, when their source is null.
     */
    public String buildPayload(int v) {
        JsonObject json = new JsonObject();

        // Read once up front because it decides both the first_start field and whether
        // install_referrer is added.
        boolean firstStart = this.owner
                .getFirstStartStore()
                .firstStart;

        // The getters are cast to concrete types to reach their fields, so an owner that returns
        // another implementation throws ClassCastException here.
        String deviceId = ((DeviceIdProvider) this.owner
                .getIdentifiers())
                .deviceId;
        json.addProperty("device_id", deviceId);
        String deviceName = ((DeviceInfoHolder) this.owner
                .getDeviceInfo())
                .deviceName;
        json.addProperty("device_name", deviceName);
        String deviceOS = ((DeviceInfoHolder) this.owner
                .getDeviceInfo())
                .osVersion;
        json.addProperty("device_os", deviceOS);
        json.addProperty("first_start", firstStart);
        json.addProperty("graphics_memory", 0);
        // The hash comes from the runtime section of the current remote config, not from the
        // owner.
        json.addProperty("hash", RemoteConfigManager.INSTANCE.getConfig()
                .getRuntime()
                .getHash());
        String advertisingId = ((AdvertisingIdStore) this.owner
                .getAdvertisingIds())
                .getAdvertisingId();
        json.addProperty("idfa", advertisingId);
        String language = ((LanguageSettings) this.owner
                .getLanguage())
                .language
                .getCode();
        json.addProperty("lng", language);
        // Total RAM in bytes is divided by 1048576 (2^20) to give MiB, and the fraction is
        // dropped. For example, 4294967296 bytes give 4096.
        int memoryTotal = (int) (this.owner
                .getSystemInfoProvider()
                .systemInfo
                .getSystemInfo()
                .calculateRam()
                .getTotal() / 1048576);
        json.addProperty("memory", memoryTotal);

        PlayingTimeTracker uptime = this.owner
                .getUptime();

        long playingTime;
        // Holding the tracker's lock keeps accumulate() and the read of accumulatedTime together,
        // so no other thread can change the total between them.
        synchronized (uptime) {
            uptime.accumulate();
            playingTime = uptime.accumulatedTime;
        }

        // KotlinValues converts the accumulated time to whole seconds, which is the unit written
        // as ptime.
        long ptime = KotlinValues.inWholeSeconds(playingTime);
        json.addProperty("ptime", ptime);

        String sdkVersion = ((SdkVersion) this.owner
                .getSdkInfo())
                .version;
        String saykit = AnyKt.getAsString(sdkVersion);
        json.addProperty("saykit", saykit);
        json.addProperty("v", v);
        String version = this.owner
                .getAppInfo()
                .getVersion()
                .getName();
        json.addProperty("version", version);

        String clientTime = this.owner
                .getCurrentDateTime()
                .getValueWithTimezone();
        if (clientTime != null) {
            json.addProperty("client_time", clientTime);
        }

        String experimentDeviceId = ((ExperimentDeviceIdStore) this.owner
                .getExtraIds())
                .experimentDeviceId;
        if (experimentDeviceId != null) {
            json.addProperty("edid", experimentDeviceId);
        }

        // Every payload build goes through the session timer here, so the session id is obtained
        // again each time.
        String sessionId = this.owner
                .getSessionTimer()
                .refreshSessionId();
        json.addProperty("session_id", sessionId);

        // The referrer is looked up only on a first start, and even then it is skipped when the
        // store has none.
        if (firstStart) {
            String referrer = this.owner
                    .getReferrerStore()
                    .getReferrerUrl();
            if (referrer != null) {
                json.addProperty("install_referrer", referrer);
            }
        }

        return json.toString();
    }
}
