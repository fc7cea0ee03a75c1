/*
 * Holds the pieces of a multipart form request (target URL, text fields, headers, charset name,
 * file part name and multipart mode) and turns the text fields into an Apache HttpClient multipart
 * entity. Callers fill the fields through constructors or setters, then call toHttpEntity. The
 * overload that takes a builder lets a subclass add its own parts first and then reuse the
 * text-field, charset and mode steps. Headers and fileKey are only stored here; toHttpEntity never
 * reads them.
 */
package com.bravobex.open.sdk.model;

import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Http Multipart Form Data
 *
 */
public class HttpForm {

    /**
     * 请求Url
     */
    protected String url;
    /**
     * 文本参数
     */
    protected Map<String, String> formData;
    /**
     * 请求头
     */
    protected Map<String, String> headers;
    /**
     * 字符集
     */
    protected String charsetName = "UTF-8";
    /**
     * 文件Key，file
     */
    protected String fileKey = "file";
    /**
     * multipart 模式
     */
    protected HttpMultipartMode mode = HttpMultipartMode.RFC6532;

    /**
     * Leaves url, formData and headers null; toHttpEntity still works and yields an entity with no
     * text parts.
     */
    public HttpForm() {
    }

    public HttpForm(String url) {
        this.url = url;
    }

    public HttpForm(String url, Map<String, String> formData) {
        this.url = url;
        this.formData = formData;
    }

    public HttpForm(String url, Map<String, String> formData, Map<String, String> headers) {
        this.url = url;
        this.formData = formData;
        this.headers = headers;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * A new builder is made on every call, so calling this twice never doubles the parts.
     */
    public HttpEntity toHttpEntity() {
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        return toHttpEntity(multipartEntityBuilder);
    }

    /**
     * Appends one text part per formData entry to the given builder, then sets charset and mode
     * and builds. Parts already on the builder stay ahead of the text fields. A null or empty
     * formData map adds no text parts.
     */
    public HttpEntity toHttpEntity(MultipartEntityBuilder multipartEntityBuilder) {
        // 构造文本数据
        if (formData != null && !formData.isEmpty()) {
            for (Map.Entry<String, String> entry : formData.entrySet()) {
                // Each value is typed text/plain in charsetName; with the default "UTF-8" a field
                // gets the content type "text/plain; charset=UTF-8".
                multipartEntityBuilder.addTextBody(entry.getKey(), entry.getValue(), ContentType.create("text/plain", Charset.forName(charsetName)));
            }
        }
        // Charset.forName throws on a null or unknown name, so a bad charsetName fails here at the
        // latest, even when there are no text fields.
        multipartEntityBuilder.setCharset(Charset.forName(charsetName));
        // A null mode leaves the builder's own default mode in place instead of RFC6532.
        if (mode != null) {
            multipartEntityBuilder.setMode(mode);
        }
        return multipartEntityBuilder.build();
    }
    public String getUrl() {
        return url;
    }

    public Map<String, String> getFormData() {
        return formData;
    }

    /**
     * toHttpEntity never reads headers; they only travel with the form for whoever sends it.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getCharsetName() {
        return charsetName;
    }

    /**
     * Not read in this class; MultiFileHttpForm uses it as the part name for every file.
     */
    public String getFileKey() {
        return fileKey;
    }

    public HttpMultipartMode getMode() {
        return mode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFormData(Map<String, String> formData) {
        this.formData = formData;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setMode(HttpMultipartMode mode) {
        this.mode = mode;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HttpForm)) return false;
        final HttpForm other = (HttpForm) o;
        // The reverse canEqual check keeps equality symmetric, so a subclass that overrides
        // canEqual is never equal to a plain HttpForm.
        if (!other.canEqual(this)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$formData = this.getFormData();
        final Object other$formData = other.getFormData();
        if (this$formData == null ? other$formData != null : !this$formData.equals(other$formData)) return false;
        final Object this$headers = this.getHeaders();
        final Object other$headers = other.getHeaders();
        if (this$headers == null ? other$headers != null : !this$headers.equals(other$headers)) return false;
        final Object this$charsetName = this.getCharsetName();
        final Object other$charsetName = other.getCharsetName();
        if (this$charsetName == null ? other$charsetName != null : !this$charsetName.equals(other$charsetName))
            return false;
        final Object this$fileKey = this.getFileKey();
        final Object other$fileKey = other.getFileKey();
        if (this$fileKey == null ? other$fileKey != null : !this$fileKey.equals(other$fileKey)) return false;
        final Object this$mode = this.getMode();
        final Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HttpForm;
    }

    @Override
    public int hashCode() {
        // Folds all six fields with multiplier 59, counting a null field as 43, matching the
        // fields compared in equals.
        final int PRIME = 59;
        int result = 1;
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $formData = this.getFormData();
        result = result * PRIME + ($formData == null ? 43 : $formData.hashCode());
        final Object $headers = this.getHeaders();
        result = result * PRIME + ($headers == null ? 43 : $headers.hashCode());
        final Object $charsetName = this.getCharsetName();
        result = result * PRIME + ($charsetName == null ? 43 : $charsetName.hashCode());
        final Object $fileKey = this.getFileKey();
        result = result * PRIME + ($fileKey == null ? 43 : $fileKey.hashCode());
        final Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HttpForm(url=" + this.getUrl() + ", formData=" + this.getFormData() + ", headers=" + this.getHeaders() + ", charsetName=" + this.getCharsetName() + ", fileKey=" + this.getFileKey() + ", mode=" + this.getMode() + ")";
    }
}
