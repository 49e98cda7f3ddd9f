/*
 * Shows a survey answer exported as a PDF. onCreate reads the answer, survey and version ids from
 * the intent, builds the server's export URL and loads it into a WebView while the PDFView stays
 * hidden. When the WebView navigates to a URL ending in ".pdf", the two views swap and an
 * AsyncTask downloads the file off the UI thread, then hands the stream to the PDFView in
 * onPostExecute. The activity registers itself as the PDFView's load, page and error listener.
 * Both a finished load and a load error dismiss the progress dialog kept by BaseActivity.
 */
package com.obdelor.etools.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DocumentViewerActivity extends BaseActivity implements OnLoadCompleteListener,
        OnPageChangeListener, OnErrorListener, OnPageErrorListener {
    /**
     * Intent extra keys. The first three carry ints and ARG_TOOL_TYPE carries a Serializable
     * ToolType.
     */
    public static final String ARG_PDF_ANSWER_ID = "ARG_PDF_ANSWER_ID";
    public static final String ARG_PDF_SURVEY_ID = "ARG_PDF_SURVEY_ID";
    public static final String ARG_PDF_VERSION = "ARG_PDF_VERSION";
    public static final String ARG_TOOL_TYPE = "ARG_TOOL_TYPE";

    /**
     * Both views come from the same layout. The code toggles their visibility so the page and the
     * PDF replace each other.
     */
    private PDFView pdfView;
    private WebView webView;
    /**
     * Set once in onCreate from the intent and used only to build the export URL.
     */
    private int answerId;
    private int surveyId;
    private int version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_viewer);

        // A missing extra falls back to 0, and that 0 is written into the URL as it stands, for
        // example "surveyId=0".
        answerId = getIntent().getIntExtra(ARG_PDF_ANSWER_ID, 0);
        surveyId = getIntent().getIntExtra(ARG_PDF_SURVEY_ID, 0);
        version = getIntent().getIntExtra(ARG_PDF_VERSION, 0);

        // Null when the extra is absent. The value is passed on to initToolbar as it stands.
        ToolType toolType = (ToolType) getIntent().getSerializableExtra(ARG_TOOL_TYPE);
        initToolbar(toolType, R.string.pdf, ContextCompat.getColor(this, R.color.colorText), true);

        pdfView = (PDFView)this.findViewById(R.id.pdfView);
        webView = (WebView)this.findViewById(R.id.webView);

        // Kept hidden until the page navigates to a PDF link.
        pdfView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            // PDF links are shown in the PDF viewer instead of the web view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The check is case-insensitive and looks only at the end of the full URL. "A.PDF"
                // matches, but "a.pdf?x=1" does not and stays in the web view.
                if (url.toLowerCase().endsWith(".pdf")) {
                    view.stopLoading();
                    // The view swap and the task start are posted to the UI thread, which
                    // AsyncTask requires for execute().
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.setVisibility(View.GONE);
                            pdfView.setVisibility(View.VISIBLE);
                            new loadpdffromUrl().execute(request.getUrl().toString());
                        }
                    });
                }
                // Returns false for every URL, so the WebView keeps handling navigation itself.
                // PDF URLs are also handed to the download task.
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // The page runs with JavaScript, DOM storage and database storage enabled. Pages loaded
        // from file URLs may not read other file or web origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(true);

        // For example, language "de", survey 12, answer 34 and version 2 give
        // .../de/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=12&answerId=34&versionNumber=2.
        // The host is the backend's when PREFS_API_BASE_URL is set.
        String url = String.format("%s%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s",
                ToolsApplication.getSharedPreferences().getString(ToolsApplication.PREFS_API_BASE_URL, "https://portal.example/"),
                ToolsApplication.getDefaultLanguageCode(), surveyId, answerId, version);
        // The WebView loads the URL asynchronously, and navigation inside the page then goes
        // through the client above.
        webView.loadUrl(url);
    }

    /**
     * Delegates to BaseActivity with no extra handling here.
     */
    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int operationId) {
        super.dataModelOperationFailed(operation, operationId);
    }

    /**
     * Delegates to BaseActivity with no extra handling here.
     */
    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int operationId, Object result) {
        super.dataModelOperationSuccessful(operation, operationId, result);
    }

    /**
     * Downloads strings[0] off the UI thread. Returns a buffered stream only for status 200, and
     * null for any other status or an IOException.
     */
    class  loadpdffromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                URL uri = new URL(strings[0]);
                urlConnection = (HttpURLConnection)uri.openConnection();
                // getResponseCode() sends the request. A 404, for example, takes the else branch,
                // disconnects and leaves inputStream null.
                int statusCode = urlConnection.getResponseCode();
                if (statusCode == 200) {
                    // The connection is not disconnected on status 200, because the returned
                    // stream still reads from it.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the UI thread with the result of doInBackground, which is null after any
            // failed download, and passes it on unchanged. The activity's own callbacks receive
            // load, page-change and error events, and the first page shown is page 0, scrolled
            // vertically.
            pdfView.fromStream(inputStream)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(DocumentViewerActivity.this)
                    .onPageChange(DocumentViewerActivity.this)
                    .onError(DocumentViewerActivity.this)
                    .onPageError(DocumentViewerActivity.this)
                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                    .scrollHandle(new DefaultScrollHandle(DocumentViewerActivity.this))
                    .autoSpacing(true) // add dynamic spacing to fit each page on its own on the screen
                    .pageFitPolicy(FitPolicy.BOTH) // mode to fit pages in the view
                    .pageSnap(true) // snap pages to screen boundaries
                    .pageFling(false) // make a fling change only a single page like ViewPager
                    .nightMode(false) // toggle night mode
                    .load();
        }
    }


    /**
     * Page changes are ignored.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Errors on single pages are ignored, so they do not dismiss the progress dialog.
     */
    @Override
    public void onPageError(int page, Throwable t) {

    }

    /**
     * Called once the document has loaded. The page count is not used; the call only dismisses the
     * dialog.
     */
    @Override
    public void loadComplete(int nbPages) {
        hideProgressDialog();
    }

    /**
     * A whole-document load error only dismisses the dialog, and the Throwable is neither shown
     * nor logged.
     */
    @Override
    public void onError(Throwable t) {
        hideProgressDialog();
    }
}
