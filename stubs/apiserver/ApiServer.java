/*
 * Stand-in for the company's API server (http://api-server.example:8080/baschi/...), which can't be had.
 * A JDK HttpServer on 127.0.0.1:8080, and for the login actions an HttpsServer on 127.0.0.1:8443 with the
 * key in server.p12 (made once with keytool, password "changeit", for api-server.example), serving, from
 * its own data file (data.json beside it) and pictures (pics/), the app's form posts
 * "data={verify, action, content}" with the replies {"code", "msg", "data"}:
 *   checkupdate/updateflag  is the server's data newer than the client's updatedate
 *   checkupdate/updatedata  the records changed since the client's updatedate, and the server's updatedate
 *   login/sendvercode       makes, keeps and prints a code for a phone number
 *   login/regist            checks the code and that the account is new, keeps the account
 *   login/login             checks account and password, answers a fresh token and the user
 * and GET /baschi/pics/<name>. stubs/hosts maps api-server.example to 127.0.0.1 (-Djdk.net.hosts.file);
 * the app's JVM trusts the key with -Djavax.net.ssl.trustStore=stubs/apiserver/server.p12.
 * Run: mvn -q compile exec:java -Dexec.mainClass=apiserver.ApiServer
 */
package apiserver;

import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensaro.baschi.common.util.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static final String SALT = "VERIFY_SALT_PLACEHOLDER";

    private final File dir;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private HttpServer server;
    private HttpsServer secureServer;

    public ApiServer(File dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseReader(new InputStreamReader(new FileInputStream(new File(dir, "data.json")), "UTF-8")).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("account").getAsString(), user.getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(new File(args.length > 0 ? args[0] : "stubs/apiserver")).start();
        System.out.println("API server on http://127.0.0.1:8080/baschi/ and https://127.0.0.1:8443/baschi/");
    }

    public void start() throws IOException {
        SSLContext tls;
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new FileInputStream(new File(dir, "server.p12")), "changeit".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "changeit".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/baschi/app/checkupdate/", this::handleApp);
        server.createContext("/baschi/pics/", this::handlePic);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        secureServer.createContext("/baschi/app/login/", this::handleApp);
        secureServer.start();
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
    }

    /** The last code sent to a phone number (what the SMS would carry). */
    public synchronized String sentCode(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    private void handlePic(HttpExchange exchange) throws IOException {
        File file = new File(dir, "pics/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private void handleApp(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String form = new String(ByteStreams.toByteArray(exchange.getRequestBody()), "UTF-8");
            JsonObject request = JsonParser.parseString(URLDecoder.decode(form.substring(form.indexOf("data=") + 5), "UTF-8")).getAsJsonObject();
            String action = request.get("action").getAsString();
            if (!MD5.getMd5(action + SALT).equals(request.get("verify").getAsString())) {
                throw new IllegalArgumentException("verify error");
            }
            JsonObject content = request.getAsJsonObject("content");
            reply.add("data", answer(action.substring(action.lastIndexOf('/') + 1), content));
            reply.addProperty("code", 0);
        } catch (RuntimeException e) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", e.getMessage());
        }
        send(exchange, 200, reply.toString().getBytes("UTF-8"));
    }

    private synchronized JsonElement answer(String action, JsonObject content) {
        long serverTime = data.get("updatedate").getAsLong();
        if (action.equals("updateflag")) {
            return new Gson().toJsonTree(content.get("updatedate").getAsLong() < serverTime);
        } else if (action.equals("updatedata")) {
            long since = content.get("updatedate").getAsLong();
            JsonObject changed = new JsonObject();
            changed.addProperty("updatedate", serverTime);
            for (String list : new String[] {"dataCompanyList", "enumDlList", "enumXlList", "dataItemList",
                    "dataPhotoList", "dataPicList", "dataNewsList", "dataPhotoTypeList"}) {
                JsonArray records = new JsonArray();
                for (JsonElement record : data.getAsJsonArray(list)) {
                    if (record.getAsJsonObject().get("updatedate").getAsLong() > since) {
                        records.add(record);
                    }
                }
                changed.add(list, records);
            }
            return changed;
        } else if (action.equals("sendvercode")) {
            String phone = string(content, "phoneNumber");
            if (phone.isEmpty()) {
                throw new IllegalArgumentException("手机号不能为空");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(phone, code);
            System.out.println("vercode " + phone + " " + code);
            return null;
        } else if (action.equals("regist")) {
            String account = string(content, "account");
            if (account.isEmpty() || !string(content, "verCode").equals(codes.get(account))) {
                throw new IllegalArgumentException("验证码错误");
            }
            if (users.containsKey(account)) {
                throw new IllegalArgumentException("账号已存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("account", account);
            user.addProperty("password", string(content, "password"));
            user.addProperty("companyname", string(content, "companyname"));
            users.put(account, user);
            codes.remove(account);
            return null;
        } else if (action.equals("login")) {
            JsonObject user = users.get(string(content, "account"));
            if (user == null || !user.get("password").getAsString().equals(string(content, "password"))) {
                throw new IllegalArgumentException("账号或密码错误");
            }
            JsonObject login = new JsonObject();
            login.addProperty("token", UUID.randomUUID().toString());
            JsonObject shown = user.deepCopy();
            shown.remove("password");
            login.add("user", shown);
            return login;
        }
        throw new IllegalArgumentException("unknown action " + action);
    }

    private static String string(JsonObject content, String name) {
        return content.has(name) && !content.get(name).isJsonNull() ? content.get(name).getAsString().trim() : "";
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
