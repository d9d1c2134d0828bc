// Stand-in for the TikTok Business SDK entry point, com.tiktok.TikTokBusinessSdk: records tracked events.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TikTokBusinessSdk {
    /** Tracked events, in order. */
    public static final List<EventName> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile TTConfig config;

    private TikTokBusinessSdk() {
    }

    public static void initializeSdk(TTConfig ttConfig) {
        Log.d("TikTokBusinessSdk", "initializeSdk appId=" + ttConfig.appId + " ttAppId=" + ttConfig.ttAppId);
        // Only keeps the config; events tracked later are recorded in events and never sent.
        config = ttConfig;
    }

    public static void trackTTEvent(EventName event) {
        Log.d("TikTokBusinessSdk", "trackTTEvent " + event);
        events.add(event);
    }

    public enum LogLevel {
        DEBUG
    }

    public static final class TTConfig {
        public final Context context;
        public String appId;
        public String ttAppId;
        public boolean autoIapTrack;
        public boolean debugMode;
        public LogLevel logLevel;

        public TTConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig enableAutoIapTrack() {
            this.autoIapTrack = true;
            return this;
        }

        public TTConfig openDebugMode() {
            this.debugMode = true;
            return this;
        }

        public TTConfig setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
