package com.obdelor.etools.datamodel;

import android.util.JsonReader;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Response object for REST data calls
 */
public class DataResponse {

    /**
     * HTTP status; as DataRest builds these objects it is always below 300.
     */
    public int statusCode;
    public Map<String, List<String>> headers;

    /**
     * Non-null if response content type begins with "application/json"
     */
    public JsonReader reader;

    /**
     * Non-null if response content type is neither of the JSON types
     */
    public InputStream inputStream;

    /**
     * Non-null when content type begins with "application/vnd.api+json"
     */

    public String jsonString;


    /**
     * Each constructor sets exactly one of reader, inputStream and jsonString and leaves the other
     * two null; callers choose how to read the body by which field is non-null.
     */
    public DataResponse(Map<String, List<String>> headers, JsonReader reader, int statusCode) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.reader = reader;
        inputStream = null;
        jsonString = null;
    }

    public DataResponse(Map<String, List<String>> headers, InputStream inputStream, int statusCode) {
        this.statusCode = statusCode;
        this.headers = headers;
        reader = null;
        this.inputStream = inputStream;
        jsonString = null;
    }


    public DataResponse(Map<String, List<String>> headers, String jsonString, int statusCode) {
        this.statusCode = statusCode;
        this.headers = headers;
        reader = null;
        inputStream = null;
        this.jsonString = jsonString;
    }
}
