package by.pellevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import pellevan.saykit.core.RequestDatabase;
import pellevan.saykit.core.RequestScheduler;

/**
 * Stores each event in the request database, keeps it in the scheduler's queues and sends the
 * oldest ones in batches to the events URL. Every public method hands its work to the endpoint's
 * Handler, so the queues and the database are only touched on that thread.
 */
public final class SayEndpoint {
    /**
     * A full batch makes sendBatch post itself again at once, so a backlog drains in batches of
     * 100 without waiting for ticks.
     */
    private static final int BATCH_SIZE = 100;
    private static final long SEND_INTERVAL_MS = 15000;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static Handler sharedHandler;

    private final Context context;
    private final Handler handler;
    private final Function0<OkHttpClient> client;
    private final RequestScheduler scheduler = new RequestScheduler();
    private SQLiteDatabase database;
    private String url;

    private final Runnable sendTick = new Runnable() {
        @Override
        public void run() {
            sendBatch();
            // Reposted after every run, whether the send succeeded or not, so the next tick comes
            // 15 s after this one ends.
            handler.postDelayed(this, SEND_INTERVAL_MS);
        }
    };

    // One background thread serves every endpoint.
    public static synchronized Handler getHandler() {
        // Created once, on first use; synchronized so two first callers can't start two threads.
        if (sharedHandler == null) {
            HandlerThread thread = new HandlerThread("SayEndpoint");
            thread.start();
            sharedHandler = new Handler(thread.getLooper());
        }
        return sharedHandler;
    }

    public SayEndpoint(Context context, Handler handler, Function0<OkHttpClient> client) {
        this.context = context;
        this.handler = handler;
        this.client = client;
    }

    // Nothing is sent until the URL is set; events queue up meanwhile.
    public void setUrl(String url) {
        handler.post(() -> this.url = url);
    }

    // Opens the database and queues the requests left from earlier runs, oldest first.
    public void initialize() {
        handler.post(() -> {
            // Posts run in order on the handler, so a send posted after initialize finds the
            // database open.
            database = new RequestDatabase(context, "events").getWritableDatabase();
            try (Cursor cursor = database.rawQuery("SELECT ordering, body, priority FROM requests ORDER BY ordering", null)) {
                while (cursor.moveToNext()) {
                    // Columns follow the SELECT: 0 ordering, 1 body, 2 priority, stored as 1 or 0.
                    enqueue(new PendingRequest(cursor.getInt(0), cursor.getInt(2) != 0, cursor.getBlob(1)));
                }
            }
        });
    }

    /**
     * Each call starts its own chain of ticks, since sendTick reposts itself after every run.
     */
    public void start() {
        handler.postDelayed(sendTick, SEND_INTERVAL_MS);
    }

    public void send(String json, EventChannel channel, boolean essential) {
        handler.post(() -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ContentValues values = new ContentValues();
            values.put("body", body);
            values.put("batching", channel.name());
            values.put("priority", essential ? 1 : 0);
            // The row id becomes the request's timestamp, which is what the "ordering <=" delete
            // in sendBatch compares.
            long ordering = database.insert("requests", null, values);
            enqueue(new PendingRequest((int) ordering, essential, body));
        });
    }

    public void flush() {
        handler.post(this::sendBatch);
    }

    // A request dropped to keep the queues under their cap is deleted from the database too.
    private void enqueue(PendingRequest request) {
        PendingRequest evicted = scheduler.addAndEvict(request);
        if (evicted != null) {
            database.delete("requests", "ordering = ?", new String[]{String.valueOf(evicted.timestamp)});
        }
    }

    // Sends the oldest requests as one JSON array. A 2xx answer removes them; anything else keeps
    // them for the next try.
    private void sendBatch() {
        ArrayList batch = scheduler.takeMerged(BATCH_SIZE);
        if (url == null || batch.isEmpty()) return;
        // For example, bodies {"a":1} and {"b":2} are sent as [{"a":1},{"b":2}]; each body is
        // joined unchanged.
        StringBuilder body = new StringBuilder("[");
        for (int i = 0; i < batch.size(); i++) {
            if (i > 0) body.append(',');
            body.append(new String(((PendingRequest) batch.get(i)).body, StandardCharsets.UTF_8));
        }
        body.append(']');
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        // execute blocks the endpoint's thread, so posted sends and flushes wait until the call
        // ends.
        try (Response response = client.invoke().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e("SayKit", "SayEndpoint: code=" + response.code() + ", message=" + response.message());
                return;
            }
        } catch (IOException e) {
            Log.e("SayKit", "SayEndpoint: " + e);
            return;
        }
        // The batch is the oldest requests of both queues, so everything up to its last one was sent.
        int last = ((PendingRequest) batch.get(batch.size() - 1)).timestamp;
        scheduler.regularQueue.removeExpired(last);
        scheduler.priorityQueue.removeExpired(last);
        // Rows up to last are deleted, matching what removeExpired drops from both queues.
        database.delete("requests", "ordering <= ?", new String[]{String.valueOf(last)});
        // A full batch means more may be waiting, so the next one goes at once instead of after 15
        // s.
        if (batch.size() == BATCH_SIZE) handler.post(this::sendBatch);
    }
}
