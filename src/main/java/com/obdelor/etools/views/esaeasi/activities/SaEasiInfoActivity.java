/*
 * Shows SA-EASI info with two toggle buttons, why and how, that switch both a title text view and
 * the list below it. The activated flag of whyButton is the only state: onClick sets the flags and
 * the text and then refreshes the adapter, and the SaEasiInfoAdapter methods read
 * whyButton.isActivated() to decide sections, headers and rows. Each toggle also sends a Matomo
 * event, and a screen view is recorded on every resume.
 */
package com.obdelor.etools.views.esaeasi.activities;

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

public class SaEasiInfoActivity extends BaseActivity {

    /**
     * Held as fields because onClick matches the clicked view against them and the adapter reads
     * whyButton's activated flag.
     */
    private Button whyButton, howButton;
    private SectionSLMAdapter adapter;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_easi_info);

        initToolbar(ToolType.SA_EASI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity handles clicks itself; its onClick passes each click to the superclass
        // before checking these buttons.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter has to exist before performClick below, because onClick calls
        // adapter.notifyDataSetChanged().
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SaEasiInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Selects the why mode at startup through the normal click path, so the first state comes
        // from onClick and the why event is logged once on each creation.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SAEASI_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Superclass handling runs first for every click, including clicks on views that are
        // neither button.
        super.onClick(v);

        //analytics for clicks
        if (v == whyButton) {
            TrackHelper.track().event("mobile_SAEASI_category", "why_action_info").with(getTracker());

            // Both flags are set so exactly one button stays activated; the adapter's choice of
            // content depends on this.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.esa_easi_score_why);
            // Section count and headers differ between modes, two sections with headers for why
            // and one without for how, so the whole data set is refreshed.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_SAEASI_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.esa_easi_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        //analytics for clicks
        TrackHelper.track().event("mobile_SAEASI_category", "home_action_info").with(getTracker());
    }

    private class SaEasiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Why mode has two sections, what-is and how-developed; how mode has a single section.
            if (whyButton.isActivated()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getNumberOfItems(int i) {
            if (whyButton.isActivated()) {
                // Each section holds one row in either mode.
                return 1;
            }
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            // Headers appear only in why mode, one per section.
            if (whyButton.isActivated()) {
                return true;
            }
            return false;
        }

        @Override
        public int getViewType(int i, int i1) {
            if (whyButton.isActivated()) {
                return 0;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            // Headers and rows both use GeneralCell, built from different layouts; getViewType
            // returns 0 for every row, so one row type covers all.
            return new GeneralCell(LayoutInflater.from(SaEasiInfoActivity.this).inflate(R.layout.cell_general_header, viewGroup, false), SaEasiInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
            return new GeneralCell(LayoutInflater.from(SaEasiInfoActivity.this).inflate(R.layout.cell_general, viewGroup, false), SaEasiInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {
            // In how mode no header is shown, so nothing is set.
            if (whyButton.isActivated()) {
                if (i == 0) {
                    ((GeneralCell)viewHolder).setHeader(R.string.what_is_esa_easi, R.color.colorSaEasiDark);
                } else {
                    ((GeneralCell)viewHolder).setHeader(R.string.how_was_the_sa_easi_developer, R.color.colorSaEasiDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int i, int i1) {
            if (whyButton.isActivated()) {
                // The section index alone picks the text, since each section has exactly one row.
                if (i == 0) {
                    ((GeneralCell)viewHolder).setCell(R.string.esa_easi_why_1, false);
                } else if (i == 1) {
                    ((GeneralCell)viewHolder).setCell(R.string.esa_easi_why_2, false);
                }
            } else {
                if (i == 0) {
                    ((GeneralCell)viewHolder).setCell(R.string.esa_easi_how_1, false);
                }
            }
        }
    }
}
