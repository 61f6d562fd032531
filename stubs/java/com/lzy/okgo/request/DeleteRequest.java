// Stand-in for OkGo 2.x's DeleteRequest (not served by Maven Central): a BaseRequest sent with HTTP DELETE.
package com.lzy.okgo.request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
