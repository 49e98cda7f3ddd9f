/*
 * Shows one page of a multi-page questionnaire as a single-section RecyclerView whose rows depend
 * on pageNumber: question rows with toggles on pages 0 and 3, a body map with a running total on
 * pages 1 and 2, and two sliders on page 4. Each page keeps its answer in score, mostly used as a
 * bit mask, where -1 means nothing chosen. Body map pages also keep four 14-bit sub-scores for the
 * joints that open PsaStatusQuestionnaireAreasActivity. Taps arrive through ItemClickSupport or
 * through onAreaClicked, change score and the Area list, are reported to the ValueChangedListener,
 * and refresh the adapter. The static builders turn saved masks back into Area lists, and
 * calculateTotal counts the marked joints.
 */
package com.obdelor.etools.views.epsasatatus.fragments;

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
import com.obdelor.etools.views.edapsa.cells.DiscreteSliderDapsaCell;
import com.obdelor.etools.views.edapsa.cells.ImageMapCell;
import com.obdelor.etools.views.egepard.cells.TotalResultGepardCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusQuestionnaireAreasActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements ImageMapCell.OnAreaClickListener so that the body map cell built in setupView can
 * hand taps straight to onAreaClicked.
 */
public class PsaStatusQuestionnaireFragment extends BaseFragment implements ImageMapCell.OnAreaClickListener {

    /**
     * Bundle keys read back in onCreate; ARG_SCORE is also the extra key used to pass a sub-score
     * to PsaStatusQuestionnaireAreasActivity.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_AREAS_SCORE = "ARG_AREAS_SCORE";
    public static final String ARG_DISEASE_ACTIVITY = "ARG_DISEASE_ACTIVITY";
    public static final String ARG_CRP = "ARG_CRP";
    public static final String ARG_NOTHING_SELECTED_ON_BODY_MAP = "ARG_NOTHING_SELECTED_ON_BODY_MAP";
    public static final String ARG_NUM_PAGES = "ARG_NUM_PAGES";

    public static final int TYPE_CRP = 0;

    /**
     * Decides the row count, the view types and the click handling: pages 1 and 2 show the body
     * map, page 3 shows toggles and a text field, and page 4 shows sliders.
     */
    private int pageNumber;
    /**
     * Answer of this page, with -1 for no answer. Pages 0 and 3 use bit values 1 and 2, and body
     * map pages use bit i for area i.
     */
    private int score;
    /**
     * Holds the two slider values shown on page 4 at indices 0 and 1, and may be null.
     */
    private int[] diseaseActivity;
    private String crp;
    private boolean nothingSelectedOnBodyMap;
    /**
     * Sub-score masks for the four joints with detail screens, where bit j marks sub-area j and -1
     * means no data yet.
     */
    private int scoreRightHand = -1;
    private int scoreRightFoot = -1;
    private int scoreLeftHand = -1;
    private int scoreLeftFoot = -1;
    /**
     * Body map areas in mask bit order, so areas.get(i) matches bit 1 << i of score. onCreate
     * replaces the list.
     */
    private List<Area> areas = new ArrayList<>();

    /**
     * Created in onCreateView, so onAreaClicked, update and the result callback need the view to
     * exist first.
     */
    private SectionSLMAdapter adapter;
    /**
     * Set by the host through setListener. The body map and result paths call it without a null
     * check, so it has to be set before the map is used.
     */
    private ValueChangedListener listener;
    private TextView pageTextView;

    /**
     * Registered in a field initializer so that registration happens while the fragment is
     * constructed, which AndroidX requires before the fragment is started.
     */
    private final ActivityResultLauncher<Intent> areaActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled detail screen or any other result code leaves every value
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Reads the "area" extra, where -1 means the extra was missing and the
                        // result is ignored.
                        int area = result.getData().getIntExtra("area", -1);
                        if (area != -1) {
                            // Starts from an empty mask so the bit operations below do not act on
                            // the all-ones pattern of -1.
                            if (score == -1) { score = 0; }
                            // Picks which of the four sub-scores the returned area belongs to by
                            // comparing it with the joint constants of the current page. Area
                            // values that match none of them change nothing except the refresh
                            // below.
                            if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0])
                                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0])) {
                                // A missing "score" extra keeps the previous sub-score. A positive
                                // sub-score sets the joint's bit in score and any other value
                                // clears it, for example area 10 with sub-score 5 turns score 0
                                // into 1024.
                                scoreRightHand = result.getData().getIntExtra("score", scoreRightHand);
                                if (scoreRightHand > 0) {
                                    score = score | (1 << area);
                                    areas.get(area).setChecked(true);
                                } else {
                                    score = score & ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                // Reports the sub-score rather than the page score, keyed by the
                                // area index.
                                listener.onValueChange(area, pageNumber, scoreRightHand);
                            } else if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1])
                                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1])) {
                                // Same handling as the right hand, stored in the right foot
                                // sub-score.
                                scoreRightFoot = result.getData().getIntExtra("score", scoreRightFoot);
                                if (scoreRightFoot > 0) {
                                    score = score | (1 << area);
                                    areas.get(area).setChecked(true);
                                } else {
                                    score = score & ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreRightFoot);
                            } else if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2])
                                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2])) {
                                // Same handling as the right hand, stored in the left hand
                                // sub-score.
                                scoreLeftHand = result.getData().getIntExtra("score", scoreLeftHand);
                                if (scoreLeftHand > 0) {
                                    score = score | (1 << area);
                                    areas.get(area).setChecked(true);
                                } else {
                                    score = score & ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreLeftHand);
                            } else if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3])
                                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3])) {
                                // Same handling as the right hand, stored in the left foot
                                // sub-score.
                                scoreLeftFoot = result.getData().getIntExtra("score", scoreLeftFoot);
                                if (scoreLeftFoot > 0) {
                                    score = score | (1 << area);
                                    areas.get(area).setChecked(true);
                                } else {
                                    score = score & ~(1 << area);
                                    areas.get(area).setChecked(false);
                                }
                                listener.onValueChange(area, pageNumber, scoreLeftFoot);
                            }
                            // Rebinds every row so that the map circles and the total row reflect
                            // the new score.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

    /**
     * Factory that packs every value into the argument Bundle, so they are rebuilt in onCreate
     * when the fragment is recreated. The areas array, when not null, needs at least four entries
     * in the order right hand, right foot, left hand, left foot.
     */
    public static PsaStatusQuestionnaireFragment create(int page, int score, int[] areas, int numPages, String crp, int[] diseaseActivity, boolean nothingSelectedOnBodyMap) {
        PsaStatusQuestionnaireFragment fragment = new PsaStatusQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putInt(ARG_SCORE, score);
        args.putIntArray(ARG_AREAS_SCORE, areas);
        args.putIntArray(ARG_DISEASE_ACTIVITY, diseaseActivity);
        args.putString(ARG_CRP, crp);
        args.putInt(ARG_NUM_PAGES, numPages);
        args.putBoolean(ARG_NOTHING_SELECTED_ON_BODY_MAP, nothingSelectedOnBodyMap);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE, -1);
            diseaseActivity = getArguments().getIntArray(ARG_DISEASE_ACTIVITY);
            crp = getArguments().getString(ARG_CRP, "");
            nothingSelectedOnBodyMap = getArguments().getBoolean(ARG_NOTHING_SELECTED_ON_BODY_MAP, false);
            // When there is no array, the four sub-scores keep -1 and all their sub-areas start
            // unchecked.
            int[] areasScore = getArguments().getIntArray(ARG_AREAS_SCORE);
            if (areasScore != null) {
                scoreRightHand = areasScore[0];
                scoreRightFoot = areasScore[1];
                scoreLeftHand = areasScore[2];
                scoreLeftFoot = areasScore[3];
            }
        }
        // Page 1 uses the 22-area layout and every other page uses the 24-area layout. Pages
        // without a map still get a list, and it is simply never shown.
        if (pageNumber == 1) {
            areas = PsaStatusQuestionnaireFragment.initAreasGeschwollen(score, scoreRightHand, scoreRightFoot, scoreLeftHand, scoreLeftFoot);
        } else {
            areas = PsaStatusQuestionnaireFragment.initAreasDruckschmerzhaft(score, scoreRightHand, scoreRightFoot, scoreLeftHand, scoreLeftFoot);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psastatus_questionnaire, container, false);

        // The section adapter delegates counts, view types and binding to the inner
        // PsAStatusQuestionnaireAdapter, which reads this fragment's fields.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        SectionSLMAdapter.SectionSLMBaseAdapter baseAdapter = new PsAStatusQuestionnaireAdapter();
        adapter.setSectionSLMBaseAdapter(baseAdapter);

        TextView titleTextView = view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        titleTextView.setText(R.string.psastatus);

        pageTextView = view.findViewById(R.id.pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        // Page 0 has no page label, while other pages fill the page number into the format string.
        if (pageNumber == 0) {
            pageTextView.setVisibility(View.GONE);
        } else {
            pageTextView.setText(String.format(getString(R.string.page_format_psastatus), pageNumber));
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager slLayoutManager = new LayoutManager(getActivity());
        recyclerView.setLayoutManager(slLayoutManager);
        recyclerView.setAdapter(adapter);

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Converts the flat position into a section and row pair. Only the row, second, is
                // used because there is one section.
                Pair<Integer, Integer> sectionIndex = adapter.getIndexPath(position);
                // Ignores row 0, which is the question text, all of page 4, where the sliders
                // handle their own input, and page 3 rows above 2, which hold the text field.
                if (sectionIndex.second != 0 && pageNumber != 4 && !(pageNumber == 3 && sectionIndex.second > 2)) {
                    // Toggles the bit equal to the row number, so row 1 flips value 1 and row 2
                    // flips value 2. For example, score 3 with row 2 becomes 1, and score 1 with
                    // row 1 becomes 0 and is then stored as -1.
                    if (pageNumber == 0 || pageNumber == 3) {
                        int selectedOption = sectionIndex.second;
                        score = score ^ selectedOption;
                        if (score == 0) {
                            score = -1;
                        }
                    } else if (pageNumber == 1 || pageNumber == 2) {
                        // body map pages change the score through onAreaClicked
                    } else {
                        // On any other page the answer is a single row: picking a new row stores
                        // it and picking the same row again clears it to -1.
                        if (score != sectionIndex.second) {
                            score = sectionIndex.second;
                        } else {
                            score = -1;
                        }
                    }
                    // Page 1 reports nothing from here. The other pages report the page score
                    // under key 0, and the rows are refreshed only when a listener is set.
                    if (pageNumber != 1) {
                        if (listener != null) {
                            listener.onValueChange(0, pageNumber, score);
                            // Page 3 rebinds only rows 0 to 2 and returns, so the text field in
                            // row 3 is not rebound.
                            if (pageNumber == 3) {
                                adapter.notifyItemRangeChanged(0, 3);
                                return;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onAreaClicked(int area) {
        Area a = areas.get(area);
        // An area without sub-areas is a plain joint: its circle and its bit in score are flipped
        // together, for example score -1 becomes 0 and then tapping area 3 gives 8. Tapping it
        // again gives 0, which stays 0 here and is not turned back into -1.
        if (a.getAreas() == null) {
            a.setChecked(!a.isChecked());
            if (score == -1) { score = 0; }
            score = score ^ (1 << area);
            // Reports the whole page mask, keyed by the tapped area.
            listener.onValueChange(area, pageNumber, score);
        } else {
            // open PsaStatusQuestionnaireAreasActivity
            Intent intent = new Intent(getContext(), PsaStatusQuestionnaireAreasActivity.class);
            // Passes the current sub-score of the matching joint so the detail screen opens with
            // its saved marks. The new value comes back later through areaActivityResultLauncher.
            if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0])
                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0])) {
                intent.putExtra(ARG_SCORE, scoreRightHand);
            }
            if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1])
                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1])) {
                intent.putExtra(ARG_SCORE, scoreRightFoot);
            }
            if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2])
                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2])) {
                intent.putExtra(ARG_SCORE, scoreLeftHand);
            }
            if ((pageNumber == 1 && area == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3])
                    || (pageNumber == 2 && area == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3])) {
                intent.putExtra(ARG_SCORE, scoreLeftFoot);
            }
            // These two string keys are the ones the detail screen reads to know which joint and
            // page it serves.
            intent.putExtra("ARG_AREA", area);
            intent.putExtra("ARG_PAGE_NUMBER", pageNumber);
            areaActivityResultLauncher.launch(intent);
        }
        // Runs for both branches. For a detail-screen joint nothing has changed yet, and the real
        // refresh follows in the result callback.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from outside to switch page 3 between its one-row and four-row layouts, and needs
     * onCreateView to have run so that adapter exists.
     */
    public void update(boolean nothingSelectedOnBodyMap) {
        this.nothingSelectedOnBodyMap = nothingSelectedOnBodyMap;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the 14 sub-areas of the right hand, where area i is checked when bit i of the mask is
     * set. With -1 all are unchecked, for example mask 5 checks areas 0 and 2. Sub-areas get no
     * children and index -1.
     */
    public static List<Area> initRightHandAreas(int scoreRightHand) {
        List<Area> areas = new ArrayList<>();
        Point[] points = new Point[]{
                new Point(226, 155),
                new Point(166, 112),
                new Point(180, 301),
                new Point(170, 257),
                new Point(156, 217),
                new Point(130, 306),
                new Point(119, 263),
                new Point(113, 224),
                new Point(73, 305),
                new Point(71, 263),
                new Point(74, 220),
                new Point(33, 299),
                new Point(33, 250),
                new Point(35, 205)
        };
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            boolean checked = false;
            if (scoreRightHand != -1) {
                checked = (scoreRightHand & (1 << i)) == (1 << i);
            }
            Area area = new Area(point, checked, null, -1);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Builds the 14 right foot sub-areas from the mask in the same way as initRightHandAreas.
     */
    public static List<Area> initRightFootAreas(int scoreRightFoot) {
        List<Area> areas = new ArrayList<>();
        Point[] points = new Point[]{
                new Point(205, 36),
                new Point(259, 65),
                new Point(292, 92),
                new Point(174, 61),
                new Point(224, 91),
                new Point(261, 123),
                new Point(139, 88),
                new Point(186, 118),
                new Point(226, 152),
                new Point(105, 118),
                new Point(147, 150),
                new Point(180, 188),
                new Point(69, 150),
                new Point(98, 182)
        };
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            boolean checked = false;
            if (scoreRightFoot != -1) {
                checked = (scoreRightFoot & (1 << i)) == (1 << i);
            }
            Area area = new Area(point, checked, null, -1);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Builds the 14 left hand sub-areas from the mask in the same way as initRightHandAreas.
     */
    public static List<Area> initLeftHandAreas(int scoreLeftHand) {
        List<Area> areas = new ArrayList<>();
        Point[] points = new Point[]{
                new Point(24, 158),
                new Point(77, 111),
                new Point(65, 297),
                new Point(75, 250),
                new Point(93, 205),
                new Point(116, 307),
                new Point(123, 266),
                new Point(132, 217),
                new Point(173, 305),
                new Point(172, 264),
                new Point(172, 214),
                new Point(215, 299),
                new Point(215, 255),
                new Point(212, 207)
        };
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            boolean checked = false;
            if (scoreLeftHand != -1) {
                checked = (scoreLeftHand & (1 << i)) == (1 << i);
            }
            Area area = new Area(point, checked, null, -1);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Builds the 14 left foot sub-areas from the mask in the same way as initRightHandAreas.
     */
    public static List<Area> initLeftFootAreas(int scoreLeftFoot) {
        List<Area> areas = new ArrayList<>();
        Point[] points = new Point[]{
                new Point(100, 34),
                new Point(44, 60),
                new Point(11, 87),
                new Point(131, 56),
                new Point(78, 86),
                new Point(38, 127),
                new Point(162, 83),
                new Point(115, 112),
                new Point(79, 149),
                new Point(195, 109),
                new Point(154, 137),
                new Point(127, 171),
                new Point(231, 143),
                new Point(201, 172)
        };
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            boolean checked = false;
            if (scoreLeftFoot != -1) {
                checked = (scoreLeftFoot & (1 << i)) == (1 << i);
            }
            Area area = new Area(point, checked, null, -1);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Builds the 22 areas used on page 1. Each area's checked state comes from bit i of score, and
     * the four sub-area lists sit at indices 0, 10, 11 and 21.
     */
    public static List<Area> initAreasGeschwollen(int score, int scoreRightHand, int scoreRightFoot, int scoreLeftHand, int scoreLeftFoot) {
        List<Area> areas = new ArrayList<>();
        List<Area> rightHandAreas = PsaStatusQuestionnaireFragment.initRightHandAreas(scoreRightHand);
        List<Area> rightFootAreas = PsaStatusQuestionnaireFragment.initRightFootAreas(scoreRightFoot);
        List<Area> leftHandAreas = PsaStatusQuestionnaireFragment.initLeftHandAreas(scoreLeftHand);
        List<Area> leftFootAreas = PsaStatusQuestionnaireFragment.initLeftFootAreas(scoreLeftFoot);
        Point[] points = new Point[]{
                new Point(244, 203),
                new Point(220, 157),
                new Point(198, 118),
                new Point(196, 65),
                new Point(193, 43),
                new Point(174, 59),
                new Point(173, 20),
                new Point(174, 218),
                new Point(173, 296),
                new Point(194, 327),
                new Point(240, 356),
                new Point(68, 203),
                new Point(92, 157),
                new Point(110, 118),
                new Point(114, 65),
                new Point(116, 43),
                new Point(135, 59),
                new Point(140, 20),
                new Point(142, 218),
                new Point(141, 296),
                new Point(118, 327),
                new Point(73, 356)
        };
        // Runs parallel to points, so both arrays need the same length. A null entry marks a joint
        // without a detail screen.
        List<Area>[] childAreas = new List[]{
                rightHandAreas,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                rightFootAreas,
                leftHandAreas,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                leftFootAreas
        };
        // Gives the areas that have sub-areas a running index 0 to 3, in the order right hand,
        // right foot, left hand, left foot, the same order as the sub-score array. All other areas
        // get -1.
        int counter = -1;
        for (int i = 0; i < points.length; i++) {
            if (childAreas[i] != null) {
                counter++;
            }
            Point point = points[i];
            boolean checked = false;
            if (score != -1) {
                checked = (score & (1 << i)) == (1 << i);
            }
            Area area = new Area(point, checked, childAreas[i], childAreas[i] != null ? counter : -1);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Same as initAreasGeschwollen but with 24 areas, so the sub-area lists move to indices 0, 11,
     * 12 and 23.
     */
    public static List<Area> initAreasDruckschmerzhaft(int score, int scoreRightHand, int scoreRightFoot, int scoreLeftHand, int scoreLeftFoot) {
        List<Area> areas = new ArrayList<>();
        List<Area> rightHandAreas = PsaStatusQuestionnaireFragment.initRightHandAreas(scoreRightHand);
        List<Area> rightFootAreas = PsaStatusQuestionnaireFragment.initRightFootAreas(scoreRightFoot);
        List<Area> leftHandAreas = PsaStatusQuestionnaireFragment.initLeftHandAreas(scoreLeftHand);
        List<Area> leftFootAreas = PsaStatusQuestionnaireFragment.initLeftFootAreas(scoreLeftFoot);
        Point[] points = new Point[]{
                new Point(244, 203),
                new Point(220, 157),
                new Point(198, 118),
                new Point(196, 65),
                new Point(193, 43),
                new Point(174, 59),
                new Point(173, 20),
                new Point(174, 156),
                new Point(174, 218),
                new Point(173, 296),
                new Point(194, 327),
                new Point(240, 356),
                new Point(68, 203),
                new Point(92, 157),
                new Point(110, 118),
                new Point(114, 65),
                new Point(116, 43),
                new Point(135, 59),
                new Point(140, 20),
                new Point(139, 156),
                new Point(142, 218),
                new Point(141, 296),
                new Point(118, 327),
                new Point(73, 356)
        };
        List<Area>[] childAreas = new List[]{
                rightHandAreas,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                rightFootAreas,
                leftHandAreas,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                leftFootAreas
        };
        int counter = -1;
        for (int i = 0; i < points.length; i++) {
            if (childAreas[i] != null) {
                counter++;
            }
            Point point = points[i];
            boolean checked = false;
            if (score != -1) {
                checked = (score & (1 << i)) == (1 << i);
            }
            Area area = new Area(point, checked, childAreas[i], childAreas[i] != null ? counter : -1);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Counts the marked joints of a body map page. A score of -1 gives 0 even when sub-scores
     * exist.
     */
    public static int calculateTotal(int score, int[] scoreAreas, int pageNumber) {
        if (score == -1) { return 0; }
        int total = 0;
        // joints with sub areas are counted through their sub areas below
        for (int i = 0; i < 24; i++) {
            // On page 2 the four DRUCKSCHMERZHAFT_JOINTS bits are skipped and on page 1 the four
            // GESCHWOLLEN_JOINTS bits are skipped, while any other page counts all 24 bits.
            // Because && binds tighter than ||, page 1 skips only those four indices.
            if (pageNumber == 2 // druckschmerzhaft
                    ? i != PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0] && i != PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1] && i != PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2] && i != PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3]
                    : pageNumber != 1 // geschwollen
                    || i != PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0] && i != PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1] && i != PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2] && i != PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3]) {
                int option = 1 << i;
                if ((score & option) == option) {
                    total++;
                }
            }
        }
        // scoreAreas needs at least four entries. Each is read as a 14-bit mask, and an entry of
        // -1 means no data and adds nothing. In the odd areas (the feet), bit j with
        // j % 3 == 2 is not counted when bit j - 1 is set, as in the score. Example: two plain
        // joints marked and a right-hand sub-score of 3 (bits 0 and 1), with the other sub-scores
        // 0, gives 4; a right-foot sub-score of 6 (bits 1 and 2) adds 1.
        for (int i = 0; i < 4; i++) {
            if (scoreAreas[i] == -1) continue;
            for (int j = 0; j < 14; j++) {
                int option = 1 << j;
                if ((scoreAreas[i] & option) == option) {
                    if (i % 2 == 1) {
                        int column = j % 3;
                        if (column == 2 && (scoreAreas[i] & (option >> 1)) == (option >> 1)) continue;
                    }
                    total++;
                }
            }
        }
        return total;
    }

    /**
     * Supplies the adapter with one linear section without a header, and every answer depends on
     * pageNumber and nothingSelectedOnBodyMap of the enclosing fragment.
     */
    private class PsAStatusQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Body map pages show the question, map, label and total. Page 3 shows only the text
            // field unless nothingSelectedOnBodyMap is set, and then shows four rows. Other pages
            // show the question and two answer rows.
            if (pageNumber == 1 || pageNumber == 2) {
                return 4;
            } else if (pageNumber == 3) {
                if (nothingSelectedOnBodyMap) {
                    return 4;
                } else {
                    return 1;
                }
            } else {
                return 3;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returns 0 because the section is LINEAR and uses no grid.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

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
            // On page 3 the text field is the only row when the body map has a selection, and it
            // is row 3 otherwise.
            if (pageNumber == 3 && (!nothingSelectedOnBodyMap || row == 3)) {
                return 2;
            }
            if (row == 0) {
                return 1;
            } else if (pageNumber == 4) {
                return 6;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
            if (type == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, viewGroup, false));
            } else if (type == 1) {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_dapsa, viewGroup, false));
            } else if (type == 2) {
                return new SimpleEditTextCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_simple_edit_text, viewGroup, false), getActivity());
            } else if (type == 3) {
                return new ImageMapCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_image_map, viewGroup, false));
            } else if (type == 4) {
                return new GeneralCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_general_small, viewGroup, false), (BaseActivity) getActivity());
            } else if (type == 5) {
                return new TotalResultGepardCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_total_result_gepard, viewGroup, false));
            } else {
                return new DiscreteSliderDapsaCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_discrete_slider_dapsa, viewGroup, false), getContext());
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder vh, int section) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder vh, int section, int row) {
            // Row 0 is normally the question text. On page 3 with a selection on the body map, row
            // 0 is the text field instead, which matches the view type 2 chosen in getViewType.
            if (row == 0) {
                Integer stringId = null;
                switch (pageNumber) {
                    case 0:
                        stringId = R.string.psastatus_question_0;
                        break;
                    case 1:
                        stringId = R.string.psastatus_question_1;
                        break;
                    case 2:
                        stringId = R.string.psastatus_question_2;
                        break;
                    case 3:
                        stringId = R.string.psastatus_question_3;
                        break;
                    case 4:
                        // Page 4 uses the question 5 string rather than question 4, which belongs
                        // to the page 3 text field.
                        stringId = R.string.psastatus_question_5;
                        break;
                }
                if (pageNumber == 3 && !nothingSelectedOnBodyMap) {
                    ((SimpleEditTextCell) vh).setCell(R.string.psastatus_question_4,
                            crp,
                            0,
                            R.drawable.text_box_dapsa,
                            listener);
                } else {
                    ((DoubleCell) vh).setCell((Integer) null, String.format(getString(stringId), pageNumber));
                    ((DoubleCell) vh).changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
                }
            } else {
                if (pageNumber == 0) {
                    if (row == 1) {
                        // The flag passed is true while bit value 1 is clear in score. With score
                        // -1 both bits are set, so both rows get false.
                        boolean selected = (score & 1) != 1;
                        ((QuestionCell) vh).setCellMultiOptionsDapsa(R.string.geshwollen, selected);
                    } else if (row == 2) {
                        boolean selected = (score & 2) != 2;
                        ((QuestionCell) vh).setCellMultiOptionsDapsa(R.string.druckschmerzhaft, selected);
                    }
                } else if (pageNumber == 3) {
                    if (row == 1) {
                        // Same result as page 0: the cell gets true while the matching bit is
                        // clear.
                        boolean selected = (score & 1) != 0;
                        ((QuestionCell) vh).setCellMultiOptionsDapsa(R.string.psastatus_question_3_1, !selected);
                    } else if (row == 2) {
                        boolean selected = (score & 2) != 0;
                        ((QuestionCell) vh).setCellMultiOptionsDapsa(R.string.psastatus_question_3_2, !selected);
                    } else if (row == 3) {
                        ((SimpleEditTextCell) vh).setCell(R.string.psastatus_question_4,
                                crp,
                                0,
                                R.drawable.text_box_dapsa,
                                listener);
                    }
                } else if (pageNumber == 4) {
                    // Slider values come from diseaseActivity, or 0 when it is null. The last int
                    // tells the two sliders apart, and the host activity has to implement
                    // ValueChangedListener because it is cast here.
                    if (row == 1) {
                        ((DiscreteSliderDapsaCell) vh).setData(getString(R.string.psastatus_question_5_1), getString(R.string.not_active), getString(R.string.very_active), 12, diseaseActivity != null ? diseaseActivity[0] : 0, 0,
                                (ValueChangedListener) getActivity());
                    } else {
                        ((DiscreteSliderDapsaCell) vh).setData(getString(R.string.psastatus_question_5_2), getString(R.string.psastatus_no_pain), getString(R.string.psastatus_worst_pain), 12, diseaseActivity != null ? diseaseActivity[1] : 0, 1,
                                (ValueChangedListener) getActivity());
                    }
                } else if (pageNumber == 1 || pageNumber == 2) {
                    // The map binds to the same areas list this fragment changes, so
                    // notifyDataSetChanged is enough to redraw the circles.
                    if (row == 1) {
                        ((ImageMapCell) vh).setCell(null, R.drawable.body_area_dapsa, areas, R.drawable.body_circle_on_dapsa, R.drawable.body_circle_off_dapsa, PsaStatusQuestionnaireFragment.this);
                    } else if (row == 2) {
                        if (pageNumber == 1) {
                            ((GeneralCell) vh).setCell(getString(R.string.psastatus_areas_number_1), false, true);
                        } else {
                            ((GeneralCell) vh).setCell(getString(R.string.psastatus_areas_number_2), false, true);
                        }
                    } else if (row == 3) {
                        // Recomputes the total on every bind from the page mask and the four
                        // sub-scores, passed in the right hand, right foot, left hand, left foot
                        // order that calculateTotal expects.
                        int total = PsaStatusQuestionnaireFragment.calculateTotal(score, new int[]{scoreRightHand, scoreRightFoot, scoreLeftHand, scoreLeftFoot}, pageNumber);
                        ((TotalResultGepardCell) vh).setDapsaPartialCell(String.valueOf(total));
                    }
                }
            }
        }
    }
}
