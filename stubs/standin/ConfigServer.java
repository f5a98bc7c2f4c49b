/*
 * Stand-in for the servers the app calls, which can't be had here: the config server behind
 * ads.ServiceInfoThread, the IP-location service behind ads.LocationFetchThread and the
 * failed-boost report URL of common.FailedBoostReporter. It answers the config POST with the text
 * of a reply file (the run's input, read on every request), the location GET with the text of a
 * location file ("{}" without one) and the report POST with an empty 200, printing
 * each report body it receives on one line.
 *
 * Start: java -cp target/classes standin.ConfigServer <port> <config-reply-file> [<location-file>]
 * and point the app at it with the system properties
 *   -Dcleaner.config.url=http://127.0.0.1:<port>/v2/service/getInfo?avc=1
 *   -Dcleaner.location.url=http://127.0.0.1:<port>/json
 *   -Dcleaner.report.url=http://127.0.0.1:<port>/power_boost_failed.php
 * config-reply.json beside this file is an example reply.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

    public static HttpServer start(int port, final File configReply, final File location) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/service/getInfo", exchange -> reply(exchange, read(configReply)));
        server.createContext("/json", exchange -> reply(exchange, location != null ? read(location) : "{}"));
        server.createContext("/power_boost_failed.php", exchange -> {
            System.out.println(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            reply(exchange, "");
        });
        server.start();
        return server;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? new File(args[2]) : null);
        System.out.println("Stand-in server on 127.0.0.1:" + args[0]);
    }
}
