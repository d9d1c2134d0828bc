// Stand-in for AppLovin MAX's error: a code, a message and the load failure details.
package com.applovin.mediation;

public final class MaxError {
    private final int code;
    private final String message;
    private final String adLoadFailureInfo;

    public MaxError(int code, String message, String adLoadFailureInfo) {
        this.code = code;
        this.message = message;
        this.adLoadFailureInfo = adLoadFailureInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return adLoadFailureInfo;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=\"" + message + "\"}";
    }
}
