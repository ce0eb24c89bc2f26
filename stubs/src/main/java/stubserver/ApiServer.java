/*
 * Stand-in for the app's API server in this project. A small HTTP server (plain JDK) on localhost
 * that answers the addresses native-lib returns, from the files of a data folder:
 *
 *   POST /api/videos/fullscreen, /api/videos/category, /api/videos/language  (form: key, type)
 *        -> {"data":[{"id","videourl","thumburl","videosize"}]} for the videos in <data>/<key>/
 *   POST /api/payments  (form: page, device_id, category)
 *        -> {"success":"1","data":[...]} : page (1-based, 10 a page) of <data>/payments.json
 *   GET  /media/<key>/<file>  -> the file's bytes
 *
 * Run: java -cp target/classes stubserver.ApiServer [port (8080)] [data folder (data)]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ApiServer {

    public static final String FULL_SCREEN_PATH = "/api/videos/fullscreen";
    public static final String CATEGORY_PATH = "/api/videos/category";
    public static final String LANGUAGE_PATH = "/api/videos/language";
    public static final String PAYMENTS_PATH = "/api/payments";
    public static final String MEDIA_PATH = "/media/";

    private static final int PAGE_SIZE = 10;
    private static final List<String> VIDEO_TYPES = List.of("mp4", "3gp", "webm", "mkv", "mov");
    private static final List<String> IMAGE_TYPES = List.of("png", "jpg", "jpeg", "webp");
    private static final Map<String, String> CONTENT_TYPES = Map.of(
            "mp4", "video/mp4", "3gp", "video/3gpp", "webm", "video/webm",
            "mkv", "video/x-matroska", "mov", "video/quicktime",
            "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "webp", "image/webp",
            "json", "application/json");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;

    private ApiServer(HttpServer server, ExecutorService executor, Path dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts the server on localhost; port 0 takes any free port (see getPort()). */
    public static ApiServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        ApiServer apiServer = new ApiServer(server, executor, dataDir.toPath().toAbsolutePath().normalize());
        server.createContext(FULL_SCREEN_PATH, apiServer::handleVideoList);
        server.createContext(CATEGORY_PATH, apiServer::handleVideoList);
        server.createContext(LANGUAGE_PATH, apiServer::handleVideoList);
        server.createContext(PAYMENTS_PATH, apiServer::handlePaymentList);
        server.createContext(MEDIA_PATH, apiServer::handleMedia);
        server.setExecutor(executor);
        server.start();
        return apiServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "data");
        ApiServer apiServer = start(port, dataDir);
        System.out.println("ApiServer on http://localhost:" + apiServer.getPort() + "/ serving "
                + apiServer.dataDir);
    }

    /** getVideoList: the videos of the sub-folder named by the form field "key". */
    private void handleVideoList(HttpExchange exchange) throws IOException {
        String key = readForm(exchange).getOrDefault("key", "");
        Path folder = dataDir.resolve(key).normalize();
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (!key.isEmpty() && dataDir.equals(folder.getParent()) && Files.isDirectory(folder)) {
            List<Path> files;
            try (Stream<Path> list = Files.list(folder)) {
                files = list.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            String mediaUrl = "http://" + host(exchange) + MEDIA_PATH + encode(key) + "/";
            int id = 0;
            for (Path video : files) {
                if (!VIDEO_TYPES.contains(extension(video))) {
                    continue;
                }
                String thumbUrl = "";
                for (Path image : files) {
                    if (IMAGE_TYPES.contains(extension(image)) && baseName(image).equals(baseName(video))) {
                        thumbUrl = mediaUrl + encode(image.getFileName().toString());
                        break;
                    }
                }
                id++;
                if (id > 1) {
                    json.append(',');
                }
                json.append("{\"id\":").append(id)
                        .append(",\"videourl\":").append(quote(mediaUrl + encode(video.getFileName().toString())))
                        .append(",\"thumburl\":").append(quote(thumbUrl))
                        .append(",\"videosize\":").append(quote(humanSize(Files.size(video))))
                        .append('}');
            }
        }
        json.append("]}");
        sendJson(exchange, json.toString());
    }

    /** getPaymentList: one page of the entries of payments.json. */
    private void handlePaymentList(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        Path file = dataDir.resolve("payments.json");
        if (!Files.isRegularFile(file)) {
            sendJson(exchange, "{\"success\":\"0\",\"data\":[]}");
            return;
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<String> entries = splitArray(Files.readString(file, StandardCharsets.UTF_8));
        int from = Math.min(entries.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(entries.size(), from + PAGE_SIZE);
        sendJson(exchange, "{\"success\":\"1\",\"data\":[" + String.join(",", entries.subList(from, to)) + "]}");
    }

    /** GET /media/<key>/<file>: the file's bytes, 404 when missing or outside the data folder. */
    private void handleMedia(HttpExchange exchange) throws IOException {
        String relative = exchange.getRequestURI().getPath().substring(MEDIA_PATH.length());
        Path file = dataDir.resolve(relative).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type",
                CONTENT_TYPES.getOrDefault(extension(file), "application/octet-stream"));
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    /** The url-encoded form of the request body, decoded. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The texts of the top-level elements of a JSON array, as they stand in the file. */
    private static List<String> splitArray(String json) {
        List<String> elements = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
                if (depth == 1) {
                    start = i + 1;
                }
            } else if (depth == 1 && (c == ',' || c == ']')) {
                String element = json.substring(start, i).trim();
                if (!element.isEmpty()) {
                    elements.add(element);
                }
                start = i + 1;
            }
            if (c == ']' || c == '}') {
                depth--;
            }
        }
        return elements;
    }

    private void sendJson(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** host:port the client used, so the media URLs work under any port. */
    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? host : "localhost:" + getPort();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"': quoted.append("\\\""); break;
                case '\\': quoted.append("\\\\"); break;
                case '\n': quoted.append("\\n"); break;
                case '\r': quoted.append("\\r"); break;
                case '\t': quoted.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        quoted.append(String.format("\\u%04x", (int) c));
                    } else {
                        quoted.append(c);
                    }
            }
        }
        return quoted.append('"').toString();
    }

    /** One path segment, percent-encoded (a space is %20, not '+'). */
    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String humanSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return Math.round(bytes / 1024.0) + " KB";
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.ROOT, "%.1f GB", bytes / (1024.0 * 1024 * 1024));
    }

    private static String extension(Path file) {
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String baseName(Path file) {
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
