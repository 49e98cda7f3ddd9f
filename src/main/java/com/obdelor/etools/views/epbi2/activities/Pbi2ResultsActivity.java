/*
 * Shows the final PBI score for the answers collected by Pbi2QuestionnaireActivity and uploads the
 * result. onCreate reads the scores, text answers, dontKnow flag and answer list from the intent
 * extras. updateResults then computes and displays the score and, on first creation only, calls
 * sendData. sendData builds a Pbi record plus two PbiQuestion entries per scored pair and sends
 * them through RemoteDataModel, refreshing the access token first when it is too old. The
 * refresh-success callback then resends the copies kept in pbiSaved and questionsSaved.
 */
package com.obdelor.etools.views.epbi2.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi2ResultsActivity extends BaseActivity {

    /**
     * These intent extra keys are shared with Pbi2QuestionnaireActivity, which fills them when it
     * leaves its last page.
     */
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    private int scorePBQ;
    private int scorePNQ;
    private double score;
    private boolean dontKnow;
    private String sinceWhen, treatment;

    private ArrayList<Integer> valuesFragment;

    /**
     * This is true when the activity is recreated from saved state, so the score is shown again
     * without a second upload.
     */
    private boolean restored;

    private TextView descriptionTextView;

    // saved pbi
    private Pbi pbiSaved;
    /**
     * This list and pbiSaved keep the upload data, so dataModelOperationSuccessful can resend it
     * after a token refresh, when the locals of sendData are gone.
     */
    private ArrayList<PbiQuestion> questionsSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi2_results);

        // init toolbar
        initToolbar(ToolType.PBI2, R.string.epbi_score, ContextCompat.getColor(this, R.color.colorGreen), true);

        // init values
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnow = getIntent().getBooleanExtra(ARG_DONT_KNOW, false);
        valuesFragment = (ArrayList) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        // init labels
        TextView textView = (TextView) findViewById(R.id.textView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);

        // set fonts
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, descriptionTextView);

        restored = savedInstanceState != null;
        updateResults();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_pbi_2_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event( "mobile_pbi_category_2", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event( "mobile_pbi_category_2", "info_action_results").with(getTracker());
    }

    private void updateResults() {

        //2 decimals
        if (scorePNQ == 0) {
            score = 0;
        }
        else {
            score = 0;
            int answer1, answer2;
            // Each slot i (0–24) is paired with slot i + 27 (27–51), with 5 and -1 counted as 0;
            // the first value's share of scorePNQ is multiplied by its partner. For example, with
            // scorePNQ 6, slots 0/27 = 4/3, slots 1/28 = 2/1 and the rest 0, the score is 4/6·3 +
            // 2/6·1 = 2.33.
            for (int i = 0; i < 25; i++) {
                answer1 = valuesFragment.get(i);
                if(answer1 == 5 || answer1 == -1){
                    answer1 = 0;
                }

                answer2 = valuesFragment.get(i + 27);
                if(answer2 == 5 || answer2 == -1){
                    answer2 = 0;
                }
                // The cast keeps the division fractional, since integer division would make 4 / 6
                // equal 0.
                score += ((double)answer1 / scorePNQ) * answer2;
            }
        }
        descriptionTextView.setText(String.format("%s: %s", getString(R.string.your_pbi_is), removeZerosTwoDecimals(score)));

        // send data
        if (!restored) {
            sendData();
        }
    }

    private void sendData() {

        long now = new Date().getTime();

        // create parent
        Pbi pbi = new Pbi(
                1L,
                now,
                "",
                scorePBQ,
                scorePNQ,
                score,
                dontKnow,
                dontKnow,
                sinceWhen,
                treatment);

        // create questions list
        ArrayList<PbiQuestion> pbiQuestionList = new ArrayList<>();
        int value;
        // Each pass adds two entries: slot i with key i + 1 (1–25) and slot i + 27 with key i + 26
        // (26–50). Each entry gets both the raw stored value and the value with 5 and -1 mapped to
        // 0.
        for (int i = 0; i < 25; i++) {

            // adjust PNQ answer
            value = valuesFragment.get(i);
            if (value == 5 || value == -1) {
                value = 0;
            }

            // associate question with parent
            pbiQuestionList.add(new PbiQuestion(
                    1L,
                    valuesFragment.get(i),
                    (long) (i + 1),
                    value,
                    pbi.getId()
            ));

            // adjust PBQ answer
            value = valuesFragment.get(i + 27);
            if (value == 5 || value == -1) {
                value = 0;
            }

            // associate question with parent
            pbiQuestionList.add(new PbiQuestion(
                    1L,
                    valuesFragment.get(i + 27),
                    (long) (i + 26),
                    value,
                    pbi.getId()
            ));
        }

        // sort questions list
        Collections.sort(pbiQuestionList, new Comparator<PbiQuestion>() {
            // Sorts ascending by getSort; the list was filled in alternating pairs, so sorting
            // reorders it by that key.
            public int compare(PbiQuestion o1, PbiQuestion o2) {

                if (o1.getSort() == o2.getSort()) {
                    return 0;
                }

                if (o1.getSort() < o2.getSort()) {
                    return -1;
                }

                return 1;
            }
        });

        // save to local variable
        pbiSaved = pbi;
        questionsSaved = pbiQuestionList;

        // check if token has expire
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        // Without a stored token the upload goes out at once; with a token, its age decides
        // between sending now and refreshing first.
        if (accessToken != null) {

            // check token date
            long millis = ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0);
            Date date = new Date(millis);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A token counts as usable for 28 minutes after its stored date; a missing date
            // defaults to 0, so the check fails and a refresh is requested.
            calendar.add(Calendar.MINUTE, 28);

            Calendar currentTime = Calendar.getInstance();

            if (calendar.getTime().after(currentTime.getTime())) {
                RemoteDataModel.sendPbi2(this, pbi, pbiQuestionList);
            } else {
                // The upload is not sent here; it runs from dataModelOperationSuccessful once the
                // refresh completes.
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendPbi2(this, pbi, pbiQuestionList);
        }
    }

    @Override
    public void dataModelOperationStarted(DownloadOperation op) {
        // The wait dialog appears whatever the operation.
        showProgressDialog(getString(R.string.please_wait));
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation op, int code) {
        super.dataModelOperationFailed(op, code);
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation op, int code, Object data) {
        super.dataModelOperationSuccessful(op, code, data);

        // Only a finished token refresh triggers the resend; other successful operations get just
        // the super handling.
        if (op == DownloadOperation.POST_REFRESH_TOKEN) {

            // call again with refreshed token
            RemoteDataModel.sendPbi2(this, pbiSaved, questionsSaved);
        }
    }
}
