package com.obtalin.ravenesslibrary.divers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The web service: its base URL and one GET.
 */
public class WsApiBase {

    String url;

    public WsApiBase(String pUrl) {
        url = pUrl;
    }

    /**
     * Returns the body of url + pRequest. An answer other than 200 is an IOException.
     */
    public String get(String pRequest) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + pRequest).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
