// Stand-in for OkGo 2.x's PutRequest (not served by Maven Central): a BaseRequest sent with HTTP PUT.
package com.lzy.okgo.request;

public class PutRequest extends BaseRequest<PutRequest> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
