/*
 * Shows a full-screen reference picture with an optional caption in a WebView, for the scoring
 * tool named by the launching intent. onCreate reads the intent extras (title string resource,
 * page, score, caption), maps the title to a ToolType for the shared toolbar, and configures the
 * WebView. onResume uses the title, page and score to choose a drawable, and loadResourceData
 * wraps that drawable in a small HTML page. The inner WebViewClient keeps navigation inside the
 * same view and shows a progress overlay while each load runs. The fields filled in onCreate are
 * read later by onResume and loadResourceData.
 */
package com.obdelor.etools.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;

public class FullScreenActivity extends BaseActivity {


    /**
     * Intent extra keys: ARG_TITLE carries a string resource id, ARG_SCORE and ARG_PAGE carry
     * ints, and ARG_TEXT carries the caption shown under the image.
     */
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TEXT = "ARG_TEXT";

    /**
     * Together with titleResource, pageNumber and score pick the image in onResume; both are 0
     * when the extra is absent.
     */
    private int pageNumber;
    private int score;
    /**
     * Serves as both the toolbar title and the key that selects the tool and its image set.
     */
    private int titleResource;
    /**
     * May be null when ARG_TEXT is not passed; loadResourceData replaces null with an empty string
     * and stores it back in this field.
     */
    private String text;
    private WebView webView;
    private FrameLayout progressContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // getIntExtra returns the given default of 0 for any missing extra, so an intent without a
        // page or score still starts.
        pageNumber = getIntent().getIntExtra(ARG_PAGE, 0);
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        titleResource = getIntent().getIntExtra(ARG_TITLE, 0);
        text = getIntent().getStringExtra(ARG_TEXT);
        // 0 is never a valid resource id, so a missing title falls back to the app name and the
        // toolbar still gets a real string.
        if(titleResource == 0) {
            titleResource = R.string.app_name;
        }

        // Each branch compares the title's resource id by int equality; a title not listed below
        // leaves NONE, which is still passed to the toolbar.
        ToolType tt = ToolType.NONE;

        if (titleResource == R.string.epasi) {
            tt = ToolType.PASI;
        } else if (titleResource == R.string.epbi) {
            tt = ToolType.PBI;
        } else if (titleResource == R.string.edlqi) {
            tt = ToolType.DLQI;
        } else if (titleResource == R.string.eeasi) {
            tt = ToolType.EASI;
        } else if (titleResource == R.string.escorad) {
            tt = ToolType.SCORAD;
        } else if (titleResource == R.string.ewoundqol) {
            tt = ToolType.WOUND;
        }else if (titleResource == R.string.epain) {
            tt = ToolType.PAIN;
        } else if (titleResource == R.string.eflqa) {
            tt = ToolType.FLQA;
        }else if (titleResource == R.string.enappa) {
            tt = ToolType.NAPPA;
        }else if (titleResource == R.string.epsosat) {
            tt = ToolType.PSOSAT;
        }else if (titleResource == R.string.eekzemmeter) {
            tt = ToolType.EKZEM;
        } else if (titleResource == R.string.esa_easi) {
            tt = ToolType.SA_EASI;
        } else if (titleResource == R.string.eeas) {
            tt = ToolType.ATOPIC;
        } else if (titleResource == R.string.eiga_for_ad) {
            tt = ToolType.IGA;
        } else if (titleResource == R.string.epga_for_acne) {
            tt = ToolType.PGA_ACNE;
        } else if (titleResource == R.string.epga_for_psoriasis) {
            tt = ToolType.PGA_PSORIASIS;
        } else if (titleResource == R.string.esa_pasi) {
            tt = ToolType.SA_PASI;
        } else if (titleResource == R.string.eprurimeter) {
            tt = ToolType.PRURIMETER;
        }else if (titleResource == R.string.epbiw) {
            tt = ToolType.PBIW;
        }else if (titleResource == R.string.eqolhs) {
            tt = ToolType.QOL_HS;
        }else if (titleResource == R.string.eitch) {
            tt = ToolType.ITCH;
        }else if (titleResource == R.string.epbik) {
            tt = ToolType.PBIK;
        }else if (titleResource == R.string.eaknemeter) {
            tt = ToolType.AKNEMETER;
        }else if (titleResource == R.string.exerosimeter) {
            tt = ToolType.XEROSIMETER;
        }else if (titleResource == R.string.epbi10) {
            tt = ToolType.PBI10;
        }else if (titleResource == R.string.gepard) {
            tt = ToolType.GEPARD;
        }else if (titleResource == R.string.dapsa) {
            tt = ToolType.DAPSA;
        }else if (titleResource == R.string.psa) {
            tt = ToolType.PSA;
        }else if (titleResource == R.string.psastatus) {
            tt = ToolType.PSASTATUS;
        }else if (titleResource == R.string.hstool) {
            tt = ToolType.HSTOOL;
        }else if (titleResource == R.string.hspga) {
            tt = ToolType.HSPGA;
        }else if (titleResource == R.string.hshurley) {
            tt = ToolType.HSHURLEY;
        }else if (titleResource == R.string.hsihs4) {
            tt = ToolType.HSIHS4;
        }else if (titleResource == R.string.edermclci_p) {
            tt = ToolType.DERMCLCI_P;
        }else if (titleResource == R.string.edermclci_r) {
            tt = ToolType.DERMCLCI_R;
        }else if (titleResource == R.string.ewho5) {
            tt = ToolType.WHO5;
        }else if (titleResource == R.string.egad2) {
            tt = ToolType.GAD2;
        }else if (titleResource == R.string.ephq2) {
            tt = ToolType.PHQ2;
        }else if (titleResource == R.string.sartorius) {
            tt = ToolType.SARTORIUS;
        }else if (titleResource == R.string.salben) {
            tt = ToolType.SALBEN;
        }else if (titleResource == R.string.ebmi) {
            tt = ToolType.BMI;
        }else if (titleResource == R.string.ebsa) {
            tt = ToolType.BSA;
        }else if (titleResource == R.string.ePSAScreening) {
            tt = ToolType.PSASCREEENING;
        }else if (titleResource == R.string.epga_for_viti) {
            tt = ToolType.PGA_VITI;
        }else if (titleResource == R.string.eviti_noticeability) {
            tt = ToolType.VITI_NOTICEABILITY;
        }else if (titleResource == R.string.eviti_activity) {
            tt = ToolType.VITI_ACTIVITY;
        }else if (titleResource == R.string.epbi_vit) {
            tt = ToolType.PBI_VIT;
        }else if (titleResource == R.string.evips) {
            tt = ToolType.VIPS;
        }else if (titleResource == R.string.eptga) {
            tt = ToolType.PTGA;
        }else if (titleResource == R.string.eviti_komorbiditat) {
            tt = ToolType.VITI_KOMORBIDITAT;
        }else if (titleResource == R.string.ef_vasi) {
            tt = ToolType.F_VASI;
        }

        // Hands the resolved tool type, the title and the text colour to BaseActivity's toolbar
        // setup.
        initToolbar(tt, titleResource, ContextCompat.getColor(this, R.color.colorText), true);

        // progress container
        progressContainer = findViewById(R.id.progressContainer);

        // Pinch zoom is enabled but the on-screen zoom buttons are hidden; overview mode plus wide
        // viewport make the page start zoomed out to the screen width, so the width='100%' image
        // fills the view.
        webView = findViewById(R.id.webView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNavBar));
        // The client must be in place before onResume loads a page, or the progress overlay would
        // not be shown or hidden for that first load.
        webView.setWebViewClient(new AppWebViewClients());
    }

    /**
     * Runs each time the activity comes to the foreground, so the page is rebuilt and reloaded on
     * every return. Images exist only for the PASI, EASI and SCORAD titles; for any other title,
     * or a page/score pair with no matching case, nothing is loaded and the WebView stays empty.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // PASI has images only for pages 1 and 3 with scores 1 to 4; page 2, page 4 or a score of
        // 0 loads nothing.
        if (titleResource == R.string.epasi) {
            if (pageNumber == 1) {
                switch (score) {
                    case 1:
                        loadResourceData(R.drawable.e1, "png");
                        break;
                    case 2:
                        loadResourceData(R.drawable.e2, "png");
                        break;
                    case 3:
                        loadResourceData(R.drawable.e3, "png");
                        break;
                    case 4:
                        loadResourceData(R.drawable.e4, "png");
                        break;

                }

            } else if (pageNumber == 3) {
                switch (score) {
                    case 1:
                        loadResourceData(R.drawable.s1, "png");
                        break;
                    case 2:
                        loadResourceData(R.drawable.s2, "png");
                        break;
                    case 3:
                        loadResourceData(R.drawable.s3, "png");
                        break;
                    case 4:
                        loadResourceData(R.drawable.s4, "png");
                        break;
                }
            }
        } else if (titleResource == R.string.eeasi) {
            // EASI covers pages 1 to 4 with scores 0 to 3. Pages 1 and 3 use even-numbered images,
            // pages 2 and 4 odd-numbered ones, and the number climbs by 2 per score step; for
            // example page 3 with score 2 gives image_easi_14.
            if (pageNumber == 1) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.image_easi_2, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.image_easi_4, "png");
                        break;
                    case 2:
                        loadResourceData(R.drawable.image_easi_6, "png");
                        break;
                    case 3:
                        loadResourceData(R.drawable.image_easi_8, "png");
                        break;
                }
            } else if (pageNumber == 2) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.image_easi_1, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.image_easi_3, "png");
                        break;
                    case 2:
                        loadResourceData(R.drawable.image_easi_5, "png");
                        break;
                    case 3:
                        loadResourceData(R.drawable.image_easi_7, "png");
                        break;
                }
            } else if (pageNumber == 3) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.image_easi_10, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.image_easi_12, "png");
                        break;
                    case 2:
                        loadResourceData(R.drawable.image_easi_14, "png");
                        break;
                    case 3:
                        loadResourceData(R.drawable.image_easi_16, "png");
                        break;
                }
            } else if (pageNumber == 4) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.image_easi_9, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.image_easi_11, "png");
                        break;
                    case 2:
                        loadResourceData(R.drawable.image_easi_13, "png");
                        break;
                    case 3:
                        loadResourceData(R.drawable.image_easi_15, "png");
                        break;
                }
            }
        } else if (titleResource == R.string.escorad) {
            if (pageNumber == 1) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.patient_scorad_empty, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.erythema1, "jpg");
                        break;
                    case 2:
                        loadResourceData(R.drawable.erythema2, "jpg");
                        break;
                    case 3:
                        loadResourceData(R.drawable.erythema3, "jpg");
                        break;
                }
            } else if (pageNumber == 2) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.patient_scorad_empty, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.edema1, "jpg");
                        break;
                    case 2:
                        loadResourceData(R.drawable.edema2, "jpg");
                        break;
                    case 3:
                        loadResourceData(R.drawable.edema3, "jpg");
                        break;
                }
            } else if (pageNumber == 3) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.patient_scorad_empty, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.oozing1, "jpg");
                        break;
                    case 2:
                        loadResourceData(R.drawable.oozing2, "jpg");
                        break;
                    case 3:
                        loadResourceData(R.drawable.oozing3, "jpg");
                        break;
                }

            } else if (pageNumber == 4) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.patient_scorad_empty, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.excoriation1, "jpg");
                        break;
                    case 2:
                        loadResourceData(R.drawable.excoriation2, "jpg");
                        break;
                    case 3:
                        loadResourceData(R.drawable.excoriation3, "jpg");
                        break;
                }
            } else if (pageNumber == 5) {
                switch (score) {
                    case 0:
                        loadResourceData(R.drawable.patient_scorad_empty, "png");
                        break;
                    case 1:
                        loadResourceData(R.drawable.lichenification1, "jpg");
                        break;
                    case 2:
                        loadResourceData(R.drawable.lichenification2, "jpg");
                        break;
                    case 3:
                        loadResourceData(R.drawable.lichenification3, "jpg");
                        break;
                }
            }

        }
    }

    /**
     * Non-static inner class so its callbacks can reach the activity's progressContainer.
     */
    private class AppWebViewClients extends WebViewClient {


        /**
         * Loading the URL into the same view and returning true keeps any tapped link inside this
         * WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        /**
         * String-based overload used by older Android versions; it does the same as the
         * request-based one above.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Fires for every load, including the generated HTML page, so the overlay covers the
         * WebView until the image page is ready.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressContainer.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Hides the overlay with GONE rather than INVISIBLE, so it no longer takes up layout
         * space.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressContainer.setVisibility(View.GONE);
        }
    }

    private void loadResourceData(int id, String extension) {
        String html;
        // Without this, string concatenation would write the word null into the caption paragraph.
        if (text == null) {
            text = "";
        }
        html = "<html><style type='text/css'>@font-face { font-family: OpenSans-Semibold; src: url('file:///android_asset/fonts/OpenSans-Semibold.ttf'); } body p {font-family: OpenSans-Semibold; font-size: 46px; background-color: #f0f5ff;}</style><body > <img width='100%' src=\"file:///android_res/drawable/" +
                getResources().getResourceEntryName(id) + "." + extension + "\" /><p>" + text + "</p> </body></html>";
        // Loads the page as UTF-8 text/html with no history URL; this load triggers onPageStarted
        // and onPageFinished in AppWebViewClients, which show and then hide the overlay.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
    }
}
