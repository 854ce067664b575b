/*
 * Downloads two XML documents from the speed test service. The config's client element gives this
 * device's latitude and longitude, and the static server list's server elements fill two maps
 * keyed by server id. run fetches both in that order on this thread. Callers poll isFinished and
 * read the maps and coordinates only after it returns true.
 */
package com.briveto.antilag.netoptimizer.speedtestwifi;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the client's own location and the list of speed test servers from the speed test
 * service. The service address is taken from the system property "speedtest.url" and defaults
 * to the public service. isFinished() turns true only after both lists were read; a failed
 * lookup leaves it false, which the caller treats as a timeout.
 */
public class HandlerSpeedTester extends Thread {

    /**
     * Setting this system property before start points the thread at another base address that
     * serves the same two paths.
     */
    public static final String SERVICE_PROPERTY = "speedtest.url";
    static final String DEFAULT_SERVICE = "https://www.speedtest.net";

    /**
     * Server id to that server's url attribute.
     */
    private final HashMap<Integer, String> serverUrls = new HashMap<>();
    private final HashMap<Integer, List<String>> serverFields = new HashMap<>();
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    /**
     * Written last in run, after the maps and coordinates, so a reader that sees true also sees
     * those writes.
     */
    private volatile boolean finished = false;

    public HashMap<Integer, String> getServerUrls() {
        return serverUrls;
    }

    /**
     * Server id to [lat, lon, name, country, cc, sponsor, host:port].
     */
    public HashMap<Integer, List<String>> getServerFields() {
        return serverFields;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        String service = System.getProperty(SERVICE_PROPERTY, DEFAULT_SERVICE);
        try {
            XmlPullParser config = fetch(service + "/speedtest-config.php");
            while (config.next() != XmlPullParser.END_DOCUMENT) {
                // Only the first client element is used; a missing lat or lon makes parseDouble
                // throw, and the thread ends with finished false.
                if (config.getEventType() == XmlPullParser.START_TAG && "client".equals(config.getName())) {
                    selfLat = Double.parseDouble(config.getAttributeValue(null, "lat"));
                    selfLon = Double.parseDouble(config.getAttributeValue(null, "lon"));
                    break;
                }
            }

            XmlPullParser servers = fetch(service + "/speedtest-servers-static.php");
            while (servers.next() != XmlPullParser.END_DOCUMENT) {
                if (servers.getEventType() == XmlPullParser.START_TAG && "server".equals(servers.getName())) {
                    // A server without a numeric id throws and stops the parse; a repeated id
                    // replaces the earlier entry.
                    int id = Integer.parseInt(servers.getAttributeValue(null, "id"));
                    serverUrls.put(id, servers.getAttributeValue(null, "url"));
                    // Absent attributes become null entries, so the other values keep their
                    // positions.
                    serverFields.put(id, Arrays.asList(
                            servers.getAttributeValue(null, "lat"),
                            servers.getAttributeValue(null, "lon"),
                            servers.getAttributeValue(null, "name"),
                            servers.getAttributeValue(null, "country"),
                            servers.getAttributeValue(null, "cc"),
                            servers.getAttributeValue(null, "sponsor"),
                            servers.getAttributeValue(null, "host")));
                }
            }
            finished = true;
        } catch (Exception exception) {
            // Any network or parse failure lands here, leaving finished false and the maps holding
            // whatever was read.
            exception.printStackTrace();
        }
    }

    private XmlPullParser fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document.
        parser.setInput(in, null);
        return parser;
    }
}
