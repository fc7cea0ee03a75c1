/*
 * Checks the static HttpClientUtils and HttpClientUtilsBAK helpers against a TestServer of their
 * own, without signing. The first test shows that caller headers pass through and no sign header
 * is added. The second shows that the older helper posts the body with the given content type,
 * adds a UTF-8 charset when none is given, and returns null for a blank type.
 */
package com.bravobex.open.sdk.utils;

import com.bravobex.open.sdk.TestServer;

import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HttpClientUtilsTest {

    @ClassRule
    public static final TestServer server = new TestServer();

    @Test
    public void unsignedGetSendsCallerHeadersOnly() {
        assertEquals("ok", HttpClientUtils.sendHttpGet(server.url("/g"), Collections.singletonMap("X-Caller", "u")));
        assertEquals("GET", server.method);
        assertEquals("u", server.headers.getFirst("X-Caller"));
        assertNull(server.headers.getFirst("sign"));
    }

    @Test
    public void olderUtilityPostsBody() {
        assertEquals("ok", HttpClientUtilsBAK.sendHttpPost(server.url("/b"), "{\"a\":1}", "application/json"));
        assertEquals("POST", server.method);
        assertEquals("{\"a\":1}", server.body);
        // The content type was given without a charset and arrives with "; charset=UTF-8" added.
        assertEquals("application/json; charset=UTF-8", server.headers.getFirst("Content-Type"));
        assertEquals("ok", HttpClientUtilsBAK.sendHttpPost(server.url("/c"), "{\"a\":2}", "application/json; charset=utf-8"));
        assertEquals("{\"a\":2}", server.body);
        // A blank content type makes no body: nothing is sent and null comes back.
        assertNull(HttpClientUtilsBAK.sendHttpPost(server.url("/blank"), "{\"a\":3}", ""));
        // The uri is still "/c" from the previous call, which shows the blank-type call never
        // reached the server.
        assertEquals("/c", server.uri);
    }
}
