package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's servers, which cannot be had here: the SDK's server and the pay
 * server's /sdkserver/* paths, over TLS on port 8400 of this machine, with the key that the build
 * makes for the tests (the javax.net.ssl properties in surefire's argLine). Replies are computed
 * from the requests and from what earlier requests left: accounts, tokens, devices, saves and
 * orders. Nothing is ever paid here.
 */
public final class GameServer implements HttpHandler {
    public static final int PORT = 8400;
    private static HttpsServer httpServer;

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Set<String> tokens = new HashSet<String>();
    private final Map<String, String> devices = new HashMap<String, String>();
    private final Map<String, String> saves = new HashMap<String, String>();
    private final Map<String, String> orders = new HashMap<String, String>();
    private final Set<String> payServerOrders = new HashSet<String>();
    private final Map<String, String> prices = new HashMap<String, String>();
    private static GameServer instance;

    private GameServer() {
        prices.put("gold6", "6");
        prices.put("gold30", "30");
        prices.put("gold128", "128");
    }

    /** Starts the server once; later calls keep the running one. */
    public static synchronized void start() throws Exception {
        if (httpServer == null) {
            instance = new GameServer();
            httpServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            httpServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            httpServer.createContext("/", instance);
            httpServer.start();
        }
    }

    /** Stops the server, as when it cannot be reached; start() brings up a new one. */
    public static synchronized void stop() {
        httpServer.stop(0);
        httpServer = null;
    }

    /** An account the server holds, as one made elsewhere before. */
    public static synchronized void addAccount(String username, String password) {
        instance.accounts.put(username, password);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = readFields(exchange.getRequestBody());
        int status = 200;
        JSONObject reply;
        try {
            synchronized (GameServer.class) {
                reply = reply(exchange.getRequestURI().getPath(), fields);
            }
            if (reply.has("error")) {
                status = reply.getInt("status");
                reply.remove("status");
            }
        } catch (JSONException e) {
            status = 500;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes("utf-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject reply(String path, Map<String, String> f) throws JSONException {
        if (path.startsWith("/pay/") && !tokens.contains(f.get("access_token"))) {
            return error(401, "invalid_token", "sign in first");
        }
        if (path.equals("/oauth/token")) {
            String name = f.get("username");
            if (name == null || !f.get("password").equals(accounts.get(name))) {
                return error(400, "invalid_grant", "wrong user name or password");
            }
            String token = newId();
            tokens.add(token);
            JSONObject user = new JSONObject().put("user_id", name).put("username", name);
            return new JSONObject().put("access_token", token).put("refresh_token", newId())
                    .put("expires_in", 7200).put("user", user);
        } else if (path.equals("/oauth/logout")) {
            tokens.remove(f.get("access_token"));
        } else if (path.startsWith("/device/")) {
            String guest = devices.get(f.get("device_id"));
            if (guest == null) {
                guest = "guest" + (devices.size() + 1);
                devices.put(f.get("device_id"), guest);
                accounts.put(guest, newId().substring(0, 8));
            }
            return new JSONObject().put("username", guest).put("password", accounts.get(guest));
        } else if (path.equals("/user/password")) {
            if (!f.get("old_password").equals(accounts.get(f.get("user_id")))) {
                return error(400, "invalid_password", "old password is wrong");
            }
            accounts.put(f.get("user_id"), f.get("new_password"));
        } else if (path.equals("/data/upload")) {
            saves.put(f.get("user_id") + "/" + f.get("game_id"), f.get("data_packet"));
        } else if (path.equals("/data/download")) {
            f.put("data_packet", saves.get(f.get("user_id") + "/" + f.get("game_id")));
        } else if (path.equals("/pay/alipay/order")) {
            String order = newOrder();
            return new JSONObject().put("outtradeno", order)
                    .put("orderInfo", "out_trade_no=" + order + "&prop_id=" + f.get("prop_id"));
        } else if (path.equals("/pay/wechat/order")) {
            return new JSONObject().put("appid", "wx" + f.get("client_id")).put("noncestr", newId())
                    .put("partnerid", "partner").put("prepayid", newId()).put("sign", newId())
                    .put("timestamp", System.currentTimeMillis() / 1000 + "").put("outtradeno", newOrder());
        } else if (path.equals("/pay/order/query")) {
            if (!orders.containsKey(f.get("outtradeno"))) {
                return error(404, "order_not_found", "no such order");
            }
            f.put("state", orders.get(f.get("outtradeno")));
        } else if (path.equals("/sdkserver/getordernumber")) {
            if (!prices.containsKey(f.get("goods_id"))) {
                return error(400, "unknown_goods", "no such goods: " + f.get("goods_id"));
            }
            String order = newId();
            payServerOrders.add(order);
            return new JSONObject().put("result", new JSONObject().put("order_number", order)
                    .put("goods_price", prices.get(f.get("goods_id"))));
        } else if (path.startsWith("/sdkserver/")) {
            String order = f.get("order_number");
            if (order == null || order.isEmpty()) {
                return error(400, "missing_order", "order_number is empty");
            }
            boolean known = path.equals("/sdkserver/checkorderstatus") && payServerOrders.contains(order);
            return new JSONObject().put("result", known ? "1" : "0");
        }
        return new JSONObject(f);
    }

    private String newOrder() {
        String order = newId();
        orders.put(order, "unpaid");
        return order;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JSONObject error(int status, String error, String description) throws JSONException {
        return new JSONObject().put("status", status).put("error", error).put("error_description", description);
    }

    private static Map<String, String> readFields(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : bytes.toString("utf-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        return fields;
    }
}
