/*
 * Stand-in for the weather web service: a small local HTTP server. It answers GET ?lat=..&lon=..
 * with the nearest place of a data file (lines "name,latitude,longitude,temperature") as
 * {"name":..,"temp":..}; any other request gets 400. Arguments: the data file and the port.
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

    private static final Pattern QUERY = Pattern.compile("lat=([-.\\dE]+)&lon=([-.\\dE]+)");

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
        Matcher m = QUERY.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        boolean asked = m.matches();
        String body = "{}";
        if (asked) {
            double lat = Double.parseDouble(m.group(1)), lon = Double.parseDouble(m.group(2)), best = 1e9;
            for (String line : places) {
                String[] p = line.split(",");
                // Squared distance, the longitudes scaled to the latitude.
                double dLat = Double.parseDouble(p[1]) - lat;
                double dLon = (Double.parseDouble(p[2]) - lon) * Math.cos(Math.toRadians(lat));
                double distance = dLat * dLat + dLon * dLon;
                if (distance < best) {
                    best = distance;
                    body = "{\"name\":\"" + p[0] + "\",\"temp\":" + p[3] + "}";
                }
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(asked ? 200 : 400, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
