/*
 * Holds the 25 image buttons of a body-part picker and reports which one was tapped as an index
 * from 0 to 24. The constructor fills the array from the layout in id order, and setCell attaches
 * one listener to every slot.
 */
package com.obdelor.etools.views.edapsa.cells;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;

public class BodyPartsCell extends RecyclerView.ViewHolder {
    /**
     * Array index matches the id suffix (imageButton is slot 0, imageButton1 slot 1, and so on),
     * and this index is what listeners receive.
     */
    private final ImageButton[] imageButtons = new ImageButton[25];

    public BodyPartsCell(View itemView) {
        super(itemView);

        imageButtons[0] = itemView.findViewById(R.id.imageButton);
        imageButtons[1] = itemView.findViewById(R.id.imageButton1);
        imageButtons[2] = itemView.findViewById(R.id.imageButton2);
        imageButtons[3] = itemView.findViewById(R.id.imageButton3);
        imageButtons[4] = itemView.findViewById(R.id.imageButton4);
        imageButtons[5] = itemView.findViewById(R.id.imageButton5);
        imageButtons[6] = itemView.findViewById(R.id.imageButton6);
        imageButtons[7] = itemView.findViewById(R.id.imageButton7);
        imageButtons[8] = itemView.findViewById(R.id.imageButton8);
        imageButtons[9] = itemView.findViewById(R.id.imageButton9);
        imageButtons[10] = itemView.findViewById(R.id.imageButton10);
        imageButtons[11] = itemView.findViewById(R.id.imageButton11);
        imageButtons[12] = itemView.findViewById(R.id.imageButton12);
        imageButtons[13] = itemView.findViewById(R.id.imageButton13);
        imageButtons[14] = itemView.findViewById(R.id.imageButton14);
        imageButtons[15] = itemView.findViewById(R.id.imageButton15);
        imageButtons[16] = itemView.findViewById(R.id.imageButton16);
        imageButtons[17] = itemView.findViewById(R.id.imageButton17);
        imageButtons[18] = itemView.findViewById(R.id.imageButton18);
        imageButtons[19] = itemView.findViewById(R.id.imageButton19);
        imageButtons[20] = itemView.findViewById(R.id.imageButton20);
        imageButtons[21] = itemView.findViewById(R.id.imageButton21);
        imageButtons[22] = itemView.findViewById(R.id.imageButton22);
        imageButtons[23] = itemView.findViewById(R.id.imageButton23);
        imageButtons[24] = itemView.findViewById(R.id.imageButton24);
    }

    /**
     * Every id above must exist in the inflated layout, because this loop calls setOnClickListener
     * on every slot; calling it again replaces each button's earlier listener.
     */
    public void setCell(final OnPartClickListener listener) {
        for (int i = 0; i < imageButtons.length; i++) {

            // Copied into a final local so each anonymous listener captures its own index rather
            // than the loop variable.
            final int finalI = i;
            imageButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPartClicked(finalI);
                }
            });

        }

    }

    public interface OnPartClickListener {
        void onPartClicked(int position);
    }

}
