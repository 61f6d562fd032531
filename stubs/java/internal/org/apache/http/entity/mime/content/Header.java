// Stand-in for the Hyphenate SDK's repackaged httpmime Header (internal.org.apache.http.entity.mime.content;
// the SDK is not served by Maven Central). The app names it only as a type bound, List<? extends Header>.
package internal.org.apache.http.entity.mime.content;

public class Header {
}
