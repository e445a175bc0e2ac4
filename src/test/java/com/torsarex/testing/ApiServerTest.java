/*
 * Checks the stub ApiServer's behaviour over raw HTTP with no Android runtime: password and
 * SMS-code login, the token that protected paths need, list paging, publishing and order payment
 * state. One server serves the whole class and its data is reset before each test, so tests can
 * change data without affecting one another. The call helper sends a JSON or form body with an
 * optional access-token header and parses every answer as a JSON object. Success or refusal is
 * read from the body's code field, not from the HTTP status.
 */
package com.torsarex.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsarex.common.util.encryption.RsaUtilHelper;
import com.torsarex.stub.ApiServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The API stand-in's rules, over plain HTTP (no Robolectric). */
public class ApiServerTest {
    private static ApiServer server;

    /**
     * Port 0 lets the server take a free port; baseUrl then reports the one in use.
     */
    @BeforeClass public static void startServer() { server = ApiServer.start(0); }
    @AfterClass public static void stopServer() { server.stop(); }
    /**
     * Restoring the seed data before each test keeps counts such as the community total at their
     * starting values.
     */
    @Before public void reset() { server.reset(); }

    @Test public void passwordLoginReturnsTokenThatOpensProtectedEndpoints() throws Exception {
        JsonObject login = call("POST", "home/pub/login", "{\"loginType\":\"1\",\"useraccount\":\"13800000001\",\"password\":\"student123\"}", null);
        assertEquals(200, login.get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("token").getAsString();
        // The token from the login body is sent as the access-token header, and a 200 code on the
        // order list shows that it opens a protected path.
        assertEquals(200, call("GET", "study/order/list/1/10/0", null, token).get("code").getAsInt());
    }

    @Test public void loginFieldsEncryptedWithTheAppsPublicKeyAreRead() throws Exception {
        // Reads the app's own public key from RsaUtilHelper by reflection, so the login fields are
        // encrypted the same way RsaUtilHelper's key allows.
        Field f = RsaUtilHelper.class.getDeclaredField("PUBLIC_KEY");
        f.setAccessible(true);
        // The key string is Base64 of an X.509 SubjectPublicKeyInfo, which X509EncodedKeySpec
        // parses.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode((String) f.get(null))));
        JsonObject login = call("POST", "home/pub/login", "{\"loginType\":\"1\",\"useraccount\":\"" + rsa(key, "13800000002")
                + "\",\"password\":\"" + rsa(key, "teacher123") + "\"}", null);
        // The server must decrypt both fields to find the account; logging in with teacher123
        // answers userType 1.
        assertEquals(1, login.getAsJsonObject("data").get("userType").getAsInt());
    }

    @Test public void wrongPasswordIsRefused() throws Exception {
        JsonObject login = call("POST", "home/pub/login", "{\"loginType\":\"1\",\"useraccount\":\"13800000001\",\"password\":\"nope\"}", null);
        assertEquals(400, login.get("code").getAsInt());
        assertEquals("密码错误", login.get("msg").getAsString());
    }

    @Test public void sentSmsCodeLogsInAndAWrongOneDoesNot() throws Exception {
        // A body that does not start with a brace goes out form-encoded; it asks the server to
        // send a login code to this phone.
        call("POST", "home/pub/send/code/LOGIN_CODE", "tel=13900000009", null);
        String code = server.smsCode("13900000009");
        assertNotNull(code);
        // Picks a code that surely differs from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        // loginType 2 logs in by phone and code, and the wrong code must get code 400.
        assertEquals(400, call("POST", "home/pub/login", "{\"loginType\":\"2\",\"usertel\":\"13900000009\",\"code\":\"" + wrong + "\"}", null).get("code").getAsInt());
        JsonObject login = call("POST", "home/pub/login", "{\"loginType\":\"2\",\"usertel\":\"13900000009\",\"code\":\"" + code + "\"}", null);
        assertEquals(200, login.get("code").getAsInt());
        // The login answers with the phone number it logged in.
        assertEquals("13900000009", login.getAsJsonObject("data").get("userTel").getAsString());
    }

    @Test public void listsPageByPageAndLimit() throws Exception {
        // The last two path parts are page number then page size: page 1 and page 2, two items
        // each.
        JsonObject first = call("GET", "circle/pub/ope/dynamic/community/1/2", null, null).getAsJsonObject("data");
        JsonObject second = call("GET", "circle/pub/ope/dynamic/community/2/2", null, null).getAsJsonObject("data");
        // The seed has three community posts, so page 1 holds 2 and page 2 holds the remaining 1.
        assertEquals(3, first.get("total").getAsInt());
        assertEquals(2, first.getAsJsonArray("list").size());
        assertEquals(1, second.getAsJsonArray("list").size());
    }

    @Test public void publishedPostShowsFirstInTheCommunityList() throws Exception {
        String token = token();
        // Publishing needs a token; the empty imgs and topic give a text-only post.
        assertEquals(200, call("POST", "circle/ope/dynamic/publish", "{\"content\":\"新的动态\",\"imgs\":\"\",\"topic\":\"\"}", token).get("code").getAsInt());
        // The newest post must come first on page 1.
        JsonObject top = call("GET", "circle/pub/ope/dynamic/community/1/10", null, null)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("新的动态", top.get("content").getAsString());
    }

    @Test public void protectedEndpointRefusesWithoutToken() throws Exception {
        assertEquals(401, call("GET", "study/order/list/1/10/0", null, null).get("code").getAsInt());
        // A missing token and an unknown one both get code 401 in the body.
        assertEquals(401, call("GET", "study/order/list/1/10/0", null, "forged").get("code").getAsInt());
    }

    @Test public void orderStaysUnpaidUntilMarkedPaid() throws Exception {
        String token = token();
        call("POST", "home/generate/order", "{\"aid\":302,\"total_amount\":\"900\",\"product_code\":\"YQN_GOODS\",\"orderPayType\":0}", token);
        // Page 1 with size 1 returns the newest order, the one just created, which starts with
        // orderStatus 0.
        JsonObject order = call("GET", "study/order/list/1/1/0", null, token).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(0, order.get("orderStatus").getAsInt());
        // The test changes the payment state through the server object directly rather than over
        // HTTP.
        server.markOrderPaid(order.get("orderNo").getAsString());
        // The detail path takes the numeric id, not the orderNo used to mark the order paid.
        JsonObject paid = call("GET", "study/order/detail/" + order.get("id").getAsInt(), null, token).getAsJsonObject("data").getAsJsonObject("orderDetail");
        assertEquals(4, paid.get("orderStatus").getAsInt());
        assertEquals("0", paid.get("balancePrice").getAsString());
    }

    private static String rsa(PublicKey key, String text) throws Exception {
        // RSA with PKCS#1 v1.5 padding encrypts the short text as one block, and the result is
        // Base64 text ready to put into the JSON body.
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private String token() throws Exception {
        // Logs in the seeded student by password and returns the token for protected calls.
        return call("POST", "home/pub/login", "{\"loginType\":\"1\",\"useraccount\":\"13800000001\",\"password\":\"student123\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject call(String method, String path, String body, String token) throws Exception {
        // Paths carry no leading slash, so they are appended straight onto baseUrl.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("access-token", token);
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with { is sent as JSON and anything else as a form; this is how the
            // SMS request differs from the rest.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) { os.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // getInputStream throws for HTTP error statuses, so every expected refusal here must
        // arrive as an HTTP success with the error in its code field.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
