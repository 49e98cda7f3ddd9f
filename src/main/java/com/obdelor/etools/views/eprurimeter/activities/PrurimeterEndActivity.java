/*
 * Shows the closing screen of the ePrurimeter tool as a sectioned RecyclerView with three
 * sections: one image, eight credit rows and two buttons. PrurimeterEndAdapter supplies the
 * section counts, the view types and the bindings to SectionSLMAdapter. The click handler maps a
 * flat position back to a section and item and acts only on the button section. Each button first
 * logs a Matomo event and then starts another activity. Because the view type is the section
 * index, section order must stay the same in getNumberOfItems, getViewHolder, setupView and the
 * click handler.
 */
package com.obdelor.etools.views.eprurimeter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.home.activities.ToolHubActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class PrurimeterEndActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup View
        setContentView(R.layout.activity_prurimeter_end);
        initToolbar(ToolType.PRURIMETER, R.string.eprurimeter, ContextCompat.getColor(this, R.color.colorText), true);
        hideHomeButton();
        hideInfoButton();

        // setup RecyclerView
        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        // The section adapter owns no content itself; it asks PrurimeterEndAdapter for section
        // count, item counts, view types and how to bind each row.
        adapter.setSectionSLMBaseAdapter(new PrurimeterEndAdapter());
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Safe to declare a fixed size because the content never changes: 1 + 8 + 2 = 11 rows,
        // with no headers.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        // ItemClickSupport reports clicks with the flat adapter position, which still has to be
        // split into section and item below.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // first is the section and second the item within it, e.g. the "start again"
                // button is section 2, item 0.
                Pair<Integer, Integer> indexes = adapter.getIndexPath(position);
                // Only section 2 holds buttons, so taps on the image or the credit rows fall
                // through and do nothing.
                if (indexes.first == 2) {
                    if (indexes.second == 0) {
                        // The event is sent before the activity starts, so it is logged even if
                        // the user backs out at once.
                        TrackHelper.track().event("mobile_ePrurimeter_category", "intro_action_end").with(getTracker());
                        Intent intent = new Intent(PrurimeterEndActivity.this, ToolLateralMenuActivity.class);
                        // No intent flags are set, so this screen stays on the back stack under
                        // the new activity.
                        startActivity(intent);
                    } else if (indexes.second == 1) {
                        TrackHelper.track().event("mobile_ePrurimeter_category", "tool_action_end").with(getTracker());
                        Intent intent = new Intent(PrurimeterEndActivity.this, ToolHubActivity.class);
                        startActivity(intent);
                    }
                }


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // sent hit to Matomo
        TrackHelper.track().screen("/").title("mobile_ePrurimeter_end").with(getTracker());
    }

    // --------------------------
    // Adapter
    // --------------------------

    private class PrurimeterEndAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfSections() {
            // Section 0 is the image, section 1 the credits and section 2 the buttons; this
            // numbering is what getViewType and the click handler rely on.
            return 3;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }


        @Override
        public boolean showHeaderForSection(int i) {
            // With headers off, the null from getHeaderView and the empty setupHeader are never
            // used for display.
            return false;
        }

        @Override
        public int getNumberOfItems(int i) {
            // Eight credit rows match cases 0–7 in setupView, and two button rows match the two
            // branches of the click handler; the else branch gives section 0 its single image row.
            if (i == 1) {
                return 8;
            } else if (i == 2) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewType(int s, int s1) {
            // The item index is ignored, so every row in a section shares one cell class; this is
            // what makes the casts in setupView hold.
            return s;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
            // View type 0 is the image cell and 1 the credit cell; any other value, in practice
            // section 2, becomes a button cell.
            if (viewType == 0) {
                return new ImageCell(LayoutInflater.from(PrurimeterEndActivity.this).inflate(R.layout.cell_image, viewGroup, false));
            } else if (viewType == 1) {

                return new GeneralCell(LayoutInflater.from(PrurimeterEndActivity.this).inflate(R.layout.cell_general, viewGroup, false), PrurimeterEndActivity.this);
            } else {
                return new InfoButtonCell(LayoutInflater.from(PrurimeterEndActivity.this).inflate(R.layout.cell_info_button, viewGroup, false), PrurimeterEndActivity.this);

            }
        }


        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int i, int i1) {
            // Each cast matches the cell class that getViewHolder created for this section;
            // reordering sections in one place without the other throws ClassCastException.
            if (i == 0) {
                ((ImageCell) viewHolder).setCell(R.drawable.end_image_prurimeter, 0);
            } else if (i == 1) {
                // The cases must cover every index below the count of 8 given for section 1; a row
                // past case 7 would be shown unbound.
                switch (i1) {
                    case 0:
                        ((GeneralCell) viewHolder).setCell(R.string.scientific_editors, true, R.color.colorPrurimeter);
                        break;
                    case 1:
                        ((GeneralCell) viewHolder).setCell(R.string.doctor1_text, R.string.doctor1_bold_text, R.color.colorPrurimeterDark);
                        break;
                    case 2:
                        ((GeneralCell) viewHolder).setCell(R.string.doctor2_text, false, R.color.colorPrurimeterDark);
                        break;
                    case 3:
                        ((GeneralCell) viewHolder).setCell(R.string.doctor3_text, R.string.doctor3_bold_text, R.color.colorPrurimeterDark);
                        break;
                    case 4:
                        ((GeneralCell) viewHolder).setCell(R.string.doctor4_text, false, R.color.colorPrurimeterDark);
                        break;
                    case 5:
                        ((GeneralCell) viewHolder).setCell(R.string.with_friendly_support_from, true, R.color.colorPrurimeter);
                        break;
                    case 6:
                        ((GeneralCell) viewHolder).setCell(R.string.pharma_text, R.string.pharma_bold_text, R.color.colorPrurimeterDark);
                        break;
                    case 7:
                        ((GeneralCell) viewHolder).setCell(R.string.phone_text, false, R.color.colorPrurimeterDark);
                        break;
                }
            } else {
                //Button Cell
                if (i1 == 0) {
                    ((InfoButtonCell) viewHolder).setPrurimeterCell(R.string.start_again);
                } else if (i1 == 1) {
                    ((InfoButtonCell) viewHolder).setPrurimeterCell(R.string.go_to_tools_list);

                }
            }
        }

    }


}
