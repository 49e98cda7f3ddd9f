/*
 * Info screen with two toggle buttons that switch the heading text and a sectioned list between a
 * "why" view and a "how" view. The inner adapter reads whyButton's activated flag in every
 * callback to choose section count, headers and cell text. Toggling the flags and then calling
 * notifyDataSetChanged is therefore what changes the list. onCreate clicks whyButton in code, so
 * the screen opens in the why state with one section; the how state shows two. Taps and the
 * toolbar home press are logged to Matomo.
 */
package com.obdelor.etools.views.ewho5.activities;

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

/**
 * Passing this to setOnClickListener compiles only because BaseActivity is a View.OnClickListener,
 * and onClick calls super so the base handling still runs.
 */
public class Who5InfoActivity extends BaseActivity {

//    #Butts
    private Button whyButton;
    private Button howButton;

//    #Text
    private TextView textView;

//    #Adapters
    private SectionSLMAdapter adapter;

//    #Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who5_info);
        initToolbar(ToolType.WHO5,R.string.info,ContextCompat.getColor(this,R.color.colorGreen),false);

//        #Butts
        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD,whyButton);
        whyButton.setOnClickListener(this);
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD,howButton);
        howButton.setOnClickListener(this);

//        #Text
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,textView);

//        #Adapters
        adapter = new SectionSLMAdapter(this);
        // The adapter delegates all section and cell decisions to Who5InfoAdapter, which reads the
        // button state from this activity.
        adapter.setSectionSLMBaseAdapter(new Who5InfoAdapter());

//        #RecyclerV
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The sectioned LayoutManager lays out the header-plus-item structure that
        // SectionSLMAdapter produces.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

//        #Setup
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WHO5_info").with(getTracker());
    }

    /**
     * Runs for real taps and for the performClick at the end of onCreate, so opening the screen
     * also logs a why event.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

//        WhyButt
        if (view == whyButton){
            TrackHelper.track().event("mobile_WHO5_category","why_action_info").with(getTracker());
            // The activated flags must be set before notifyDataSetChanged, because every adapter
            // callback branches on whyButton.isActivated().
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.ewho5_score_why);
            adapter.notifyDataSetChanged();
        }

//        HowButt
        if (view == howButton){
            TrackHelper.track().event("mobile_WHO5_category","how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.ewho5_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category","home_action_info").with(getTracker());
    }

//    #AdapterClass
    private class Who5InfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter{

//        #Overrides
        @Override
        public int getNumberOfSections() {
            // Why shows a single section, and how shows two: section 0 with how_header_1/how_1 and
            // section 1 with how_header_2/how_2.
            if (whyButton.isActivated()){
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // Both branches return 1, so each section holds exactly one text cell whatever the
            // state.
            if (whyButton.isActivated()){
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returns 0 columns; every section is laid out as LINEAR.
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            // Only view type 0 exists, so getViewHolder ignores its type argument.
            if (whyButton.isActivated()){
                return 0;
            } else {
                return 0;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers and items both use GeneralCell, only with different layouts; setupHeader and
            // setupView cast to it.
            return new GeneralCell(LayoutInflater.from(Who5InfoActivity.this).inflate(R.layout.cell_general_header,parent,false),Who5InfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            return new GeneralCell(LayoutInflater.from(Who5InfoActivity.this).inflate(R.layout.cell_general,parent,false),Who5InfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // In the how state the section index picks the header, so section 0 gets header 1 and
            // section 1 gets header 2.
            if (whyButton.isActivated()){
                ((GeneralCell)holder).setHeader(R.string.who5_why_header_1,R.color.colorText);
            } else {
                if (section == 0){
                    ((GeneralCell)holder).setHeader(R.string.who5_how_header_1,R.color.colorText);
                } else {
                    ((GeneralCell)holder).setHeader(R.string.who5_how_header_2,R.color.colorText);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Cell text follows the same rule as the header: one fixed string for why, and a
            // per-section string for how.
            if (whyButton.isActivated()){
                ((GeneralCell)holder).setCell(R.string.who5_why_1,false);
            } else {
                if (section == 0){
                    ((GeneralCell)holder).setCell(R.string.who5_how_1,false);
                }else {
                    ((GeneralCell)holder).setCell(R.string.who5_how_2,false);

                }
            }
        }
    }

}
