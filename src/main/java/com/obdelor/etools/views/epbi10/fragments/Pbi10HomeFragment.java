/*
 * Shows the home screen of a two-step questionnaire and keeps its state: a 22-slot answer list, a
 * score for each step and the step-2 treatment fields. Tapping a step button sends that state to
 * Pbi10QuestionnaireActivity. A local EVENT_UPDATE broadcast replaces it, and EVENT_CLEAR resets
 * it. Every change ends in updateResults, which redraws the answered counts and enables step 2
 * only once step 1 has an answer. It also recomputes the weighted total. The state is written to
 * the saved-instance bundle and read back when the view is recreated.
 */
package com.obdelor.etools.views.epbi10.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epbi10.activities.Pbi10QuestionnaireActivity;
import com.obdelor.etools.views.epbi10.activities.Pbi10SavesActivity;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi10HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Broadcast actions, received through LocalBroadcastManager, so only broadcasts sent in this
     * app process reach the receivers below.
     */
    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    /**
     * Extra keys shared by the outgoing intents, the saved-state bundle and the incoming
     * broadcasts; ARG_SCORE is only read from broadcasts, while the per-step scores use the
     * literal keys "ARG_SCORE_PNQ" and "ARG_SCORE_PBQ".
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TYPE = "ARG_TYPE";

    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";

    /**
     * Holds 22 answers where -1 means unanswered; updateResults reads slots 1 to 10 as step 1 and
     * slots 12 to 21 as step 2, pairing slot j+1 with slot j+12.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * scorePNQ is the divisor of the weighted total, and while it is 0 the total stays 0.
     */
    private int scorePNQ, scorePBQ;
    /**
     * Changed only by initValues, saved-state restore and type-2 update broadcasts, and sent only
     * with the step-2 intent.
     */
    private String sinceWhen, treatment;
    private boolean dontKnowSinceWhen, dontKnowTreatment;

    private TextView descriptionTextView;

    private TextView pnqResultTextView;
    private TextView pnqResultSubtitleTextView;

    private Button importanceButton;

    private LinearLayout pbqContainer;
    private TextView pbqResultTextView;
    private TextView pbqResultSubtitleTextView;

    private Button treatmentButton;

    private Button resultsButton;

    private TextView scoreTextView, step2TextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and removed in onDestroy, so updates still arrive while another
        // activity covers this one and the view is not showing.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageUpdateReceiver, new IntentFilter(EVENT_UPDATE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pbi10_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views kept in fields are the ones updateResults changes later; the subtitle and step-1
        // views are local because they are only styled here.
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);

        TextView pnqSubtitleTextView = (TextView) view.findViewById(R.id.pnqSubtitleTextView);
        pnqResultTextView = (TextView) view.findViewById(R.id.pnqResultTextView);
        pnqResultSubtitleTextView = (TextView) view.findViewById(R.id.pnqResultSubtitleTextView);
        TextView step1TextView = (TextView) view.findViewById(R.id.step1TextView);
        importanceButton = (Button) view.findViewById(R.id.importanceButton);

        pbqContainer = (LinearLayout) view.findViewById(R.id.pbqContainer);
        TextView pbqSubtitleTextView = (TextView) view.findViewById(R.id.pbqSubtitleTextView);
        pbqResultTextView = (TextView) view.findViewById(R.id.pbqResultTextView);
        pbqResultSubtitleTextView = (TextView) view.findViewById(R.id.pbqResultSubtitleTextView);
        step2TextView = (TextView) view.findViewById(R.id.step2TextView);
        treatmentButton = (Button) view.findViewById(R.id.treatmentButton);

        scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
        resultsButton = (Button) view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, pnqSubtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, pnqResultTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, pnqResultSubtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, step1TextView);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, pbqSubtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, pbqResultTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, pbqResultSubtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, step2TextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        importanceButton.setOnClickListener(this);
        treatmentButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);

        // Shrinks the subtitle text before the treatment_goals substring to 80% size; indexOf
        // gives -1 if the substring is absent, which setSpan does not accept as an end, so the
        // layout text must contain it.
        String pnqSubtitle = pnqSubtitleTextView.getText().toString();
        int index = pnqSubtitle.indexOf(getString(R.string.treatment_goals));
        Spannable spannable = new SpannableString(pnqSubtitle);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        spannable.setSpan(relativeSizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pnqSubtitleTextView.setText(spannable);

        // Same 80% shrink for the step-2 subtitle, up to the treatment_benefits_substring text.
        String pbqSubtitle = pbqSubtitleTextView.getText().toString();
        index = pbqSubtitle.indexOf(getString(R.string.treatment_benefits_substring));
        spannable = new SpannableString(pbqSubtitle);
        relativeSizeSpan = new RelativeSizeSpan(0.8f);
        spannable.setSpan(relativeSizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pbqSubtitleTextView.setText(spannable);

        // This has to come after every view lookup above, because initValues ends by calling
        // updateResults. A view creation with saved state takes back the answers, scores and
        // treatment fields instead.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_VALUES_FRAGMENT)) {
            // Reads the keys written in onSaveInstanceState; the literal score keys here must stay
            // identical to those used there.
            valuesFragment = (ArrayList<Integer>) savedInstanceState.getSerializable(ARG_VALUES_FRAGMENT);
            scorePNQ = savedInstanceState.getInt("ARG_SCORE_PNQ");
            scorePBQ = savedInstanceState.getInt("ARG_SCORE_PBQ");
            treatment = savedInstanceState.getString(ARG_TREATMENT);
            sinceWhen = savedInstanceState.getString(ARG_SINCE_WHEN);
            dontKnowTreatment = savedInstanceState.getBoolean(ARG_DONT_KNOW_TREATMENT);
            dontKnowSinceWhen = savedInstanceState.getBoolean(ARG_DONT_KNOW_SINCE_WHEN);
            updateResults();
        } else {
            initValues();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes nothing when the list is null, and because restore checks for
        // ARG_VALUES_FRAGMENT, onViewCreated then falls back to initValues.
        if (valuesFragment != null) {
            outState.putSerializable(ARG_VALUES_FRAGMENT, valuesFragment);
            outState.putInt("ARG_SCORE_PNQ", scorePNQ);
            outState.putInt("ARG_SCORE_PBQ", scorePBQ);
            outState.putString(ARG_TREATMENT, treatment);
            outState.putString(ARG_SINCE_WHEN, sinceWhen);
            outState.putBoolean(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
            outState.putBoolean(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a Matomo screen view every time the fragment resumes, not just once.
        TrackHelper.track().screen("/")
                .title("mobile_PBI10_home")
                .with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Uses the same receiver objects that onCreate registered, so both registrations are
        // removed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the button fields set in onViewCreated.
        if (v == importanceButton) {
            TrackHelper.track().event("mobile_PBI10_category", "pnq_action_home")
                    .with(getTracker());

            // ARG_TYPE 1 marks the step-1 questionnaire, which gets only the two scores and the
            // answer list.
            Intent intent = new Intent(getActivity(), Pbi10QuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            intent.putExtra(ARG_TYPE, 1);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            startActivity(intent);
        } else if (v == treatmentButton) {
            TrackHelper.track().event("mobile_PBI10_category", "pbq_action_home")
                    .with(getTracker());

            // ARG_TYPE 2 also carries the treatment fields; this button is enabled only after step
            // 1 has at least one answer.
            Intent intent = new Intent(getActivity(), Pbi10QuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            intent.putExtra(ARG_SINCE_WHEN, sinceWhen);
            intent.putExtra(ARG_TREATMENT, treatment);
            intent.putExtra(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
            intent.putExtra(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
            intent.putExtra(ARG_TYPE, 2);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            startActivity(intent);
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_PBI10_category", "saves_action_home")
                    .with(getTracker());

            // The saves screen gets no extras from this fragment.
            startActivity(new Intent(getActivity(), Pbi10SavesActivity.class));
        }
    }

    private void initValues() {
        // A fresh list of 22 entries, all -1, so every question reads as unanswered.
        valuesFragment = new ArrayList<>();
        for (int j = 0; j < 22; j++) {
            valuesFragment.add(-1);
        }
        scorePNQ = 0;
        scorePBQ = 0;
        treatment = "";
        sinceWhen = "";
        dontKnowTreatment = false;
        dontKnowSinceWhen = false;

        // Redraws the empty state: both counts show 0 of 10, step 2 is disabled and dimmed, and
        // the total is 0.
        updateResults();
    }

    private void updateResults() {
        // One loop counts both steps, checking slots 1 to 10 for step 1 and slots 12 to 21 for
        // step 2.
        int countPNQ = 0, countPBQ = 0;
        for (int j = 0; j < 10; j++) {
            if (valuesFragment.get(j + 1) != -1) {
                countPNQ++;
            }
            if (valuesFragment.get(j + 12) != -1) {
                countPBQ++;
            }
        }

        double result = 0d;
        int resultPNQ, resultPBQ;
        // Skipping the loop when scorePNQ is 0 keeps the total at 0 rather than dividing by zero.
        if (scorePNQ != 0) {
            for (int j = 0; j < 10; j++) {
                resultPNQ = valuesFragment.get(j + 1);
                // An answer of 5 or an unanswered -1 adds no weight, for either step.
                if (resultPNQ == 5 || resultPNQ == -1) {
                    resultPNQ = 0;
                }
                resultPBQ = valuesFragment.get(j + 12);
                if (resultPBQ == 5 || resultPBQ == -1) {
                    resultPBQ = 0;
                }
                // Each step-1 answer, as a share of scorePNQ, weights its step-2 partner; with
                // scorePNQ 8 and pairs (4,3) and (4,2) the total is 4/8*3 + 4/8*2 = 2.5, using
                // double arithmetic so the shares are not truncated.
                result += ((double) resultPNQ) / ((double) scorePNQ) * resultPBQ;
            }
        }

        // With no step-1 answers, step 2 is disabled and drawn with lighter colours at 70% opacity
        // to show it is not yet available.
        if (countPNQ == 0) {
            descriptionTextView.setText(R.string.select_step_1_first);

            treatmentButton.setEnabled(false);

            pnqResultTextView.setText(String.format("0 %s 10 %s", getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText("");

            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastLight));
            step2TextView.setAlpha(0.7f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrayLight));
            pbqContainer.setAlpha(0.7f);
        } else {
            // Any step-1 answer enables step 2, restores full opacity and shows the step-1 sum
            // from scorePNQ.
            descriptionTextView.setText(R.string.select_now_step_2);

            treatmentButton.setEnabled(true);

            pnqResultTextView.setText(String.format("%s %s 10 %s", String.valueOf(countPNQ), getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.sum_of_your_goals), String.valueOf(scorePNQ)));

            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastDark));
            step2TextView.setAlpha(1f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiDark));
            pbqContainer.setAlpha(1f);
        }

        // The step-2 count is shown whether or not step 2 is enabled.
        if (countPBQ == 0) {
            pbqResultTextView.setText(String.format("0 %s 10 %s", getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText("");
        } else {
            pbqResultTextView.setText(String.format("%s %s 10 %s", String.valueOf(countPBQ), getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.total_value_of_your_benefits), String.valueOf(scorePBQ)));
        }

        // Runs after the step-1 branch and overrides its prompt, so the prompt vanishes once both
        // steps have answers.
        if (countPNQ > 0 && countPBQ > 0) {
            descriptionTextView.setText("");
        }

        // The total is passed through BaseActivity.removeZerosTwoDecimals and inserted into the
        // total_format string.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosTwoDecimals(result)));
    }

    private BroadcastReceiver messageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the whole list with the one sent; updateResults reads up to slot 21, so the
            // sender must include a list of at least 22 entries.
            valuesFragment = (ArrayList<Integer>) intent.getSerializableExtra(ARG_VALUES_FRAGMENT);

            int type = intent.getIntExtra(ARG_TYPE, 0);
            // Type 1 updates only the step-1 score, type 2 updates the step-2 score and treatment
            // fields, and any other type changes only the list.
            if (type == 1) {
                scorePNQ = intent.getIntExtra(ARG_SCORE, 0);
            } else if (type == 2) {
                scorePBQ = intent.getIntExtra(ARG_SCORE, 0);
                treatment = intent.getStringExtra(ARG_TREATMENT);
                sinceWhen = intent.getStringExtra(ARG_SINCE_WHEN);
                dontKnowTreatment = intent.getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
                dontKnowSinceWhen = intent.getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);
            }

            updateResults();
        }
    };

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets all state to the fresh values and redraws the screen.
            initValues();
        }
    };
}
