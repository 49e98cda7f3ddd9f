/*
 * Runs the app's REST requests on an IntentService worker thread and reports each outcome as a
 * broadcast. A caller sends an Intent with a DownloadOperation and a parameter map. onHandleIntent
 * passes both to download, which resolves the endpoint from URL_MAP (optionally under a base taken
 * from shared preferences), adds a bearer token for survey operations, posts the parameters as
 * JSON through DataRest and packs the reply into a DownloadServiceObject. Login and token-refresh
 * replies are parsed, and their tokens are written to shared preferences. Later survey requests
 * read the access token back for the Authorization header, so none is sent until a login or
 * refresh has stored one. Survey replies go back unparsed as the single string in the
 * BROADCAST_ACTION broadcast.
 */
package com.obdelor.etools.datamodel;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obdelor.etools.ToolsApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Central data download service
 */
public class DataDownloadService extends IntentService {

    // Base URLS
    private static final String BASE_URL = "https://api.app-backend.example/";
    private static final String BASE_ACCOUNT = "https://api.app-backend.example/Account/";
    private static final String BASE_SURVEY = "https://api.app-backend.example/SurveyAnswer/";

    /**
     * Maps each operation to its full endpoint URL. Every entry starts with BASE_URL, which
     * getFormattedURLForOperation relies on when it cuts that prefix off. GET_DOCUMENT_FILE has no
     * entry, so it resolves to a null URL.
     */
    private static final HashMap<DownloadOperation, String> URL_MAP = new HashMap<>();


    static {
        // Has the same path shape as the BASE_SURVEY entries below, since BASE_SURVEY is BASE_URL
        // plus "SurveyAnswer/".
        URL_MAP.put(DownloadOperation.POST_PBI, BASE_URL+ "SurveyAnswer/13066");
        URL_MAP.put(DownloadOperation.POST_PBI2, BASE_URL +"SurveyAnswer/ePBI-Rohversion");
        // Login and token refresh go under BASE_ACCOUNT. download parses their replies for tokens
        // instead of passing the body on.
        URL_MAP.put(DownloadOperation.POST_LOGIN, BASE_ACCOUNT+"LogIn");
        URL_MAP.put(DownloadOperation.POST_REFRESH_TOKEN, BASE_ACCOUNT+"RefreshToken");
        URL_MAP.put(DownloadOperation.POST_DLQI, BASE_SURVEY+"13073");
        URL_MAP.put(DownloadOperation.POST_PASI, BASE_SURVEY+"13023");
        URL_MAP.put(DownloadOperation.POST_WOUND, BASE_SURVEY+"13025");
        URL_MAP.put(DownloadOperation.POST_PAIN, BASE_SURVEY+"13083");
        URL_MAP.put(DownloadOperation.POST_SCORAD, BASE_SURVEY+"13033");
        URL_MAP.put(DownloadOperation.POST_EASI, BASE_SURVEY+"13056");
        URL_MAP.put(DownloadOperation.POST_FLQA, BASE_SURVEY+"13060");
        URL_MAP.put(DownloadOperation.POST_NAPPA_QOL, BASE_SURVEY+"13035");
        URL_MAP.put(DownloadOperation.POST_NAPPA_PBI, BASE_SURVEY+"13034");
        URL_MAP.put(DownloadOperation.POST_NAPPA_CLIN, BASE_SURVEY+"13036");
        URL_MAP.put(DownloadOperation.POST_PSOSAT, BASE_SURVEY+"13038");
        URL_MAP.put(DownloadOperation.POST_SA_EASI, BASE_SURVEY+"13061");
        URL_MAP.put(DownloadOperation.POST_ERLANGER, BASE_SURVEY+"13070");
        URL_MAP.put(DownloadOperation.POST_PGA_ACNE, BASE_SURVEY+"13065");
        URL_MAP.put(DownloadOperation.POST_PGA_PSORI, BASE_SURVEY+"13064");
        URL_MAP.put(DownloadOperation.POST_IGA_AD, BASE_SURVEY+"13069");
        URL_MAP.put(DownloadOperation.POST_SA_PASI, BASE_SURVEY+"13082");
        URL_MAP.put(DownloadOperation.POST_PBI_W, BASE_SURVEY+"13078");
        URL_MAP.put(DownloadOperation.POST_QOL_HS, BASE_SURVEY+"13041");
        URL_MAP.put(DownloadOperation.POST_PBI_K, BASE_SURVEY+"13079");
        URL_MAP.put(DownloadOperation.POST_ITCH, BASE_SURVEY+"13046");
        URL_MAP.put(DownloadOperation.POST_PBI_S_10, BASE_SURVEY+"13084");
        URL_MAP.put(DownloadOperation.POST_GEPARD, BASE_SURVEY+"13085");
        URL_MAP.put(DownloadOperation.POST_PSA, BASE_SURVEY+"13087");
        URL_MAP.put(DownloadOperation.POST_DAPSA, BASE_SURVEY+"13089");
        URL_MAP.put(DownloadOperation.POST_PSASTATUS, BASE_SURVEY+"13090");
        URL_MAP.put(DownloadOperation.POST_HSTOOL, BASE_SURVEY+"13096");
        URL_MAP.put(DownloadOperation.POST_HSPGA, BASE_SURVEY+"13101");
        URL_MAP.put(DownloadOperation.POST_HSHURLEY, BASE_SURVEY+"13100");
        URL_MAP.put(DownloadOperation.POST_HSIHS4, BASE_SURVEY+"13099");
        URL_MAP.put(DownloadOperation.POST_SARTORIUS, BASE_SURVEY+"13098");

        URL_MAP.put(DownloadOperation.POST_DERMCLCI_P,BASE_SURVEY+"13104");
        URL_MAP.put(DownloadOperation.POST_DERMCLCI_R,BASE_SURVEY+"13103");
        URL_MAP.put(DownloadOperation.POST_WHO5,BASE_SURVEY+"13107");
        URL_MAP.put(DownloadOperation.POST_GAD2,BASE_SURVEY+"13105");
        URL_MAP.put(DownloadOperation.POST_PHQ2,BASE_SURVEY+"13106");
        URL_MAP.put(DownloadOperation.POST_SALBEN,BASE_SURVEY+"13095");

        URL_MAP.put(DownloadOperation.POST_BMI, BASE_SURVEY + "13117");
        URL_MAP.put(DownloadOperation.POST_BSA, BASE_SURVEY + "13118");

        URL_MAP.put(DownloadOperation.POST_PSASCREENING, BASE_SURVEY+"13120");

        URL_MAP.put(DownloadOperation.POST_PGA_VITI,BASE_SURVEY+"13146");
        URL_MAP.put(DownloadOperation.POST_VITI_NOTICEABILITY,BASE_SURVEY+"13149");
        URL_MAP.put(DownloadOperation.POST_VITI_ACTIVITY,BASE_SURVEY+"13145");
        URL_MAP.put(DownloadOperation.POST_PBI_VIT, BASE_SURVEY + "13144");
        URL_MAP.put(DownloadOperation.POST_VIPS, BASE_SURVEY + "13147");
        URL_MAP.put(DownloadOperation.POST_PTGA_VIT, BASE_SURVEY + "13150");

        URL_MAP.put(DownloadOperation.POST_VITI_KOMORBIDITAT,BASE_SURVEY+"13148");
        URL_MAP.put(DownloadOperation.POST_F_VASI,BASE_SURVEY+"13151");



    }

    // Operation parameters and constants
    public static final String ARG_OPERATION = "com.obdelor.etools.datamodel.DataDownloadService.ARG_OPERATION";
    /**
     * Key for a HashMap<String, Object> extra, which download turns into the JSON request body.
     */
    public static final String ARG_PARAMETERS = "com.obdelor.etools.datamodel.DataDownloadService.ARG_PARAMETERS";

    public static final String BROADCAST_ACTION =  "com.obdelor.etools.datamodel.DataDownloadService.BROADCAST_ACTION";
    public static final String BROADCAST_ARG_DOWNLOAD_EVENT =  "BROADCAST_ARG_DOWNLOAD_EVENT";
    /**
     * Despite the key's text, the value stored under it is the DownloadOperation enum, not a URL.
     */
    public static final String BROADCAST_ARG_DOWNLOAD_OPERATION = "BROADCAST_DOWNLOAD_URL";
    /**
     * Carries 0 or 1 derived from the parse flag, not the HTTP status.
     */
    public static final String BROADCAST_ARG_DOWNLOAD_RESULT_CODE = "BROADCAST_ARG_DOWNLOAD_RESULT_CODE";
    public static final String BROADCAST_ARG_DOWNLOAD_RESULT = "BROADCAST_ARG_DOWNLOAD_RESULT";

    /**
     * The only event value ever sent; each intent that runs a request broadcasts it once the
     * request is done.
     */
    public static final int BROADCAST_ARG_DOWNLOAD_EVENT_FINISHED  = 0;
    /**
     * Static flag checked and set in onHandleIntent. While it is true, or when the intent has no
     * operation, the request is skipped and no broadcast is sent.
     */
    private static boolean isDownloading = false;

    /**
     * Internal helper class for parse flag, http status code, and result object
     */
    static class DownloadServiceObject {
        /**
         * Set true whenever DataRest returned a response and token parsing did not fail; false
         * means no response at all or unparsable tokens.
         */
        private boolean parseOK = false;
        /**
         * HTTP status of the reply. It stays 0 when DataRest returned null, which happens for a
         * status of 300 or more and for I/O errors.
         */
        private int responseCode = 0;
        /**
         * Raw reply body, set only for survey operations. It stays null for login, refresh and
         * GET_DOCUMENT_FILE.
         */
        private String object = null;

        boolean isParseOK() {
            return parseOK;
        }

        void setParseOK(boolean parseOK) {
            this.parseOK = parseOK;
        }

        int getResponseCode() {
            return responseCode;
        }

        void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }


        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }
    }

    /**
     * Names the worker thread on which IntentService calls onHandleIntent, one intent at a time.
     */
    public DataDownloadService() {
        super("DataDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            DownloadOperation operation = (DownloadOperation) intent.getSerializableExtra(ARG_OPERATION);

            // Only a non-null operation starts a request. A missing operation or a raised flag
            // means the caller hears nothing back.
            if(!isDownloading && operation!=null){
                isDownloading=true;

                // The parameters come back from the intent only as Serializable, so they are cast
                // to the map type download expects.
                @SuppressWarnings("unchecked")
                final HashMap<String, Object> args = (HashMap<String, Object>) intent.getSerializableExtra(ARG_PARAMETERS);
                final DownloadServiceObject downloadResult = download(operation,args);


                if (downloadResult.getObject() != null) {
                    // The result code is the inverted parse flag: 0 for a usable response, 1 when
                    // DataRest returned null or tokens failed to parse. The double-brace list is an anonymous ArrayList
                    // subclass holding the one response string.
                    broadcastNotification(BROADCAST_ARG_DOWNLOAD_EVENT_FINISHED, operation, !downloadResult.isParseOK() ? 1 : 0, new ArrayList<Serializable>() {
                        {
                            add(downloadResult.getObject());
                        }
                    });

                } else {
                    // The result list is null here, for example after a successful login or when a
                    // survey request failed.
                    broadcastNotification(BROADCAST_ARG_DOWNLOAD_EVENT_FINISHED, operation, !downloadResult.isParseOK() ? 1 : 0, null);

                }


                }
            // Cleared after every non-null intent, whether it ran a request or was skipped.
            isDownloading= false;
        }

    }

    /**
     * Returns "POST" for every operation, since the switch has only a default branch. As a result,
     * download always sends args as a JSON body.
     */
    private String getOperationRequestMethod(DownloadOperation operation) {
        switch (operation) {
        default:
                return "POST";
        }
    }

    /**
     * Sends an app-wide broadcast on BROADCAST_ACTION. Receivers read the event, the operation,
     * the 0/1 code and the result list (null when there is no body) under the keys defined above.
     */
    private void broadcastNotification(int event, DownloadOperation url, int responseCode, ArrayList<Serializable> result) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(BROADCAST_ARG_DOWNLOAD_EVENT, event);
        intent.putExtra(BROADCAST_ARG_DOWNLOAD_OPERATION, url);
        intent.putExtra(BROADCAST_ARG_DOWNLOAD_RESULT_CODE, responseCode);
        intent.putExtra(BROADCAST_ARG_DOWNLOAD_RESULT, result);
        sendBroadcast(intent);
    }

    /**
     * Returns the URL_MAP entry with BASE_URL swapped for PREFS_API_BASE_URL when that is set (a
     * base ending in "/"); the parameters travel only in the request body.
     */
    private static String getFormattedURLForOperation(DownloadOperation operation, HashMap<String, Object> args) {
        // Example: POST_DLQI maps to BASE_SURVEY + "13073". Cutting off BASE_URL.length()
        // characters leaves "SurveyAnswer/13073", which is appended to the stored base, or to
        // BASE_URL when no preference is set. If the operation has no entry, null is returned.
        String url = URL_MAP.get(operation);
        String base = ToolsApplication.getSharedPreferences().getString(ToolsApplication.PREFS_API_BASE_URL, BASE_URL);
        return url == null ? null : base + url.substring(BASE_URL.length());
    }


    private DownloadServiceObject download(DownloadOperation operation, HashMap<String, Object> args) {
        DownloadServiceObject downloadResult = new DownloadServiceObject();

        // formatted URL
        final String formattedURL = getFormattedURLForOperation(operation, args);

        // call method
        final String operationRequestMethod = getOperationRequestMethod(operation);

        HashMap<String, String> requestHeaders = new HashMap<>();

        // url endpoints, server negotiations, parse type and requirements
        final SharedPreferences sharedPreferences = ToolsApplication.getSharedPreferences();
        // Written by the login and refresh branch below; null until one of them has succeeded.
        String accessToken = sharedPreferences.getString("PREFS_ACCESS_TOKEN", null);

        // The bearer header goes only on survey operations, and only when a token is stored; login
        // and refresh are sent without it. A new survey operation needs an enum value, a URL_MAP
        // entry, a place in this condition and a case in the string-response list below. Otherwise
        // it gets no URL, no token or no result.
        if ((operation == DownloadOperation.POST_DLQI
                || operation == DownloadOperation.POST_PASI
                || operation == DownloadOperation.POST_PBI2
                || operation == DownloadOperation.POST_PBI
                || operation == DownloadOperation.POST_WOUND
                || operation == DownloadOperation.POST_PAIN
                || operation == DownloadOperation.POST_SCORAD
                || operation == DownloadOperation.POST_EASI
                || operation == DownloadOperation.POST_FLQA
                || operation == DownloadOperation.POST_NAPPA_QOL
                || operation == DownloadOperation.POST_NAPPA_PBI
                || operation == DownloadOperation.POST_NAPPA_CLIN
                || operation == DownloadOperation.POST_PSOSAT
                || operation == DownloadOperation.POST_SA_EASI
                || operation == DownloadOperation.POST_ERLANGER
                || operation == DownloadOperation.POST_PGA_ACNE
                || operation == DownloadOperation.POST_PGA_PSORI
                || operation == DownloadOperation.POST_IGA_AD
                || operation == DownloadOperation.POST_SA_PASI
                || operation == DownloadOperation.POST_PBI_W
                || operation == DownloadOperation.POST_QOL_HS
                || operation == DownloadOperation.POST_PBI_K
                || operation == DownloadOperation.POST_ITCH
                || operation == DownloadOperation.POST_PBI_S_10
                || operation == DownloadOperation.POST_GEPARD
                || operation == DownloadOperation.POST_PSA
                || operation == DownloadOperation.POST_DAPSA
                || operation == DownloadOperation.POST_PSASTATUS
                || operation == DownloadOperation.POST_HSTOOL
                || operation == DownloadOperation.POST_HSPGA
                || operation == DownloadOperation.POST_HSHURLEY
                || operation == DownloadOperation.POST_HSIHS4
                || operation == DownloadOperation.POST_DERMCLCI_P
                || operation == DownloadOperation.POST_DERMCLCI_R
                || operation == DownloadOperation.POST_WHO5
                || operation == DownloadOperation.POST_GAD2
                || operation == DownloadOperation.POST_PHQ2
                || operation == DownloadOperation.POST_SARTORIUS
                || operation == DownloadOperation.POST_SALBEN
                || operation == DownloadOperation.POST_BMI
                || operation == DownloadOperation.POST_BSA
                || operation == DownloadOperation.POST_PSASCREENING
                || operation == DownloadOperation.POST_PGA_VITI
                || operation == DownloadOperation.POST_VITI_NOTICEABILITY
                || operation == DownloadOperation.POST_VITI_ACTIVITY
                || operation == DownloadOperation.POST_PBI_VIT
                || operation == DownloadOperation.POST_VIPS
                || operation == DownloadOperation.POST_PTGA_VIT
                || operation == DownloadOperation.POST_VITI_KOMORBIDITAT
                || operation == DownloadOperation.POST_F_VASI)


                && accessToken != null) {

            requestHeaders.put("Authorization", "Bearer " + accessToken);
        }

        DataResponse response = null;
        if (operationRequestMethod.equals("POST")) {
            // The whole args map becomes the body, and DataRest labels it
            // application/vnd.api+json.
            String json = new JSONObject(args).toString();
            response = DataRest.post(formattedURL, json, requestHeaders);
        } else {
            response = DataRest.get(formattedURL, requestHeaders);
        }

        // A null response means a status of 300 or more, or an I/O error. parseOK and responseCode
        // then keep their defaults, so the broadcast reports 1.
        if (response != null) {
            // parse if JSON and set result in DownloadServiceObject
            if (response.jsonString != null || response.inputStream != null) {
                // A reply delivered as a JsonReader (plain application/json) has neither field
                // set. It skips this switch but is still marked as parsed below.
                switch (operation) {

                    case POST_LOGIN:
                    case POST_REFRESH_TOKEN:

                        try {
                            // Expected shape:
                            // {"data":{"attributes":{"content":{"accessToken":...,"refreshToken":...}}}}.
                            // A missing key throws JSONException; stored tokens stay as they were
                            // and the broadcast reports 1.
                            JSONObject data = new JSONObject(response.jsonString).getJSONObject("data");
                            JSONObject content = data.getJSONObject("attributes").getJSONObject("content");

                            String accessToken1 = content.getString("accessToken");
                            String refreshToken = content.getString("refreshToken");

                            // Each value is written in its own editor and applied. The next survey
                            // request reads PREFS_ACCESS_TOKEN back for its Authorization header.
                            ToolsApplication.getSharedPreferences().edit().putString("PREFS_ACCESS_TOKEN", accessToken1).apply();
                            ToolsApplication.getSharedPreferences().edit().putString("PREFS_REFRESH_TOKEN", refreshToken).apply();
                            // Stores the moment the tokens arrived, in milliseconds since the
                            // epoch.
                            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_TOKEN_DATE", new Date().getTime()).apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Returning here skips setParseOK, so the broadcast reports 1 even
                            // though the server answered with a success status.
                            return downloadResult;
                        }
                        break;
                        //string response
                        case POST_DLQI:
                        case POST_PASI:
                        case POST_PBI2:
                        case POST_PBI:
                        case POST_WOUND:
                        case POST_PAIN:
                        case POST_SCORAD:
                        case POST_EASI:
                        case POST_FLQA:
                        case POST_NAPPA_QOL:
                        case POST_NAPPA_PBI:
                        case POST_NAPPA_CLIN:
                        case POST_PSOSAT:
                        case POST_SA_EASI:
                        case POST_ERLANGER:
                        case POST_PGA_ACNE:
                        case POST_PGA_PSORI:
                        case POST_IGA_AD:
                        case POST_SA_PASI:
                        case POST_PBI_W:
                        case POST_QOL_HS:
                        case POST_PBI_K:
                        case POST_ITCH:
                        case POST_PBI_S_10:
                        case POST_GEPARD:
                        case POST_PSA:
                        case POST_DAPSA:
                        case POST_PSASTATUS:
                        case POST_HSTOOL:
                        case POST_HSPGA:
                        case POST_HSHURLEY:
                        case POST_HSIHS4:
                        case POST_SARTORIUS:
                        case POST_DERMCLCI_P:
                        case POST_DERMCLCI_R:
                        case POST_WHO5:
                        case POST_GAD2:
                        case POST_PHQ2:
                        case POST_SALBEN:
                        case POST_BMI:
                        case POST_BSA:
                        case POST_PSASCREENING:
                        case POST_PGA_VITI:
                        case POST_VITI_NOTICEABILITY:
                        case POST_VITI_ACTIVITY:
                        case POST_PBI_VIT:
                        case POST_VIPS:
                        case POST_PTGA_VIT:
                        case POST_VITI_KOMORBIDITAT:
                        case POST_F_VASI:
                        // Passes the body on unparsed. If the reply was a plain stream rather than
                        // vnd.api+json text, jsonString is null and the broadcast carries no
                        // result list.
                        downloadResult.setObject(response.jsonString);
                        break;
                    // GET_DOCUMENT_FILE lands here, and no object is set.
                    default:
                        break;

                }

            }

            // Set for every non-null response unless token parsing above failed.
            downloadResult.setParseOK(true);
            // Set only on this path, so a status is recorded only for replies below 300.
            // onHandleIntent does not put it in the broadcast.
            downloadResult.setResponseCode(response.statusCode);
        }
        return downloadResult;
    }

    
}
