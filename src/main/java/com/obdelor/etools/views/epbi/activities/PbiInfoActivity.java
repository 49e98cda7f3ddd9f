/*
 * Shows the PBI information screen, where two toggle buttons switch a sectioned list between a
 * short "why" explanation and a five-step "how" walkthrough. The activated state of whyButton is
 * the one piece of shared state: onClick sets it, and every PbiInfoAdapter callback reads it to
 * choose section counts, item counts, cell types and the string or drawable for each row. After a
 * toggle, notifyDataSetChanged makes SectionSLMAdapter query the inner adapter again, so the list
 * is rebuilt for the new mode. Screen views and button taps are also reported through Matomo's
 * TrackHelper.
 */
package com.obdelor.etools.views.epbi.activities;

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

public class PbiInfoActivity extends BaseActivity {

    //region View Members
    private Button whyButton;
    private Button howButton;
    /**
     * Caption above the list. Its text switches with the mode.
     */
    private TextView textView;

    /**
     * Kept as a field so onClick can refresh the list after the mode changes.
     */
    private SectionSLMAdapter adapter;

    //endregion


    //region + Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_info);

        initToolbar(ToolType.PBI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener, so taps on either button arrive in onClick below.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The generic section adapter hands all counts, view types and binding to PbiInfoAdapter.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // SuperSLim layout manager, used to lay out the sections that SectionSLMAdapter produces.
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // Runs onClick for whyButton so the screen opens in "why" mode. It must come after the
        // adapter is created, because onClick calls adapter.notifyDataSetChanged and the adapter
        // reads the button states.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only after onCreate, so returning to this screen is logged as
        // a new screen view.
        TrackHelper.track().screen("/").title("mobile_pbi_info").with(getTracker());
    }

    //endregion


    //region + OnClickListener

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first. The two branches below react only to this screen's
        // buttons and ignore any other view.
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_pbi_category", "why_action_info").with(getTracker());

            // One button is activated and the other deactivated, so every isActivated check in the
            // adapter sees a consistent mode.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.epbi_score_why);

            // Section and row counts change with the mode (for example, 2 sections become 5), so
            // the whole list is refreshed rather than single items.
            adapter.notifyDataSetChanged();

        } else if (v == howButton) {
            TrackHelper.track().event("mobile_pbi_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.epbi_score_how);

            adapter.notifyDataSetChanged();
        }
    }

    //endregion


    //region + Tool Methods

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Tracked after the base class has handled the home press.
        TrackHelper.track().event("mobile_pbi_category", "home_action_info").with(getTracker());
    }

    //endregion


    //region + SectionSLMBaseAdapter

    private class PbiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * "Why" mode has two sections. "How" mode has five, one for each header from step_1 to
         * step_5.
         */
        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {
                return 2;
            }
            return 5;
        }

        @Override
        public int getNumberOfItems(int section) {

            // In "why" mode each section holds two rows. For example, section 1 is a text row
            // followed by the image at position 1.
            if (whyButton.isActivated()) {
                return 2;
            }

            // Row counts in "how" mode: sections 0, 2 and 3 have three rows, section 1 has seven
            // (epbi_how_3 to epbi_how_9), and section 4 has two, giving 3+7+3+3+2 = 18 rows. Any
            // other section index yields 0 rows.
            if (section == 0 || section == 2 || section == 3) {
                return 3;
            } else if (section == 1) {
                return 7;
            } else if (section == 4) {
                return 2;
            }
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // In both modes every section gets a header, built by getHeaderView and filled by
            // setupHeader.
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The column count of 0 goes with the LINEAR layout that every section uses.
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            // View type 0 is a text row (GeneralCell) and 1 is an image row (ImageCell). These
            // choices must match the casts in setupView, or binding throws ClassCastException.
            if (whyButton.isActivated()) {

                if (section == 1 && position == 1) {
                    return 1;
                }
                return 0;

            } else {

                // Because && binds tighter than ||, images sit at (0,2), (2,2), (3,1), (3,2) and
                // (4,1). For example, section 3 position 2 matches only the last clause and gets
                // epbi_how_4.
                if ((section == 0 || section == 2) && position == 2 ||
                        (section == 3 || section == 4) && position == 1 ||
                        (section == 3 && position == 2)) {
                    return 1;
                }
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            View view = LayoutInflater.from(PbiInfoActivity.this).inflate(R.layout.cell_general_header, parent, false);
            // Headers reuse GeneralCell, and setupHeader fills them through setHeader.
            return new GeneralCell(view, PbiInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 0 inflates an image cell.
            if (viewType == 0) {
                View view = LayoutInflater.from(PbiInfoActivity.this).inflate(R.layout.cell_general, parent, false);
                return new GeneralCell(view, PbiInfoActivity.this);

            } else {
                View view = LayoutInflater.from(PbiInfoActivity.this).inflate(R.layout.cell_image, parent, false);
                return new ImageCell(view);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int headerPosition) {

            // headerPosition is the section index. All headers use the same dark PBI colour.
            if (whyButton.isActivated()) {

                if (headerPosition == 0) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.what_is_epbi, R.color.colorPbiDark);

                } else if (headerPosition == 1) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.determining_the_epbi, R.color.colorPbiDark);
                }

            } else {

                // In "how" mode, section n shows header step_(n+1). For example, section 2 shows
                // step_3.
                if (headerPosition == 0) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.step_1, R.color.colorPbiDark);

                } else if (headerPosition == 1) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.step_2, R.color.colorPbiDark);

                } else if (headerPosition == 2) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.step_3, R.color.colorPbiDark);

                } else if (headerPosition == 3) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.step_4, R.color.colorPbiDark);

                } else if (headerPosition == 4) {

                    GeneralCell cell = (GeneralCell) holder;
                    cell.setHeader(R.string.step_5, R.color.colorPbiDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int headerPosition, int position) {

            // Each row is matched by section and position. Any pair not listed here is left
            // unbound.
            if (whyButton.isActivated()) {

                if (headerPosition == 0) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        // The first row of each section passes true to setCell, and every later
                        // text row passes false.
                        cell.setCell(R.string.epbi_why_1, true);

                    } else if (position == 1) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_why_2, false);
                    }

                } else if (headerPosition == 1) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_why_3, true);

                    } else if (position == 1) {

                        // This cast holds because getViewType returns 1 for section 1, position 1
                        // in "why" mode.
                        ImageCell cell = (ImageCell) holder;
                        cell.setCell(R.drawable.epbi_why_1);
                    }
                }

            } else {

                // "How" mode binding. The image positions here must stay in step with the
                // getViewType conditions above.
                if (headerPosition == 0) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_1, true);

                    } else if (position == 1) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_2, false);

                    } else if (position == 2) {

                        ImageCell cell = (ImageCell) holder;
                        cell.setCell(R.drawable.epbi_how_1);
                    }

                } else if (headerPosition == 1) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_3, true);

                    } else if (position == 1) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_4, false);

                    } else if (position == 2) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_5, false);

                    } else if (position == 3) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_6, false);

                    } else if (position == 4) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_7, false);

                    } else if (position == 5) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_8, false);

                    } else if (position == 6) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_9, false);
                    }

                } else if (headerPosition == 2) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_10, true);

                    } else if (position == 1) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_11, false);

                    } else if (position == 2) {

                        ImageCell cell = (ImageCell) holder;
                        cell.setCell(R.drawable.epbi_how_2);
                    }

                } else if (headerPosition == 3) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_12, true);

                    } else if (position == 1) {

                        ImageCell cell = (ImageCell) holder;
                        // Section 3 is the only section with two image rows in a row, at positions
                        // 1 and 2.
                        cell.setCell(R.drawable.epbi_how_3);

                    } else if (position == 2) {

                        ImageCell cell = (ImageCell) holder;
                        cell.setCell(R.drawable.epbi_how_4);
                    }

                } else if (headerPosition == 4) {

                    if (position == 0) {

                        GeneralCell cell = (GeneralCell) holder;
                        cell.setCell(R.string.epbi_how_13, true);

                    } else if (position == 1) {

                        ImageCell cell = (ImageCell) holder;
                        // Last row of the last section, at (4,1).
                        cell.setCell(R.drawable.epbi_how_5);
                    }
                }
            }
        }
    }

    //endregion
}
