/*
 * Holds one client's request settings: whether caller-supplied headers take part in signing, and
 * the socket, connect and connection-request timeouts, each starting at 15000.
 */
package com.bravobex.open.sdk;

public class ClientConfig {

    private Boolean headerRequireSign = false;

    /**
     * When false, the client sending requests ignores these timeouts and passes no request config
     * at all.
     */
    private Boolean isCustom = false;

    private Integer socketTimeout = 15000;

    private Integer connectTimeout = 15000;

    private Integer connectionRequestTimeout = 15000;

    /**
     * The no-argument constructor marks the config custom so its timeouts apply, while passing
     * false gives the fallback default.
     */
    public ClientConfig(){this.isCustom = true;}

    public ClientConfig(Boolean isCustom){
        this.isCustom = isCustom;
    }

    public Boolean getHeaderRequireSign() {
        return headerRequireSign;
    }

    public void setHeaderRequireSign(Boolean headerRequireSign) {
        this.headerRequireSign = headerRequireSign;
    }

    public Integer getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(Integer socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public Integer getConnectionRequestTimeout() {
        return connectionRequestTimeout;
    }

    public void setConnectionRequestTimeout(Integer connectionRequestTimeout) {
        this.connectionRequestTimeout = connectionRequestTimeout;
    }

    public Boolean getCustom() {
        return isCustom;
    }
}
