package unnamed;

import java.net.HttpURLConnections;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class HttpStreamHandler extends URLStreamHandler {
    @Override
    public URLConnection openConnection(URL url) {
        return new HttpURLConnections(url);
    }
}
