/*
 * The backend stand-in's live-chat web socket (see StubServer). A client joins a class at
 * /chat?classid=&userid=; joining and leaving are broadcast to the class as "open" and "close",
 * a text frame ACTIVE_TEST is echoed to its sender, and any other text is broadcast as "msgsend".
 */
package stubserver;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class ChatServer extends WebSocketServer {
    private final Backend backend;

    ChatServer(Backend backend, int port) {
        super(new InetSocketAddress(port));
        this.backend = backend;
    }

    /** {classid, userid} of a connection. */
    private static String[] member(WebSocket conn) {
        return conn.getAttachment();
    }

    int viewers(String classid) {
        int count = 0;
        for (WebSocket conn : getConnections()) {
            if (member(conn) != null && member(conn)[0].equals(classid)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        try {
            String descriptor = handshake.getResourceDescriptor();
            Map<String, String> query = StubServer.form(descriptor.contains("?") ? descriptor.substring(descriptor.indexOf('?') + 1) : "");
            conn.setAttachment(new String[]{String.valueOf(query.get("classid")), String.valueOf(query.get("userid"))});
            broadcast(conn, "open", "", true);
        } catch (java.io.IOException e) {
            conn.close();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("ACTIVE_TEST".equals(message)) {
            conn.send(StubServer.json("event", "ACTIVE_TEST").toString());
        } else {
            broadcast(conn, "msgsend", message, true);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (member(conn) != null) {
            broadcast(conn, "close", "", false);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    private void broadcast(WebSocket from, String event, String message, boolean toSender) {
        String classid = member(from)[0];
        String userid = member(from)[1];
        JsonObject frame = StubServer.json("event", event, "message", message, "senduser", userid,
                "username", backend.nickname(userid), "avotar", backend.avatar(userid),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        for (WebSocket conn : getConnections()) {
            if (member(conn) != null && member(conn)[0].equals(classid) && (toSender || conn != from) && conn.isOpen()) {
                conn.send(frame.toString());
            }
        }
    }
}
