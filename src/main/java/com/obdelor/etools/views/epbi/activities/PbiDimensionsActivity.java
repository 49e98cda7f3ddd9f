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

public class PbiDimensionsActivity extends BaseActivity {

    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_PBI = "ARG_PBI";

    private ArrayList<Integer> valuesFragment;

    private Pbi pbi;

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

        // Either extra may be absent, in which case it is null. updateScore then falls back to the
        // other source or leaves every factor at 0. The unchecked cast assumes the sender stored
        // an ArrayList of Integer under this key.
        this.valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        this.pbi = (Pbi) getIntent().getSerializableExtra(ARG_PBI);

        // Scores are computed before the adapter is attached, so the factors already hold their
        // values when the first cells bind.
        updateScore();

        SectionSLMAdapter sectionedRecyclerViewAdapter = new SectionSLMAdapter(this);
        sectionedRecyclerViewAdapter.setSectionSLMBaseAdapter(new PbiDimensionsAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The item count is fixed at five, so changes to the content never change the list's size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the screen view is recorded again each time the user
        // returns to this activity.
        TrackHelper.track().screen("/").title("mobile_pbi_dimensions").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // The event is recorded after the base class has handled the home button.
        TrackHelper.track().event("mobile_pbi_category", "home_action_dimensions").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        // The event is recorded after the base class has handled the info button.
        TrackHelper.track().event("mobile_pbi_category", "info_action_dimensions").with(getTracker());
    }

    /**
     * Supplies one linear section without a header, holding five rows, one per factor.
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
            // One row per factor. This count must equal the number of cases handled in setupView,
            // or rows would bind with no data.
            return 5;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The column count only matters for grid sections, and this section is laid out as
            // linear.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            // A single view type for every row, which setupView relies on when it casts each
            // holder to DimensionsCell.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View cellView = LayoutInflater.from(PbiDimensionsActivity.this).inflate(R.layout.cell_dimensions, parent, false);
            return new DimensionsCell(cellView, PbiDimensionsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Position n shows factor n + 1, and each case repeats the same banding with that
            // factor's own strings. The five cases must stay in step with getNumberOfItems.
            switch (position) {
                case 0:

                    // The band is chosen from the factor after formatting by
                    // removeZerosTwoDecimals and parsing it back, not from the raw double. The
                    // comma is replaced because Double.parseDouble accepts only a dot as decimal
                    // separator. Bands are below 1, 1 up to 2, 2 up to 3, and 3 or more, so 2.5
                    // picks desc_3 and exactly 3 picks desc_4. The raw factor, not the parsed
                    // score, is what goes to the cell.
                    double score1 = Double.parseDouble(BaseActivity.removeZerosTwoDecimals(factor1).replace(",", "."));

                    int description1;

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
                    cell1.setCellPbi(R.string.pbi_factor1_title, factor1, description1);
                    break;

                case 1:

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
     * Fills factor1 to factor5 from one of two sources: the valuesFragment list if present,
     * otherwise the stored answers of pbi. When both are null every factor keeps its default of
     * 0.0. Each factor is a weighted mean: every answer is divided by the sum of that factor's
     * answers and multiplied by the impact read at the matching position. For example, answers 2,
     * 2, 0, 0, 0, 0 (sum 4) with first two impacts 3 and 1 give 0.5 * 3 + 0.5 * 1 = 2.0.
     */
    private void updateScore() {
        // valuesFragment takes precedence, and pbi is read only when the list is null. The list is
        // read at indices 1 to 23 and 28 to 50, so it must hold at least 51 entries. Index 0 and
        // indices 24 to 27 are not read here.
        if (this.valuesFragment != null) {

            /**
             * Factor 1
             * */

            int income = valuesFragment.get(11);
            // In this branch a value of 5 or -1 counts as 0, so it adds nothing to the sum of
            // weights or to the weighted total. Every entry read from the list, answers and
            // impacts alike, goes through the same rule.
            if (income == 5 || income == -1) {
                income = 0;
            }
            int pensions = valuesFragment.get(13);
            if (pensions == 5 || pensions == -1) {
                pensions = 0;
            }
            int property = valuesFragment.get(14);
            if (property == 5 || property == -1) {
                property = 0;
            }
            int stability = valuesFragment.get(15);
            if (stability == 5 || stability == -1) {
                stability = 0;
            }
            int wealth = valuesFragment.get(16);
            if (wealth == 5 || wealth == -1) {
                wealth = 0;
            }
            int profit = valuesFragment.get(17);
            if (profit == 5 || profit == -1) {
                profit = 0;
            }

            int totalCount1 = income + pensions + property + stability + wealth + profit;

            // With a zero sum every term would be 0 / 0.0, which is NaN in double arithmetic. The
            // factor is set to 0 instead.
            if (totalCount1 == 0) {
                this.factor1 = 0;
            } else {
                // Reset to 0 because the result below is added with +=, and this keeps the
                // assignment independent of any earlier value.
                this.factor1 = 0;

                int industryImpact = this.valuesFragment.get(38);
                if (industryImpact == 5 || industryImpact == -1) {
                    industryImpact = 0;
                }
                int incomeImpact = this.valuesFragment.get(40);
                if (incomeImpact == 5 || incomeImpact == -1) {
                    incomeImpact = 0;
                }
                int pensionImpact = this.valuesFragment.get(41);
                if (pensionImpact == 5 || pensionImpact == -1) {
                    pensionImpact = 0;
                }
                int propertyImpact = this.valuesFragment.get(42);
                if (propertyImpact == 5 || propertyImpact == -1) {
                    propertyImpact = 0;
                }
                int stabilityImpact = this.valuesFragment.get(43);
                if (stabilityImpact == 5 || stabilityImpact == -1) {
                    stabilityImpact = 0;
                }
                int wealthImpact = this.valuesFragment.get(44);
                if (wealthImpact == 5 || wealthImpact == -1) {
                    wealthImpact = 0;
                }

                // Answers and impacts are paired by position: the first answer read goes with the
                // first impact read, and so on, regardless of the variable names. The answer
                // weights of one factor sum to 1, so the result is an average of the impacts.
                this.factor1 +=
                        (income / ((double) totalCount1)) * industryImpact
                                + (pensions / ((double) totalCount1)) * incomeImpact
                                + (property / ((double) totalCount1)) * pensionImpact
                                + (stability / ((double) totalCount1)) * propertyImpact
                                + (wealth / ((double) totalCount1)) * stabilityImpact
                                + (profit / ((double) totalCount1)) * wealthImpact;
            }

            /**
             * Factor 2
             * */

            int health = this.valuesFragment.get(6);
            if (health == 5 || health == -1) {
                health = 0;
            }
            int nutrition = this.valuesFragment.get(7);
            if (nutrition == 5 || nutrition == -1) {
                nutrition = 0;
            }
            int diseases = this.valuesFragment.get(9);
            if (diseases == 5 || diseases == -1) {
                diseases = 0;
            }
            int education = this.valuesFragment.get(10);
            if (education == 5 || education == -1) {
                education = 0;
            }
            int force = this.valuesFragment.get(12);
            if (force == 5 || force == -1) {
                force = 0;
            }

            int totalCount2 = health + nutrition + diseases + education + force;

            if (totalCount2 == 0) {
                this.factor2 = 0;
            } else {
                this.factor2 = 0;

                int woodlandImpact = this.valuesFragment.get(33);
                if (woodlandImpact == 5 || woodlandImpact == -1) {
                    woodlandImpact = 0;
                }
                int drinkingImpact = this.valuesFragment.get(34);
                if (drinkingImpact == 5 || drinkingImpact == -1) {
                    drinkingImpact = 0;
                }
                int educationImpact = this.valuesFragment.get(36);
                if (educationImpact == 5 || educationImpact == -1) {
                    educationImpact = 0;
                }
                int illnessImpact = this.valuesFragment.get(37);
                if (illnessImpact == 5 || illnessImpact == -1) {
                    illnessImpact = 0;
                }
                int humanImpact = this.valuesFragment.get(39);
                if (humanImpact == 5 || humanImpact == -1) {
                    humanImpact = 0;
                }

                this.factor2 +=
                        (health / ((double) totalCount2)) * woodlandImpact
                                + (nutrition / ((double) totalCount2)) * drinkingImpact
                                + (diseases / ((double) totalCount2)) * educationImpact
                                + (education / ((double) totalCount2)) * illnessImpact
                                + (force / ((double) totalCount2)) * humanImpact;
            }

            /**
             * Factor 3
             * */

            int sacred = this.valuesFragment.get(18);
            if (sacred == 5 || sacred == -1) {
                sacred = 0;
            }
            int identity = this.valuesFragment.get(19);
            if (identity == 5 || identity == -1) {
                identity = 0;
            }
            int knowledge = this.valuesFragment.get(20);
            if (knowledge == 5 || knowledge == -1) {
                knowledge = 0;
            }
            int fellow = this.valuesFragment.get(21);
            if (fellow == 5 || fellow == -1) {
                fellow = 0;
            }

            int totalCount3 = sacred + identity + knowledge + fellow;

            if (totalCount3 == 0) {
                this.factor3 = 0;
            } else {
                this.factor3 = 0;

                int sacredImpact = this.valuesFragment.get(45);
                if (sacredImpact == 5 || sacredImpact == -1) {
                    sacredImpact = 0;
                }
                int businessImpact = this.valuesFragment.get(46);
                if (businessImpact == 5 || businessImpact == -1) {
                    businessImpact = 0;
                }
                int participationImpact = this.valuesFragment.get(47);
                if (participationImpact == 5 || participationImpact == -1) {
                    participationImpact = 0;
                }
                int learningImpact = this.valuesFragment.get(48);
                if (learningImpact == 5 || learningImpact == -1) {
                    learningImpact = 0;
                }

                this.factor3 +=
                        (sacred / ((double) totalCount3)) * sacredImpact
                                + (identity / ((double) totalCount3)) * businessImpact
                                + (knowledge / ((double) totalCount3)) * participationImpact
                                + (fellow / ((double) totalCount3)) * learningImpact;
            }

            /**
             * Factor 4
             * */

            int geology = this.valuesFragment.get(1);
            if (geology == 5 || geology == -1) {
                geology = 0;
            }
            int carbon = this.valuesFragment.get(2);
            if (carbon == 5 || carbon == -1) {
                carbon = 0;
            }
            int hunting = this.valuesFragment.get(3);
            if (hunting == 5 || hunting == -1) {
                hunting = 0;
            }
            int pests = this.valuesFragment.get(4);
            if (pests == 5 || pests == -1) {
                pests = 0;
            }
            int dependence = this.valuesFragment.get(5);
            if (dependence == 5 || dependence == -1) {
                dependence = 0;
            }

            int totalCount4 = geology + carbon + hunting + pests + dependence;

            if (totalCount4 == 0) {
                this.factor4 = 0;
            } else {
                this.factor4 = 0;

                int volcanoesImpact = this.valuesFragment.get(28);
                if (volcanoesImpact == 5 || volcanoesImpact == -1) {
                    volcanoesImpact = 0;
                }
                int carbonImpact = this.valuesFragment.get(29);
                if (carbonImpact == 5 || carbonImpact == -1) {
                    carbonImpact = 0;
                }
                int huntingImpact = this.valuesFragment.get(30);
                if (huntingImpact == 5 || huntingImpact == -1) {
                    huntingImpact = 0;
                }
                int pestsImpact = this.valuesFragment.get(31);
                if (pestsImpact == 5 || pestsImpact == -1) {
                    pestsImpact = 0;
                }
                int dependenceImpact = this.valuesFragment.get(32);
                if (dependenceImpact == 5 || dependenceImpact == -1) {
                    dependenceImpact = 0;
                }

                this.factor4 +=
                        (geology / ((double) totalCount4)) * volcanoesImpact
                                + (carbon / ((double) totalCount4)) * carbonImpact
                                + (hunting / ((double) totalCount4)) * huntingImpact
                                + (pests / ((double) totalCount4)) * pestsImpact
                                + (dependence / ((double) totalCount4)) * dependenceImpact;
            }

            /**
             * Factor 5
             * */

            int rights = this.valuesFragment.get(8);
            if (rights == 5 || rights == -1) {
                rights = 0;
            }
            int migration = this.valuesFragment.get(22);
            if (migration == 5 || migration == -1) {
                migration = 0;
            }
            int agencies = this.valuesFragment.get(23);
            if (agencies == 5 || agencies == -1) {
                agencies = 0;
            }

            int totalCount5 = rights + migration + agencies;

            if (totalCount5 == 0) {
                this.factor5 = 0;
            } else {
                this.factor5 = 0;

                int rightsImpact = this.valuesFragment.get(35);
                if (rightsImpact == 5 || rightsImpact == -1) {
                    rightsImpact = 0;
                }
                int migrationImpact = this.valuesFragment.get(49);
                if (migrationImpact == 5 || migrationImpact == -1) {
                    migrationImpact = 0;
                }
                int agenciesImpact = this.valuesFragment.get(50);
                if (agenciesImpact == 5 || agenciesImpact == -1) {
                    agenciesImpact = 0;
                }

                this.factor5 +=
                        (rights / ((double) totalCount5)) * rightsImpact
                                + (migration / ((double) totalCount5)) * migrationImpact
                                + (agencies / ((double) totalCount5)) * agenciesImpact;
            }
        } else if (pbi != null) {

            // Questions are taken by position, so the list must come back in a fixed order with at
            // least 48 entries. Indices 23 and 24 are not read. Each answer index here is one
            // below the matching valuesFragment index (10 against 11), and each impact index is
            // three below it (35 against 38).
            ArrayList<PbiQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPbiQuestionsByPbi(pbi.getId());

            /**
             * Factor 1
             * */

            PbiQuestion income = questions.get(10);
            PbiQuestion pensions = questions.get(12);
            PbiQuestion property = questions.get(13);
            PbiQuestion stability = questions.get(14);
            PbiQuestion wealth = questions.get(15);
            PbiQuestion profit = questions.get(16);

            // Values are summed exactly as getValue() returns them. This branch applies no mapping
            // of 5 or -1 to 0.
            int totalCount1 = income.getValue() + pensions.getValue() + property.getValue() + stability.getValue() + wealth.getValue() + profit.getValue();

            if (totalCount1 == 0) {
                this.factor1 = 0;
            } else {
                this.factor1 = 0;

                PbiQuestion industryImpact = questions.get(35);
                PbiQuestion incomeImpact = questions.get(37);
                PbiQuestion pensionImpact = questions.get(38);
                PbiQuestion propertyImpact = questions.get(39);
                PbiQuestion stabilityImpact = questions.get(40);
                PbiQuestion wealthImpact = questions.get(41);

                this.factor1 +=
                        ((income.getValue() / ((double) totalCount1)) * industryImpact.getValue())
                                + ((pensions.getValue() / ((double) totalCount1)) * incomeImpact.getValue())
                                + ((property.getValue() / ((double) totalCount1)) * pensionImpact.getValue())
                                + ((stability.getValue() / ((double) totalCount1)) * propertyImpact.getValue())
                                + ((wealth.getValue() / ((double) totalCount1)) * stabilityImpact.getValue())
                                + ((profit.getValue() / ((double) totalCount1)) * wealthImpact.getValue());
            }

            /**
             * Factor 2
             * */

            PbiQuestion health = questions.get(5);
            PbiQuestion nutrition = questions.get(6);
            PbiQuestion diseases = questions.get(8);
            PbiQuestion education = questions.get(9);
            PbiQuestion force = questions.get(11);

            int totalCount2 = health.getValue() + nutrition.getValue() + diseases.getValue() + education.getValue() + force.getValue();

            if (totalCount2 == 0) {
                this.factor2 = 0;
            } else {
                this.factor2 = 0;

                PbiQuestion woodlandImpact = questions.get(30);
                PbiQuestion drinkingImpact = questions.get(31);
                PbiQuestion educationImpact = questions.get(33);
                PbiQuestion illnessImpact = questions.get(34);
                PbiQuestion humanImpact = questions.get(36);

                this.factor2 +=
                        ((health.getValue() / ((double) totalCount2)) * woodlandImpact.getValue())
                                + ((nutrition.getValue() / ((double) totalCount2)) * drinkingImpact.getValue())
                                + ((diseases.getValue() / ((double) totalCount2)) * educationImpact.getValue())
                                + ((education.getValue() / ((double) totalCount2)) * illnessImpact.getValue())
                                + ((force.getValue() / ((double) totalCount2)) * humanImpact.getValue());
            }

            /**
             * Factor 3
             * */

            PbiQuestion sacred = questions.get(17);
            PbiQuestion identity = questions.get(18);
            PbiQuestion knowledge = questions.get(19);
            PbiQuestion fellow = questions.get(20);

            int totalCount3 = sacred.getValue() + identity.getValue() + knowledge.getValue() + fellow.getValue();

            if (totalCount3 == 0) {
                this.factor3 = 0;
            } else {
                this.factor3 = 0;

                PbiQuestion sacredImpact = questions.get(42);
                PbiQuestion businessImpact = questions.get(43);
                PbiQuestion participationImpact = questions.get(44);
                PbiQuestion learningImpact = questions.get(45);

                this.factor3 +=
                        ((sacred.getValue() / ((double) totalCount3)) * sacredImpact.getValue())
                                + ((identity.getValue() / ((double) totalCount3)) * businessImpact.getValue())
                                + ((knowledge.getValue() / ((double) totalCount3)) * participationImpact.getValue())
                                + ((fellow.getValue() / ((double) totalCount3)) * learningImpact.getValue());
            }

            /**
             * Factor 4
             * */

            PbiQuestion geology = questions.get(0);
            PbiQuestion carbon = questions.get(1);
            PbiQuestion hunting = questions.get(2);
            PbiQuestion pests = questions.get(3);
            PbiQuestion dependence = questions.get(4);

            int totalCount4 = geology.getValue() + carbon.getValue() + hunting.getValue() + pests.getValue() + dependence.getValue();

            if (totalCount4 == 0) {
                this.factor4 = 0;
            } else {
                this.factor4 = 0;

                PbiQuestion volcanoesImpact = questions.get(25);
                PbiQuestion carbonImpact = questions.get(26);
                PbiQuestion huntingImpact = questions.get(27);
                PbiQuestion pestsImpact = questions.get(28);
                PbiQuestion dependenceImpact = questions.get(29);

                this.factor4 +=
                        ((geology.getValue() / ((double) totalCount4)) * volcanoesImpact.getValue())
                                + ((carbon.getValue() / ((double) totalCount4)) * carbonImpact.getValue())
                                + ((hunting.getValue() / ((double) totalCount4)) * huntingImpact.getValue())
                                + ((pests.getValue() / ((double) totalCount4)) * pestsImpact.getValue())
                                + ((dependence.getValue() / ((double) totalCount4)) * dependenceImpact.getValue());
            }

            /**
             * Factor 5
             * */

            PbiQuestion rights = questions.get(7);
            PbiQuestion migration = questions.get(21);
            PbiQuestion agencies = questions.get(22);

            int totalCount5 = rights.getValue() + migration.getValue() + agencies.getValue();

            if (totalCount5 == 0) {
                this.factor5 = 0;
            } else {
                this.factor5 = 0;

                PbiQuestion rightsImpact = questions.get(32);
                PbiQuestion migrationImpact = questions.get(46);
                PbiQuestion agenciesImpact = questions.get(47);

                this.factor5 +=
                        ((rights.getValue() / ((double) totalCount5)) * rightsImpact.getValue())
                                + ((migration.getValue() / ((double) totalCount5)) * migrationImpact.getValue())
                                + ((agencies.getValue() / ((double) totalCount5)) * agenciesImpact.getValue());
            }
        }
    }
}
