/*
 * Stand-in for the weather web service: a small local HTTP server. It answers GET ?lat=..&lon=..
 * with the nearest place of a data file (lines "name,latitude,longitude,temperature") as
 * {"name":..,"temp":..}; a request without both numbers gets 400.
 * Run: java stubs/weatherservice/WeatherServer.java stubs/weatherservice/places.csv 8765
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

    private static final Pattern QUERY = Pattern.compile("lat=([-+.\\dEe]+)&lon=([-+.\\dEe]+)");

    public static void main(String[] args) throws IOException {
        start(args[0], Integer.parseInt(args[1]));
    }

    /** Serves the places of the file on the loopback port (0 takes a free one). */
    public static HttpServer start(String placesFile, int port) throws IOException {
        List<String> places = Files.readAllLines(Paths.get(placesFile));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, places));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String> places) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Matcher m = QUERY.matcher(query == null ? "" : query);
        String body = "{\"error\":\"lat and lon wanted\"}";
        int status = 400;
        if (m.matches()) {
            double lat = Double.parseDouble(m.group(1)), lon = Double.parseDouble(m.group(2));
            String[] nearest = null;
            double best = Double.MAX_VALUE;
            for (String line : places) {
                String[] p = line.split(",");
                double d = distance(lat, lon, Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            body = "{\"name\":\"" + nearest[0] + "\",\"temp\":" + nearest[3] + "}";
            status = 200;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Central angle between two points, by the haversine formula. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.sqrt(h));
    }
}
