// Stand-in for the Adjust SDK's log levels, com.adjust.sdk.LogLevel.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
