/*
 * Draws a labelled image and overlays one tappable button per Area at that area's point. setCell
 * stores the on and off icon resources and the listener, sets the image, then calls
 * setImageButtons, which removes the buttons from any earlier bind before adding new ones. Each
 * button reports its list index to OnAreaClickListener. Touches on the image itself are only
 * logged in dp.
 */
package com.obdelor.etools.views.edapsa.cells;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Area;

import java.util.ArrayList;
import java.util.List;

public class ImageMapCell extends RecyclerView.ViewHolder {
    private final TextView labelTextView;
    private final ImageView imageView;

    private OnAreaClickListener listener;
    private int imageOnResource;
    private int imageOffResource;
    /**
     * Tracks the buttons this holder added, so a recycled holder can remove them before binding a
     * new list.
     */
    private final List<ImageButton> addedButtons = new ArrayList<>();

    public ImageMapCell(View itemView) {
        super(itemView);

        labelTextView = itemView.findViewById(R.id.labelTextView);
        imageView = itemView.findViewById(R.id.imageView);
    }

    public void setCell(String label, int imageActive, List<Area> items, final int imageOn, final int imageOff, OnAreaClickListener listener) {

        this.listener = listener;
        labelTextView.setText(label);
        imageOnResource = imageOn;
        imageOffResource = imageOff;
        imageView.setImageResource(imageActive);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setImageButtons(items);

        // Returning true consumes every touch except moves, which return false.
        imageView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    return false;
                case MotionEvent.ACTION_UP:
                    // Dividing by density converts the touch from pixels to dp, the unit Area
                    // points use in setImageButtons.
                    int x = Math.round(event.getX() / itemView.getContext().getResources().getDisplayMetrics().density);
                    int y = Math.round(event.getY() / itemView.getContext().getResources().getDisplayMetrics().density);
                    Log.d("POSITION_CLICKED", "setCell: x: " + x + " Y: " + y);
                    break;
            }
            return true;
        });

    }

    /**
     * Must run after setCell has stored the icon resources, since the bitmap used for positioning
     * is decoded from them.
     */
    public void setImageButtons(List<Area> list) {

        Bitmap bitmap;
        ImageButton imageButtons[] = new ImageButton[list.size()];
        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
        // Without this removal, rebinding a recycled cell would stack a second set of buttons on
        // top of the first.
        for (ImageButton oldButton : addedButtons) {
            relativeLayout.removeView(oldButton);
        }
        addedButtons.clear();

        for (int i = 0; i < list.size(); i++) {

            Area area = list.get(i);
            imageButtons[i] = new ImageButton(itemView.getContext());
            // Areas that have sub-areas show the add or completed icon, while the others show the
            // off or on resource.
            if(!area.isChecked()) {
                imageButtons[i].setImageResource(area.getAreas() != null ? R.drawable.add_icon_dapsa : imageOffResource);
                bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), imageOffResource);
            } else {
                imageButtons[i].setImageResource(area.getAreas() != null ? R.drawable.completed_icon_dapsa : imageOnResource);
                bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), imageOnResource);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.imageView);
            lp.addRule(RelativeLayout.ALIGN_START, R.id.imageView);
            // Centres the button horizontally on the point; with density 2, point.x 100 and a
            // bitmap 40 wide, the start margin is 200 - 20 = 180 px.
            lp.setMarginStart((int) (area.getPoint().x * itemView.getContext().getResources().getDisplayMetrics().density - (bitmap.getWidth() / 2)));
            // Puts the bottom edge of the icon on the point; with density 2, point.y 50 and a
            // bitmap 40 high, the top margin is 100 - 40 = 60 px.
            lp.topMargin = (int) (area.getPoint().y * itemView.getContext().getResources().getDisplayMetrics().density - (bitmap.getHeight()));

            imageButtons[i].setLayoutParams(lp);
            final int finalI = i;
            // Either way the handler reports the button's list index, which the listener maps back
            // to its Area.
            imageButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!area.isChecked()) {
                        listener.onAreaClicked(finalI);
                    } else {
                        listener.onAreaClicked(finalI);
                    }
                }
            });
            imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // Tag and view id both hold the list index.
            imageButtons[i].setTag(i);
            imageButtons[i].setId(i);
            relativeLayout.addView(imageButtons[i]);
            addedButtons.add(imageButtons[i]);
        }

    }

    public interface OnAreaClickListener {
        void onAreaClicked(int adapterPosition);
    }
}
