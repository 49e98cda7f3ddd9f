/*
 * A BMI calculator screen with height and weight fields. Every keystroke parses the field into an
 * int and calls updateScore. updateScore computes weight divided by height in metres squared, then
 * shows the value and a category label. The accept button sends score, height and weight to
 * BMIResultsActivity and waits for its result. A RESULT_CODE_CLEAR reply empties the fields and
 * resets the display.
 */
package com.obdelor.etools.views.ebmi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class BMIQuestionnaireActivity extends BaseActivity {

    /**
     * Identifies the results request in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * The result code that asks this screen to clear its inputs.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private EditText heightEditText;
    private EditText weightEditText;
    private TextView totalTextView;
    private TextView descTextView;
    private Button acceptButton;

    /**
     * Zero stands for no usable input, both here and in updateScore.
     */
    private double score = 0;
    private int height = 0;
    private int weight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmiquestionnaire);
        initToolbar(ToolType.BMI, R.string.ebmi, ContextCompat.getColor(this, R.color.colorText), true);

        TextView definitionTextView = findViewById(R.id.definitionTextView);

        TextView heightTextView = findViewById(R.id.heightTextView);
        this.heightEditText = findViewById(R.id.heightEditText);
        TextView descHeightTextView = findViewById(R.id.descHeightTextView);

        TextView weightTextView = findViewById(R.id.weightTextView);
        this.weightEditText = findViewById(R.id.weightEditText);
        TextView descWeightTextView = findViewById(R.id.descWeightTextView);

        this.totalTextView = findViewById(R.id.totalTextView);
        this.descTextView = findViewById(R.id.descTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, definitionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, heightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.heightEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, descHeightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, weightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.weightEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, descWeightTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.descTextView);

        this.acceptButton = findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.acceptButton);
        this.acceptButton.setOnClickListener(this);

        // Matches the display updateScore would need zero input to reach, before any field is
        // edited.
        this.totalTextView.setText("0");

        // One loop wires both fields; the captured final editText tells the shared watcher code
        // which field changed.
        for (final EditText editText : new EditText[]{this.heightEditText, this.weightEditText}) {
            editText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field counts as zero
                    int value = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                    if (editText == heightEditText)
                        height = value;
                    else if (editText == weightEditText)
                        weight = value;

                    // Recomputes on every change, so the total and category stay live while
                    // typing.
                    updateScore();
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void afterTextChanged(Editable s) {}
            });
            // Losing focus closes the soft keyboard.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        editText.clearFocus();
                        hideKeyboard(v);
                    }
                }
            });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                    editText.clearFocus();
                    // Not consuming the action lets the default editor handling still run after
                    // focus is cleared.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_BMI_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == this.acceptButton) {
            TrackHelper.track().event("mobile_BMI_category", "results_action_questionnaire").with(getTracker());
            Intent intent = new Intent(this, BMIResultsActivity.class);
            // The results screen reads these extras by key; score is a double, height and weight
            // are ints.
            intent.putExtra("ARG_SCORE", score);
            intent.putExtra("ARG_HEIGHT", height);
            intent.putExtra("ARG_WEIGHT", weight);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_BMI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_BMI_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a clear reply to this request resets the form; other results pass straight to
        // super.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            this.descTextView.setText("");
            // Emptying the fields fires their watchers, which set height and weight to zero and
            // rerun updateScore.
            this.heightEditText.setText("");
            this.weightEditText.setText("");
            this.score = 0;

            // Set explicitly after the fields are cleared so the total reads plain "0".
            this.totalTextView.setText("0");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: height 180 and weight 81 give 1.80 m, 81 / 3.24 = 25.0, which lands in the
     * pre-obesity band.
     */
    private void updateScore() {
        double floatHeight = 0;
        // The cast comes before the division so 175 becomes 1.75 rather than integer 1.
        if (height != 0)
            floatHeight = (double) height / 100;

        double computedScore = 0;
        // With either value zero the score stays 0, which avoids dividing by zero.
        if (weight != 0 && floatHeight != 0)
            computedScore = weight / (floatHeight * floatHeight);
        this.score = computedScore;

        String descScore = "";
        // Each band is an upper bound checked in order, so 24.95 fails the < 24.9 test and counts
        // as pre-obesity; a zero score shows no label.
        if (score == 0)
            descScore = "";
        else if (score < 18.5)
            descScore = getString(R.string.bmi_underweight);
        else if (score < 24.9)
            descScore = getString(R.string.bmi_normal);
        else if (score < 29.9)
            descScore = getString(R.string.bmi_pre_obesity);
        else if (score < 34.9)
            descScore = getString(R.string.bmi_obesity_one);
        else if (score < 39.9)
            descScore = getString(R.string.bmi_obesity_two);
        else
            descScore = getString(R.string.bmi_obesity_three);

        // The score is formatted by the base class helper; the category string is set in the same
        // step.
        this.totalTextView.setText(removeZerosOneDecimal(score));
        this.descTextView.setText(descScore);
    }
}
