/*
 * Sends HTTP requests through Apache HttpClient for GET, HEAD, POST, PUT, DELETE, OPTIONS and
 * PATCH, and returns the reply as a body string, a header map, or a response that is still open.
 * Each public send method, directly or through a helper, builds a request object, copies any
 * caller headers and optional per-request config onto it, and hands it to one of three private
 * executors. doHttp reads the body, doHttpHeader reads only headers, and doHttpWithResponse
 * returns the live response. The executors build a new client on every call, but all of them share
 * one pooled connection manager and one default timeout config, both set up when the class loads.
 * Exceptions inside the executors are printed and become a null or empty result. A malformed URL
 * string or a null map body throws to the caller before any executor runs.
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
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * http请求工具类
 */

public class HttpClientUtilsBAK {

    /**
     * Only getMethods reads this array and the send methods below never consult it, so adding a
     * name here does not add a new request type.
     */
    private static final String[] HTTP_METHOD_ARRAY = {"GET","HEAD","POST","PUT","DELETE","OPTIONS","PATCH"};

    /**
	 * 套接字超时时间
	 */
    private static int socketTimeout = 15000;
    /**
     * 链接超时时间
     */
    private static int connectTimeout = 15000;
    /**
     * 从连接池获取连接的超时时间
     */
    private static int connectionRequestTimeout = 15000;
    /**
     * 请求配置（超时配置）
     */
    private static RequestConfig requestConfig = null;
    /**
     * 连接池中的最大连接数
     */
    private static int connMgrMaxTotal = 20;
    /**
     * 每个路由的最大连接数
     */
    private static int connMgrMaxPerRoute = 10;
    /**
     * 连接池
     */
    private static PoolingHttpClientConnectionManager connMgr = null;
    /**
     * 连接保持策略
     */
    private static ConnectionKeepAliveStrategy connectionKeepAliveStrategy = null;
    /**
     * 初始化加载
     * 
     */
    static {
        // Built once when the class loads from the three 15000 ms fields above. The executors
        // apply it to any request that has no config of its own, which also covers a caller
        // passing null as requestConfig.
        requestConfig = RequestConfig.custom().setSocketTimeout(socketTimeout).setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectionRequestTimeout)
                .build();
        // Every client the executors build draws from this one pool. Across all threads, at most
        // 20 pooled connections are open and at most 10 go to one route (target host and port). A
        // request that waits more than 15000 ms for a free connection fails inside execute, and
        // the executor's catch turns that into a null result.
        connMgr = new PoolingHttpClientConnectionManager();
        // 每个路由的最大连接数
        connMgr.setDefaultMaxPerRoute(connMgrMaxPerRoute);
        // 连接池中的最大连接数
        connMgr.setMaxTotal(connMgrMaxTotal);
        // 关闭失效的连接
        connMgr.closeExpiredConnections();
        // 关闭空闲超过15秒的连接
        connMgr.closeIdleConnections(15 , TimeUnit.SECONDS);
        // 在从连接池获取连接时，连接不活跃多长时间后需要进行一次验证
        connMgr.setValidateAfterInactivity(10000);
    }

    /**
     * 返回保持连接的response
     * 
     * @param httpRequestBase 基础httpRequest
     * @return 网络响应
     */
    private static CloseableResponse doHttpWithResponse(HttpRequestBase httpRequestBase) {
        CloseableHttpClient httpClient = null;
        try{
            // 是否为https请求
            String scheme = httpRequestBase.getURI().getScheme();
            if (scheme.equalsIgnoreCase("https")) {
                // https请求
                DefaultHostnameVerifier defaultHostnameVerifier= new DefaultHostnameVerifier(null);
                // Each call builds its own client, but connections come from the shared connMgr,
                // so they are reused across calls. connectionKeepAliveStrategy is null, and when
                // given null the builder uses its default strategy, which follows a server's
                // Keep-Alive timeout header.
                httpClient = HttpClients.custom().setSSLHostnameVerifier(defaultHostnameVerifier)
                    .setConnectionManager(connMgr).setKeepAliveStrategy(connectionKeepAliveStrategy).build();
            } else if (scheme.equalsIgnoreCase("http")) {
                // http请求
                httpClient = HttpClients.custom().setConnectionManager(connMgr)
                    .setKeepAliveStrategy(connectionKeepAliveStrategy).build();
            } else {
                // Thrown inside the try, so it never reaches the caller: the catch prints it and
                // the method returns a holder with both slots null.
                throw new IllegalArgumentException("url的scheme错误，必须是http或者https！ ");
            }
            // The default is filled in only when nothing is set, so a config already attached by a
            // caller or by sendHttpPostWithFile is kept.
            if(httpRequestBase.getConfig() == null) {
                httpRequestBase.setConfig(requestConfig);
            }
            // Unlike doHttp, this response stays open and holds its pooled connection until
            // whoever receives the holder closes it.
            CloseableHttpResponse response = httpClient.execute(httpRequestBase);
            return new CloseableResponse(httpClient , response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CloseableResponse(httpClient , null);
    }

    /**
     * 通用http请求
     * 
     * @param httpRequestBase httpRequest
     */
    private static String doHttp(HttpRequestBase httpRequestBase) {
        // Reads the whole body as text and frees the connection before returning. Null means the
        // request failed, the URL had no http or https scheme, the reply had no entity (for
        // example a 204), or reading the body threw.
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        String responseContent = null;
        try {
            // 是否为https请求
            String scheme = httpRequestBase.getURI().getScheme();
            // Same scheme rule as doHttpWithResponse: case is ignored, and any other scheme or a
            // missing scheme ends in the catch, so the method returns null.
            if (scheme.equalsIgnoreCase("https")) {
                // https请求
                DefaultHostnameVerifier defaultHostnameVerifier= new DefaultHostnameVerifier(null);
                httpClient = HttpClients.custom().setSSLHostnameVerifier(defaultHostnameVerifier)
                    .setConnectionManager(connMgr).setKeepAliveStrategy(connectionKeepAliveStrategy).build();
            } else if (scheme.equalsIgnoreCase("http")) {
                // http请求
                httpClient = HttpClients.custom().setConnectionManager(connMgr)
                    .setKeepAliveStrategy(connectionKeepAliveStrategy).build();
            } else {
                throw new IllegalArgumentException("url的scheme错误，必须是http或者https！ ");
            }
            if(httpRequestBase.getConfig() == null) {
                httpRequestBase.setConfig(requestConfig);
            }
            // A non-2xx status is not treated as an error, so the body of a 404 or 500 reply comes
            // back like any other. UTF-8 on the next line is only a fallback: EntityUtils uses the
            // charset named in the reply's Content-Type when there is one, e.g. GBK for
            // "text/html; charset=GBK".
            response = httpClient.execute(httpRequestBase);
            // 返回请求内容
            responseContent = EntityUtils.toString(response.getEntity() ,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // 释放资源
                if (response != null) {
                    // This runs in finally, so the pool slot is freed even when reading the body
                    // threw. After a full read the connection goes back to connMgr; otherwise it
                    // is shut down.
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseContent;
    }

    /**
     * 仅获取头
     *
     * @param httpRequestBase httpRequest
     */
    private static Header[] doHttpHeader(HttpRequestBase httpRequestBase) {
        // Runs the same execution steps as doHttp but never reads a body, so any body is discarded
        // when the response is closed. Null means the request failed or the scheme was rejected.
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        try {
            // 是否为https请求
            String scheme = httpRequestBase.getURI().getScheme();
            if (scheme.equalsIgnoreCase("https")) {
                // https请求
                DefaultHostnameVerifier defaultHostnameVerifier= new DefaultHostnameVerifier(null);
                httpClient = HttpClients.custom().setSSLHostnameVerifier(defaultHostnameVerifier)
                        .setConnectionManager(connMgr).setKeepAliveStrategy(connectionKeepAliveStrategy).build();
            } else if (scheme.equalsIgnoreCase("http")) {
                // http请求
                httpClient = HttpClients.custom().setConnectionManager(connMgr)
                        .setKeepAliveStrategy(connectionKeepAliveStrategy).build();
            } else {
                throw new IllegalArgumentException("url的scheme错误，必须是http或者https！ ");
            }
            if(httpRequestBase.getConfig() == null) {
                httpRequestBase.setConfig(requestConfig);
            }
            // The header array is taken before finally closes the response, and headers are
            // already in memory, so the returned array stays usable after the connection is
            // released.
            response = httpClient.execute(httpRequestBase);
            // 返回请求的头内容
            return response.getAllHeaders();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // 释放资源
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the try threw, because on success the try returns the headers itself.
        return null;
    }

    /**
     * 仅获取头
     *
     * @param httpRequestBase httpRequest
     */
    private static Map<String, String> doHttpHeaderMap(HttpRequestBase httpRequestBase) {
        // Used by HEAD and OPTIONS. A failed request yields Collections.emptyMap, which is
        // immutable, so callers that add to the result get UnsupportedOperationException in that
        // case.
        Header[] headers = doHttpHeader(httpRequestBase);
        if (headers == null) {
            return Collections.emptyMap();
        }
        // Sized to the header count. HashMap keys are case-sensitive, so "Content-Type" and
        // "content-type" would become separate entries.
        Map<String,String> headerMap = new HashMap<>(headers.length);
        for (Header item : headers) {
            // put overwrites, so only the last value of a repeated name is kept: Set-Cookie "a=1"
            // followed by Set-Cookie "b=2" leaves just "b=2" in the map.
            headerMap.put(item.getName() ,item.getValue());
        }
        return headerMap;
    }


    /**
     * Returns the array held in the static field itself, listing the seven names in the order GET,
     * HEAD, POST, PUT, DELETE, OPTIONS, PATCH.
     */
    public static String[] getMethods() {
        return HTTP_METHOD_ARRAY;
    }

    
    // ===========================================================Get===========================================================
    /**
     * 发送Get请求
     * 
     * @param url 请求实际路径（可带请求url拼接参数）
     */
    public static String sendHttpGet(String url) {
        // HttpGet(String) parses the URL with URI.create. A malformed URL, such as one containing
        // a raw space, throws IllegalArgumentException here, outside doHttp's catch, so it reaches
        // the caller.
        HttpGet httpGet = new HttpGet(url);
        return doHttp(httpGet);
    }

    /**
     * 发送Get请求
     * 
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     */
    public static String sendHttpGet(String url ,Map<String,String> headers) {
        // A null config lets doHttp apply the shared 15000 ms defaults.
        return sendHttpGet(url, headers, null);
    }

    /**
     * 发送Get请求
     * 
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpGet(String url ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpGet httpGet = new HttpGet(url);
        // A null headers map is allowed and sends no extra headers. setHeader replaces any earlier
        // header of the same name on this request.
        if(headers != null) {
            for(String key : headers.keySet()) {
                httpGet.setHeader(key ,headers.get(key));
            }
        }
        // Here requestConfig is the parameter, which hides the static field of the same name. A
        // null argument leaves the request without config, and doHttp then applies the static
        // default.
        httpGet.setConfig(requestConfig);
        return doHttp(httpGet);
    }

    // ===========================================================Head===========================================================

    /**
     * 发送Head请求
     *
     * @param url 实际请求路径
     */
    public static Map<String, String> sendHttpHead(String url) {
        // HEAD brings back only headers, and a failure shows up as an empty map rather than null.
        HttpHead httpHead = new HttpHead(url);
        return doHttpHeaderMap(httpHead);
    }

    /**
     * 发送Head请求
     *
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     */
    public static Map<String, String> sendHttpHead(String url , Map<String, String> headers) {
        return sendHttpHead(url, headers, null);
    }

    /**
     * 发送Head请求
     *
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     * @param requestConfig 请求配置
     */
    public static Map<String, String> sendHttpHead(String url , Map<String, String> headers , RequestConfig requestConfig) {
        HttpHead httpHead = new HttpHead(url);
        if(headers != null) {
            for(String key : headers.keySet()) {
                httpHead.setHeader(key , headers.get(key));
            }
        }
        // As in the GET overload, a null config falls back to the shared default inside
        // doHttpHeader.
        httpHead.setConfig(requestConfig);
        return doHttpHeaderMap(httpHead);
    }

    // ===========================================================Post===========================================================
    /**
     * 发送Post请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     */
    public static String sendHttpPost(String url ,String body) {
        HttpPost httpPost = new HttpPost(url);
        try {
            // A null body makes StringEntity throw IllegalArgumentException. The catch only prints
            // it, so the POST is still sent, with no body.
            StringEntity stringEntity = new StringEntity(body ,"UTF-8");
            // Replaces the text/plain type that StringEntity set, so the header reads exactly
            // application/x-www-form-urlencoded with no charset, while the bytes stay UTF-8.
            // Nothing here escapes the text, so it must already be encoded, e.g. "a=1&b=x%20y".
            stringEntity.setContentType("application/x-www-form-urlencoded");
            httpPost.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPost);
    }

    /**
     * 发送Post请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     */
    public static String sendHttpPost(String url ,Map<String,String> body) {
        // Its keySet call is outside the try, so a null body map throws NullPointerException to
        // the caller. An empty map sends an empty form.
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for(String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key ,body.get(key)));
        }
        try {
            // UrlEncodedFormEntity encodes names and values in UTF-8 and joins them with '&', in
            // the map's iteration order: {"q":"a b","n":"1"} becomes "q=a+b&n=1" or "n=1&q=a+b".
            // It also sets the type to application/x-www-form-urlencoded; charset=UTF-8. The try
            // is there because the String-charset constructor declares
            // UnsupportedEncodingException.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs ,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPost);
    }

    /**
     * 发送Post请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     * @param headers key-value形式的header参数
     */
    public static String sendHttpPost(String url ,Map<String,String> body ,Map<String,String> headers) {
        return sendHttpPost(url, body, headers, null);
    }

    /**
     * 发送Post请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     * @param headers key-value形式的header参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpPost(String url ,Map<String,String> body ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpPost httpPost = new HttpPost(url);
        // Headers are set before the entity, but a Content-Type given here still wins, because
        // HttpClient adds the entity's content type only when the request has no Content-Type
        // header yet.
        if(headers != null) {
            for(String key : headers.keySet()) {
                httpPost.setHeader(key ,headers.get(key));
            }
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for(String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key ,body.get(key)));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs ,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The requestConfig parameter hides the static field; passing null leaves doHttp to apply
        // the default.
        httpPost.setConfig(requestConfig);
        return doHttp(httpPost);
    }

    /**
     * 发送Post请求
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     */
    public static String sendHttpPost(String url ,String body ,String contentType) {
        HttpPost httpPost = new HttpPost(url);
        try {
            // contentType may carry parameters, such as "application/json; charset=utf-8". A blank
            // or unparsable value sends nothing and gives null. The charset is always UTF-8.
            StringEntity stringEntity = new StringEntity(body ,ContentType.parse(contentType).withCharset("UTF-8"));
            httpPost.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here means the request is never sent, unlike the text-body overloads
            // without contentType, which still send a request with no body. A null body also ends
            // here, since StringEntity rejects it.
            return null;
        }
        return doHttp(httpPost);
    }

    /**
     * 发送Post请求
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     * @param headers key-value形式的header参数
     */
    public static String sendHttpPost(String url ,String body ,String contentType ,Map<String,String> headers) {
        return sendHttpPost(url, body, contentType, headers, null);
    }

    /**
     * 发送Post请求
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     * @param headers key-value形式的header参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpPost(String url ,String body ,String contentType ,Map<String,String> headers ,RequestConfig requestConfig) {
        // In this overload the header loop sits inside the try, so anything that goes wrong while
        // building the request returns null before sending.
        HttpPost httpPost = new HttpPost(url);
        try {
            if(headers != null) {
                for(String key : headers.keySet()) {
                    httpPost.setHeader(key ,headers.get(key));
                }
            }
            // The entity's type, e.g. "application/json; charset=UTF-8", is sent only if headers
            // has no Content-Type. If headers does set one, that header goes out instead, while
            // the body bytes stay UTF-8.
            StringEntity stringEntity = new StringEntity(body ,ContentType.parse(contentType).withCharset("UTF-8"));
            httpPost.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Parameter, not the static field; null falls back to the default inside doHttp.
        httpPost.setConfig(requestConfig);
        return doHttp(httpPost);
    }

    /**
     * 发送Post-MultiPart-form-data请求,文件请求
     *
     * @param httpForm httpForm参数
     * @param requestConfigCustom 自定义RequestConfig，可以为null
     */
    public static CloseableResponse sendHttpPost(HttpForm httpForm , RequestConfig requestConfigCustom) {
        // The entity comes from HttpForm.toHttpEntity. A null httpForm throws NullPointerException
        // here, before any request is built. The returned holder carries an unread, open response,
        // so reading it and freeing its connection are left to whoever receives it.
        return sendHttpPostWithFile(httpForm.getUrl(), httpForm.toHttpEntity(), httpForm.getHeaders(), requestConfigCustom);
    }

    /**
     * Post的附件请求，返回response和httpClient
     *
     * @param url 请求路径
     * @param httpEntity 实体参数
     * @param headers 请求头参数
     * @param requestConfigCustom 自定义RequestConfig，可以为null
     */
    private static CloseableResponse sendHttpPostWithFile(String url, HttpEntity httpEntity, Map<String,String> headers
            ,RequestConfig requestConfigCustom) {
        HttpPost httpPost = new HttpPost(url);
        // The config is chosen here, so doHttpWithResponse never needs its own null fallback on
        // this path.
        if(requestConfigCustom == null){
            httpPost.setConfig(requestConfig);
        }else{
            httpPost.setConfig(requestConfigCustom);
        }
        httpPost.setEntity(httpEntity);
        if(headers != null){
            for (Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, String> entry = it.next();
                // addHeader appends instead of replacing as setHeader does elsewhere. No headers
                // are set on httpPost before this loop, so the outcome is the same here.
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return doHttpWithResponse(httpPost);
    }

    // ===========================================================Put===========================================================
    /**
     * 发送Put请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     */
    public static String sendHttpPut(String url ,String body) {
        HttpPut httpPut = new HttpPut(url);
        try {
            // Same as the POST text overload: a null body is only printed, and a PUT with no body
            // still goes out.
            StringEntity stringEntity = new StringEntity(body ,"UTF-8");
            stringEntity.setContentType("application/x-www-form-urlencoded");
            httpPut.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPut);
    }

    /**
     * 发送Put请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     */
    public static String sendHttpPut(String url ,Map<String,String> body) {
        HttpPut httpPut = new HttpPut(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // A null body map throws NullPointerException to the caller, since this loop is outside
        // the try.
        for(String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key ,body.get(key)));
        }
        try {
            // Encoded as in the POST form overload, with pairs in the map's iteration order and
            // the type application/x-www-form-urlencoded; charset=UTF-8.
            httpPut.setEntity(new UrlEncodedFormEntity(nameValuePairs ,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPut);
    }

    /**
     * 发送Put请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     * @param headers key-value形式的header参数
     */
    public static String sendHttpPut(String url ,Map<String,String> body ,Map<String,String> headers) {
        return sendHttpPut(url, body, headers, null);
    }

    /**
     * 发送Put请求,默认Content-Type为application/x-www-form-urlencoded
     * 
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     * @param headers key-value形式的header参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpPut(String url ,Map<String,String> body ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpPut httpPut = new HttpPut(url);
        if(headers != null) {
            for(String key : headers.keySet()) {
                // setHeader keeps one value per name on the request. A Content-Type here replaces
                // the form type that the entity would add.
                httpPut.setHeader(key ,headers.get(key));
            }
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for(String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key ,body.get(key)));
        }
        try {
            httpPut.setEntity(new UrlEncodedFormEntity(nameValuePairs ,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The requestConfig parameter hides the static field; null lets doHttp use the shared
        // default.
        httpPut.setConfig(requestConfig);
        return doHttp(httpPut);
    }

    /**
     * 发送Put请求
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     */
    public static String sendHttpPut(String url ,String body ,String contentType) {
        HttpPut httpPut = new HttpPut(url);
        try {
            // As for POST, a blank or unparsable contentType sends nothing and gives null.
            StringEntity stringEntity = new StringEntity(body ,ContentType.parse(contentType).withCharset("UTF-8"));
            httpPut.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            // Null here means no PUT was sent at all, as opposed to the null doHttp returns after
            // a failed send.
            return null;
        }
        return doHttp(httpPut);
    }

    /**
     * 发送Put请求
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     * @param headers key-value形式的header参数
     */
    public static String sendHttpPut(String url ,String body ,String contentType ,Map<String,String> headers) {
        return sendHttpPut(url, body, contentType, headers, null);
    }

    /**
     * 发送Put请求
     * 
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     * @param headers key-value形式的header参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpPut(String url ,String body ,String contentType ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpPut httpPut = new HttpPut(url);
        try {
            if(headers != null) {
                for(String key : headers.keySet()) {
                    httpPut.setHeader(key ,headers.get(key));
                }
            }
            // Passing a Content-Type in headers overrides the type derived from contentType,
            // because the entity's type is added only when none is present.
            StringEntity stringEntity = new StringEntity(body ,ContentType.parse(contentType).withCharset("UTF-8"));
            httpPut.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Parameter shadows the static field; null means the 15000 ms defaults.
        httpPut.setConfig(requestConfig);
        return doHttp(httpPut);
    }

    // ===========================================================Delete===========================================================
    /**
     * 发送Delete请求
     * 
     * @param url 请求实际路径
     */
    public static String sendHttpDelete(String url) {
        // A malformed URL throws IllegalArgumentException from the constructor to the caller, as
        // in sendHttpGet.
        HttpDelete httpDelete = new HttpDelete(url);
        return doHttp(httpDelete);
    }

    /**
     * 发送Delete请求
     * 
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     */
    public static String sendHttpDelete(String url ,Map<String,String> headers) {
        return sendHttpDelete(url, headers, null);
    }

    /**
     * 发送Delete请求
     * 
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpDelete(String url ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpDelete httpDelete = new HttpDelete(url);
        if(headers != null) {
            for(String key : headers.keySet()) {
                httpDelete.setHeader(key ,headers.get(key));
            }
        }
        // Null config falls back inside doHttp; no body is attached to the DELETE.
        httpDelete.setConfig(requestConfig);
        return doHttp(httpDelete);
    }

    // ===========================================================Options===========================================================
    /**
     * 发送Options请求
     *
     * @param url 请求实际路径
     */
    public static Map<String,String> sendHttpOptions(String url) {
        // Only the reply headers are returned, such as Allow listing the methods the server
        // accepts; any body is dropped unread.
        HttpOptions httpOptions = new HttpOptions(url);
        return doHttpHeaderMap(httpOptions);
    }

    /**
     * 发送Options请求
     *
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     */
    public static Map<String,String> sendHttpOptions(String url ,Map<String,String> headers) {
        return sendHttpOptions(url, headers, null);
    }

    /**
     * 发送Options请求
     *
     * @param url 请求实际路径（可带请求url拼接参数）
     * @param headers 请求头参数
     * @param requestConfig 请求配置
     */
    public static Map<String,String> sendHttpOptions(String url ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpOptions httpOptions = new HttpOptions(url);
        if(headers != null) {
            for(String key : headers.keySet()) {
                httpOptions.setHeader(key ,headers.get(key));
            }
        }
        // The requestConfig parameter hides the static field; null falls back inside doHttpHeader.
        httpOptions.setConfig(requestConfig);
        return doHttpHeaderMap(httpOptions);
    }

    // ===========================================================Patch===========================================================
    /**
     * 发送Patch请求,默认Content-Type为application/x-www-form-urlencoded
     *
     * @param url 请求实际路径
     * @param body 请求body文本
     */
    public static String sendHttpPatch(String url ,String body) {
        HttpPatch httpPatch = new HttpPatch(url);
        try {
            // A null body is printed and the PATCH is still sent without a body, matching the POST
            // and PUT text overloads.
            StringEntity stringEntity = new StringEntity(body ,"UTF-8");
            stringEntity.setContentType("application/x-www-form-urlencoded");
            httpPatch.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPatch);
    }

    /**
     * 发送Patch请求,默认Content-Type为application/x-www-form-urlencoded
     *
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     */
    public static String sendHttpPatch(String url ,Map<String,String> body) {
        HttpPatch httpPatch = new HttpPatch(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The body map must be non-null; this loop is outside the try and a null map throws
        // NullPointerException.
        for(String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key ,body.get(key)));
        }
        try {
            // Form encoding in UTF-8 with the type application/x-www-form-urlencoded;
            // charset=UTF-8, as for POST and PUT.
            httpPatch.setEntity(new UrlEncodedFormEntity(nameValuePairs ,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doHttp(httpPatch);
    }

    /**
     * 发送Patch请求,默认Content-Type为application/x-www-form-urlencoded
     *
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     * @param headers key-value形式的header参数
     */
    public static String sendHttpPatch(String url ,Map<String,String> body ,Map<String,String> headers) {
        return sendHttpPatch(url, body, headers, null);
    }

    /**
     * 发送Patch请求,默认Content-Type为application/x-www-form-urlencoded
     *
     * @param url 请求实际路径
     * @param body key-value形式的body参数
     * @param headers key-value形式的header参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpPatch(String url ,Map<String,String> body ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpPatch httpPatch = new HttpPatch(url);
        if(headers != null) {
            for(String key : headers.keySet()) {
                httpPatch.setHeader(key ,headers.get(key));
            }
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for(String key : body.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key ,body.get(key)));
        }
        try {
            httpPatch.setEntity(new UrlEncodedFormEntity(nameValuePairs ,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpPatch.setConfig(requestConfig);
        return doHttp(httpPatch);
    }

    /**
     * 发送Patch请求
     *
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     */
    public static String sendHttpPatch(String url ,String body ,String contentType) {
        HttpPatch httpPatch = new HttpPatch(url);
        try {
            // As for POST, a blank or unparsable contentType sends nothing and gives null.
            StringEntity stringEntity = new StringEntity(body ,ContentType.parse(contentType).withCharset("UTF-8"));
            httpPatch.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            // No PATCH is sent when the entity can't be built, for example when contentType is
            // null or body is null.
            return null;
        }
        return doHttp(httpPatch);
    }

    /**
     * 发送Patch请求
     *
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     * @param headers key-value形式的header参数
     */
    public static String sendHttpPatch(String url ,String body ,String contentType ,Map<String,String> headers) {
        return sendHttpPatch(url, body, contentType, headers, null);
    }

    /**
     * 发送Patch请求
     *
     * @param url 请求实际路径
     * @param body 请求body文本
     * @param contentType content-type form形式传递body为application/x-www-form-urlencoded，json原文传递为application/json，原始xml请求为text/xml
     * @param headers key-value形式的header参数
     * @param requestConfig 请求配置
     */
    public static String sendHttpPatch(String url ,String body ,String contentType ,Map<String,String> headers ,RequestConfig requestConfig) {
        HttpPatch httpPatch = new HttpPatch(url);
        try {
            if(headers != null) {
                for(String key : headers.keySet()) {
                    httpPatch.setHeader(key ,headers.get(key));
                }
            }
            // A Content-Type set in headers above takes precedence over this entity's type when
            // the request is sent.
            StringEntity stringEntity = new StringEntity(body ,ContentType.parse(contentType).withCharset("UTF-8"));
            httpPatch.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        httpPatch.setConfig(requestConfig);
        // Null requestConfig lets doHttp apply the shared default before executing.
        return doHttp(httpPatch);
    }
}
