/*
 * Shows one page of a paged DAPSA questionnaire as a single-section RecyclerView. The page number
 * passed in the arguments Bundle decides which rows, cell types and click handling the page uses.
 * Page 0 offers two toggleable options, pages 1 and 2 show a clickable body map of joint areas
 * with a running count, page 3 edits the CRP text and page 4 shows two discrete sliders. The field
 * score holds the page's answer, with -1 meaning nothing chosen, and four region sub-scores hold
 * bitmasks of single joints picked in DapsaQuestionnaireAreasActivity. Each change goes to a
 * ValueChangedListener and is followed by a full adapter refresh, so the cells redraw from these
 * fields.
 */
package com.obdelor.etools.views.edapsa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Area;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.edapsa.activities.DapsaQuestionnaireAreasActivity;
import com.obdelor.etools.views.edapsa.cells.DiscreteSliderDapsaCell;
import com.obdelor.etools.views.edapsa.cells.ImageMapCell;
import com.obdelor.etools.views.egepard.cells.TotalResultGepardCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment used for pagination. It creates by this pattern {@link #create(int, int, int[],int, String, int[])}
 */
public class DapsaQuestionnaireFragment extends BaseFragment implements ImageMapCell.OnAreaClickListener {

    /**
     * Bundle keys written by create and read back in onCreate; the launch to the detail activity
     * spells "ARG_SCORE" as a literal rather than using this constant.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_NUM_PAGES = "ARG_NUM_PAGES";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_DISEASE_ACTIVITY = "ARG_DISEASE_ACTIVITY";
    public static final String ARG_CRP = "ARG_CRP";
    public static final String ARG_AREAS_SCORE = "ARG_AREAS_SCORE";
    /**
     * Type code passed, together with the listener, to the CRP cell on page 3.
     */
    public static final int TYPE_CRP = 0;

    /**
     * Page label, hidden on page 0.
     */
    private TextView pageTextView;
    private int pageNumber;
    /**
     * Page answer, -1 when nothing is chosen. On page 0, bits 0 and 1 stand for the options in
     * rows 1 and 2; on pages 1 and 2, bit i marks area i of areas; on pages 3 and 4 it holds the
     * last clicked row.
     */
    private int score;
    /**
     * These four hold bitmasks of the single joints chosen in each drill-down region, bit j for
     * joint j of that region's list, with -1 for none; they are filled from ARG_AREAS_SCORE in the
     * order right hand, right foot, left hand, left foot.
     */
    private int scoreRightHand = -1;
    private int scoreRightFoot = -1;
    private int scoreLeftHand = -1;
    private int scoreLeftFoot = -1;
    /**
     * Body-map areas built in onCreate and handed to ImageMapCell; clicks and activity results
     * change their checked flags in place, keeping them in step with the bits of score.
     */
    private List<Area> areas = new ArrayList<>();
    /**
     * Starting slider positions for page 4, index 0 for the first slider and 1 for the second;
     * null leaves both at 0.
     */
    private int[] diseaseActivity;
    /**
     * CRP text shown on page 3, an empty string when the argument is missing.
     */
    private String crp;
    /**
     * Created in onCreateView; every handler that changes state calls notifyDataSetChanged on it.
     */
    private SectionSLMAdapter adapter;
    /**
     * Receives each change; onAreaClicked and the result callback call it without a null check, so
     * it must be set before the body map can be clicked.
     */
    private ValueChangedListener listener;

    /**
     * Factory method to create the same type of classes for pagination
     *
     * @param numPage - number of current page
     * @param score - score value of patient
     * @param areasScore - scores of each area
     * @param numPages - total number of pages
     * @param crp - value of CRP
     * @param diseaseActivity - values of each disease activity item
     * @return the {@link DapsaQuestionnaireFragment} instance
     */
    public static DapsaQuestionnaireFragment create(int numPage, int score, int[] areasScore,
                                                    int numPages, String crp, int[] diseaseActivity) {
        // Values travel in the arguments Bundle rather than constructor fields because the system
        // keeps fragment arguments when it recreates the fragment.
        DapsaQuestionnaireFragment instance = new DapsaQuestionnaireFragment();

        Bundle b = new Bundle();
        b.putInt(ARG_PAGE, numPage);
        b.putInt(ARG_SCORE, score);
        b.putIntArray(ARG_AREAS_SCORE, areasScore);
        b.putIntArray(ARG_DISEASE_ACTIVITY, diseaseActivity);
        b.putString(ARG_CRP, crp);
        b.putInt(ARG_NUM_PAGES, numPages);
        instance.setArguments(b);

        return instance;
    }

    /**
     * Not stored in the arguments, so a recreated instance has no listener until this is called
     * again.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the arguments back, unpacks the four region bitmasks and builds areas. The sub-scores
     * must be read before the areas are built, because each region area carries a sub-list checked
     * from its sub-score. A missing ARG_SCORE gives -1, and ARG_AREAS_SCORE, when present, needs
     * at least four entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            pageNumber = arguments.getInt(ARG_PAGE);
            score = arguments.getInt(ARG_SCORE, -1);
            diseaseActivity = arguments.getIntArray(ARG_DISEASE_ACTIVITY);
            crp = arguments.getString(ARG_CRP, "");
            final int[] areasScore = arguments.getIntArray(ARG_AREAS_SCORE);
            if (areasScore != null) {
                scoreRightHand = areasScore[0];
                scoreRightFoot = areasScore[1];
                scoreLeftHand = areasScore[2];
                scoreLeftFoot = areasScore[3];
            }
        }
        // Page 1 gets the 24-point tender layout; every other page, including those that show no
        // body map, gets the 22-point swollen layout.
        if (pageNumber == 1) {
            areas = initAreasTender(score, scoreRightHand, scoreRightFoot, scoreLeftHand, scoreLeftFoot);
        }
        else {
            areas = initAreasSwollen(score, scoreRightHand, scoreRightFoot, scoreLeftHand, scoreLeftFoot);
        }
    }

    /**
     * Inflates the layout, wires SectionSLMAdapter to the inner adapter and the SuperSLim
     * LayoutManager, and installs the row click handler; getActivity must be non-null here or
     * requireNonNull throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_dapsa_questionnaire, container, false);

        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new DapsaQuestionnaireAdapter());

        final TextView textView = rootView.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        textView.setText(R.string.dapsa);
        pageTextView = rootView.findViewById(R.id.pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        // Page 0 shows no page label; other pages format their number into it.
        if (pageNumber == 0) {
            pageTextView.setVisibility(View.GONE);
        }
        else {
            pageTextView.setText(String.format(getString(R.string.page_format_dapsa), pageNumber));
        }

        // RecyclerView
        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // A click maps the flat adapter position to a (section, row) pair, and the row picks the
        // answer.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        Pair pair = adapter.getIndexPath(position);

                        // ignore clicks on the title line
                        if ((int) pair.second == 0) {
                            return;
                        }

                        // On page 0 the row number doubles as the bit value, so XOR toggles it:
                        // row 1 flips bit 0 and row 2 flips bit 1, e.g. score 1 clicked on row 2
                        // gives 3. When the last bit is cleared, the resulting 0 is turned back
                        // into -1.
                        if (pageNumber == 0) {
                            score = (int) pair.second ^ score;
                            if (score == 0) {
                                score = -1;
                            }
                        } else if (pageNumber != 1 && pageNumber != 2) {
                            if (score != (int) pair.second) {
                                score = (int) pair.second;
                            }
                            else {
                                score = -1;
                            }
                        }
                        // Page 1 is left out here; every other page sends index 0, its page number
                        // and score, then redraws.
                        if (pageNumber != 1 && listener != null) {
                            listener.onValueChange(0, pageNumber, score);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        return rootView;
    }

    /**
     * Called by ImageMapCell with an index into areas. An area without a sub-list toggles
     * directly: its checked flag and bit area of score flip together, and -1 is treated as 0 first
     * so the mask starts empty, e.g. -1 with area 3 gives 8. An area with a sub-list opens
     * DapsaQuestionnaireAreasActivity instead, and the outcome comes back through
     * areaActivityResultLauncher.
     */
    @Override
    public void onAreaClicked(int area) {
        final Area areaObj = areas.get(area);
        if (areaObj.getAreas() == null) {
            areaObj.setChecked(!areaObj.isChecked());
            if (score == -1) {
                score = 0;
            }
            score ^= 1 << area;
            listener.onValueChange(area, pageNumber, score);
        }
        else {
            final Intent intent = new Intent(getContext(), DapsaQuestionnaireAreasActivity.class);
            // The region is matched against TENDER_JOINTS on page 1 and SWOLLEN_JOINTS on page 2;
            // entries 0 to 3 pair with scoreRightHand, scoreRightFoot, scoreLeftHand and
            // scoreLeftFoot. If none matches, no score extra is sent.
            if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[0]) ||
                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0]))
            {
                intent.putExtra("ARG_SCORE", scoreRightHand);
            }
            else if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[1]) ||
                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[1]))
            {
                intent.putExtra("ARG_SCORE", scoreRightFoot);
            }
            else if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[2]) ||
                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[2]))
            {
                intent.putExtra("ARG_SCORE", scoreLeftHand);
            }
            else if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[3]) ||
                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[3]))
            {
                intent.putExtra("ARG_SCORE", scoreLeftFoot);
            }
            // The result callback later finds the region again from the "area" extra that comes
            // back, not from these fields.
            intent.putExtra("ARG_AREA", area);
            intent.putExtra("ARG_PAGE_NUMBER", pageNumber);
            areaActivityResultLauncher.launch(intent);
        }
        // Runs on both branches, so a direct toggle redraws the map, the count and the total at
        // once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Registered as a field initialiser because the Activity Result API needs registration before
     * the fragment is created. On RESULT_OK it reads the region index from "area" and the joint
     * bitmask from "score", stores the mask in the matching sub-score, then sets the region's bit
     * and checked flag when the mask is above 0 and clears both otherwise. The listener receives
     * the region's own mask rather than score.
     */
    private final ActivityResultLauncher<Intent> areaActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = activityResult.getData();
                        // A missing "area" extra yields -1 and the result is dropped; a missing
                        // "score" extra keeps the old sub-score.
                        final int area = intent.getIntExtra("area", -1);
                        if (area != -1) {
                            if (score == -1) {
                                score = 0;
                            }
                            if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[0]) ||
                                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0]))
                            {
                                scoreRightHand = intent.getIntExtra("score", scoreRightHand);
                                // e.g. a mask of 6 (joints 1 and 2) sets bit area of score; a mask
                                // of 0 clears it.
                                if (scoreRightHand > 0) {
                                    score |= 1 << area;
                                    areas.get(area).setChecked(true);
                                }
                                else {
                                    score &= ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreRightHand);
                            }
                            else if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[1]) ||
                                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[1]))
                            {
                                scoreRightFoot = intent.getIntExtra("score", scoreRightFoot);
                                if (scoreRightFoot > 0) {
                                    score |= 1 << area;
                                    areas.get(area).setChecked(true);
                                }
                                else {
                                    score &= ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreRightFoot);
                            }
                            else if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[2]) ||
                                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[2]))
                            {
                                scoreLeftHand = intent.getIntExtra("score", scoreLeftHand);
                                if (scoreLeftHand > 0) {
                                    score |= 1 << area;
                                    areas.get(area).setChecked(true);
                                }
                                else {
                                    score &= ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreLeftHand);
                            }
                            else if ((pageNumber == 2 && area == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[3]) ||
                                    (pageNumber == 1 && area == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[3]))
                            {
                                scoreLeftFoot = intent.getIntExtra("score", scoreLeftFoot);
                                if (scoreLeftFoot > 0) {
                                    score |= 1 << area;
                                    areas.get(area).setChecked(true);
                                }
                                else {
                                    score &= ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreLeftFoot);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

    /**
     * Builds 14 leaf areas at fixed map coordinates. Area i is checked when bit i of score is set,
     * e.g. score 5 checks areas 0 and 2; score -1 leaves all of them unchecked. Leaves carry no
     * sub-list and section -1.
     */
    public static List<Area> initRightHandAreas(int score) {
        final List<Area> areas = new ArrayList<>();
        final Point[] rightHandCircles = {new Point(226,155),
                 new Point(166,112), new Point(180,301), new Point(170,257), new Point(156,217), new Point(130,306),
                 new Point(119,263), new Point(113,224), new Point(73,305), new Point(71,263), new Point(74,220),
                 new Point(33,299), new Point(33,250), new Point(35,205)};

        for (int i=0; i<rightHandCircles.length; i++) {
            final boolean checked = score != -1 ? ((score & (1 << i)) == (1 << i)) : false;
            areas.add(new Area(rightHandCircles[i], checked, null, -1));
        }
        return areas;
    }

    /**
     * Same rule as initRightHandAreas over 10 foot points, so only bits 0 to 9 of score are read.
     */
    public static List<Area> initRightFootAreas(int score) {
        final List<Area> areas = new ArrayList<>();
        final Point[] rightFootCircles = {new Point(205,36), new Point(259,65), new Point(174,61), new Point(224,91),
                new Point(139,88), new Point(186,118), new Point(105,118), new Point(147,150), new Point(69,150), new Point(98,182)};

        for (int i=0; i<rightFootCircles.length; i++) {
            final boolean checked = score != -1 ? ((score & (1 << i)) == (1 << i)) : false;
            areas.add(new Area(rightFootCircles[i], checked, null, -1));
        }
        return areas;
    }

    /**
     * Mirror of initRightHandAreas with 14 left-hand points; bits 0 to 13 of score decide the
     * checked flags.
     */
    public static List<Area> initLeftHandAreas(int score) {
        final List<Area> areas = new ArrayList<>();
        final Point[] leftHandCircles = {new Point(24,158),
                new Point(77,111), new Point(65,297), new Point(75,250), new Point(93,205), new Point(116,307),
                new Point(123,266), new Point(132,217), new Point(173,305), new Point(172,264), new Point(172,214),
                new Point(215, 299), new Point(215, 255), new Point(212, 207)};

        for (int i=0; i<leftHandCircles.length; i++) {
            final boolean checked = score != -1 ? ((score & (1 << i)) == (1 << i)) : false;
            areas.add(new Area(leftHandCircles[i], checked, null, -1));
        }
        return areas;
    }

    /**
     * Mirror of initRightFootAreas with 10 left-foot points; bits 0 to 9 of score decide the
     * checked flags.
     */
    public static List<Area> initLeftFootAreas(int score) {
        final List<Area> areas = new ArrayList<>();
        final Point[] leftFootCircles = {new Point(100,34), new Point(44,60), new Point(131,56), new Point(78,86), new Point(162,83), new Point(115,112),
                new Point(195, 109), new Point(154, 137), new Point(231, 143), new Point(201, 172)};

        for (int i=0; i<leftFootCircles.length; i++) {
            final boolean checked = score != -1 ? ((score & (1 << i)) == (1 << i)) : false;
            areas.add(new Area(leftFootCircles[i], checked, null, -1));
        }
        return areas;
    }

    /**
     * Builds the 24 tender-page areas. Indices 0, 11, 12 and 23 carry the right hand, right foot,
     * left hand and left foot sub-lists built from the four sub-scores, and every other index is a
     * leaf. circles and areasList must keep the same length because the loop indexes both.
     */
    public static List<Area> initAreasTender(int score, int scoreRightHand, int scoreRightFoot, int scoreLeftHand, int scoreLeftFoot) {
        final List<Area> areas = new ArrayList<>();
        final List<Area> areas0 = initRightHandAreas(scoreRightHand);
        final List<Area> areas1 = initRightFootAreas(scoreRightFoot);
        final List<Area> areas2 = initLeftHandAreas(scoreLeftHand);
        final List<Area> areas3 = initLeftFootAreas(scoreLeftFoot);

        final Point[] circles = {new Point(244,203), new Point(220,157),
                new Point(198,118), new Point(196,65), new Point(193,43), new Point(174,59), new Point(173,20),
                new Point(174,156), new Point(174,218), new Point(173,296), new Point(194,327), new Point(240,356),
                new Point(68,203), new Point(92,157), new Point(110,118), new Point(114,65), new Point(116,43),
                new Point(135,59), new Point(140,20), new Point(139,156), new Point(142,218), new Point(141,296),
                new Point(118,327), new Point(73,356)};

        final List[] areasList = {areas0, null, null, null, null, null, null, null, null, null, null, areas1,
                areas2, null, null, null, null, null, null, null, null, null, null, areas3};

        // counter numbers only the regions, in index order, so they get sections 0 to 3 (index 0
        // gives 0, 11 gives 1, 12 gives 2, 23 gives 3) while leaves get -1. Bit i of score still
        // sets each area's own checked flag, regions included.
        int counter = -1;
        for (int i=0; i<circles.length; i++) {
            if (areasList[i] != null) {
                counter++;
            }
            final boolean checked = score != -1 ? ((score & (1 << i)) == (1 << i)) : false;
            final int section = areasList[i] != null ? counter : -1;
            final Area item = new Area(circles[i], checked, areasList[i], section);
            areas.add(item);
        }

        return areas;
    }

    /**
     * Same construction over 22 points: the tender layout without the points at (174,156) and
     * (139,156). This moves the regions to indices 0, 10, 11 and 21, so from index 7 on a bit of
     * score names a different point than on the tender page.
     */
    public static List<Area> initAreasSwollen(int score, int scoreRightHand, int scoreRightFoot, int scoreLeftHand, int scoreLeftFoot) {
        final List<Area> areas = new ArrayList<>();
        final List<Area> areas0 = initRightHandAreas(scoreRightHand);
        final List<Area> areas1 = initRightFootAreas(scoreRightFoot);
        final List<Area> areas2 = initLeftHandAreas(scoreLeftHand);
        final List<Area> areas3 = initLeftFootAreas(scoreLeftFoot);

        final Point[] circles = {new Point(244,203), new Point(220,157),
                new Point(198,118), new Point(196,65), new Point(193,43), new Point(174,59), new Point(173,20),
                new Point(174,218), new Point(173,296), new Point(194,327), new Point(240,356),
                new Point(68,203), new Point(92,157), new Point(110,118), new Point(114,65), new Point(116,43),
                new Point(135,59), new Point(140,20), new Point(142,218), new Point(141,296), new Point(118,327),
                new Point(73,356)};

        final List[] areasList = {areas0, null, null, null, null, null, null, null,
                null, null, areas1, areas2, null, null, null, null, null, null, null, null, null, areas3};

        int counter = -1;
        for (int i=0; i<circles.length; i++) {
            if (areasList[i] != null) {
                counter++;
            }
            final boolean checked = score != -1 ? ((score & (1 << i)) == (1 << i)) : false;
            final int section = areasList[i] != null ? counter : -1;
            final Area item = new Area(circles[i], checked, areasList[i], section);
            areas.add(item);
        }

        return areas;
    }

    /**
     * Counts the chosen joints for pages 1 and 2. It adds the set bits 0 to 23 of score, skipping
     * that page's four region indices, to the set bits 0 to 13 of each sub-score. Region bits are
     * skipped because the joints behind them are counted from the sub-scores. e.g. page 1, score
     * 10 (bits 1 and 3) and sub-scores {5, 0, 0, 0} give 2 leaves plus 2 right-hand joints, 4 in
     * all. score -1 returns 0 without reading the sub-scores, and areasScore needs four entries.
     */
    public static int calculateTotal(int score, int[] areasScore, int pageNumber) {
        if (score == -1) {
            return 0;
        }

        int total = 0;
        int tempScore = score;
        for (int i=0; i<24; i++) {
            if (pageNumber == 1 && (i == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0] ||
                    i == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[1] ||
                    i == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[2] ||
                    i == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[3])) {
                continue;
            }
            if (pageNumber == 2 && (i == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[0] ||
                    i == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[1] ||
                    i == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[2] ||
                    i == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[3])) {
                continue;
            }
            if ((tempScore & (1 << i)) == (1 << i)) {
                total++;
            }
        }

        for (int i=0; i<4; i++) {
            for (int j=0; j<14; j++) {
                if ((areasScore[i] & (1 << j)) == (1 << j)) {
                    total++;
                }
            }
        }
        return total;
    }

    /**
     * Dapsa adapter class
     */
    private class DapsaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * One section without a header, laid out linearly.
         */
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        /**
         * Pages 1 and 2 have four rows: title, map, area label and total. Page 3 has only the CRP
         * field, and pages 0 and 4 have a title plus two rows.
         */
        @Override
        public int getNumberOfItems(int section) {
            if (pageNumber == 1 || pageNumber == 2) {
                return 4;
            }
            if (pageNumber == 3) {
                return 1;
            }
            return 3;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        /**
         * Maps (page, row) to the codes getViewHolder understands: 0 question, 1 title, 2 CRP
         * field, 3 body map, 4 label, 5 total, 6 slider. Row 0 on pages 1 and 2 falls through to
         * the title code. The page 3 test must come before the generic row-0 test so that its only
         * row becomes the edit field.
         */
        @Override
        public int getViewType(int section, int row) {
            if (pageNumber == 1 || pageNumber == 2) {
                if (row == 1) {
                    return 3;
                } else if (row == 2) {
                    return 4;
                } else if (row == 3) {
                    return 5;
                }
            }
            if (pageNumber == 3) {
                if (row == 0) {
                    return 2;
                }
            }
            if (row == 0) {
                return 1;
            }
            else if (pageNumber == 4) {
                return 6;
            }
            else {
                return 0;
            }
        }

        /**
         * Each code inflates its own layout; any code not matched earlier, 6 included, gets the
         * slider cell in the last branch.
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_question, parent, false));
            }
            else if (viewType == 1) {
                return new DoubleCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_double_dapsa, parent, false));
            }
            else if (viewType == 2) {
                return new SimpleEditTextCell(LayoutInflater.from(getActivity())
                    .inflate(R.layout.cell_simple_edit_text, parent, false), getActivity());
            }
            else if (viewType == 3) {
                return new ImageMapCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_image_map, parent, false));
            }
            else if (viewType == 4) {
                return new GeneralCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_general_small, parent, false), (BaseActivity)getActivity());
            }
            else if (viewType == 5) {
                return new TotalResultGepardCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_total_result_gepard, parent, false));
            }
            else {
                return new DiscreteSliderDapsaCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_discrete_slider_dapsa, parent, false),
                        getContext());
            }
        }

        /**
         * Fills each cell from the fragment's fields on every bind, which is why a state change
         * only needs notifyDataSetChanged.
         */
        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // Row 0 is the title on every page but 3, and the page number is passed to
            // String.format for titles that contain a placeholder.
            if (pageNumber != 3 && row == 0) {
                Integer title = null;
                switch (pageNumber) {
                    case 0:
                        title = R.string.dapsa_question_0;
                        break;
                    case 1:
                        title = R.string.dapsa_question_1;
                        break;
                    case 2:
                        title = R.string.dapsa_question_2;
                        break;
                    case 3:
                        title = R.string.empty;
                        break;
                    case 4:
                        title = R.string.dapsa_question_4;
                        break;
                }
                final DoubleCell holder1 = (DoubleCell)holder;
                holder1.setCell((Integer)null, String.format(getString(title), pageNumber));
                holder1.changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
                return;
            }
            // Each option shows as unchecked while its bit in score is clear.
            if (pageNumber == 0) {
                if (row == 1) {
                    final boolean unchecked = (DapsaQuestionnaireFragment.this.score & 1) == 0;
                    ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.tender_joints, unchecked);
                } else if (row == 2) {
                    final boolean unchecked = (DapsaQuestionnaireFragment.this.score & (1 << 1)) == 0;
                    ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.swollen_joints, unchecked);
                }
            }
            else if (pageNumber == 1 || pageNumber == 2) {
                if (row == 1) {
                    ((ImageMapCell)holder).setCell(null,
                            R.drawable.body_area_dapsa,
                            areas,
                            R.drawable.body_circle_on_dapsa,
                            R.drawable.body_circle_off_dapsa,
                            DapsaQuestionnaireFragment.this);
                } else if (row == 2) {
                    if (pageNumber == 1) {
                        ((GeneralCell) holder).setCell(getString(R.string.dapsa_areas_number_1), false, true);
                    }
                    else {
                        ((GeneralCell) holder).setCell(getString(R.string.dapsa_areas_number_2), false, true);
                    }
                } else if (row == 3) {
                    // Recomputed on every bind from the current fields, so the total follows each
                    // map click and each activity result.
                    final int total = calculateTotal(score, new int[]{scoreRightHand, scoreRightFoot, scoreLeftHand, scoreLeftFoot}, pageNumber);
                    ((TotalResultGepardCell)holder).setDapsaPartialCell(String.valueOf(total));
                }
            }
            else if (pageNumber == 3) {
                ((SimpleEditTextCell)holder).setCell(R.string.dapsa_question_3, crp, TYPE_CRP, R.drawable.text_box_dapsa, listener);
            } else if (pageNumber == 4) {

                // The sliders report to the host activity cast to ValueChangedListener, not to the
                // listener field, so that activity must implement the interface. Each slider
                // passes 0 or 1 as its index and takes its starting value from diseaseActivity.
                if (row == 1) {
                    ((DiscreteSliderDapsaCell)holder).setData(getString(R.string.dapsa_question_4_1), getString(R.string.not_active),
                            getString(R.string.very_active), 12, (diseaseActivity != null) ? diseaseActivity[0] : 0, 0,
                            (ValueChangedListener) getActivity());
                }
                else {
                    ((DiscreteSliderDapsaCell)holder).setData(getString(R.string.dapsa_question_4_2), getString(R.string.psastatus_no_pain),
                            getString(R.string.psastatus_worst_pain), 12, (diseaseActivity != null) ? diseaseActivity[1] : 0, 1,
                            (ValueChangedListener) getActivity());
                }
            }
        }
    }
}
