// Stand-in for OkGo 2.x's GetRequest (not served by Maven Central): a BaseRequest sent with HTTP GET.
package com.lzy.okgo.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
