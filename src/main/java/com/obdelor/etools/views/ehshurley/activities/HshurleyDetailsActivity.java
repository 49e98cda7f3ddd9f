/*
 * Shows one of three image-and-description pairs, picked by the int extra under ARG_HURLEY. The
 * questionnaire screen passes its row index divided by two.
 */
package com.obdelor.etools.views.ehshurley.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class HshurleyDetailsActivity extends AppCompatActivity {

    /**
     * Key for the int index into the three-entry arrays below.
     */
    public static final String ARG_HURLEY = "ARG_HURLEY"; //int

    private ImageView imageView;

    private TextView descriptionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hshurley_details);

        imageView = findViewById(R.id.imageView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);

        // A missing extra falls back to 0, the first entry. The value must lie in 0 to 2, the
        // index range of both arrays.
        int hurley = getIntent().getIntExtra(ARG_HURLEY, 0);

        String[] descriptions = new String[3];
        descriptions[0] = getString(R.string.hshurley_question_value_1);
        descriptions[1] =  getString(R.string.hshurley_question_value_2);
        descriptions[2] =  getString(R.string.hshurley_question_value_3);

        int images[] = new int[3];
        images[0] = R.drawable.hstool_hurley1;
        images[1] = R.drawable.hstool_hurley2;
        images[2] = R.drawable.hstool_hurley3;

        // Both arrays are filled in the same order, so one index keeps the text and the image in
        // step.
        descriptionTextView.setText(descriptions[hurley]);
        imageView.setImageResource(images[hurley]);
    }
}
