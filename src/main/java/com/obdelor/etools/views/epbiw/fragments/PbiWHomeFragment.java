/*
 * Drives the home screen of a two-step questionnaire. It keeps 46 answer slots and two integer
 * scores, shows how many of 22 questions each step has answered, and computes a weighted total
 * from the answers. State changes in three ways: a fresh start or a clear broadcast resets it
 * through initValues, an update broadcast replaces the answers and one score, and a saved-state
 * bundle restores it when the view is recreated. Every path ends in updateResults, which redraws
 * all result views. The buttons launch the questionnaire screen with the current state, or the
 * saves screen.
 */
package com.obdelor.etools.views.epbiw.fragments;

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
import com.obdelor.etools.views.epbiw.activities.PbiWQuestionnaireActivity;
import com.obdelor.etools.views.epbiw.activities.PbiWSavesActivity;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiWHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Local broadcast actions this fragment listens for; an update carries ARG_VALUES_FRAGMENT,
     * ARG_TYPE and ARG_SCORE as extras.
     */
    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final String EVENT_CLEAR = "EVENT_CLEAR";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_TYPE = "ARG_TYPE";

    private TextView descriptionTextView;
    private TextView pnqResultTextView;
    private TextView pnqResultSubtitleTextView;
    private TextView pbqResultTextView;
    private TextView pbqResultSubtitleTextView;
    private TextView scoreTextView;
    private Button importanceButton;
    private Button treatmentButton;
    private Button resultsButton;
    private TextView step2TextView;
    private LinearLayout pbqContainer;

    /**
     * Score of step one (type 1) and step two (type 2); scorePNQ is also the divisor in the
     * weighted total.
     */
    private int scorePNQ;
    private int scorePBQ;
    /**
     * 46 answer slots, where -1 means unanswered; the list is built by initValues and replaced
     * whole by an update broadcast or a restored bundle.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * Takes the whole answer list from the broadcast but only the one score its type names; the
     * other score keeps its current value. A type other than 1 or 2 updates the list alone.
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
            }
            updateResults();
        }
    };

    /**
     * A clear broadcast carries no extras and resets the answers and both scores.
     */
    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initValues();
        }
    };

    // Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, so broadcasts sent while an activity
        // started from this fragment is in front still reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageUpdateReceiver, new IntentFilter(EVENT_UPDATE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pbi_w_home, container, false);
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

        // Shrinks the subtitle text before the treatment_goals string to 80% size and leaves the
        // rest at full size; for example, if that string starts at character 12, characters 0 to
        // 11 are scaled.
        String text = pnqSubtitleTextView.getText().toString();
        int lengthInitial = text.indexOf(getString(R.string.treatment_goals));
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, lengthInitial, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pnqSubtitleTextView.setText(spannable);

        // Applies the same shrinking to the second subtitle, split where the
        // treatment_benefits_substring string starts.
        text = pbqSubtitleTextView.getText().toString();
        lengthInitial = text.indexOf(getString(R.string.treatment_benefits_substring));
        spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, lengthInitial, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pbqSubtitleTextView.setText(spannable);

        // Must run after every view field is bound, because updateResults writes to them. A view
        // creation with saved state takes back the answers and scores.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_VALUES_FRAGMENT)) {
            valuesFragment = (ArrayList<Integer>) savedInstanceState.getSerializable(ARG_VALUES_FRAGMENT);
            scorePNQ = savedInstanceState.getInt("ARG_SCORE_PNQ");
            scorePBQ = savedInstanceState.getInt("ARG_SCORE_PBQ");
            updateResults();
        } else {
            initValues();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before the list exists, and onViewCreated then falls back to initValues
        // because the key is absent. The two score keys are the same literal strings read back
        // there.
        if (valuesFragment != null) {
            outState.putSerializable(ARG_VALUES_FRAGMENT, valuesFragment);
            outState.putInt("ARG_SCORE_PNQ", scorePNQ);
            outState.putInt("ARG_SCORE_PBQ", scorePBQ);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PBIW_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Removes both receivers added in onCreate before the superclass teardown runs.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);
        super.onDestroy();
    }

    // View Listener

    @Override
    public void onClick(View v) {
        if (v == importanceButton) {
            TrackHelper.track().event("mobile_PBIW_category", "pnq_action_home").with(getTracker());
            // Passes both scores, the full answer list and type 1, which is the same type value
            // the update receiver maps to scorePNQ.
            Intent intent = new Intent(getActivity(), PbiWQuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            intent.putExtra(ARG_TYPE, 1);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            startActivity(intent);
        } else if (v == treatmentButton) {
            TrackHelper.track().event("mobile_PBIW_category", "pbq_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PbiWQuestionnaireActivity.class);
            intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
            intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
            // Type 2 here matches the update receiver's branch for scorePBQ.
            intent.putExtra(ARG_TYPE, 2);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            startActivity(intent);
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_PBIW_category", "saves_action_home").with(getTracker());
            // The saves screen is started with no extras, so it gets none of the current answers
            // or scores.
            startActivity(new Intent(getActivity(), PbiWSavesActivity.class));
        }
    }

    // Private

    private void initValues() {
        // Slots 0 and 23 are filled but never read by updateResults, which uses only indices 1 to
        // 22 and 24 to 45.
        valuesFragment = new ArrayList<>();
        for (int i = 0; i < 46; i++) {
            valuesFragment.add(-1);
        }

        // Both scores reset to 0, which also makes updateResults skip the weighted total, so the
        // total stays 0.
        scorePNQ = 0;
        scorePBQ = 0;

        updateResults();
    }

    private void updateResults() {
        // Counts come from the answer list, not the scores, so a step counts as started once any
        // of its 22 slots is not -1.
        int answersNPQ = 0;
        int answersPBQ = 0;

        double total = 0;

        // Importance answers sit at i + 1, benefit answers at i + 24
        for (int i = 0; i < 22; i++) {
            if (valuesFragment.get(i + 1) != -1) {
                answersNPQ += 1;
            }
            if (valuesFragment.get(i + 24) != -1) {
                answersPBQ += 1;
            }
        }

        // This guard keeps the loop from dividing by a zero scorePNQ; with no importance score the
        // total stays 0.
        if (scorePNQ != 0) {
            for (int i = 0; i < 22; i++) {
                int value = valuesFragment.get(i + 1);
                // An answer of 5 or an unanswered slot adds nothing to the total.
                if (value == 5 || value == -1) {
                    value = 0;
                }
                int value2 = valuesFragment.get(i + 24);
                if (value2 == 5 || value2 == -1) {
                    value2 = 0;
                }
                // Each benefit answer is weighted by its importance answer's share of scorePNQ.
                // For example, with scorePNQ 8, importance answers 4 and 4, and benefit answers 3
                // and 2, the total is 4/8*3 + 4/8*2 = 2.5.
                total += ((double) value) / (double) scorePNQ * (double) value2;
            }
        }

        // Step two stays disabled and dimmed until at least one step-one slot is answered; after
        // that it is enabled and drawn at full opacity in the darker colors.
        if (answersNPQ == 0) {
            descriptionTextView.setText(R.string.select_step_1_first);
            treatmentButton.setEnabled(false);
            pnqResultTextView.setText(String.format("0 %s 22 %s", getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText("");
            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastLight));
            step2TextView.setAlpha(0.7f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrayLight));
            pbqContainer.setAlpha(0.7f);
        } else {
            descriptionTextView.setText(R.string.select_now_step_2);
            treatmentButton.setEnabled(true);
            pnqResultTextView.setText(String.format("%s %s 22 %s", String.valueOf(answersNPQ), getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.sum_of_your_goals), String.valueOf(scorePNQ)));
            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastDark));
            step2TextView.setAlpha(1.0f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiWDark));
            pbqContainer.setAlpha(1.0f);
        }

        // Only the count and the scorePBQ line depend on step-two answers; no control is enabled
        // or disabled here.
        if (answersPBQ == 0) {
            pbqResultTextView.setText(String.format("0 %s 22 %s", getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText("");
        } else {
            pbqResultTextView.setText(String.format("%s %s 22 %s", String.valueOf(answersPBQ), getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.total_value_of_your_benefits), String.valueOf(scorePBQ)));
        }

        // Once both steps have answers, the prompt set above is cleared, so this check must come
        // after the step-one branch.
        if (answersNPQ > 0 && answersPBQ > 0) {
            descriptionTextView.setText("");
        }

        // The total is passed through BaseActivity.removeZerosTwoDecimals before being placed into
        // the total_format string.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosTwoDecimals(total)));
    }
}
