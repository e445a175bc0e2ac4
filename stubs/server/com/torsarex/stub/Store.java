// Stand-in for the app's server: its in-memory data, seeded from stubs/server/seed.json, with
// tokens, sent SMS codes and uploaded files.
package com.torsarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;

/**
 * Keeps the stub server's data as one JSON object parsed from seed.json, looked for in the folder
 * of the api.seed property, then in stubs/server, then as a classpath resource. Alongside it are
 * maps of issued tokens, sent SMS codes and saved files, and reset empties all three. Handlers
 * look items up by numeric id, filter them, insert into named arrays that are created empty on
 * first use, and page results. SMS codes are only logged, never sent. Values of 100 or more
 * characters are decrypted with the key in app-rsa-key.txt; shorter values, or any failure, come
 * back unchanged.
 */
final class Store {
    static final String FILES = "/files/";
    static final class StoredFile {
        final String type; final byte[] bytes;
        StoredFile(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Private half of the key RsaUtilHelper encrypts with (stubs/server/app-rsa-key.txt); null when absent. */
    private static PrivateKey rsaKey;
    JsonObject db;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();

    Store() { reset(); }

    synchronized void reset() {
        db = JsonParser.parseString(readSeed()).getAsJsonObject();
        smsCodes.clear();
        tokens.clear();
        files.clear();
    }

    private static Path dataFile(String name) {
        String given = System.getProperty("api.seed");
        return given != null ? Paths.get(given).resolveSibling(name) : Paths.get("stubs", "server", name);
    }

    private static String readSeed() {
        Path p = dataFile("seed.json");
        try {
            if (Files.exists(p)) return Files.readString(p, StandardCharsets.UTF_8);
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable: " + p, e);
        }
        throw new IllegalStateException("seed.json not found at " + p.toAbsolutePath() + " (set -Dapi.seed=...)");
    }

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject byId(String name, int id) {
        for (JsonObject o : all(name)) if (o.has("id") && o.get("id").getAsInt() == id) return o;
        return null;
    }

    JsonObject need(String name, int id, String missing) {
        JsonObject o = byId(name, id);
        if (o == null) throw new ApiServer.ApiError(404, missing);
        return o;
    }

    /** Adds the item with the next free id of its collection. */
    JsonObject insert(String name, JsonObject item) {
        int max = 0;
        for (JsonObject o : all(name)) if (o.has("id")) max = Math.max(max, o.get("id").getAsInt());
        item.addProperty("id", max + 1);
        list(name).add(item);
        return item;
    }

    /** One page of a list in the app's page shape {pageNum, pageSize, pages, total, list}. */
    static JsonObject page(List<? extends JsonElement> items, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        JsonArray list = new JsonArray();
        int from = (page - 1) * limit;
        for (int i = from; i < Math.min(items.size(), from + limit); i++) list.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", page);
        o.addProperty("pageSize", limit);
        o.addProperty("pages", (items.size() + limit - 1) / limit);
        o.addProperty("total", items.size());
        o.add("list", list);
        return o;
    }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        synchronized (this) {
            Integer id = tokens.get(token);
            return id == null ? null : byId("users", id);
        }
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : all("users")) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    /** Makes, keeps and logs a 4-6 digit code for the phone. */
    String sendCode(String phone) {
        int len = 4 + RANDOM.nextInt(3);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(RANDOM.nextInt(10));
        smsCodes.put(phone, b.toString());
        ApiServer.log("SMS code for " + phone + ": " + b);
        return b.toString();
    }

    void checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw new ApiServer.ApiError(400, "验证码错误");
        smsCodes.remove(phone);
    }

    String saveFile(String name, String type, byte[] bytes) {
        String path = FILES + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "/"
                + (name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(path, new StoredFile(type, bytes));
        return path;
    }

    /** Now, as the server gives times: epoch seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A seed image path (seed/<name>) drawn by a plain placeholder of its kind, stubs/server/seed/<kind>.png. */
    static StoredFile placeholder(String name) {
        String kind = name.startsWith("ad_") ? "banner" : name.contains("logo") ? "logo" : name.matches("(user|teacher).*") ? "avatar"
                : name.matches("(honor|work).*") ? "photo" : "cover";
        try {
            return new StoredFile("image/png", Files.readAllBytes(dataFile("seed/" + kind + ".png")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Values the app encrypts with RsaUtilHelper; plain text passes unchanged. */
    static String rsa(String value) {
        if (value == null || value.length() < 100) return value;
        try {
            if (rsaKey == null) {
                StringBuilder b = new StringBuilder();
                for (String line : Files.readAllLines(dataFile("app-rsa-key.txt"), StandardCharsets.UTF_8))
                    if (!line.startsWith("#")) b.append(line.trim());
                rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b.toString())));
            }
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static int num(JsonObject o, String k, int dflt) {
        try { return o == null || !o.has(k) || o.get(k).isJsonNull() ? dflt : o.get(k).getAsInt(); } catch (RuntimeException e) { return dflt; }
    }

    static int id(JsonObject o) { return o.get("id").getAsInt(); }

    static boolean contains(JsonObject o, String k, int v) {
        if (o == null || !o.has(k)) return false;
        for (JsonElement e : o.getAsJsonArray(k)) if (e.getAsInt() == v) return true;
        return false;
    }

    /** Adds (on) or removes (off) v in the int array o[k]. */
    static void mark(JsonObject o, String k, int v, boolean on) {
        if (!o.has(k)) o.add(k, new JsonArray());
        JsonArray a = o.getAsJsonArray(k);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == v) a.remove(i);
        if (on) a.add(v);
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src != null && src.has(k) ? src.get(k) : null);
        return o;
    }
}
