// Stand-in for OkGo 2.x's StringConvert (not served by Maven Central): reads an OkHttp response body as a String.
package com.lzy.okgo.convert;

import okhttp3.Response;

public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
