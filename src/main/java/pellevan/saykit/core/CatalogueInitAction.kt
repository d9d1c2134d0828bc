/*
 * Builds the catalogue request URL from device, app and remote-config values held by the catalogue
 * manager's request builder, logs it, then runs CatalogueInitializer on the main dispatcher. The
 * remote-config cache setting is read once, reported as a metrics event, and reused both as a
 * query parameter and as the initializer's boolean.
 */
package pellevan.saykit.core

import java.util.Locale

import kotlin.random.Random

import kotlinx.coroutines.withContext

import okhttp3.HttpUrl

import pellevan.shared.util.asString

internal class CatalogueInitAction(
    private val initializer: SayKitInitializer,
): SuspendAction {
    override suspend operator fun invoke() {
        with(ServiceLocator.sayCatalogueManager.value) catalogueManager@{
            ServiceLocator.remoteConfigManager.value
            val disableSayCatalogueCache = RemoteConfigManager.config.runtime.disable_say_catalogue_cache
            // The setting becomes 1 when FlagUtils reports it enabled and 0 otherwise; that number
            // is sent as a query parameter and turned back into a boolean at the initializer call.
            val disableSayCatalogueCacheFlag = if (FlagUtils.isEnabled(disableSayCatalogueCache)) 1 else 0
            metrics.sendEvent("sk_catalogue_cache", attr1 = disableSayCatalogueCache)
            with((catalogueRequestBuilder)) {
                val installDate = this.host.dateTimeFormatter.formatRaw(this.host.advertisingIdState.firstStartDuration)
                val urlBuilder = HttpUrl.Builder()
                urlBuilder.scheme("https")
                urlBuilder.host("content-api.example")
                // The upper bound of nextInt is exclusive, so this value always lies in
                // 100,000,000..899,999,999 and always has nine digits, so the URL usually differs
                // between calls.
                urlBuilder.addQueryParameter("_", Random.nextInt(100_000_000, 900_000_000).asString)
                urlBuilder.addQueryParameter("appkey", this.host.appConfig.appKey)
                urlBuilder.addQueryParameter("device_id", this.host.deviceIdProvider.deviceId)
                urlBuilder.addQueryParameter("device_name", (this.host.deviceInfo as DeviceInfoHolder).deviceName)
                urlBuilder.addQueryParameter("disable_say_catalogue_cache", disableSayCatalogueCacheFlag.asString)
                urlBuilder.addQueryParameter("free_memory", this.host.systemInfoProvider.freeRamMb.asString)
                this.host.remoteConfigManager
                urlBuilder.addQueryParameter("hash", RemoteConfigManager.config.runtime.hash)
                urlBuilder.addQueryParameter("idfa", this.host.advertisingIdStore.advertisingId)
                urlBuilder.addQueryParameter("install_date", installDate)
                (this.host.trackerMarker as LanguageSettings)
                urlBuilder.addQueryParameter("lng", Locale.getDefault().language)
                urlBuilder.addQueryParameter("saykit", (this.host.sdkVersion as SdkVersion).version.asString)
                // Integer division truncates before toInt, so a total of 4,294,967,296 yields 4096
                // and any total below 1,048,576 yields 0.
                urlBuilder.addQueryParameter("total_memory", ((this.host.systemInfo.calculateRam().total / 1_048_576).toInt()).asString)
                urlBuilder.addQueryParameter("version", this.host.appInfo.version.name)
                val currentDates = this.host.currentDateTime.valueWithTimezone
                // client_time, country and edid are optional: each is appended only when its
                // source returns non-null, so otherwise the key is absent rather than empty.
                if (currentDates != null) {
                    urlBuilder.addQueryParameter("client_time", currentDates)
                }
                val countryCode = ServiceLocator.countryProvider.value.getCountryCode()
                if (countryCode != null) {
                    urlBuilder.addQueryParameter("country", countryCode)
                }
                val experimentDeviceId = this.host.experimentDeviceIdStore.experimentDeviceId
                if (experimentDeviceId != null) {
                    urlBuilder.addQueryParameter("edid", experimentDeviceId)
                }
                val url = urlBuilder.build()
                logger.log("[SayCatalogueManager][init] url=$url")
                // The URL is complete before the switch; only the construction and run of
                // CatalogueInitializer happen on the main dispatcher.
                withContext(coroutineContexts.getMainDispatcher()) {
                    CatalogueInitializer(this@catalogueManager, url, disableSayCatalogueCacheFlag != 0).invoke()
                }
            }
        }
    }
}
