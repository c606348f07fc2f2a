package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the vendor's servers, which can't be had here. It listens on 127.0.0.1 (a free
 * port unless one is given), keeps its state in memory and answers only from what was sent to it;
 * the SDK's and the app's base URLs are set to {@link #baseUrl()} to use it.
 *
 * <p>Endpoints (later work adds more):
 * <ul>
 *   <li>{@code /echo/...}: answers 200 with the request's body and Content-Type.</li>
 *   <li>{@code /status/{code}/...}: answers with that status and the request's body.</li>
 *   <li>{@code /v10/registration/instance}: {@link RegistrationEndpoint} ({@link #registration}).</li>
 *   <li>{@code /oauth/...} and {@code /api/...}: {@link ManagerEndpoints} ({@link #manager}).</li>
 *   <li>{@code /rest/v4/user/{userId}/...} places and place events: {@link PlacesEndpoint} ({@link #places}).</li>
 *   <li>{@code /v3/transmitters/{payload}}: {@link TransmittersEndpoint} ({@link #transmitters}).</li>
 *   <li>{@code /v3/sightings}, {@code /v3/ibeacon/...}: {@link ProximityEndpoint} ({@link #proximity}).</li>
 *   <li>{@code /rest/v4/user/{userId}/content/search}: {@link ContentEndpoint} ({@link #content}).</li>
 * </ul>
 * Every request is recorded (method, path, headers, body) and can be read with {@link #requests()}.
 *
 * <p>From a command: {@code java -cp <classes> stubs.StandInServer [port]} prints the base URL and
 * serves until stopped.
 */
public class StandInServer implements AutoCloseable {

    /** One request as it arrived. */
    public static class Request {
        public final String method;
        public final String path;
        public final Headers headers;
        public final String body;

        Request(String method, String path, Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The first value of a header, matched without regard to case; null when absent. */
        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    private final HttpServer server;
    public final RegistrationEndpoint registration = new RegistrationEndpoint();
    public final ManagerEndpoints manager = new ManagerEndpoints();
    public final PlacesEndpoint places = new PlacesEndpoint();
    public final TransmittersEndpoint transmitters = new TransmittersEndpoint();
    public final ProximityEndpoint proximity = new ProximityEndpoint();
    public final ContentEndpoint content = new ContentEndpoint();
    public final AnalyticsEndpoint analytics = new AnalyticsEndpoint();
    public final BackgroundEndpoints background = new BackgroundEndpoints();
    public final PushEndpoint push = new PushEndpoint();
    public final OrdersEndpoint orders = new OrdersEndpoint();
    public final AdvertisingEndpoint advertising = new AdvertisingEndpoint();
    private final List<Request> requests = new ArrayList<>();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer stub = new StandInServer(httpServer);
        httpServer.createContext("/", stub::handle);
        httpServer.start();
        return stub;
    }

    /** For example "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Headers headers = new Headers();
        headers.putAll(exchange.getRequestHeaders());
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, headers,
                    new String(body, StandardCharsets.UTF_8)));
        }
        String[] segments = path.split("/");
        int status;
        ManagerEndpoints.Reply reply = manager.answer(exchange.getRequestMethod(), path,
                exchange.getRequestURI().getRawQuery(), headers.getFirst("Authorization"), body);
        if (reply == null) {
            reply = places.answer(exchange.getRequestMethod(), path, body);
        }
        if (reply == null) {
            reply = transmitters.answer(exchange.getRequestMethod(), path);
        }
        if (reply == null) reply = proximity.answer(exchange.getRequestMethod(), path, body);
        if (reply == null) {
            reply = content.answer(exchange.getRequestMethod(), path, body);
        }
        if (reply == null) reply = analytics.answer(exchange.getRequestMethod(), path, body);
        if (reply == null) reply = background.answer(exchange.getRequestMethod(), path, body);
        if (reply == null) reply = push.answer(exchange.getRequestMethod(), path, body);
        if (reply == null) reply = orders.answer(exchange.getRequestMethod(), path, body);
        if (reply == null) reply = advertising.answer(exchange.getRequestMethod(), path, body);
        if (segments.length > 1 && segments[1].equals("echo")) {
            status = 200;
        } else if (segments.length > 2 && segments[1].equals("status") && segments[2].matches("[1-5][0-9][0-9]")) {
            status = Integer.parseInt(segments[2]);
        } else if (path.equals(RegistrationEndpoint.PATH)) {
            issued(RegistrationEndpoint.field(new String(body, StandardCharsets.UTF_8), "api_key"));
            String answer = registration.register(new String(body, StandardCharsets.UTF_8));
            places.registered(new String(body, StandardCharsets.UTF_8), answer);
            status = answer != null ? 200 : 401;
            body = (answer != null ? answer : "unknown API key").getBytes(StandardCharsets.UTF_8);
        } else if (reply != null) {
            status = reply.status;
            body = reply.body;
        } else {
            status = 404;
            body = ("no endpoint for " + exchange.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8);
        }
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One server: an app API key that the manager issued is known to registration, and its
     * instances get that organization's places, transmitters and communications.
     */
    private void issued(String appApiKey) {
        ManagerEndpoints.Organization organization = manager.issuer(appApiKey);
        if (organization != null && registration.addApiKey(appApiKey, organization)) {
            places.link(appApiKey, organization);
            if (!transmitters.organizations.contains(organization)) {
                transmitters.organizations.add(organization);
            }
            if (!content.organizations.contains(organization)) {
                content.organizations.add(organization);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
    }
}
