// Stand-in for the app's REST server (the endpoints of API.java), used by tests and local runs; not part of the app.
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Serves every endpoint of API.java on 127.0.0.1 from state kept in memory: accounts, the
 * terminals read from stubs/server/terminals.json (plus addTerminal), device users, bindings with
 * their activation, readings, feedback and degree alerts. Answers have the shape the RESTResult
 * transformers read: {hasError, message, result: {hasData, model, list, total, data}}.
 */
public class ThermometerServer {

    private static final String TERMINALS = "stubs/server/terminals.json";
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final int port;
    private HttpServer server;
    private Clock clock = Clock.systemDefaultZone();

    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByGuid = new HashMap<>();
    private final Map<String, Terminal> terminals = new LinkedHashMap<>();
    private final Map<Integer, DeviceUser> deviceUsers = new HashMap<>();
    /** Keyed by terminal guid: a terminal is bound to at most one account. */
    private final Map<String, Binding> bindings = new LinkedHashMap<>();
    private final List<Reading> readings = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, Integer> degreeAlerts = new HashMap<>();
    private int nextUserId = 1;
    private int nextFeedbackId = 1;

    /** port 0 takes any free port; the terminals of stubs/server/terminals.json are loaded here. */
    public ThermometerServer(int port) {
        this.port = port;
        InputStream in = ThermometerServer.class.getClassLoader().getResourceAsStream(TERMINALS);
        if (in == null) {
            throw new IllegalStateException(TERMINALS + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Terminal terminal : gson.fromJson(reader, Terminal[].class)) {
                terminals.put(terminal.deviceTerminalGuid, terminal);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + TERMINALS, e);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT/ — ends with '/' as Retrofit's baseUrl needs. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Makes a terminal known to the server; its group id and group value are both deviceGroup. */
    public synchronized void addTerminal(String deviceTerminalGuid, int deviceGroup, String model) {
        Terminal terminal = new Terminal();
        terminal.deviceTerminalGuid = deviceTerminalGuid;
        terminal.deviceNember = deviceTerminalGuid;
        terminal.deviceId = terminals.size() + 1;
        for (Terminal t : terminals.values()) {
            terminal.deviceId = Math.max(terminal.deviceId, t.deviceId + 1);
        }
        terminal.deviceGroupId = deviceGroup;
        terminal.deviceGroupValue = deviceGroup;
        terminal.name = model;
        terminal.model = model;
        terminals.put(deviceTerminalGuid, terminal);
    }

    /** Stores a reading taken at timeMillis, e.g. to fill earlier days, weeks or months. */
    public synchronized void addReading(String accountGuid, String deviceTerminalGuid, String degree, long timeMillis) {
        account(accountGuid);
        terminal(deviceTerminalGuid);
        readings.add(new Reading(accountGuid, deviceTerminalGuid, number(degree), timeMillis));
    }

    /** The clock that stamps readings and places the day/back/week/month/year windows. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Port from the first argument or -Dthermometer.server.port (default 0 = any free port). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("thermometer.server.port", "0"));
        ThermometerServer server = new ThermometerServer(port);
        server.start();
        System.out.println("Serving at " + server.getBaseUrl() + " (run the app with -Dthermometer.api.url="
                + server.getBaseUrl() + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Map<String, Object> answer;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            synchronized (this) {
                answer = route(method, path, params);
            }
            if (answer == null) {
                status = 404;
                answer = error("no endpoint " + method + " " + path);
            }
        } catch (Refused e) {
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(e.toString());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> route(String method, String path, Map<String, String> params) {
        String id;
        switch (method + " " + path) {
            case "POST /api/login":
                return login(params.get("email"), params.get("password"));
            case "POST /api/register":
                return register(params.get("name"), params.get("email"), params.get("password"));
            case "POST /api/forgetpassword":
                return forgetPassword(params.get("email"));
            case "POST /api/deviceuser":
                return createDeviceUser(params);
            case "POST /api/bindingterminal":
                return bindTerminal(params);
            case "DELETE /api/BindingTerminal":
                return unbindTerminal(params.get("accountGuid"), params.get("deviceTerminalGuid"));
            case "GET /api/ActivateTerminal":
                return activateTerminal(params.get("deviceTerminalGuid"), params.get("imei"), Boolean.parseBoolean(params.get("update")));
            case "GET /api/Terminal":
                return getDeviceGroup(params.get("accountGuid"), params.get("deviceTerminalGuid"));
            case "POST /api/deviceconnector":
                return connectDevice(params.get("accountGuid"), params.get("userId"), params.get("deviceTerminalGuid"));
            case "POST /api/Feedback":
                return submitFeedback(params.get("accountGuid"), params.get("content"));
            case "POST /api/Centigrade":
                return uploadDegree(params.get("accountGuid"), params.get("deviceTerminalguid"), params.get("degree"));
            case "GET /api/Centigrade":
                return getCentigrade(params.get("accountGuid"), params.get("deviceTerminalguid"), params.get("time"));
            case "POST /api/DegreeAlert":
                return sendDegreeAlert(params.get("accountGuid"));
            default:
                break;
        }
        if ((id = pathParam(path, "/api/BindingTerminal/")) != null) {
            if (method.equals("GET")) {
                return getBindingInfo(id);
            }
            if (method.equals("PUT")) {
                return updateBindingTerminal(id, params);
            }
        } else if ((id = pathParam(path, "/api/BindingUser/")) != null && method.equals("GET")) {
            return getBoundUserDevice(id);
        } else if ((id = pathParam(path, "/api/Feedback/")) != null && method.equals("GET")) {
            return getFeedback(id);
        }
        return null;
    }

    // ------------------------------------------------------------------ endpoints

    private Map<String, Object> login(String email, String password) {
        Account account = accountsByEmail.get(email);
        if (account == null) {
            throw new Refused("no account for " + email);
        }
        if (!account.password.equals(password)) {
            throw new Refused("wrong password");
        }
        return answer("login succeeded", account, null, null);
    }

    private Map<String, Object> register(String name, String email, String password) {
        if (blank(email) || blank(password)) {
            throw new Refused("email and password are required");
        }
        if (accountsByEmail.containsKey(email)) {
            throw new Refused(email + " is already registered");
        }
        Account account = new Account();
        account.accountGuid = UUID.randomUUID().toString();
        account.name = name;
        account.email = email;
        account.password = password;
        accountsByEmail.put(email, account);
        accountsByGuid.put(account.accountGuid, account);
        return answer("registered", null, null, account.accountGuid);
    }

    private Map<String, Object> forgetPassword(String email) {
        if (!accountsByEmail.containsKey(email)) {
            throw new Refused("no account for " + email);
        }
        return answer("a password reset mail was sent to " + email, null, null, email);
    }

    private Map<String, Object> createDeviceUser(Map<String, String> params) {
        DeviceUser user = newDeviceUser(account(params.get("accountGuid")), params);
        return answer("device user created", user, null, String.valueOf(user.userId));
    }

    private Map<String, Object> bindTerminal(Map<String, String> params) {
        Account account = account(params.get("accountGuid"));
        Terminal terminal = unboundTerminal(params.get("deviceTerminalGuid"));
        DeviceUser user = newDeviceUser(account, params);
        bind(account, user, terminal);
        return answer("terminal bound", user, null, String.valueOf(user.userId));
    }

    private Map<String, Object> connectDevice(String accountGuid, String userId, String deviceTerminalGuid) {
        Account account = account(accountGuid);
        DeviceUser user = deviceUser(userId);
        if (!user.accountGuid.equals(account.accountGuid)) {
            throw new Refused("device user " + userId + " belongs to another account");
        }
        bind(account, user, unboundTerminal(deviceTerminalGuid));
        return answer("terminal connected", null, null, deviceTerminalGuid);
    }

    private Map<String, Object> updateBindingTerminal(String id, Map<String, String> params) {
        DeviceUser user = deviceUser(id);
        if (!user.accountGuid.equals(account(params.get("accountGuid")).accountGuid)) {
            throw new Refused("device user " + id + " belongs to another account");
        }
        String terminalGuid = params.get("deviceTerminalguid");
        if (!blank(terminalGuid)) {
            Binding binding = bindings.get(terminal(terminalGuid).deviceTerminalGuid);
            if (binding == null || binding.userId != user.userId) {
                throw new Refused("terminal " + terminalGuid + " is not bound to device user " + id);
            }
        }
        user.fill(params);
        return answer("binding updated", user, null, String.valueOf(user.userId));
    }

    private Map<String, Object> getBindingInfo(String deviceTerminalGuid) {
        Binding binding = bindings.get(terminal(deviceTerminalGuid).deviceTerminalGuid);
        if (binding == null) {
            return answer("terminal " + deviceTerminalGuid + " is not bound", null, null, null);
        }
        return answer("binding info", deviceUsers.get(binding.userId), null, null);
    }

    private Map<String, Object> unbindTerminal(String accountGuid, String deviceTerminalGuid) {
        Account account = account(accountGuid);
        Binding binding = bindings.get(deviceTerminalGuid);
        if (binding == null || !binding.accountGuid.equals(account.accountGuid)) {
            throw new Refused("terminal " + deviceTerminalGuid + " is not bound to this account");
        }
        bindings.remove(deviceTerminalGuid);
        return answer("terminal unbound", null, null, deviceTerminalGuid);
    }

    private Map<String, Object> activateTerminal(String deviceTerminalGuid, String imei, boolean update) {
        Binding binding = bindings.get(terminal(deviceTerminalGuid).deviceTerminalGuid);
        if (binding == null) {
            throw new Refused("terminal " + deviceTerminalGuid + " is not bound");
        }
        if (blank(imei)) {
            throw new Refused("imei is required");
        }
        binding.imei = imei;
        binding.mac = imei;
        binding.isActivate = true;
        return answer(update ? "terminal updated" : "terminal activated", null, null, imei);
    }

    private Map<String, Object> getBoundUserDevice(String accountGuid) {
        Account account = account(accountGuid);
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Binding binding : bindings.values()) {
            if (!binding.accountGuid.equals(account.accountGuid)) {
                continue;
            }
            Terminal terminal = terminals.get(binding.deviceTerminalGuid);
            DeviceUser user = deviceUsers.get(binding.userId);
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("device", terminal.name);
            device.put("model", terminal.model);
            device.put("icon", terminal.icon);
            device.put("user", user.fullName);
            device.put("userId", String.valueOf(user.userId));
            device.put("account", account.email);
            device.put("accountGuid", account.accountGuid);
            device.put("groupValue", terminal.deviceGroupValue);
            device.put("deviceTerminalGuid", terminal.deviceTerminalGuid);
            device.put("deviceId", terminal.deviceId);
            device.put("deviceNember", terminal.deviceNember);
            device.put("imei", binding.imei);
            device.put("mac", binding.mac);
            device.put("createDate", binding.createDate);
            device.put("isActivate", binding.isActivate);
            devices.add(device);
        }
        return answer(devices.size() + " bound devices", null, devices, null);
    }

    private Map<String, Object> getDeviceGroup(String accountGuid, String deviceTerminalGuid) {
        account(accountGuid);
        Terminal terminal = terminal(deviceTerminalGuid);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("deviceId", terminal.deviceId);
        group.put("deviceGroupId", terminal.deviceGroupId);
        group.put("deviceGroupValue", terminal.deviceGroupValue);
        group.put("name", terminal.name);
        group.put("model", terminal.model);
        group.put("icon", terminal.icon);
        group.put("description", terminal.description);
        group.put("isBinding", bindings.containsKey(terminal.deviceTerminalGuid));
        return answer("terminal group", group, null, null);
    }

    private Map<String, Object> submitFeedback(String accountGuid, String content) {
        Account account = account(accountGuid);
        if (blank(content)) {
            throw new Refused("content is required");
        }
        Feedback feedback = new Feedback();
        feedback.id = nextFeedbackId++;
        feedback.accountGuid = account.accountGuid;
        feedback.content = content;
        feedback.createDate = now().format(DATE_FORMAT);
        feedbacks.add(feedback);
        return answer("feedback received", null, null, String.valueOf(feedback.id));
    }

    private Map<String, Object> getFeedback(String accountGuid) {
        Account account = account(accountGuid);
        List<Feedback> list = new ArrayList<>();
        for (Feedback feedback : feedbacks) {
            if (feedback.accountGuid.equals(account.accountGuid)) {
                list.add(feedback);
            }
        }
        return answer(list.size() + " feedback", null, list, null);
    }

    private Map<String, Object> uploadDegree(String accountGuid, String deviceTerminalGuid, String degree) {
        Account account = account(accountGuid);
        Binding binding = bindings.get(terminal(deviceTerminalGuid).deviceTerminalGuid);
        if (binding == null || !binding.accountGuid.equals(account.accountGuid)) {
            throw new Refused("terminal " + deviceTerminalGuid + " is not bound to this account");
        }
        readings.add(new Reading(account.accountGuid, deviceTerminalGuid, number(degree), clock.millis()));
        return answer("degree saved", null, null, degree);
    }

    /**
     * Readings of the account and terminal inside the window of time ("day": today by hour, "back":
     * yesterday by hour, "week": this Sunday-to-Saturday week by day, "month": this month by day,
     * "year": this year by month), one CentigradeModel per bucket that holds readings.
     */
    private Map<String, Object> getCentigrade(String accountGuid, String deviceTerminalGuid, String time) {
        Account account = account(accountGuid);
        terminal(deviceTerminalGuid);
        ZonedDateTime today = now().truncatedTo(ChronoUnit.DAYS);
        ZonedDateTime start;
        ZonedDateTime end;
        ChronoUnit unit;
        switch (String.valueOf(time)) {
            case "day":
                start = today;
                end = today.plusDays(1);
                unit = ChronoUnit.HOURS;
                break;
            case "back":
                start = today.minusDays(1);
                end = today;
                unit = ChronoUnit.HOURS;
                break;
            case "week":
                start = today.minusDays(today.getDayOfWeek().getValue() % 7);
                end = start.plusWeeks(1);
                unit = ChronoUnit.DAYS;
                break;
            case "month":
                start = today.withDayOfMonth(1);
                end = start.plusMonths(1);
                unit = ChronoUnit.DAYS;
                break;
            case "year":
                start = today.withDayOfYear(1);
                end = start.plusYears(1);
                unit = ChronoUnit.MONTHS;
                break;
            default:
                throw new Refused("unknown time " + time);
        }
        TreeMap<ZonedDateTime, List<BigDecimal>> buckets = new TreeMap<>();
        for (Reading reading : readings) {
            if (!reading.accountGuid.equals(account.accountGuid) || !reading.deviceTerminalGuid.equals(deviceTerminalGuid)) {
                continue;
            }
            ZonedDateTime at = Instant.ofEpochMilli(reading.time).atZone(clock.getZone());
            if (at.isBefore(start) || !at.isBefore(end)) {
                continue;
            }
            ZonedDateTime key = unit == ChronoUnit.MONTHS ? at.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1) : at.truncatedTo(unit);
            buckets.computeIfAbsent(key, k -> new ArrayList<>()).add(reading.degree);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<ZonedDateTime, List<BigDecimal>> bucket : buckets.entrySet()) {
            BigDecimal max = null;
            BigDecimal min = null;
            BigDecimal sum = BigDecimal.ZERO;
            for (BigDecimal degree : bucket.getValue()) {
                max = max == null || degree.compareTo(max) > 0 ? degree : max;
                min = min == null || degree.compareTo(min) < 0 ? degree : min;
                sum = sum.add(degree);
            }
            BigDecimal mean = sum.divide(BigDecimal.valueOf(bucket.getValue().size()), 2, RoundingMode.HALF_UP);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("date", bucket.getKey().format(DATE_FORMAT));
            model.put("maxCentigrade", plain(max));
            model.put("minCentigrade", plain(min));
            model.put("meanCentigrade", plain(mean));
            list.add(model);
        }
        return answer(list.size() + " periods", null, list, null);
    }

    private Map<String, Object> sendDegreeAlert(String accountGuid) {
        Account account = account(accountGuid);
        int count = degreeAlerts.getOrDefault(account.accountGuid, 0) + 1;
        degreeAlerts.put(account.accountGuid, count);
        return answer("degree alert sent", null, null, String.valueOf(count));
    }

    // ------------------------------------------------------------------ state helpers

    private Account account(String accountGuid) {
        Account account = accountsByGuid.get(accountGuid);
        if (account == null) {
            throw new Refused("unknown account " + accountGuid);
        }
        return account;
    }

    private Terminal terminal(String deviceTerminalGuid) {
        Terminal terminal = terminals.get(deviceTerminalGuid);
        if (terminal == null) {
            throw new Refused("unknown terminal " + deviceTerminalGuid);
        }
        return terminal;
    }

    private Terminal unboundTerminal(String deviceTerminalGuid) {
        Terminal terminal = terminal(deviceTerminalGuid);
        if (bindings.containsKey(deviceTerminalGuid)) {
            throw new Refused("terminal " + deviceTerminalGuid + " is already bound");
        }
        return terminal;
    }

    private DeviceUser deviceUser(String userId) {
        DeviceUser user = null;
        try {
            user = deviceUsers.get(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            // handled below as an unknown user
        }
        if (user == null) {
            throw new Refused("unknown device user " + userId);
        }
        return user;
    }

    private DeviceUser newDeviceUser(Account account, Map<String, String> params) {
        DeviceUser user = new DeviceUser();
        user.userId = nextUserId++;
        user.accountGuid = account.accountGuid;
        user.fill(params);
        deviceUsers.put(user.userId, user);
        return user;
    }

    private void bind(Account account, DeviceUser user, Terminal terminal) {
        Binding binding = new Binding();
        binding.deviceTerminalGuid = terminal.deviceTerminalGuid;
        binding.accountGuid = account.accountGuid;
        binding.userId = user.userId;
        binding.createDate = now().format(DATE_FORMAT);
        bindings.put(terminal.deviceTerminalGuid, binding);
    }

    private ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    // ------------------------------------------------------------------ answers and parsing

    /** hasData is true when there is a model, a non-empty list or data; total is the list size. */
    private static Map<String, Object> answer(String message, Object model, List<?> list, String data) {
        Map<String, Object> result = new LinkedHashMap<>();
        boolean hasData = model != null || (list != null && !list.isEmpty()) || data != null;
        result.put("hasData", hasData);
        result.put("model", model);
        result.put("list", list);
        result.put("total", list != null ? list.size() : hasData ? 1 : 0);
        result.put("data", data);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hasError", false);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hasError", true);
        answer.put("message", message);
        return answer;
    }

    private static String pathParam(String path, String prefix) {
        if (path.startsWith(prefix) && path.length() > prefix.length() && path.indexOf('/', prefix.length()) < 0) {
            return path.substring(prefix.length());
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(name, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static BigDecimal number(String degree) {
        try {
            return new BigDecimal(degree.trim());
        } catch (RuntimeException e) {
            throw new Refused("degree " + degree + " is not a number");
        }
    }

    /** 36.50 -> "36.5", -99 -> "-99": the text the presenters compare with "99.99" and "-99". */
    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ------------------------------------------------------------------ state records

    /** A refused request: answered with hasError true and this message. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** Serialized as the login answer (UserModel). */
    private static class Account {
        String accountGuid;
        String name;
        String email;
        String password;
    }

    /** One entry of terminals.json. */
    private static class Terminal {
        String deviceTerminalGuid;
        int deviceId;
        String deviceNember;
        int deviceGroupId;
        int deviceGroupValue;
        String name;
        String model;
        String icon;
        String description;
    }

    /** Serialized as UserInfoModel. */
    private static class DeviceUser {
        int userId;
        String accountGuid;
        String fullName;
        int sex;
        String birthDate;
        String linkMan;
        String linkPhone;
        String address;
        String bloodType;
        String heartRate;
        String staticOxygen;
        String allergicDrug;
        String diseaseRecord;
        String publicKey;
        String sos;

        /** Copies the form fields that were sent; sex must be a number when sent. */
        void fill(Map<String, String> params) {
            if (params.containsKey("sex") && !params.get("sex").isEmpty()) {
                try {
                    sex = Integer.parseInt(params.get("sex"));
                } catch (NumberFormatException e) {
                    throw new Refused("sex " + params.get("sex") + " is not a number");
                }
            }
            fullName = params.getOrDefault("fullName", fullName);
            birthDate = params.getOrDefault("birthDate", birthDate);
            linkMan = params.getOrDefault("linkMan", linkMan);
            linkPhone = params.getOrDefault("linkPhone", linkPhone);
            address = params.getOrDefault("address", address);
            bloodType = params.getOrDefault("bloodType", bloodType);
            heartRate = params.getOrDefault("heartRate", heartRate);
            staticOxygen = params.getOrDefault("staticOxygen", staticOxygen);
            allergicDrug = params.getOrDefault("allergicDrug", allergicDrug);
            diseaseRecord = params.getOrDefault("diseaseRecord", diseaseRecord);
            publicKey = params.getOrDefault("publicKey", publicKey);
            sos = params.getOrDefault("sos", sos);
        }
    }

    private static class Binding {
        String deviceTerminalGuid;
        String accountGuid;
        int userId;
        String createDate;
        String imei;
        String mac;
        boolean isActivate;
    }

    private static class Reading {
        final String accountGuid;
        final String deviceTerminalGuid;
        final BigDecimal degree;
        final long time;

        Reading(String accountGuid, String deviceTerminalGuid, BigDecimal degree, long time) {
            this.accountGuid = accountGuid;
            this.deviceTerminalGuid = deviceTerminalGuid;
            this.degree = degree;
            this.time = time;
        }
    }

    /** Serialized as FeedbackModel. */
    private static class Feedback {
        int id;
        String accountGuid;
        String content;
        String createDate;
    }
}
