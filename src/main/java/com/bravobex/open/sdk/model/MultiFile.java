package com.bravobex.open.sdk.model;

/**
 * One file of a MultiFileHttpForm upload: the part's filename and the file's bytes.
 */
public class MultiFile {

    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件内容
     */
    private byte[] content;

    /**
     * @param fileName the part's filename.
     * @param content  the file's bytes.
     */
    public MultiFile(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    /**
     * @return the part's filename.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the file's bytes.
     */
    public byte[] getContent() {
        return content;
    }
}
