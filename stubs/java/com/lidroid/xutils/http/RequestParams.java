/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members this app calls. */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parameters of one request: query string parameters go into the URL, body parameters into a
 * form body (multipart/form-data as soon as a file is among them). Null values are left out.
 */
public class RequestParams {

    private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<>();
    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<>();
    private final List<FilePart> fileParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        if (value != null) {
            queryStringParams.add(new AbstractMap.SimpleEntry<>(name, value));
        }
    }

    public void addBodyParameter(String name, String value) {
        if (value != null) {
            bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
        }
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, "application/octet-stream");
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        if (file != null) {
            fileParams.add(new FilePart(name, file, mimeType));
        }
    }

    /**
     * Each pair here is a Map.Entry, where the library hands back NameValuePair objects.
     */
    public List<Map.Entry<String, String>> getQueryStringParams() {
        return queryStringParams;
    }

    /** The query string parameters, URL-encoded as name=value&amp;... ("" when there are none). */
    public String getQueryString() {
        return encode(queryStringParams);
    }

    /** Writes the body parameters to a connection that has not been connected yet. */
    public void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (fileParams.isEmpty()) {
            byte[] body = encode(bodyParams).getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return;
        }
        String boundary = "----xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(0);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> param : bodyParams) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(param.getValue().getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (FilePart part : fileParams) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name
                    + "\"; filename=\"" + part.file.getName() + "\"\r\nContent-Type: " + part.mimeType
                    + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(part.file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String encode(List<Map.Entry<String, String>> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private static class FilePart {
        final String name;
        final File file;
        final String mimeType;

        FilePart(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
