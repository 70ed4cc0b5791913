// Stand-in for the libGDX engine: HttpStatus.
package com.badlogic.gdx.net;

public class HttpStatus {
    private final int statusCode;

    public HttpStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    /** getStatusCode */
    public int a() {
        return statusCode;
    }
}
