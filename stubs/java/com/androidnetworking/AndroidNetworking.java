// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), not served in a fitting version:
// real HTTP through java.net.HttpURLConnection. When the system property "stubs.server" is set (e.g. http://127.0.0.1:18089),
// it replaces the scheme, host and port of every request URL (and a doubled leading slash of the path, which the local
// server's HTTP parser refuses), so that the app talks to the local server in stubs/server.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
