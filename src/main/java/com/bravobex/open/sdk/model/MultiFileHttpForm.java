/*
 * Extends the multipart form so that it can also upload several in-memory files. Each MultiFile's
 * byte content and file name become one binary part, and all of them share the part name in
 * fileKey. Then the parent's builder overload adds the text fields, charset and mode. As a result,
 * file parts always come before text fields in the built entity.
 */
package com.bravobex.open.sdk.model;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * MultiFileHttpForm
 * 支持上传多个文件
 *
 */
public class MultiFileHttpForm extends HttpForm {

    /**
     * 待上传文件列表
     */
    private List<MultiFile> multiFiles;

    /**
     * Leaves multiFiles null, so setMultiFiles must be called before toHttpEntity, or the loop
     * throws NullPointerException.
     */
    public MultiFileHttpForm() {
    }

    public MultiFileHttpForm(String url, List<MultiFile> multiFiles) {
        super(url);
        this.multiFiles = multiFiles;
    }

    public MultiFileHttpForm(String url, List<MultiFile> multiFiles, Map<String, String> formData) {
        super(url, formData);
        this.multiFiles = multiFiles;
    }

    public MultiFileHttpForm(String url, List<MultiFile> multiFiles, Map<String, String> formData, Map<String, String> headers) {
        super(url, formData, headers);
        this.multiFiles = multiFiles;
    }

    @Override
    public HttpEntity toHttpEntity() {
        // 获取MultipartEntityBuilder对象
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        // An empty list adds no file parts, and the entity then holds only the text fields.
        for (MultiFile multiFile : multiFiles) {
            // 构造文件数据
            ByteArrayBody byteArrayBody = new ByteArrayBody(multiFile.getContent(), multiFile.getFileName());
            // Every file goes under the same name, "file" by default. Three files therefore give
            // three parts named "file", in list order.
            multipartEntityBuilder.addPart(fileKey, byteArrayBody);
        }
        // The parent appends the text fields after the file parts and applies charsetName and mode
        // to the whole entity.
        return super.toHttpEntity(multipartEntityBuilder);
    }



    public List<MultiFile> getMultiFiles() {
        return multiFiles;
    }

    public void setMultiFiles(List<MultiFile> multiFiles) {
        this.multiFiles = multiFiles;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MultiFileHttpForm)) return false;
        final MultiFileHttpForm other = (MultiFileHttpForm) o;
        if (!other.canEqual(this)) return false;
        // The parent compares the six inherited fields; only then is the file list compared.
        if (!super.equals(o)) return false;
        final Object this$multiFiles = this.getMultiFiles();
        final Object other$multiFiles = other.getMultiFiles();
        if (this$multiFiles == null ? other$multiFiles != null : !this$multiFiles.equals(other$multiFiles))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof MultiFileHttpForm;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts from the parent's hash of the six inherited fields and folds in the list the same
        // way, with 59 and 43 for null.
        int result = super.hashCode();
        final Object $multiFiles = this.getMultiFiles();
        result = result * PRIME + ($multiFiles == null ? 43 : $multiFiles.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Shows only the file list; url, formData and the other inherited fields are left out.
        return "MultiFileHttpForm(multiFiles=" + this.getMultiFiles() + ")";
    }
}
