/*
 * Shows the ePrurimeter content one chapter at a time in a single-section RecyclerView, whose
 * header holds a label for the current chapter. The chapter to open comes from a title passed in
 * the intent. loadData turns that title into currentIndex, sets the header label and builds
 * chapterList, a list of chapters that each hold PairStringInt rows or bare drawable IDs. The
 * inner PrurimeterAdapter reads chapterList at currentIndex on every call, so the prev and next
 * buttons only change the index and tell the adapter to rebind. Moving past the last chapter opens
 * PrurimeterEndActivity, and link rows open their URL through linkClicked.
 */
package com.obdelor.etools.views.eprurimeter.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.PairStringInt;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.EmptyCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.DoubleImageCell;
import com.obdelor.etools.views.eprurimeter.cells.ImageTextCell;
import com.obdelor.etools.views.eprurimeter.listeners.LinkClickListener;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

public class PrurimeterActivity extends BaseActivity implements LinkClickListener {
    /**
     * Intent extra key for the title of the chapter to open; setIndexWithName matches its value
     * against the table-of-contents strings.
     */
    public static final String ARG_TABLE_OBJECT_TITLE = "ARG_TABLE_OBJECT_TITLE";

    /**
     * Holds the incoming chapter title until setIndexWithName has read it. After that it holds the
     * header label chosen by setHeaderNameWithCurrentIndex, which setupHeader shows.
     */
    private String nameOfSection;
    /**
     * Position in chapterList of the chapter on screen, from 0 to chapterList.size() - 1; the
     * adapter reads it on every call.
     */
    private int currentIndex;
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The outer list has one entry per chapter. Each inner list holds that chapter's rows in
     * display order, either PairStringInt items or Integer drawable IDs shown as plain images.
     */
    private ArrayList<ArrayList<Object>> chapterList;
    private Button prevButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prurimeter);

        initToolbar(ToolType.PRURIMETER, R.string.eprurimeter, ContextCompat.getColor(this, R.color.colorText),
                true);
        hideHomeButton();
        hideInfoButton();

        Intent intent = getIntent();
        this.nameOfSection = intent.getStringExtra(ARG_TABLE_OBJECT_TITLE);
        // A missing extra becomes an empty string so setIndexWithName can call equals on it; an
        // empty title matches nothing and opens chapter 0.
        if (this.nameOfSection == null) {
            this.nameOfSection = "";
        }

        // The buttons must be looked up before loadData runs, because
        // setHeaderNameWithCurrentIndex enables or disables prevButton.
        this.prevButton = (Button) findViewById(R.id.prevButton);
        this.nextButton = (Button) findViewById(R.id.nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.nextButton);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        // Builds chapterList and sets currentIndex before the adapter is attached, because the
        // adapter reads both as soon as the RecyclerView lays out.
        loadData();

        this.adapter = new SectionSLMAdapter(this);
        this.adapter.setSectionSLMBaseAdapter(new PrurimeterAdapter());
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a Matomo screen view on each resume, including a return from
        // PrurimeterEndActivity or from a Custom Tab.
        org.matomo.sdk.extra.TrackHelper.track().screen("/").title("mobile_ePrurimeter_content").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; the checks below handle only the two navigation
        // buttons.
        super.onClick(view);

        if (view == this.prevButton) {
            // Scrolls back to the top before switching chapters. This happens even at chapter 0,
            // where the index cannot go lower.
            this.recyclerView.smoothScrollToPosition(0);
            if (this.currentIndex > 0) {
                this.currentIndex--;
                setHeaderNameWithCurrentIndex();
                // The adapter keeps no per-chapter state, so a full rebind is what makes it show
                // the new chapter's rows and header.
                this.adapter.notifyDataSetChanged();
            }
        } else if (view == this.nextButton) {
            this.recyclerView.smoothScrollToPosition(0);
            // With 11 chapters the last index is 10. For example, next at index 9 moves to 10,
            // while next at 10 leaves the index unchanged, records the end event and opens the end
            // screen.
            if (this.currentIndex + 1 < this.chapterList.size()) {
                this.currentIndex++;
                setHeaderNameWithCurrentIndex();
                this.adapter.notifyDataSetChanged();
            } else {
                org.matomo.sdk.extra.TrackHelper.track().event("mobile_ePrurimeter_category", "end_action_content").with(getTracker());

                startActivity(new Intent(this, PrurimeterEndActivity.class));
            }
        }
    }

    @Override
    public void linkClicked(String url) {
        // Opens the URL of a link row in a Custom Tab with the builder's default settings.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Maps a table-of-contents title to its chapter index by comparing it with the string
     * resources in chapter order. eprurimeter_toc_1_1 to eprurimeter_toc_1_10 give 0 to 9, and
     * eprurimeter_toc_header_2 gives 10. Any other title, including an empty one, falls through to
     * 0.
     */
    private void setIndexWithName(String name) {
        if (name.equals(getString(R.string.eprurimeter_toc_1_1))) {
            this.currentIndex = 0;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_2))) {
            this.currentIndex = 1;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_3))) {
            this.currentIndex = 2;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_4))) {
            this.currentIndex = 3;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_5))) {
            this.currentIndex = 4;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_6))) {
            this.currentIndex = 5;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_7))) {
            this.currentIndex = 6;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_8))) {
            this.currentIndex = 7;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_9))) {
            this.currentIndex = 8;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_1_10))) {
            this.currentIndex = 9;
            return;
        }
        if (name.equals(getString(R.string.eprurimeter_toc_header_2))) {
            this.currentIndex = 10;
            return;
        }

        this.currentIndex = 0;
    }

    /**
     * Disables prevButton on the first chapter and picks the header label from currentIndex. For
     * example, index 0 gives pruritus_in_psoriasis, 3 or 5 give clinical_stages, and 1, 2, 4 and 6
     * to 9 give pruritus_upper.
     */
    private void setHeaderNameWithCurrentIndex() {
        this.prevButton.setEnabled(this.currentIndex != 0);

        switch (this.currentIndex) {
            case 0:
                this.nameOfSection = getString(R.string.pruritus_in_psoriasis);
                break;
            case 3:
            case 5:
                this.nameOfSection = getString(R.string.clinical_stages);
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                this.nameOfSection = getString(R.string.pruritus_upper);
                break;
            // Index 10, the last chapter, has no case here and gets an empty header label.
            default:
                this.nameOfSection = "";
                break;
        }
    }

    /**
     * Resolves the starting chapter from the incoming title first, because
     * setHeaderNameWithCurrentIndex then overwrites nameOfSection with the header label.
     */
    private void loadData() {
        setIndexWithName(this.nameOfSection);
        setHeaderNameWithCurrentIndex();

        // The int item code of each entry selects the cell used by PrurimeterAdapter
        this.chapterList = new ArrayList<>();
        ArrayList<Object> array;

        // Each chapter starts with a code 2 row, which setupView binds as a GeneralCell with the
        // flag set and the dark color. The index of each chapter in chapterList must match the
        // order used by setIndexWithName and setHeaderNameWithCurrentIndex.
        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.facts), 2));
        array.add(new PairStringInt(getString(R.string.epidemiology), getString(R.string.epidemiology_text), 6, R.drawable.epidemiology_icon_prurimeter));
        array.add(new PairStringInt(getString(R.string.intensity), getString(R.string.intensity_text), 6, R.drawable.intensity_icon_prurimeter));
        array.add(new PairStringInt(getString(R.string.frequency), getString(R.string.frequency_text), 6, R.drawable.frequency_icon_prurimeter));
        array.add(new PairStringInt(getString(R.string.trigger), getString(R.string.trigger_text), 6, R.drawable.trigger_icon_prurimeter));
        array.add(new PairStringInt(getString(R.string.negative_impact_on), getString(R.string.negative_impact_text), 6, R.drawable.impact_icon_prurimeter));
        array.add(new PairStringInt(getString(R.string.references), 8));
        array.add(new PairStringInt(getString(R.string.references_text), 1));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.classification), 2));
        array.add(new PairStringInt(getString(R.string.algorithm_for_clinical_classification), 1));
        // A bare Integer drawable ID is not a PairStringInt, so getViewType returns 2 for it and
        // it is shown in an ImageCell.
        array.add(R.drawable.classification_prurimeter);

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.dynamic_pruritus_score_dps), 2));
        array.add(new PairStringInt(getString(R.string.pruritus_scale_compared_treatment), 1));
        array.add(R.drawable.dps_prurimeter);

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.excoriations), 2));
        array.add(new PairStringInt(getString(R.string.prurimeter_none), 1));
        // Code 5 rows get the ImageTextCell type; setupView passes their imageResource and first
        // to it.
        array.add(new PairStringInt(R.drawable.almostclear_image_prurimeter, getString(R.string.prurimeter_clear), 5));
        array.add(new PairStringInt(R.drawable.mild_image_prurimeter, getString(R.string.prurimeter_mild), 5));
        array.add(new PairStringInt(R.drawable.moderate_image_prurimeter, getString(R.string.prurimeter_moderate), 5));
        array.add(new PairStringInt(R.drawable.severe_image_prurimeter, getString(R.string.prurimeter_severe), 5));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.categories_according_to_pruritus_intensity), 2));
        array.add(new PairStringInt(getString(R.string.prurimeter_none), 1));
        array.add(R.drawable.categories_prurimeter);
        array.add(new PairStringInt(getString(R.string.ranges_or_pruritus_intensity_on_the_vas), 1));
        array.add(new PairStringInt(getString(R.string.authors_pruritus_intensity), 1));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.prurigo), 2));
        array.add(new PairStringInt(getString(R.string.prurigo_none), 1));
        array.add(new PairStringInt(R.drawable.prurigo_clear_prurimeter, getString(R.string.prurimeter_clear), 5));
        array.add(new PairStringInt(R.drawable.prurigo_mild_prurimeter, getString(R.string.prurimeter_mild), 5));
        array.add(new PairStringInt(R.drawable.prurigo_moderate_prurimeter, getString(R.string.prurimeter_moderate), 5));
        array.add(new PairStringInt(R.drawable.prurigo_severe_prurimeter, getString(R.string.prurimeter_severe), 5));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.numerical_rating_scale), 2));
        array.add(new PairStringInt(getString(R.string.rate_intensity_pruritus_explanation), 1));
        array.add(R.drawable.nrs_prurimeter);

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.therapy), 2));
        array.add(new PairStringInt(getString(R.string.symptomatic_therapeutic_approach_to_chronic_pruritus), 1));
        // Code 6 rows get the DoubleImageCell type; setupView passes their first, third and
        // imageResource to it.
        array.add(new PairStringInt(getString(R.string.step1), getString(R.string.step1_text), 6));
        array.add(new PairStringInt(getString(R.string.step2), getString(R.string.step2_text), 6));
        array.add(new PairStringInt(getString(R.string.step3), getString(R.string.step3_text), 6));
        array.add(new PairStringInt(getString(R.string.adjuntive_therapy_at_each_step), 8));
        array.add(new PairStringInt(getString(R.string.adjuntive_therapy_text), 1));
        array.add(new PairStringInt(getString(R.string.erosive_scratch_lesions), 8));
        array.add(new PairStringInt(getString(R.string.erosive_scratch_text), 1));
        array.add(new PairStringInt(getString(R.string.sleep_disorders), 8));
        array.add(new PairStringInt(getString(R.string.sleep_disorders_text), 1));
        array.add(new PairStringInt(getString(R.string.psychological_psychosomatic_factors), 8));
        array.add(new PairStringInt(getString(R.string.psychological_text), 1));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.excoriations), 2));
        array.add(new PairStringInt(getString(R.string.prurimeter_none), 1));
        array.add(new PairStringInt(R.drawable.hairline_image_prurimeter, getString(R.string.prurimeter_hairline), 5));
        array.add(new PairStringInt(R.drawable.arm_image_prurimeter, getString(R.string.prurimeter_arm), 5));
        array.add(new PairStringInt(R.drawable.leg_image_prurimeter, getString(R.string.prurimeter_leg), 5));
        array.add(new PairStringInt(R.drawable.genital_image_prurimeter, getString(R.string.prurimeter_genital_area), 5));
        array.add(new PairStringInt(R.drawable.anal_image_prurimeter, getString(R.string.prurimeter_anal_fold), 5));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.eprurimeter_toc_1_10), 2));
        array.add(new PairStringInt(getString(R.string.what_to_measure1), 1));
        array.add(new PairStringInt(getString(R.string.what_to_measure2), 1));
        array.add(new PairStringInt(getString(R.string.what_to_measure3), 1));
        array.add(new PairStringInt(getString(R.string.what_to_measure4), getString(R.string.what_to_measure5), 6));
        array.add(new PairStringInt(getString(R.string.what_to_measure6), 1));

        this.chapterList.add(array);

        array = new ArrayList<>();
        array.add(new PairStringInt(getString(R.string.eprurimeter_toc_header_2), 2));
        array.add(new PairStringInt(getString(R.string.for_patients), 7));
        array.add(new PairStringInt(getString(R.string.link_1_prurimeter), 9, R.drawable.web_icon_prurimeter, "http://" + getString(R.string.link_1_prurimeter)));
        array.add(new PairStringInt(getString(R.string.for_hcps), 7));
        array.add(new PairStringInt(getString(R.string.link_2_prurimeter), 9, R.drawable.web_icon_prurimeter, "http://" + getString(R.string.link_2_prurimeter)));
        array.add(new PairStringInt(getString(R.string.link_3_prurimeter), 9, R.drawable.web_icon_prurimeter, "http://" + getString(R.string.link_3_prurimeter)));
        array.add(new PairStringInt(getString(R.string.link_4_prurimeter), 9, R.drawable.web_icon_prurimeter, "http://" + getString(R.string.link_4_prurimeter)));
        array.add(new PairStringInt(getString(R.string.about_prurigo), 7));
        array.add(new PairStringInt(getString(R.string.about_prurigo_text), 1));
        array.add(new PairStringInt(getString(R.string.www_prurimeter_com), 9, R.drawable.web_icon_prurimeter, "http://" + getString(R.string.www_prurimeter_com)));
        array.add(R.drawable.qr_code_prurimeter);
        array.add(new PairStringInt(getString(R.string.prurimeter_references), 8));
        array.add(new PairStringInt(getString(R.string.prurimeter_references_text), 1));

        this.chapterList.add(array);
    }

    /**
     * Presents the current chapter to SectionSLMAdapter as one linear section with a header. It
     * caches no counts or positions, so every call reads chapterList at currentIndex.
     */
    private class PrurimeterAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return chapterList.get(currentIndex).size();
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
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        /**
         * Maps an item to a view type. Codes 1, 2 and 8 give 0, code 5 gives 1 and code 7 gives 4.
         * Code 9 gives 5 when its text is empty and 6 otherwise. Any other code, which here means
         * 6, gives 3, and a bare Integer gives 2. For example, a code 6 row in chapter 0 falls to
         * the last PairStringInt branch and gets 3, a DoubleImageCell.
         */
        @Override
        public int getViewType(int section, int position) {
            Object object = chapterList.get(currentIndex).get(position);

            if (object instanceof PairStringInt) {
                PairStringInt pairStringInt = (PairStringInt)object;
                if (pairStringInt.second == 1 || pairStringInt.second == 2 || pairStringInt.second == 8) {
                    return 0;
                } else if (pairStringInt.second == 5) {
                    return 1;
                } else if (pairStringInt.second == 7) {
                    return 4;
                } else if (pairStringInt.second == 9) {
                    // An empty link text maps to the EmptyCell type, which setupView leaves
                    // unbound.
                    if (pairStringInt.first.isEmpty()) {
                        return 5;
                    } else {
                        return 6;
                    }
                } else {
                    return 3;
                }
            }

            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_general, parent, false), PrurimeterActivity.this);
        }

        /**
         * Creates the holder for each view type that getViewType returns. Type 2 has no branch of
         * its own and reaches the final else, which gives an ImageCell. Types 0, 4 and 6 are all
         * GeneralCell, each with a different layout.
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new GeneralCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_general_small, parent, false), PrurimeterActivity.this);
            } else if (viewType == 1) {
                return new ImageTextCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_image_text, parent, false));
            } else if (viewType == 3) {
                return new DoubleImageCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_double_prurimeter, parent, false));
            } else if (viewType == 4) {
                return new GeneralCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_general_prurimeter, parent, false), PrurimeterActivity.this);
            } else if (viewType == 5) {
                return new EmptyCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_empty, parent, false));
            } else if (viewType == 6) {
                return new GeneralCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_general_prurimeter_link, parent, false), PrurimeterActivity.this);
            } else {
                return new ImageCell(LayoutInflater.from(PrurimeterActivity.this).inflate(R.layout.cell_image, parent, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // The header holder always comes from getHeaderView, so this cast matches; it shows
            // nameOfSection, which is empty for the last chapter.
            GeneralCell generalCell = (GeneralCell) holder;
            generalCell.setPrurimeterHeader(nameOfSection);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // EmptyCell rows have nothing to bind. Returning here also keeps empty-text link rows
            // away from the GeneralCell cast below.
            if (holder instanceof EmptyCell) {
                return;
            }

            Object object = chapterList.get(currentIndex).get(position);

            // Bare Integer entries are drawable IDs and always got an ImageCell from getViewType,
            // so both casts match.
            if (!(object instanceof PairStringInt)) {
                ((ImageCell)holder).setCell(((Integer)object), 20);
                return;
            }

            PairStringInt pairStringInt = (PairStringInt)object;

            // Codes 1, 2, 7, 8 and 9 were all given GeneralCell types and differ here only in the
            // flag, the text color or the link setup.
            if (pairStringInt.second == 1 || pairStringInt.second == 2 || pairStringInt.second == 7 || pairStringInt.second == 8 || pairStringInt.second == 9) {
                GeneralCell generalCell = (GeneralCell) holder;
                // Code 1 uses the dark color with the flag false. Code 2 uses the dark color with
                // the flag true. Code 8 uses the lighter colorPrurimeter with the flag true. Code
                // 7 reaches the final else and gets white with the flag true.
                if (pairStringInt.second == 1) {
                    generalCell.setCell(pairStringInt.first, false, R.color.colorPrurimeterDark);
                } else if (pairStringInt.second == 2) {
                    generalCell.setCell(pairStringInt.first, true, R.color.colorPrurimeterDark);
                } else if (pairStringInt.second == 8) {
                    generalCell.setCell(pairStringInt.first, true, R.color.colorPrurimeter);
                } else if (pairStringInt.second == 9) {
                    // Passes the activity, which implements LinkClickListener, together with the
                    // row's text and URL.
                    generalCell.setPrurimeterLink(pairStringInt.first, pairStringInt.link, PrurimeterActivity.this);
                } else {
                    generalCell.setCell(pairStringInt.first, true, android.R.color.white);
                }
            } else if (pairStringInt.second == 5) {
                ImageTextCell imageTextCell = (ImageTextCell) holder;
                imageTextCell.setCell(pairStringInt.imageResource, pairStringInt.first, 20);
            } else if (pairStringInt.second == 6) {
                DoubleImageCell doubleImageCell = (DoubleImageCell) holder;
                doubleImageCell.setCell(pairStringInt.first, pairStringInt.third, pairStringInt.imageResource);
            }
        }
    }
}
