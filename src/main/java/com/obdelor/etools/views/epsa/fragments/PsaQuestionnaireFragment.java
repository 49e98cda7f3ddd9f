/*
 * Shows one page of a multi-page questionnaire as a one-section list and reports the answer chosen
 * on that page. The factory packs the page index, the current score and the text and date values
 * into arguments. onCreate unpacks them into fields, and onCreateView builds the list from an
 * inner adapter that reads those fields to decide the row count, row kinds and row content. A tap
 * handler changes score by the page's rule, refreshes the rows it affects and passes 0, the page
 * index and the new score to the listener if one is set. On pages 8 to 11 the date and text cells
 * are given the same listener themselves.
 */
package com.obdelor.etools.views.epsa.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.epsa.cells.PsaDateEditTextCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

import static com.obdelor.etools.helper.FontManager.TypefaceType.BOLD;
import static com.obdelor.etools.helper.FontManager.TypefaceType.LIGHT;
import static com.obdelor.etools.helper.FontManager.TypefaceType.REGULAR;
import static com.obdelor.etools.helper.FontManager.TypefaceType.SEMI_BOLD;

/**
 * The page index, from 0 to 11, decides everything the fragment shows. Each page follows its own
 * layout and scoring rule, spread across the click handler, getNumberOfItems, getViewType and
 * setupView, so adding or changing a page means editing all four in step.
 */
public class PsaQuestionnaireFragment extends BaseFragment {

    /**
     * These are the argument keys written by create and read back in onCreate. The two BSG values
     * are stored under separate keys rather than as one array.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_CRP = "ARG_CRP";
    public static final String ARG_BSG1 = "ARG_BSG1";
    public static final String ARG_BSG2 = "ARG_BSG2";
    public static final String ARG_CRP_DATE = "ARG_CRP_DATE";
    public static final String ARG_BSG_DATE = "ARG_BSG_DATE";
    public static final String ARG_XRAY_DATE = "ARG_XRAY_DATE";
    public static final String ARG_ISG_DATE = "ARG_ISG_DATE";

    /**
     * This may stay null. Taps check for null before calling it, but the date and text cells are
     * handed it unchecked.
     */
    private ValueChangedListener listener;

    private int pageNumber;
    /**
     * On pages other than 7, this is the zero-based index of the chosen option, or -1 when nothing
     * is chosen. On page 7 it is a bit mask where a cleared bit marks a row as chosen, so -1 (all
     * bits set) means nothing is chosen. Taps change only this field and never the arguments, so a
     * recreated fragment starts again from the value given to create.
     */
    private int score;
    private String crp;
    private String crpDate;
    private String bsgDate;
    private String xRayDate;
    private String isgDate;
    /**
     * This always has two slots, allocated in the constructor, for the two BSG text fields on page
     * 9.
     */
    private String[] bsg;
    /**
     * Kept as a field so the click listener can map adapter positions to rows and request
     * refreshes.
     */
    private SectionSLMAdapter adapter;

    /**
     * This shows the one-based page number.
     */
    TextView pageTextView;

    /**
     * bsg must be non-null and hold at least two elements, or reading bsg[0] and bsg[1] throws.
     * Any further elements are ignored.
     */
    public static PsaQuestionnaireFragment create(int pageNumber, int score, String crp, String[] bsg,
                                                  String crpDate, String bsgDate, String xRayDate,
                                                  String isgDate) {
        PsaQuestionnaireFragment psaQuestionnaireFragment = new PsaQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_ISG_DATE, isgDate);
        args.putString(ARG_CRP_DATE, crpDate);
        args.putString(ARG_BSG_DATE, bsgDate);
        args.putString(ARG_XRAY_DATE, xRayDate);
        args.putString(ARG_CRP, crp);
        args.putString(ARG_BSG1, bsg[0]);
        args.putString(ARG_BSG2, bsg[1]);
        psaQuestionnaireFragment.setArguments(args);
        return psaQuestionnaireFragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor and restores their
     * arguments. The state therefore travels in the Bundle, and this constructor only allocates
     * the bsg array that onCreate fills.
     */
    public PsaQuestionnaireFragment() {
        bsg = new String[2];
    }

    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, every field keeps its default: page 0, score 0 (which shows "yes" as
        // chosen on page 0), and null strings.
        final Bundle args = getArguments();
        if (args != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
            bsg[0] = args.getString(ARG_BSG1);
            bsg[1] = args.getString(ARG_BSG2);
            crp = args.getString(ARG_CRP);
            crpDate = args.getString(ARG_CRP_DATE);
            bsgDate = args.getString(ARG_BSG_DATE);
            xRayDate = args.getString(ARG_XRAY_DATE);
            isgDate = args.getString(ARG_ISG_DATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_psa_questionnaire, container, false);

        // Throws if the fragment is not attached to an activity when its view is created.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PsaQuestionnaireAdapter());

        TextView titleTextView = view.findViewById(R.id.textView);
        FontManager.applyTypeface(BOLD, titleTextView);
        titleTextView.setText(R.string.psa);

        pageTextView = view.findViewById(R.id.pageTextView);
        FontManager.applyTypeface(SEMI_BOLD, pageTextView);
        // The page index is zero-based, so page 7 is displayed as 8.
        pageTextView.setText(String.format(getString(R.string.page_format_psa), pageNumber + 1));

        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LayoutManager(getActivity()));
        rv.setAdapter(adapter);

        // Handles taps on answer rows. The second element of the index path is used as the row
        // within the single section.
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                final Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Row 0 is the question title and does not respond to taps, nor do pages 8 and 9,
                // which hold only date and text fields.
                if ((indexPath.second) != 0 && pageNumber != 8 && pageNumber != 9) {
                    // Pages 10 and 11 keep their yes/no answers at rows 3 and 4, below a date row
                    // and a subheading.
                    if (pageNumber != 11 && pageNumber != 10) {
                        // On page 7, "yes" and "no" at rows 1 and 2 control the bits of one mask,
                        // and rows 4 to 6 and 8 to 12 each toggle their own bit.
                        if (pageNumber == 7) {
                            // On this page the score is a bit mask with one bit per row
                            if ((indexPath.second) < 3) {
                                int val;
                                // Tapping one answer first sets the other answer's bit to clear
                                // its choice, then toggles its own bit. Example from score -1:
                                // tapping row 1 keeps bit 2 set and clears bit 1, giving -3, so
                                // "yes" is chosen. Tapping row 1 again sets bit 1 and returns
                                // score to -1.
                                if ((indexPath.second) == 1) {
                                    val = 1 << 2;
                                    score |= val;
                                } else {
                                    val = 1 << 1;
                                    score |= val;
                                }

                                val = 1 << (indexPath.second);
                                score ^= val;
                                if (score == 0) {
                                    score = -1;
                                }
                            } else {
                                // Rows 3 and 7 are subheadings, so tapping them returns without a
                                // refresh or a listener call.
                                if ((indexPath.second) != 3 && (indexPath.second) != 7) {
                                    int val = 1 << (indexPath.second);
                                    score ^= val;
                                } else {
                                    return;
                                }
                            }
                            // A full refresh is needed because bit 1 decides whether page 7 shows
                            // 3 rows or 13.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Tapping the chosen row again clears the choice. Example on page 6:
                            // row 3 gives score 2, and a second tap on row 3 gives -1.
                            if (score != ((indexPath.second) - 1)) {
                                score = ((indexPath.second) - 1);
                            } else {
                                score = -1;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only rows 3 and 4 count: row 3 maps to 0 and row 4 to 1. The date and
                        // subheading rows above them return without notifying the listener.
                        if ((indexPath.second) >= 3) {
                            if (score != ((indexPath.second) - 3)) {
                                score = ((indexPath.second) - 3);
                            } else {
                                score = -1;
                            }
                            // Refreshes only rows 3 and 4, since the row count on these pages does
                            // not depend on score.
                            adapter.notifyItemRangeChanged(3, 2);
                        } else {
                            return;
                        }
                    }
                    // Every path that reaches this point has changed score. The leading 0 is the
                    // same on every page.
                    if (listener != null) {
                        listener.onValueChange(0, pageNumber, score);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Supplies the layout for the current page from pageNumber and score. Because it reads the
     * fragment's fields on each call, any refresh reflects the latest tap.
     */
    private class PsaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // A title row plus three options.
            if (pageNumber == 6) {
                return 4;
            } else if (pageNumber == 7 && (score & (1 << 1)) == 0) {
                // When bit 1 is clear ("yes" chosen on page 7), the thirteen rows are: title, yes,
                // no, two subheadings, and eight options under them. Otherwise only the title, yes
                // and no rows appear.
                return 13;
            } else if (pageNumber == 9) {
                // Title, date, and the two BSG text fields.
                return 4;
            } else if (pageNumber == 10 || pageNumber == 11) {
                // Title, date, subheading, yes and no.
                return 5;
            } else {
                // Covers pages 0 to 5 (title, yes, no) and page 8 (title, date, CRP text field).
                return 3;
            }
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        // 0: question cell, 1: double cell, 2: edit text cell, 3: date cell
        @Override
        public int getViewType(int section, int position) {
            // Row 0 is the page title on every page and uses the double cell.
            if (position == 0) {
                return 1;
            } else if (pageNumber == 7 && (position == 3 || position == 7)) {
                // Rows 3 and 7 are the page's subheadings.
                return 1;
            } else if (pageNumber == 8) {
                if (position == 1) {
                    return 3;
                } else
                    return 2;
            } else if (pageNumber == 9) {
                if (position == 1) {
                    return 3;
                } else
                    return 2;
            } else if (pageNumber == 10) {
                // On pages 10 and 11, rows 3 and 4 fall through to the question cell type below.
                if (position == 1) {
                    return 3;
                } else if (position == 2)
                    return 1;
            } else if (pageNumber == 11) {
                if (position == 1) {
                    return 3;
                } else if (position == 2)
                    return 1;
            }
            // These are the answer rows of pages 0 to 7.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            RecyclerView.ViewHolder viewHolder;
            // The type numbers must match those returned by getViewType, because setupView casts
            // holders according to the same row rules.
            if (type == 0) {
                viewHolder = new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else if (type == 1) {
                viewHolder = new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_psa, parent, false), false);
            } else if (type == 2) {
                viewHolder = new SimpleEditTextCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_simple_edit_text, parent, false), getActivity());
            } else {
                // Any type other than 0, 1 or 2 produces a date cell.
                viewHolder = new PsaDateEditTextCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_psa_date_edit_text, parent, false), getActivity());
            }
            return viewHolder;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The title row chooses a string per page. Pages 8 to 11 share the same title, and
            // resourceId stays null for any page outside 0 to 11.
            if (position == 0) {
                Integer resourceId = null;
                switch (pageNumber) {
                    case 0:
                        resourceId = R.string.psa_question_1;
                        break;
                    case 1:
                        resourceId = R.string.psa_question_2;
                        break;
                    case 2:
                        resourceId = R.string.psa_question_3;
                        break;
                    case 3:
                        resourceId = R.string.psa_question_4;
                        break;
                    case 4:
                        resourceId = R.string.psa_question_5;
                        break;
                    case 5:
                        resourceId = R.string.psa_question_6;
                        break;
                    case 6:
                        resourceId = R.string.psa_question_7;
                        break;
                    case 7:
                        resourceId = R.string.psa_question_8;
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        resourceId = R.string.psa_question_9;
                        break;
                }
                ((DoubleCell) holder).setCell((Integer) null, resourceId);
                ((DoubleCell) holder).changeTypeface(LIGHT, REGULAR);
            } else {
                // Pages 0 to 5 are yes/no questions: "yes" is shown as chosen when score is 0, and
                // "no" when score is 1.
                if (pageNumber < 6) {
                    if (position == 1) {
                        ((QuestionCell) holder).setCellPsosat(R.string.yes, score == 0);
                    } else if (position == 2) {
                        ((QuestionCell) holder).setCellPsosat(R.string.no, score == 1);
                    }
                } else if (pageNumber == 6) {
                    // Three options shown as chosen when score is 0, 1 or 2, matching the row
                    // minus one set by the tap handler.
                    if (position == 1) {
                        ((QuestionCell) holder).setCellPsosat(R.string.psa_question_6_value_1, score == 0);
                    } else if (position == 2) {
                        ((QuestionCell) holder).setCellPsosat(R.string.psa_question_6_value_2, score == 1);
                    } else if (position == 3) {
                        ((QuestionCell) holder).setCellPsosat(R.string.psa_question_6_value_3, score == 2);
                    }
                } else if (pageNumber == 7) {
                    // Each option is shown as chosen when its own bit is clear. Example: score -3
                    // has only bit 1 clear, so only "yes" is shown as chosen.
                    switch (position) {
                        case 1:
                            ((QuestionCell) holder).setCellPsosat(R.string.yes, (score & (1 << position)) == 0);
                            break;
                        case 2:
                            ((QuestionCell) holder).setCellPsosat(R.string.no, (score & (1 << position)) == 0);
                            break;
                        // Subheading rows on page 7 use the double cell with a semi-bold second
                        // line, which sets them apart from the regular-weight page title.
                        case 3:
                            ((DoubleCell) holder).setCell((Integer) null, getString(R.string.psa_question_7_1));
                            ((DoubleCell) holder).changeTypeface(LIGHT, SEMI_BOLD);
                            break;
                        case 4:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_1_value_1, (score & (1 << position)) == 0);
                            break;
                        case 5:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_1_value_2, (score & (1 << position)) == 0);
                            break;
                        case 6:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_1_value_3, (score & (1 << position)) == 0);
                            break;
                        case 7:
                            ((DoubleCell) holder).setCell((Integer) null, getString(R.string.psa_question_7_2));
                            ((DoubleCell) holder).changeTypeface(LIGHT, SEMI_BOLD);
                            break;
                        case 8:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_2_value_1, (score & (1 << position)) == 0);
                            break;
                        case 9:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_2_value_2, (score & (1 << position)) == 0);
                            break;
                        case 10:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_2_value_3, (score & (1 << position)) == 0);
                            break;
                        case 11:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_2_value_4, (score & (1 << position)) == 0);
                            break;
                        case 12:
                            ((QuestionCell) holder).setCellMultiOptionsDapsa(R.string.psa_question_7_2_value_5, (score & (1 << position)) == 0);
                            break;
                    }
                } else if (pageNumber == 8) {
                    // Cells on pages 8 to 11 receive the values passed into create and the
                    // listener. The number given to each field differs across all of them: 0, 1
                    // and 2 for the text fields, and 11 to 14 for the date fields.
                    if (position == 1) {
                        ((PsaDateEditTextCell) holder).setCell(R.string.psa_question_10, crpDate, 11, listener);
                    } else if (position == 2) {
                        ((SimpleEditTextCell) holder).setCellPsa(R.string.psa_question_11, crp, R.string.psa_question_11a, 0, null, R.drawable.text_box_abklarung, listener);
                    }
                } else if (pageNumber == 9) {
                    // The two text rows show bsg[0] and bsg[1], in that order.
                    if (position == 1) {
                        ((PsaDateEditTextCell) holder).setCell(R.string.psa_question_12, bsgDate, 13, listener);
                    } else if (position == 2) {
                        ((SimpleEditTextCell) holder).setCellPsa(R.string.psa_question_13, bsg[0], R.string.psa_question_13a, 1, null, R.drawable.text_box_abklarung, listener);
                    } else if (position == 3) {
                        ((SimpleEditTextCell) holder).setCellPsa(R.string.psa_question_14, bsg[1], R.string.psa_question_14a, 2, null, R.drawable.text_box_abklarung, listener);
                    }
                } else if (pageNumber == 10) {
                    // Page 10 is laid out like page 11. Only the strings, the date value and the
                    // date field's number differ.
                    if (position == 1) {
                        ((PsaDateEditTextCell) holder).setCell(R.string.psa_question_15, xRayDate, 14, listener);
                    } else if (position == 2) {
                        ((DoubleCell) holder).setCell((String) null, getString(R.string.psa_question_16));
                        ((DoubleCell) holder).changeTypeface(LIGHT, REGULAR);
                    } else if (position == 3) {
                        ((QuestionCell) holder).setCellPsosat(R.string.yes, score == 0);
                    } else if (position == 4) {
                        ((QuestionCell) holder).setCellPsosat(R.string.no, score == 1);
                    }
                } else if (pageNumber == 11) {
                    // Yes and no at rows 3 and 4 are shown as chosen for score 0 and 1, matching
                    // the row minus three set by the tap handler.
                    if (position == 1) {
                        ((PsaDateEditTextCell) holder).setCell(R.string.psa_question_17, isgDate, 12, listener);
                    } else if (position == 2) {
                        ((DoubleCell) holder).setCell((String) null, getString(R.string.psa_question_18));
                        ((DoubleCell) holder).changeTypeface(LIGHT, REGULAR);
                    } else if (position == 3) {
                        ((QuestionCell) holder).setCellPsosat(R.string.yes, score == 0);
                    } else if (position == 4) {
                        ((QuestionCell) holder).setCellPsosat(R.string.no, score == 1);
                    }
                }
            }
        }
    }
}
