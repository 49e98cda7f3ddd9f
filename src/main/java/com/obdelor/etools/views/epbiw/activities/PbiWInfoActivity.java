/*
 * Shows explanatory ePBiW content in two modes, switched by a why button and a how button. The
 * activated state of whyButton is the only mode flag. onClick sets the activated states, replaces
 * the title text and calls notifyDataSetChanged, and each PbiWInfoAdapter method rechecks
 * whyButton.isActivated() to choose section counts, item counts, view types, headers and bound
 * content. Why mode has two sections of two items each; how mode has five sections holding 3, 7,
 * 3, 3 and 2 items. Text rows use GeneralCell and picture rows use ImageCell, so getViewType and
 * setupView must agree on which positions are pictures.
 */
package com.obdelor.etools.views.epbiw.activities;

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

/**
 * Screen on ePBiW as a Tool.
 */
public class PbiWInfoActivity extends BaseActivity {

    /**
     * Its activated state selects why mode and is read by every adapter callback.
     */
    private Button whyButton;
    /**
     * Only deactivated by a why click; the adapter never reads it.
     */
    private Button howButton;

    /**
     * Title text, which is replaced with the why or how text on each mode switch.
     */
    private TextView textView;

    /**
     * Kept as a field so that onClick can refresh the list after a mode switch.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_winfo);
        initToolbar(BaseActivity.ToolType.PBIW, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // Set up action buttons
        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity is the listener for both buttons, so their clicks reach the onClick
        // override below.
        whyButton.setOnClickListener(this);
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        // Set up title containing TextView
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Set up RecyclerView
        adapter = new SectionSLMAdapter(this);
        PbiWInfoAdapter infoAdapter = new PbiWInfoAdapter();
        adapter.setSectionSLMBaseAdapter(infoAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        // The adapter field is assigned before the performClick that ends onCreate, because
        // onClick dereferences it.
        recyclerView.setAdapter(adapter);

        // Trigger because currently the first button is inactive
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including the first one after onCreate.
        TrackHelper.track().screen("/")
                .title("mobile_PBIW_info")
                .with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the checks below act only on the two mode
        // buttons.
        super.onClick(view);

        if (view == whyButton) {
            // This also fires once from onCreate's performClick, so each opening of the screen
            // logs a why event.
            TrackHelper.track().event("mobile_PBIW_category", "why_action_info")
                    .with(getTracker());

            // The activated states are set before notifyDataSetChanged, because the adapter
            // re-reads them to rebuild as two sections of two items.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.epbiw_score_why);
            // A full refresh is needed because the section count and view types change along with
            // the content.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_PBIW_category", "how_action_info")
                    .with(getTracker());

            // After this refresh the adapter reports five sections in how mode.
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.epbiw_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The home event is logged after the base class has handled the press.
        TrackHelper.track().event("mobile_PBIW_category", "home_action_info")
                .with(getTracker());
    }

    /**
     * Every answer depends on whyButton's activated state, so a mode change takes effect only
     * through the notifyDataSetChanged calls in onClick.
     */
    private class PbiWInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Two sections in why mode and five in how mode.
            if (whyButton.isActivated()) {
                return 2;
            } else {
                return 5;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated()) {
                return 2;
            } else {
                // How-mode counts: sections 0, 2 and 3 hold 3 items, section 1 holds 7 and section
                // 4 holds 2.
                if (section == 0 || section == 2 || section == 3)
                    return 3;
                else if (section == 1)
                    return 7;
                else if (section == 4)
                    return 2;
                // Reached only for a section index above 4, which getNumberOfSections never
                // reports in how mode.
                return 0;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Every section in both modes has a header, built by getHeaderView and filled by
            // setupHeader.
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            if (whyButton.isActivated()) {
                // In why mode the only picture row is the second item of the second section.
                if (section == 1 && item == 1)
                    return 1;
                else
                    return 0;
            } else {
                // Because && binds tighter than ||, the picture rows are (0,2), (2,2), (3,1),
                // (4,1) and (3,2); for example, (3,2) matches the last clause and returns 1, while
                // (1,2) matches none and returns 0.
                if ((section == 0 || section == 2) && (item == 2) || ((section == 3) || (section == 4)) && (item == 1) || (section == 3 && item == 2)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(PbiWInfoActivity.this);
            // Headers always use a GeneralCell with the header layout.
            return new GeneralCell(inflater.inflate(R.layout.cell_general_header, parent, false), PbiWInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is a text row and any other type is a picture row.
            if (viewType == 0) {
                LayoutInflater inflater = LayoutInflater.from(PbiWInfoActivity.this);
                return new GeneralCell(inflater.inflate(R.layout.cell_general, parent, false), PbiWInfoActivity.this);
            } else {
                LayoutInflater inflater = LayoutInflater.from(PbiWInfoActivity.this);
                return new ImageCell(inflater.inflate(R.layout.cell_image, parent, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // The cast holds because getHeaderView creates only GeneralCell instances.
            GeneralCell cell = (GeneralCell) viewHolder;
            if (whyButton.isActivated()) {
                if (section == 0) {
                    cell.setHeader(R.string.what_is_epbiw, R.color.colorPbiWDark);
                } else if (section == 1) {
                    cell.setHeader(R.string.determining_the_epbiw, R.color.colorPbiWDark);
                }
            } else {
                if (section == 0) {
                    cell.setHeader(R.string.step_1, R.color.colorPbiWDark);
                } else if (section == 1) {
                    cell.setHeader(R.string.step_2, R.color.colorPbiWDark);
                } else if (section == 2) {
                    cell.setHeader(R.string.step_3, R.color.colorPbiWDark);
                } else if (section == 3) {
                    cell.setHeader(R.string.step_4, R.color.colorPbiWDark);
                } else if (section == 4) {
                    cell.setHeader(R.string.step_5, R.color.colorPbiWDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // Each position cast to ImageCell here must be one for which getViewType returns 1,
            // otherwise the cast throws ClassCastException.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        // In both modes the first item of every section passes true and the later
                        // text items pass false.
                        cell.setCell(R.string.epbiw_why_1, true);
                    } else if (item == 1) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbiw_why_2, false);
                    }
                } else if (section == 1) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_why_3, true);
                    } else if (item == 1) {
                        ImageCell imageCell = (ImageCell) viewHolder;
                        // The picture row that getViewType marks as (1,1) in why mode.
                        imageCell.setCell(R.drawable.epbi_why_1);
                    }
                }
            } else {
                if (section == 0) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_1, true);
                    } else if (item == 1) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_2, false);
                    } else if (item == 2) {
                        ImageCell imageCell = (ImageCell) viewHolder;
                        // The first how-mode picture, at (0,2), which matches getViewType.
                        imageCell.setCell(R.drawable.epbi_how_1);
                    }
                } else if (section == 1) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_3, true);
                    } else if (item == 1) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_4, false);
                    } else if (item == 2) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_5, false);
                    } else if (item == 3) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_6, false);
                    } else if (item == 4) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_7, false);
                    } else if (item == 5) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_8, false);
                    } else if (item == 6) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_9, false);
                    }
                } else if (section == 2) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_10, true);
                    } else if (item == 1) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_11, false);
                    } else if (item == 2) {
                        ImageCell imageCell = (ImageCell) viewHolder;
                        imageCell.setCell(R.drawable.epbi_how_2);
                    }
                } else if (section == 3) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_12, true);
                    } else if (item == 1) {
                        ImageCell imageCell = (ImageCell) viewHolder;
                        // Section 3 holds two consecutive pictures, at items 1 and 2, after its
                        // single text row.
                        imageCell.setCell(R.drawable.epbi_how_3);
                    } else if (item == 2) {
                        ImageCell imageCell = (ImageCell) viewHolder;
                        imageCell.setCell(R.drawable.epbi_how_4);
                    }
                } else if (section == 4) {
                    if (item == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.epbi_how_13, true);
                    } else if (item == 1) {
                        ImageCell imageCell = (ImageCell) viewHolder;
                        // The last how-mode picture, at (4,1).
                        imageCell.setCell(R.drawable.epbi_how_5);
                    }
                }
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns are given, because every section uses the linear layout.
            return 0;
        }
    }
}
