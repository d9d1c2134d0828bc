/*
 * Mutable config response holding three int flags (success, retry and reloadConfig), which are all
 * 0 by default, plus an error string that starts empty; each has a plain getter and setter.
 */
package pellevan.saykit.core;

public final class ConfigResponse {
    private int success;
    private int retry;
    private int reloadConfig;

    private String error = "";

    public String getError() {
        return error;
    }

    public void setError(String value) {
        error = value;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int value) {
        success = value;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int value) {
        retry = value;
    }

    public int getReloadConfig() {
        return reloadConfig;
    }

    public void setReloadConfig(int value) {
        reloadConfig = value;
    }
}
