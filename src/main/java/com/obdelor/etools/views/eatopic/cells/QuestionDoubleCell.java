/*
 * Binds a list row showing a question and a pair of yes/no toggle buttons. A tap reports
 * onValueChange with code 0, the row position, and NONE, YES or NO. setCell rebinds the texts,
 * position and listener, and resets the selection flags and button highlights from selectedId each
 * time the holder is reused.
 */
package com.obdelor.etools.views.eatopic.cells;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class QuestionDoubleCell extends RecyclerView.ViewHolder {

    /**
     * Selection codes sent as the value of onValueChange and matched against selectedId in
     * setCell.
     */
    private final int NONE = 0;
    private final int YES = 1;
    private final int NO = 2;

    /**
     * Mirror the activated state set in setCell. A tap flips only the tapped button's flag, and
     * setCell resets both.
     */
    private boolean isYesSelected = false;
    private boolean isNoSelected = false;

    /**
     * Unset until setCell runs, so the listener is null before the first bind.
     */
    private int position;
    private ValueChangedListener listener;

    private TextView textView;
    private Button yesButton;
    private Button noButton;

    public QuestionDoubleCell(View itemView) {
        super(itemView);

        textView = (TextView) itemView.findViewById(R.id.textView);
        yesButton = (Button) itemView.findViewById(R.id.yesButton);
        noButton = (Button) itemView.findViewById(R.id.noButton);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, yesButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, noButton);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected button reports NONE, otherwise its own code. For example,
                // with isNoSelected true, a tap on no sends onValueChange(0, position, 0) and
                // clears the flag. The highlight is not changed here and updates only when setCell
                // runs again.
                if (v == yesButton) {
                    if (isYesSelected) {
                        listener.onValueChange(0, position, NONE);
                    } else {
                        listener.onValueChange(0, position, YES);
                    }
                    isYesSelected = !isYesSelected;
                    return;
                }
                if (v == noButton) {
                    if (listener != null) {
                        if (isNoSelected) {
                            listener.onValueChange(0, position, NONE);
                        } else {
                            listener.onValueChange(0, position, NO);
                        }
                        isNoSelected = !isNoSelected;
                    }
                }
            }
        };

        yesButton.setOnClickListener(onClickListener);
        noButton.setOnClickListener(onClickListener);
    }

    /**
     * It must be called before the row is interactive, since the click handling relies on the
     * listener and position stored here.
     */
    public void setCell(int textId, int yesId, int noId, int selectedId, int position, ValueChangedListener listener) {
        this.position = position;
        this.listener = listener;

        textView.setText(textId);

        yesButton.setText(yesId);
        noButton.setText(noId);

        // A selectedId of NONE or any other value that is neither YES nor NO leaves both buttons
        // unhighlighted.
        isYesSelected = (selectedId == YES);
        isNoSelected = (selectedId == NO);
        yesButton.setActivated(isYesSelected);
        noButton.setActivated(isNoSelected);
    }

}
