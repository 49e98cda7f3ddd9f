/*
 * Tests the facial VASI tool, whose body map is a web page. Instead of running the page's script,
 * the tests call the app's JSBridge methods by reflection with the JSON messages the page would
 * send, and read back the JavaScript the app evaluates. open must run first, since it sets tool
 * and questionnaire, which webView, page, touch, points and next all read. assess chains the
 * pigmentation step, the unit touches and the value reply up to the result, and the tests check
 * score, BSA, saved fields, sent attributes and saved-result jobs.
 */
package com.obdelor.etools.views.efvasi;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.efvasi.activities.FVasiInfoActivity;
import com.obdelor.etools.views.efvasi.activities.FVasiResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The body map is a web page: its part (the messages it sends through the app's JSBridge) is played here. */
@RunWith(RobolectricTestRunner.class)
public class FVasiTest {

    /**
     * The page's value reply; it names four units, u1 to u4, and a reply of MAP is expected to set
     * the count to 4.
     */
    private static final String MAP = "{\"Gender\":\"f\",\"Value\":\"u1,u2,u3,u4\"}";

    private BackendStandIn backend;
    private Activity tool;
    private Activity questionnaire;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the hub: the questionnaire with the body map page loaded. */
    private void open() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 52);
        questionnaire = VitiSteps.press(tool, R.id.startButton);
        // The WebView's last loaded URL is built on the backend base URL, with the language in its
        // path.
        String page = shadowOf(webView()).getLastLoadedUrl();
        assertEquals(backend.getBaseUrl() + "de/Public/BodymapApp/50484?surveyId=13151", page);
        // The WebView's part: the backend serves the page, whose script calls the bridge once loaded.
        assertTrue(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("JSBridge.onBodymapLoaded("));
        // Plays the page's load message so the app treats the map as loaded.
        page("onBodymapLoaded", "{\"tool\":\"bodymap\",\"event\":\"onLoaded\"}");
    }

    private WebView webView() {
        return questionnaire.findViewById(R.id.webView);
    }

    /** The page calls the app's JavaScript interface (on its own thread in a WebView). */
    private void page(String method, String message) throws Exception {
        Object bridge = shadowOf(webView()).getJavascriptInterface("JSBridge");
        // getDeclaredMethod finds a method declared on the bridge's own class taking one String,
        // and setAccessible allows calling it even if it is not public.
        Method call = bridge.getClass().getDeclaredMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, message);
        // Idling runs any work the call queued on the main looper, so the views are current before
        // the test reads them.
        AppHost.idle();
    }

    private void touch(String unit, String status) throws Exception {
        // One onTouchEnd event, with the unit id and a selected or removed status.
        page("onItemValueChanged", "{\"tool\":\"bodymap\",\"event\":\"onTouchEnd\",\"id\":\"" + unit + "\",\"status\":\"" + status + "\"}");
    }

    private String points() {
        return ((TextView) questionnaire.findViewById(R.id.totalTextView)).getText().toString();
    }

    private void next() {
        questionnaire.findViewById(R.id.nextButton).performClick();
        AppHost.idle();
    }

    /** Pigmentation step set, next, the units touched on the map, next: the page answers the app's value request. */
    private Activity assess(int pigmentation, int units) throws Exception {
        open();
        // Per the tests' comments, step 0 means 100 % and step 2 means 75 % depigmentation.
        VitiSteps.slide(questionnaire.findViewById(R.id.rangeBar), pigmentation, 7);
        next();
        for (int unit = 1; unit <= units; unit++) {
            touch("u" + unit, "selected");
        }
        next();
        // The second Next makes the app ask the page for the whole map value; the reply below lets
        // the result open.
        assertEquals("getBodymapValue('#bodymap-50484');", shadowOf(webView()).getLastEvaluatedJavascript());
        page("getBodymapValue", MAP);
        return AppHost.next(questionnaire);
    }

    private static List<FVasi> saved() {
        return ToolsApplication.getDatabaseHelper().getAllFVasis();
    }

    @Test
    public void assessFromTheHubSavesAndSendsScoreAndBsa() throws Exception {
        // 20 units of 0.03 give a BSA of 0.6; 75 % depigmentation (step 2) scores 0.6 x 0.75.
        Activity result = assess(2, 20);
        assertTrue(result instanceof FVasiResultsActivity);
        // BSA is 20 x 0.03 = 0.6 %, and the score is 0.6 x 0.75 = 0.45.
        assertTrue(VitiSteps.shows(result, "0.45") && VitiSteps.shows(result, "0.6 %"));
        // One service run sends the result before the success alert.
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        FVasi fvasi = saved().get(0);
        assertEquals(0.45f, fvasi.getScore(), 1e-6);
        assertEquals(0.6f, fvasi.getBsa(), 1e-6);
        // The saved total is the 20 touched units, even though the stored values string is the MAP
        // reply naming four.
        assertEquals(20, fvasi.getTotalValues());
        assertEquals(MAP, fvasi.getValues());
        assertEquals(backend.getAnswers().get(0).id, fvasi.getAnswerId());
        assertTrue(fvasi.getSurveyId() > 0);
        JsonObject sent = backend.getAnswers().get(0).attributes;
        // Step 2 is sent as viti75%, the map as raw JSON and the unit count as text.
        assertEquals("viti75%", sent.get("VASIPigm").getAsString());
        assertEquals(MAP, sent.get("FacialVasiBodyMap").getAsString());
        assertEquals("20", sent.get("resultVitiligo1").getAsString());
    }

    @Test
    public void bodyMapMessagesKeepTheUnitCount() throws Exception {
        open();
        next();
        touch("u1", "selected");
        touch("u2", "selected");
        touch("u3", "selected");
        // Removing u2 after three selections leaves 2.
        touch("u2", "removed");
        assertEquals("2 " + text(R.string.ef_vasi_total_points_value), points());
        // A square selection ends: the app asks the page for the whole value.
        page("onItemValueChanged", "{\"tool\":\"bodymap\",\"event\":\"onSquareEnd\"}");
        assertEquals("getBodymapValue('#bodymap-50484');", shadowOf(webView()).getLastEvaluatedJavascript());
        page("getBodymapValue", MAP);
        // The reply replaces the touch count with the four units named in MAP.
        assertEquals("4 " + text(R.string.ef_vasi_total_points_value), points());
        page("onItemValueChanged", "{\"tool\":\"bodymap\",\"event\":\"onReset\"}");
        // Reset brings the count to 0.
        assertEquals("0 " + text(R.string.ef_vasi_total_points_value), points());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        assess(0, 10);
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        // 10 units at 100 % depigmentation (step 0): 0.3.
        assertTrue(VitiSteps.row(saves, 0).contains(text(R.string.total) + ": 0.3\n"));

        Activity result = VitiSteps.open(saves, 0);
        assertTrue(VitiSteps.shows(result, "0.3 %"));
        String html = VitiSteps.share(result);
        // The shared HTML holds the score paragraph and an answerId of 1.
        assertTrue(html, html.contains("<p>0.3</p>") && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "face", FVasiTest::saved, FVasi::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        // runServices is not called here, so the send has not run when resendUnsent takes over.
        Activity result = assess(6, 1);
        VitiSteps.resendUnsent(result, backend, FVasiTest::saved, FVasi::getAnswerId);
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 52);
        VitiSteps.info(tool, FVasiInfoActivity.class, R.string.ef_vasi_why_1, R.string.ef_vasi_how_2);
    }
}
