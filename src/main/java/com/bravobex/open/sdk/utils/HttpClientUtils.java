/*
 * Wraps one pooled Apache HttpClient, built once in a static initializer, behind static send
 * methods for GET, HEAD, POST, PUT, DELETE, OPTIONS and PATCH. The send methods build a request
 * object, copy optional headers and an optional per-request RequestConfig onto it, and attach a
 * UTF-8 form or string body where the verb takes one. Each request then goes to one of three
 * private executors: doHttp returns the body as a String, doHttpHeaderMap returns the response
 * headers as a map, and doHttpWithResponse hands back the still-open response. Errors inside the
 * executors are printed and turned into null or an empty map rather than thrown. All calls share
 * the one client and its pool of 20 connections, at most 5 per route.
 */
package com.bravobex.open.sdk.utils;

import com.bravobex.open.sdk.model.CloseableResponse;
import com.bravobex.open.sdk.model.HttpForm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.commons.codec.Charsets;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpecProvider;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.cookie.DefaultCookieSpec;
import org.apache.http.impl.cookie.DefaultCookieSpecProvider;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {
    /**
     * Verb names matching the send method families below; getMethods hands out this very array
     * rather than a copy, so callers must not write into it.
     */
    private final static String[] HTTP_METHOD_ARRAY = new String[]{
            "GET", "HEAD", "POST", "PUT", "DELETE", "OPTIONS", "PATCH"
    };
    private static int socketTimeout = 15000;//设置等待数据超时时间15秒钟
    private static int connectTimeout = 15000;//连接超时
    /**
     * Milliseconds a request waits to lease a connection from the pool; with 5 per route, a sixth
     * concurrent call to the same route waits up to 15 s, then fails and gets the failure return
     * value.
     */
    private static int connectionRequestTimeout = 15000;
    /**
     * Class-level config that only sendHttpPostWithFile falls back to when it is given no custom
     * config.
     */
    private static RequestConfig requestConfig = null;

    /**
     * Pool limits: at most 20 open connections overall and 5 per route, that is per target scheme,
     * host and port when no proxy is used.
     */
    private static int connMgrMaxTotal = 20;
    private static int connMgrMaxPerRoute = 5;

    private static ConnectionKeepAliveStrategy connectionKeepAliveStrategy = null;
    /**
     * The one client every send method goes through; because it is shared across threads, per-call
     * settings travel on each request and not on the client.
     */
    private static CloseableHttpClient httpClient;
    static {
        /*
        Cookie管理
         */
        CookieSpecProvider easySpecProvider = new CookieSpecProvider() {
            // Cookie spec whose validate method is empty, so no cookie the server sets is rejected
            // by validation; it is registered as "easy" and selected in the request config below.
            public DefaultCookieSpec create(HttpContext context) {
                return new DefaultCookieSpec() {
                    @Override
                    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
                    }
                };
            }
        };

        /*
        SSL验证
         */
        SSLContext sslContext = SSLContexts.createDefault();
        // HTTPS uses the JVM default SSL context and the library's default hostname verifier.
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
        // Only http and https have socket factories, which is why each executor rejects any other
        // scheme before calling execute.
        Registry<ConnectionSocketFactory> reg = RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.INSTANCE).register("https", sslsf).build();

        /*
        连接池
         */
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(reg, null, null);
        connectionManager.setDefaultMaxPerRoute(connMgrMaxPerRoute);
        connectionManager.setMaxTotal(connMgrMaxTotal);
        //清理过期连接及空闲超过15秒的连接
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(15, TimeUnit.SECONDS);
        //从连接池取出的连接如果空闲超过10秒，先验证再使用
        connectionManager.setValidateAfterInactivity(10000);


        // Registers both cookie specs under the ids a RequestConfig can name; "default" stays
        // available to callers that pass their own config.
        Registry<CookieSpecProvider> cookieSpecRegistry = RegistryBuilder.<CookieSpecProvider>create().register("default", new DefaultCookieSpecProvider()).register("easy", easySpecProvider).build();
        // These static values are copied into the config once, at class load. The same goes for
        // the pool limits read above.
        RequestConfig defaultRequestConfig = RequestConfig.custom().setCookieSpec("easy").setConnectionRequestTimeout(HttpClientUtils.connectionRequestTimeout).setConnectTimeout(HttpClientUtils.connectTimeout).setSocketTimeout(HttpClientUtils.socketTimeout).build();
        // Connections encode and decode message text as UTF-8.
        ConnectionConfig connectioncfg = ConnectionConfig.custom().setCharset(Charsets.UTF_8).build();
        // Turns on TCP keep-alive probes for pooled sockets and turns off Nagle's algorithm so
        // small requests go out without delay.
        SocketConfig socketConfig = SocketConfig.custom().setSoKeepAlive(true).setTcpNoDelay(true).build();
        HttpClientBuilder builder = HttpClients.custom().setConnectionManager(connectionManager).setDefaultSocketConfig(socketConfig).setDefaultConnectionConfig(connectioncfg).setDefaultCookieSpecRegistry(cookieSpecRegistry).setDefaultRequestConfig(defaultRequestConfig);
        httpClient = builder.build();
    }

    /**
     * Runs the request and returns the live response together with the client, without reading or
     * closing it, so the holder of the CloseableResponse is left to release the connection. Any
     * failure, including a bad scheme, yields a wrapper whose response is null.
     */
    private static CloseableResponse doHttpWithResponse(HttpRequestBase httpRequestBase) {

        try {
            String scheme = httpRequestBase.getURI().getScheme();
            // A URI without a scheme makes getScheme return null and this line throw
            // NullPointerException; that and the IllegalArgumentException below are both caught by
            // the catch here, so callers see the failure return value, not an exception.
            if (!(scheme.equalsIgnoreCase("https")||scheme.equalsIgnoreCase("http"))) {
                throw new IllegalArgumentException("url的scheme错误，必须是http或者https！ ");
            }
            CloseableHttpResponse response = httpClient.execute(httpRequestBase);
            return new CloseableResponse(httpClient, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CloseableResponse(httpClient,null);
    }

    /**
     * Executes the request, reads the whole entity into a String, and closes the response in
     * finally so the connection returns to the pool. The status code is not checked, so an error
     * page body comes back like any other; null means the request or the read failed.
     */
    private static String doHttp(HttpRequestBase httpRequestBase) {
        CloseableHttpResponse response = null;
        String responseContent = null;
        try {
            String scheme = httpRequestBase.getURI().getScheme();
            if (!(scheme.equalsIgnoreCase("https")||scheme.equalsIgnoreCase("http"))) {
                throw new IllegalArgumentException("url的scheme错误，必须是http或者https！ ");
            }
            response = httpClient.execute(httpRequestBase);
            // UTF-8 is only the fallback when the response declares no charset. A response with no
            // entity, such as a 204, makes toString throw, which is caught and gives null.
            responseContent = EntityUtils.toString(response.getEntity(), "UTF-8");
            return responseContent;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseContent;
    }

    /**
     * Same flow as doHttp but keeps only the headers; the array stays usable after the response is
     * closed in finally. Returns null on failure.
     */
    private static Header[] doHttpHeader(HttpRequestBase httpRequestBase) {
        CloseableHttpResponse response = null;
        try {
            String scheme = httpRequestBase.getURI().getScheme();
            if (!(scheme.equalsIgnoreCase("https")||scheme.equalsIgnoreCase("http"))) {
                throw new IllegalArgumentException("url的scheme错误，必须是http或者https！ ");
            }
            response = httpClient.execute(httpRequestBase);
            return response.getAllHeaders();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Flattens headers into a map keyed by the exact header name. When a name repeats, as with
     * several Set-Cookie headers, each later value overwrites the earlier one, so only the last
     * survives. Failure gives an immutable empty map, never null.
     */
    private static Map<String, String> doHttpHeaderMap(HttpRequestBase httpRequestBase) {
        Header[] headers = doHttpHeader(httpRequestBase);
        if (headers == null) {
            return Collections.emptyMap();
        }
        Map<String, String> headerMap = new HashMap<>(headers.length);
        for (Header item : headers) {
            headerMap.put(item.getName(), item.getValue());
        }
        return headerMap;
    }

    public static String[] getMethods() {
        return HTTP_METHOD_ARRAY;
    }

    /* GET */
    public static String sendHttpGet(String url) {
        // The constructor parses the URL string; a malformed URL throws IllegalArgumentException
        // here, outside the executor's catch, so it reaches the caller.
        HttpGet httpGet = new HttpGet(url);
        return doHttp(httpGet);
    }

    /**
     * GET
     */
    public static String sendHttpGet(String url, Map<String, String> headers) {
        return sendHttpGet(url, headers, null);
    }

    /**
     * GET
     */
    public static String sendHttpGet(String url, Map<String, String> headers, RequestConfig requestConfig) {
        HttpGet httpGet = new HttpGet(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                // setHeader replaces any header of the same name, so each key yields exactly one
                // header.
                httpGet.setHeader(key, headers.get(key));
            }
        }
        // A null config leaves the client's defaults in force. A non-null one replaces them whole
        // for this request rather than merging, so a config built without setCookieSpec or
        // timeouts drops the "easy" cookie spec and the 15-second limits.
        httpGet.setConfig(requestConfig);
        return doHttp(httpGet);
    }

    /**
     * HEAD
     */
    public static Map<String, String> sendHttpHead(String url) {
        // HEAD responses have no body, so only headers are returned.
        HttpHead httpHead = new HttpHead(url);
        return doHttpHeaderMap(httpHead);
    }

    /**
     * HEAD
     */
    public static Map<String, String> sendHttpHead(String url, Map<String, String> headers) {
        return sendHttpHead(url, headers, null);
    }

    /**
     * HEAD
     */
    public static Map<String, String> sendHttpHead(String url, Map<String, String> headers, RequestConfig requestConfig) {
        HttpHead httpHead = new HttpHead(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpHead.setHeader(key, headers.get(key));
            }
        }
        httpHead.setConfig(requestConfig);
        return doHttpHeaderMap(httpHead);
    }

    /* POST */

    public static String sendHttpPost(String url, String body) {
        HttpPost httpPost = new HttpPost(url);
        try {
            // A null body makes StringEntity throw; the exception is printed and the POST is still
            // sent, with no body.
            StringEntity stringEntity = new StringEntity(body, "UTF-8");
            // Labels the entity as form data without checking the body; a string such as "a=1&b=2"
            // must already be encoded by the caller and is sent as is.
            stringEntity.setContentType("application/x-www-form-urlencoded");
            httpPost.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPost);
    }

    public static String sendHttpPost(String url, Map<String, String> body) {
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // body must not be null: keySet runs outside the try, so a null map throws
        // NullPointerException to the caller before any request is made.
        for (String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, body.get(key)));
        }
        try {
            // Pairs are percent-encoded in map iteration order; for example {"a": "1 2", "b":
            // "x&y"} becomes a=1+2&b=x%26y with a form Content-Type carrying charset UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPost);
    }

    /**
     * POST
     */
    public static String sendHttpPost(String url, Map<String, String> body, Map<String, String> headers) {
        return sendHttpPost(url, body, headers, null);
    }

    /**
     * POST
     */
    public static String sendHttpPost(String url, Map<String, String> body, Map<String, String> headers, RequestConfig requestConfig) {
        HttpPost httpPost = new HttpPost(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpPost.setHeader(key, headers.get(key));
            }
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, body.get(key)));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpPost.setConfig(requestConfig);
        return doHttp(httpPost);
    }

    /* POST 各种Body参数*/
    public static String sendHttpPost(String url, String body, String contentType) {
        HttpPost httpPost = new HttpPost(url);
        try {
            // contentType may carry parameters, such as "application/json; charset=utf-8"; the
            // body is always sent as UTF-8. A blank or unparsable value sends nothing and gives null.
            StringEntity stringEntity = new StringEntity(body, ContentType.parse(contentType).withCharset("UTF-8"));
            httpPost.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return doHttp(httpPost);
    }

    public static String sendHttpPost(String url, String body, String contentType, Map<String, String> headers) {
        return sendHttpPost(url, body, contentType, headers, null);
    }

    public static String sendHttpPost(String url, String body, String contentType, Map<String, String> headers, RequestConfig requestConfig) {
        HttpPost httpPost = new HttpPost(url);
        try {
            // An explicit Content-Type header here takes precedence over the entity's content type.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    httpPost.setHeader(key, headers.get(key));
                }
            }
            StringEntity stringEntity = new StringEntity(body, ContentType.parse(contentType).withCharset("UTF-8"));
            httpPost.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        httpPost.setConfig(requestConfig);
        return doHttp(httpPost);
    }

    /**
     * The one public method that returns the live response; the form supplies the URL, entity and
     * headers, and requestConfigCustom may be null.
     */
    public static CloseableResponse sendHttpPost(HttpForm httpForm,RequestConfig requestConfigCustom) {
        return sendHttpPostWithFile(httpForm.getUrl(), httpForm.toHttpEntity(),httpForm.getHeaders(),requestConfigCustom);
    }

    private static CloseableResponse sendHttpPostWithFile(String url, HttpEntity httpEntity, Map<String, String> headers,RequestConfig requestConfigCustom) {
        HttpPost httpPost = new HttpPost(url);
        // With no custom config, the class-level requestConfig field is set on the request
        // instead.
        if (requestConfigCustom == null) {
            httpPost.setConfig(requestConfig);
        }else{
            httpPost.setConfig(requestConfigCustom);
        }
        httpPost.setEntity(httpEntity);
        if (headers != null) {
            // addHeader appends instead of replacing, but since the request is new and map keys
            // are distinct, each entry still ends up as one header.
            for (Iterator<Map.Entry<String, String>> headerIt = headers.entrySet().iterator(); headerIt.hasNext(); ) {
                Map.Entry<String, String> entry = headerIt.next();
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return doHttpWithResponse(httpPost);
    }

    /* PUT */
    /**
     * @param body 只支持X-WWW-FORM-URLENCODED模式传参
     */
    public static String sendHttpPut(String url, String body) {
        HttpPut httpPut = new HttpPut(url);
        try {
            // Same handling as the POST string variant: a null body is printed and the PUT goes
            // out empty, labelled as form data.
            StringEntity stringEntity = new StringEntity(body, "UTF-8");
            stringEntity.setContentType("application/x-www-form-urlencoded");
            httpPut.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPut);
    }

    public static String sendHttpPut(String url, Map<String, String> body) {
        HttpPut httpPut = new HttpPut(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // As with POST, a null map throws before any request is built.
        for (String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, body.get(key)));
        }
        try {
            httpPut.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPut);
    }

    /**
     * PUT
     */
    public static String sendHttpPut(String url, Map<String, String> body, Map<String, String> headers) {
        return sendHttpPut(url, body, headers, null);
    }

    /**
     * PUT
     */
    public static String sendHttpPut(String url, Map<String, String> body, Map<String, String> headers, RequestConfig requestConfigCustom) {
        HttpPut httpPut = new HttpPut(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpPut.setHeader(key, headers.get(key));
            }
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, body.get(key)));
        }
        try {
            httpPut.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config follows the same rule as in the GET variant: null keeps the client defaults,
        // anything else replaces them whole.
        httpPut.setConfig(requestConfigCustom);
        return doHttp(httpPut);
    }

    /* PUT 各种Body参数*/
    public static String sendHttpPut(String url, String body, String contentType) {
        HttpPut httpPut = new HttpPut(url);
        try {
            // For example, contentType "text/plain" gives an entity typed text/plain;
            // charset=UTF-8, and a JSON string with "application/json" is encoded as UTF-8 bytes.
            StringEntity stringEntity = new StringEntity(body, ContentType.parse(contentType).withCharset("UTF-8"));
            httpPut.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return doHttp(httpPut);
    }

    public static String sendHttpPut(String url, String body, String contentType, Map<String, String> headers) {
        return sendHttpPut(url, body, contentType, headers, null);
    }

    public static String sendHttpPut(String url, String body, String contentType, Map<String, String> headers, RequestConfig requestConfigCustom) {
        HttpPut httpPut = new HttpPut(url);
        try {
            // Headers go on before contentType is parsed, but a parse failure still returns null
            // before execution, so they are never sent.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    httpPut.setHeader(key, headers.get(key));
                }
            }
            StringEntity stringEntity = new StringEntity(body, ContentType.parse(contentType).withCharset("UTF-8"));
            httpPut.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        httpPut.setConfig(requestConfigCustom);
        return doHttp(httpPut);
    }

    /*
    DELETE
     */

    public static String sendHttpDelete(String url) {
        // DELETE here carries no body; only the URL, headers and config reach the server.
        HttpDelete httpDelete = new HttpDelete(url);
        return doHttp(httpDelete);
    }

    /**
     * DELETE
     */
    public static String sendHttpDelete(String url, Map<String, String> headers) {
        return sendHttpDelete(url, headers, null);
    }

    /**
     * DELETE
     */
    public static String sendHttpDelete(String url, Map<String, String> headers, RequestConfig requestConfigCustom) {
        HttpDelete httpDelete = new HttpDelete(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpDelete.setHeader(key, headers.get(key));
            }
        }
        httpDelete.setConfig(requestConfigCustom);
        return doHttp(httpDelete);
    }

    /*
    OPTIONS
     */

    public static Map<String, String> sendHttpOptions(String url) {
        // Only response headers come back; the allowed verbs, when the server lists them, arrive
        // under the Allow key as one comma-separated value.
        HttpOptions httpOptions = new HttpOptions(url);
        return doHttpHeaderMap(httpOptions);
    }

    /**
     * OPTIONS
     * <p>
     * Get allowed HTTP Methods
     */
    public static Map<String, String> sendHttpOptions(String url, Map<String, String> headers) {
        return sendHttpOptions(url, headers, null);
    }

    /**
     * OPTIONS
     * <p>
     * Get allowed HTTP Methods
     */

    public static Map<String, String> sendHttpOptions(String url, Map<String, String> headers, RequestConfig requestConfigCustom) {
        HttpOptions httpOptions = new HttpOptions(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpOptions.setHeader(key, headers.get(key));
            }
        }
        httpOptions.setConfig(requestConfigCustom);
        return doHttpHeaderMap(httpOptions);
    }

    /* PATCH */

    /*
    PATCH without header body type should be X-WWW-FORM-URLENCODED
     */
    public static String sendHttpPatch(String url, String body) {
        HttpPatch httpPatch = new HttpPatch(url);
        //默认使用"application/x-www-form-urlencoded"
        try {
            // Labelled as form data by default; a null body is printed and the PATCH is sent
            // empty.
            StringEntity stringEntity = new StringEntity(body, "UTF-8");
            stringEntity.setContentType("application/x-www-form-urlencoded");
            httpPatch.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPatch);
    }

    public static String sendHttpPatch(String url, Map<String, String> body) {
        HttpPatch httpPatch = new HttpPatch(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // A null map throws NullPointerException here, before the request is executed.
        for (String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, body.get(key)));
        }
        try {
            httpPatch.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPatch);
    }

    /**
     * PATCH
     */

    public static String sendHttpPatch(String url, Map<String, String> body, Map<String, String> headers) {
        return sendHttpPatch(url, body, headers, null);
    }

    /**
     * PATCH
     */

    public static String sendHttpPatch(String url, Map<String, String> body, Map<String, String> headers, RequestConfig requestConfigCustom) {
        HttpPatch httpPatch = new HttpPatch(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                httpPatch.setHeader(key, headers.get(key));
            }
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, body.get(key)));
        }
        try {
            httpPatch.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null keeps the client's default config; a custom config replaces it whole for this
        // PATCH.
        httpPatch.setConfig(requestConfigCustom);
        return doHttp(httpPatch);
    }

    /* PATCH 各种Body参数*/
    public static String sendHttpPatch(String url, String body, String contentType) {
        HttpPatch httpPatch = new HttpPatch(url);
        try {
            // A blank or unparsable contentType makes this line throw, and the method returns null
            // without sending anything.
            StringEntity stringEntity = new StringEntity(body, ContentType.parse(contentType).withCharset("UTF-8"));
            httpPatch.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return doHttp(httpPatch);
    }

    public static String sendHttpPatch(String url, String body, String contentType, Map<String, String> headers) {
        return sendHttpPatch(url, body, contentType, headers, null);
    }

    public static String sendHttpPatch(String url, String body, String contentType, Map<String, String> headers, RequestConfig requestConfigCustom) {
        HttpPatch httpPatch = new HttpPatch(url);
        try {
            // As in the POST and PUT variants, headers are set inside the try, so a contentType
            // failure discards them along with the request.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    httpPatch.setHeader(key, headers.get(key));
                }
            }
            StringEntity stringEntity = new StringEntity(body, ContentType.parse(contentType).withCharset("UTF-8"));
            httpPatch.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        httpPatch.setConfig(requestConfigCustom);
        return doHttp(httpPatch);
    }

}
