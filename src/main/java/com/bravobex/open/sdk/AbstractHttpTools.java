package com.bravobex.open.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * Makes the sign entries that OpenClient sends with each request: appKey, timestamp and sign.
 * sign is the lowercase hex HMAC-SHA256, keyed with the secret, of method, url, appKey and
 * timestamp joined by "\n", followed by "\n" and the headers sorted by name as name=value joined
 * with "&amp;" when headers are given.
 */
public abstract class AbstractHttpTools {

    /**
     * Signs url and method without headers.
     *
     * @param appKey     appKey
     * @param secret     secret
     * @param url        the target url.
     * @param httpMethod the request method.
     * @return a new map holding appKey, timestamp and sign.
     */
    protected Map<String, String> signGenerator(String appKey, String secret, String url, HttpMethod httpMethod) {
        return signGenerator(appKey, secret, url, httpMethod, null);
    }

    /**
     * Signs url, method and, when not null, the headers.
     *
     * @param appKey     appKey
     * @param secret     secret
     * @param url        the target url.
     * @param httpMethod the request method.
     * @param headers    request headers to sign, or null for none.
     * @return a new map holding appKey, timestamp and sign.
     */
    protected Map<String, String> signGenerator(String appKey, String secret, String url, HttpMethod httpMethod,
                                                Map<String, String> headers) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder content = new StringBuilder();
        content.append(httpMethod.getName()).append("\n").append(url).append("\n").append(appKey).append("\n")
                .append(timestamp);
        if (headers != null) {
            content.append("\n");
            String separator = "";
            for (Map.Entry<String, String> entry : new TreeMap<>(headers).entrySet()) {
                content.append(separator).append(entry.getKey()).append("=").append(entry.getValue());
                separator = "&";
            }
        }
        Map<String, String> signMap = new HashMap<>();
        signMap.put("appKey", appKey);
        signMap.put("timestamp", timestamp);
        signMap.put("sign", new HmacUtils(HmacAlgorithms.HMAC_SHA_256, secret).hmacHex(content.toString()));
        return signMap;
    }
}
