// Stand-in for the game's REST leaderboard server (a game's server, not to be had here): a small
// HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, that answers
// GET /v5/game/leaderboards as RestLeaderboardService asks for it (the client sends no query
// parameters). On each request it reads the JSON file it is given, a list of game results
// {"results":[{"username":"..","avatar":"<Base64>"|null,"rank":"<Rank name>","score":120,
// "time":"2026-12-17T10:00:00Z"}]}, and builds the leaderboards: ALL_TIME from all results,
// DAILY from those of the last 24 hours; each player's scores summed, highest first, at most
// MAX_RECORDS records numbered from 1, rank and avatar from the player's latest result. A period
// without results is left out. A file that can't be read answers 500, another path 404.
// Run: java -cp <classes and jackson jars> leaderboard.LeaderboardServer <file> [port]
package leaderboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LeaderboardServer {
    public static final String PATH = "/v5/game/leaderboards";
    private static final int MAX_RECORDS = 10;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Path file;
    private final HttpServer server;

    private LeaderboardServer(Path file, int port) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving the given file on 127.0.0.1 at the given port (0: any free port). */
    public static LeaderboardServer start(Path file, int port) throws IOException {
        LeaderboardServer standIn = new LeaderboardServer(file, port);
        standIn.server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            status = 404;
            body = "{\"error\":\"not found\"}";
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"error\":\"method not allowed\"}";
        } else {
            try {
                body = mapper.writeValueAsString(leaderboards(mapper.readTree(file.toFile()), Instant.now()));
            } catch (IOException | RuntimeException e) {
                status = 500;
                body = "{\"error\":\"leaderboards unavailable\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ObjectNode leaderboards(JsonNode data, Instant now) {
        List<JsonNode> all = new ArrayList<>();
        List<JsonNode> daily = new ArrayList<>();
        for (JsonNode result : data.required("results")) {
            all.add(result);
            if (Instant.parse(result.required("time").asText()).isAfter(now.minus(Duration.ofDays(1)))) {
                daily.add(result);
            }
        }
        ObjectNode answer = mapper.createObjectNode();
        ArrayNode boards = answer.putArray("leaderboards");
        addBoard(boards, "DAILY", daily);
        addBoard(boards, "ALL_TIME", all);
        return answer;
    }

    private void addBoard(ArrayNode boards, String category, List<JsonNode> results) {
        Map<String, Long> scores = new LinkedHashMap<>();
        Map<String, JsonNode> latest = new LinkedHashMap<>();
        for (JsonNode result : results) {
            String username = result.required("username").asText();
            scores.merge(username, result.required("score").asLong(), Long::sum);
            JsonNode last = latest.get(username);
            if (last == null || Instant.parse(result.get("time").asText()).isAfter(Instant.parse(last.get("time").asText()))) {
                latest.put(username, result);
            }
        }
        if (scores.isEmpty()) {
            return;
        }
        List<String> order = new ArrayList<>(scores.keySet());
        order.sort(Comparator.comparing((String name) -> -scores.get(name)).thenComparing(name -> name));
        ObjectNode board = boards.addObject();
        board.put("category", category);
        ArrayNode records = board.putArray("records");
        for (int i = 0; i < Math.min(MAX_RECORDS, order.size()); i++) {
            JsonNode last = latest.get(order.get(i));
            ObjectNode record = records.addObject();
            record.put("position", i + 1);
            record.put("rank", last.required("rank").asText());
            record.set("avatar", last.get("avatar"));
            record.put("username", order.get(i));
            record.put("score", scores.get(order.get(i)));
        }
    }

    public static void main(String[] args) throws IOException {
        LeaderboardServer standIn = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Leaderboard stand-in on http://127.0.0.1:" + standIn.getPort() + PATH);
    }
}
