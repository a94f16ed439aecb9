// Replacement for the three outside services the app calls over HTTPS: the booking server
// (www.orders.example/OrderPortal), the flight server (flightxml.flightaware.com/json/FlightXML2)
// and the places and time zone server (maps.googleapis.com/maps/api). One HTTPS server on the
// loopback address, port 443, answers them all, computed from the files in -Dstubs.data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServers {

    private static final String BOOKING = "/OrderPortal/External.svc/";
    private static final String IMAGES = "/OrderPortal/Images/";
    private static final String FLIGHTS = "/json/FlightXML2/";
    private static final String PLACES = "/maps/api/";
    private static final String[] COMPONENT_TYPES = {"street_number", "route", "sublocality_level_1", "locality",
            "administrative_area_level_2", "administrative_area_level_1", "country", "postal_code"};

    private static HttpsServer server;
    /** Data rows by their first cell (served, area, vehicle, vip, airline, coupon, airport, flight, place). */
    private static final Map<String, List<String[]>> DATA = new HashMap<>();
    private static final List<String> RESERVATIONS = new ArrayList<>();

    private StubServers() {
    }

    /**
     * Loads the data and starts the server once per JVM; later calls do nothing.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            try (var files = Files.newDirectoryStream(Paths.get(System.getProperty("stubs.data")), "*.txt")) {
                for (final Path file : files) {
                    for (final String line : Files.readAllLines(file, UTF_8)) {
                        if (!line.isBlank() && !line.startsWith("#")) {
                            final String[] cells = line.split("\\|", -1);
                            Arrays.setAll(cells, i -> cells[i].trim());
                            DATA.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(cells);
                        }
                    }
                }
            }
            final char[] password = "changeit".toCharArray();
            final KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
                keys.load(in, password);
            }
            final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            final SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now, before Robolectric puts Conscrypt first among the
            // security providers, which cannot build them.
            ssl.createSSLEngine();
            final HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newFixedThreadPool(4, task -> {
                final Thread thread = new Thread(task, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            https.createContext("/", StubServers::handle);
            // The dispatcher thread inherits the daemon flag of the thread that starts it.
            final Thread starter = new Thread(https::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = https;
        } catch (final Exception e) {
            throw new IllegalStateException("replacement servers did not start", e);
        }
    }

    /**
     * The bodies of the accepted MakeReservation requests, oldest first.
     */
    public static List<String> reservations() {
        synchronized (RESERVATIONS) {
            return new ArrayList<>(RESERVATIONS);
        }
    }

    /** An answer other than 200, sent as {"error": message}. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(final int status, final String message) {
            super(message);
            this.status = status;
        }
    }

    private static void handle(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> query = new HashMap<>();
        final String rawQuery = exchange.getRequestURI().getRawQuery();
        for (final String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            final int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        final String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            if (path.startsWith(IMAGES)) {
                reply = picture(path.substring(IMAGES.length()));
                type = "image/png";
            } else {
                // Any header that begins with Basic passes, whatever user name and key it carries,
                // whereas FlightXML2 checks the credentials of the basic authorization it
                // requires.
                if (path.startsWith(FLIGHTS) && !String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).startsWith("Basic ")) {
                    throw new Refusal(401, "Basic authorization required");
                }
                reply = write(answer(path, query, body, exchange.getRequestHeaders().getFirst("Host"))).getBytes(UTF_8);
            }
        } catch (final Refusal e) {
            status = e.status;
            reply = write(obj("error", e.getMessage())).getBytes(UTF_8);
        } catch (final RuntimeException e) {
            status = 500;
            reply = write(obj("error", String.valueOf(e))).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Object answer(final String path, final Map<String, String> query, final String body, final String host) {
        switch (path) {
            case BOOKING + "GetAirportByCode": {
                final String[] served = row("served", 2, json(body).get("code"));
                return obj("GetAirportByCodeResult", served == null ? List.of() : List.of(obj("Name", served[3], "id", served[1])));
            }
            case BOOKING + "GetLocationID":
                return obj("GetLocationIDResult", locationIds(json(body)));
            case BOOKING + "GetTransportationOffers":
                return obj("GetTransportationOffersResult", offers(json(body), host));
            case BOOKING + "GetVIPOffers":
                return obj("GetVIPOffersResult", vipOffers(json(body)));
            case BOOKING + "GetFreqFlierAirlines": {
                final List<Object> airlines = new ArrayList<>();
                for (final String[] airline : rows("airline")) {
                    airlines.add(obj("Code", num(airline[2]), "Name", airline[3], "id", num(airline[1])));
                }
                return obj("GetFreqFlierAirlinesResult", airlines);
            }
            case BOOKING + "CheckCoupon":
                return coupon(json(body));
            case BOOKING + "MakeReservation":
                return reserve(body);
            case FLIGHTS + "FlightInfoEx":
                return flights(query.get("ident"));
            case FLIGHTS + "AirportInfo": {
                final String[] airport = row("airport", 1, query.get("airportCode"));
                if (airport == null) {
                    return obj("error", "INVALID airportCode");
                }
                return obj("AirportInfoResult", obj("timezone", ":" + airport[6], "latitude", num(airport[4]),
                        "longitude", num(airport[5]), "name", airport[2], "location", airport[3]));
            }
            // No key parameter is read, so requests without one succeed, unlike the Google Places
            // API, which answers REQUEST_DENIED. Matching is a case-insensitive substring test of
            // the name and address over every place row in file order, not Google's ranked
            // prediction. A missing input is tested as the text null, where Google answers
            // INVALID_REQUEST.
            case PLACES + "place/autocomplete/json": {
                final List<Object> predictions = new ArrayList<>();
                for (final String[] place : rows("place")) {
                    final String description = place[2] + ", " + address(place);
                    if (description.toLowerCase().contains(String.valueOf(query.get("input")).toLowerCase())) {
                        // A prediction holds only description and place_id, without the terms,
                        // types, matched_substrings and structured_formatting that Google also
                        // returns.
                        predictions.add(obj("description", description, "place_id", place[1]));
                    }
                }
                return obj("predictions", predictions, "status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
            }
            case PLACES + "place/details/json":
                // Only placeid is read. A request that uses place_id, the parameter name Google
                // also accepts, or that gives no id at all, looks up the text null and answers
                // NOT_FOUND. Google would find the place or answer INVALID_REQUEST.
                return placeDetails(row("place", 1, query.get("placeid")));
            case PLACES + "timezone/json":
                return timezone(query.get("location"), query.get("timestamp"));
            default:
                throw new Refusal(404, "no such service: " + path);
        }
    }

    // Booking server

    /** The served area an address (PlaceDetails.getBody) lies in: same country, and a named part equal to the area. */
    private static List<Object> locationIds(final Map<String, Object> address) {
        for (final String[] area : rows("area")) {
            if (area[3].equalsIgnoreCase(String.valueOf(address.get("country")))) {
                for (final String part : new String[] {"locality", "sublocality_level_1", "administrative_area_level_2", "administrative_area_level_1"}) {
                    if (area[2].equalsIgnoreCase(String.valueOf(address.get(part)))) {
                        return List.of(obj("id", area[1]));
                    }
                }
            }
        }
        return List.of();
    }

    /** Coordinates of a location id: a served airport's (from the airport rows) or an area's. */
    private static double[] point(final Object locationId) {
        final String[] served = row("served", 1, locationId);
        final String[] place = served != null ? row("airport", 1, served[2]) : row("area", 1, locationId);
        return place == null ? null : new double[] {Double.parseDouble(place[4]), Double.parseDouble(place[5])};
    }

    /** Every vehicle priced base + per km * distance, or per hour when as instructed. */
    private static List<Object> offers(final Map<String, Object> request, final String host) {
        final List<Object> offers = new ArrayList<>();
        final double[] from = point(request.get("pickupLocID"));
        final double[] to = point(request.get("dropoffLocID"));
        final boolean hourly = "true".equals(String.valueOf(request.get("isAsInstructedStr")));
        if (from == null || (to == null && !hourly)) {
            return offers;
        }
        for (final String[] vehicle : rows("vehicle")) {
            final double price = hourly ? Double.parseDouble(vehicle[7])
                    : Double.parseDouble(vehicle[5]) + Double.parseDouble(vehicle[6]) * km(from, to);
            offers.add(obj("ClientPrice", Math.round(price), "Currency", vehicle[10], "Description", vehicle[3],
                    "Image", "https://" + host + IMAGES + vehicle[1] + ".png", "MaxPassengers", num(vehicle[4]),
                    "ServiceID", vehicle[2], "VehicleID", vehicle[1], "AutoServiceAvailable", Boolean.valueOf(vehicle[9]),
                    "ChildSeatPrice", num(vehicle[8])));
        }
        return offers;
    }

    private static List<Object> vipOffers(final Map<String, Object> request) {
        final List<Object> offers = new ArrayList<>();
        for (final String[] served : rows("served")) {
            if (served[1].equals(String.valueOf(request.get("PickupID"))) || served[1].equals(String.valueOf(request.get("DropoffID")))) {
                for (final String[] vip : rows("vip")) {
                    if (vip[2].equals(served[2])) {
                        offers.add(obj("ServiceID", vip[1], "MaxClients", num(vip[3]), "SupplierPrice", num(vip[4]),
                                "ClientPrice", num(vip[5]), "Currency", vip[6], "AirportName", served[3],
                                "LocationID", served[1], "IsAutoConfirm", num(vip[7])));
                    }
                }
            }
        }
        return offers;
    }

    /** A known code gives its type and amount (an absolute amount only in a currency it lists); else no type. */
    private static Map<String, Object> coupon(final Map<String, Object> request) {
        for (final String[] coupon : rows("coupon")) {
            if (coupon[1].equalsIgnoreCase(String.valueOf(request.get("couponCode")))) {
                for (final String amount : coupon[3].split(",")) {
                    final String[] parts = amount.split("=");
                    if (parts.length == 1 || parts[0].equalsIgnoreCase(String.valueOf(request.get("currency")))) {
                        return obj("type", coupon[2], "amount", num(parts[parts.length - 1]));
                    }
                }
            }
        }
        return obj();
    }

    private static Map<String, Object> reserve(final String body) {
        final Map<String, Object> request = json(body);
        final List<String> missing = new ArrayList<>();
        for (final String key : new String[] {"clientFirstName", "clientLastName", "clientPhone", "clientEmail"}) {
            final Object value = request.get(key);
            if (value == null || value.toString().isEmpty() || value.equals("null")) {
                missing.add(key);
            }
        }
        if (!(request.get("servicesList") instanceof List) || ((List<?>) request.get("servicesList")).isEmpty()) {
            missing.add("servicesList");
        }
        if (!missing.isEmpty()) {
            throw new Refusal(400, "missing " + String.join(", ", missing));
        }
        synchronized (RESERVATIONS) {
            RESERVATIONS.add(body);
            return obj("MakeReservationResult", 1000 + RESERVATIONS.size());
        }
    }

    private static byte[] picture(final String file) {
        final String[] vehicle = row("vehicle", 1, file.replaceFirst("\\.png$", ""));
        if (vehicle == null) {
            throw new Refusal(404, "no such picture: " + file);
        }
        final BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 64, 40);
        graphics.setColor(new Color(Integer.parseInt(vehicle[11], 16)));
        graphics.fillRect(4, 12, 56, 18);
        graphics.setColor(Color.BLACK);
        graphics.fillOval(10, 26, 12, 12);
        graphics.fillOval(42, 26, 12, 12);
        graphics.dispose();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // Flight server

    /** Every leg listed under the ident, departing tomorrow (UTC) at its time of day. */
    private static Map<String, Object> flights(final String ident) {
        final List<Object> flights = new ArrayList<>();
        // Flights are built from the flight rows rather than from recorded schedules as in
        // FlightXML2. Each one departs tomorrow in UTC at the row's time of day and arrives that
        // many minutes later, so a row with 08:30 and 90 gives an arrival 5400 seconds after
        // departure.
        final LocalDate tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        for (final String[] flight : rows("flight")) {
            if (flight[1].equalsIgnoreCase(ident)) {
                final long departure = tomorrow.atTime(LocalTime.parse(flight[4])).toEpochSecond(ZoneOffset.UTC);
                final String[] origin = row("airport", 1, flight[2]);
                final String[] destination = row("airport", 1, flight[3]);
                flights.add(obj("faFlightID", flight[1] + "-" + departure + "-" + flights.size(), "ident", flight[1],
                        "filed_departuretime", departure, "estimatedarrivaltime", departure + 60 * Long.parseLong(flight[5]),
                        "origin", flight[2], "destination", flight[3], "originName", origin[2], "destinationName", destination[2],
                        "originCity", origin[3], "destinationCity", destination[3]));
            }
        }
        return flights.isEmpty() ? obj("error", "NO_DATA flight not found") : obj("FlightInfoExResult", obj("flights", flights));
    }

    // Places and time zone server

    private static String address(final String[] place) {
        final StringJoiner address = new StringJoiner(", ");
        for (final String part : new String[] {(place[3] + " " + place[4]).replace("- ", ""), place[6], place[10], place[9]}) {
            if (!part.equals("-")) {
                address.add(part);
            }
        }
        return address.toString();
    }

    private static Map<String, Object> placeDetails(final String[] place) {
        if (place == null) {
            return obj("status", "NOT_FOUND");
        }
        final List<Object> components = new ArrayList<>();
        for (int i = 0; i < COMPONENT_TYPES.length; i++) {
            if (!place[i + 3].equals("-")) {
                // Each component has only long_name and one type, while Google also gives
                // short_name and often several types, such as political.
                components.add(obj("long_name", place[i + 3], "types", List.of(COMPONENT_TYPES[i])));
            }
        }
        return obj("result", obj("name", place[2], "formatted_address", address(place), "place_id", place[1],
                "geometry", obj("location", obj("lat", num(place[11]), "lng", num(place[12]))),
                "address_components", components), "status", "OK");
    }

    /** Offsets at that instant in the zone of the nearest place or airport (rows ending lat|lng|zone). */
    private static Map<String, Object> timezone(final String location, final String timestamp) {
        if (location == null || timestamp == null) {
            return obj("status", "INVALID_REQUEST");
        }
        final String[] latLng = location.split(",");
        final double[] at = {Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])};
        // The zone is that of the nearest place or airport row by great-circle distance, not the
        // true zone boundaries the Google Time Zone API uses, so a point near a border can get its
        // neighbour's zone. With no such rows, nearest stays null and the lookup below throws,
        // giving a 500.
        String[] nearest = null;
        double nearestKm = Double.MAX_VALUE;
        final List<String[]> candidates = new ArrayList<>(rows("place"));
        candidates.addAll(rows("airport"));
        for (final String[] row : candidates) {
            final double km = km(at, new double[] {Double.parseDouble(row[row.length - 3]), Double.parseDouble(row[row.length - 2])});
            if (km < nearestKm) {
                nearest = row;
                nearestKm = km;
            }
        }
        final Instant instant = Instant.ofEpochSecond(Long.parseLong(timestamp));
        final ZoneRules rules = ZoneId.of(nearest[nearest.length - 1]).getRules();
        // The answer lacks the timeZoneName that Google also returns, and no key is checked.
        return obj("dstOffset", rules.getDaylightSavings(instant).getSeconds(),
                "rawOffset", rules.getStandardOffset(instant).getTotalSeconds(), "status", "OK",
                "timeZoneId", nearest[nearest.length - 1]);
    }

    // Data and JSON

    private static List<String[]> rows(final String kind) {
        return DATA.getOrDefault(kind, List.of());
    }

    private static String[] row(final String kind, final int cell, final Object value) {
        for (final String[] row : rows(kind)) {
            if (row[cell].equalsIgnoreCase(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    private static double km(final double[] from, final double[] to) {
        final double a = Math.toRadians(from[0]);
        final double b = Math.toRadians(to[0]);
        return 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b)
                + Math.cos(a) * Math.cos(b) * Math.cos(Math.toRadians(to[1] - from[1]))));
    }

    private static Object num(final String text) {
        return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : (Object) Double.valueOf(text);
    }

    private static Map<String, Object> obj(final Object... keysAndValues) {
        final Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(final String text) {
        final Object value = new JsonReader(text).value();
        if (!(value instanceof Map)) {
            throw new Refusal(400, "the body is not a JSON object");
        }
        return (Map<String, Object>) value;
    }

    private static String write(final Object value) {
        if (value instanceof Map) {
            final StringJoiner object = new StringJoiner(",", "{", "}");
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(write(entry.getKey()) + ":" + write(entry.getValue()));
            }
            return object.toString();
        }
        if (value instanceof List) {
            final StringJoiner array = new StringJoiner(",", "[", "]");
            for (final Object item : (List<?>) value) {
                array.add(write(item));
            }
            return array.toString();
        }
        if (value instanceof String) {
            final StringBuilder text = new StringBuilder("\"");
            for (final char c : ((String) value).toCharArray()) {
                text.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return text.append('"').toString();
        }
        return String.valueOf(value);
    }

    /** Reads one JSON value into Map, List, String, Long, Double, Boolean or null. */
    private static final class JsonReader {
        private final String text;
        private int at;

        JsonReader(final String text) {
            this.text = text;
        }

        Object value() {
            final char c = next();
            if (c == '{' || c == '[') {
                at++;
                final Map<String, Object> object = new LinkedHashMap<>();
                final List<Object> array = new ArrayList<>();
                while (next() != (c == '{' ? '}' : ']')) {
                    if (c == '{') {
                        final String key = (String) value();
                        next();
                        at++;
                        object.put(key, value());
                    } else {
                        array.add(value());
                    }
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return c == '{' ? object : array;
            }
            if (c == '"') {
                final StringBuilder string = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char s = text.charAt(at);
                    if (s == '\\') {
                        s = text.charAt(++at);
                        if (s == 'u') {
                            s = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if ("bfnrt".indexOf(s) >= 0) {
                            s = "\b\f\n\r\t".charAt("bfnrt".indexOf(s));
                        }
                    }
                    string.append(s);
                }
                at++;
                return string.toString();
            }
            final int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            final String word = text.substring(start, at);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : num(word);
        }

        private char next() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }
    }
}
