/*
 * Lists HTTP request methods, each pairing the method name returned by getName with a serial
 * number running from 1 to 15 in declaration order.
 */
package com.bravobex.open.sdk;

public enum HttpMethod {

    HTTP_GET("GET", 1),

    HTTP_HEAD("HEAD", 2),

    HTTP_POST("POST", 3),

    HTTP_PUT("PUT", 4),

    HTTP_DELETE("DELETE", 5),

    HTTP_CONNECT("CONNECT", 6),

    HTTP_OPTIONS("OPTIONS", 7),

    HTTP_TRACE("TRACE", 8),

    HTTP_PATCH("PATCH", 9),

    HTTP_MOVE("MOVE", 10),

    HTTP_COPY("COPY", 11),

    HTTP_LINK("LINK", 12),

    HTTP_UNLINK("UNLINK", 13),

    HTTP_WRAPPED("WRAPPED", 14),

    ExtensionMothed("Extension-mothed", 15);

    /**
     * HTTP method name.
     */
    private String name;

    /**
     * Set only by the constructor; nothing in this enum reads it back.
     */
    private Integer serial;

    HttpMethod(final String name, final Integer serial) {
        this.name = name;
        this.serial = serial;
    }


    public String getName() {
        return name;
    }

}
