/*
 * Base activity that the app's screens extend, bundling shared behaviour. Each screen calls one of
 * the toolbar init methods, which stores the buttons it finds and registers this activity as their
 * click listener; onClick then routes each tap by comparing the tapped view with those fields.
 * While the screen is resumed, a RemoteDataModel receiver is registered, and the DataModelListener
 * callbacks open or close one progress dialog through a shared counter. Dialog helpers report
 * choices back through the overridable handleYes and handleNo hooks. The rest is shared utility: a
 * calendar permission flow, locale switching, scoring formulas, HTML export through a share
 * chooser, and parsing of answer ids for the PDF viewer.
 */
package com.obdelor.etools.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DataModelListener;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.GenericFileProvider;
import com.obdelor.etools.views.eatopic.activities.AtopicInfoActivity;
import com.obdelor.etools.views.ebmi.activities.BMIInfoActivity;
import com.obdelor.etools.views.ebsa.activities.BSAInfoActivity;
import com.obdelor.etools.views.edapsa.activities.DapsaInfoActivity;
import com.obdelor.etools.views.edermclci_p.activities.DermclciPInfoActivity;
import com.obdelor.etools.views.edermclci_r.activities.DermclciRInfoActivity;
import com.obdelor.etools.views.edlqi.activities.DlqiInfoActivity;
import com.obdelor.etools.views.eeasi.activities.EasiInfoActivity;
import com.obdelor.etools.views.eflqa.activities.FlqaInfoActivity;
import com.obdelor.etools.views.efvasi.activities.FVasiInfoActivity;
import com.obdelor.etools.views.egad2.activities.Gad2InfoActivity;
import com.obdelor.etools.views.egepard.activities.GepardInfoActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleyInfoActivity;
import com.obdelor.etools.views.ehsihs4.activities.Hsihs4InfoActivity;
import com.obdelor.etools.views.ehspga.activities.HspgaInfoActivity;
import com.obdelor.etools.views.ehstools.activities.HstoolsInfoActivity;
import com.obdelor.etools.views.eiga.activities.IgaInfoActivity;
import com.obdelor.etools.views.eitch.activities.ItchInfoActivity;
import com.obdelor.etools.views.enappa.activities.NappaInfoActivity;
import com.obdelor.etools.views.epain.activities.PainInfoActivity;
import com.obdelor.etools.views.epasi.activities.PasiInfoActivity;
import com.obdelor.etools.views.epbi.activities.PbiInfoActivity;
import com.obdelor.etools.views.epbi10.activities.Pbi10InfoActivity;
import com.obdelor.etools.views.epbik.activities.PbiKInfoActivity;
import com.obdelor.etools.views.epbivit.activities.PbiVitInfoActivity;
import com.obdelor.etools.views.epbiw.activities.PbiWInfoActivity;
import com.obdelor.etools.views.epgaacne.activities.PgaAcneInfoActivity;
import com.obdelor.etools.views.epgapsori.activities.PgaPsoriInfoActivity;
import com.obdelor.etools.views.epgaviti.activities.PgaVitiInfoActivity;
import com.obdelor.etools.views.ephq2.activities.Phq2InfoActivity;
import com.obdelor.etools.views.epsa.activities.PsaInfoActivity;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusInfoActivity;
import com.obdelor.etools.views.epsascreening.activities.PsaScreeningInfoActivity;
import com.obdelor.etools.views.epsosat.activities.PsosatInfoActivity;
import com.obdelor.etools.views.eptga.activities.PtgaInfoActivity;
import com.obdelor.etools.views.eqolhs.activities.QolHsInfoActivity;
import com.obdelor.etools.views.esaeasi.activities.SaEasiInfoActivity;
import com.obdelor.etools.views.esalben.activities.SalbenInfoActivity;
import com.obdelor.etools.views.esapasi.activities.SaPasiInfoActivity;
import com.obdelor.etools.views.esartorius.activities.SartoriusInfoActivity;
import com.obdelor.etools.views.escorad.activities.ScoradInfoActivity;
import com.obdelor.etools.views.evips.activities.VipsInfoActivity;
import com.obdelor.etools.views.evitiactivity.activities.VitiActivityInfoActivity;
import com.obdelor.etools.views.evitikomorbiditat.activities.VitiKomorbiditatInfoActivity;
import com.obdelor.etools.views.evitinoticeability.activities.VitiNoticeabilityInfoActivity;
import com.obdelor.etools.views.ewho5.activities.Who5InfoActivity;
import com.obdelor.etools.views.ewound.activities.WoundQoLInfoActivity;
import com.obdelor.etools.views.home.activities.SettingsActivity;
import com.obdelor.etools.views.home.activities.ToolHubActivity;
import com.obdelor.etools.views.home.activities.ToolInstallationActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.MatomoApplication;

/**
 * Implements View.OnClickListener so the init methods can pass this to every toolbar button, and
 * DataModelListener so the download callbacks below can drive the shared progress dialog.
 * Subclasses that override these callbacks must call super to keep the progress count balanced.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, DataModelListener {

    /**
     * Per-tool pairs of public string constants: a category value, and a second value ending in an
     * underscore. None of them is read in this class; they are declared here for other code to
     * reference.
     */
    public static final String PAIN_CATEGORY = "mobile_PAIN_category";
    public static final String PAIN_VIEW_SUFIX = "mobile_PAIN_";

    public static final String WOUNDQOL_CATEGORY = "mobile_WoundQoL_category";
    public static final String WOUNDQOL_VIEW_SUFIX = "mobile_WoundQoL_";


    /**
     * PBI has a second pair whose strings carry a "_2" marker, so both pairs stay distinct from
     * each other.
     */
    public static final String PBI_CATEGORY = "mobile_pbi_category";
    public static final String PBI_VIEW_SUFIX = "mobile_pbi_";
    public static final String PBI_CATEGORY_2 = "mobile_pbi_category_2";
    public static final String PBI_VIEW_SUFIX_2 = "mobile_pbi_2_";

    public static final String PASI_CATEGORY = "mobile_PASI_category";
    public static final String PASI_VIEW_SUFIX = "mobile_PASI_";

    public static final String DLQI_CATEGORY = "mobile_DLQI_category";
    public static final String DLQI_VIEW_SUFIX = "mobile_DLQI_";

    public static final String SCORAD_CATEGORY = "mobile_SCORAD_category";
    public static final String SCORAD_VIEW_SUFIX = "mobile_SCORAD_";

    public static final String EASI_CATEGORY = "mobile_EASI_category";
    public static final String EASI_VIEW_SUFIX = "mobile_EASI_";

    public static final String FLQA_CATEGORY ="mobile_FLQA_category";
    public static final String FLQA_VIEW_SUFIX = "mobile_FLQA_";

    public static final String NAPPA_CATEGORY ="mobile_NAPPA_category";
    public static final String NAPPA_VIEW_SUFIX = "mobile_NAPPA_";

    public static final String NAPPA_QOL_CATEGORY ="mobile_NAPPA_QOL_category";
    public static final String NAPPA_QOL_VIEW_SUFIX = "mobile_NAPPA_QOL_";

    public static final String NAPPA_PBI_CATEGORY ="mobile_NAPPA_PBI_category";
    public static final String NAPPA_PBI_VIEW_SUFIX = "mobile_NAPPA_PBI_";

    public static final String NAPPA_CLIN_CATEGORY ="mobile_NAPPA_CLIN_category";
    public static final String NAPPA_CLIN_VIEW_SUFIX = "mobile_NAPPA_CLIN_";

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult handles only replies
     * carrying this code and hands every other code to super.
     */
    protected static final int RC_HANDLE_CALENDAR_PERM = 2;

    public static final String PSOSAT_CATEGORY ="mobile_PSOSAT_category";
    public static final String PSOSAT_VIEW_SUFIX = "mobile_PSOSAT_";

    /**
     * This pair, like the Prurimeter, Aknemeter and Xerosimeter pairs, has a matching ToolType
     * entry that infoButtonPressed has no branch for.
     */
    public static final String EKZEMETER_CATEGORY ="mobile_Ekzemeter_category";
    public static final String EKZEMETER_VIEW_SUFIX = "mobile_Ekzemeter_";

    public static final String SAEASI_CATEGORY ="mobile_SAEASI_category";
    public static final String SAEASI_VIEW_SUFIX = "mobile_SAEASI_";

    public static final String ATOPIC_CATEGORY ="mobile_eEAS_category";
    public static final String ATOPIC_VIEW_SUFIX = "mobile_eEAS_";

    public static final String AdEIGA_CATEGORY ="mobile_AdEIGA_category";
    public static final String AdEIGA_VIEW_SUFIX = "mobile_AdEIGA_";

    public static final String AcnePGA_CATEGORY ="mobile_AcnePGA_category";
    public static final String AcnePGA_VIEW_SUFIX = "mobile_AcnePGA_";

    public static final String PsoriEPGA_CATEGORY ="mobile_PsoriEPGA_category";
    public static final String PsoriEPGA_VIEW_SUFIX = "mobile_PsoriEPGA_";

    public static final String SAPASI_CATEGORY  = "mobile_SAPASI_category";
    public static final String SAPASI_VIEW_SUFIX = "mobile_SAPASI_";

    public static final String PRURIMETER_CATEGORY  = "mobile_ePrurimeter_category";
    public static final String PRURIMETER_VIEW_SUFIX = "mobile_ePrurimeter_";

    public static final String PBIW_CATEGORY  = "mobile_PBIW_category";
    public static final String PBIW_VIEW_SUFIX = "mobile_PBIW_";

    public static final String HSTOOL_CATEGORY  = "mobile_HSTOOL_category";
    public static final String HSTOOL_VIEW_SUFIX = "mobile_HSTOOL_";

    public static final String QOLHS_CATEGORY  = "mobile_QOLHS_category";
    public static final String QOLHS_VIEW_SUFIX = "mobile_QOLHS_";

    public static final String ITCH_CATEGORY  = "mobile_ITCH_category";
    public static final String ITCH_VIEW_SUFIX = "mobile_ITCH_";

    public static final String PBIK_CATEGORY  = "mobile_PBIK_category";
    public static final String PBIK_VIEW_SUFIX = "mobile_PBIK_";

    public static final String PBI10_CATEGORY  = "mobile_PBI10_category";
    public static final String PBI10_VIEW_SUFIX = "mobile_PBI10_";

    public static final String AKNEMETER_CATEGORY  = "mobile_AKNEmeter_category";
    public static final String AKNEMETER_VIEW_SUFIX = "mobile_AKNEmeter_";

    public static final String XEROSIMETER_CATEGORY  = "mobile_Xerosimeter_category";
    public static final String XEROSIMETER_VIEW_SUFIX = "mobile_Xerosimeter_";

    public static final String GEPARD_CATEGORY  = "mobile_GEPARD_category";
    public static final String GEPARD_VIEW_SUFIX = "mobile_GEPARD_";

    public static final String DAPSA_CATEGORY  = "mobile_DAPSA_category";
    public static final String DAPSA_VIEW_SUFIX = "mobile_DAPSA_";

    public static final String PSA_CATEGORY  = "mobile_PSA_category";
    public static final String PSA_VIEW_SUFIX = "mobile_PSA_";

    public static final String PSASTATUS_CATEGORY  = "mobile_PsAStatus_category";
    public static final String PSASTATUS_VIEW_SUFIX = "mobile_PsAStatus_";

    public static final String HSPGA_CATEGORY  = "mobile_HSPGA_category";
    public static final String HSPGA_VIEW_SUFIX = "mobile_HSPGA_";

    public static final String HSHURLEY_CATEGORY  = "mobile_HSHURLEY_category";
    public static final String HSHURLEY_VIEW_SUFIX = "mobile_HSHURLEY_";

    public static final String HSIHS4_CATEGORY  = "mobile_HSIHS4_category";
    public static final String HSIHS4_VIEW_SUFIX = "mobile_HSIHS4_";

    public static final String DERMCLCI_P_CATEGORY  = "mobile_DERMCLCI_P_category";
    public static final String DERMCLCI_P_VIEW_SUFIX = "mobile_DERMCLCI_P_";

    public static final String DERMCLCI_R_CATEGORY  = "mobile_DERMCLCI_R_category";
    public static final String DERMCLCI_R_VIEW_SUFIX = "mobile_DERMCLCI_R_";

    public static final String WHO5_CATEGORY  = "mobile_WHO5_category";
    public static final String WHO5_VIEW_SUFIX = "mobile_WHO5_";

    public static final String GAD2_CATEGORY  = "mobile_GAD2_category";
    public static final String GAD2_VIEW_SUFIX = "mobile_GAD2_";

    public static final String PHQ2_CATEGORY  = "mobile_PHQ2_category";
    public static final String PHQ2_VIEW_SUFIX = "mobile_PHQ2_";

    public static final String SARTORIUS_CATEGORY  = "mobile_SARTORIUS_category";
    public static final String SARTORIUS_VIEW_SUFIX = "mobile_SARTORIUS_";

    public static final String SALBEN_CATEGORY  = "mobile_SALBEN_category";
    public static final String SALBEN_VIEW_SUFIX = "mobile_SALBEN_";

    public static final String BMI_CATEGORY  = "mobile_BMI_category";
    public static final String BMI_VIEW_SUFIX = "mobile_BMI_";

    public static final String BSA_CATEGORY  = "mobile_BSA_category";
    public static final String BSA_VIEW_SUFIX = "mobile_BSA_";

    public static final String PSA_SCREENING_CATEGORY = "mobile_PSA_screening_category";
    public static final String PSA_SCREENING_VIEW_SUFIX = "mobile_PSA_screening_";

    public static final String VITI_NOTICEABILITY_CATEGORY = "mobile_VITINOTICEABILITY_category";
    public static final String VITI_NOTICEABILITY_VIEW_SUFIX = "mobile_VITINOTICEABILITY_";

    public static final String PGA_VITI_CATEGORY = "mobile_PGAVITI_category";
    public static final String PGA_VITI_VIEW_SUFIX = "mobile_PGAVITI_";

    public static final String VITI_ACTIVITY_CATEGORY = "mobile_VITIACTIVITY_category";
    public static final String VITI_ACTIVITY_VIEW_SUFIX = "mobile_VITIACTIVITY_";

    public static final String PBIVIT_CATEGORY = "mobile_PBIVIT_category";
    public static final String PBIVIT_VIEW_SUFIX = "mobile_PBIVIT_";

    public static final String VIPS_CATEGORY = "mobile_VIPS_category";
    public static final String VIPS_VIEW_SUFIX = "mobile_VIPS_";

    public static final String PTGA_CATEGORY = "mobile_PTGA_category";
    public static final String PTGA_VIEW_SUFIX = "mobile_PTGA_";

    public static final String VITI_KOMORBIDITAT_CATEGORY = "mobile_VITIKOMORBIDITAT_category";
    public static final String VITI_KOMORBIDITAT_VIEW_SUFIX = "mobile_VITIKOMORBIDITAT_";

    public static final String FVASI_CATEGORY = "mobile_FVASI_category";
    public static final String FVASI_VIEW_SUFIX = "mobile_FVASI_";

    /**
     * Set only by the initToolbar overloads. It is read by infoButtonPressed to choose an info
     * screen and by showAnswerPDF as an intent extra. Until initToolbar runs it is null, so the
     * info button opens nothing and the PDF intent carries a null tool type.
     */
    protected ToolType toolType;

    protected Toolbar toolbar;
    /**
     * The button fields are filled by the toolbar init methods and stay null on screens whose init
     * method skips them. onClick compares the tapped view against each one by identity.
     */
    protected IconButton backNavBarButton;
    /**
     * Private and assigned only in initToolInstallationToolbar, so the close-to-finish route
     * exists only on screens that use that toolbar.
     */
    private ImageButton closeNavBarButton;
    protected IconButton infoNavBarButton;
    protected IconButton toolHomeNavBarButton;
    protected IconButton settingsNavBarButton;
    protected IconButton toolNavBarButton;

    /**
     * One receiver per activity instance. It is registered in onResume and unregistered in
     * onPause, so broadcasts reach it only while this screen is in the foreground.
     */
    private RemoteDataModel receiver =new RemoteDataModel();

    /**
     * changeLocale runs inside every subclass's super.onCreate. Resources loaded after that, such
     * as a layout a subclass inflates after calling super, therefore come out in the stored
     * language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeLocale(this);
        // A recreated screen, e.g. after a rotation, gets the replies its old one still waits for.
        if (savedInstanceState != null) {
            RemoteDataModel.takeOverPendingOperations(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver only gets broadcasts whose action equals this exact string, so the sender
        // has to use the same action.
        IntentFilter filter = new IntentFilter("com.obdelor.etools.datamodel.DataDownloadService.BROADCAST_ACTION");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver; only
        // the app itself can reach it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not currently
        // registered. The exception is printed and ignored so the pause still completes.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity itself is the context the download service works with. The context's lifetime
     * is therefore tied to this screen.
     */
    @Override
    public Context getContextForDownloadService() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {

        // Only the calendar request code is handled here. Any other code goes to super, which can
        // forward results to fragments.
        if (requestCode != RC_HANDLE_CALENDAR_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }


        // Only one permission is requested, so only index 0 is checked. An empty grantResults
        // array, which Android returns when the request was interrupted, counts as a denial.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            permissionGranted();
            return;
        }


        // On denial the dialog only informs the user: its OK button has no listener, the request
        // is not retried, and permissionGranted is not called.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_permission_external_title)
                .setMessage(getString(R.string.dialog_permission_external_message))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Empty hook for subclasses. checkPermission calls it when the permission is already held, and
     * onRequestPermissionsResult calls it after the user grants the permission.
     */
    protected void permissionGranted() {

    }

    @Override
    public void onClick(View view) {

        // Buttons are matched by identity. A field that was never set stays null and never
        // matches, so each toolbar init only routes its own buttons. toolNavBarButton is set by
        // initToolHubToolbar.
        if (view == toolNavBarButton) {
            startActivity(new Intent(this, ToolInstallationActivity.class));
        } else if (view == closeNavBarButton) {
            finish();
        } else if (view == backNavBarButton) {
            onBackPressed();
        } else if (view == infoNavBarButton) {
            infoButtonPressed();
        } else if (view == toolHomeNavBarButton) {
            toolHomeButtonPressed();
        } else if (view == settingsNavBarButton) {
            startActivity(new Intent(this, SettingsActivity.class));
        }

    }

    /**
     * Each started operation raises progressCount by one. The failed and successful callbacks each
     * lower it by one, so every operation must end in exactly one of them for the dialog to close.
     */
    @Override
    public void dataModelOperationStarted(DownloadOperation operation) {
        showProgressDialog();
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int responseCode) {
        hideProgressDialog();
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object response) {
        hideProgressDialog();
    }

    protected void checkPermission() {
        // Check for the calendar permission; if it is not granted yet, request it.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);

        if (rc != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {
            permissionGranted();
        }
    }

    /**
     * shouldShowRequestPermissionRationale returns false on a first request and after the user
     * chose not to be asked again. In both cases the system request is made at once; only after an
     * earlier plain denial does the rationale snackbar come first.
     */
    private void requestPermission() {

        final String[] permissions = new String[]{Manifest.permission.WRITE_CALENDAR};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CALENDAR_PERM);
            return;
        }

        // Inside the anonymous listener, this would refer to the listener, so the activity is
        // captured here for requestPermissions.
        final Activity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CALENDAR_PERM);
            }
        };

        // LENGTH_INDEFINITE keeps the snackbar on screen until the user taps OK or it is
        // dismissed. It is anchored to the window's content view, so any layout works.
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), R.string.dialog_permission_external_message,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, listener)
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorPainLight))
                .show();
    }


    /**
     * Requires a layout that has the toolbar, back, settings and tool button ids; if an id is
     * missing, findViewById returns null and setOnClickListener throws. This is the only init that
     * sets toolNavBarButton, which routes taps to ToolInstallationActivity.
     */
    protected void initToolHubToolbar(boolean backVisible) {

        this.toolbar = this.findViewById(R.id.toolbar);

        this.backNavBarButton = this.findViewById(R.id.backNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.LIGHT, backNavBarButton);
        this.backNavBarButton.setOnClickListener(this);

        this.settingsNavBarButton = this.findViewById(R.id.settingsNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, settingsNavBarButton);
        this.settingsNavBarButton.setOnClickListener(this);

        this.toolNavBarButton = this.findViewById(R.id.toolNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, toolNavBarButton);
        this.toolNavBarButton.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the back button's space, so the other toolbar items do
        // not shift when it is hidden.
        if (backVisible) {
            this.backNavBarButton.setVisibility(View.VISIBLE);
        } else {
            this.backNavBarButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The tool button here is only a local: it is styled and shown or hidden, but gets no click
     * listener and is not stored in toolNavBarButton. The only routed button is the close button,
     * which calls finish().
     */
    protected void initToolInstallationToolbar(boolean visible, int titleId) {

        this.toolbar =  this.findViewById(R.id.toolbar);

        IconButton toolButton = this.findViewById(R.id.toolNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, toolButton);

        if (visible) {
            toolButton.setVisibility(View.VISIBLE);
        } else {
            toolButton.setVisibility(View.INVISIBLE);
        }

        TextView titleTextView = this.findViewById(R.id.titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        titleTextView.setText(titleId);


        this.closeNavBarButton = this.findViewById(R.id.closeNavBarButton);
        this.closeNavBarButton.setOnClickListener(this);
    }

    /**
     * Resolves the title resource in the current locale and delegates to the String overload.
     */
    protected void initToolbar(ToolType toolType, int titleId, int buttonColor, boolean infoEnabled) {

        initToolbar(toolType,getString(titleId),buttonColor, infoEnabled);
    }

    /**
     * Sets the back, home and info buttons and the title, and records toolType for
     * infoButtonPressed. The title must not be null, because equals is called on it below.
     */
    protected void initToolbar(ToolType toolType, String patientName, int buttonColor, boolean infoEnabled) {

        this.toolbar = this.findViewById(R.id.toolbar);

        this.toolType = toolType;

        this.backNavBarButton = this.findViewById(R.id.backNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.LIGHT, backNavBarButton);
        this.backNavBarButton.setOnClickListener(this);

        TextView titleTextView = this.findViewById(R.id.titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        titleTextView.setText(patientName);

        this.toolHomeNavBarButton = this.findViewById(R.id.toolHomeNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, toolHomeNavBarButton);
        this.toolHomeNavBarButton.setOnClickListener(this);

        // The home button is hidden only when the title equals the R.string.home text. Both
        // strings come from the same resources, so the comparison holds in either language.
        if(!patientName.equals(getString(R.string.home)))
        {
            this.toolHomeNavBarButton.setVisibility(View.VISIBLE);
        } else {
            this.toolHomeNavBarButton.setVisibility(View.GONE);
        }


        // The info button is always made visible. infoEnabled decides whether it takes taps,
        // because a disabled view delivers no clicks to onClick. buttonColor is used as a colour
        // int for the icon text.
        this.infoNavBarButton = this.findViewById(R.id.infoNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, infoNavBarButton);
        this.infoNavBarButton.setTextColor(buttonColor);
        this.infoNavBarButton.setOnClickListener(this);
        this.infoNavBarButton.setEnabled(infoEnabled);
        this.infoNavBarButton.setVisibility(View.VISIBLE);
    }

    /**
     * showHomeButton, hideHomeButton and hideInfoButton assume initToolbar has already run.
     * Otherwise the fields are null and these calls throw.
     */
    protected void showHomeButton() {
        this.toolHomeNavBarButton.setVisibility(View.VISIBLE);
    }

    protected void hideHomeButton() {
        this.toolHomeNavBarButton.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the info button's slot, so the title stays where it was.
     */
    protected void hideInfoButton() {
        this.infoNavBarButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Settings-style toolbar with only back and title. It leaves toolType and the home, info and
     * tool buttons untouched.
     */
    protected void initToolbarSettings(int titleId) {
        this.toolbar =  this.findViewById(R.id.toolbar);

        this.backNavBarButton = this.findViewById(R.id.backNavBarButton);
        FontManager.applyTypeface(FontManager.TypefaceType.LIGHT, backNavBarButton);
        this.backNavBarButton.setOnClickListener(this);

        TextView titleTextView = this.findViewById(R.id.titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        titleTextView.setText(titleId);
    }

    /**
     * Default action for the home button. Subclasses may override it to navigate elsewhere.
     */
    protected void toolHomeButtonPressed() {
        startActivity(new Intent(this, ToolLateralMenuActivity.class));
    }

    /**
     * Maps the current toolType to its info screen; PBI and PBI2 share one screen. EKZEM,
     * PRURIMETER, AKNEMETER, XEROSIMETER, NONE and a null toolType match no branch, so the tap
     * does nothing. Comparing with == works on null without throwing.
     */
    protected void infoButtonPressed() {
        if(this.toolType == ToolType.PASI){
            startActivity(new Intent(this, PasiInfoActivity.class));
        }
        else if (this.toolType == ToolType.PBI ||
                this.toolType == ToolType.PBI2
                ){
            startActivity(new Intent(this, PbiInfoActivity.class));
        }
        else if (this.toolType == ToolType.DLQI) {
            startActivity(new Intent(this, DlqiInfoActivity.class));
        }
        else if (this.toolType == ToolType.EASI) {
            startActivity(new Intent(this, EasiInfoActivity.class));
        }
        else if (this.toolType == ToolType.SCORAD) {
            startActivity(new Intent(this, ScoradInfoActivity.class));
        }
        else if (this.toolType == ToolType.WOUND){
            startActivity(new Intent(this, WoundQoLInfoActivity.class));
        }
        else if (this.toolType == ToolType.PAIN){
            startActivity(new Intent(this, PainInfoActivity.class));
        }
        else if (this.toolType == ToolType.FLQA) {
            startActivity(new Intent(this, FlqaInfoActivity.class));
        }
        else if (this.toolType == ToolType.NAPPA) {
            startActivity(new Intent(this, NappaInfoActivity.class));
        }
        else if (this.toolType == ToolType.PSOSAT) {
            startActivity(new Intent(this, PsosatInfoActivity.class));
        }
        else if (this.toolType == ToolType.SA_EASI) {
            startActivity(new Intent(this, SaEasiInfoActivity.class));
        }
        else if (this.toolType == ToolType.ATOPIC) {
            startActivity(new Intent(this, AtopicInfoActivity.class));
        }
        else if (this.toolType == ToolType.IGA) {
            startActivity(new Intent(this, IgaInfoActivity.class));
        }
        else if (this.toolType == ToolType.PGA_ACNE) {
            startActivity(new Intent(this, PgaAcneInfoActivity.class));
        }
        else if (this.toolType == ToolType.PGA_PSORIASIS) {
            startActivity(new Intent(this, PgaPsoriInfoActivity.class));
        }
        else if (this.toolType == ToolType.SA_PASI) {
            startActivity(new Intent(this, SaPasiInfoActivity.class));
        }
        else if (this.toolType == ToolType.PBIW) {
            startActivity(new Intent(this, PbiWInfoActivity.class));
        }
        else if (this.toolType == ToolType.QOL_HS) {
            startActivity(new Intent(this, QolHsInfoActivity.class));
        }
        else if (this.toolType == ToolType.ITCH) {
            startActivity(new Intent(this, ItchInfoActivity.class));
        }
        else if (this.toolType == ToolType.PBIK) {
            startActivity(new Intent(this, PbiKInfoActivity.class));
        }
        else if (this.toolType == ToolType.PBI10) {
            startActivity(new Intent(this, Pbi10InfoActivity.class));
        }
        else if (this.toolType == ToolType.GEPARD) {
            startActivity(new Intent(this, GepardInfoActivity.class));
        }
        else if (this.toolType == ToolType.DAPSA) {
            startActivity(new Intent(this, DapsaInfoActivity.class));
        }
        else if (this.toolType == ToolType.PSA) {
            startActivity(new Intent(this, PsaInfoActivity.class));
        }
        else if (this.toolType == ToolType.PSASTATUS) {
            startActivity(new Intent(this, PsaStatusInfoActivity.class));
        }
        else if (this.toolType == ToolType.HSTOOL) {
            startActivity(new Intent(this, HstoolsInfoActivity.class));
        }
        else if (this.toolType == ToolType.HSPGA) {
            startActivity(new Intent(this, HspgaInfoActivity.class));
        }
        else if (this.toolType == ToolType.HSHURLEY) {
            startActivity(new Intent(this, HshurleyInfoActivity.class));
        }
        else if (this.toolType == ToolType.HSIHS4) {
            startActivity(new Intent(this, Hsihs4InfoActivity.class));
        }
        else if (this.toolType == ToolType.DERMCLCI_P) {
            startActivity(new Intent(this, DermclciPInfoActivity.class));
        }
        else if (this.toolType == ToolType.DERMCLCI_R) {
            startActivity(new Intent(this, DermclciRInfoActivity.class));
        }
        else if (this.toolType == ToolType.WHO5) {
            startActivity(new Intent(this, Who5InfoActivity.class));
        }
        else if (this.toolType == ToolType.GAD2) {
            startActivity(new Intent(this, Gad2InfoActivity.class));
        }
        else if (this.toolType == ToolType.PHQ2) {
            startActivity(new Intent(this, Phq2InfoActivity.class));
        }
        else if (this.toolType == ToolType.SARTORIUS) {
            startActivity(new Intent(this, SartoriusInfoActivity.class));
        }
        else if (this.toolType == ToolType.SALBEN) {
            startActivity(new Intent(this, SalbenInfoActivity.class));
        }
        else if (this.toolType == ToolType.BMI) {
            startActivity(new Intent(this, BMIInfoActivity.class));
        }
        else if (this.toolType == ToolType.BSA) {
            startActivity(new Intent(this, BSAInfoActivity.class));
        }
        else if (this.toolType == ToolType.PSASCREEENING) {
            startActivity(new Intent(this, PsaScreeningInfoActivity.class));
        }
        else if (this.toolType == ToolType.PGA_VITI) {
            startActivity(new Intent(this, PgaVitiInfoActivity.class));
        }
        else if (this.toolType == ToolType.VITI_NOTICEABILITY) {
            startActivity(new Intent(this, VitiNoticeabilityInfoActivity.class));
        }
        else if (this.toolType == ToolType.VITI_ACTIVITY) {
            startActivity(new Intent(this, VitiActivityInfoActivity.class));
        }
        else if (this.toolType == ToolType.PBI_VIT) {
            startActivity(new Intent(this, PbiVitInfoActivity.class));
        }
        else if (this.toolType == ToolType.VIPS) {
            startActivity(new Intent(this, VipsInfoActivity.class));
        }
        else if (this.toolType == ToolType.PTGA) {
            startActivity(new Intent(this, PtgaInfoActivity.class));
        }
        else if (this.toolType == ToolType.VITI_KOMORBIDITAT) {
            startActivity(new Intent(this, VitiKomorbiditatInfoActivity.class));
        }
        else if (this.toolType == ToolType.F_VASI) {
            startActivity(new Intent(this, FVasiInfoActivity.class));
        }
    }

    /**
     * Four-part variant: weight times S2, where S2 is sofa2 times the sum of the three integer
     * parts. Example: weight 0.1, sofa2 3, parts 2, 1 and 1 give S1 4, S2 12 and a score of about
     * 1.2 (subject to double rounding).
     */
    protected static double getPartScore(double weight, double sofa2, int sofa1_lk, int sofa1_he, int sofa1_fu) {

        double s2 = getS2(sofa2, sofa1_lk, sofa1_he, sofa1_fu);

        return  weight * s2;
    }

    /**
     * Same formula with a fourth part added to the sum. Example: weight 0.2, sofa2 2, parts 1, 1,
     * 1 and 1 give S1 4, S2 8 and a score of about 1.6.
     */
    protected static double getPartScore(double weight, double sofa2, int sofa1_lk, int sofa1_he, int sofa1_fu, int sofa1_erhgebiet) {

        double  s2 = getS2(sofa2, sofa1_lk, sofa1_he, sofa1_fu, sofa1_erhgebiet);

        return  weight * s2;
    }

    /**
     * S2 multiplies sofa2 by the three-part S1; there is no weighting at this stage.
     */
    protected static double getS2(double sofa2, int sofa1_lk, int sofa1_he, int sofa1_fu) {
        return ((double) sofa2) * getS1(sofa1_lk, sofa1_he, sofa1_fu);
    }

    /**
     * The three ints are added in int arithmetic and only the total is widened to double. Negative
     * inputs are not rejected and simply lower the sum.
     */
    protected static double getS1(int sofa1_lk, int sofa1_he, int sofa1_fu) {
        return sofa1_lk + sofa1_he + sofa1_fu;
    }

    /**
     * Four-part S2, used by the five-argument getPartScore.
     */
    protected static double getS2(double sofa2, int sofa1_lk, int sofa1_he, int sofa1_fu, int sofa1_erhgebiet) {
        return ((double) sofa2) * getS1(sofa1_lk, sofa1_he, sofa1_fu, sofa1_erhgebiet);
    }

    protected static double getS1(int sofa1_lk, int sofa1_he, int sofa1_fu, int sofa1_erhgebiet) {

        return sofa1_lk + sofa1_he + sofa1_fu + sofa1_erhgebiet;
    }

    /**
     * The "0.#" pattern keeps at most one fraction digit and drops a trailing zero, rounding
     * half-even by default. So 2.0 gives "2", 2.25 gives "2.2" and 2.26 gives "2.3". The separator
     * follows the JVM default locale, not the locale set by changeLocale.
     */
    public static String removeZerosOneDecimal(double value) {

        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(value);
    }

    /**
     * The "0.##" pattern keeps up to two fraction digits and drops trailing zeros. So 3.0 gives
     * "3", 1.50 gives "1.5" and 1.456 gives "1.46".
     */
    public static String removeZerosTwoDecimals(double value) {

        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(value);
    }

    /**
     * Relies on the TabLayout's first child being a ViewGroup that holds one ViewGroup per tab. If
     * that structure differs, the casts throw ClassCastException. Call it after the tabs are
     * added, since later tabs are not restyled; only TextView children get the REGULAR face, and
     * icons are skipped.
     */
    public static void changeTabsFont(TabLayout tabLayout) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, (TextView) tabViewChild);
                }
            }
        }
    }

    /**
     * Writes the stored language into the resources configuration in place. Strings loaded
     * afterwards follow it, but views already inflated keep their old text; that is why
     * changeLanguage restarts the screens.
     */
    public static void changeLocale(Context context) {

        String languageCode = ToolsApplication.getDefaultLanguageCode();

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(languageCode);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Maps the stored language code to the resource holding that language's display name. "de"
     * gives German, and "en" or any other code falls back to English.
     */
    public static int getLanguageStringResource() {

        String languageCode = ToolsApplication.getDefaultLanguageCode();

        switch (languageCode) {
            case "en":
                return R.string.english;
            case "de":
                return R.string.german;
            default:
                return R.string.english;
        }
    }

    public void changeLanguage() {

        // The item order here must match the which indices in the listener: 0 is English and 1 is
        // German.
        CharSequence[] items = new CharSequence[2];
        items[0] = getString(R.string.english);
        items[1] = getString(R.string.german);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_your_default_language);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        ToolsApplication.setDefaultLanguageCode("en");
                        break;
                    case 1:
                        ToolsApplication.setDefaultLanguageCode("de");
                        break;
                }

                // The locale is applied before the restart, so the new ToolHubActivity is created
                // in the chosen language.
                changeLocale(BaseActivity.this);
                // CLEAR_TASK together with NEW_TASK clears the whole back stack. No screen keeps
                // text in the old language, and ToolHubActivity becomes the only activity.
                startActivity(new Intent(BaseActivity.this, ToolHubActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        builder.show();
    }

    /**
     * Empty hooks for subclasses. The no-argument and String overloads answer
     * showYesNoCommentAlert. The int overloads answer the decision alerts and receive the caller's
     * decision code back, so one activity can tell several dialogs apart.
     */
    public void handleNo() {

    }

    public void handleYes(String comment) {

    }

    public void handleNo(int decision) {

    }

    public void handleYes(int decision) {

    }
    /**
     * Passes a null text, which leaves the input field empty.
     */
    public void showYesNoCommentAlert(String titel, String message, String hint) {

        showYesNoCommentAlert(titel, message, hint, null);
    }

    public void showYesNoCommentAlert(String titel, String message, String hint, String text) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(titel);
        builder.setMessage(message);

        // A new EditText is built for each dialog. It is final so the OK listener can read its
        // text when tapped; that text may be empty.
        final EditText input = new EditText(BaseActivity.this);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        input.setHint(hint);
        input.setText(text);

        builder.setView(input);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleYes(input.getText().toString());
            }

        });
        // Cancel calls the no-argument handleNo. Dismissing the dialog with back or an outside tap
        // calls neither hook.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleNo();
            }
        });
        builder.show();
    }

    /**
     * The caller's listener runs when OK is tapped. The overload below passes null, which just
     * closes the dialog.
     */
    public void showAlert(String titel, String message, DialogInterface.OnClickListener clickListener) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(titel);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, clickListener);
        builder.show();
    }

    public void showAlert(String titel, String message) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(titel);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    public void showOkCancelAlert(String title, String message, final int decision) {

        showDecisionAlert(title, message, R.string.ok, R.string.cancel, decision);
    }

    public void showYesNoAlert(String title, String message, final int decision) {

        showDecisionAlert(title, message, R.string.yes, R.string.no, decision);
    }

    /**
     * The two label resources decide the button texts. The second label is placed on the neutral
     * button slot, which still calls handleNo with the same decision. Dismissing without a button
     * calls neither hook.
     */
    public void showDecisionAlert(String title, String message, int positiveButtonText, int negativeButtonText, final int decision) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleYes(decision);
            }
        });
        builder.setNeutralButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleNo(decision);
            }
        });
        builder.show();
    }

    /**
     * Writes the HTML to HTML/index.html in the external cache and shares it as a content Uri. If
     * the write fails, the error is only printed and sharing goes ahead with whatever file is at
     * that path. Each call overwrites the same file.
     */
    protected void sendEmail(String html) {

        String filename = "index.html";
        generateHTML(filename, html);

        File directory = new File(getExternalCacheDir(), "HTML");

        File tempFile = new File(directory, "index.html");

        // The authority string has to match the one the provider is registered under, or the Uri
        // cannot be built.
        Uri contentUri = GenericFileProvider.getUriForFile(this, "com.obdelor.etools.helper.provider", tempFile);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/html");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        // Without the read-grant flag, the app chosen in the chooser could not open the content
        // Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started for a result with request code 1, but no result handling exists in this class.
        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.send_email)), 1);
    }

    protected void generateHTML(String filename, String html) {

        try {
            File directory = new File(getExternalCacheDir(), "HTML");

            // The folder is created on first use; later calls reuse it.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File tempFile = new File(directory, filename);
            // FileWriter without the append flag truncates an existing file, so the file holds
            // only this call's HTML. Text is encoded with the platform default charset.
            FileWriter writer = new FileWriter(tempFile);
            writer.append(html);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard(View view) {

        // Any view attached to the window works, since only its window token is used. A null
        // service is tolerated and then nothing happens.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Requires the application class to extend MatomoApplication; otherwise the cast throws
     * ClassCastException.
     */
    protected Tracker getTracker() {
        return ((MatomoApplication) getApplication()).getTracker();
    }

    /**
     * Identifies the active tool for infoButtonPressed and is passed to the PDF viewer as a
     * Serializable extra. NONE has no info screen.
     */
    public enum ToolType {
        PASI,
        PBI,
        DLQI,
        SCORAD,
        EASI,
        WOUND,
        PAIN,
        FLQA,
        PBI2,
        NAPPA,
        PSOSAT,
        EKZEM,
        SA_EASI,
        ATOPIC,
        IGA,
        PGA_ACNE,
        PGA_PSORIASIS,
        SA_PASI,
        PRURIMETER,
        PBIW,
        QOL_HS,
        ITCH,
        PBIK,
        AKNEMETER,
        XEROSIMETER,
        PBI10,
        GEPARD,
        DAPSA,
        PSA,
        PSASTATUS,
        HSTOOL,
        HSPGA,
        HSHURLEY,
        HSIHS4,
        DERMCLCI_P,
        DERMCLCI_R,
        WHO5,
        GAD2,
        PHQ2,
        SARTORIUS,
        SALBEN,
        BMI,
        BSA,
        PSASCREEENING,
        PGA_VITI,
        VITI_NOTICEABILITY,
        VITI_ACTIVITY,
        PBI_VIT,
        VIPS,
        PTGA,
        VITI_KOMORBIDITAT,
        F_VASI,
        NONE

    }

    /**
     * Static nested class, so the fragment manager can re-create it with its no-argument
     * constructor. message is not saved in instance state, so a re-created dialog shows an empty
     * message.
     */
    public static class ProgressDialogFragment extends DialogFragment {

        private String message = "";

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Not cancelable, so back does not close it; only hideProgressDialog removes it.
            setCancelable(false);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Indeterminate spinner styled with the fragment's theme. A tap outside does not close
            // it either.
            ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            return progressDialog;
        }
    }

    /**
     * Number of operations that currently want the spinner. The dialog is shown on the step from 0
     * to 1 and removed on the step from 1 to 0. Example: two downloads start (count 2, one
     * dialog); the first ends (count 1, the dialog stays); the second ends (count 0, the dialog is
     * removed).
     */
    private int progressCount;

    public void showProgressDialog(String message) {

        // Only the first request builds a dialog, so the message of later overlapping calls is not
        // shown. Any leftover fragment tagged "dialog" is removed in the same transaction before
        // the new one is added.
        if (progressCount == 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            Fragment previousDialog = getSupportFragmentManager().findFragmentByTag("dialog");
            if (previousDialog != null) {
                ft.remove(previousDialog);
            }

            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.setMessage(message);
            dialogFragment.show(ft, "dialog");
        }

        progressCount++;
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.loading_message));
    }

    public void hideProgressDialog() {
        // The count is lowered before the check, so an unmatched call takes it below zero. After
        // that, the next show does not create a dialog.
        progressCount--;

        if (progressCount == 0) {

            // The removal is posted to the main thread, so a callback arriving on another thread
            // never touches the fragment manager directly. On the main thread, runOnUiThread runs
            // it at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    Fragment previousDialog = getSupportFragmentManager().findFragmentByTag("dialog");
                    if (previousDialog != null) {
                        ft.remove(previousDialog);
                    }

                    ft.commit();
                }
            });
        }
    }

    /**
     * Ids of the current answer. They are set by showAnswerPDF or getParameters and are public, so
     * other classes can read them.
     */
    public int surveyId;
    public int answerId;
    public int version;


    /**
     * Records the ids and opens the document viewer with them as int extras under fixed keys. The
     * viewer has to read the same key names.
     */
    public void showAnswerPDF(int surveyId, int answerId, int version) {

        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;

        Intent intent = new Intent(this, DocumentViewerActivity.class);

        intent.putExtra("ARG_PDF_ANSWER_ID", answerId);
        intent.putExtra("ARG_PDF_SURVEY_ID", surveyId);
        intent.putExtra("ARG_PDF_VERSION", version);
        intent.putExtra("ARG_TOOL_TYPE", this.toolType);

        startActivity(intent);
    }

    /**
     * Expects an ArrayList whose first string is JSON with data.id, data.attributes.version and
     * data.relationships.survey.data.id. For example, data.id 5, version 2 and survey data id 9
     * give answerId 5, version 2 and surveyId 9.
     */
    public void getParameters(Object responseObject) {

        // Only JSONException is caught: a response that is not an ArrayList, or an empty list,
        // throws out of this method. The fields are set one by one, so a key missing midway leaves
        // the earlier fields updated and the later ones unchanged.
        try {

            ArrayList<String> objectList = (ArrayList<String>) responseObject;
            JSONObject postObjec = new JSONObject(objectList.get(0));

            JSONObject dataObject = postObjec.getJSONObject("data");

            this.answerId = dataObject.getInt("id");

            JSONObject attributes = dataObject.getJSONObject("attributes");
            this.version = attributes.getInt("version");

            JSONObject relationships = dataObject.getJSONObject("relationships");
            JSONObject surveyObject = relationships.getJSONObject("survey");
            JSONObject surveyDataObject = surveyObject.getJSONObject("data");
            this.surveyId = surveyDataObject.getInt("id");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
