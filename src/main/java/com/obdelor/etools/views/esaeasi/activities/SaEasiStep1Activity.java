/*
 * Runs the first step of a two-step ESaEasi entry flow: the user marks which of four body regions
 * apply and types a value for each, all kept in one ESaEasi object. A RecyclerView, driven by
 * SectionSLMAdapter and a SuperSLiM LayoutManager, shows one header cell and four BodyPartCell
 * rows. The cells report edits back through ValueChangedListener callbacks keyed by the region
 * constants, and those callbacks write into eSaEasi. The next button starts SaEasiStep2Activity
 * with the object only when every selected region has text. An EVENT_CLEAR local broadcast swaps
 * in a fresh object and redraws the list.
 */
package com.obdelor.etools.views.esaeasi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.esaeasi.cells.BodyPartCell;
import com.obdelor.etools.views.esaeasi.objects.ESaEasi;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SaEasiStep1Activity extends BaseActivity implements ValueChangedListener {
    /**
     * Region ids passed to each BodyPartCell and echoed back in onValueChange and onTextChange;
     * HEADER goes to the header cell and matches no case in those switches, so callbacks carrying
     * it change nothing.
     */
    public static final int HEAD_NECK = 1;
    public static final int UPPER_LIMBS = 2;
    public static final int TRUNK = 3;
    public static final int LOWER_LIMBS = 4;
    public static final int HEADER = 5;
    /**
     * Local broadcast action that resets the form; it only reaches this screen while the receiver
     * registered in onCreate is still registered.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    private Button prevButton;
    private Button nextButton;
    /**
     * The only form state. Clearing replaces the instance instead of resetting it, which works
     * because setupView and the callbacks read this field at call time rather than keeping their
     * own reference.
     */
    private ESaEasi eSaEasi = new ESaEasi();
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_easi_step1);
        initToolbar(ToolType.SA_EASI, R.string.esa_easi, ContextCompat.getColor(this, R.color.colorText), true);
        // Registered here and unregistered in onDestroy, so the reset can arrive while a later
        // step is in front, as long as this activity has not been destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        // The activity itself is the click listener; onClick tells the two buttons apart by
        // reference.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SaEasiStep1Adapter());

        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setHasFixedSize(true);

        final LayoutManager lm = new LayoutManager(this);
        list.setLayoutManager(lm);
        list.setAdapter(adapter);
    }

    /**
     * Discards all selections and texts by building a new ESaEasi, then notifyDataSetChanged
     * rebinds every row so setupView shows the new object's values.
     */
    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            eSaEasi = new ESaEasi();
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //Tracking
        TrackHelper.track().screen("/").title("mobile_SAEASI_step1").with(getTracker());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the LocalBroadcastManager stops holding this
        // activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageClearReceiver);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == prevButton) {
            finish();
        } else if (view == nextButton) {
            // A region blocks progress only when it is selected and its text is empty; unselected
            // regions pass whatever their text. For example, head selected with "" and arms
            // unselected shows the alert, while head selected with "3" passes.
            if ((eSaEasi.isHeadSelected() && eSaEasi.getHeadValueString().length() == 0) ||
                    (eSaEasi.isArmsSelected() && eSaEasi.getArmsValueString().length() == 0) ||
                    (eSaEasi.isTrunkSelected() && eSaEasi.getTrunkValueString().length() == 0) ||
                    (eSaEasi.isLegsSelected() && eSaEasi.getLegsValueString().length() == 0)) {
                showAlert(getString(R.string.error), getString(R.string.body_part_value_error_message));
            } else {
                //Tracking all step 1 actions only when you are going to the next step
                TrackHelper.track().event("mobile_SAEASI_category", "step2_action_step1").with(getTracker());

                // Step 2 reads this extra back with getSerializableExtra under the same key.
                startActivity(new Intent(this, SaEasiStep2Activity.class)
                        .putExtra(SaEasiStep2Activity.ARG_ESA_EASI, eSaEasi));
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        //Tracking
        TrackHelper.track().event("mobile_SAEASI_category", "home_action_step1").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        //Tracking
        TrackHelper.track().event("mobile_SAEASI_category", "info_action_step1").with(getTracker());
    }

    @Override
    public void onValueChange(int id, int i1, int i2) {

    }

    @Override
    public void onValueChange(int id, boolean selected) {
        // Routes a row's checkbox state to the matching region by its id; ids outside 1 to 4 fall
        // through without effect.
        switch (id) {
            case HEAD_NECK:
                eSaEasi.setHeadSelected(selected);
                break;
            case UPPER_LIMBS:
                eSaEasi.setArmsSelected(selected);
                break;
            case TRUNK:
                eSaEasi.setTrunkSelected(selected);
                break;
            case LOWER_LIMBS:
                eSaEasi.setLegsSelected(selected);
                break;
        }
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean selected) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean selected) {

    }

    @Override
    public void onTextChange(int id, String t) {
        // Stores text as given with no checks here; emptiness is only tested when next is pressed.
        switch (id) {
            case HEAD_NECK:
                eSaEasi.setHeadValueString(t);
                break;
            case UPPER_LIMBS:
                eSaEasi.setArmsValueString(t);
                break;
            case TRUNK:
                eSaEasi.setTrunkValueString(t);
                break;
            case LOWER_LIMBS:
                eSaEasi.setLegsValueString(t);
                break;
        }
    }

    /**
     * Describes one linear section with a header and four rows, all of view type 0, so every row
     * is a BodyPartCell bound by position in setupView.
     */
    private class SaEasiStep1Adapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        SaEasiStep1Adapter() {

        }

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 4;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // The header passes this activity as its listener too, and setupHeader gives it the
            // HEADER id so its callbacks are ignored by the region switches.
            return new GeneralCell(LayoutInflater.from(SaEasiStep1Activity.this)
                    .inflate(R.layout.cell_general_info_sa_easi, parent, false), SaEasiStep1Activity.this);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            return new BodyPartCell(LayoutInflater.from(SaEasiStep1Activity.this)
                    .inflate(R.layout.cell_body_part, parent, false), SaEasiStep1Activity.this);
        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step1_title, HEADER);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Positions 0 to 3 map to head, arms, trunk and legs. Each row gets the region's
            // current text and selection, its id for callbacks, a fixed per-row number (9, 18, 36,
            // 36) used by BodyPartCell, and this activity as listener.
            switch (position) {
                case 0:
                    String valueHead = eSaEasi.getHeadValueString();
                    ((BodyPartCell) holder).setSaEasiCell(valueHead, eSaEasi.isHeadSelected(), HEAD_NECK, 9, SaEasiStep1Activity.this);
                    break;
                case 1:
                    String valueArms = eSaEasi.getArmsValueString();
                    ((BodyPartCell) holder).setSaEasiCell(valueArms, eSaEasi.isArmsSelected(), UPPER_LIMBS, 18, SaEasiStep1Activity.this);
                    break;
                case 2:
                    String valueTrunk = eSaEasi.getTrunkValueString();
                    ((BodyPartCell) holder).setSaEasiCell(valueTrunk, eSaEasi.isTrunkSelected(), TRUNK, 36, SaEasiStep1Activity.this);
                    break;
                case 3:
                    String valueLegs = eSaEasi.getLegsValueString();
                    ((BodyPartCell) holder).setSaEasiCell(valueLegs, eSaEasi.isLegsSelected(), LOWER_LIMBS, 36, SaEasiStep1Activity.this);
                    break;
            }
        }
    }
}
