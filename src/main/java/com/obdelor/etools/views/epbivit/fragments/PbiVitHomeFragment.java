/*
 * Hosts the home screen of a two-step questionnaire flow, with step 1 (PNQ) and step 2 (PBQ). All
 * answers live in one 55-slot Integer list where -1 marks an unanswered item, next to each step's
 * score and the treatment details. The list and scores arrive through a local EVENT_UPDATE
 * broadcast and are reset by EVENT_CLEAR or a fresh start. They survive recreation through the
 * saved-instance bundle. Every change ends in updateResults, which counts answered items, computes
 * the weighted total and unlocks or dims step 2, and the buttons hand the current state to
 * PbiVitQuestionnaireActivity or open the saves list.
 */
package com.obdelor.etools.views.epbivit.fragments;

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
import com.obdelor.etools.views.epbivit.activities.PbiVitQuestionnaireActivity;
import com.obdelor.etools.views.epbivit.activities.PbiVitSavesActivity;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiVitHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final String EVENT_CLEAR = "EVENT_CLEAR";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";

    /**
     * Answer slots, where -1 means unanswered. updateResults reads indices 1 to 26 for PNQ and 29
     * to 54 for PBQ.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * This sum is the divisor for each PNQ answer in updateResults. While it is 0, no weighted
     * total is computed.
     */
    private int scorePNQ;
    private int scorePBQ ;
    private String treatment;
    private String sinceWhen;
    private boolean dontKnow;

    private TextView descriptionTextView;
    private TextView pnqResultTextView;
    private TextView pnqResultSubtitleTextView;
    private TextView step2TextView;
    private TextView pbqResultTextView;
    private TextView pbqResultSubtitleTextView;
    private TextView scoreTextView;
    private Button importanceButton;
    private Button treatmentButton;
    private Button resultsButton;
    private LinearLayout pbqContainer;


    /**
     * Registered in onCreate, so it can fire for as long as the fragment exists, not only while
     * its view is shown.
     */
    private BroadcastReceiver messageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sent list replaces the current one whole, whatever the type.
            valuesFragment = (ArrayList<Integer>) intent.getSerializableExtra(ARG_VALUES_FRAGMENT);
            int type = intent.getIntExtra(ARG_TYPE, 0);
            // Type 1 carries the PNQ score, and type 2 carries the PBQ score plus treatment
            // details, matching the ARG_TYPE values sent in onClick. Any other type only replaces
            // the list.
            if (type == 1) {
                scorePNQ = intent.getIntExtra(ARG_SCORE, 0);
            }
            else if (type == 2) {
                scorePBQ = intent.getIntExtra(ARG_SCORE, 0);
                // getStringExtra gives null when the extra is missing, so treatment and sinceWhen
                // can become null here.
                treatment = intent.getStringExtra(ARG_TREATMENT);
                sinceWhen = intent.getStringExtra(ARG_SINCE_WHEN);
                dontKnow = intent.getBooleanExtra(ARG_DONT_KNOW, false);
            }
            updateResults();
        }
    };

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initValues();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both registrations are undone in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageUpdateReceiver, new IntentFilter(EVENT_UPDATE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pbi_vit_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        descriptionTextView = view.findViewById(R.id.descriptionTextView);
        TextView pnqSubtitleTextView = view.findViewById(R.id.pnqSubtitleTextView);
        pnqResultTextView = view.findViewById(R.id.pnqResultTextView);
        pnqResultSubtitleTextView = view.findViewById(R.id.pnqResultSubtitleTextView);
        TextView step1TextView = view.findViewById(R.id.step1TextView);
        importanceButton = view.findViewById(R.id.importanceButton);

        pbqContainer = view.findViewById(R.id.pbqContainer);
        TextView pbqSubtitleTextView = view.findViewById(R.id.pbqSubtitleTextView);
        pbqResultTextView = view.findViewById(R.id.pbqResultTextView);
        pbqResultSubtitleTextView = view.findViewById(R.id.pbqResultSubtitleTextView);
        step2TextView = view.findViewById(R.id.step2TextView);
        treatmentButton = view.findViewById(R.id.treatmentButton);

        scoreTextView = view.findViewById(R.id.scoreTextView);

        resultsButton = view.findViewById(R.id.resultsButton);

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

        String subtitle = pnqSubtitleTextView.getText().toString();
        // The layout text must contain this substring. Its index ends the span, and a -1 from
        // indexOf would make setSpan throw.
        int textSize = subtitle.indexOf(getString(R.string.treatment_goals));
        Spannable spannable = new SpannableString(subtitle);
        // Everything before the substring is drawn at 80% size, while the substring and the text
        // after it stay full size.
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, textSize, 33);
        pnqSubtitleTextView.setText(spannable);


        subtitle = pbqSubtitleTextView.getText().toString();
        textSize = subtitle.indexOf(getString(R.string.treatment_benefits_substring));
        spannable = new SpannableString(subtitle);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, textSize, 33);
        pbqSubtitleTextView.setText(spannable);

        // A view creation with saved state takes back the answers, scores and treatment fields.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_VALUES_FRAGMENT)) {
            valuesFragment = (ArrayList<Integer>) savedInstanceState.getSerializable(ARG_VALUES_FRAGMENT);
            // These literal keys must match the ones written in onSaveInstanceState.
            scorePNQ = savedInstanceState.getInt("ARG_SCORE_PNQ");
            scorePBQ = savedInstanceState.getInt("ARG_SCORE_PBQ");
            treatment = savedInstanceState.getString(ARG_TREATMENT);
            sinceWhen = savedInstanceState.getString(ARG_SINCE_WHEN);
            dontKnow = savedInstanceState.getBoolean(ARG_DONT_KNOW);
            updateResults();
        } else {
            initValues();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // State is saved only once the list exists. The restore path checks for the same key
        // before reading any field.
        if (valuesFragment != null) {
            outState.putSerializable(ARG_VALUES_FRAGMENT, valuesFragment);
            outState.putInt("ARG_SCORE_PNQ", scorePNQ);
            outState.putInt("ARG_SCORE_PBQ", scorePBQ);
            outState.putString(ARG_TREATMENT, treatment);
            outState.putString(ARG_SINCE_WHEN, sinceWhen);
            outState.putBoolean(ARG_DONT_KNOW, dontKnow);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PBIVIT_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, so no broadcast reaches the fragment after it
        // is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == importanceButton) {
            TrackHelper.track().event("mobile_PBIVIT_category","pnq_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PbiVitQuestionnaireActivity.class);
            // Both scores and the full answer list are passed for either step. ARG_TYPE 1 here and
            // 2 below are the same values the update receiver tells apart.
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            intent.putExtra("ARG_TYPE", 1);
            intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
            startActivity(intent);
        }
        else if (view == treatmentButton) {
            TrackHelper.track().event("mobile_PBIVIT_category","pbq_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PbiVitQuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            intent.putExtra("ARG_SINCE_WHEN", sinceWhen);
            intent.putExtra("ARG_TREATMENT", treatment);
            intent.putExtra("ARG_DONT_KNOW", dontKnow);
            intent.putExtra("ARG_TYPE", 2);
            intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
            startActivity(intent);
        }
        else if (view == resultsButton) {
            TrackHelper.track().event("mobile_PBIVIT_category","saves_action_home").with(getTracker());
            // The saves screen needs no state from this fragment.
            Intent intent = new Intent(getActivity(), PbiVitSavesActivity.class);
            startActivity(intent);
        }
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();
        // The 55 slots cover indices 0 to 54. updateResults reads 1 to 26 and 29 to 54, so slots
        // 0, 27 and 28 are not read there.
        for (int i = 0; i < 55; i++) {
            valuesFragment.add(-1);
        }

        scorePNQ = 0;
        scorePBQ = 0;
        treatment = "";
        sinceWhen = "";
        dontKnow = false;

        // Redraws at once, so the views show zero answers and a zero total.
        updateResults();
    }

    private void updateResults() {
        int completedPNQ = 0;
        int completedPBQ = 0;
        // The float literal is widened to double, which lets the sum hold fractional terms.
        double scorePBIVIT = 0f;

        // PNQ answers start at index 1, PBQ answers at index 29
        for (int i = 0; i < 26; i++) {
            if (valuesFragment.get(i + 1) != -1) {
                completedPNQ++;
            }
            // The PBQ answer for question i sits 28 slots after its PNQ answer.
            if (valuesFragment.get(i + 1 + 28) != -1) {
                completedPBQ++;
            }
        }

        // Skipping this loop when scorePNQ is 0 avoids a division by zero, and the total then
        // stays 0.
        if (scorePNQ != 0) {
            for (int i = 0; i < 26; i++) {
                int valuePNQ = valuesFragment.get(i + 1);
                int valuePBQ = valuesFragment.get(i + 1 + 28);
                // An answer of 5 and an unanswered -1 both add nothing to the total.
                if (valuePNQ == 5 || valuePNQ == -1) {
                    valuePNQ = 0;
                }
                if (valuePBQ == 5 || valuePBQ == -1) {
                    valuePBQ = 0;
                }

                // Multiplying by 1.0d makes the division real. With scorePNQ 8, a PNQ answer of 4
                // and a PBQ answer of 3 give 4/8*3 = 1.5, where integer division would give 0. A
                // second question with PNQ 4 and PBQ 5 adds 0, so the total stays 1.5.
                scorePBIVIT += (1.0d * valuePNQ / (scorePNQ)) * (valuePBQ);
            }
        }

        // With no PNQ answer, step 2 is disabled and drawn in light, translucent colours. A single
        // PNQ answer is enough to unlock it.
        if (completedPNQ == 0) {
            descriptionTextView.setText(R.string.select_step_1_first);
            treatmentButton.setEnabled(false);
            // The question count shown is fixed at 26 for each step.
            pnqResultTextView.setText(String.format("%s %s 26 %s", String.valueOf(0), getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText("");
            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastLight));
            step2TextView.setAlpha(0.7f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrayLight));
            pbqContainer.setAlpha(0.7f);
        }
        else {
            descriptionTextView.setText(R.string.select_now_step_2);
            treatmentButton.setEnabled(true);
            pnqResultTextView.setText(String.format("%s %s 26 %s", String.valueOf(completedPNQ), getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.sum_of_your_goals), String.valueOf(scorePNQ)));
            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastDark));
            step2TextView.setAlpha(1f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiVitDark));
            pbqContainer.setAlpha(1f);
        }

        if (completedPBQ == 0) {
            pbqResultTextView.setText(String.format("%s %s 26 %s", String.valueOf(0), getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText("");
        }
        else {
            pbqResultTextView.setText(String.format("%s %s 26 %s", String.valueOf(completedPBQ), getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.total_value_of_your_benefits), String.valueOf(scorePBQ)));
        }

        // Once both steps have answers, the guidance text set above is cleared.
        if (completedPNQ > 0 && completedPBQ > 0) {
            descriptionTextView.setText("");
        }

        // The double total goes through BaseActivity.removeZerosTwoDecimals before it is placed
        // into the total_format string.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosTwoDecimals(scorePBIVIT)));
    }

}
