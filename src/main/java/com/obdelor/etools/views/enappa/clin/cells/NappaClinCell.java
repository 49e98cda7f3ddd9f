/*
 * Shows one row with five labelled parts of a body region, each with a matrix button and a bed
 * button, and reports which button was tapped. The constructor looks up the views, sets fonts,
 * makes the cell the click listener of all ten buttons and gives each button a number tag. setCell
 * stores the callback, chooses the image and part labels for the region, and writes the ten values
 * onto the buttons. onClick hands the tapped button's tag to whatever callback the latest setCell
 * supplied. The questionnaire fragment's switch on tags 1 to 10 relies on this tag numbering.
 */
package com.obdelor.etools.views.enappa.clin.cells;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

/**
 * Handles clicks itself, so one listener instance serves all ten buttons and tells them apart only
 * by their tags.
 */
public class NappaClinCell extends RecyclerView.ViewHolder implements View.OnClickListener{

    private ImageView imageView;
    private TextView bodyTextView;

    private TextView part1TextView;
    private TextView part2TextView;
    private TextView part3TextView;
    private TextView part4TextView;
    private TextView part5TextView;

    private Button matrix1Button;
    private Button bed1Button;
    private Button matrix2Button;
    private Button bed2Button;
    private Button matrix3Button;
    private Button bed3Button;
    private Button matrix4Button;
    private Button bed4Button;
    private Button matrix5Button;
    private Button bed5Button;

    /**
     * Replaced on every setCell call and null until the first bind; taps made while it is null are
     * dropped in onClick.
     */
    private OnButtonPressed listener;

    /**
     * Receives the tapped button's tag, a number from 1 to 10 as set in the constructor.
     */
    public interface OnButtonPressed{
        void buttonPressed(int number);
    }

    public NappaClinCell(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imageView);
        bodyTextView = itemView.findViewById(R.id.bodyTextView);
        // These three header views are only styled here and never changed later, so they are kept
        // as locals and not as fields.
        TextView numberTextView = itemView.findViewById(R.id.numberTextView);
        TextView matrixTextView = itemView.findViewById(R.id.matrixTextView);
        TextView bedTextView = itemView.findViewById(R.id.bedTextView);
        part1TextView = itemView.findViewById(R.id.part1TextView);
        part2TextView = itemView.findViewById(R.id.part2TextView);
        part3TextView = itemView.findViewById(R.id.part3TextView);
        part4TextView = itemView.findViewById(R.id.part4TextView);
        part5TextView = itemView.findViewById(R.id.part5TextView);
        matrix1Button = itemView.findViewById(R.id.matrix1Button);
        bed1Button = itemView.findViewById(R.id.bed1Button);
        matrix2Button = itemView.findViewById(R.id.matrix2Button);
        bed2Button = itemView.findViewById(R.id.bed2Button);
        matrix3Button = itemView.findViewById(R.id.matrix3Button);
        bed3Button = itemView.findViewById(R.id.bed3Button);
        matrix4Button = itemView.findViewById(R.id.matrix4Button);
        bed4Button = itemView.findViewById(R.id.bed4Button);
        matrix5Button = itemView.findViewById(R.id.matrix5Button);
        bed5Button = itemView.findViewById(R.id.bed5Button);

        // Headings and all buttons use the bold face and the five part labels use the regular one;
        // the buttons are restyled nowhere else.
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bodyTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, numberTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, matrixTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bedTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, part1TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, part2TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, part3TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, part4TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, part5TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, matrix1Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bed1Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, matrix2Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bed2Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, matrix3Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bed3Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, matrix4Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bed4Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, matrix5Button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bed5Button);

        // Every button shares this one listener, so the tag set below is the only thing that
        // identifies which button was tapped.
        matrix1Button.setOnClickListener(this);
        bed1Button.setOnClickListener(this);
        matrix2Button.setOnClickListener(this);
        bed2Button.setOnClickListener(this);
        matrix3Button.setOnClickListener(this);
        bed3Button.setOnClickListener(this);
        matrix4Button.setOnClickListener(this);
        bed4Button.setOnClickListener(this);
        matrix5Button.setOnClickListener(this);
        bed5Button.setOnClickListener(this);

        // Tags pair up by row: matrix n gets 2n-1 and bed n gets 2n, so bed3 gets 6 and matrix5
        // gets 9. onClick casts the tag to Integer, so each of these buttons needs an Integer tag.
        matrix1Button.setTag(1);
        bed1Button.setTag(2);
        matrix2Button.setTag(3);
        bed2Button.setTag(4);
        matrix3Button.setTag(5);
        bed3Button.setTag(6);
        matrix4Button.setTag(7);
        bed4Button.setTag(8);
        matrix5Button.setTag(9);
        bed5Button.setTag(10);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag of the tapped view and passes it on unchanged, for example 4 for
        // bed2Button.
        if (listener != null) listener.buttonPressed((Integer) v.getTag());
    }

    /**
     * The part number selects the region, with 0 to 3 handled below. The callback is stored before
     * any text is set, so a tap after this call reaches the new callback. The ten values are shown
     * as they are given, with no range check.
     */
    public void setCell(int part, int matrix1, int bed1, int matrix2, int bed2, int matrix3, int bed3, int matrix4, int bed4, int matrix5, int bed5, OnButtonPressed listener){
        this.listener = listener;
        switch (part){
            case 0: {
                imageView.setImageResource(R.drawable.left_hand);
                bodyTextView.setText(R.string._1_left_hand);
                part1TextView.setText(R.string.little_finger);
                part2TextView.setText(R.string.ring_finger);
                part3TextView.setText(R.string.middle_finger);
                part4TextView.setText(R.string.index_finger);
                part5TextView.setText(R.string.thumb);
                break;
            }
            // The labels run in the opposite order from case 0. Here part1TextView shows the thumb
            // and part5TextView the little finger, while for the left hand part1TextView shows the
            // little finger.
            case 1: {
                imageView.setImageResource(R.drawable.right_hand);
                bodyTextView.setText(R.string._2_right_hand);
                part5TextView.setText(R.string.little_finger);
                part4TextView.setText(R.string.ring_finger);
                part3TextView.setText(R.string.middle_finger);
                part2TextView.setText(R.string.index_finger);
                part1TextView.setText(R.string.thumb);
                break;
            }
            // Uses the same order as the left hand, from the little toe in part1TextView to the
            // big toe in part5TextView.
            case 2: {
                imageView.setImageResource(R.drawable.left_foot);
                bodyTextView.setText(R.string._3_left_foot);
                part1TextView.setText(R.string.little_toe_d_minimus);
                part2TextView.setText(R.string.digitus_iv);
                part3TextView.setText(R.string.digitus_iii);
                part4TextView.setText(R.string.digitus_ii);
                part5TextView.setText(R.string.big_toe_hallux);
                break;
            }
            // Mirrors case 2 in the same way that case 1 mirrors case 0, so part1TextView shows
            // the big toe.
            case 3: {
                imageView.setImageResource(R.drawable.right_foot);
                bodyTextView.setText(R.string._4_right_foot);
                part5TextView.setText(R.string.little_toe_d_minimus);
                part4TextView.setText(R.string.digitus_iv);
                part3TextView.setText(R.string.digitus_iii);
                part2TextView.setText(R.string.digitus_ii);
                part1TextView.setText(R.string.big_toe_hallux);
                break;
            }
        }

        // Each value is written as its decimal text, so a matrix3 of 2 makes matrix3Button read
        // "2".
        matrix1Button.setText(String.valueOf(matrix1));
        matrix2Button.setText(String.valueOf(matrix2));
        matrix3Button.setText(String.valueOf(matrix3));
        matrix4Button.setText(String.valueOf(matrix4));
        matrix5Button.setText(String.valueOf(matrix5));
        bed1Button.setText(String.valueOf(bed1));
        bed2Button.setText(String.valueOf(bed2));
        bed3Button.setText(String.valueOf(bed3));
        bed4Button.setText(String.valueOf(bed4));
        bed5Button.setText(String.valueOf(bed5));
    }

}
