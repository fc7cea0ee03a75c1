package com.bravobex.open.sdk.model;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 封装 httpClient、httpResponse 的Response
 * 读取响应内容后关闭 httpResponse
 *
 */
public class CloseableResponse {

    /**
     * The entity is taken from the response once, in the constructor. Replacing the response
     * through setHttpResponse later leaves this field pointing at the old entity.
     */
    private HttpEntity responseEntity;
    private CloseableHttpClient httpClient;
    private CloseableHttpResponse httpResponse;

    public CloseableResponse() {
    }

    /**
     * A null response is accepted. It leaves the entity null, so httpSuccess returns false and
     * every read returns null.
     */
    public CloseableResponse(CloseableHttpClient httpClient, CloseableHttpResponse httpResponse) {
        setHttpClient(httpClient);
        setHttpResponse(httpResponse);

        // 如果httpResponse有效，则初始化HttpEntity
        if (httpResponse != null) {
            setResponseEntity(httpResponse.getEntity());
        }
    }

    /**
     * 释放资源
     *
     * @throws IOException
     */
    private void close() throws IOException {
        // Only the response is closed. Nothing in this class closes httpClient.
        if (httpResponse != null) {
            httpResponse.close();
        }
    }

    /**
     * Closes a response that is not read, for toStr and toByte on a non-200 status; a failure to
     * close is only printed.
     */
    private void closeUnread() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 HttpCode是否表示成功，即200
     */
    public boolean httpSuccess() {
        if (httpResponse == null) {
            return false;
        }
        // Only exactly 200 counts as success. 201, 204 and any 3xx or error code return false.
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        return statusCode == 200;
    }

    /**
     * 获取响应字符串，并关闭连接
     */
    public String responseContent() {
        // No status check is made here, so an error body such as a 404 page is returned as well.
        // toStr adds the 200 check.
        if (responseEntity == null) {
            return null;
        }
        String content = null;
        try {
            // close runs whether or not the read succeeds. If reading throws, content stays null.
            // If only close throws, the text already read is still returned.
            try {
                content = EntityUtils.toString(responseEntity);
            } finally {
                close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 获取响应Byte数组，并关闭连接
     */
    public byte[] toByte() {
        // 判断一下状态码，200成功
        if (!httpSuccess()) {
            // A non-200 status gives null, the same result as a failed read, so callers cannot
            // tell the two apart. The response is closed all the same, releasing its connection.
            closeUnread();
            return null;
        }

        byte[] bytes = null;
        try {
            // As in responseContent, the bytes are returned even when close fails, a failed read
            // leaves them null, and close runs either way.
            try {
                bytes = EntityUtils.toByteArray(responseEntity);
            } finally {
                close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 响应码为200时返回响应字符串，否则返回null
     */
    public String toStr() {
        if (!httpSuccess()) {
            // As in toByte, the unread response is closed so its connection goes back to the pool.
            closeUnread();
            return null;
        }

        return responseContent();
    }

    public HttpEntity getResponseEntity() {
        return responseEntity;
    }

    public CloseableHttpClient getHttpClient() {
        return httpClient;
    }

    public CloseableHttpResponse getHttpResponse() {
        return httpResponse;
    }

    public void setResponseEntity(HttpEntity responseEntity) {
        this.responseEntity = responseEntity;
    }

    public void setHttpClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setHttpResponse(CloseableHttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CloseableResponse)) return false;
        final CloseableResponse other = (CloseableResponse) o;
        if (!other.canEqual(this)) return false;
        // Fields are compared with their own equals, and canEqual lets subclasses keep the
        // comparison symmetric.
        final Object this$responseEntity = this.getResponseEntity();
        final Object other$responseEntity = other.getResponseEntity();
        if (this$responseEntity == null ? other$responseEntity != null : !this$responseEntity.equals(other$responseEntity))
            return false;
        final Object this$httpClient = this.getHttpClient();
        final Object other$httpClient = other.getHttpClient();
        if (this$httpClient == null ? other$httpClient != null : !this$httpClient.equals(other$httpClient))
            return false;
        final Object this$httpResponse = this.getHttpResponse();
        final Object other$httpResponse = other.getHttpResponse();
        if (this$httpResponse == null ? other$httpResponse != null : !this$httpResponse.equals(other$httpResponse))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CloseableResponse;
    }

    @Override
    public int hashCode() {
        // Each field folds in with multiplier 59 and null counts as 43. All three null gives
        // ((59+43)*59+43)*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $responseEntity = this.getResponseEntity();
        result = result * PRIME + ($responseEntity == null ? 43 : $responseEntity.hashCode());
        final Object $httpClient = this.getHttpClient();
        result = result * PRIME + ($httpClient == null ? 43 : $httpClient.hashCode());
        final Object $httpResponse = this.getHttpResponse();
        result = result * PRIME + ($httpResponse == null ? 43 : $httpResponse.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CloseableResponse(responseEntity=" + this.getResponseEntity() + ", httpClient=" + this.getHttpClient() + ", httpResponse=" + this.getHttpResponse() + ")";
    }
}
