/* Stand-in for the internet, which this host has none of: run with -Djava.protocol.handler.pkgs=host.net, every
 * https:// address the app opens (Google's place search and geocoding that the address search screen calls) is
 * answered by the server stand-in named by kujiang.baseHost, with the same path and query. */
package host.net.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        String base = System.getProperty("kujiang.baseHost");
        if (base == null) {
            throw new IOException("no network: " + u);
        }
        URL server = new URL(base);
        return new URL("http", server.getHost(), server.getPort(), u.getFile()).openConnection();
    }
}
