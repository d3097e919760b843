/*
 * Answers HTTP requests on the loopback interface from seed.json and placeholder.png, keeping
 * accounts, tokens, requests and contact messages in memory for the life of the object. Each
 * exchange passes through handle, which holds the object's lock so that only one request at a time
 * touches the shared maps and lists. handle collapses repeated slashes, serves image paths
 * directly and hands every other method and path to route. route replaces the last path segment
 * with {} to choose a case, then dispatches on that segment, and any Failure becomes a JSON
 * statusCode and message. url, urlNoSlash and stop read the HttpServer that start creates.
 */
package learningportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN: a small working replacement of the learning-portal server behind ApiClient.baseUrl,
 * serving every route of the app's ApiService on this machine from seed.json beside this file.
 * It keeps users, confirmation codes, tokens (read from the Authorization header), favourites,
 * interests, progress, contact messages and course/certificate requests in memory. A request
 * stays pending and enrols nobody: only seed data or a test's own enrol(...) call enrols.
 * Outcomes follow what the app reads: Login, Registration and LoginFormFacebook answer HTTP 200
 * with the outcome in statusCode (400/404 message, 401 confirm the phone first, 500 failure);
 * GetAllCategory answers statusCode 404 to a token it doesn't know; every other error is HTTP
 * 400/404 with a JSON "message". Images are one placeholder PNG; media files are not served.
 * Start: LearningPortalServer server = LearningPortalServer.start(); then point
 * ApiClient.baseUrl at server.url() and ApiClient.baseUrlNoSlash at server.urlNoSlash().
 */
public class LearningPortalServer {

    /** A registered account. */
    public static class User {
        public final int id;
        public String name, phone, password, facebookId, code;
        public boolean confirmed;
        public byte[] image;
        public final List<Integer> interests = new ArrayList<>();
        public final Set<Integer> favourites = new LinkedHashSet<>();
        public final Set<Integer> enrolled = new LinkedHashSet<>();
        public final Set<Integer> watchedLessons = new LinkedHashSet<>();

        User(int id) {
            this.id = id;
        }
    }

    /** A course or certificate request with its receipt, waiting for the school. */
    public static class Request {
        public final String kind, phone, notes, image;
        public final int courseId;
        public final String status = "pending";

        Request(String kind, String phone, int courseId, String notes, String image) {
            this.kind = kind;
            this.phone = phone;
            this.courseId = courseId;
            this.notes = notes;
            this.image = image;
        }
    }

    /** An error answered with an HTTP code and a JSON message. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private final Random random = new Random();
    private final JsonObject seed;
    private final byte[] placeholder;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private HttpServer http;

    LearningPortalServer(Path dir) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(dir.resolve("seed.json")), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        placeholder = Files.readAllBytes(dir.resolve("placeholder.png"));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "name"), str(o, "phone"), str(o, "password"));
            u.confirmed = true;
            for (JsonElement id : o.getAsJsonArray("interests"))
                u.interests.add(id.getAsInt());
            for (JsonElement id : o.getAsJsonArray("enrolled"))
                u.enrolled.add(id.getAsInt());
        }
    }

    /** Starts a server on a free port of the loopback interface, seeded from stubs/learningportal. */
    public static LearningPortalServer start() throws IOException {
        LearningPortalServer server = new LearningPortalServer(Paths.get("stubs", "learningportal"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("learning portal at " + start().url());
    }

    public String url() {
        return urlNoSlash() + "/";
    }

    public String urlNoSlash() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The purchase check passed: the school confirms the user's payment for the course. */
    public synchronized void enrol(String phone, int courseId) {
        users.get(phone).enrolled.add(courseId);
    }

    /** For tests: signs the user in as the login route does and returns the reply's JSON. */
    public synchronized String signInReply(String phone) {
        return GSON.toJson(signIn(users.get(phone)));
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<JsonObject> contacts() {
        return new ArrayList<>(contacts);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // The app joins baseUrl and "/images/..." into "//images/...", which URI reads as a host.
        String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "");
        if (path.startsWith("images/")) {
            User owner = path.startsWith("images/user-") ? byId(path.replaceAll("\\D", "")) : null;
            send(ex, 200, "image/" + (owner != null && owner.image != null ? "jpeg" : "png"),
                    owner != null && owner.image != null ? owner.image : placeholder);
            return;
        }
        String route = ex.getRequestMethod() + " " + path;
        boolean statusInBody = route.matches("POST api/User/(Login|Registration|LoginFormFacebook)");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement answer;
        int code = 200;
        try {
            answer = route(route, path.split("/"), body.isEmpty() ? null : GSON.fromJson(body, JsonElement.class),
                    tokens.get(ex.getRequestHeaders().getFirst("Authorization")));
        } catch (Failure f) {
            answer = message(f.code, f.getMessage());
            code = statusInBody ? 200 : f.code;
        } catch (RuntimeException e) {
            answer = message(500, "Server error: " + e);
            code = statusInBody ? 200 : 500;
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement route(String route, String[] p, JsonElement in, User user) {
        JsonObject o = in != null && in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        String last = p[p.length - 1];
        switch (route.replaceAll("/[^/]*$", "/{}")) {
            case "POST api/User/{}":
                if (last.equals("Login")) return login(o);
                if (last.equals("Registration")) return register(o);
                if (last.equals("LoginConfirmation")) return confirm(o);
                if (last.equals("UpdatePassword")) return updatePassword(o);
                if (last.equals("LoginFormFacebook")) return loginWithFacebook(o);
                if (last.equals("EditProfile")) return editProfile(signedIn(user), o);
                break;
            case "GET api/User/RequestAnotherConfirmationCode/Phone/{}":
                User u = account(phone(last));
                u.code = newCode();
                JsonObject r = message(200, "A new confirmation code was sent to " + u.phone);
                r.addProperty("confirmationCode", u.code);
                return r;
            case "GET api/Student/{}":
                if (last.equals("GetProfile")) return profile(signedIn(user));
                break;
            case "GET api/Category/{}":
                if (last.equals("GetAllCategory")) {
                    if (user == null) return message(404, "Your session has ended, sign in again");
                    JsonObject c = message(200, null);
                    c.add("categories", categories(0));
                    return c;
                }
                return catalog(category(last).get("id").getAsInt(), user);
            case "POST api/Category/{}":
                if (last.equals("UpdateInterstedCategory")) {
                    User me = signedIn(user);
                    List<Integer> ids = new ArrayList<>();
                    for (JsonElement id : in.getAsJsonArray())
                        ids.add(category(id.getAsString()).get("id").getAsInt());
                    me.interests.clear();
                    me.interests.addAll(ids);
                    return message(200, "Your interests were saved");
                }
                break;
            case "GET api/PlayList/UpdateProgressBar/{}":
                return progress(signedIn(user), last);
            case "GET api/Courses/{}":
                if (last.equals("GetMyCourses")) return courses(signedIn(user).enrolled, user);
                if (last.equals("Search")) return catalog(-1, user);
                break;
            case "GET api/Courses/CourseContent/{}":
                return detail(course(last), user);
            case "GET api/Course/GetCertificateCost/{}":
                course(last);
                JsonObject cost = new JsonObject();
                cost.add("certificateCost", seed.get("certificateCost"));
                return cost;
            case "GET api/Favorite/{}":
                if (last.equals("MyFavoriteCourses")) return courses(signedIn(user).favourites, user);
                break;
            case "GET api/Favorite/AddOrRemoveMyFavorite/Course/{}":
                User me = signedIn(user);
                int id = course(last).get("id").getAsInt();
                if (me.favourites.remove(id)) return message(200, "Removed from your wishlist");
                me.favourites.add(id);
                return message(200, "Added to your wishlist");
            case "GET api/PaymentMethod/{}":
                if (last.equals("GetAll")) {
                    JsonObject m = new JsonObject();
                    m.add("paymentMethods", seed.get("paymentMethods"));
                    return m;
                }
                break;
            case "GET api/Contact/{}":
                if (last.equals("About")) {
                    JsonObject a = new JsonObject();
                    a.add("aboutUs", seed.get("aboutUs"));
                    return a;
                }
                break;
            case "POST api/Contact/{}":
                if (last.equals("Add")) {
                    contacts.add(o);
                    return message(200, "Thank you, we will get back to you soon");
                }
                break;
            case "POST api/Request/Course/{}":
            case "POST api/Request/Certificate/{}":
                requests.add(new Request(p[2].toLowerCase(), signedIn(user).phone, course(last).get("id").getAsInt(),
                        str(o, "notes"), str(o, "image")));
                return message(200, "Your request was received and waits for the school's confirmation");
        }
        throw new Failure(404, "No such route: " + route);
    }

    private JsonObject login(JsonObject o) {
        User u = users.get(phone(str(o, "phone")));
        if (u == null)
            throw new Failure(404, "No account uses this phone number");
        if (!u.password.equals(str(o, "password")))
            throw new Failure(400, "Wrong password");
        return signIn(u);
    }

    private JsonObject loginWithFacebook(JsonObject o) {
        String facebookId = str(o, "facebookId");
        for (User u : users.values())
            if (u.facebookId != null && u.facebookId.equals(facebookId))
                return signIn(u);
        throw new Failure(404, "No account is linked to this Facebook login");
    }

    /** Issues a token to a confirmed account; an unconfirmed one gets 401 and asks for a code. */
    private JsonObject signIn(User u) {
        if (!u.confirmed)
            throw new Failure(401, "Confirm your phone number first");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        JsonObject r = message(200, "Welcome, " + u.name);
        r.addProperty("token", token);
        r.addProperty("interested", !u.interests.isEmpty());
        return r;
    }

    /** Creates an unconfirmed account and issues its confirmation code. */
    private JsonObject register(JsonObject o) {
        String phone = phone(str(o, "phoneNumber"));
        String name = str(o, "name"), password = str(o, "password"), facebookId = str(o, "facebookId");
        if (phone.isEmpty() || name == null || password == null)
            throw new Failure(400, "Name, phone number and password are required");
        User old = users.get(phone);
        if (old != null)
            throw old.confirmed ? new Failure(400, "This phone number is already registered")
                    : new Failure(401, "This phone number waits for its confirmation code");
        for (User u : users.values())
            if (facebookId != null && facebookId.equals(u.facebookId))
                throw new Failure(400, "This Facebook login is already linked to an account");
        User u = newUser(name, phone, password);
        u.facebookId = facebookId;
        u.code = newCode();
        JsonObject r = message(200, "Your account was created; enter the code sent to " + phone);
        r.addProperty("confirmationCode", u.code);
        return r;
    }

    private JsonObject confirm(JsonObject o) {
        User u = withCode(o);
        u.confirmed = true;
        return signIn(u);
    }

    private JsonObject updatePassword(JsonObject o) {
        User u = withCode(o);
        String password = str(o, "password");
        if (password == null || password.isEmpty())
            throw new Failure(400, "Enter the new password");
        u.password = password;
        return message(200, "Your password was changed");
    }

    /** The account of the request's phone, when its code is the one issued last; the code is used up. */
    private User withCode(JsonObject o) {
        User u = account(phone(str(o, "phone")));
        if (u.code == null || !u.code.equals(str(o, "code")))
            throw new Failure(400, "Wrong confirmation code");
        u.code = null;
        return u;
    }

    private JsonObject profile(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("name", u.name);
        r.addProperty("phone", u.phone);
        r.addProperty("image", u.image == null ? "/images/avatar.png" : "/images/user-" + u.id + ".jpg");
        return r;
    }

    private JsonObject editProfile(User u, JsonObject o) {
        String phone = str(o, "phone") == null ? u.phone : phone(str(o, "phone"));
        if (!phone.equals(u.phone) && users.containsKey(phone))
            throw new Failure(400, "This phone number is already registered");
        if (str(o, "name") != null)
            u.name = str(o, "name");
        if (str(o, "image") != null)
            u.image = Base64.getMimeDecoder().decode(str(o, "image"));
        users.remove(u.phone);
        u.phone = phone;
        users.put(phone, u);
        return profile(u);
    }

    /** Records a watched lesson: the app sends the lesson's id on the PlayListID route (Video2Fragment). */
    private JsonObject progress(User u, String lessonId) {
        for (JsonElement c : seed.getAsJsonArray("courses"))
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("playlists"))
                for (JsonElement l : p.getAsJsonObject().getAsJsonArray("lessons"))
                    if (l.getAsJsonObject().get("id").getAsString().equals(lessonId)) {
                        if (!canWatch(c.getAsJsonObject(), u))
                            throw new Failure(400, "Enrol in the course first");
                        u.watchedLessons.add(Integer.valueOf(lessonId));
                        return message(200, "Progress saved: " + percent(p.getAsJsonObject(), u) + "%");
                    }
        throw new Failure(404, "No such lesson");
    }

    /** Subcategories and the courses under a category, or every category and course for -1. */
    private JsonObject catalog(int categoryId, User u) {
        JsonObject r = new JsonObject();
        r.add("categories", categories(categoryId));
        JsonArray list = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("courses"))
            if (categoryId == -1 || within(c.getAsJsonObject().get("categoryId").getAsInt(), categoryId))
                list.add(listed(c.getAsJsonObject(), u));
        r.add("relatedCourses", list);
        return r;
    }

    private JsonObject courses(Set<Integer> ids, User u) {
        JsonArray list = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("courses"))
            if (ids.contains(c.getAsJsonObject().get("id").getAsInt()))
                list.add(listed(c.getAsJsonObject(), u));
        JsonObject r = new JsonObject();
        r.add("courses", list);
        return r;
    }

    private JsonObject listed(JsonObject c, User u) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "title", "image", "overView", "description", "price"})
            r.add(k, c.get(k));
        r.add("categoryName", category(c.get("categoryId").getAsString()).get("name"));
        int id = c.get("id").getAsInt();
        r.addProperty("inMyFavorite", u != null && u.favourites.contains(id));
        r.addProperty("enrolled", u != null && u.enrolled.contains(id));
        r.addProperty("inOffer", c.has("offer"));
        if (c.has("offer")) {
            JsonObject offer = c.getAsJsonObject("offer").deepCopy();
            offer.add("oldPrice", c.get("price"));
            r.add("offer", offer);
        }
        return r;
    }

    private JsonObject detail(JsonObject c, User u) {
        JsonObject course = new JsonObject();
        for (String k : new String[]{"id", "description", "price", "image"})
            course.add(k, c.get(k));
        course.add("name", c.get("title"));
        course.addProperty("enrolled", u != null && u.enrolled.contains(c.get("id").getAsInt()));
        if (c.has("offer")) {
            JsonObject offer = c.getAsJsonObject("offer"), discount = new JsonObject();
            discount.add("name", offer.get("title"));
            discount.add("price", offer.get("price"));
            discount.add("decPrice", c.get("price"));
            discount.add("image", offer.get("image"));
            course.add("discount", discount);
        }
        JsonObject promo = new JsonObject();
        promo.add("url", c.get("promo"));
        course.add("promo", promo);
        JsonArray content = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("playlists")) {
            JsonObject p = e.getAsJsonObject(), playlist = new JsonObject();
            playlist.add("title", p.get("title"));
            playlist.add("images", p.get("image"));
            playlist.addProperty("progressValue", u == null ? 0 : percent(p, u));
            playlist.add("coursePlayList", canWatch(c, u) ? p.get("lessons") : new JsonArray());
            content.add(playlist);
        }
        JsonObject r = new JsonObject();
        r.add("course", course);
        r.add("courseContent", content);
        return r;
    }

    /** Free courses are open to everyone; paid ones to the users enrolled in them. */
    private boolean canWatch(JsonObject c, User u) {
        return c.get("price").getAsInt() == 0 || u != null && u.enrolled.contains(c.get("id").getAsInt());
    }

    private int percent(JsonObject playlist, User u) {
        JsonArray lessons = playlist.getAsJsonArray("lessons");
        int watched = 0;
        for (JsonElement l : lessons)
            if (u.watchedLessons.contains(l.getAsJsonObject().get("id").getAsInt()))
                watched++;
        return lessons.size() == 0 ? 0 : watched * 100 / lessons.size();
    }

    /** The categories whose parent is parentId, or all of them for -1, as {id, name}. */
    private JsonArray categories(int parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (parentId == -1 || c.get("parentId").getAsInt() == parentId) {
                JsonObject r = new JsonObject();
                r.add("id", c.get("id"));
                r.add("name", c.get("name"));
                list.add(r);
            }
        }
        return list;
    }

    private boolean within(int categoryId, int ancestorId) {
        while (categoryId != 0 && categoryId != ancestorId)
            categoryId = category(String.valueOf(categoryId)).get("parentId").getAsInt();
        return categoryId == ancestorId;
    }

    private JsonObject category(String id) {
        return find("categories", id, "No such category");
    }

    private JsonObject course(String id) {
        return find("courses", id, "No such course");
    }

    private JsonObject find(String list, String id, String missing) {
        for (JsonElement e : seed.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        throw new Failure(404, missing);
    }

    private User signedIn(User user) {
        if (user == null)
            throw new Failure(404, "Your session has ended, sign in again");
        return user;
    }

    private User account(String phone) {
        User u = users.get(phone);
        if (u == null)
            throw new Failure(404, "No account uses this phone number");
        return u;
    }

    private User byId(String id) {
        for (User u : users.values())
            if (String.valueOf(u.id).equals(id))
                return u;
        return null;
    }

    private User newUser(String name, String phone, String password) {
        User u = new User(users.size() + 1);
        u.name = name;
        u.phone = phone;
        u.password = password;
        users.put(phone, u);
        return u;
    }

    private String newCode() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private static String phone(String phone) {
        return phone.trim();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject message(int statusCode, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", statusCode);
        r.addProperty("message", message);
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
