/*
 * Shows a six-chapter sequence of content one chapter at a time in a single-section RecyclerView,
 * with Previous and Next buttons to move between chapters. loadData picks the starting chapter
 * from the title passed as an intent extra, then builds chapterList once: one list of entries per
 * chapter. The inner adapter reads chapterList and currentIndex live, so changing chapter only
 * needs the index updated and the adapter notified. Each entry is either a PairStringInt, whose
 * numeric code chooses its cell type and styling, or a bare drawable id shown as a full image.
 * Pressing Next on the last chapter opens XerosimeterEndActivity instead of advancing.
 */
package com.obdelor.etools.views.exerosimeter.activities;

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
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.eprurimeter.cells.ImageTextCell;
import com.obdelor.etools.views.eprurimeter.listeners.LinkClickListener;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Implements LinkClickListener so that the link cell built in setupView can hand a tapped URL back
 * to linkClicked.
 */
public class XerosimeterActivity extends BaseActivity implements LinkClickListener {

    /**
     * Intent extra key for the starting chapter. Its value is compared against the six localized
     * header strings; any other value, or no value, starts at the first chapter.
     */
    public static final String ARG_TABLE_OBJECT_TITLE = "ARG_TABLE_OBJECT_TITLE";
    // ressources
    private RecyclerView recyclerView;
    /**
     * Set up after loadData has run, because it reads chapterList as soon as it is attached.
     */
    private SectionSLMAdapter adapter;
    private Button prevButton;
    private Button nextButton;

    // data
    private String nameOfSection;
    /**
     * One inner list per chapter, in the same order as header strings 1 to 6, so a list's position
     * equals the chapter's currentIndex. Inner entries are PairStringInt rows or Integer drawable
     * ids.
     */
    private ArrayList<ArrayList<Object>> chapterList;
    /**
     * Position in chapterList of the chapter on screen. setIndexWithName sets it to 0..5, and
     * onClick keeps it between 0 and chapterList.size() - 1.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xerosimeter);

        initToolbar(ToolType.XEROSIMETER, R.string.exerosimeter, ContextCompat.getColor(this, R.color.colorText), true);
        hideHomeButton();
        hideInfoButton();

        nameOfSection = getIntent().getStringExtra(ARG_TABLE_OBJECT_TITLE);

        // A missing extra becomes "" so setIndexWithName can call equals on it; "" matches no
        // header and falls back to chapter 0.
        if (nameOfSection == null) {
            nameOfSection = "";
        }

        // ressources
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        // Both buttons share this activity as their listener; onClick tells them apart by object
        // identity.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // data & adapter
        loadData();

        // loadData must already have filled chapterList and set currentIndex, because the adapter
        // asks for item counts and view types from them.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new XerosiAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The SuperSLiM LayoutManager lays out the sections and header described by
        // SectionSLMAdapter.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the end screen, so each visit is tracked
        // as a screen view.
        TrackHelper.track().screen("/").title("mobile_Xerosimeter_content").with(getTracker());
    }

    /* Listeners */

    @Override
    public void onClick(View view) {
        // The base class handling runs first; this method then reacts only to the two chapter
        // buttons.
        super.onClick(view);

        if (view == prevButton) {
            // Scrolls to the top even when the index cannot change, for example pressing Previous
            // on chapter 0.
            recyclerView.smoothScrollToPosition(0);
            // This guard keeps currentIndex from going below 0. setHeaderNameWithCurrentIndex also
            // disables prevButton at 0.
            if (currentIndex > 0) {
                currentIndex--;
                setHeaderNameWithCurrentIndex();

                // A full refresh is needed because the item count, the view types and the header
                // text all change with the chapter.
                adapter.notifyDataSetChanged();
            }
        } else if (view == nextButton) {
            recyclerView.smoothScrollToPosition(0);

            // With six chapters, Next at index 4 moves to 5. At index 5, 5 + 1 < 6 is false, so
            // the end event is tracked and the end screen opens. currentIndex stays 5, so going
            // back shows the last chapter again.
            if (currentIndex + 1 < chapterList.size()) {
                currentIndex++;
                setHeaderNameWithCurrentIndex();
                adapter.notifyDataSetChanged();
            } else {
                TrackHelper.track().event("mobile_Xerosimeter_category", "end_action_content").with(getTracker());
                startActivity(new Intent(this, XerosimeterEndActivity.class));
            }
        }
    }

    @Override
    public void linkClicked(String url) {
        // Opens the URL in a Custom Tab on top of this activity. It is called by the DoubleCell
        // link row, which receives this activity as its listener in setupView.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /* Functions */

    private void setIndexWithName(String objectNAme) {
        // Maps a header title to its chapter index by exact match against the current locale's
        // strings: header 1 gives 0, up to header 6 giving 5. Any other non-null string gives 0; a
        // null argument would throw.
        if (objectNAme.equals(getString(R.string.xerosimeter_toc_header_1)))
            currentIndex = 0;
        else if (objectNAme.equals(getString(R.string.xerosimeter_toc_header_2)))
            currentIndex = 1;
        else if (objectNAme.equals(getString(R.string.xerosimeter_toc_header_3)))
            currentIndex = 2;
        else if (objectNAme.equals(getString(R.string.xerosimeter_toc_header_4)))
            currentIndex = 3;
        else if (objectNAme.equals(getString(R.string.xerosimeter_toc_header_5)))
            currentIndex = 4;
        else if (objectNAme.equals(getString(R.string.xerosimeter_toc_header_6)))
            currentIndex = 5;
        else
            currentIndex = 0;
    }

    /**
     * Reverses setIndexWithName: it derives nameOfSection, which the section header shows, from
     * currentIndex. It also enables Previous only when the index is above 0. nextButton is never
     * disabled, because Next at the end opens the end screen. An index outside 0..5 leaves
     * nameOfSection unchanged.
     */
    private void setHeaderNameWithCurrentIndex() {
        // prev button
        prevButton.setEnabled(!(currentIndex == 0));

        switch (currentIndex) {
            case 0: {
                nameOfSection = getString(R.string.xerosimeter_toc_header_1);
                break;
            }
            case 1: {
                nameOfSection = getString(R.string.xerosimeter_toc_header_2);
                break;
            }
            case 2: {
                nameOfSection = getString(R.string.xerosimeter_toc_header_3);
                break;
            }
            case 3: {
                nameOfSection = getString(R.string.xerosimeter_toc_header_4);
                break;
            }
            case 4: {
                nameOfSection = getString(R.string.xerosimeter_toc_header_5);
                break;
            }
            case 5: {
                nameOfSection = getString(R.string.xerosimeter_toc_header_6);
                break;
            }
        }
    }

    /* Load Data */

    private void loadData() {

        // Index first, then name: an unknown incoming title is replaced by header 1's text, so the
        // header always shows a real chapter title. This also sets prevButton's state, so the
        // buttons must be looked up before loadData runs.
        setIndexWithName(nameOfSection);
        setHeaderNameWithCurrentIndex();

        // Entry codes (PairStringInt.second) as read by the adapter: 10 is a bold two-text row, 11
        // an icon with regular text, 5 a large image with semi-bold text, 1 and 2 text rows in
        // GeneralCell with flag false and true, and 9 a link row. A bare Integer is a full-width
        // image.
        chapterList = new ArrayList<>();

        // Chapter 1
        ArrayList<Object> arrayDiagnostic = new ArrayList<>();
        // Code 10 maps to view type 4, DoubleCell. setupView shows this entry's first and third
        // fields, both in bold.
        arrayDiagnostic.add(new PairStringInt(getString(R.string.xerosimeter_1_1), getString(R.string.xerosimeter_1_2), 10));
        // Code 11 maps to view type 3, the small image-text layout, with the regular typeface.
        arrayDiagnostic.add(new PairStringInt(R.drawable.square_0_icon_exerosimeter, getString(R.string.xerosimeter_1_3), 11));
        arrayDiagnostic.add(new PairStringInt(R.drawable.square_1_icon_exerosimeter, getString(R.string.xerosimeter_1_4), 11));
        arrayDiagnostic.add(new PairStringInt(R.drawable.square_2_icon_exerosimeter, getString(R.string.xerosimeter_1_5), 11));
        arrayDiagnostic.add(new PairStringInt(R.drawable.square_3_icon_exerosimeter, getString(R.string.xerosimeter_1_6), 11));
        arrayDiagnostic.add(new PairStringInt(R.drawable.square_4_icon_exerosimeter, getString(R.string.xerosimeter_1_7), 11));
        // Code 1 maps to view type 0, GeneralCell, bound with flag false.
        arrayDiagnostic.add(new PairStringInt(getString(R.string.xerosimeter_1_8), 1));
        chapterList.add(arrayDiagnostic);

        // Chapter 2
        ArrayList<Object> arrayScalit = new ArrayList<>();
        // Code 5 has no branch of its own in getViewType and falls to view type 1, the large
        // image-text layout; setupView gives it the semi-bold typeface.
        arrayScalit.add(new PairStringInt(R.drawable.schuppung_image_1_exerosimeter, getString(R.string.xerosimeter_2_1), 5));
        arrayScalit.add(new PairStringInt(R.drawable.schuppung_image_2_exerosimeter, getString(R.string.xerosimeter_2_2), 5));
        arrayScalit.add(new PairStringInt(R.drawable.schuppung_image_3_exerosimeter, getString(R.string.xerosimeter_2_3), 5));
        arrayScalit.add(new PairStringInt(R.drawable.schuppung_image_4_exerosimeter, getString(R.string.xerosimeter_2_4), 5));
        arrayScalit.add(new PairStringInt(getString(R.string.xerosimeter_2_5), 2));
        // An autoboxed Integer, not a PairStringInt, so it maps to view type 2 and is bound as a
        // plain image.
        arrayScalit.add(R.drawable.schuppung_table_exerosimeter);
        chapterList.add(arrayScalit);

        // Chapter 3
        ArrayList<Object> arrayAqua = new ArrayList<>();
        arrayAqua.add(new PairStringInt(R.drawable.fissuren_image_1_exerosimeter, getString(R.string.xerosimeter_3_1), 5));
        arrayAqua.add(new PairStringInt(R.drawable.fissuren_image_2_exerosimeter, getString(R.string.xerosimeter_3_2), 5));
        arrayAqua.add(new PairStringInt(R.drawable.fissuren_image_3_exerosimeter, getString(R.string.xerosimeter_3_3), 5));
        arrayAqua.add(new PairStringInt(R.drawable.fissuren_image_4_exerosimeter, getString(R.string.xerosimeter_3_4), 5));
        arrayAqua.add(new PairStringInt(getString(R.string.xerosimeter_3_5), 2));
        arrayAqua.add(R.drawable.fissuren_table_exerosimeter);
        chapterList.add(arrayAqua);

        // Chapter 4
        ArrayList<Object> arrayPasi = new ArrayList<>();
        arrayPasi.add(new PairStringInt(R.drawable.rotung_image_1_exerosimeter, getString(R.string.xerosimeter_4_1), 5));
        arrayPasi.add(new PairStringInt(R.drawable.rotung_image_2_exerosimeter, getString(R.string.xerosimeter_4_2), 5));
        arrayPasi.add(new PairStringInt(R.drawable.rotung_image_3_exerosimeter, getString(R.string.xerosimeter_4_3), 5));
        arrayPasi.add(new PairStringInt(R.drawable.rotung_image_4_exerosimeter, getString(R.string.xerosimeter_4_4), 5));
        arrayPasi.add(new PairStringInt(getString(R.string.xerosimeter_4_5), 2));
        arrayPasi.add(R.drawable.rotung_table_exerosimeter);
        chapterList.add(arrayPasi);

        // Chapter 5
        ArrayList<Object> arrayItch = new ArrayList<>();
        arrayItch.add(R.drawable.jucken_image_exerosimeter);
        arrayItch.add(new PairStringInt(getString(R.string.xerosimeter_5_1), 2));
        arrayItch.add(R.drawable.jucken_table_exerosimeter);
        chapterList.add(arrayItch);

        // Chapter 6
        ArrayList<Object> arrayManagement = new ArrayList<>();
        arrayManagement.add(new PairStringInt(getString(R.string.xerosimeter_6_1), 2));
        arrayManagement.add(R.drawable.kof_image_exerosimeter);
        arrayManagement.add(new PairStringInt(getString(R.string.xerosimeter_6_2), 2));
        arrayManagement.add(R.drawable.kof_table_2_exerosimeter);
        arrayManagement.add(new PairStringInt(getString(R.string.xerosimeter_6_3), 2));
        arrayManagement.add(R.drawable.kof_table_exerosimeter);
        arrayManagement.add(new PairStringInt(getString(R.string.xerosimeter_6_4), 2));
        arrayManagement.add(new PairStringInt(getString(R.string.xerosimeter_6_5), 1));
        // Code 9 maps to view type 6, the link layout, when its first text is non-empty, and to an
        // EmptyCell when it is empty. setupView passes this entry's text and link to setCellLink
        // with the activity as listener.
        arrayManagement.add(new PairStringInt(getString(R.string.xerosimeter_6_6), 9, R.drawable.link_icon_exerosimeter, getString(R.string.xerosimeter_6_7)));
        arrayManagement.add(R.drawable.qr_image_exerosimeter);
        chapterList.add(arrayManagement);
    }

    /**
     * A single section with a header; its rows are the entries of chapterList.get(currentIndex),
     * read again on each call.
     */
    private class XerosiAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getNumberOfItems(int section) {
            return chapterList.get(currentIndex).size();
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returns 0; the section uses the LINEAR layout.
            return 0;
        }

        @Override
        public int getViewType(int section, int index) {

            // Example: arrayScalit index 4 has code 2 and gives type 0; index 5 is an Integer and
            // gives type 2. The types returned here must match the layouts in getViewHolder and
            // the casts in setupView.
            final Object object = chapterList.get(currentIndex).get(index);

            if (object instanceof PairStringInt) {
                if (((PairStringInt) object).second == 1 || ((PairStringInt) object).second == 2)
                    return 0;
                else if (((PairStringInt) object).second == 11)
                    return 3;
                else if (((PairStringInt) object).second == 10)
                    return 4;
                else if (((PairStringInt) object).second == 9) {
                    // An empty first text turns the entry into an EmptyCell, which setupView
                    // leaves unbound.
                    if (((PairStringInt) object).first.isEmpty())
                        return 5;
                    else
                        return 6;
                } else
                    return 1;
            } else
                // plain drawable resource id
                return 2;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // The header reuses the small general cell; setupHeader fills it from nameOfSection.
            View view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_general_small, parent, false);
            return new GeneralCell(view, XerosimeterActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Builds the cell for each view type: 0 is GeneralCell, 1 and 3 are ImageTextCell in
            // the large and small layouts, 4 and 6 are DoubleCell in the plain and link layouts, 5
            // is EmptyCell, and anything else, which means 2, is ImageCell.
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_general_small, parent, false);
                return new GeneralCell(view, XerosimeterActivity.this);
            } else if (viewType == 1) {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_image_text_xerosi_big, parent, false);
                return new ImageTextCell(view);
            } else if (viewType == 3) {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_image_text_xerosi, parent, false);
                return new ImageTextCell(view);
            } else if (viewType == 4) {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_double_xerosi, parent, false);
                return new DoubleCell(view, XerosimeterActivity.this);
            } else if (viewType == 5) {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_empty, parent, false);
                return new EmptyCell(view);
            } else if (viewType == 6) {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_double_xerosi_link, parent, false);
                return new DoubleCell(view, XerosimeterActivity.this);
            } else {
                view = LayoutInflater.from(XerosimeterActivity.this).inflate(R.layout.cell_image, parent, false);
                return new ImageCell(view);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            ((GeneralCell) holder).setCell(nameOfSection, true, R.color.colorXerosiDark);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            // EmptyCell rows get no data.
            if (!(holder instanceof EmptyCell)) {
                final Object object = chapterList.get(currentIndex).get(index);
                // Anything that is not a PairStringInt is unboxed as an int drawable id; an entry
                // of another type would fail the cast.
                if (!(object instanceof PairStringInt)) {
                    final ImageCell cell = (ImageCell) holder;
                    cell.setCell((int) object, 20);
                } else {
                    // Codes 11 and 5 share ImageTextCell and differ only in typeface.
                    if (((PairStringInt) object).second == 11 || ((PairStringInt) object).second == 5) {

                        final ImageTextCell cell = (ImageTextCell) holder;
                        cell.setCell(((PairStringInt) object).imageResource, ((PairStringInt) object).first);

                        if (((PairStringInt) object).second == 11)
                            cell.changeTypeface(FontManager.TypefaceType.REGULAR);
                        else
                            cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD);
                    } else if (((PairStringInt) object).second == 10 || ((PairStringInt) object).second == 9) {

                        DoubleCell cell = ((DoubleCell) holder);

                        if (((PairStringInt) object).second == 10) {
                            cell.setCell(((PairStringInt) object).first, ((PairStringInt) object).third);
                            cell.changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.BOLD);
                        } else {
                            cell.setCellLink(((PairStringInt) object).first, ((PairStringInt) object).link, ((PairStringInt) object).link, XerosimeterActivity.this);
                        }

                    } else {
                        // Only codes 1 and 2 reach here, and both go to GeneralCell. A
                        // colorResource of 0 falls back to colorNavBar.
                        GeneralCell cell = (GeneralCell) holder;
                        if (((PairStringInt) object).second == 1)
                            cell.setCell(((PairStringInt) object).first,
                                    false,
                                    R.color.colorXerosiDark,
                                    ((PairStringInt) object).colorResource!= 0 ?((PairStringInt) object).colorResource : R.color.colorNavBar);
                        else if (((PairStringInt) object).second == 2)
                            cell.setCell(((PairStringInt) object).first,
                                    true,
                                    R.color.colorXerosiDark,
                                    ((PairStringInt) object).colorResource!= 0 ? ((PairStringInt) object).colorResource : R.color.colorNavBar);
                    }
                }
            }
        }
    }
}
