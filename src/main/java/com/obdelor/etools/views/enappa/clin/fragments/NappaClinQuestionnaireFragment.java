/*
 * Runs one questionnaire page for a single body region, picked by a page number from 0 to 3.
 * create packs the page number and the ENappaClin into the arguments, and onCreate reads them
 * back. onCreateView sets the instruction text, copies the region's ten values from ENappaClin
 * into fields, and shows a RecyclerView holding one NappaClinCell. A tap in the cell comes back as
 * a tag to buttonPressed. That method checks canClick, offers a choice of 0 to 4, stores the
 * choice in the matching field, reports it through ValueChangedListener and rebinds the cell.
 * ENappaClin is only read here, so changes leave this class through the listener.
 */
package com.obdelor.etools.views.enappa.clin.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.enappa.clin.cells.NappaClinCell;
import com.obdelor.etools.views.enappa.clin.objects.ENappaClin;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

/**
 * Acts as the cell's callback, so button taps in the list arrive at buttonPressed.
 */
public class NappaClinQuestionnaireFragment extends BaseFragment implements NappaClinCell.OnButtonPressed{

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_ENAPPA_CLIN = "ARG_ENAPPA_CLIN";

    /**
     * The region code: 0 left hand, 1 right hand, 2 left foot, 3 right foot. initValues and both
     * cell classes use the same codes.
     */
    private int pageNumber;
    private ENappaClin eNappaClin;
    /**
     * Not stored in the arguments, so a recreated fragment has no listener until setListener is
     * called again.
     */
    private ValueChangedListener listener;

    private SectionSLMAdapter adapter;

    /**
     * This page's working values, one matrix and bed pair for each of the five parts. Pair n
     * matches button tags 2n-1 and 2n.
     */
    private int matrix1;
    private int bed1;
    private int matrix2;
    private int bed2;
    private int matrix3;
    private int bed3;
    private int matrix4;
    private int bed4;
    private int matrix5;
    private int bed5;

    public NappaClinQuestionnaireFragment() {}

    /**
     * Uses the arguments bundle, so onCreate can read the same values back. The ENappaClin goes in
     * through putSerializable.
     */
    public static NappaClinQuestionnaireFragment create(int pageNumber, ENappaClin eNappaClin) {
        NappaClinQuestionnaireFragment fragment = new NappaClinQuestionnaireFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, pageNumber);
        bundle.putSerializable(ARG_ENAPPA_CLIN, eNappaClin);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(ValueChangedListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, eNappaClin stays null, but initValues reads from it. The fragment
        // therefore has to be built through create.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            eNappaClin = (ENappaClin) getArguments().getSerializable(ARG_ENAPPA_CLIN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nappa_clin_questionnaire, container, false);

        TextView textView = view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);

        // Pages 0 and 1, the hands, share the first instruction text. Every other page number gets
        // the second one.
        switch (pageNumber){
            case 0:
            case 1:{
                textView.setText(R.string.nappa_clin_questionnaire_1);
                break;
            }
            default: {
                textView.setText(R.string.nappa_clin_questionnaire_2);
                break;
            }
        }

        // Runs before the adapter is built, so the first bind of the cell already shows the stored
        // values.
        initValues();

        // requireNonNull throws if the fragment is not attached to an activity when its view is
        // built.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new NappaClinQuestionnaireFragmentAdapter());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * The tag comes from NappaClinCell, so 1 to 10 name matrix or bed of parts 1 to 5.
     */
    @Override
    public void buttonPressed(final int tag) {
        if (canClick(tag)){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.number_of_quadrants));
            // The items are listed from "0" to "4" in order, so the index which equals the chosen
            // number. Tapping "3" gives which = 3.
            builder.setItems(new CharSequence[]{"0", "1", "2", "3", "4"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Maps the tag back to its field, the reverse of the tag numbering in
                    // NappaClinCell's constructor.
                    switch (tag) {
                        case 1: {
                            matrix1 = which;
                            break;
                        }
                        case 2: {
                            bed1 = which;
                            break;
                        }
                        case 3: {
                            matrix2 = which;
                            break;
                        }
                        case 4: {
                            bed2 = which;
                            break;
                        }
                        case 5: {
                            matrix3 = which;
                            break;
                        }
                        case 6: {
                            bed3 = which;
                            break;
                        }
                        case 7: {
                            matrix4 = which;
                            break;
                        }
                        case 8: {
                            bed4 = which;
                            break;
                        }
                        case 9: {
                            matrix5 = which;
                            break;
                        }
                        case 10: {
                            bed5 = which;
                            break;
                        }
                    }
                    // Reports the button tag, the page and the new value, then rebinds. The field
                    // is already updated by the time the listener runs.
                    if (listener != null) listener.onValueChange(tag, pageNumber, which);
                    // The list has one cell, so this rebinds it through setupView, and the buttons
                    // show the new field values.
                    adapter.notifyDataSetChanged();
                }
            });
            // Cancel only closes the dialog, and no field changes.
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
        }else{
            ((BaseActivity) getActivity()).showAlert(
                    getString(R.string.error),
                    getString(R.string.error_clin));
        }
    }

    /**
     * Copies the ten stored values for this page's region into the fields. For a page number
     * outside 0 to 3 the fields keep their previous values, which are all zero on a new instance.
     */
    private void initValues(){
        switch (pageNumber) {
            case 0: {
                matrix1 = eNappaClin.getMatrix1LeftHand();
                matrix2 = eNappaClin.getMatrix2LeftHand();
                matrix3 = eNappaClin.getMatrix3LeftHand();
                matrix4 = eNappaClin.getMatrix4LeftHand();
                matrix5 = eNappaClin.getMatrix5LeftHand();
                bed1 = eNappaClin.getBed1LeftHand();
                bed2 = eNappaClin.getBed2LeftHand();
                bed3 = eNappaClin.getBed3LeftHand();
                bed4 = eNappaClin.getBed4LeftHand();
                bed5 = eNappaClin.getBed5LeftHand();
                break;
            }
            case 1: {
                matrix1 = eNappaClin.getMatrix1RightHand();
                matrix2 = eNappaClin.getMatrix2RightHand();
                matrix3 = eNappaClin.getMatrix3RightHand();
                matrix4 = eNappaClin.getMatrix4RightHand();
                matrix5 = eNappaClin.getMatrix5RightHand();
                bed1 = eNappaClin.getBed1RightHand();
                bed2 = eNappaClin.getBed2RightHand();
                bed3 = eNappaClin.getBed3RightHand();
                bed4 = eNappaClin.getBed4RightHand();
                bed5 = eNappaClin.getBed5RightHand();
                break;
            }
            case 2: {
                matrix1 = eNappaClin.getMatrix1LeftFoot();
                matrix2 = eNappaClin.getMatrix2LeftFoot();
                matrix3 = eNappaClin.getMatrix3LeftFoot();
                matrix4 = eNappaClin.getMatrix4LeftFoot();
                matrix5 = eNappaClin.getMatrix5LeftFoot();
                bed1 = eNappaClin.getBed1LeftFoot();
                bed2 = eNappaClin.getBed2LeftFoot();
                bed3 = eNappaClin.getBed3LeftFoot();
                bed4 = eNappaClin.getBed4LeftFoot();
                bed5 = eNappaClin.getBed5LeftFoot();
                break;
            }
            case 3: {
                matrix1 = eNappaClin.getMatrix1RightFoot();
                matrix2 = eNappaClin.getMatrix2RightFoot();
                matrix3 = eNappaClin.getMatrix3RightFoot();
                matrix4 = eNappaClin.getMatrix4RightFoot();
                matrix5 = eNappaClin.getMatrix5RightFoot();
                bed1 = eNappaClin.getBed1RightFoot();
                bed2 = eNappaClin.getBed2RightFoot();
                bed3 = eNappaClin.getBed3RightFoot();
                bed4 = eNappaClin.getBed4RightFoot();
                bed5 = eNappaClin.getBed5RightFoot();
                break;
            }
        }
    }

    // Counts the other parts with a value; the pressed part may be edited while fewer than two others are affected.
    boolean canClick(int id){
        int fullCount = 0;
        // The pressed button's own part is left out of the count, so a part that already has a
        // value can still be changed. Example: if matrix2 is 1, bed4 is 2 and the rest are 0, tag
        // 1 counts parts 2 and 4, giving 2, so the edit is refused. Tag 3 counts only part 4,
        // giving 1, so the edit is allowed.
        switch (id){
            case 1:
            case 2:{
                if (matrix2 > 0 || bed2 > 0) fullCount++;
                if (matrix3 > 0 || bed3 > 0) fullCount++;
                if (matrix4 > 0 || bed4 > 0) fullCount++;
                if (matrix5 > 0 || bed5 > 0) fullCount++;
                break;
            }
            case 3:
            case 4:{
                if (matrix1 > 0 || bed1 > 0) fullCount++;
                if (matrix3 > 0 || bed3 > 0) fullCount++;
                if (matrix4 > 0 || bed4 > 0) fullCount++;
                if (matrix5 > 0 || bed5 > 0) fullCount++;
                break;
            }
            case 5:
            case 6:{
                if (matrix1 > 0 || bed1 > 0) fullCount++;
                if (matrix2 > 0 || bed2 > 0) fullCount++;
                if (matrix4 > 0 || bed4 > 0) fullCount++;
                if (matrix5 > 0 || bed5 > 0) fullCount++;
                break;
            }
            case 7:
            case 8:{
                if (matrix1 > 0 || bed1 > 0) fullCount++;
                if (matrix2 > 0 || bed2 > 0) fullCount++;
                if (matrix3 > 0 || bed3 > 0) fullCount++;
                if (matrix5 > 0 || bed5 > 0) fullCount++;
                break;
            }
            case 9:
            case 10:{
                if (matrix1 > 0 || bed1 > 0) fullCount++;
                if (matrix2 > 0 || bed2 > 0) fullCount++;
                if (matrix3 > 0 || bed3 > 0) fullCount++;
                if (matrix4 > 0 || bed4 > 0) fullCount++;
                break;
            }
        }
        // An id outside 1 to 10 matches no case, leaving the count at 0, so it returns true.
        return fullCount < 2;
    }

    /**
     * Describes a list with one linear section, one item of a single view type and no header. The
     * whole page is therefore one NappaClinCell.
     */
    private class NappaClinQuestionnaireFragmentAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter{

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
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
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(getActivity()).inflate(R.layout.cell_nappa_clin, parent, false);
            return new NappaClinCell(cell);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            NappaClinCell cell = (NappaClinCell) holder;
            // Passes the fragment's current fields and the fragment itself, so each rebind after
            // notifyDataSetChanged shows the latest choices and sends taps back to buttonPressed.
            cell.setCell(pageNumber, matrix1, bed1, matrix2, bed2, matrix3, bed3, matrix4, bed4, matrix5, bed5, NappaClinQuestionnaireFragment.this);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // No section shows a header here, and getHeaderView returns null.
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }
    }

}
