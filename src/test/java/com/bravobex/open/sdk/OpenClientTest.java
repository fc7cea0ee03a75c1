/*
 * Drives OpenClient against the shared loopback TestServer and checks what the server recorded for
 * each verb and overload: method, URI, headers and body, plus the returned text, reply headers or
 * CloseableResponse. assertSigned recomputes the sign with TestServer.expectedSign over the appKey
 * and timestamp that actually arrived, so no check depends on the clock. The server is a class
 * rule, so it keeps only the latest request, and its status and delay stay set until changed.
 * setUp resets both and builds a fresh client before each test.
 */
package com.bravobex.open.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravobex.open.sdk.model.CloseableResponse;
import com.bravobex.open.sdk.model.HttpForm;
import com.bravobex.open.sdk.model.MultiFile;
import com.bravobex.open.sdk.model.MultiFileHttpForm;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OpenClientTest {

    private static final String KEY = "test-key";
    private static final String SECRET = "test-secret";

    /**
     * One server serves the whole class and its fields are overwritten by every request, so each
     * assertion reads the request made just before it.
     */
    @ClassRule
    public static final TestServer server = new TestServer();

    private OpenClient client;

    @Before
    public void setUp() {
        // Some tests set status to 500 or delayMillis to 1000; resetting here keeps those values
        // out of later tests, whose order JUnit does not fix.
        server.status = 200;
        server.delayMillis = 0;
        // A fresh client drops any ClientConfig that an earlier test set.
        client = new OpenClient(KEY, SECRET);
    }

    /** Asserts that the sign headers arrived and that sign matches the rule over what arrived. */
    private static void assertSigned(String method, String url, Map<String, String> signedHeaders) throws Exception {
        assertEquals(KEY, server.headers.getFirst("appKey"));
        // The expected sign is computed over the timestamp that arrived rather than the current
        // time, so it covers the same value the client signed; a null signedHeaders means the sign
        // covered no headers.
        String timestamp = server.headers.getFirst("timestamp");
        assertEquals(TestServer.expectedSign(SECRET, method, url, KEY, timestamp, signedHeaders),
                server.headers.getFirst("sign"));
    }

    /**
     * Returns a mutable HashMap, unlike Collections.singletonMap, so a test can add a second entry
     * as the header-sign test does.
     */
    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void signedGetReturnsBodyAndSendsCallerHeadersBesideSign() throws Exception {
        String url = server.url("/orders?page=1");
        assertEquals("ok", client.sendHttpGet(url, map("X-Caller", "c1")));
        assertEquals("GET", server.method);
        // The query string must reach the server unchanged, and the full url, query included, is
        // what assertSigned expects to be signed.
        assertEquals("/orders?page=1", server.uri);
        assertEquals("c1", server.headers.getFirst("X-Caller"));
        // headerRequireSign is off by default, so the caller's header is not signed.
        assertSigned("GET", url, null);
    }

    @Test
    public void headReturnsReplyHeaders() throws Exception {
        Map<String, String> reply = client.sendHttpHead(server.url("/h"));
        assertEquals("done", reply.get("Reply"));
        assertEquals("HEAD", server.method);
        assertSigned("HEAD", server.url("/h"), null);
    }

    @Test
    public void formPostOfMapIsUrlEncodedInUtf8() throws Exception {
        assertEquals("ok", client.sendHttpPost(server.url("/f"), map("note", "季度")));
        assertEquals("POST", server.method);
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // Each of the two characters is three UTF-8 bytes, which gives the six percent-escapes
        // expected here.
        assertEquals("note=%E5%AD%A3%E5%BA%A6", server.body);
        assertSigned("POST", server.url("/f"), null);
    }

    @Test
    public void postOfTypedBodyKeepsBodyContentTypeAndHeader() throws Exception {
        String json = "{\"a\":\"季\"}";
        assertEquals("ok", client.sendHttpPost(server.url("/j"), json, "application/json", map("X-Extra", "e")));
        assertEquals(json, server.body);
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("e", server.headers.getFirst("X-Extra"));
        assertSigned("POST", server.url("/j"), null);
        // A content type with a charset parameter still sends the body.
        assertEquals("ok", client.sendHttpPost(server.url("/j"), json, "application/json; charset=utf-8"));
        assertEquals(json, server.body);
    }

    @Test
    public void bodyAuthPutsSignInJsonBodyAndNoSignHeader() throws Exception {
        JSONObject payload = new JSONObject();
        payload.put("orderNo", "A-1");
        String url = server.url("/b");
        assertEquals("ok", client.sendHttpPostWithBodyAuth(url, payload));
        // With body auth no sign header is sent; the sign entries travel in the JSON "header"
        // object beside the payload under "body".
        assertNull(server.headers.getFirst("sign"));
        JSONObject sent = JSON.parseObject(server.body);
        assertEquals("A-1", sent.getJSONObject("body").getString("orderNo"));
        JSONObject header = sent.getJSONObject("header");
        assertEquals(KEY, header.getString("appKey"));
        // The body sign follows the same rule as the header sign: method POST, the url, and no
        // headers.
        assertEquals(TestServer.expectedSign(SECRET, "POST", url, KEY, header.getString("timestamp"), null),
                header.getString("sign"));
    }

    @Test
    public void multiFileUploadSendsFilesAndNonAsciiField() throws Exception {
        MultiFileHttpForm form = new MultiFileHttpForm(server.url("/u"),
                Arrays.asList(new MultiFile("a.txt", "alpha".getBytes(StandardCharsets.UTF_8)),
                        new MultiFile("b.txt", "beta".getBytes(StandardCharsets.UTF_8))),
                map("note", "季度报告"), map("X-Form", "x"));
        // This overload returns a CloseableResponse rather than a String, so the status and the
        // body are read from it separately.
        CloseableResponse response = client.sendHttpPost(form);
        assertTrue(response.httpSuccess());
        assertEquals("ok", response.toStr());
        String body = server.body;
        assertTrue(server.headers.getFirst("Content-Type").startsWith("multipart/form-data"));
        // Every MultiFile is sent under the same part name "file" with its own filename, so both
        // filenames must appear in the body.
        assertTrue(body.contains("name=\"file\"; filename=\"a.txt\""));
        assertTrue(body.contains("name=\"file\"; filename=\"b.txt\""));
        assertTrue(body.contains("alpha") && body.contains("beta"));
        assertTrue(body.contains("name=\"note\"") && body.contains("季度报告"));
        // Headers given to the form are sent as request headers.
        assertEquals("x", server.headers.getFirst("X-Form"));
        assertSigned("POST", server.url("/u"), null);
    }

    @Test
    public void putSendsFormBody() throws Exception {
        assertEquals("ok", client.sendHttpPut(server.url("/p"), "a=1"));
        assertEquals("PUT", server.method);
        assertEquals("a=1", server.body);
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertSigned("PUT", server.url("/p"), null);
    }

    @Test
    public void deleteReturnsBody() throws Exception {
        assertEquals("ok", client.sendHttpDelete(server.url("/d/1")));
        assertEquals("DELETE", server.method);
        assertSigned("DELETE", server.url("/d/1"), null);
    }

    @Test
    public void optionsReturnsReplyHeaders() throws Exception {
        Map<String, String> reply = client.sendHttpOptions(server.url("/o"), map("X-Caller", "o"));
        assertEquals("done", reply.get("Reply"));
        assertEquals("OPTIONS", server.method);
        assertEquals("o", server.headers.getFirst("X-Caller"));
        assertSigned("OPTIONS", server.url("/o"), null);
    }

    @Test
    public void patchOfMapWithHeaders() throws Exception {
        assertEquals("ok", client.sendHttpPatch(server.url("/m"), map("a", "b c"), map("X-Caller", "p")));
        assertEquals("PATCH", server.method);
        // The space in "b c" is form-encoded as "+" rather than "%20".
        assertEquals("a=b+c", server.body);
        assertEquals("p", server.headers.getFirst("X-Caller"));
        assertSigned("PATCH", server.url("/m"), null);
    }

    @Test
    public void customSocketTimeoutApplies() {
        ClientConfig config = new ClientConfig();
        config.setSocketTimeout(200);
        client.setClientConfig(config);
        // The server waits 1000 ms, five times the 200 ms socket timeout, and the test expects the
        // timeout to yield null rather than an exception.
        server.delayMillis = 1000;
        // With the default 15 s timeout the reply "ok" would arrive.
        assertNull(client.sendHttpGet(server.url("/slow")));
    }

    @Test
    public void getMethodsListsSupportedVerbs() {
        // assertArrayEquals compares position by position, so the order of the verbs matters as
        // well as the set.
        assertArrayEquals(new String[]{"GET", "HEAD", "POST", "PUT", "DELETE", "OPTIONS", "PATCH"}, client.getMethods());
    }

    @Test
    public void headerRequireSignSignsCallerHeadersAndFormsWithoutHeaders() throws Exception {
        ClientConfig config = new ClientConfig();
        config.setHeaderRequireSign(true);
        client.setClientConfig(config);
        // X-B is put in before X-A, but the sign rule sorts headers by name, so the signed text
        // ends with X-A=1&X-B=2 whatever order the map iterates in.
        Map<String, String> headers = map("X-B", "2");
        headers.put("X-A", "1");
        // The copy is taken before the call, so a later change to headers cannot alter the
        // expected sign.
        Map<String, String> signed = new HashMap<>(headers);
        client.sendHttpGet(server.url("/s"), headers);
        assertSigned("GET", server.url("/s"), signed);

        // A form without headers is signed over no headers and still sends the sign entries.
        CloseableResponse response = client.sendHttpPost(new HttpForm(server.url("/form"), map("k", "v")));
        assertEquals("ok", response.toStr());
        // The expected sign has null headers: a form without headers is signed over none, even
        // with headerRequireSign on.
        assertSigned("POST", server.url("/form"), null);
    }

    @Test
    public void callerHeaderNamedSignIsOverwritten() throws Exception {
        // The check passes only if the sign that arrived is the computed one, not the caller's
        // "forged" value.
        client.sendHttpDelete(server.url("/x"), map("sign", "forged"));
        assertSigned("DELETE", server.url("/x"), null);
    }

    @Test
    public void schemeOtherThanHttpGivesEmptyResults() {
        // Each result type has its own empty value for a non-http scheme: null for a String, an
        // empty map for reply headers, and a response whose httpSuccess is false.
        String url = "ftp://127.0.0.1/file";
        assertNull(client.sendHttpGet(url));
        assertEquals(Collections.emptyMap(), client.sendHttpHead(url));
        assertFalse(client.sendHttpPost(new HttpForm(url, map("k", "v"))).httpSuccess());
    }

    @Test
    public void non200ReplyGivesNullToStrAndToByteAndReleasesTheConnection() {
        server.status = 500;
        // responseContent returns the body "ok" even for a 500 reply, while toStr and toByte
        // return null, as the loop asserts.
        assertEquals("ok", client.sendHttpPost(new HttpForm(server.url("/e"), map("k", "v"))).responseContent());
        ClientConfig config = new ClientConfig();
        // This limits the wait for a pooled connection, so a connection that is not given back
        // makes the loop fail within 2 s rather than wait much longer.
        config.setConnectionRequestTimeout(2000);
        client.setClientConfig(config);
        // Five replies each for toStr and toByte, as many as the pool lends to one host.
        for (int i = 0; i < 10; i++) {
            CloseableResponse response = client.sendHttpPost(new HttpForm(server.url("/e"), map("k", "v")));
            assertFalse(response.httpSuccess());
            // Requests 0 to 4 read with toStr and requests 5 to 9 with toByte, so both paths must
            // give back their connection.
            assertNull(i < 5 ? response.toStr() : response.toByte());
        }
        server.status = 200;
        // A successful request after ten non-200 replies shows that a connection is still free for
        // this host.
        assertEquals("ok", client.sendHttpGet(server.url("/after")));
    }
}
