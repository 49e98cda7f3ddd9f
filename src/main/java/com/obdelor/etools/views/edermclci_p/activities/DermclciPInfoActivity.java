/*
 * Shows an information screen with two tab-like buttons, "why" and "how", that switch a text line
 * and a sectioned RecyclerView list between two sets of string resources. The activated state of
 * whyButton is the only state the inner adapter reads. onClick sets activation on both buttons and
 * then calls notifyDataSetChanged, so the list rebuilds against the new state. The list uses the
 * SuperSLiM LayoutManager through SectionSLMAdapter, with two sections of one linear item each in
 * both modes. Button clicks and home presses are logged as Matomo events.
 */
package com.obdelor.etools.views.edermclci_p.activities;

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
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciPInfoActivity extends BaseActivity {
    private Button whyButton;
    private Button howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dermclci_p_info);
        initToolbar(ToolType.DERMCLCI_P, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this as the listener relies on BaseActivity being a click listener; the onClick
        // override below calls the base handler first and then handles these two buttons.
        whyButton.setOnClickListener(this);
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter must exist before whyButton.performClick() at the end of onCreate, because
        // onClick calls adapter.notifyDataSetChanged() and would fail on a null field.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new DermclciPInfoAdapter());
        // LayoutManager.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The simulated click selects "why" mode on first display: it activates whyButton, sets
        // the why text and refreshes the list. Like a real tap, it also logs a why_action_info
        // event.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matomo
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_P_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons are updated so only one appears active. Activation must be set before
        // notifyDataSetChanged, because every adapter callback reads whyButton.isActivated() when
        // rebinding.
        if (v == whyButton) {
            // Matomo
            TrackHelper.track().event("mobile_DERMCLCI_P_category", "why_action_info").with(getTracker());

            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.edermclci_p_score_why);
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            // Matomo
            TrackHelper.track().event("mobile_DERMCLCI_P_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.edermclci_p_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Matomo
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "home_action_info").with(getTracker());
    }

    /**
     * Supplies section structure and content for SectionSLMAdapter, choosing strings by
     * whyButton's activated state. With two sections of one item each, section is 0 or 1 and
     * position is always 0.
     */
    private class DermclciPInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {
                return 2;
            } else {
                return 2;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated()) {
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            if (whyButton.isActivated()) {
                return 0;
            } else {
                return 0;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers and items both use GeneralCell, only with different layouts, which is why
            // setupHeader and setupView can cast the holder back to GeneralCell.
            return new GeneralCell(LayoutInflater.from(DermclciPInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), DermclciPInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(DermclciPInfoActivity.this).inflate(R.layout.cell_general, parent, false), DermclciPInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Example: with "why" active, section 1 gets edermclci_p_why_header_2; with "how"
            // active, section 0 gets edermclci_p_how_header_1. The text colour is colorText in all
            // four cases.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.edermclci_p_why_header_1, R.color.colorText);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.edermclci_p_why_header_2, R.color.colorText);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.edermclci_p_how_header_1, R.color.colorText);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.edermclci_p_how_header_2, R.color.colorText);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // In "why" mode only sections 0 and 1 are bound explicitly, while "how" mode maps
            // every section other than 0 to the second string. With two sections the result is the
            // same.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.edermclci_p_why_1, false);
                } else if (section == 1) {
                    ((GeneralCell) holder).setCell(R.string.edermclci_p_why_2, false);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.edermclci_p_how_1, false);
                } else {
                    ((GeneralCell) holder).setCell(R.string.edermclci_p_how_2, false);
                }
            }
        }
    }
}
