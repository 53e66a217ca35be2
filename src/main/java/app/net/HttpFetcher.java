/*
 * Opens a GET connection to the given URL and wraps the connected HttpURLConnection in a Lottie
 * fetch result; a bad URL or a failed connect throws IOException.
 */
package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.airbnb.lottie.network.DefaultLottieFetchResult;

public final class HttpFetcher {

    public final DefaultLottieFetchResult open(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setRequestMethod("GET");
        conn.connect();
        return new DefaultLottieFetchResult(conn);
    }
}
