// Stand-in for the SDK's own servers (remote config, config migration, events, live updates ping,
// live server requests, purchase verification, attribution, the catalogue page, cross-promo files):
// a local HTTP server on 127.0.0.1 answering each path from what a test gives it and what arrives.
// Point the SDK at it with the system property "pellevan.server.url" = getBaseUrl().
package pellevan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ServerStandIn {
    /** Compression codes of config v2 blocks (pellevan.saykit.core.CompressionType). */
    public static final int GZIP = 1;
    public static final int BROTLI = 2;

    /** A config v2 block: its JSON text and the compression it is sent with. */
    public record Block(int compression, String json) {
    }

    /** Key of a config or block set given for every app key. */
    private static final String ANY_APP = "";

    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, List<Block>> configBlocks = new ConcurrentHashMap<>();
    private final Map<String, String> liveAnswers = new ConcurrentHashMap<>();
    private final Map<String, String> paidTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile int reloadConfig;
    private volatile boolean eventsFailing;
    private volatile String pingAnswer = "{}";
    private volatile String attributionAnswer = attributionJson(1, 0, 0, "");

    public ServerStandIn() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return answer(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** "http://127.0.0.1:PORT", the value for the property "pellevan.server.url". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Every request that arrived, in order. */
    public List<RecordedRequest> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The requests whose path (with query) starts with the prefix, e.g. "/events/" or "/live/ping". */
    public List<RecordedRequest> getRequests(String pathPrefix) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The body of a kept request as UTF-8 text; it can be read any number of times. */
    public static String bodyOf(RecordedRequest request) {
        return request.getBody().clone().readUtf8();
    }

    /** Every event that reached /events/ so far, in order; each batch is a JSON array of events. */
    public List<JsonObject> getEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (RecordedRequest request : getRequests("/events/")) {
            for (JsonElement event : JsonParser.parseString(bodyOf(request)).getAsJsonArray()) {
                events.add(event.getAsJsonObject());
            }
        }
        return events;
    }

    /** The events named so that reached /events/ so far, in order. */
    public List<JsonObject> getEvents(String name) {
        List<JsonObject> named = new ArrayList<>();
        for (JsonObject event : getEvents()) {
            if (event.get("event").getAsString().equals(name)) {
                named.add(event);
            }
        }
        return named;
    }

    /** Config v1 answer for this app key (null: for every app key). */
    public void setConfig(String appKey, String json) {
        configs.put(appKey == null ? ANY_APP : appKey, json);
    }

    /** Config v2 blocks for this app key (null: for every app key). */
    public void setConfigBlocks(String appKey, Block... blocks) {
        configBlocks.put(appKey == null ? ANY_APP : appKey, List.of(blocks));
    }

    /** The reloadConfig value answered on /live/migrate. */
    public void setReloadConfig(int value) {
        reloadConfig = value;
    }

    /** True: /events/ answers 500 instead of 200. */
    public void setEventsFailing(boolean failing) {
        eventsFailing = failing;
    }

    /** The JSON answered on /live/ping. */
    public void setPingAnswer(String json) {
        pingAnswer = json;
    }

    /** The JSON answered on /live/{method} (any method other than ping and migrate). */
    public void setLiveAnswer(String method, String json) {
        liveAnswers.put(method, json);
    }

    /** Marks a purchase as paid: its verification answers success with this token. */
    public void markPaid(String transactionId, String adjustIapToken) {
        paidTokens.put(transactionId, adjustIapToken);
    }

    /** The answer on /attribution; by default success 1, retry 0, reloadConfig 0, error "". */
    public void setAttributionAnswer(int success, int retry, int reloadConfig, String error) {
        attributionAnswer = attributionJson(success, retry, reloadConfig, error);
    }

    /** Cross-promo ad data and files: serves these bytes at this path. */
    public void serveFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /**
     * A cross-promo ad, as AdFetcherImpl reads it: its data at /promo/ads/{id} naming its creative
     * ("video" or "playable") and store page, both served under /promo/files/{id}/. Returns the
     * data's URL, the bid response that loads it.
     */
    public String servePromoAd(String id, String creativeName, byte[] creative, String storePage) {
        String filesPath = "/promo/files/" + id + "/";
        serveFile(filesPath + creativeName, creative);
        serveFile(filesPath + "store", storePage.getBytes(StandardCharsets.UTF_8));
        String data = "{\"creative\":{\"name\":\"" + creativeName + "\",\"url\":\"" + getBaseUrl() + filesPath + creativeName
                + "\"},\"assets\":[{\"name\":\"store\",\"url\":\"" + getBaseUrl() + filesPath + "store\"}]}";
        serveFile("/promo/ads/" + id, data.getBytes(StandardCharsets.UTF_8));
        return getBaseUrl() + "/promo/ads/" + id;
    }

    private MockResponse answer(RecordedRequest request) {
        List<String> segments = request.getRequestUrl().pathSegments();
        String path = request.getRequestUrl().encodedPath();
        String first = segments.get(0);
        if (first.equals("config") && segments.size() == 2) {
            return config(segments.get(1), bodyOf(request));
        }
        if (first.equals("events")) {
            return new MockResponse().setResponseCode(eventsFailing ? 500 : 200);
        }
        if (path.equals("/live/ping")) {
            return json(pingAnswer);
        }
        if (path.equals("/live/migrate")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("reloadConfig", reloadConfig);
            return json(answer.toString());
        }
        if (first.equals("live") && segments.size() > 1) {
            String answer = liveAnswers.get(path.substring("/live/".length()));
            return answer == null ? notFound() : json(answer);
        }
        if (path.startsWith("/iap/verify/")) {
            JsonElement transactionId = JsonParser.parseString(bodyOf(request)).getAsJsonObject().get("transaction_id");
            String token = transactionId == null || transactionId.isJsonNull() ? null : paidTokens.get(transactionId.getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", token != null);
            if (token != null) {
                answer.addProperty("adjust_iap_token", token);
            }
            return json(answer.toString());
        }
        if (path.equals("/attribution")) {
            return json(attributionAnswer);
        }
        if (path.equals("/") && request.getMethod().equals("GET")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(CATALOGUE_PAGE);
        }
        byte[] file = files.get(path);
        if (file != null) {
            return new MockResponse().setBody(new Buffer().write(file));
        }
        return notFound();
    }

    /** v2 when the request body says "v": 2 (DeviceInfoJsonBuilder.buildPayload), else v1. */
    private MockResponse config(String appKey, String body) {
        JsonElement v = JsonParser.parseString(body).getAsJsonObject().get("v");
        if (v != null && v.getAsInt() == 2) {
            List<Block> blocks = configBlocks.getOrDefault(appKey, configBlocks.get(ANY_APP));
            return blocks == null ? notFound() : new MockResponse().setBody(new Buffer().write(blockBytes(blocks)));
        }
        String json = configs.getOrDefault(appKey, configs.get(ANY_APP));
        return json == null ? notFound() : json(json);
    }

    /** int32 BE block count, then per block int32 compression, int32 length and the bytes. */
    private static byte[] blockBytes(List<Block> blocks) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(blocks.size());
            for (Block block : blocks) {
                byte[] text = block.json().getBytes(StandardCharsets.UTF_8);
                byte[] data = block.compression() == BROTLI ? brotli(text) : gzip(text);
                out.writeInt(block.compression());
                out.writeInt(data.length);
                out.write(data);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    /**
     * The smallest valid brotli stream (RFC 7932): window bits 16 (one 0 bit), then the data as
     * uncompressed meta-blocks of at most 65536 bytes (ISLAST 0, MNIBBLES 4, MLEN-1 in 16 bits,
     * ISUNCOMPRESSED 1, zero padding to a byte, the bytes), then an empty last meta-block
     * (ISLAST 1, ISLASTEMPTY 1).
     */
    private static byte[] brotli(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long bits = 0;
        int count = 1;
        for (int offset = 0; offset < data.length; offset += 65536) {
            int length = Math.min(65536, data.length - offset);
            bits |= ((long) (length - 1) << (count + 3)) | (1L << (count + 19));
            count += 20;
            for (int i = 0; i < (count + 7) / 8; i++) {
                out.write((int) (bits >>> (8 * i)));
            }
            bits = 0;
            count = 0;
            out.write(data, offset, length);
        }
        bits |= 3L << count;
        count += 2;
        for (int i = 0; i < (count + 7) / 8; i++) {
            out.write((int) (bits >>> (8 * i)));
        }
        return out.toByteArray();
    }

    private static String attributionJson(int success, int retry, int reloadConfig, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("retry", retry);
        answer.addProperty("reloadConfig", reloadConfig);
        answer.addProperty("error", error);
        return answer.toString();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    /** The catalogue: trackShow records its call in the title; the button calls Android.onClose() (shared/support/JsBridge). */
    private static final String CATALOGUE_PAGE = "<!DOCTYPE html>\n<html><head><title>catalogue</title>\n"
            + "<script>window.trackShow = function(placement, params) {"
            + " document.title = 'trackShow:' + placement + ':' + params; };</script>\n"
            + "</head><body><button id=\"close\" onclick=\"Android.onClose()\">Close</button></body></html>\n";
}
