/*
 * Exercises login, result sending, token refresh and the result document over HTTP servers on the
 * loopback address. Most tests get a server from AppHost.backend with a user name and password and
 * read back what it received through getAnswers. One test serves its own reply with the JDK
 * HttpServer. After the triggering click each test asserts the number AppHost.runServices returns:
 * 0 when empty fields stop the login, 1 for a login or a send, 2 for a refresh plus a send. It
 * then checks the dialog shown, the tokens in ToolsApplication's shared preferences, or the rows
 * in the database.
 */
package com.obdelor.etools.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.github.barteksc.pdfviewer.PDFView;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.DocumentViewerActivity;
import com.obdelor.etools.views.ebmi.activities.BMIResultsActivity;
import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Log-in, sending a result, the token refresh and the sent result's document, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Set only by tests that call AppHost.backend. JUnit makes a new instance per test, so the
     * field stays null in the test with its own HttpServer, which is why stopBackend checks it.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.loginButton).performClick();
        // With both fields empty, the login shows error_empty_login, and the 0 from runServices
        // confirms that nothing was sent.
        assertEquals(login.getString(R.string.error_empty_login), alertMessage());
        assertEquals(0, AppHost.runServices());

        ((EditText) login.findViewById(R.id.usernameEditText)).setText("doctor");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        // A wrong password sends one request and brings up the failure dialog. No access token is
        // stored, no next activity starts, and the login screen stays open.
        assertEquals(1, AppHost.runServices());
        assertEquals(login.getString(R.string.login_failed_message), alertMessage());
        assertNull(ToolsApplication.getSharedPreferences().getString(ToolsApplication.PREFS_ACCESS_TOKEN, null));
        assertNull(AppHost.next(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLogInReplyWithoutTokensIsRefused() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Drains the request body before replying, so the client's upload is fully read before
            // the response goes out.
            exchange.getRequestBody().readAllBytes();
            // A well-formed token document whose content object is empty: the reply succeeds at
            // the HTTP level but carries neither an access token nor a refresh token.
            byte[] reply = "{\"data\":{\"type\":\"token\",\"attributes\":{\"content\":{}}}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            // The base URL is written with commit, which is synchronous, before the login screen
            // is launched, so the app's request goes to this server.
            ToolsApplication.getSharedPreferences().edit()
                    .putString(ToolsApplication.PREFS_API_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
            Activity login = AppHost.launch("LoginActivity");
            ((EditText) login.findViewById(R.id.usernameEditText)).setText("doctor");
            ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret");
            login.findViewById(R.id.loginButton).performClick();
            assertEquals(1, AppHost.runServices());
            assertEquals(login.getString(R.string.login_failed_message), alertMessage());
            assertNull(ToolsApplication.getSharedPreferences().getString(ToolsApplication.PREFS_ACCESS_TOKEN, null));
            assertNull(AppHost.next(login));
        } finally {
            // stop(0) shuts the server down without a grace period, and the finally block makes
            // this happen even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aRightPasswordStoresTheTokensAndOpensTheHub() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Taken before logging in, so a token date at or after it must have been stored by this
        // login and not left over from earlier.
        long before = System.currentTimeMillis();
        Activity hub = AppHost.logIn("doctor", "secret");

        assertTrue(hub instanceof ToolHubActivity);
        SharedPreferences preferences = ToolsApplication.getSharedPreferences();
        assertNotNull(preferences.getString(ToolsApplication.PREFS_ACCESS_TOKEN, null));
        assertNotNull(preferences.getString(ToolsApplication.PREFS_REFRESH_TOKEN, null));
        assertTrue(preferences.getLong(ToolsApplication.PREFS_TOKEN_DATE, 0) >= before);
        // With a token stored, the login screen passes straight on to the hub.
        assertTrue(AppHost.next(AppHost.launch("LoginActivity")) instanceof ToolHubActivity);
    }

    @Test
    public void aSavedResultIsSentAndTheServerIdsAreStored() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        AppHost.logIn("doctor", "secret");
        Activity result = sendBmi();

        // The attributes are compared as parsed JSON, so key order does not matter but every value
        // must be a string. The score 25.0 arrives as "25", height 180 and weight 81 as "180" and
        // "81", and android as "1".
        BackendStandIn.Answer answer = backend.getAnswers().get(0);
        assertEquals("13117", answer.survey);
        assertEquals("doctor", answer.user);
        assertEquals(JsonParser.parseString("{\"height\":\"180\",\"weight\":\"81\",\"bmi\":\"25\",\"web\":\"0\",\"iOS\":\"0\",\"android\":\"1\"}"),
                answer.attributes);
        // The saved row must carry 13117 as a numeric survey id, the answer id the server
        // assigned, and version 1.
        Bmi saved = ToolsApplication.getDatabaseHelper().getAllBmis().get(0);
        assertEquals(13117, saved.getSurveyId());
        assertEquals(answer.id, saved.getAnswerId());
        assertEquals(1, saved.getVersion());
        assertEquals(result.getString(R.string.save_ok_alert), alertMessage());
    }

    @Test
    public void aTokenOlderThan28MinutesIsRefreshedBeforeTheSend() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        AppHost.logIn("doctor", "secret");
        SharedPreferences preferences = ToolsApplication.getSharedPreferences();
        String oldToken = preferences.getString(ToolsApplication.PREFS_ACCESS_TOKEN, null);
        String oldRefreshToken = preferences.getString(ToolsApplication.PREFS_REFRESH_TOKEN, null);
        // Backdates the token date by 29 minutes, one more than the 28 in the test name, so the
        // next send finds the token too old and refreshes it first.
        preferences.edit().putLong(ToolsApplication.PREFS_TOKEN_DATE, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(29)).commit();

        // The refresh, then the send; the stand-in revokes the old pair, so the stored answer was
        // sent with the new token.
        sendBmi(2);
        assertNotEquals(oldToken, preferences.getString(ToolsApplication.PREFS_ACCESS_TOKEN, null));
        assertNotEquals(oldRefreshToken, preferences.getString(ToolsApplication.PREFS_REFRESH_TOKEN, null));
        // Only one answer reached the server, so the refresh added no second send.
        assertEquals(1, backend.getAnswers().size());
        assertEquals(backend.getAnswers().get(0).id, ToolsApplication.getDatabaseHelper().getAllBmis().get(0).getAnswerId());
    }

    @Test
    public void theSentResultsDocumentOpensAndItsPdfEndsInTheViewersError() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        AppHost.logIn("doctor", "secret");
        Activity result = sendBmi();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        AppHost.layout(list);
        result.findViewById(R.id.showPdfButton).performClick();
        Activity viewer = AppHost.next(result);
        assertTrue(viewer instanceof DocumentViewerActivity);

        WebView webView = viewer.findViewById(R.id.webView);
        // The test reads only the URL the WebView was asked to load. That URL must be the backend
        // base URL, then the default language code, then the export path with surveyId 13117,
        // answerId 1 and versionNumber 1.
        String page = shadowOf(webView).getLastLoadedUrl();
        assertEquals(backend.getBaseUrl() + ToolsApplication.getDefaultLanguageCode()
                + "/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=13117&answerId=1&versionNumber=1", page);

        // The WebView's part: load the page and follow its PDF link.
        Matcher link = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(
                new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Takes the first href ending in .pdf; the page must contain one.
        assertTrue(link.find());
        // Makes AsyncTasks run inline on the calling thread, so the PDF fetch and decode started
        // by the link complete within the next two steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Read before the link is followed, so the final assertion can check that onError lowered
        // the count by exactly one.
        int progress = progressCount(viewer);
        // Resolves the href against the page URL, so a relative link becomes absolute. The result
        // is passed to the activity's WebViewClient as a main-frame GET, as a tap in the page
        // would.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(new URL(new URL(page), link.group(1)).toString()));
        AppHost.idle();

        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // The PDF was fetched and handed to the viewer, whose native part could not open it: its
        // load error recycled the view and called the activity's onError, which hid the progress.
        assertNotNull(AppHost.field(AppHost.field(AppHost.field(pdfView, "decodingAsyncTask"), "docSource"), "inputStream"));
        assertTrue(pdfView.isRecycled());
        assertEquals(progress - 1, progressCount(viewer));
    }

    /** Opens the BMI result screen as its calculator does (it saves and sends), and runs the sends. */
    private static Activity sendBmi(int sends) {
        Activity result = AppHost.start(new Intent(AppHost.app(), BMIResultsActivity.class)
                .putExtra(BMIResultsActivity.ARG_SCORE, 25.0).putExtra(BMIResultsActivity.ARG_HEIGHT, 180)
                .putExtra(BMIResultsActivity.ARG_WEIGHT, 81));
        // The default of one send fits a logged-in user with a fresh token; the refresh test
        // passes 2 because the refresh also counts.
        assertEquals(sends, AppHost.runServices());
        return result;
    }

    private static Activity sendBmi() {
        return sendBmi(1);
    }

    private static int progressCount(Activity activity) throws ReflectiveOperationException {
        // getDeclaredField does not search superclasses, so the field is looked up on
        // BaseActivity, where it is declared, and then read from the subclass instance.
        Field field = BaseActivity.class.getDeclaredField("progressCount");
        field.setAccessible(true);
        return field.getInt(activity);
    }

    private static String alertMessage() {
        // Reads the message of the most recent dialog, so it must be called after the dialog under
        // test appears and before any other dialog is shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static WebResourceRequest request(String url) {
        // A minimal request for the given URL: a main-frame GET with a user gesture and no
        // headers, enough to call shouldOverrideUrlLoading as the WebView would.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
