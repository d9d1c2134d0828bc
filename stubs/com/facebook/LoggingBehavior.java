// Stand-in for the Facebook SDK's logging categories, com.facebook.LoggingBehavior.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
