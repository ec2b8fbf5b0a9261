/*
 * Stands in for the app's backend API (the server behind services.RecyclerInterface): serves every
 * endpoint of that interface over HTTP on 127.0.0.1 with in-memory state, answering in the JSON
 * shape of the app's models. Content comes from a data file (default stubs/api-data.json).
 * Activation codes are "mailed" by printing them to System.out.
 * Run: java stubserver.ApiServer [port (0 = free)] [data file]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selvorix.newsletter.models.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class ApiServer {

    /** The data file's shape. */
    static class Data {
        String fail_limit;
        List<Cat> categories;
        List<Co> companies;
        List<Bul> bulletins;
        List<Sto> stories;
        Map<String, String> pages;
        List<String> genders, ages, languages, countries;
    }
    static class Cat { String id, name, image; }
    static class Co { String id, name, logo, description, website; List<String> categories; }
    static class Bul { String id, company, title, url, image; int days_ago; transient String date; }
    static class Sto { String company, image, url; }

    /** One user, created on first login or registration. */
    static class Account {
        String mail, male = "0", age = "0", country = "0", appLanguage, pushToken;
        List<String> language;
        final Set<String> follows = new LinkedHashSet<>(), notifications = new LinkedHashSet<>(), likes = new LinkedHashSet<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
    }

    private static final Set<String> ID_PARENTS = new HashSet<>(Arrays.asList(
            "category", "company", "bulletin", "unlike", "unfollow", "notification"));
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "POST register", "POST activation-code", "POST login", "POST login/google", "POST login/facebook",
            "GET app", "GET page/aydinlatma-metni", "GET page/kullanim-sozlesmesi"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Data data;
    private final Map<String, Account> accounts = new HashMap<>();   // account key -> user
    private final Map<String, Account> tokens = new HashMap<>();     // bearer token -> user
    private final Map<String, String> pendingCodes = new HashMap<>(), mailedCodes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int failNext;

    private ApiServer(Data data) {
        this.data = data;
        LocalDate today = LocalDate.now();
        for (Bul b : data.bulletins) b.date = today.minusDays(b.days_ago) + " 09:00:00";
        // Newest first; a stable sort keeps the file order within a day.
        data.bulletins.sort(Comparator.comparingInt(b -> b.days_ago));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data file (null = stubs/api-data.json). */
    public static ApiServer start(int port, String dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile == null ? "stubs/api-data.json" : dataFile), StandardCharsets.UTF_8)) {
            ApiServer api = new ApiServer(new Gson().fromJson(r, Data.class));
            api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            api.server.createContext("/", api::handle);
            api.executor = Executors.newCachedThreadPool();
            api.server.setExecutor(api.executor);
            api.server.start();
            return api;
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("API stand-in listening on " + api.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Answers the next request with this HTTP error status, as a failing backend does. */
    public synchronized void failNext(int code) {
        failNext = code;
    }

    /** The last activation code mailed to this address, or null. */
    public synchronized String lastCode(String mail) {
        return mailedCodes.get(mail);
    }

    /** Account keys: the mail for code logins, "google:" / "facebook:" + the access token otherwise. */
    public synchronized String pushToken(String account) {
        return accounts.containsKey(account) ? accounts.get(account).pushToken : null;
    }

    public synchronized String appLanguage(String account) {
        return accounts.containsKey(account) ? accounts.get(account).appLanguage : null;
    }

    /** Each entry holds the form fields url, language and content as sent. */
    public synchronized List<Map<String, String>> feedback(String account) {
        return accounts.containsKey(account) ? new ArrayList<>(accounts.get(account).feedback) : Collections.emptyList();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            synchronized (this) {
                String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
                String[] p = path.split("/");
                String id = p.length > 1 ? p[1] : null;
                String route = ex.getRequestMethod() + " " + (id != null && ID_PARENTS.contains(p[0]) ? path.replaceFirst("^([^/]+)/[^/]+", "$1/*") : path);
                Map<String, List<String>> form = parseForm(ex.getRequestBody());
                Account user = null;
                if (!OPEN.contains(route)) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                }
                if (failNext != 0) {
                    code = failNext;
                    failNext = 0;
                    body = status(false, "Server Error");
                } else if (user == null && !OPEN.contains(route)) {
                    code = 401;
                    body = status(false, "Unauthenticated.");
                } else {
                    body = route(route, id, form, user);
                    if (body == null) {
                        code = 404;
                        body = status(false, "Not found.");
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = status(false, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers one request; null means 404. */
    private Object route(String route, String id, Map<String, List<String>> form, Account user) {
        switch (route) {
            case "POST activation-code": {
                // Activation holds only "status"; the message is extra.
                String mail = field(form, "mail");
                if (!validMail(mail)) return status(false, "Please enter a valid e-mail address.");
                mailCode(mail);
                return status(true, "The code was sent to " + mail + ".");
            }
            case "POST register": {
                String mail = field(form, "mail");
                DefaultResponse answer = new DefaultResponse();
                if (validMail(mail)) {
                    mailCode(mail);
                    answer.setStatus(true);
                    answer.setData(mail);
                }
                return answer;
            }
            case "POST login": {
                String mail = field(form, "mail"), code = field(form, "activation_code");
                if (code.isEmpty() || !code.equals(pendingCodes.get(mail)))
                    return status(false, "The code is not valid.");
                pendingCodes.remove(mail);
                return login(mail, mail, form);
            }
            case "POST login/google":
            case "POST login/facebook": {
                String accessToken = field(form, "access_token");
                if (accessToken.isEmpty()) return status(false, "No access token.");
                return login(route.substring("POST login/".length()) + ":" + accessToken, null, form);
            }
            case "PUT user":
                user.male = field(form, "male", user.male);
                user.age = field(form, "age", user.age);
                user.language = form.get("language[]");
                user.country = field(form, "country", user.country);
                user.appLanguage = field(form, "app_language", user.appLanguage);
                user.mail = field(form, "mail", user.mail);
                // falls through: the reply is the same Information as GET app
            case "GET app": {
                InformationData info = new InformationData();
                info.setGender(data.genders);
                info.setAge(data.ages);
                info.setLanguage(data.languages);
                info.setCountries(data.countries.stream().map(name -> {
                    Country c = new Country();
                    c.setCountryName(name);
                    return c;
                }).collect(Collectors.toList()));
                return information(info);
            }
            case "GET page/hakkimizda": {
                AboutData page = new AboutData();
                page.setContent(data.pages.get("about"));
                About answer = new About();
                answer.setAboutData(page);
                return answer;
            }
            case "GET page/aydinlatma-metni": {
                LigtingData page = new LigtingData();
                page.setContent(data.pages.get("privacy"));
                LightingText answer = new LightingText();
                answer.setLigtingData(page);
                return answer;
            }
            case "GET page/kullanim-sozlesmesi": {
                TermsData page = new TermsData();
                page.setContent(data.pages.get("terms"));
                TermsofUse answer = new TermsofUse();
                answer.setTermsData(page);
                return answer;
            }
            case "GET categories":
            case "GET categories/popular": {
                List<Cat> cats = new ArrayList<>(data.categories);
                if (route.endsWith("popular"))
                    cats.sort(Comparator.comparingInt(c -> -data.companies.stream()
                            .filter(co -> co.categories.contains(c.id)).mapToInt(this::followers).sum()));
                Categories answer = new Categories();
                answer.setCategoriesData(cats.stream().map(c -> {
                    CategoriesData d = new CategoriesData();
                    d.setId(c.id);
                    d.setName(c.name);
                    d.setImage(c.image);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET category/*/companies": {
                CategoryCompanyModel answer = new CategoryCompanyModel();
                answer.setCategoryCompanyDataModelList(data.companies.stream().filter(co -> co.categories.contains(id)).map(co -> {
                    CategoryCompanyDataModel d = new CategoryCompanyDataModel();
                    d.setId(co.id);
                    d.setName(co.name);
                    d.setImage(co.logo);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET popular": {
                Company answer = new Company();
                answer.setModelRecycler(data.companies.stream().sorted(Comparator.comparingInt(co -> -followers(co))).map(co -> {
                    ModelRecycler d = new ModelRecycler();
                    d.setId(co.id);
                    d.setTitle(co.name);
                    d.setImage(co.logo);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET popular/bulletins": {
                PopularBulletin answer = new PopularBulletin();
                answer.setPopularBulletinData(data.bulletins.stream().sorted(Comparator.comparingInt(b -> -likes(b))).map(b -> {
                    PopularBulletinData d = new PopularBulletinData();
                    d.setBulletin_id(b.id);
                    d.setCompany(b.title);
                    d.setCompany_image(company(b.company).logo);
                    d.setStarted_date(b.date);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET bulletins/today": {
                String today = LocalDate.now().toString();
                ExploreToday answer = new ExploreToday();
                answer.setExploreTodayData(data.bulletins.stream().filter(b -> b.date.startsWith(today)).map(b -> {
                    ExploreTodayData d = new ExploreTodayData();
                    d.setBulletin_id(b.id);
                    d.setCompany(company(b.company).name);
                    d.setCompany_logo(company(b.company).logo);
                    d.setStarted_date(b.date);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET bulletins":
            case "GET liking": {
                LifeFollow answer = new LifeFollow();
                answer.setLifeFollowData(data.bulletins.stream()
                        .filter(b -> route.equals("GET liking") ? user.likes.contains(b.id) : user.follows.contains(b.company)).map(b -> {
                    LifeFollowData d = new LifeFollowData();
                    d.setBulletin_id(b.id);
                    d.setCompany(company(b.company).name);
                    d.setCompany_logo(company(b.company).logo);
                    d.setStarted_date(b.date);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET following": {
                ProfileFollowing answer = new ProfileFollowing();
                answer.setProfileFollowingData(user.follows.stream().map(this::company).map(co -> {
                    ProfileFollowingData d = new ProfileFollowingData();
                    d.setCompany_id(co.id);
                    d.setCompany(co.name);
                    d.setCompany_logo(co.logo);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET notifications": {
                Notifications answer = new Notifications();
                answer.setNotificationData(data.bulletins.stream().filter(b -> user.notifications.contains(b.company)).map(b -> {
                    NotificationData d = new NotificationData();
                    d.setBulletin_id(b.id);
                    d.setTitle(b.title);
                    d.setCompany_image(company(b.company).logo);
                    d.setDate(b.date);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET stories": {
                LifeStories answer = new LifeStories();
                answer.setLifeStoriesCompanyId(data.companies.stream()
                        .filter(co -> data.stories.stream().anyMatch(s -> s.company.equals(co.id))).map(co -> {
                    LifeCompany c = new LifeCompany();
                    c.setId(co.id);
                    c.setName(co.name);
                    c.setLogo(co.logo);
                    LifeStoriesCompanyId d = new LifeStoriesCompanyId();
                    d.setLifeCompany(c);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET company/*/stories": {
                if (company(id) == null) return null;
                Story answer = new Story();
                answer.setStoryData(data.stories.stream().filter(s -> s.company.equals(id)).map(s -> {
                    StoryData d = new StoryData();
                    d.setImages(s.image);
                    d.setUrl(s.url);
                    return d;
                }).collect(Collectors.toList()));
                return answer;
            }
            case "GET company/*": {
                Co co = company(id);
                if (co == null) return null;
                CompanyPageDataModel page = new CompanyPageDataModel();
                page.setName(co.name);
                page.setImage(co.logo);
                page.setDescription(co.description);
                page.setWebsite(co.website);
                CompanyPageDataSettings settings = new CompanyPageDataSettings();
                settings.setFollow(user.follows.contains(id));
                settings.setNotification(user.notifications.contains(id));
                page.setCompanyPageDataSettings(settings);
                CompanyPageDataFollowers followers = new CompanyPageDataFollowers();
                followers.setCount(String.valueOf(followers(co)));
                page.setCompanyPageDataFollowers(followers);
                List<Bul> own = data.bulletins.stream().filter(b -> b.company.equals(id)).collect(Collectors.toList());
                CompanyPageDataHighlights highlight = new CompanyPageDataHighlights();
                own.stream().filter(b -> likes(b) > 0).max(Comparator.comparingInt(this::likes)).ifPresent(b -> {
                    highlight.setId(b.id);
                    highlight.setTitle(b.title);
                    highlight.setDate(b.date);
                });
                page.setCompanyPageDataHighlights(highlight);
                page.setCompanyPageDataBulletinsList(own.stream().map(b -> {
                    CompanyPageDataBulletins d = new CompanyPageDataBulletins();
                    d.setId(b.id);
                    d.setTitle(b.title);
                    d.setDate(b.date);
                    d.setImage(b.image);
                    return d;
                }).collect(Collectors.toList()));
                CompanyPageModel answer = new CompanyPageModel();
                answer.setCompanyPageDataModel(page);
                return answer;
            }
            case "GET bulletin/*":
                return bulletin(id, user);
            case "POST like":
                if (bulletinById(field(form, "bulletin_id")) != null) user.likes.add(field(form, "bulletin_id"));
                return bulletin(field(form, "bulletin_id"), user);
            case "DELETE unlike/*":
                user.likes.remove(id);
                return bulletin(id, user);
            case "POST follow": {
                String companyId = field(form, "company_id");
                if (company(companyId) == null) return status(false, "No such company.");
                user.follows.add(companyId);
                return status(true, "Followed.");
            }
            case "DELETE unfollow/*":
                user.follows.remove(id);
                user.notifications.remove(id);
                return status(true, "Unfollowed.");
            case "POST notification": {
                String companyId = field(form, "company_id");
                if (!user.follows.contains(companyId))
                    return status(false, "Follow the company to get its notifications.");
                user.notifications.add(companyId);
                return status(true, "Notifications on.");
            }
            case "DELETE notification/*":
                if (!user.follows.contains(id))
                    return status(false, "Follow the company to get its notifications.");
                user.notifications.remove(id);
                return status(true, "Notifications off.");
            case "POST feedback": {
                Map<String, String> entry = new LinkedHashMap<>();
                for (String name : new String[]{"url", "language", "content"}) entry.put(name, field(form, name));
                user.feedback.add(entry);
                return status(true, "Thank you.");
            }
            case "POST search": {
                String query = field(form, "query").toLowerCase(Locale.ROOT);
                SearchData found = new SearchData();
                found.setSearchDataCompaniesList(data.companies.stream()
                        .filter(co -> !query.isEmpty() && co.name.toLowerCase(Locale.ROOT).contains(query)).map(co -> {
                    SearchDataCompanies d = new SearchDataCompanies();
                    d.setId(co.id);
                    d.setName(co.name);
                    d.setImage(co.logo);
                    return d;
                }).collect(Collectors.toList()));
                found.setSearchDataBulletinsList(data.bulletins.stream()
                        .filter(b -> !query.isEmpty() && b.title.toLowerCase(Locale.ROOT).contains(query)).map(b -> {
                    SearchDataBulletins d = new SearchDataBulletins();
                    d.setBulletin_id(b.id);
                    d.setTitle(b.title);
                    d.setDate(b.date);
                    d.setImage(b.image);
                    return d;
                }).collect(Collectors.toList()));
                Search answer = new Search();
                answer.setSearchData(found);
                return answer;
            }
            case "GET user": {
                UserGet d = new UserGet();
                d.setMail(user.mail);
                d.setMale(user.male);
                d.setAge(user.age);
                d.setCountry(user.country);
                d.setLanguage(user.language);
                User answer = new User();
                answer.setUserGet(d);
                return answer;
            }
            case "PUT user/token":
                user.pushToken = field(form, "instance_token");
                return status(true, "Saved.");
            case "PUT user/app_language":
                user.appLanguage = field(form, "app_language");
                return status(true, "Saved.");
            default:
                return null;
        }
    }

    /** GET app answers getLoginApp (Configs) and getInfo (Information) at once: both shapes share "data". */
    private JsonObject information(InformationData info) {
        Information answer = new Information();
        answer.setStatus(true);
        answer.setInformationData(info);
        ConfigsDataInfo configs = new ConfigsDataInfo();
        configs.setFail(data.fail_limit);
        JsonObject json = gson.toJsonTree(answer).getAsJsonObject();
        json.getAsJsonObject("data").add("configs", gson.toJsonTree(configs));
        return json;
    }

    private LoginToken login(String key, String mail, Map<String, List<String>> form) {
        Account user = account(key, mail);
        if (form.containsKey("language")) user.appLanguage = field(form, "language");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Token t = new Token();
        t.setToken(token);
        LoginToken answer = new LoginToken();
        answer.setStatus(true);
        answer.setMessage("Welcome.");
        answer.setmToken(t);
        return answer;
    }

    /** The user under this key, created on first use. */
    private Account account(String key, String mail) {
        return accounts.computeIfAbsent(key, k -> {
            Account user = new Account();
            user.mail = mail;
            return user;
        });
    }

    private void mailCode(String mail) {
        account(mail, mail);
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(mail, code);
        mailedCodes.put(mail, code);
        System.out.println("Mail to " + mail + ": your activation code is " + code);
    }

    private BulletinModel bulletin(String id, Account user) {
        Bul b = bulletinById(id);
        if (b == null) return null;
        BulletinModelData d = new BulletinModelData();
        d.setId(b.id);
        d.setLiked(user.likes.contains(b.id));
        d.setUrl(b.url);
        BulletinModel answer = new BulletinModel();
        answer.setBulletinModelData(d);
        return answer;
    }

    private Bul bulletinById(String id) {
        return data.bulletins.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null);
    }

    private Co company(String id) {
        return data.companies.stream().filter(co -> co.id.equals(id)).findFirst().orElse(null);
    }

    private int followers(Co co) {
        return (int) accounts.values().stream().filter(a -> a.follows.contains(co.id)).count();
    }

    private int likes(Bul b) {
        return (int) accounts.values().stream().filter(a -> a.likes.contains(b.id)).count();
    }

    private static boolean validMail(String mail) {
        return mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The reply of Follow, Notification, Feedback, InstanceToken, Language and a refused LoginToken. */
    private static JsonObject status(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", ok);
        answer.addProperty("message", message);
        return answer;
    }

    private static String field(Map<String, List<String>> form, String name) {
        return field(form, name, "");
    }

    private static String field(Map<String, List<String>> form, String name, String missing) {
        List<String> values = form.get(name);
        return values == null ? missing : values.get(0);
    }

    private static Map<String, List<String>> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return form;
    }
}
