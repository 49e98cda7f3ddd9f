/*
 * Stands in for the app's REST backend (the base URL in DataDownloadService): the sign-in service
 * (POST Account/LogIn, POST Account/RefreshToken), the survey answer service
 * (POST SurveyAnswer/<survey>; an answer sent without an Authorization header is stored as
 * anonymous), the export of a stored answer that DocumentViewerActivity opens
 * (GET <lang>/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate, a page linking the answer's PDF,
 * and GET <lang>/Survey/AnswerPdf/<answer>.pdf) and the body map page of the F-VASI questionnaire
 * (GET <lang>/Public/BodymapApp/<id>). Built on the JDK's HttpServer and Gson, so it
 * runs in a test or on a plain JVM:  java -cp target/classes:<gson jar> backend.BackendStandIn PORT user:password...
 * Point the app at it with the preference PREFS_API_BASE_URL = "http://127.0.0.1:PORT/".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStandIn {

    /** Survey id answered for the non-numeric survey key "ePBI-Rohversion". */
    public static final int ROHVERSION_SURVEY_ID = 1;

    /** Answers are stored once, so each has this version. */
    private static final int VERSION = 1;

    /** One stored survey answer: its id, the survey key of the URL, the user and data.attributes. */
    public static class Answer {
        public final int id;
        public final String survey;
        public final String user;
        public final JsonObject attributes;

        Answer(int id, String survey, String user, JsonObject attributes) {
            this.id = id;
            this.survey = survey;
            this.user = user;
            this.attributes = attributes;
        }
    }

    /** A live token pair and the user it was issued to. */
    private static class Session {
        final String user;
        final String accessToken = newToken();
        final String refreshToken = newToken();

        Session(String user) {
            this.user = user;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> users;
    private final Map<String, Session> byAccessToken = new HashMap<>();
    private final Map<String, Session> byRefreshToken = new HashMap<>();
    private final List<Answer> answers = new ArrayList<>();
    private HttpServer server;

    public BackendStandIn(Map<String, String> users) {
        this.users = new HashMap<>(users);
    }

    /** Listens on 127.0.0.1 at port (0 picks a free one). */
    public BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's PREFS_API_BASE_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized List<Answer> getAnswers() {
        return new ArrayList<>(answers);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.matches("/[a-z]+/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate")) {
                exportPage(exchange, path.substring(0, path.indexOf("/Survey/")), query(exchange.getRequestURI().getRawQuery()));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.matches("/[a-z]+/Survey/AnswerPdf/[0-9]{1,9}\\.pdf")) {
                exportPdf(exchange, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - ".pdf".length())));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.matches("/[a-z]+/Public/BodymapApp/[0-9]{1,9}")) {
                bodymapPage(exchange, path.substring(path.lastIndexOf('/') + 1));
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                error(exchange, 405, "Method Not Allowed");
            } else if (path.equals("/Account/LogIn")) {
                logIn(exchange, attributes(body));
            } else if (path.equals("/Account/RefreshToken")) {
                refreshToken(exchange, attributes(body));
            } else if (path.startsWith("/SurveyAnswer/")) {
                surveyAnswer(exchange, path.substring("/SurveyAnswer/".length()), attributes(body));
            } else {
                error(exchange, 404, "Not Found");
            }
        } finally {
            exchange.close();
        }
    }

    private void logIn(HttpExchange exchange, JsonObject attributes) throws IOException {
        String user = string(attributes, "username");
        String password = string(attributes, "password");
        if (user == null || password == null || !password.equals(users.get(user))) {
            error(exchange, 401, "Unauthorized");
            return;
        }
        sendTokens(exchange, new Session(user));
    }

    /** Swaps a live refresh token for a new pair; the old pair stops working. */
    private void refreshToken(HttpExchange exchange, JsonObject attributes) throws IOException {
        Session old = byRefreshToken.get(string(attributes, "refreshToken"));
        if (old == null) {
            error(exchange, 401, "Unauthorized");
            return;
        }
        byRefreshToken.remove(old.refreshToken);
        byAccessToken.remove(old.accessToken);
        sendTokens(exchange, new Session(old.user));
    }

    private void sendTokens(HttpExchange exchange, Session session) throws IOException {
        byAccessToken.put(session.accessToken, session);
        byRefreshToken.put(session.refreshToken, session);
        JsonObject content = new JsonObject();
        content.addProperty("accessToken", session.accessToken);
        content.addProperty("refreshToken", session.refreshToken);
        JsonObject attributes = new JsonObject();
        attributes.add("content", content);
        reply(exchange, 200, data("token", null, attributes));
    }

    private void surveyAnswer(HttpExchange exchange, String survey, JsonObject attributes) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Session session = authorization != null && authorization.startsWith("Bearer ")
                ? byAccessToken.get(authorization.substring("Bearer ".length())) : null;
        Integer surveyId = surveyId(survey);
        if (surveyId == null) {
            error(exchange, 404, "Not Found");
            return;
        }
        if (session == null && authorization != null) {
            error(exchange, 401, "Unauthorized");
            return;
        }
        if (attributes == null) {
            error(exchange, 400, "Bad Request");
            return;
        }
        Answer answer = new Answer(answers.size() + 1, survey, session == null ? "anonymous" : session.user, attributes);
        answers.add(answer);

        JsonObject version = new JsonObject();
        version.addProperty("version", VERSION);
        JsonObject surveyData = new JsonObject();
        surveyData.addProperty("type", "survey");
        surveyData.addProperty("id", surveyId);
        JsonObject surveyRelation = new JsonObject();
        surveyRelation.add("data", surveyData);
        JsonObject relationships = new JsonObject();
        relationships.add("survey", surveyRelation);
        JsonObject response = data("surveyAnswer", answer.id, version);
        response.getAsJsonObject("data").add("relationships", relationships);
        reply(exchange, 201, response);
    }

    /** The survey id answered for a survey key, or null for an unknown key. */
    private static Integer surveyId(String survey) {
        if (survey.equals("ePBI-Rohversion")) {
            return ROHVERSION_SURVEY_ID;
        }
        return survey.matches("[0-9]{1,9}") ? Integer.valueOf(survey) : null;
    }

    /** The stored answer with the given id, or null. */
    private Answer answer(int id) {
        return id >= 1 && id <= answers.size() ? answers.get(id - 1) : null;
    }

    /** The export page of a stored answer: its survey, user and a link to its PDF. */
    private void exportPage(HttpExchange exchange, String language, Map<String, String> query) throws IOException {
        Answer answer = query.getOrDefault("answerId", "").matches("[0-9]{1,9}") ? answer(Integer.parseInt(query.get("answerId"))) : null;
        if (answer == null || !surveyId(answer.survey).toString().equals(query.get("surveyId"))
                || !String.valueOf(VERSION).equals(query.get("versionNumber"))) {
            error(exchange, 404, "Not Found");
            return;
        }
        String page = "<html><body><h1>Survey " + answer.survey + ", answer " + answer.id + "</h1><p>" + answer.user
                + "</p><a href=\"" + language + "/Survey/AnswerPdf/" + answer.id + ".pdf\">PDF</a></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF listing a stored answer's survey, user and attributes. */
    private void exportPdf(HttpExchange exchange, int id) throws IOException {
        Answer answer = answer(id);
        if (answer == null) {
            error(exchange, 404, "Not Found");
            return;
        }
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        List<String> lines = new ArrayList<>();
        lines.add("Survey " + answer.survey + ", answer " + answer.id + ", version " + VERSION + ", " + answer.user);
        for (Map.Entry<String, JsonElement> attribute : answer.attributes.entrySet()) {
            lines.add(attribute.getKey() + ": " + (attribute.getValue().isJsonPrimitive()
                    ? attribute.getValue().getAsString() : attribute.getValue().toString()));
        }
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // One byte a character, so the offsets above are byte offsets.
        send(exchange, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * The body map page of FVasiQuestionnaireActivity: units to tap, the functions the app calls
     * (getBodymapValue, setBodymapValue) and the calls of its JSBridge with the messages it parses.
     */
    private void bodymapPage(HttpExchange exchange, String id) throws IOException {
        String page = """
                <!DOCTYPE html>
                <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
                <style>#bodymap-ID { display: grid; grid-template-columns: repeat(6, 1fr); gap: 2px; }
                .unit { height: 40px; background: #ddd; } .selected { background: #c33; }</style></head>
                <body><div id="bodymap-ID"></div><button onclick="reset('#bodymap-ID')">Reset</button>
                <script>
                function units(selector) {
                    return Array.prototype.slice.call(document.querySelectorAll(selector + ' .unit'));
                }
                function getBodymapValue(selector) {
                    var ids = units(selector).filter(function (unit) { return unit.classList.contains('selected'); })
                            .map(function (unit) { return unit.id; });
                    JSBridge.getBodymapValue(JSON.stringify({Gender: 'f', Value: ids.join(',')}));
                }
                function setBodymapValue(selector, value) {
                    var ids = value ? JSON.parse(value).Value.split(',') : [];
                    units(selector).forEach(function (unit) { unit.classList.toggle('selected', ids.indexOf(unit.id) >= 0); });
                }
                function reset(selector) {
                    setBodymapValue(selector, '');
                    JSBridge.onItemValueChanged(JSON.stringify({tool: 'bodymap', event: 'onReset'}));
                }
                for (var i = 1; i <= 36; i++) {
                    var unit = document.createElement('div');
                    unit.className = 'unit';
                    unit.id = 'u' + i;
                    unit.onclick = function () {
                        this.classList.toggle('selected');
                        JSBridge.onItemValueChanged(JSON.stringify({tool: 'bodymap', event: 'onTouchEnd', id: this.id,
                                status: this.classList.contains('selected') ? 'selected' : 'removed'}));
                    };
                    document.getElementById('bodymap-ID').appendChild(unit);
                }
                JSBridge.onBodymapLoaded(JSON.stringify({tool: 'bodymap', event: 'onLoaded'}));
                </script></body></html>
                """.replace("ID", id);
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** data.attributes of a JSON body, or null if the body has none. */
    private static JsonObject attributes(byte[] body) {
        try {
            JsonObject data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            return data == null ? null : data.getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static JsonObject data(String type, Integer id, JsonObject attributes) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        if (id != null) {
            data.addProperty("id", id);
        }
        data.add("attributes", attributes);
        JsonObject document = new JsonObject();
        document.add("data", data);
        return document;
    }

    private static void error(HttpExchange exchange, int status, String title) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("title", title);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject document = new JsonObject();
        document.add("errors", errors);
        reply(exchange, status, document);
    }

    /** The app reads the Content-Type of every reply and a body on errors too. */
    private static void reply(HttpExchange exchange, int status, JsonObject document) throws IOException {
        send(exchange, status, "application/vnd.api+json", document.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String newToken() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Usage: BackendStandIn PORT user:password... */
    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            if (colon < 0) {
                usage();
            }
            users.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        if (args.length == 0) {
            usage();
        }
        BackendStandIn standIn = new BackendStandIn(users).start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in listening on " + standIn.getBaseUrl());
    }

    private static void usage() {
        System.err.println("usage: java backend.BackendStandIn PORT user:password...");
        System.exit(2);
    }
}
