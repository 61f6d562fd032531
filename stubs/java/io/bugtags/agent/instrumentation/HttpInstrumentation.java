// Stand-in for the Bugtags network agent (io.bugtags.agent; not served by Maven Central, a remote monitoring
// service that can't be had here): hands the connection back unchanged, unmonitored.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
