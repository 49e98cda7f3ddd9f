/*
 * Drives the home screen of a two-part questionnaire. It keeps a 50-slot answer list, the PNQ and
 * PBQ scores and their treatment texts, and turns them into answered counts, subtitles and a
 * combined weighted score shown in the views. The questionnaire activity reports back through
 * local broadcasts: EVENT_UPDATE replaces the stored state and EVENT_CLEAR resets it, and both
 * paths end in updateResults. Receivers are registered in onCreate and removed in onDestroy, while
 * views are bound in onViewCreated, which then restores saved state or resets. Step buttons send
 * the whole state to the questionnaire activity, and the results button opens the saves screen.
 */
package com.obdelor.etools.views.epbik.fragments;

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
import com.obdelor.etools.views.epbik.activities.PbiKQuestionnaireActivity;
import com.obdelor.etools.views.epbik.activities.PbiKSavesActivity;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiKHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action names for the local broadcasts this fragment listens to; senders must use the same
     * strings for the receivers below to fire.
     */
    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    /**
     * Extra keys shared with the questionnaire activity; ARG_SCORE is also used with a _PNQ or
     * _PBQ suffix, giving the same keys that onSaveInstanceState writes.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    private TextView descriptionTextView;
    private TextView pnqResultTextView;
    private TextView pnqResultSubtitleTextView;
    private Button importanceButton;
    private LinearLayout pbqContainer;
    private TextView pbqResultTextView;
    private TextView pbqResultSubtitleTextView;
    private TextView step2TextView;
    private Button treatmentButton;
    private TextView scoreTextView;
    private Button resultsButton;

    /**
     * Working state for both steps, rebuilt by initValues, refreshed by the update receiver and
     * carried through saved state and launch intents.
     */
    private int scorePNQ, scorePBQ;
    private String pnqTreatment, pbqTreatment;
    /**
     * Answer slots indexed as noted in updateResults, with -1 marking an unanswered slot.
     */
    private ArrayList<Integer> valuesFragment;

    private BroadcastReceiver messageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is replaced on every update whatever the type, so a broadcast must carry
            // the full answer list, not only the answers of one step.
            valuesFragment = (ArrayList<Integer>) intent.getSerializableExtra(ARG_VALUES_FRAGMENT);

            // 1 = PNQ (goals), 2 = PBQ (benefits)
            final int questionType = intent.getIntExtra(ARG_TYPE, 0);
            // Any other type, including the default 0 when the extra is absent, keeps both scores
            // and treatments and only takes the new list.
            if (questionType == 1) {
                scorePNQ = intent.getIntExtra(ARG_SCORE, 0);
                pnqTreatment = intent.getStringExtra(ARG_TREATMENT);
            } else if (questionType == 2) {
                scorePBQ = intent.getIntExtra(ARG_SCORE, 0);
                pbqTreatment = intent.getStringExtra(ARG_TREATMENT);
            }

            updateResults();
        }
    };

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets answers, scores and treatments and redraws the views through updateResults.
            initValues();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than with the view, so broadcasts are received for the
        // whole life of the fragment instance; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageUpdateReceiver, new IntentFilter(EVENT_UPDATE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pbi_k_home, container, false);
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

        final String pnqSubtitleValue = pnqSubtitleTextView.getText().toString();
        // indexOf gives where the goals text starts, and everything before it is the part that
        // gets shrunk. The layout text must contain that resource string, otherwise the index is
        // -1 and setSpan rejects the range.
        final int pnqSubtitleEndIndex = pnqSubtitleValue.indexOf(getString(R.string.treatment_goals));

        final Spannable pnqSubtitle = new SpannableString(pnqSubtitleValue);
        // Shrinks characters from 0 up to the found index to 80% size, leaving the goals text
        // itself at full size.
        pnqSubtitle.setSpan(new RelativeSizeSpan(0.8f), 0, pnqSubtitleEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pnqSubtitleTextView.setText(pnqSubtitle);

        final String pbqSubtitleValue = pbqSubtitleTextView.getText().toString();
        final int pbqSubtitleEndIndex = pbqSubtitleValue.indexOf(getString(R.string.treatment_benefits_substring));

        final Spannable pbqSubtitle = new SpannableString(pbqSubtitleValue);
        // Same sizing for the benefits subtitle, keyed on its own substring resource.
        pbqSubtitle.setSpan(new RelativeSizeSpan(0.8f), 0, pbqSubtitleEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pbqSubtitleTextView.setText(pbqSubtitle);

        // Runs last because updateResults writes into the views bound above; a view creation
        // without saved state resets all answers.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_VALUES_FRAGMENT)) {
            // Keys match those written in onSaveInstanceState; the containsKey check means this
            // branch runs only when that method had a non-null list to save.
            valuesFragment = (ArrayList<Integer>) savedInstanceState.getSerializable(ARG_VALUES_FRAGMENT);
            scorePNQ = savedInstanceState.getInt("ARG_SCORE_PNQ");
            scorePBQ = savedInstanceState.getInt("ARG_SCORE_PBQ");
            pnqTreatment = savedInstanceState.getString("ARG_PNQ_TREATMENT");
            pbqTreatment = savedInstanceState.getString("ARG_PBQ_TREATMENT");
            updateResults();
        } else {
            initValues();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved while the list is null, so the next view creation falls back to
        // initValues.
        if (valuesFragment != null) {
            outState.putSerializable(ARG_VALUES_FRAGMENT, valuesFragment);
            outState.putInt("ARG_SCORE_PNQ", scorePNQ);
            outState.putInt("ARG_SCORE_PBQ", scorePBQ);
            outState.putString("ARG_PNQ_TREATMENT", pnqTreatment);
            outState.putString("ARG_PBQ_TREATMENT", pbqTreatment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a Matomo screen view each time the fragment resumes, so returning from the
        // questionnaire counts again.
        TrackHelper.track().screen("/").title("mobile_PBIK_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; after this no update or clear broadcast reaches
        // the fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageUpdateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == importanceButton) {
            TrackHelper.track().event("mobile_PBIK_category", "pnq_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PbiKQuestionnaireActivity.class);
            // ARG_SCORE + "_PNQ" yields "ARG_SCORE_PNQ", the same key used in saved state, so both
            // scores travel under one naming scheme.
            intent.putExtra(ARG_SCORE + "_PNQ", scorePNQ);
            intent.putExtra(ARG_SCORE + "_PBQ", scorePBQ);
            intent.putExtra("ARG_PNQ_TREATMENT", pnqTreatment);
            intent.putExtra("ARG_PBQ_TREATMENT", pbqTreatment);
            // Type 1 selects the PNQ step, matching the codes the update receiver distinguishes.
            intent.putExtra(ARG_TYPE, 1);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            startActivity(intent);
        } else if (v == treatmentButton) {
            TrackHelper.track().event("mobile_PBIK_category", "pbq_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PbiKQuestionnaireActivity.class);
            intent.putExtra(ARG_SCORE + "_PNQ", scorePNQ);
            intent.putExtra(ARG_SCORE + "_PBQ", scorePBQ);
            intent.putExtra("ARG_PNQ_TREATMENT", pnqTreatment);
            intent.putExtra("ARG_PBQ_TREATMENT", pbqTreatment);
            // Same payload as the PNQ branch, differing only in type 2 and the tracking event.
            intent.putExtra(ARG_TYPE, 2);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            startActivity(intent);
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_PBIK_category", "saves_action_home").with(getTracker());
            // The saves screen is opened without any of the current state.
            Intent intent = new Intent(getActivity(), PbiKSavesActivity.class);
            startActivity(intent);
        }
    }

    private void initValues() {
        // Fifty slots all set to -1, covering the PNQ range 1..23 and PBQ range 26..48 read in
        // updateResults; slots 0, 24, 25 and 49 are not read here.
        valuesFragment = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            valuesFragment.add(-1);
        }

        scorePNQ = 0;
        scorePBQ = 0;

        // Empty strings rather than null, so launch intents and saved state carry defined
        // treatment texts after a reset.
        pnqTreatment = "";
        pbqTreatment = "";

        // Redraws at once, so a clear broadcast also shows the zeroed counts and the dimmed step
        // 2.
        updateResults();
    }

    private void updateResults() {
        // PNQ answers are stored at indices 1..23, PBQ answers at 26..48
        int countPNQ = 0;
        int countPBQ = 0;
        // One pass counts both ranges; any value other than -1 counts as answered, including 5,
        // which the weighting below treats as zero.
        for (int i = 0; i < 23; i++) {
            if (valuesFragment.get(i + 1) != -1) countPNQ++;
            if (valuesFragment.get(i + 26) != -1) countPBQ++;
        }

        double overall = 0.0;
        // Skipping the loop when scorePNQ is 0 avoids dividing by zero and leaves the total at
        // 0.0.
        if (scorePNQ != 0) {
            for (int j = 0; j < 23; j++) {
                // 5 and -1 both count as no answer
                int valuePNQ = valuesFragment.get(j + 1);
                if (valuePNQ == 5 || valuePNQ == -1) valuePNQ = 0;
                int valuePBQ = valuesFragment.get(j + 26);
                if (valuePBQ == 5 || valuePBQ == -1) valuePBQ = 0;
                // Each goal value's share of the PNQ sum is multiplied by the matching benefit
                // value; for example with scorePNQ 10, slot 1 holding 4 and slot 26 holding 3,
                // this adds 4 / 10 * 3 = 1.2 to the total.
                overall += ((double) valuePNQ / scorePNQ * (double) valuePBQ);
            }
        }

        // Step 2 stays locked until at least one PNQ answer exists: the treatment button is
        // disabled and the PBQ container and step label are dimmed to 70% opacity.
        if (countPNQ == 0) {
            descriptionTextView.setText(R.string.select_step_1_first);
            treatmentButton.setEnabled(false);

            pnqResultTextView.setText(String.format("0 %s 23 %s", getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText("");

            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastLight));
            step2TextView.setAlpha(0.7f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrayLight));
            pbqContainer.setAlpha(0.7f);
        } else {
            // Once any goal is answered, step 2 is enabled and shown at full opacity with its
            // active colours.
            descriptionTextView.setText(R.string.select_now_step_2);
            treatmentButton.setEnabled(true);

            pnqResultTextView.setText(String.format("%s %s 23 %s", countPNQ, getString(R.string.of), getString(R.string.question_answered)));
            pnqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.sum_of_your_goals), scorePNQ));

            step2TextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiContrastDark));
            step2TextView.setAlpha(1.f);
            pbqContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPbiK));
            pbqContainer.setAlpha(1.f);
        }

        // PBQ counts are shown independently of step 1, with the sum subtitle only once at least
        // one benefit is answered.
        if (countPBQ == 0) {
            pbqResultTextView.setText(String.format("0 %s 23 %s", getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText("");
        } else {
            pbqResultTextView.setText(String.format("%s %s 23 %s", countPBQ, getString(R.string.of), getString(R.string.question_answered)));
            pbqResultSubtitleTextView.setText(String.format("%s: %s", getString(R.string.total_value_of_your_benefits), scorePBQ));
        }

        // With both steps started no instruction is needed, so this overrides the text set in the
        // step 1 branch above.
        if (countPNQ > 0 && countPBQ > 0) {
            descriptionTextView.setText("");
        }

        // Written on every call, so the total reads as zero while the PNQ sum is 0; the double
        // passes through BaseActivity.removeZerosTwoDecimals before total_format is applied.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosTwoDecimals(overall)));
    }
}
