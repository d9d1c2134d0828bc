/*
 * Turns the injected SystemInfo into a Gson tree of eight nested objects (battery, connection,
 * device, gpu, processor, ram, screen and storage), each holding that area's readings under
 * snake_case keys. serializeSystemInfoToString builds the same tree and renders it as compact JSON
 * text. Nothing is cached, so every call reads the system again.
 */
package pellevan.shared.manager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import pellevan.shared.platform.SystemInfo;

public final class JsonManagerImpl implements JsonManager, JsonManager.Dependencies {
    public final JsonManager.Dependencies dependencies;

    public JsonManagerImpl(JsonManager.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    // JsonManager.Dependencies

    @Override
    public SystemInfo getSystemInfo() {
        return this.dependencies.getSystemInfo();
    }

    // JsonManager

    @Override
    public JsonElement serializeSystemInfoToJsonElement() {
        // json is reassigned to a new JsonObject before each section, so an object already added
        // to out_json is not altered by the next section's properties.
        JsonObject out_json = new JsonObject();
        JsonObject json;

        // battery
        json = new JsonObject();
        // getSystemInfo() is called again for every property, so each reading comes from the
        // dependency at that moment rather than from one saved snapshot.
        json.addProperty("level", this.dependencies.getSystemInfo().getBattery().getLevel());
        json.addProperty("status", this.dependencies.getSystemInfo().getBattery().getStatus());
        out_json.add("battery", json);

        // connection
        json = new JsonObject();
        // Gson's addProperty stores a null String as JsonNull, so a missing carrier or type still
        // appears as a key with a null value.
        json.addProperty("carrier", this.dependencies.getSystemInfo().getConnection().getCarrier());
        json.addProperty("type", this.dependencies.getSystemInfo().getConnection().getType());
        out_json.add("connection", json);

        // device
        json = new JsonObject();
        json.addProperty("board", this.dependencies.getSystemInfo().getDevice().getBoard());
        json.addProperty("brand", this.dependencies.getSystemInfo().getDevice().getBrand());
        json.addProperty("headphones_plugged", this.dependencies.getSystemInfo().getDevice().getHeadphonesPlugged());
        json.addProperty("locale", this.dependencies.getSystemInfo().getDevice().getLocale());
        json.addProperty("manufacturer", this.dependencies.getSystemInfo().getDevice().getManufacturer());
        json.addProperty("model", this.dependencies.getSystemInfo().getDevice().getModel());
        json.addProperty("os", this.dependencies.getSystemInfo().getDevice().getOs());
        json.addProperty("time", this.dependencies.getSystemInfo().getDevice().getTime());
        json.addProperty("time_zone", this.dependencies.getSystemInfo().getDevice().getTimeZone());
        out_json.add("device", json);

        // gpu
        json = new JsonObject();
        json.addProperty("name", this.dependencies.getSystemInfo().getGpu().getName());
        json.addProperty("vendor", this.dependencies.getSystemInfo().getGpu().getVendor());
        out_json.add("gpu", json);

        // processor
        json = new JsonObject();
        // With CpuProcessor as the processor, each frequency call reads one sysfs file per core,
        // so these two lines scan all cores twice.
        json.addProperty("cores", this.dependencies.getSystemInfo().getProcessor().getCores());
        json.addProperty("frequency_max", this.dependencies.getSystemInfo().getProcessor().getFrequencyMax());
        json.addProperty("frequency_min", this.dependencies.getSystemInfo().getProcessor().getFrequencyMin());
        json.addProperty("name", this.dependencies.getSystemInfo().getProcessor().getName());
        json.addProperty("vendor", this.dependencies.getSystemInfo().getProcessor().getVendor());
        out_json.add("processor", json);

        // RAM
        SystemInfo.Ram ram = this.dependencies.getSystemInfo().calculateRam();
        // ram was calculated once above and held, so free and total come from the same reading;
        // screen and storage follow the same pattern.
        json = new JsonObject();
        json.addProperty("free", ram.getFree());
        json.addProperty("total", ram.getTotal());
        out_json.add("ram", json);

        // screen
        SystemInfo.Screen screen = this.dependencies.getSystemInfo().calculateScreen();
        json = new JsonObject();
        json.addProperty("dpi", screen.getDpi());
        json.addProperty("height", screen.getHeight());
        json.addProperty("width", screen.getWidth());
        out_json.add("screen", json);

        // storage
        SystemInfo.Storage storage = this.dependencies.getSystemInfo().calculateStorage();
        json = new JsonObject();
        json.addProperty("main_free", storage.getMainFree());
        json.addProperty("main_total", storage.getMainTotal());
        json.addProperty("sd_free", storage.getSdFree());
        json.addProperty("sd_total", storage.getSdTotal());
        out_json.add("storage", json);

        // JsonObject keeps insertion order, so keys appear in the order added here, battery first
        // and storage last.
        return out_json;
    }

    @Override
    public String serializeSystemInfoToString() {
        return serializeSystemInfoToJsonElement().toString();
    }
}
