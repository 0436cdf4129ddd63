// Part of the API server stand-in (see ApiServer): the app appends GET values to the URL without encoding
// them (e.g. content={"name":"",...} for golo_device.config), which a web server takes but the JDK's
// HttpServer refuses (400) when the request line holds characters a URI may not have. This front takes the
// connections on the public port, percent-encodes those characters in each request line and passes the
// bytes on to the HttpServer on its internal port, and the answers back.
package apiserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Front {
    private static final Pattern LENGTH = Pattern.compile("(?im)^content-length:\\s*(\\d+)");

    static void start(int port, int target) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> relay(client, target), "api-front").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "api-front-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private static void relay(Socket client, int target) {
        try (Socket c = client; Socket up = new Socket("127.0.0.1", target)) {
            Thread back = new Thread(() -> copy(up, c), "api-front-back");
            back.start();
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = up.getOutputStream();
            for (String head; (head = head(in)) != null; ) {
                int eol = head.indexOf("\r\n");
                StringBuilder line = new StringBuilder();
                for (char ch : head.substring(0, eol).toCharArray()) {
                    line.append("{}|\\^`\"<>".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                }
                out.write((line + head.substring(eol)).getBytes(StandardCharsets.ISO_8859_1));
                Matcher m = LENGTH.matcher(head);
                byte[] buf = new byte[8192];
                for (long left = m.find() ? Long.parseLong(m.group(1)) : 0; left > 0; ) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) {
                        return;
                    }
                    out.write(buf, 0, n);
                    left -= n;
                }
                out.flush();
            }
            up.shutdownOutput();
            back.join();
        } catch (Exception e) {
            // either side closed
        }
    }

    /** One request's head up to and with the blank line, or null at the end of the stream. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b, n = 0; (b = in.read()) >= 0; ) {
            head.write(b);
            n = (b == '\r' || b == '\n') ? n + 1 : 0;
            if (n == 4) {
                return head.toString("ISO-8859-1");
            }
        }
        return null;
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }
}
