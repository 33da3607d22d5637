// Stand-in for HttpClientUtil of the old Aliyun VOD player SDK (vendor AAR, not served by any registry):
// blocking HTTP GET with HttpURLConnection.
package com.aliyun.vodplayer.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClientUtil {

    /** Returns the body text, or null when the request fails. */
    public static String doGet(String url) {
        try {
            return new String(getBytes(url), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Returns the body bytes; also used by the downloader stand-ins. */
    public static byte[] getBytes(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
