/*
 * Computes five dimension scores for a PBI, each a weighted average of answer values, and shows
 * them as a fixed list of five cells with a title, the score and a description. onCreate reads
 * either a list of integers or a Pbi from the launching intent and calls updateScore to fill
 * factor1 to factor5. Only then does it attach the adapter, whose setupView reads those fields to
 * pick a score band and its description text. The integer list wins when both extras are present;
 * the Pbi route loads its question rows from the database helper instead. Screen views and home
 * and info button presses are reported to Matomo tracking.
 */
package com.obdelor.etools.views.epbi.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DimensionsCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * The five factor fields are written only by updateScore, which onCreate calls once, and are
 * afterwards only read by the inner adapter when cells bind.
 */
public class PbiDimensionsActivity extends BaseActivity {

    /**
     * Intent extra key for a serializable ArrayList of Integer holding the answers by position,
     * read by index in updateScore.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    /**
     * Intent extra key for a serializable Pbi, consulted only when the integer list extra is
     * absent.
     */
    public static final String ARG_PBI = "ARG_PBI";

    /**
     * Answers indexed by question position; when present, updateScore reads indices up to 50, so
     * the list needs at least 51 entries.
     */
    private ArrayList<Integer> valuesFragment;

    private Pbi pbi;

    /**
     * Scores for cells 0 to 4 in order; they stay at the default 0.0 when neither extra is
     * supplied or a factor's importance total is zero.
     */
    private double factor1;
    private double factor2;
    private double factor3;
    private double factor4;
    private double factor5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_dimensions);

        initToolbar(ToolType.PBI, R.string.dimensions, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // getSerializableExtra returns null when the extra is missing, which is what sends
        // updateScore to the Pbi branch; the cast is unchecked, so a list with non-Integer
        // elements only fails when an element is unboxed to int.
        this.valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        this.pbi = (Pbi) getIntent().getSerializableExtra(ARG_PBI);

        // Runs before the adapter is set, so the factor fields already hold their scores by the
        // time any cell binds.
        updateScore();

        SectionSLMAdapter sectionedRecyclerViewAdapter = new SectionSLMAdapter(this);
        // SectionSLMAdapter asks the inner adapter for section count, item count, layout type and
        // view binding.
        sectionedRecyclerViewAdapter.setSectionSLMBaseAdapter(new PbiDimensionsAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list always has exactly five rows, so the RecyclerView's own size does not depend on
        // adapter content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen from another one records a new
        // screen view.
        TrackHelper.track().screen("/").title("mobile_pbi_dimensions").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // The event is sent after the base class has handled the press.
        TrackHelper.track().event("mobile_pbi_category", "home_action_dimensions").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_pbi_category", "info_action_dimensions").with(getTracker());
    }

    /**
     * Describes one headerless, linear section of exactly five rows, one per factor; every row has
     * view type 0 and is therefore built as a DimensionsCell.
     */
    private class PbiDimensionsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 5;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns are used because the only section is laid out as LINEAR.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Not requested in practice, since showHeaderForSection returns false for the only
            // section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row view
            // itself.
            View cellView = LayoutInflater.from(PbiDimensionsActivity.this).inflate(R.layout.cell_dimensions, parent, false);
            return new DimensionsCell(cellView, PbiDimensionsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Position selects the factor: 0 to 4 map to factor1 to factor5, each with its own
            // title and four description strings. getNumberOfItems returns 5, so no other position
            // reaches this switch.
            switch (position) {
                case 0:

                    // The band is tested on the two-decimal text form of the score rather than the
                    // raw double. The comma is replaced because Double.parseDouble accepts only a
                    // dot, while the formatted text may use a comma as decimal separator. Example:
                    // text "1,5" becomes 1.5 and selects the second description.
                    double score1 = Double.parseDouble(BaseActivity.removeZerosTwoDecimals(factor1).replace(",", "."));

                    int description1;

                    // Bands are half-open: below 1, from 1 to below 2, from 2 to below 3, and 3 or
                    // more. So 2.0 selects desc_3, 3.0 selects desc_4, and a negative score lands
                    // in the first band.
                    if (score1 < 1) {
                        description1 = R.string.pbi_factor1_desc_1;
                    } else if (score1 < 2) {
                        description1 = R.string.pbi_factor1_desc_2;
                    } else if (score1 < 3) {
                        description1 = R.string.pbi_factor1_desc_3;
                    } else {
                        description1 = R.string.pbi_factor1_desc_4;
                    }

                    DimensionsCell cell1 = (DimensionsCell) holder;
                    // The unparsed factor1 is passed to the cell; only the band choice uses the
                    // parsed value.
                    cell1.setCellPbi(R.string.pbi_factor1_title, factor1, description1);
                    break;

                case 1:

                    // Same conversion and banding as position 0, applied to factor2 and its own
                    // description strings.
                    double score2 = Double.parseDouble(BaseActivity.removeZerosTwoDecimals(factor2).replace(",", "."));

                    int description2;

                    if (score2 < 1) {
                        description2 = R.string.pbi_factor2_desc_1;
                    } else if (score2 < 2) {
                        description2 = R.string.pbi_factor2_desc_2;
                    } else if (score2 < 3) {
                        description2 = R.string.pbi_factor2_desc_3;
                    } else {
                        description2 = R.string.pbi_factor2_desc_4;
                    }

                    DimensionsCell cell2 = (DimensionsCell) holder;
                    cell2.setCellPbi(R.string.pbi_factor2_title, factor2, description2);
                    break;

                case 2:

                    // Same conversion and banding, applied to factor3.
                    double score3 = Double.parseDouble(BaseActivity.removeZerosTwoDecimals(factor3).replace(",", "."));

                    int description3;

                    if (score3 < 1) {
                        description3 = R.string.pbi_factor3_desc_1;
                    } else if (score3 < 2) {
                        description3 = R.string.pbi_factor3_desc_2;
                    } else if (score3 < 3) {
                        description3 = R.string.pbi_factor3_desc_3;
                    } else {
                        description3 = R.string.pbi_factor3_desc_4;
                    }

                    DimensionsCell cell3 = (DimensionsCell) holder;
                    cell3.setCellPbi(R.string.pbi_factor3_title, factor3, description3);
                    break;

                case 3:

                    // Same conversion and banding, applied to factor4.
                    double score4 = Double.parseDouble(BaseActivity.removeZerosTwoDecimals(factor4).replace(",", "."));

                    int description4;

                    if (score4 < 1) {
                        description4 = R.string.pbi_factor4_desc_1;
                    } else if (score4 < 2) {
                        description4 = R.string.pbi_factor4_desc_2;
                    } else if (score4 < 3) {
                        description4 = R.string.pbi_factor4_desc_3;
                    } else {
                        description4 = R.string.pbi_factor4_desc_4;
                    }

                    DimensionsCell cell4 = (DimensionsCell) holder;
                    cell4.setCellPbi(R.string.pbi_factor4_title, factor4, description4);
                    break;

                case 4:

                    // Same conversion and banding, applied to factor5, the last row.
                    double score5 = Double.parseDouble(BaseActivity.removeZerosTwoDecimals(factor5).replace(",", "."));

                    int description5;

                    if (score5 < 1) {
                        description5 = R.string.pbi_factor5_desc_1;
                    } else if (score5 < 2) {
                        description5 = R.string.pbi_factor5_desc_2;
                    } else if (score5 < 3) {
                        description5 = R.string.pbi_factor5_desc_3;
                    } else {
                        description5 = R.string.pbi_factor5_desc_4;
                    }

                    DimensionsCell cell5 = (DimensionsCell) holder;
                    cell5.setCellPbi(R.string.pbi_factor5_title, factor5, description5);
                    break;
            }
        }
    }

    /**
     * Fills factor1 to factor5 from one of two sources. Each factor is the sum of importance times
     * paired impact, divided by the sum of the importances used. In the integer list, importance N
     * sits at index N and its impact at N + 27; in the question list they sit at N − 1 and N + 24.
     * When both sources are null, no field is written.
     */
    private void updateScore() {
        // The integer list takes priority; the Pbi is only used when the list is null.
        if (this.valuesFragment != null) {

            /**
             * Factor 1
             * */

            int importance11 = valuesFragment.get(11);
            // In the integer list, 5 and -1 both count as zero, so such an answer adds nothing to
            // the weight total or to the weighted sum. Example: importances 5, 3 and 2 become 0, 3
            // and 2, a total of 5.
            if (importance11 == 5 || importance11 == -1) {
                importance11 = 0;
            }
            int importance13 = valuesFragment.get(13);
            if (importance13 == 5 || importance13 == -1) {
                importance13 = 0;
            }
            int importance14 = valuesFragment.get(14);
            if (importance14 == 5 || importance14 == -1) {
                importance14 = 0;
            }
            int importance15 = valuesFragment.get(15);
            if (importance15 == 5 || importance15 == -1) {
                importance15 = 0;
            }
            int importance16 = valuesFragment.get(16);
            if (importance16 == 5 || importance16 == -1) {
                importance16 = 0;
            }
            int importance17 = valuesFragment.get(17);
            if (importance17 == 5 || importance17 == -1) {
                importance17 = 0;
            }

            // Factor1 uses indices 11 and 13 to 17; 12 belongs to factor2. Across the five factors
            // each index from 1 to 23 is read as an importance exactly once, while index 0 and 24
            // to 27 are not read here.
            int totalCount1 = importance11 + importance13 + importance14 + importance15 + importance16 + importance17;

            // A zero total means no usable importance. Returning 0 avoids the division 0 / 0.0,
            // which in double arithmetic gives NaN rather than throwing.
            if (totalCount1 == 0) {
                this.factor1 = 0;
            } else {
                // Reset before the += below, so the result never adds onto an earlier value of the
                // field.
                this.factor1 = 0;

                // Impact indices are the importance index plus 27: 11 pairs with 38, 13 with 40,
                // and 17 with 44.
                int benefit11 = this.valuesFragment.get(38);
                if (benefit11 == 5 || benefit11 == -1) {
                    benefit11 = 0;
                }
                int benefit13 = this.valuesFragment.get(40);
                if (benefit13 == 5 || benefit13 == -1) {
                    benefit13 = 0;
                }
                int benefit14 = this.valuesFragment.get(41);
                if (benefit14 == 5 || benefit14 == -1) {
                    benefit14 = 0;
                }
                int benefit15 = this.valuesFragment.get(42);
                if (benefit15 == 5 || benefit15 == -1) {
                    benefit15 = 0;
                }
                int benefit16 = this.valuesFragment.get(43);
                if (benefit16 == 5 || benefit16 == -1) {
                    benefit16 = 0;
                }
                int benefit17 = this.valuesFragment.get(44);
                if (benefit17 == 5 || benefit17 == -1) {
                    benefit17 = 0;
                }

                // Answers and impacts are paired by position: the first answer read goes with the
                // first impact read, and so on. The answer
                // weights of one factor sum to 1, so the result is an average of the impacts.
                this.factor1 +=
                        (importance11 / ((double) totalCount1)) * benefit11
                                + (importance13 / ((double) totalCount1)) * benefit13
                                + (importance14 / ((double) totalCount1)) * benefit14
                                + (importance15 / ((double) totalCount1)) * benefit15
                                + (importance16 / ((double) totalCount1)) * benefit16
                                + (importance17 / ((double) totalCount1)) * benefit17;
            }

            /**
             * Factor 2
             * */

            int importance6 = this.valuesFragment.get(6);
            // Same 5 and -1 mapping as for factor1; factor2 takes its importances from indices 6,
            // 7, 9, 10 and 12.
            if (importance6 == 5 || importance6 == -1) {
                importance6 = 0;
            }
            int importance7 = this.valuesFragment.get(7);
            if (importance7 == 5 || importance7 == -1) {
                importance7 = 0;
            }
            int importance9 = this.valuesFragment.get(9);
            if (importance9 == 5 || importance9 == -1) {
                importance9 = 0;
            }
            int importance10 = this.valuesFragment.get(10);
            if (importance10 == 5 || importance10 == -1) {
                importance10 = 0;
            }
            int importance12 = this.valuesFragment.get(12);
            if (importance12 == 5 || importance12 == -1) {
                importance12 = 0;
            }

            // A sum of zero also covers the case where every answer in this group was 5 or -1.
            int totalCount2 = importance6 + importance7 + importance9 + importance10 + importance12;

            if (totalCount2 == 0) {
                this.factor2 = 0;
            } else {
                this.factor2 = 0;

                // Impacts at 33, 34, 36, 37 and 39, each its importance index plus 27.
                int benefit6 = this.valuesFragment.get(33);
                if (benefit6 == 5 || benefit6 == -1) {
                    benefit6 = 0;
                }
                int benefit7 = this.valuesFragment.get(34);
                if (benefit7 == 5 || benefit7 == -1) {
                    benefit7 = 0;
                }
                int benefit9 = this.valuesFragment.get(36);
                if (benefit9 == 5 || benefit9 == -1) {
                    benefit9 = 0;
                }
                int benefit10 = this.valuesFragment.get(37);
                if (benefit10 == 5 || benefit10 == -1) {
                    benefit10 = 0;
                }
                int benefit12 = this.valuesFragment.get(39);
                if (benefit12 == 5 || benefit12 == -1) {
                    benefit12 = 0;
                }

                // The total is cast to double before dividing; with int division a weight such as
                // 3/8 would truncate to 0. Example: importances 2 and 4 (others 0) with impacts 3
                // and 1 give 2/6 × 3 + 4/6 × 1 ≈ 1.67.
                this.factor2 +=
                        (importance6 / ((double) totalCount2)) * benefit6
                                + (importance7 / ((double) totalCount2)) * benefit7
                                + (importance9 / ((double) totalCount2)) * benefit9
                                + (importance10 / ((double) totalCount2)) * benefit10
                                + (importance12 / ((double) totalCount2)) * benefit12;
            }

            /**
             * Factor 3
             * */

            int importance18 = this.valuesFragment.get(18);
            if (importance18 == 5 || importance18 == -1) {
                importance18 = 0;
            }
            int importance19 = this.valuesFragment.get(19);
            if (importance19 == 5 || importance19 == -1) {
                importance19 = 0;
            }
            int importance20 = this.valuesFragment.get(20);
            if (importance20 == 5 || importance20 == -1) {
                importance20 = 0;
            }
            int importance21 = this.valuesFragment.get(21);
            if (importance21 == 5 || importance21 == -1) {
                importance21 = 0;
            }

            // Factor3 reads the consecutive importances 18 to 21.
            int totalCount3 = importance18 + importance19 + importance20 + importance21;

            if (totalCount3 == 0) {
                this.factor3 = 0;
            } else {
                this.factor3 = 0;

                // Impacts 45 to 48, in the same order as importances 18 to 21.
                int benefit18 = this.valuesFragment.get(45);
                if (benefit18 == 5 || benefit18 == -1) {
                    benefit18 = 0;
                }
                int benefit19 = this.valuesFragment.get(46);
                if (benefit19 == 5 || benefit19 == -1) {
                    benefit19 = 0;
                }
                int benefit20 = this.valuesFragment.get(47);
                if (benefit20 == 5 || benefit20 == -1) {
                    benefit20 = 0;
                }
                int benefit21 = this.valuesFragment.get(48);
                if (benefit21 == 5 || benefit21 == -1) {
                    benefit21 = 0;
                }

                // When every importance is non-negative, the result lies between the smallest and
                // largest of these four impacts.
                this.factor3 +=
                        (importance18 / ((double) totalCount3)) * benefit18
                                + (importance19 / ((double) totalCount3)) * benefit19
                                + (importance20 / ((double) totalCount3)) * benefit20
                                + (importance21 / ((double) totalCount3)) * benefit21;
            }

            /**
             * Factor 4
             * */

            int importance1 = this.valuesFragment.get(1);
            if (importance1 == 5 || importance1 == -1) {
                importance1 = 0;
            }
            int importance2 = this.valuesFragment.get(2);
            if (importance2 == 5 || importance2 == -1) {
                importance2 = 0;
            }
            int importance3 = this.valuesFragment.get(3);
            if (importance3 == 5 || importance3 == -1) {
                importance3 = 0;
            }
            int importance4 = this.valuesFragment.get(4);
            if (importance4 == 5 || importance4 == -1) {
                importance4 = 0;
            }
            int importance5 = this.valuesFragment.get(5);
            if (importance5 == 5 || importance5 == -1) {
                importance5 = 0;
            }

            // Factor4 covers importances 1 to 5, the lowest indices read.
            int totalCount4 = importance1 + importance2 + importance3 + importance4 + importance5;

            if (totalCount4 == 0) {
                this.factor4 = 0;
            } else {
                this.factor4 = 0;

                // Impacts 28 to 32, paired in order with importances 1 to 5.
                int benefit1 = this.valuesFragment.get(28);
                if (benefit1 == 5 || benefit1 == -1) {
                    benefit1 = 0;
                }
                int benefit2 = this.valuesFragment.get(29);
                if (benefit2 == 5 || benefit2 == -1) {
                    benefit2 = 0;
                }
                int benefit3 = this.valuesFragment.get(30);
                if (benefit3 == 5 || benefit3 == -1) {
                    benefit3 = 0;
                }
                int benefit4 = this.valuesFragment.get(31);
                if (benefit4 == 5 || benefit4 == -1) {
                    benefit4 = 0;
                }
                int benefit5 = this.valuesFragment.get(32);
                if (benefit5 == 5 || benefit5 == -1) {
                    benefit5 = 0;
                }

                // With a single non-zero importance its weight is 1, so factor4 equals that
                // answer's impact regardless of how large the importance is.
                this.factor4 +=
                        (importance1 / ((double) totalCount4)) * benefit1
                                + (importance2 / ((double) totalCount4)) * benefit2
                                + (importance3 / ((double) totalCount4)) * benefit3
                                + (importance4 / ((double) totalCount4)) * benefit4
                                + (importance5 / ((double) totalCount4)) * benefit5;
            }

            /**
             * Factor 5
             * */

            int importance8 = this.valuesFragment.get(8);
            if (importance8 == 5 || importance8 == -1) {
                importance8 = 0;
            }
            int importance22 = this.valuesFragment.get(22);
            if (importance22 == 5 || importance22 == -1) {
                importance22 = 0;
            }
            int importance23 = this.valuesFragment.get(23);
            if (importance23 == 5 || importance23 == -1) {
                importance23 = 0;
            }

            // Factor5 joins importance 8 with 22 and 23, so its impact indices are not contiguous
            // either.
            int totalCount5 = importance8 + importance22 + importance23;

            if (totalCount5 == 0) {
                this.factor5 = 0;
            } else {
                this.factor5 = 0;

                // Importance 8's impact at 35 sits among factor2's impacts.
                int benefit8 = this.valuesFragment.get(35);
                if (benefit8 == 5 || benefit8 == -1) {
                    benefit8 = 0;
                }
                // 22 and 23 map to 49 and 50, the highest indices read from the list.
                int benefit22 = this.valuesFragment.get(49);
                if (benefit22 == 5 || benefit22 == -1) {
                    benefit22 = 0;
                }
                int benefit23 = this.valuesFragment.get(50);
                if (benefit23 == 5 || benefit23 == -1) {
                    benefit23 = 0;
                }

                // Same weighted average; for example importances 1, 0 and 3 with impacts 4, 2 and
                // 0 give 0.25 × 4 + 0 + 0.75 × 0 = 1.0.
                this.factor5 +=
                        (importance8 / ((double) totalCount5)) * benefit8
                                + (importance22 / ((double) totalCount5)) * benefit22
                                + (importance23 / ((double) totalCount5)) * benefit23;
            }
        } else if (pbi != null) {

            // Loads the question rows for this Pbi. Indices up to 47 are read, so a list with
            // fewer than 48 rows throws IndexOutOfBoundsException. Values here are used exactly as
            // getValue returns them, with no mapping of 5 or -1 to zero.
            ArrayList<PbiQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPbiQuestionsByPbi(pbi.getId());

            /**
             * Factor 1
             * */

            PbiQuestion importance11 = questions.get(10);
            // Positions are one lower than in the integer list: importance 11 is row 10 and its
            // impact is row 35, that is N − 1 and N + 24.
            PbiQuestion importance13 = questions.get(12);
            PbiQuestion importance14 = questions.get(13);
            PbiQuestion importance15 = questions.get(14);
            PbiQuestion importance16 = questions.get(15);
            PbiQuestion importance17 = questions.get(16);

            // The total only serves as the divisor; each getValue is read again inside the
            // weighted sum.
            int totalCount1 = importance11.getValue() + importance13.getValue() + importance14.getValue() + importance15.getValue() + importance16.getValue() + importance17.getValue();

            // Same zero-total guard as in the integer branch, again avoiding NaN.
            if (totalCount1 == 0) {
                this.factor1 = 0;
            } else {
                this.factor1 = 0;

                // Impact rows 35 and 37 to 41 match importance rows 10 and 12 to 16 in order.
                PbiQuestion benefit11 = questions.get(35);
                PbiQuestion benefit13 = questions.get(37);
                PbiQuestion benefit14 = questions.get(38);
                PbiQuestion benefit15 = questions.get(39);
                PbiQuestion benefit16 = questions.get(40);
                PbiQuestion benefit17 = questions.get(41);

                this.factor1 +=
                        ((importance11.getValue() / ((double) totalCount1)) * benefit11.getValue())
                                + ((importance13.getValue() / ((double) totalCount1)) * benefit13.getValue())
                                + ((importance14.getValue() / ((double) totalCount1)) * benefit14.getValue())
                                + ((importance15.getValue() / ((double) totalCount1)) * benefit15.getValue())
                                + ((importance16.getValue() / ((double) totalCount1)) * benefit16.getValue())
                                + ((importance17.getValue() / ((double) totalCount1)) * benefit17.getValue());
            }

            /**
             * Factor 2
             * */

            PbiQuestion importance6 = questions.get(5);
            // Factor2 importances at rows 5, 6, 8, 9 and 11.
            PbiQuestion importance7 = questions.get(6);
            PbiQuestion importance9 = questions.get(8);
            PbiQuestion importance10 = questions.get(9);
            PbiQuestion importance12 = questions.get(11);

            int totalCount2 = importance6.getValue() + importance7.getValue() + importance9.getValue() + importance10.getValue() + importance12.getValue();

            if (totalCount2 == 0) {
                this.factor2 = 0;
            } else {
                this.factor2 = 0;

                // Impact rows 30, 31, 33, 34 and 36, each importance row plus 25.
                PbiQuestion benefit6 = questions.get(30);
                PbiQuestion benefit7 = questions.get(31);
                PbiQuestion benefit9 = questions.get(33);
                PbiQuestion benefit10 = questions.get(34);
                PbiQuestion benefit12 = questions.get(36);

                // Example: importance values 1, 1, 0, 0 and 2 give a total of 4 and weights 0.25,
                // 0.25, 0, 0 and 0.5.
                this.factor2 +=
                        ((importance6.getValue() / ((double) totalCount2)) * benefit6.getValue())
                                + ((importance7.getValue() / ((double) totalCount2)) * benefit7.getValue())
                                + ((importance9.getValue() / ((double) totalCount2)) * benefit9.getValue())
                                + ((importance10.getValue() / ((double) totalCount2)) * benefit10.getValue())
                                + ((importance12.getValue() / ((double) totalCount2)) * benefit12.getValue());
            }

            /**
             * Factor 3
             * */

            PbiQuestion importance18 = questions.get(17);
            // Factor3 reads importance rows 17 to 20.
            PbiQuestion importance19 = questions.get(18);
            PbiQuestion importance20 = questions.get(19);
            PbiQuestion importance21 = questions.get(20);

            int totalCount3 = importance18.getValue() + importance19.getValue() + importance20.getValue() + importance21.getValue();

            if (totalCount3 == 0) {
                this.factor3 = 0;
            } else {
                this.factor3 = 0;

                // Impact rows 42 to 45, paired in order with rows 17 to 20.
                PbiQuestion benefit18 = questions.get(42);
                PbiQuestion benefit19 = questions.get(43);
                PbiQuestion benefit20 = questions.get(44);
                PbiQuestion benefit21 = questions.get(45);

                this.factor3 +=
                        ((importance18.getValue() / ((double) totalCount3)) * benefit18.getValue())
                                + ((importance19.getValue() / ((double) totalCount3)) * benefit19.getValue())
                                + ((importance20.getValue() / ((double) totalCount3)) * benefit20.getValue())
                                + ((importance21.getValue() / ((double) totalCount3)) * benefit21.getValue());
            }

            /**
             * Factor 4
             * */

            PbiQuestion importance1 = questions.get(0);
            // Factor4 reads the first five rows as importances.
            PbiQuestion importance2 = questions.get(1);
            PbiQuestion importance3 = questions.get(2);
            PbiQuestion importance4 = questions.get(3);
            PbiQuestion importance5 = questions.get(4);

            int totalCount4 = importance1.getValue() + importance2.getValue() + importance3.getValue() + importance4.getValue() + importance5.getValue();

            if (totalCount4 == 0) {
                this.factor4 = 0;
            } else {
                this.factor4 = 0;

                // Impact rows 25 to 29 pair with rows 0 to 4.
                PbiQuestion benefit1 = questions.get(25);
                PbiQuestion benefit2 = questions.get(26);
                PbiQuestion benefit3 = questions.get(27);
                PbiQuestion benefit4 = questions.get(28);
                PbiQuestion benefit5 = questions.get(29);

                this.factor4 +=
                        ((importance1.getValue() / ((double) totalCount4)) * benefit1.getValue())
                                + ((importance2.getValue() / ((double) totalCount4)) * benefit2.getValue())
                                + ((importance3.getValue() / ((double) totalCount4)) * benefit3.getValue())
                                + ((importance4.getValue() / ((double) totalCount4)) * benefit4.getValue())
                                + ((importance5.getValue() / ((double) totalCount4)) * benefit5.getValue());
            }

            /**
             * Factor 5
             * */

            PbiQuestion importance8 = questions.get(7);
            // Factor5 pairs rows 7, 21 and 22 with impact rows 32, 46 and 47; rows 23 and 24 are
            // not read in this branch.
            PbiQuestion importance22 = questions.get(21);
            PbiQuestion importance23 = questions.get(22);

            int totalCount5 = importance8.getValue() + importance22.getValue() + importance23.getValue();

            if (totalCount5 == 0) {
                this.factor5 = 0;
            } else {
                this.factor5 = 0;

                PbiQuestion benefit8 = questions.get(32);
                // Row 47 is the highest index read from the question list.
                PbiQuestion benefit22 = questions.get(46);
                PbiQuestion benefit23 = questions.get(47);

                this.factor5 +=
                        ((importance8.getValue() / ((double) totalCount5)) * benefit8.getValue())
                                + ((importance22.getValue() / ((double) totalCount5)) * benefit22.getValue())
                                + ((importance23.getValue() / ((double) totalCount5)) * benefit23.getValue());
            }
        }
    }
}
