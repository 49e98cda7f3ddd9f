/*
 * Shows an information screen with two tabs, "why" and "how", that share one flag, isWhy. The
 * inner adapter reads that flag to decide how many sections and rows to show, which cells to build
 * and what text or images to bind. Tapping a tab restyles both buttons, swaps the intro text,
 * records a Matomo event and calls notifyDataSetChanged so the SectionSLMAdapter asks the inner
 * adapter again. A screen view is tracked on every resume, and the home toolbar action records its
 * own event after the base handling.
 */
package com.obdelor.etools.views.epasi.activities;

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

public class PasiInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;

    /**
     * Starts true, so the list first shows the "why" content until the how button is tapped; every
     * adapter method reads this flag at call time rather than caching it.
     */
    private boolean isWhy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasi_info);
        initToolbar(ToolType.PASI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the click listener, and onClick tells the two buttons apart by
        // reference.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // PasiInfoAdapter only answers questions about sections, rows and cells; the
        // SectionSLMAdapter wrapping it serves the RecyclerView, and the superslim LayoutManager
        // arranges the result.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PasiInfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PASI_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; the checks below react only to the two tab buttons and ignore
        // any other view.
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_PASI_category", "why_action_info").with(getTracker());
            whyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPasiDark));
            howButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPasi));
            textView.setText(R.string.epasi_score_why);
            isWhy = true;

            // Refreshes the whole list because the number of sections, the rows per section and
            // whether headers show all depend on isWhy.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_PASI_category", "how_action_info").with(getTracker());
            howButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPasiDark));
            whyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPasi));
            textView.setText(R.string.epasi_score_how);
            isWhy = false;

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PASI_category", "home_action_info").with(getTracker());
    }

    /**
     * Non-static inner class, so every method reads the activity's isWhy directly. "Why" mode
     * gives two headed sections of two text rows each, and "how" mode gives one headerless section
     * of nine rows.
     */
    private class PasiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return (isWhy) ? 2 : 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Applies to every section: in "why" mode each of the two sections has 2 rows, and in
            // "how" mode the single section has 9.
            return (isWhy) ? 2 : 9;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return isWhy;
        }

        @Override
        public int getViewType(int section, int row) {
            if (isWhy) return 0;
            // Rows 1, 2, 4 and 5 are text cells (type 0) and rows 0, 3, 6, 7 and 8 are image cells
            // (type 1). setupView casts holders by this same split, so the two must change
            // together. For example, row 3 gives type 1, an ImageCell, which setupView fills with
            // epasi_how_2.
            return (row == 1 || row == 2 || row == 4 || row == 5) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(PasiInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), PasiInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 0 builds a GeneralCell from cell_general, and any other type builds an
            // ImageCell from cell_image.
            if (viewType == 0) {
                return new GeneralCell(LayoutInflater.from(PasiInfoActivity.this).inflate(R.layout.cell_general, parent, false), PasiInfoActivity.this);
            } else {
                return new ImageCell(LayoutInflater.from(PasiInfoActivity.this).inflate(R.layout.cell_image, parent, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            GeneralCell cell;

            // Headers only appear in "why" mode, following showHeaderForSection, so nothing is
            // bound otherwise.
            if (isWhy) {
                if (section == 0) {
                    cell = (GeneralCell) holder;
                    cell.setHeader(R.string.about_psoriasis, R.color.colorPasiDark);
                } else if (section == 1) {
                    cell = (GeneralCell) holder;
                    cell.setHeader(R.string.what_is_epasi, R.color.colorPasiDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            GeneralCell GeneralCell;
            ImageCell imageCell;

            if (isWhy) {
                if (section == 0) {
                    if (row == 0) {
                        GeneralCell = (GeneralCell) holder;
                        // In each "why" section the first row is bound with true and the second
                        // with false.
                        GeneralCell.setCell(R.string.epasi_why_1, true);
                    } else if (row == 1) {
                        GeneralCell = (GeneralCell) holder;
                        GeneralCell.setCell(R.string.epasi_why_2, false);
                    }
                } else if (section == 1) {
                    if (row == 0) {
                        GeneralCell = (GeneralCell) holder;
                        GeneralCell.setCell(R.string.epasi_why_3, true);
                    } else if (row == 1) {
                        GeneralCell = (GeneralCell) holder;
                        GeneralCell.setCell(R.string.epasi_why_4, false);
                    }
                }
            } else {
                // Text and image rows alternate unevenly: text at rows 1-2 and 4-5, images at rows
                // 0, 3 and 6-8. Each drawable is numbered in the order it appears.
                if (row == 1) {
                    GeneralCell = (GeneralCell) holder;
                    GeneralCell.setCell(R.string.epasi_how_1, false);
                } else if (row == 2) {
                    GeneralCell = (GeneralCell) holder;
                    GeneralCell.setCell(R.string.epasi_how_2, false);
                } else if (row == 4) {
                    GeneralCell = (GeneralCell) holder;
                    GeneralCell.setCell(R.string.epasi_how_3, false);
                } else if (row == 5) {
                    GeneralCell = (GeneralCell) holder;
                    GeneralCell.setCell(R.string.epasi_how_4, false);
                } else if (row == 0) {
                    imageCell = (ImageCell) holder;
                    imageCell.setCell(R.drawable.epasi_how_1);
                } else if (row == 3) {
                    imageCell = (ImageCell) holder;
                    imageCell.setCell(R.drawable.epasi_how_2);
                } else if (row == 6) {
                    imageCell = (ImageCell) holder;
                    imageCell.setCell(R.drawable.epasi_how_3);
                } else if (row == 7) {
                    imageCell = (ImageCell) holder;
                    imageCell.setCell(R.drawable.epasi_how_4);
                } else if (row == 8) {
                    imageCell = (ImageCell) holder;
                    imageCell.setCell(R.drawable.epasi_how_5);
                }
            }
        }
    }
}
