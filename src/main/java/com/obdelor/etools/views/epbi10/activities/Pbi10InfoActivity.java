/*
 * Info screen with two modes, "why" and "how", switched by two buttons. The activated state of
 * whyButton is the only mode flag. onClick flips the activated states, swaps the intro text and
 * tells the adapter to rebuild. Every adapter method reads whyButton.isActivated() to decide
 * section counts, item counts, view types, headers and row contents. Why mode shows two sections
 * of text and one image; how mode shows five step sections that mix text rows and images. onCreate
 * ends by simulating a tap on whyButton, so the screen opens in why mode.
 */
package com.obdelor.etools.views.epbi10.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi10InfoActivity extends BaseActivity {

    /**
     * The two mode buttons. Their activated state, rather than a separate field, records which
     * mode is shown.
     */
    private Button whyButton;
    private Button howButton;

    /**
     * Kept as a field so that onClick can call notifyDataSetChanged after a mode switch.
     */
    private SectionSLMAdapter adapter;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_info);
        initToolbar(ToolType.PBI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button)findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this as the listener routes taps on both buttons to onClick below.
        whyButton.setOnClickListener(this);

        howButton = (Button)findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // adapter must be assigned before the performClick call below. That call runs onClick,
        // which uses adapter.notifyDataSetChanged and would hit a null field otherwise.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiInfoAdapter());

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Sets the initial mode to why through the same path a tap takes. This also logs a
        // why_action_info event each time the activity is created.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_pbi_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // super runs first so BaseActivity handles its own views. After that, only the two mode
        // buttons are matched by identity, and other views do nothing further here.
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_pbi_category", "why_action_info").with(getTracker());

            // Both states are set explicitly, so exactly one button is activated after either tap.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.epbi_score_why);

            // Needed because the section and item counts change with the mode. Without it, the
            // list keeps the old mode's layout.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_pbi_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.epbi_score_how);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_pbi_category", "home_action_info").with(getTracker());
    }

    /**
     * Row source whose whole shape depends on whyButton.isActivated(). getViewType and setupView
     * must agree on which positions are images, or the casts in setupView throw
     * ClassCastException.
     */
    private class PbiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Why mode has 2 sections; how mode has 5, one per step.
            if (whyButton.isActivated()) {
                return 2;
            } else {
                return 5;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // Why mode has 2 items in each section. In how mode, sections 0, 2 and 3 have 3 items,
            // section 1 has 7 and section 4 has 2, while any other section number gets 0. For
            // example, how mode totals 3 + 7 + 3 + 3 + 2 = 18 rows under 5 headers.
            if (whyButton.isActivated()) {
                return 2;
            } else {
                if (section == 0 || section == 2 || section == 3) {
                    return 3;
                } else if (section == 1){
                    return 7;
                } else if (section == 4) {
                    return 2;
                }

                return 0;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Every section in both modes has a header, filled in by setupHeader.
            return true;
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
        public int getViewType(int section, int position) {
            // View type 1 marks an image row and 0 a text row. Why mode has one image, at section
            // 1 position 1. How mode has images at (0,2), (2,2), (3,1), (3,2) and (4,1), matching
            // the ImageCell branches in setupView.
            if (whyButton.isActivated()) {
                if (section == 1 && position == 1) {
                    return 1;
                }

                return 0;
            } else if (((section == 0 || section == 2) && position == 2) ||
                       ((section == 3 || section == 4) && position == 1) ||
                       (section == 3 && position == 2)) {
                return 1;
            }

            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // All headers share the general header layout; setupHeader then sets the text and
            // color for each section.
            View cell = LayoutInflater.from(Pbi10InfoActivity.this).inflate(R.layout.cell_general_header, parent, false);
            return new GeneralCell(cell, Pbi10InfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates a text GeneralCell, and any other type an ImageCell.
            if (viewType == 0) {
                View cell = LayoutInflater.from(Pbi10InfoActivity.this).inflate(R.layout.cell_general, parent, false);
                return new GeneralCell(cell, Pbi10InfoActivity.this);
            } else {
                View cell = LayoutInflater.from(Pbi10InfoActivity.this).inflate(R.layout.cell_image, parent, false);
                return new ImageCell(cell);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Why mode titles sections 0 and 1. How mode titles sections 0 to 4 as steps 1 to 5,
            // all in the same dark color.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.what_is_epbi, R.color.colorPbiDark);
                } else if (section == 1) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.determining_the_epbi, R.color.colorPbiDark);
                }
            } else {
                if (section == 0) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.step_1, R.color.colorPbiDark);
                } else if (section == 1) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.step_2, R.color.colorPbiDark);
                } else if (section == 2) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.step_3, R.color.colorPbiDark);
                } else if (section == 3) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.step_4, R.color.colorPbiDark);
                } else if (section == 4) {
                    GeneralCell cell = (GeneralCell)holder;
                    cell.setHeader(R.string.step_5, R.color.colorPbiDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The boolean passed to setCell is true for position 0 of every section. It is false
            // everywhere else.
            if (whyButton.isActivated()) {
                // In why mode, section 0 is two text rows, and section 1 is a text row followed by
                // an image.
                if (section == 0) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_why_1, true);
                    } else if (position == 1) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_why_2, false);
                    }
                } else if (section == 1) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_why_3, true);
                    } else if (position == 1) {
                        ImageCell cell = (ImageCell)holder;
                        cell.setCell(R.drawable.epbi_why_1);
                    }
                }
            } else {
                // In how mode, each step opens with a text row at position 0. Further text rows or
                // images follow, in the positions listed by getViewType.
                if (section == 0) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_1, true);
                    } else if (position == 1) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_2, false);
                    } else if (position == 2) {
                        ImageCell cell = (ImageCell)holder;
                        cell.setCell(R.drawable.epbi_how_1);
                    }
                } else if (section == 1) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_3, true);
                    } else if (position == 1) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_4, false);
                    } else if (position == 2) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_5, false);
                    } else if (position == 3) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_6, false);
                    } else if (position == 4) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_7, false);
                    } else if (position == 5) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_8, false);
                    } else if (position == 6) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_9, false);
                    }
                } else if (section == 2) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_10, true);
                    } else if (position == 1) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_11, false);
                    } else if (position == 2) {
                        ImageCell cell = (ImageCell)holder;
                        cell.setCell(R.drawable.epbi_how_2);
                    }
                } else if (section == 3) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_12, true);
                    } else if (position == 1) {
                        ImageCell cell = (ImageCell)holder;
                        cell.setCell(R.drawable.epbi_how_3);
                    } else if (position == 2) {
                        ImageCell cell = (ImageCell)holder;
                        cell.setCell(R.drawable.epbi_how_4);
                    }
                } else if (section == 4) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell)holder;
                        cell.setCell(R.string.epbi_how_13, true);
                    } else if (position == 1) {
                        ImageCell cell = (ImageCell)holder;
                        cell.setCell(R.drawable.epbi_how_5);
                    }
                }
            }
        }
    }

}
