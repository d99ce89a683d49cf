// Stand-in for Fast Android Networking's ANError (see AndroidNetworking).
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorBody;

    public ANError(int errorCode, String errorBody, Throwable cause) {
        super("ANError code=" + errorCode + " body=" + errorBody, cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
