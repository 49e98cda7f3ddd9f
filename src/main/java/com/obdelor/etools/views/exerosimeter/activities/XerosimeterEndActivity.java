/*
 * Final screen reached after the last chapter. It is a fixed list of four headerless sections: an
 * image, nine text rows, a logo image and two buttons. The view type equals the section number, so
 * getViewHolder and setupView both branch on the section. A tap is turned back into a (section,
 * index) pair, and only the two button rows react: each tracks an event and starts either
 * ToolLateralMenuActivity or ToolHubActivity.
 */
package com.obdelor.etools.views.exerosimeter.activities;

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

public class XerosimeterEndActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xerosimeter_end);

        initToolbar(ToolType.XEROSIMETER, R.string.exerosimeter, ContextCompat.getColor(this, R.color.colorText), true);
        hideHomeButton();
        hideInfoButton();

        // Declared final so the click listener below can use it to turn adapter positions into
        // index paths.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);

        adapter.setSectionSLMBaseAdapter(new XerosimeterEndAdapter());

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // getIndexPath returns (section, index). Only section 3, the button section,
                // reacts: index 0 and index 1 match the two button labels set in setupView.
                final Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                if (indexPath.first == 3) {
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_Xerosimeter_category", "intro_action_end").with(getTracker());
                        startActivity(new Intent(XerosimeterEndActivity.this, ToolLateralMenuActivity.class));
                    } else if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_Xerosimeter_category", "tool_action_end").with(getTracker());
                        startActivity(new Intent(XerosimeterEndActivity.this, ToolHubActivity.class));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_Xerosimeter_end").with(getTracker());
    }

    /**
     * Static content: the sections hold 1, 9, 1 and 2 items, for 13 rows in total, with no
     * headers.
     */
    private class XerosimeterEndAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 4;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (section == 1)
                return 9;
            else if (section == 3)
                return 2;
            else
                return 1;

        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }


        @Override
        public int getViewType(int section, int index) {
            // Using the section as the view type means sections 0 and 2 share the image cell, 1 is
            // text rows and 3 is buttons.
            return section;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returns null because showHeaderForSection is false for every section.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            View view;
            if (type == 0 || type == 2) {
                view = LayoutInflater.from(XerosimeterEndActivity.this).inflate(R.layout.cell_image, parent, false);
                return new ImageCell(view);
            } else if (type == 1) {
                view = LayoutInflater.from(XerosimeterEndActivity.this).inflate(R.layout.cell_general_small, parent, false);
                return new GeneralCell(view, XerosimeterEndActivity.this);
            } else {
                view = LayoutInflater.from(XerosimeterEndActivity.this).inflate(R.layout.cell_info_button, parent, false);
                return new InfoButtonCell(view, XerosimeterEndActivity.this);
            }


        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // no ressource
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            if (section == 0) {
                final ImageCell cell = (ImageCell) holder;
                cell.setCell(R.drawable.credits_image_exerosimeter, 0);
            } else if (section == 1) {
                // Rows 0 to 8 show end strings 1 to 9 in order. Only row 0 is bound with flag
                // true, and only row 8 uses the contrast color.
                switch (index) {
                    case 0: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_1, true, R.color.colorXerosiDark);
                        break;
                    }
                    case 1: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_2, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 2: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_3, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 3: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_4, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 4: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_5, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 5: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_6, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 6: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_7, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 7: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_8, false, R.color.colorXerosiDark);
                        break;
                    }
                    case 8: {
                        ((GeneralCell) holder).setCell(R.string.xerosimeter_end_9, false, R.color.colorXerosiContrast);
                        break;
                    }
                }
            } else if (section == 2) {
                ImageCell cell = (ImageCell) holder;
                cell.setCell(R.drawable.eucerin_logo_exerosimeter, 20);
            } else {

                // Index 0 and index 1 get the labels for the two actions handled in the click
                // listener in onCreate.
                if (index == 0)
                    ((InfoButtonCell) holder).setXerosiCell(R.string.start_again);
                else if (index == 1)
                    ((InfoButtonCell) holder).setXerosiCell(R.string.go_to_tools_list);
            }
        }
    }
}
