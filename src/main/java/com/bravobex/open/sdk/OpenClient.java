package com.bravobex.open.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravobex.open.sdk.model.CloseableResponse;
import com.bravobex.open.sdk.model.HttpForm;
import com.bravobex.open.sdk.utils.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.config.RequestConfig;

/**
 * Signs each request with appKey and secret through signGenerator and sends it through
 * HttpClientUtils. Overloads without a headers map send the sign map alone as the request headers.
 */
public class OpenClient extends AbstractHttpTools {

    private final String appKey;

    private final String secret;

    private ClientConfig clientConfig;

    /**
     * Open client constructor,here you should fill in your appKey and secret.
     *
     * @param appKey appKey
     * @param secret secret
     */
    public OpenClient(String appKey, String secret) {
        // Both are passed to signGenerator on every request and cannot change after construction.
        this.appKey = appKey;
        this.secret = secret;
    }

    /**
     * reset ClientConfig
     *
     * @param clientConfig the client config to use.
     */
    public void setClientConfig(ClientConfig clientConfig) {
        // Each request reads the config afresh, so a replacement affects only later requests.
        this.clientConfig = clientConfig;
    }

    /**
     * get ClientConfig
     *
     * @return the client config, a non-custom default one when none was set.
     */
    protected ClientConfig getClientConfig() {
        // Created lazily as non-custom, so a client without setClientConfig sends a null
        // RequestConfig and leaves timeouts to HttpClientUtils.
        if (clientConfig == null) {
            clientConfig = new ClientConfig(false);
        }
        return clientConfig;
    }

    /**
     * Built anew on every call, so timeout changes on the config apply to the next request. A
     * non-custom config yields null.
     */
    private RequestConfig getRequestConfig() {
        if (!getClientConfig().getCustom()) {
            return null;
        }
        return RequestConfig.custom()
                .setSocketTimeout(getClientConfig().getSocketTimeout())
                .setConnectTimeout(getClientConfig().getConnectTimeout())
                .setConnectionRequestTimeout(getClientConfig().getConnectionRequestTimeout()).build();
    }

    /**
     * Gets a collection of request methods recognizable by the system.
     */
    public String[] getMethods() {
        return HttpClientUtils.getMethods();
    }

    /**
     * http get request for client.
     *
     * @param url the target url.
     */
    public String sendHttpGet(String url) {
        // With no caller headers, the sign map itself becomes the whole header set.
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_GET);
        return HttpClientUtils.sendHttpGet(url, signMap, getRequestConfig());
    }

    /**
     * http get request for client.
     *
     * @param url     the target url.
     * @param headers request headers.
     */
    public String sendHttpGet(String url, Map<String, String> headers) {
        Map<String, String> signMap;
        // With headerRequireSign on, the caller's headers go to the signer as passed, before any
        // sign entries are merged in. Otherwise only url and method are signed.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_GET, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_GET);
        }
        // Sign entries are put into the caller's map, which is changed in place and must not be
        // null. A caller header with the same name is overwritten.
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpGet(url, headers, getRequestConfig());
    }

    /**
     * http head request for client.
     *
     * @param url the target url.
     * @return map header return from server.
     */
    public Map<String, String> sendHttpHead(String url) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_HEAD);
        return HttpClientUtils.sendHttpHead(url, signMap, getRequestConfig());
    }

    /**
     * http head request for client.
     *
     * @param url     the target url.
     * @param headers custom headers.
     * @return map header return from server.
     */
    public Map<String, String> sendHttpHead(String url, Map<String, String> headers) {
        Map<String, String> signMap;
        // Same signing and merge as sendHttpGet with headers. The caller's map is modified and
        // must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_HEAD, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_HEAD);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpHead(url, headers, getRequestConfig());
    }

    /**
     * http post request for client default with param "application/x-www-form-urlencoded".
     *
     * @param url      the target url.
     * @param postBody the params for string.
     * @return String response body.
     */
    public String sendHttpPost(String url, String postBody) {
        // Neither the body nor the content type is passed to the signer. Only url and method go
        // in, so the signature does not cover the payload.
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        return HttpClientUtils.sendHttpPost(url, postBody, "application/x-www-form-urlencoded", signMap, getRequestConfig());
    }

    /**
     * http post request for client with form params.
     *
     * @param url    the target url.
     * @param params the params map.
     * @return String response body.
     */
    public String sendHttpPost(String url, Map<String, String> params) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        return HttpClientUtils.sendHttpPost(url, params, signMap, getRequestConfig());
    }

    /**
     * 若需要将签名放入body
     *
     * @param url      the target url.
     * @param postBody the params for string.
     * @return String response body.
     */
    public String sendHttpPostWithBodyAuth(String url, String postBody) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        // The signature travels inside the JSON body under "header", with the payload under
        // "body". A String payload is embedded as a JSON string, e.g. "a=1" gives
        // {"header":{...},"body":"a=1"}.
        JSONObject newBody = new JSONObject();
        newBody.put("header", signMap);
        newBody.put("body", postBody);
        // The content type is always application/json here, and the request headers are an empty
        // map, so the signature is not sent as headers.
        return HttpClientUtils.sendHttpPost(url, newBody.toJSONString(), "application/json", new HashMap<String, String>(),
                getRequestConfig());
    }

    /**
     * 若需要将签名放入body
     *
     * @param url      the target url.
     * @param postBody the params as a json object.
     * @return String response body.
     */
    public String sendHttpPostWithBodyAuth(String url, JSONObject postBody) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        JSONObject newBody = new JSONObject();
        newBody.put("header", signMap);
        // A JSONObject payload is nested as an object, not as an escaped string.
        newBody.put("body", postBody);
        return HttpClientUtils.sendHttpPost(url, newBody.toJSONString(), "application/json", new HashMap<String, String>(),
                getRequestConfig());
    }

    /**
     * 若需要将签名放入body
     *
     * @param url      the target url.
     * @param postBody the params as a json array.
     * @return String response body.
     */
    public String sendHttpPostWithBodyAuth(String url, JSONArray postBody) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        JSONObject newBody = new JSONObject();
        newBody.put("header", signMap);
        // A JSONArray payload is nested as an array.
        newBody.put("body", postBody);
        return HttpClientUtils.sendHttpPost(url, newBody.toJSONString(), "application/json", new HashMap<String, String>()
                , getRequestConfig());
    }

    /**
     * http post request for client default with custom "content-type" param.
     *
     * @param url         the target url.
     * @param contentType the http request content-type.
     * @param postBody    the params for string.
     * @return String response body.
     */
    public String sendHttpPost(String url, String postBody, String contentType) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        return HttpClientUtils.sendHttpPost(url, postBody, contentType, signMap, getRequestConfig());
    }

    /**
     * http post request for client default with custom "content-type" and "headers".
     *
     * @param url         the target url.
     * @param contentType the http request content-type.
     * @param postBody    the params for string.
     * @param headers     request headers.
     * @return String response body.
     */
    public String sendHttpPost(String url, String postBody, String contentType, Map<String, String> headers) {
        Map<String, String> signMap;
        // Same signing and merge as sendHttpGet with headers. The caller's map is modified and
        // must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpPost(url, postBody, contentType, headers, getRequestConfig());
    }

    /**
     * http post request with a form entity.
     *
     * @param httpForm form entity.
     * @return CloseableResponse from the request.
     */
    public CloseableResponse sendHttpPost(HttpForm httpForm) {
        // The form's headers are replaced by the merged map. When the form held a map, that same
        // map comes back with the sign entries added.
        httpForm.setHeaders(getPostHeaders(httpForm.getUrl(), httpForm.getHeaders()));
        return HttpClientUtils.sendHttpPost(httpForm, getRequestConfig());
    }

    /**
     * Unlike the public overloads, this accepts null headers and then returns a new map holding
     * only the sign entries.
     */
    private Map<String, String> getPostHeaders(String url, Map<String, String> headers) {
        Map<String, String> signMap;
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_POST);
        }
        // 当没有传入headers参数时，新建一个Map
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Sign entries are added last, so they win over same-named caller headers.
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return headers;
    }

    /**
     * http put request for client default with param "application/x-www-form-urlencoded".
     *
     * @param url    the target url.
     * @param params the params for string.
     * @return String response body.
     */
    public String sendHttpPut(String url, String params) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PUT);
        return HttpClientUtils.sendHttpPut(url, params, "application/x-www-form-urlencoded", signMap, getRequestConfig());
    }

    /**
     * http put request for client with form params.
     *
     * @param url    the target url.
     * @param params the params list.
     * @return String response body.
     */
    public String sendHttpPut(String url, Map<String, String> params) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PUT);
        return HttpClientUtils.sendHttpPut(url, params, signMap, getRequestConfig());
    }

    /**
     * http put requeset for client default with custom "content-type" param.
     *
     * @param url         the target url.
     * @param contentType the http content-type.
     * @param params      the params for string.
     * @return String response body.
     */
    public String sendHttpPut(String url, String params, String contentType) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PUT);
        return HttpClientUtils.sendHttpPut(url, params, contentType, signMap, getRequestConfig());
    }

    /**
     * http put requeset for client default with custom "content-type" and "headers".
     *
     * @param url         the target url.
     * @param contentType the http content-type.
     * @param params      the params for string.
     * @param headers     the request headers.
     * @return String response body.
     */
    public String sendHttpPut(String url, String params, String contentType, Map<String, String> headers) {
        Map<String, String> signMap;
        // Same signing and merge as sendHttpGet with headers. The caller's map is modified and
        // must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PUT, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PUT);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpPut(url, params, contentType, headers, getRequestConfig());
    }

    /**
     * http delete request for client.
     *
     * @param url the target url.
     * @return String response body.
     */
    public String sendHttpDelete(String url) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_DELETE);
        return HttpClientUtils.sendHttpDelete(url, signMap, getRequestConfig());
    }

    /**
     * http delete request for client.
     *
     * @param url     the target url.
     * @param headers request headers.
     * @return String response body.
     */
    public String sendHttpDelete(String url, Map<String, String> headers) {
        Map<String, String> signMap;
        // Same signing and merge as sendHttpGet with headers. The caller's map is modified and
        // must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_DELETE, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_DELETE);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpDelete(url, headers, getRequestConfig());
    }

    /**
     * http options request for client.
     *
     * @param url the target url.
     * @return map header return from server.
     */
    public Map<String, String> sendHttpOptions(String url) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_OPTIONS);
        return HttpClientUtils.sendHttpOptions(url, signMap, getRequestConfig());
    }

    /**
     * http options request for client.
     *
     * @param url     the target url.
     * @param headers request headers.
     * @return map header return from server.
     */
    public Map<String, String> sendHttpOptions(String url, Map<String, String> headers) {
        Map<String, String> signMap;
        // Same signing and merge as sendHttpGet with headers. The caller's map is modified and
        // must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_OPTIONS, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_OPTIONS);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpOptions(url, headers, getRequestConfig());
    }

    /**
     * http patch request for client default with param "application/x-www-form-urlencoded".
     *
     * @param url    the target url.
     * @param params the params for string.
     * @return String response body.
     */
    public String sendHttpPatch(String url, String params) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH);
        return HttpClientUtils.sendHttpPatch(url, params, "application/x-www-form-urlencoded", signMap, getRequestConfig());
    }

    /**
     * http patch request for client with form params.
     *
     * @param url    the target url.
     * @param params the params list.
     * @return String response body.
     */
    public String sendHttpPatch(String url, Map<String, String> params) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH);
        return HttpClientUtils.sendHttpPatch(url, params, signMap, getRequestConfig());
    }

    /**
     * http patch request for client with form params and "headers".
     *
     * @param url     the target url.
     * @param params  the params list.
     * @param headers the request headers.
     * @return String response body.
     */
    public String sendHttpPatch(String url, Map<String, String> params, Map<String, String> headers) {
        Map<String, String> signMap;
        // The form params are not passed to the signer, only the headers when headerRequireSign is
        // on. The caller's map is modified and must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpPatch(url, params, headers, getRequestConfig());
    }

    /**
     * http patch request for client default with custom "content-type" param.
     *
     * @param url         the target url.
     * @param contentType the http content-type.
     * @param params      the params for string.
     * @return String response body.
     */
    public String sendHttpPatch(String url, String params, String contentType) {
        Map<String, String> signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH);
        return HttpClientUtils.sendHttpPatch(url, params, contentType, signMap, getRequestConfig());
    }

    /**
     * http patch requeset for client default with custom "content-type" and "headers".
     *
     * @param url         the target url.
     * @param contentType the http content-type.
     * @param params      the params for string.
     * @param headers     the request headers.
     * @return String response body.
     */
    public String sendHttpPatch(String url, String params, String contentType, Map<String, String> headers) {
        Map<String, String> signMap;
        // Same signing and merge as sendHttpGet with headers. The caller's map is modified and
        // must be non-null.
        if (getClientConfig().getHeaderRequireSign()) {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH, headers);
        } else {
            signMap = super.signGenerator(appKey, secret, url, HttpMethod.HTTP_PATCH);
        }
        if (signMap != null) {
            for (String key : signMap.keySet()) {
                headers.put(key, signMap.get(key));
            }
        }
        return HttpClientUtils.sendHttpPatch(url, params, contentType, headers, getRequestConfig());
    }
}
