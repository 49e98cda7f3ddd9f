/*
 * Runs the two-page F-VASI questionnaire: page one hosts a web body map, page two a seven-step
 * pigmentation slider, and the last Next press sends both results to FVasiResultsActivity. The
 * page talks back through JSBridge, whose JavaScript-callable methods hand JSON strings to the
 * listener built in onResume, keeping values, totalValues and the total label in step with the
 * map. The bridge is added in onResume and removed in onPause. The page loads behind a progress
 * dialog that onBodymapLoaded hides after restoring valuesText, and a clear result from the
 * results screen resets all state and reloads the page.
 */
package com.obdelor.etools.views.efvasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.matomo.sdk.extra.TrackHelper;

public class FVasiQuestionnaireActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private LinearLayout container1;
    private LinearLayout container2;
    private TextView pageTextView;
    private TextView pigmentationValueTextView;
    private ImageView imageView;
    private WebView webView;
    private RangeBar rangeBar;
    private Button prevButton;
    private Button nextButton;
    private TextView totalTextView;
    /**
     * Set to values.size() by every handler that changes values, then shown in totalTextView.
     */
    private int totalValues = 0;
    private static final String idBodyMap = "50484";
    private static final String idSurvey = "13151";
    /**
     * Ids selected on the body map; an onTouchEnd event adds or removes one id, while a Value
     * message replaces the whole list.
     */
    private ArrayList<String> values = new ArrayList<>();
    /**
     * Raw JSON of the Value message captured on the final Next press; it is sent to the results
     * screen and written back into the map by setBodymapValue when the page loads.
     */
    private String valuesText = "";
    /**
     * Index 0 to 6 into valuesPigmentation and imagesPigmentation, set from the slider's right
     * pin.
     */
    private int pigmentation = 0;
    /**
     * This array and imagesPigmentation are indexed together, so both must keep seven entries in
     * matching order.
     */
    private static final String[] valuesPigmentation = {"100%", "90%", "75%", "50%", "25%", "10%", "0%"};
    private static final int[] imagesPigmentation = {R.drawable.pigmentation_0, R.drawable.pigmentation_1, R.drawable.pigmentation_2, R.drawable.pigmentation_3, R.drawable.pigmentation_4, R.drawable.pigmentation_5, R.drawable.pigmentation_6};
    /**
     * Set by the final Next press so the next Value message opens the results screen instead of
     * rebuilding values; cleared once that message is handled.
     */
    private boolean fromSaves = false;
    /**
     * True while page one, the body map, is shown; picks the page number label, 1 or 2.
     */
    private boolean isFirstScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvasi_questionnaire);
        initToolbar(ToolType.F_VASI, R.string.ef_vasi, ContextCompat.getColor(this, R.color.colorText), true);

        container1 = findViewById(R.id.container1);
        container2 = findViewById(R.id.container2);

        TextView textView = findViewById(R.id.textView);
        pageTextView = findViewById(R.id.pageTextView);
        TextView descTextView = findViewById(R.id.descTextView);
        totalTextView = findViewById(R.id.totalTextView);
        TextView pigmentationTextView = findViewById(R.id.pigmentationTextView);
        pigmentationValueTextView = findViewById(R.id.pigmentationValueTextView);
        imageView = findViewById(R.id.imageView);
        webView = findViewById(R.id.webView);
        rangeBar = findViewById(R.id.rangeBar);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, descTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pigmentationTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pigmentationValueTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // pigmentation is 0 here, so the slider starts at 100% with the first image.
        loadSlider();

        totalTextView.setText(String.format("%d %s", totalValues, getString(R.string.ef_vasi_total_points_value)));
        pageTextView.setText(String.format(getString(R.string.page_format_ef_vasi), isFirstScreen ? 1 : 2));
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the body map page and for the later evaluateJavascript calls.
        webSettings.setJavaScriptEnabled(true);

        // The dialog stays up until the page calls onBodymapLoaded on the bridge.
        showProgressDialog();
        webView.loadUrl(bodymapUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_FVASI_questionnaire").with(getTracker());

        // Re-added on every resume because onPause removes it; bridge calls arrive off the main
        // thread, which is why view and list updates below go through runOnUiThread.
        webView.addJavascriptInterface(new JSBridge(json -> {
                    if (json != null) {
                        try {
                            JSONObject output = new JSONObject(json);
                            // Messages with an event key describe single map interactions;
                            // messages with a Value key carry the whole map value.
                            if (output.has("event")) {
                                EventResponse eventResponse = new Gson().fromJson(json, EventResponse.class);
                                if (eventResponse.event.equalsIgnoreCase("onEllipseEnd") || eventResponse.event.equalsIgnoreCase("onBrushEnd") || eventResponse.event.equalsIgnoreCase("onTouchEnd") || eventResponse.event.equalsIgnoreCase("onSquareEnd")) {
                                    if (eventResponse.event.equalsIgnoreCase("onSquareEnd")) {
                                        // After a square selection the full value is requested;
                                        // the page's reply comes back as a Value message that
                                        // rebuilds values.
                                        runOnUiThread(() -> webView.evaluateJavascript("getBodymapValue('#bodymap-" + idBodyMap + "');", null));
                                    } else if (eventResponse.event.equalsIgnoreCase("onTouchEnd")) {
                                        runOnUiThread(() -> {
                                            if (eventResponse.status.equals("removed")) {
                                                // Removes the first id equal to this one; an absent
                                                // id leaves the list unchanged.
                                                values.remove(eventResponse.id);
                                            }
                                            if (eventResponse.status.equals("selected")) {
                                                // No duplicate check is made, so a second selected
                                                // event for the same id adds it again and raises the
                                                // total.
                                                values.add(eventResponse.id);
                                            }
                                            totalValues = values.size();
                                            totalTextView.setText(String.format("%d %s", totalValues, getString(R.string.ef_vasi_total_points_value)));
                                        });
                                    }
                                }

                                if (eventResponse.event.equalsIgnoreCase("onReset")) {
                                    runOnUiThread(() -> {
                                        values.clear();
                                        totalValues = values.size();
                                        totalTextView.setText(String.format("%d %s", totalValues, getString(R.string.ef_vasi_total_points_value)));
                                    });
                                }
                            } else if (output.has("Value")) {
                                MessageBody messageBody = new Gson().fromJson(json, MessageBody.class);

                                // fromSaves is set only by the final Next press, so this branch
                                // turns the page's reply into the results launch.
                                if (fromSaves) {
                                    valuesText = json;
                                    fromSaves = false;
                                    TrackHelper.track().event("mobile_FVASI_category", "results_action_questionnaire").with(getTracker());
                                    float pigmentationRatio = 0;

                                    // Maps the slider index to the fraction shown in
                                    // valuesPigmentation, e.g. index 2 gives .75f for 75%; index 6
                                    // matches no case and keeps the starting 0, matching 0%.
                                    switch (pigmentation) {
                                        case 0:
                                            pigmentationRatio = 1f;
                                            break;
                                        case 1:
                                            pigmentationRatio = .9f;
                                            break;
                                        case 2:
                                            pigmentationRatio = .75f;
                                            break;
                                        case 3:
                                            pigmentationRatio = .5f;
                                            break;
                                        case 4:
                                            pigmentationRatio = .25f;
                                            break;
                                        case 5:
                                            pigmentationRatio = .1f;
                                            break;
                                    }

                                    Intent i = new Intent(this, FVasiResultsActivity.class);
                                    // A RESULT_CODE_CLEAR reply to this request is handled in
                                    // onActivityResult.
                                    i.putExtra("ARG_TOTAL_VALUES", totalValues);
                                    i.putExtra("ARG_VALUES", valuesText);
                                    i.putExtra("ARG_PIGMENTATION", pigmentationRatio);
                                    startActivityForResult(i, REQUEST_CODE);
                                } else {

                                    // Rebuilds the list from the page's value, so "a,b,c" gives
                                    // three ids. An empty Value gives an empty list, so the total
                                    // reads 0.
                                    runOnUiThread(() -> {
                                        values = messageBody.Value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(messageBody.Value.split(",")));

                                        totalValues = values.size();
                                        totalTextView.setText(String.format("%d %s", totalValues, getString(R.string.ef_vasi_total_points_value)));
                                    });
                                }
                            }
                        } catch (JsonSyntaxException | JSONException e) {
                            // A malformed message is logged and dropped, leaving values and the
                            // total as they were.
                            e.printStackTrace();
                        }
                    }
                },
                FVasiQuestionnaireActivity.this), "JSBridge");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addJavascriptInterface in onResume, so the bridge is registered only between
        // resume and pause.
        webView.removeJavascriptInterface("JSBridge");
    }

    /** The body map page, on the host of PREFS_API_BASE_URL when it is set (as DocumentViewerActivity's export). */
    private static String bodymapUrl() {
        // The stored base URL is joined by plain concatenation, so it must end with a slash for
        // the path to form correctly.
        return ToolsApplication.getSharedPreferences().getString(ToolsApplication.PREFS_API_BASE_URL, "https://portal.example/")
                + "de/Public/BodymapApp/" + idBodyMap + "?surveyId=" + idSurvey;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                // A clear result resets every piece of questionnaire state to its onCreate value,
                // redraws the slider at index 0, returns to page one and reloads the map;
                // onBodymapLoaded hides the dialog again.
                showProgressDialog();
                totalValues = 0;
                values = new ArrayList<>();
                // Reset before the reload because onBodymapLoaded writes valuesText back into the
                // page.
                valuesText = "";
                pigmentation = 0;
                totalTextView.setText(String.format("%d %s", totalValues, getString(R.string.ef_vasi_total_points_value)));
                loadSlider();

                isFirstScreen = true;
                container1.setVisibility(View.VISIBLE);
                container2.setVisibility(View.GONE);
                pageTextView.setText(String.format(getString(R.string.page_format_ef_vasi), isFirstScreen ? 1 : 2));

                webView.loadUrl(bodymapUrl());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Prev returns to page one and keeps the slider and map selections.
        if (view == prevButton) {
            isFirstScreen = true;
            container1.setVisibility(View.VISIBLE);
            container2.setVisibility(View.GONE);
            pageTextView.setText(String.format(getString(R.string.page_format_ef_vasi), isFirstScreen ? 1 : 2));
        } else if (view == nextButton) {
            // On page one Next only swaps containers; on page two it asks the page for its value,
            // and the bridge listener's reply opens the results screen.
            if (isFirstScreen) {
                isFirstScreen = false;
                container1.setVisibility(View.GONE);
                container2.setVisibility(View.VISIBLE);
                pageTextView.setText(String.format(getString(R.string.page_format_ef_vasi), isFirstScreen ? 1 : 2));
            } else {
                // Must be set before the request so the reply takes the results branch.
                fromSaves = true;
                runOnUiThread(() -> webView.evaluateJavascript("getBodymapValue('#bodymap-" + idBodyMap + "');", null));
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_FVASI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_FVASI_category", "info_action_questionnaire").with(getTracker());
    }

    /**
     * Shows the image and label for the current pigmentation and hooks the slider so moving the
     * right pin updates both.
     */
    private void loadSlider() {
        imageView.setImageResource(imagesPigmentation[pigmentation]);
        pigmentationValueTextView.setText(valuesPigmentation[pigmentation]);

        // Tick end 6 gives indices 0 to 6, one per entry in the two seven-entry arrays.
        rangeBar.setTickEnd(6);
        // The left pin sits at 0 and only the right pin's index is used, e.g. moving it to 4 shows
        // pigmentation_4 and 25%.
        rangeBar.setRangePinsByIndices(0, pigmentation);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                pigmentation = rightPinIndex;

                imageView.setImageResource(imagesPigmentation[pigmentation]);
                pigmentationValueTextView.setText(valuesPigmentation[pigmentation]);
            }
        });
    }

    /**
     * Called after the page reports it has loaded, so earlier selections reappear in the map.
     */
    private void setBodymapValue() {
        // the stored value is passed as an escaped JavaScript string literal
        webView.evaluateJavascript("setBodymapValue('#bodymap-" + idBodyMap + "'," + JSONObject.quote(valuesText) + ");", null);
    }

    /**
     * Single callback through which JSBridge passes raw JSON strings from the page.
     */
    public interface OnBodymapListener {

        void onValueChanged(String value);
    }

    /**
     * Exposed to the page as JSBridge; onItemValueChanged and getBodymapValue forward their
     * message to the listener, while onBodymapLoaded acts on the activity directly.
     */
    static class JSBridge {

        OnBodymapListener listener;
        FVasiQuestionnaireActivity instance;

        public JSBridge(OnBodymapListener listener, FVasiQuestionnaireActivity instance) {
            this.listener = listener;
            this.instance = instance;
        }

        @JavascriptInterface
        public void onItemValueChanged(String message) {
            if (listener != null) {
                listener.onValueChanged(message);
            }
        }

        @JavascriptInterface
        public void getBodymapValue(String message) {
            if (listener != null) {
                listener.onValueChanged(message);
            }

        }

        @JavascriptInterface
        public void onBodymapLoaded(String message) {
            // Runs on the main thread because it evaluates JavaScript and hides the dialog shown
            // before loadUrl.
            instance.runOnUiThread(() -> {
                instance.setBodymapValue();
                instance.hideProgressDialog();
            });
        }
    }

    /**
     * Gson target for event messages; only event, id and status are read by the listener.
     */
    static class EventResponse {

        String tool;
        String event;
        String id;
        String status;
    }

    /**
     * Gson target for value messages; Gson matches fields by name, so Value must match the JSON
     * key exactly, and it holds a comma-separated id list.
     */
    static class MessageBody {

        String Gender;
        String Value;
    }
}
