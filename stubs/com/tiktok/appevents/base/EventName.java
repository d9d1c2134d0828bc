// Stand-in for the TikTok Business SDK's standard event names, com.tiktok.appevents.base.EventName.
package com.tiktok.appevents.base;

public enum EventName {
    ACHIEVE_LEVEL
}
