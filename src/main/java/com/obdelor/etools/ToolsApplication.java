/*
 * Sets up shared services when the application process starts: fonts, a database helper, the
 * default SharedPreferences, the Font Awesome icon module, file handling, a StrictMode VM policy
 * and Matomo analytics tracking. The database helper and preferences sit in static fields behind
 * static getters, so other code reaches them without a Context. Those fields are null until
 * onCreate has run, so the static getters and the language helpers must not be used earlier. The
 * preference key constants are shared names for entries other code stores in the same preferences.
 */
package com.obdelor.etools;

import android.content.SharedPreferences;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.obdelor.etools.datamodel.DatabaseHelper;
import com.obdelor.etools.helper.FileManager;
import com.obdelor.etools.helper.FontManager;

import java.util.Locale;

import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.DimensionQueue;
import org.matomo.sdk.extra.DownloadTracker;
import org.matomo.sdk.extra.MatomoApplication;
import org.matomo.sdk.extra.TrackHelper;

import timber.log.Timber;

/**
 * The getTracker() calls below come from this base class, which builds the tracker from the
 * configuration returned by onCreateTrackerConfig.
 */
public class ToolsApplication extends MatomoApplication {

    /**
     * Holds custom dimension values bound to the tracker, kept in a field so the queue lives as
     * long as the application.
     */
    private DimensionQueue dimensionQueue;

    /**
     * Static so callers need no Context; assigned once in onCreate and null before that.
     */
    private static DatabaseHelper databaseHelper;

    /**
     * Default SharedPreferences for the app, also assigned once in onCreate; every PREFS_ key
     * below names an entry in it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * The only key this class itself reads or writes, through the two language helpers at the end.
     */
    public static final String PREFS_LANGUAGE_SELECTED = "PREFS_LANGUAGE_SELECTED";

    /**
     * Keys for stored tokens, the API base address and scheduled alarm and notification ids; this
     * class only defines the names.
     */
    public static final String PREFS_TOKEN_DATE = "PREFS_TOKEN_DATE";
    public static final String PREFS_ACCESS_TOKEN = "PREFS_ACCESS_TOKEN";
    public static final String PREFS_REFRESH_TOKEN = "PREFS_REFRESH_TOKEN";
    public static final String PREFS_API_BASE_URL = "PREFS_API_BASE_URL";
    public static final String PREFS_ALARMS_IDS = "PREFS_ALARMS_IDS";
    public static final String PREFS_NOTIFICATIONS_IDS = "PREFS_NOTIFICATIONS_IDS";

    /**
     * Keys under which stored ids for each questionnaire or score type are kept.
     */
    public static final String PREFS_QUESTIONNAIRE_DAY_ID = "PREFS_QUESTIONNAIRE_DAY_ID";
    public static final String PREFS_QUESTIONNAIRE_ID = "PREFS_QUESTIONNAIRE_ID";
    public static final String PREFS_PASI_ID = "PREFS_PASI_ID";
    public static final String PREFS_BSA_ID = "PREFS_BSA_ID";
    public static final String PREFS_WOUND_ID = "PREFS_WOUND_ID";
    public static final String PREFS_SA_PASI_ID = "PREFS_SA_PASI_ID";
    public static final String PREFS_EASI_ID = "PREFS_EASI_ID";
    public static final String PREFS_SA_EASI_ID = "PREFS_SA_EASI_ID";
    public static final String PREFS_F_VASI_ID = "PREFS_F_VASI_ID";
    public static final String PREFS_HSIHS4_ID = "PREFS_HSIHS4_ID";
    public static final String PREFS_SCORAD_ID = "PREFS_SCORAD_ID";
    public static final String PREFS_PSA_ID = "PREFS_PSA_ID";
    public static final String PREFS_PGA_PSORIASIS_ID = "PREFS_PGA_PSORIASIS_ID";
    public static final String PREFS_PGA_ACNE_ID = "PREFS_PGA_ACNE_ID";
    public static final String PREFS_PGA_VITI_ID = "PREFS_PGA_VITI_ID";
    public static final String PREFS_PTGA_ID = "PREFS_PTGA_ID";
    public static final String PREFS_PAIN_ID = "PREFS_PAIN_ID";
    public static final String PREFS_ITCH_ID = "PREFS_ITCH_ID";
    public static final String PREFS_IGA_ID = "PREFS_IGA_ID";
    public static final String PREFS_HSTOOL_ID = "PREFS_HSTOOL_ID";
    public static final String PREFS_WHO5_ID = "PREFS_WHO5_ID";
    public static final String PREFS_GAD2_ID = "PREFS_GAD2_ID";
    public static final String PREFS_PHQ2_ID = "PREFS_PHQ2_ID";
    public static final String PREFS_DLQI_ID = "PREFS_DLQI_ID";
    public static final String PREFS_DAPSA_ID = "PREFS_DAPSA_ID";
    public static final String PREFS_PSASCREENING_ID = "PREFS_PSASCREENING_ID";
    public static final String PREFS_QOL_HS_ID = "PREFS_QOL_HS_ID";
    public static final String PREFS_HSHURLEY_ID = "PREFS_HSHURLEY_ID";
    public static final String PREFS_HSPGA_ID = "PREFS_HSPGA_ID";
    public static final String PREFS_BMI_ID = "PREFS_BMI_ID";
    public static final String PREFS_PSOSAT_ID = "PREFS_PSOSAT_ID";
    public static final String PREFS_PSASTATUS_ID = "PREFS_PSASTATUS_ID";
    public static final String PREFS_PBI_ID = "PREFS_PBI_ID";
    public static final String PREFS_PBIK_ID = "PREFS_PBIK_ID";
    public static final String PREFS_PBIW_ID = "PREFS_PBIW_ID";
    public static final String PREFS_PBI_VIT_ID = "PREFS_PBI_VIT_ID";
    public static final String PREFS_NAPPA_PBI_ID = "PREFS_NAPPA_PBI_ID";
    public static final String PREFS_NAPPA_QOL_ID = "PREFS_NAPPA_QOL_ID";
    public static final String PREFS_PBI10_ID = "PREFS_PBI10_ID";
    public static final String PREFS_NAPPA_CLIN_ID = "PREFS_NAPPA_CLIN_ID";
    public static final String PREFS_SARTORIUS_ID = "PREFS_SARTORIUS_ID";
    public static final String PREFS_FLQA_ID = "PREFS_FLQA_ID";
    public static final String PREFS_VIPS_ID = "PREFS_VIPS_ID";
    public static final String PREFS_SALBEN_ID = "PREFS_SALBEN_ID";
    public static final String PREFS_GEPARD_ID = "PREFS_GEPARD_ID";
    public static final String PREFS_VITI_NOTICEABILITY_ID = "PREFS_VITI_NOTICEABILITY_ID";
    public static final String PREFS_VITI_KOMORBIDITAT_ID = "PREFS_VITI_KOMORBIDITAT_ID";
    public static final String PREFS_VITI_ACTIVITY_ID = "PREFS_VITI_ACTIVITY_ID";
    public static final String PREFS_DERMCLCI_P_ID = "PREFS_DERMCLCI_P_ID";
    public static final String PREFS_DERMCLCI_R_ID = "PREFS_DERMCLCI_R_ID";

    /**
     * Keys for question ids, one per questionnaire that stores them.
     */
    public static final String PREFS_DLQI_QUESTION_ID = "PREFS_DLQI_QUESTION_ID";
    public static final String PREFS_PSA_QUESTION_ID = "PREFS_PSA_QUESTION_ID";
    public static final String PREFS_PTGA_QUESTION_ID = "PREFS_PTGA_QUESTION_ID";
    public static final String PREFS_WHO5_QUESTION_ID = "PREFS_WHO5_QUESTION_ID";
    public static final String PREFS_GAD2_QUESTION_ID = "PREFS_GAD2_QUESTION_ID";
    public static final String PREFS_PHQ2_QUESTION_ID = "PREFS_PHQ2_QUESTION_ID";
    public static final String PREFS_DAPSA_QUESTION_ID = "PREFS_DAPSA_QUESTION_ID";
    public static final String PREFS_PSASCREENING_QUESTION_ID = "PREFS_PSASCREENING_QUESTION_ID";
    public static final String PREFS_QOL_HS_QUESTION_ID = "PREFS_QOL_HS_QUESTION_ID";
    public static final String PREFS_PSOSAT_QUESTION_ID = "PREFS_PSOSAT_QUESTION_ID";
    public static final String PREFS_PSASTATUS_QUESTION_ID = "PREFS_PSASTATUS_QUESTION_ID";
    public static final String PREFS_PBI_QUESTION_ID = "PREFS_PBI_QUESTION_ID";
    public static final String PREFS_PBIK_QUESTION_ID = "PREFS_PBIK_QUESTION_ID";
    public static final String PREFS_PBIW_QUESTION_ID = "PREFS_PBIW_QUESTION_ID";
    public static final String PREFS_PBI_VIT_QUESTION_ID = "PREFS_PBI_VIT_QUESTION_ID";
    public static final String PREFS_NAPPA_PBI_QUESTION_ID = "PREFS_NAPPA_PBI_QUESTION_ID";
    public static final String PREFS_NAPPA_QOL_QUESTION_ID = "PREFS_NAPPA_QOL_QUESTION_ID";
    public static final String PREFS_PBI10_QUESTION_ID = "PREFS_PBI10_QUESTION_ID";
    public static final String PREFS_FLQA_QUESTION_ID = "PREFS_FLQA_QUESTION_ID";
    public static final String PREFS_VIPS_QUESTION_ID = "PREFS_VIPS_QUESTION_ID";
    public static final String PREFS_GEPARD_QUESTION_ID = "PREFS_GEPARD_QUESTION_ID";
    public static final String PREFS_VITI_KOMORBIDITAT_QUESTION_ID = "PREFS_VITI_KOMORBIDITAT_QUESTION_ID";
    public static final String PREFS_DERMCLCI_P_QUESTION_ID = "PREFS_DERMCLCI_P_QUESTION_ID";
    public static final String PREFS_DERMCLCI_R_QUESTION_ID = "PREFS_DERMCLCI_R_QUESTION_ID";
    public static final String PREFS_WOUND_QUESTION_ID = "PREFS_WOUND_QUESTION_ID";

    /**
     * Keys for stored response ids of individual questions.
     */
    public static final String PREFS_ATOPIC_QUESTION_RESPONSE_ID = "PREFS_ATOPIC_QUESTION_RESPONSE_ID";
    public static final String PREFS_PHQ2_QUESTION_RESPONSE_ID = "PREFS_WHO_RESPONSE_QUESTION_ID";
    public static final String PREFS_GAD2_QUESTION_RESPONSE_ID = "PREFS_WHO_RESPONSE_QUESTION_ID";
    public static final String PREFS_WHO5_QUESTION_RESPONSE_ID = "PREFS_WHO_RESPONSE_QUESTION_ID";
    public static final String PREFS_VITI_KOMORBIDITAT_QUESTION_RESPONSE_ID = "PREFS_VITI_KOMORBIDITAT_QUESTION_RESPONSE_ID";
    public static final String PREFS_DERMCLCI_R_QUESTION_RESPONSE_ID = "PREFS_DERMCLCI_R_RESPONSE_QUESTION_ID";

    public static final String PREFS_ATOPIC_ID = "PREFS_ATOPIC_ID";
    public static final String PREFS_ATOPIC_QUESTION_ID = "PREFS_ATOPIC_QUESTION_ID";

    @Override
    public void onCreate() {
        // The base class setup runs first so the tracker machinery exists before onInitTracker
        // uses it.
        super.onCreate();

        FontManager.initialize(this);

        // Created here because Application.onCreate runs before any activity or service, so their
        // code can rely on the static getters.
        databaseHelper = new DatabaseHelper(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Registers the Font Awesome icon font with Iconify so icon markup in text can be drawn.
        Iconify.with(new FontAwesomeModule());

        FileManager.initialize(this);

        // Detects every VM-level violation but only logs it, so nothing crashes; there is no DEBUG
        // check, so it also applies to release builds.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());

        // Tracking starts last, after fonts, storage and files are ready.
        onInitTracker();
    }

    @Override
    public TrackerBuilder onCreateTrackerConfig() {
        // Default tracker configuration for a fixed server address and site id 0.
        return TrackerBuilder.createDefault("https://www.tracking.example/matomo.php", 0);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }


    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    private void onInitTracker() {
        // Planted without a build check, so Timber output reaches logcat in every build, including
        // the callback logging below.
        Timber.plant(new Timber.DebugTree());

        // Sends a download event identified by a checksum of the installed APK.
        TrackHelper.track().download().identifier(new DownloadTracker.Extra.ApkChecksum(this)).with(getTracker());
        // Binds the queue to the same tracker so queued dimensions travel with its events.
        dimensionQueue = new DimensionQueue(getTracker());

        // Queues the value "test" for custom dimension index 0, to be attached to a later tracked
        // event.
        dimensionQueue.add(0, "test");

        // Logs every outgoing event and returns it unchanged, so the callback observes events
        // without altering what is sent.
        getTracker().addTrackingCallback(me -> {
            Timber.i("Tracker.Callback.onTrack(%s)", me);
            return me;
        });
    }

    /**
     * A stored choice always wins; otherwise only "en" and "de" pass through from the device
     * locale. For example, a French device with nothing stored gives "en", a German one gives
     * "de", and a stored "de" is returned even on an English device.
     */
    public static String getDefaultLanguageCode() {
        String defaultLanguage = Locale.getDefault().getLanguage();
        if (!defaultLanguage.equals("en") && !defaultLanguage.equals("de")) defaultLanguage = "en";
        return sharedPreferences.getString(PREFS_LANGUAGE_SELECTED, defaultLanguage);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getDefaultLanguageCode call already sees the new value.
     */
    public static void setDefaultLanguageCode(String defaultLanguage) {
        sharedPreferences.edit().putString(PREFS_LANGUAGE_SELECTED, defaultLanguage).apply();
    }
}
