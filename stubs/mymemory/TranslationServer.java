/*
 * Stand-in for the MyMemory translation service (not reachable here), speaking its protocol:
 * GET /get?q=TEXT&langpair=FROM|TO answers {"responseData":{"translatedText":…},"responseStatus":200}.
 * It translates English word by word from the vocabulary the app ships (the lesson assets) and
 * leaves unknown words as they are.
 * Start: mvn compile exec:java -Dexec.mainClass=mymemory.TranslationServer (README.md)
 */
package mymemory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.learn.languages.model.MeaningItem;
import com.learn.languages.model.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {
    /**
     * Only these six targets are served, while the real service accepts many more languages.
     */
    private static final List<String> LANGUAGES = Arrays.asList("fr", "de", "tr", "es", "ar", "hi");
    private final Map<String, MeaningItem> vocabulary = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : "src/main/assets"));
        System.out.println("Translation stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/get");
    }

    /** Serves on 127.0.0.1 at the port given (0 for any free one) until stopped. */
    public static HttpServer start(int port, File assets) throws IOException {
        TranslationServer translator = new TranslationServer();
        for (File lesson : assets.listFiles((dir, name) -> name.endsWith(".json"))) {
            try (Reader reader = Files.newBufferedReader(lesson.toPath(), StandardCharsets.UTF_8)) {
                for (MeaningItem item : new Gson().fromJson(reader, Response.class).getMeaning()) {
                    translator.vocabulary.put(item.getWord().toLowerCase(Locale.ROOT), item);
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/get", translator::answer);
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String text = query.get("q");
        String langPair = query.getOrDefault("langpair", "");
        // Only the part after '|' is read, cut at any '-' region, so es-ES gives es. The source
        // half is ignored and any pair translates from English, unlike the real service, which
        // translates from the named source.
        String target = langPair.substring(langPair.indexOf('|') + 1).split("-")[0].toLowerCase(Locale.ROOT);
        JsonObject responseData = new JsonObject();
        JsonObject response = new JsonObject();
        if (text == null || !langPair.contains("|") || !LANGUAGES.contains(target)) {
            responseData.addProperty("translatedText", "INVALID LANGUAGE PAIR OR NO QUERY");
            response.addProperty("responseStatus", 403);
        } else {
            StringBuilder translation = new StringBuilder();
            // Splitting on single spaces keeps punctuation on a word, so "cat." is not found and
            // comes back unchanged.
            for (String word : text.split(" ")) {
                String translated = translate(word, target);
                translation.append(translation.length() > 0 ? " " : "").append(translated == null ? word : translated);
            }
            responseData.addProperty("translatedText", translation.toString());
            response.addProperty("responseStatus", 200);
        }
        response.add("responseData", responseData);
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    /** The word in the target language, or null where the word is unknown. */
    private String translate(String word, String language) {
        MeaningItem item = vocabulary.get(word.toLowerCase(Locale.ROOT));
        if (item == null) {
            return null;
        }
        switch (language) {
            case "fr": return item.getFr();
            case "de": return item.getDe();
            case "tr": return item.getTr();
            case "es": return item.getEs();
            case "ar": return item.getAr();
            default: return item.getHi();
        }
    }
}
