/*
 * Home screen of a two-step questionnaire that shows progress for each step and a combined score.
 * The answers, both step scores and the treatment details live in fragment fields. They are
 * restored from saved state, or reset by initValues, and are replaced by EVENT_UPDATE broadcasts
 * or reset by EVENT_CLEAR broadcasts. Every change ends in updateResults, which counts answered
 * entries, computes the weighted total and redraws the views, so the views must be bound before it
 * runs. The buttons open the questionnaire activity with the current state, or open the saves
 * screen.
 */
package com.obdelor.etools.views.epbi.fragments;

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
import com.obdelor.etools.views.epbi.activities.PbiQuestionnaireActivity;
import com.obdelor.etools.views.epbi.activities.PbiSavesActivity;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These keys are shared by the saved-state bundle, the extras of the questionnaire intents and
     * the extras of the update broadcast.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TYPE = "ARG_TYPE";

    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";

    /**
     * Action names for the local broadcasts this fragment listens to; senders must use exactly
     * these strings.
     */
    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    /**
     * Holds 53 entries, where -1 marks an unanswered entry. updateResults reads indices 1 to 25 as
     * first-step answers and indices 28 to 52 as second-step answers.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * scorePNQ is the divisor in the total, and a value of 0 leaves the total at 0.
     */
    private int scorePNQ;
    private int scorePBQ;

    private String treatment;
    private String sinceWhen;
    private boolean dontKnowTreatment;
    private boolean dontKnowSinceWhen;

    private TextView descriptionTextView;
    private TextView pnqResultTextView;
    private TextView pnqResultSubtitleTextView;
    private Button importanceButton;
    private TextView pbqResultTextView;
    private TextView pbqResultSubtitleTextView;
    private TextView step2TextView;
    private Button treatmentButton;
    private TextView scoreTextView;
    private Button resultsButton;
    private LinearLayout pbqContainer;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The receivers are registered in onCreate and unregistered in onDestroy, so they cover
        // the fragment's whole lifetime rather than only the time its view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver((messageUpdateReceiver),
                new IntentFilter(EVENT_UPDATE)
        );

        LocalBroadcastManager.getInstance(getContext()).registerReceiver((messageClearReceiver),
                new IntentFilter(EVENT_CLEAR)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_pbi_home, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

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

        // The subtitle text comes from the layout. The part before the treatment_goals substring
        // is shrunk to 80 percent, while the substring and the rest keep full size.
        String mainSentence = pnqSubtitleTextView.getText().toString();

        int t2 = mainSentence.indexOf(getString(R.string.treatment_goals));

        Spannable wordToSpan = new SpannableString(mainSentence);

        wordToSpan.setSpan(new RelativeSizeSpan(0.8f), 0, t2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pnqSubtitleTextView.setText(wordToSpan);

        mainSentence = pbqSubtitleTextView.getText().toString();

        // The same shrinking is applied to the second subtitle, measured up to the
        // treatment_benefits_substring resource.
        String searchedForText = getString(R.string.treatment_benefits_substring);

        t2 = mainSentence.indexOf(searchedForText);

        wordToSpan = new SpannableString(mainSentence);

        wordToSpan.setSpan(new RelativeSizeSpan(0.8f), 0, t2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pbqSubtitleTextView.setText(wordToSpan);

        // This must run after the views are bound, because updateResults writes to them. A view
        // creation without saved state resets all answers and scores here.
        if (savedInstance != null && savedInstance.containsKey(ARG_VALUES_FRAGMENT)) {
            valuesFragment = (ArrayList<Integer>) savedInstance.getSerializable(ARG_VALUES_FRAGMENT);
            // The scores use literal keys, not ARG_SCORE, so that both scores can sit side by side
            // in one bundle; onSaveInstanceState writes the same keys.
            scorePNQ = savedInstance.getInt("ARG_SCORE_PNQ");
            scorePBQ = savedInstance.getInt("ARG_SCORE_PBQ");
            treatment = savedInstance.getString(ARG_TREATMENT);
            sinceWhen = savedInstance.getString(ARG_SINCE_WHEN);
            dontKnowTreatment = savedInstance.getBoolean(ARG_DONT_KNOW_TREATMENT);
            dontKnowSinceWhen = savedInstance.getBoolean(ARG_DONT_KNOW_SINCE_WHEN);
            updateResults();
        } else {
            initValues();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved until the answer list exists. A bundle without the list then fails the
        // containsKey check in onViewCreated and leads to initValues.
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

        // Reported on every resume, so returning from the questionnaire or the saves screen counts
        // as a new screen view.
        TrackHelper.track().screen("/").title("mobile_pbi_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity against the fields bound in onViewCreated.
        if (view == importanceButton) {
            TrackHelper.track().event("mobile_pbi_category", "pnq_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), PbiQuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            // Type 1 opens the first step and passes only the scores and answers. Type 2 also
            // passes the treatment details, which only the second step uses.
            intent.putExtra("ARG_TYPE", 1);
            intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
            startActivity(intent);
        } else if (view == treatmentButton) {
            TrackHelper.track().event("mobile_pbi_category", "pbq_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), PbiQuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);

            intent.putExtra("ARG_SINCE_WHEN", sinceWhen);
            intent.putExtra("ARG_TREATMENT", treatment);
            intent.putExtra("ARG_DONT_KNOW_TREATMENT", dontKnowTreatment);
            intent.putExtra("ARG_DONT_KNOW_SINCE_WHEN", dontKnowSinceWhen);

            intent.putExtra("ARG_TYPE", 2);
            intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
            startActivity(intent);
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_pbi_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PbiSavesActivity.class));
        }
    }

    /**
     * Expects the full answer list plus a type. Type 1 replaces only the first score, type 2
     * replaces the second score and the treatment details, and any other type replaces only the
     * list. Because updateResults writes to the views, this relies on onViewCreated having bound
     * them.
     */
    private BroadcastReceiver messageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            valuesFragment = (ArrayList<Integer>) intent.getSerializableExtra(ARG_VALUES_FRAGMENT);

            int type = intent.getIntExtra(ARG_TYPE, 0);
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

    /**
     * Resets everything through initValues, including the views, so it shares the update
     * receiver's dependence on bound views.
     */
    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initValues();
        }
    };

    /**
     * Builds a fresh list of 53 unanswered entries and zeroed or empty details, then redraws so
     * both steps show 0 of 25.
     */
    private void initValues() {
        valuesFragment = new ArrayList<>();
        for (int i = 0, size = 53; i < size; i++) {
            valuesFragment.add(-1);
        }

        scorePNQ = 0;
        scorePBQ = 0;

        treatment = "";
        sinceWhen = "";
        dontKnowTreatment = false;
        dontKnowSinceWhen = false;

        updateResults();
    }

    /**
     * Recomputes everything from the fields on each call. It counts answered entries per step,
     * computes the total, then sets the description, button state, step texts and colours, and
     * finally the score text.
     */
    private void updateResults() {
        int pnqCounter = 0;
        for (int i = 0, size = 25; i < size; i++) {
            if (valuesFragment.get(i + 1) != -1) {
                pnqCounter++;
            }
        }

        int pbqCounter = 0;
        for (int i = 0, size = 25; i < size; i++) {
            if (valuesFragment.get(i + 28) != -1) {
                pbqCounter++;
            }
        }

        // The total adds (first answer / scorePNQ) * second answer for each matching pair of
        // indices i + 1 and i + 28. For example, with scorePNQ 4, index 1 at 3, index 28 at 2,
        // index 2 at 1, index 29 at 4 and the rest unanswered, the total is 3/4*2 + 1/4*4 = 2.5.
        double total = 0;
        if (scorePNQ != 0) {
            for (int i = 0, size = 25; i < size; i++) {
                int valuePNQ = valuesFragment.get(i + 1);
                // Both -1 and 5 are counted as 0 here, so such entries add nothing to the total
                // even though the counters above still count a 5 as answered.
                if (valuePNQ == 5 || valuePNQ == -1) valuePNQ = 0;
                int valuePBQ = valuesFragment.get(i + 28);
                if (valuePBQ == 5 || valuePBQ == -1) valuePBQ = 0;

                total += (valuePNQ / (double) scorePNQ) * valuePBQ;
            }
        }

        // Until at least one first-step entry is answered, the second-step button is disabled and
        // its area is drawn in the light colours at 0.7 alpha.
        if (pnqCounter == 0) {
            descriptionTextView.setText(R.string.select_step_1_first);

            treatmentButton.setEnabled(false);

            pnqResultTextView.setText(String.format("%s %s %s %s", "0", getString(R.string.of), "25", getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText("");

            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastLight));
            step2TextView.setAlpha(0.7f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrayLight));
            pbqContainer.setAlpha(0.7f);
        } else {
            descriptionTextView.setText(R.string.select_now_step_2);
            treatmentButton.setEnabled(true);

            pnqResultTextView.setText(String.format("%s %s %s %s", String.valueOf(pnqCounter), getString(R.string.of), "25", getString(R.string.question_answered)));
            // Shows the stored scorePNQ, not a sum computed here, so it is only as current as the
            // last restore or broadcast.
            pnqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.sum_of_your_goals), String.valueOf(scorePNQ)));

            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastDark));
            step2TextView.setAlpha(1.0f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiDark));
            pbqContainer.setAlpha(1.0f);
        }

        if (pbqCounter == 0) {
            pbqResultTextView.setText(String.format("%s %s %s %s", "0", getString(R.string.of), "25", getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText("");
        } else {
            pbqResultTextView.setText(String.format("%s %s %s %s", String.valueOf(pbqCounter), getString(R.string.of), "25", getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.total_value_of_your_benefits), String.valueOf(scorePBQ)));
        }

        // This runs after the step-1 branch, so it overrides the step-2 prompt once both steps
        // have answers. If only the second step has answers, the step-1 prompt stays.
        if (pnqCounter > 0 && pbqCounter > 0) {
            descriptionTextView.setText("");
        }

        // The total is 0 whenever scorePNQ is 0. It is trimmed by
        // BaseActivity.removeZerosTwoDecimals and then placed into the total_format string.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosTwoDecimals(total)));
    }
}
