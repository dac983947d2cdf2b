/* Part of the farm backend stand-in (FarmServer): the device socket service (not the real one), on
 * org.java-websocket. The app opens it with the token getDeviceToken handed out for one device; the stand-in then
 * tells that session of the device's node statuses (on reportNodeStatus, and a moment after each node action, as a
 * device reports once it has switched) and of a new node list (after regetNodeListStep1). */
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class DeviceSockets extends WebSocketServer {
    /** How long a device takes to switch a node and report it. */
    private static final long SWITCH_MILLIS = 500;
    private final FarmServer s;
    /** Device session token -> device id. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();

    DeviceSockets(FarmServer s) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.s = s;
        setReuseAddr(true);
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/v1/device/session";
    }

    String issue(int deviceId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, deviceId);
        return token;
    }

    /** Sends the device's node statuses to its sessions ("node-status"), after [delay] ms. */
    void nodeStatus(JsonObject d, long delay) {
        later.schedule(() -> {
            JsonArray data = new JsonArray();
            synchronized (s) {
                for (JsonObject n : Json.list(d.getAsJsonArray("nodes"))) data.add(Json.obj("id", Json.i(n, "node_id"), "status", Json.i(n, "status")));
            }
            send(Json.i(d, "id"), Json.obj("type", "node-status", "data", data));
        }, delay, TimeUnit.MILLISECONDS);
    }

    void nodeStatusAfterSwitch(JsonObject d) {
        nodeStatus(d, SWITCH_MILLIS);
    }

    /** Tells the device's sessions that it reported its node list again ("new-nodes-in"). */
    void newNodes(JsonObject d) {
        later.schedule(() -> send(Json.i(d, "id"), Json.obj("type", "new-nodes-in")), SWITCH_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void send(int deviceId, JsonObject message) {
        String text = s.gson.toJson(message);
        for (WebSocket conn : getConnections()) if (Integer.valueOf(deviceId).equals(conn.getAttachment())) conn.send(text);
    }

    void close() {
        later.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
        Integer deviceId = tokens.get(token);
        if (deviceId == null) conn.close(1008, "unknown device token");
        else conn.setAttachment(deviceId);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the app's heartbeat ("{}"): nothing to answer
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown(); // the server could not start: don't wait
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
