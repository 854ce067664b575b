/*
 * Stand-in for the public speed-test service, which can't be reached here. A small HTTPS server
 * on 127.0.0.1 serving what the app's speed test asks of that service:
 *   /speedtest-config.php          the client's own location (<client lat lon>)
 *   /speedtest-servers-static.php  a list of test servers at different coordinates, all of them
 *                                  this server (url http://127.0.0.1:PORT/ID/speedtest/upload.php,
 *                                  host 127.0.0.1:PORT; the app switches the url to https)
 *   /ID/speedtest/randomNxN.jpg    N*N*2 bytes of download data
 *   /ID/speedtest/upload.php       an upload sink answering "size=BYTES"
 * It uses the self-signed certificate in keystore.p12 beside this file (SAN ip:127.0.0.1,
 * dns:localhost; password changeit); clients trust it through truststore.p12
 * (-Djavax.net.ssl.trustStore=stubs/speedtest/truststore.p12
 *  -Djavax.net.ssl.trustStorePassword=changeit) and are pointed at it with
 * -Dspeedtest.url=https://127.0.0.1:PORT.
 *
 * Run from the project root: java stubs/speedtest/SpeedTestStub.java [port]   (default 8443)
 */
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SpeedTestStub {

    public static final String KEYSTORE = "stubs/speedtest/keystore.p12";
    public static final char[] PASSWORD = "changeit".toCharArray();

    /** The client's location: Paris. */
    public static final double CLIENT_LAT = 48.8566;
    public static final double CLIENT_LON = 2.3522;

    /** One listed server: id, lat, lon, name, country, cc, sponsor. */
    public static final class Server {
        public final int id;
        public final double lat, lon;
        public final String name, country, cc, sponsor;

        public Server(int id, double lat, double lon, String name, String country, String cc, String sponsor) {
            this.id = id;
            this.lat = lat;
            this.lon = lon;
            this.name = name;
            this.country = country;
            this.cc = cc;
            this.sponsor = sponsor;
        }
    }

    /** The listed servers; a test may change it. Brussels is the nearest to the client. */
    public final List<Server> servers = new CopyOnWriteArrayList<>(List.of(
            new Server(101, 52.5200, 13.4050, "Berlin", "Germany", "DE", "Spree Net"),
            new Server(102, 45.7640, 4.8357, "Lyon", "France", "FR", "Rhone Fibre"),
            new Server(103, 50.8503, 4.3517, "Brussels", "Belgium", "BE", "Zenne Telecom"),
            new Server(104, 40.4168, -3.7038, "Madrid", "Spain", "ES", "Meseta Link")));

    /** Ids of the servers whose download or upload paths were asked for. */
    public final Set<Integer> used = ConcurrentHashMap.newKeySet();

    /** When set, the upload sink answers every upload with an error; a test may set it. */
    public volatile boolean refuseUploads;

    private static final Pattern DOWNLOAD = Pattern.compile("/(\\d+)/speedtest/random(\\d+)x(\\d+)\\.jpg");
    private static final Pattern UPLOAD = Pattern.compile("/(\\d+)/speedtest/upload\\.php");

    private final HttpsServer server;

    /** Starts serving on 127.0.0.1:port (0 picks a free port). */
    public SpeedTestStub(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base address for -Dspeedtest.url. */
    public String getUrl() {
        return "https://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher download = DOWNLOAD.matcher(path);
        Matcher upload = UPLOAD.matcher(path);
        if (path.equals("/speedtest-config.php")) {
            reply(exchange, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<client ip=\"127.0.0.1\" lat=\""
                    + CLIENT_LAT + "\" lon=\"" + CLIENT_LON + "\" isp=\"Loopback\" country=\"FR\"/>\n</settings>\n");
        } else if (path.equals("/speedtest-servers-static.php")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<servers>\n");
            String host = "127.0.0.1:" + getPort();
            for (Server s : servers) {
                xml.append("<server url=\"http://").append(host).append('/').append(s.id)
                        .append("/speedtest/upload.php\" lat=\"").append(s.lat).append("\" lon=\"").append(s.lon)
                        .append("\" name=\"").append(s.name).append("\" country=\"").append(s.country)
                        .append("\" cc=\"").append(s.cc).append("\" sponsor=\"").append(s.sponsor)
                        .append("\" id=\"").append(s.id).append("\" host=\"").append(host).append("\"/>\n");
            }
            reply(exchange, xml.append("</servers>\n</settings>\n").toString());
        } else if (download.matches()) {
            used.add(Integer.parseInt(download.group(1)));
            long size = 2L * Long.parseLong(download.group(2)) * Long.parseLong(download.group(3));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, size);
            byte[] chunk = new byte[65536];
            new java.util.Random(size).nextBytes(chunk);
            try (OutputStream out = exchange.getResponseBody()) {
                for (long left = size; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            }
        } else if (upload.matches() && exchange.getRequestMethod().equals("POST")) {
            used.add(Integer.parseInt(upload.group(1)));
            long size = 0;
            byte[] chunk = new byte[65536];
            try (InputStream in = exchange.getRequestBody()) {
                for (int read; (read = in.read(chunk)) != -1; ) {
                    size += read;
                }
            }
            if (refuseUploads) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            } else {
                reply(exchange, "size=" + size);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        SpeedTestStub stub = new SpeedTestStub(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Speed-test stand-in at " + stub.getUrl()
                + " (run the app with -Dspeedtest.url=" + stub.getUrl() + ")");
    }
}
