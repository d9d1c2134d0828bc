// Stand-in for the Facebook SDK's app event logger, com.facebook.appevents.AppEventsLogger: records events.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppEventsLogger {
    public static final Companion Companion = new Companion();

    /** Logged events, in order. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d("AppEventsLogger", "logEvent " + eventName + " " + valueToSum + " " + parameters);
        events.add(new Event(eventName, valueToSum, parameters));
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", "logEvent " + eventName + " " + parameters);
        events.add(new Event(eventName, null, parameters));
    }

    /**
     * Only logs the count; the events stay in the list and nothing is sent, unlike the SDK, whose
     * flush uploads queued events.
     */
    public void flush() {
        Log.d("AppEventsLogger", "flush " + events.size() + " events");
    }

    public static final class Companion {
        private Companion() {
        }

        public AppEventsLogger newLogger(Context context) {
            return new AppEventsLogger();
        }
    }

    /** One logged event; valueToSum is null when none was given. */
    public static final class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        Event(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }
}
