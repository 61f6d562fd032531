// Stand-in for OkGo 2.x's PostRequest (not served by Maven Central): a BaseRequest sent with HTTP POST.
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
