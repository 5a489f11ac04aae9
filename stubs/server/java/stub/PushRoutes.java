package stub;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pushes, reminders and the clock widget's server calls. The long connection (SocketManager) is a
 * socket.io (engine.io 3) server over WebSocket on its own port, system property uwt.socket.
 */
public class PushRoutes {
    /** empCode to its open connection. */
    public static final Map<String, Socket> online = new ConcurrentHashMap<>();

    public static synchronized void reset() {
        for (Socket s : online.values()) close(s);
        online.clear();
    }

    /** Sends a socket.io "message" event to the employee; false when not connected. */
    public static boolean send(String empCode, String text) {
        Socket s = online.get(empCode);
        return s != null && frame(s, "42" + StubServer.GSON.toJson(new String[]{"message", text}));
    }

    static void register() {
        try {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            System.setProperty("uwt.socket", "http://127.0.0.1:" + server.getLocalPort() + "/");
            daemon(() -> {
                while (true) {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        StringBuilder head = new StringBuilder();
        for (int c; !head.toString().endsWith("\r\n\r\n"); head.append((char) c)) {
            if ((c = in.read()) < 0) throw new EOFException();
        }
        Matcher key = Pattern.compile("(?i)Sec-WebSocket-Key: *(\\S+)").matcher(head);
        Matcher emp = Pattern.compile("[?&]empCode=([^& ]*)").matcher(head);
        if (!key.find() || !emp.find()) {
            close(s);
            return;
        }
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
        s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        String empCode = emp.group(1);
        // The sid is the employee code followed by the client port, where an engine.io 3 server
        // hands out a random id; only the WebSocket transport is served, whereas engine.io 3 also
        // serves HTTP long-polling.
        frame(s, "0{\"sid\":\"" + empCode + s.getPort() + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
        frame(s, "40");
        online.put(empCode, s);
        try {
            while (true) {
                int op = in.readUnsignedByte() & 0x0f, b = in.readUnsignedByte();
                long len = b & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4], data = new byte[(int) len];
                if ((b & 0x80) != 0) in.readFully(mask);
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                String packet = new String(data, StandardCharsets.UTF_8);
                if (op == 8 || packet.equals("1") || packet.equals("41")) break;
                // This answers a ping "2" with "3" and does nothing more; unlike an engine.io 3
                // server, nothing here closes a client whose pings stop for longer than
                // pingInterval plus pingTimeout.
                if (packet.equals("2")) frame(s, "3");
            }
        } finally {
            online.remove(empCode, s);
            close(s);
        }
    }

    private static synchronized boolean frame(Socket s, String text) {
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(0x81);
            if (data.length < 126) {
                out.write(data.length);
            } else {
                out.write(126);
                out.write(data.length >> 8);
                out.write(data.length & 0xff);
            }
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (Exception ignored) {
        }
    }
}
