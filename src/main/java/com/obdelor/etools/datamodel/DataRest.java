/*
 * Performs one blocking HttpURLConnection request per call and wraps a successful reply in a
 * DataResponse. The four public methods only pick the HTTP verb and whether a body is sent, then
 * delegate to call. call applies the timeouts and headers, writes the body, reads the status and
 * picks how to hold the reply from its Content-Type. A status below 300 yields a DataResponse. A
 * higher status or an IOException yields null after logging, so callers cannot tell the two apart.
 */
package com.obdelor.etools.datamodel;

import android.util.JsonReader;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple REST web service calls
 */
public class DataRest {

    /**
     * Read timeout in milliseconds, i.e. 120 seconds; the connect timeout below is 15 seconds.
     */
    private static int sReadTimeout = 120 * 1000;
    private static int sConnectTimeout = 15 * 1000;

    public static DataResponse get(String url, HashMap<String, String> requestHeaders) {
        return call(url, "GET", null, requestHeaders);
    }

    public static DataResponse put(String url, String requestBody, HashMap<String, String> requestHeaders) {
        return call(url, "PUT", requestBody, requestHeaders);
    }

    public static DataResponse post(String url, String requestBody, HashMap<String, String> requestHeaders) {
        return call(url, "POST", requestBody, requestHeaders);
    }

    public static DataResponse delete(String url, HashMap<String, String> requestHeaders) {
        return call(url, "DELETE", null, requestHeaders);
    }

    private static DataResponse call(String urlAddress, String method, String requestBody, HashMap<String, String> requestHeaders) {
        try {
            URL url = new URL(urlAddress);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(sReadTimeout);
            connection.setConnectTimeout(sConnectTimeout);
            connection.setRequestMethod(method);
            // Caller headers are applied first, so the Content-Type set for a body below replaces
            // any the caller passed.
            if (requestHeaders != null) {
                    //requestHeaders may include the access token
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // The writer is closed before getResponseCode, so the whole body has been sent before
            // the status is read.
            if (requestBody != null) {
                //key Content-Type for requests with a body
                connection.setRequestProperty("Content-Type", "application/vnd.api+json");
                // Android's connection accepts a body without it; the JDK's needs it.
                connection.setDoOutput(true);

                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                bufferedWriter.write(requestBody);
                bufferedWriter.flush();
                bufferedWriter.close();
            }

            // Start the query
            int statusCode = connection.getResponseCode();
            // Any status below 300 counts as success. The reader or stream handed back is left
            // open and the connection is not disconnected, so the caller must consume and close
            // it.
            if (statusCode < 300) {
                String contentType = connection.getHeaderField("Content-Type");
                InputStream inputStream = connection.getInputStream();
                DataResponse response;

                if (contentType != null && contentType.startsWith("application/json")) {
                    // charset from the content type, UTF-8 if none is given
                    int charsetIndex = contentType.lastIndexOf("charset=");
                    // Takes everything after "charset=". For "application/json; charset=utf-8",
                    // adding 8 to the index skips the eight characters of "charset=" and leaves
                    // "utf-8". Any parameter after the charset would stay in the name.
                    String charset = charsetIndex >= 0 ? contentType.substring(charsetIndex + 8) : "UTF-8";
                    JsonReader reader = new JsonReader(new InputStreamReader(inputStream, charset));
                    response = new DataResponse(connection.getHeaderFields(), reader, statusCode);
                }

                else if (contentType != null && contentType.startsWith("application/vnd.api+json")) {

                    // Reads the whole body line by line in the platform default charset and adds a
                    // newline after each line, so the text always ends with '\n'.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line).append('\n');
                    }
                    response = new DataResponse(connection.getHeaderFields(), builder.toString(), statusCode);
                }
                    else {
                    // Any other or missing content type leaves the raw stream for the caller.
                    response = new DataResponse(connection.getHeaderFields(), inputStream, statusCode);
                }

                return response;
            }
            else {
                String contentType = connection.getHeaderField("Content-Type");
                // For an error status the body comes from the error stream, which may be null. It
                // is logged only when it is vnd.api+json; then the stream and connection are
                // released.
                InputStream inputStream = connection.getErrorStream();
                if (contentType != null && inputStream != null && contentType.startsWith("application/vnd.api+json")) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line).append('\n');
                    }
                    Log.d("Magnolia REST", builder.toString());
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                connection.disconnect();
                Log.d("Magnolia REST", String.format("Error %d calling %s %s", statusCode, method, url.toString()));
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }
        // Reached after an error status or an IOException.
        return null;
    }
}
