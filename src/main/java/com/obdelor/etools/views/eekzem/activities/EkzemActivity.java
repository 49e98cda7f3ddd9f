/*
 * Shows one page at a time out of 29 pages of text and image rows. Previous and next buttons step
 * through the pages, and pressing next on the last page opens a closing screen. onCreate turns the
 * name passed in the intent into a page index, builds every page in loadData, and hands an inner
 * adapter to a SectionSLMAdapter laid out by the SuperSlim LayoutManager. Three fields carry the
 * shared state: chapterList, currentIndex and nameOfSection. onClick changes the index and the
 * header text, and notifyDataSetChanged then makes the inner adapter reread the current page. Each
 * row is either a PairStringInt, whose code picks the cell, or a boxed drawable resource ID shown
 * in an image cell.
 */
package com.obdelor.etools.views.eekzem.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.PairStringInt;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Relies on BaseActivity for initToolbar, the hide calls, getTracker and an onClick that this
 * class extends. Because setOnClickListener(this) compiles, this activity is itself the buttons'
 * click listener.
 */
public class EkzemActivity extends BaseActivity {
    /**
     * Intent extra key for the page name. setIndexWithName compares the value against its listed
     * string resources, and a value that matches none of them opens page 0.
     */
    public static final String ARG_TABLE_OBJECT_TITLE = "ARG_TABLE_OBJECT_TITLE";

    /**
     * Pages in display order. The outer position is the page index used by setIndexWithName,
     * setHeaderNameWithCurrentIndex and onClick, and each inner list holds the rows of one page.
     * An inner list may hold only PairStringInt objects or Integer drawable IDs, because the
     * adapter casts every row to one of these two types.
     */
    private ArrayList<ArrayList<Object>> chapterList;
    /**
     * Index of the page on screen, from 0 to 28. onClick moves it by one within chapterList's
     * bounds, and setIndexWithName only assigns listed values, so the adapter's
     * chapterList.get(currentIndex) stays in range.
     */
    private int currentIndex;
    /**
     * Holds the incoming name only until loadData runs. After that it carries the header text of
     * the current page group, which setupHeader reads on every rebind.
     */
    private String nameOfSection;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * onClick tells these two apart by reference. Only prevButton's enabled state changes when the
     * page changes.
     */
    private Button prevButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up the buttons
        // and the list inside it.
        setContentView(R.layout.activity_ekzem);
        initToolbar(ToolType.EKZEM, R.string.eekzemmeter, ContextCompat.getColor(this, R.color.colorText), true);

        // Toolbar extras from BaseActivity are hidden on this screen, so the next and previous
        // buttons are the only way through the pages.
        hideHomeButton();
        hideInfoButton();

        // getStringExtra returns null when the extra is absent. The check below replaces null so
        // that name.equals in setIndexWithName, which calls equals on this value, cannot throw a
        // NullPointerException.
        nameOfSection = getIntent().getStringExtra(ARG_TABLE_OBJECT_TITLE);

        if (nameOfSection == null) {
            nameOfSection = "";
        }

        // The buttons are looked up before loadData because loadData calls
        // setHeaderNameWithCurrentIndex, which calls prevButton.setEnabled and would throw on a
        // null field.
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);

        // Both buttons use the regular typeface from FontManager; the row cells set their own text
        // styling when they are bound.
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        // Both buttons route to this activity's onClick, which first passes the view on to
        // BaseActivity's onClick.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Must run before the adapter is attached. getNumberOfItems and getViewType read
        // chapterList.get(currentIndex), and setupHeader reads nameOfSection, and loadData sets
        // all of them.
        loadData();

        // The generic SectionSLMAdapter delegates counts, view types, holders and binding to the
        // inner EkzemAdapter, which reads this activity's fields on every call.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new EkzemAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Declares that the RecyclerView's own size does not depend on the adapter's contents, so
        // swapping a page only redraws its rows.
        recyclerView.setHasFixedSize(true);
        // The SuperSlim LayoutManager places the header and rows that SectionSLMAdapter supplies;
        // the inner adapter asks for one LINEAR section.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including a return from EkzemEndActivity, so each return logs the
        // content screen with Matomo again.
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_Ekzemeter_content").with(getTracker());
    }

    /**
     * Steps one page back or forward; on the last page, next opens EkzemEndActivity instead. The
     * order inside each branch matters. First the index changes, then the header text and prev
     * state are recomputed from it, and only then does notifyDataSetChanged run, so the rebind
     * reads both the new page and its matching header.
     */
    @Override
    public void onClick(View v) {
        // Every click goes up to BaseActivity first, so whatever it handles keeps working; the
        // checks below act only on the two page buttons.
        super.onClick(v);
        if (v == prevButton) {
            // Asks for a scroll to the first row before the page swap, so the new page opens at
            // its heading. This runs even when the index cannot move.
            recyclerView.smoothScrollToPosition(0);
            // Keeps currentIndex at 0 or above. prevButton is also disabled at index 0, so this
            // branch mainly guards against a click that is already queued.
            if (currentIndex > 0) {
                currentIndex -= 1;
                setHeaderNameWithCurrentIndex();
                // Rebinds the header and every row from the new currentIndex; the row count can
                // differ between pages, for example 15 rows on page 0 and 8 on page 1.
                adapter.notifyDataSetChanged();
            }
        } else if (v == nextButton) {
            // Same scroll to the top as in the prev branch, also done when this press leaves for
            // the end screen.
            recyclerView.smoothScrollToPosition(0);
            // With 29 pages, the last allowed step is from 27 to 28. On page 28 the test 28 + 1 <
            // 29 fails, so the else branch runs and currentIndex stays at 28.
            if (currentIndex + 1 < chapterList.size()) {
                currentIndex += 1;
                setHeaderNameWithCurrentIndex();
                adapter.notifyDataSetChanged();
            } else {
                // Logs the end-of-content event with Matomo, then starts EkzemEndActivity without
                // extras. Nothing on this page changes.
                TrackHelper.track().event("mobile_Ekzemeter_category", "end_action_content").with(getTracker());
                Intent intent = new Intent(this, EkzemEndActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Maps a chapter name to a page index by comparing it in turn against string resources; the
     * first match wins. The numbers must follow the order in which loadData adds pages, so the
     * resource checked for 8 selects ninthList, the ninth list added. getString resolves the text
     * for the current locale on each call, so the incoming name must be in that same text to
     * match.
     */
    private void setIndexWithName(String name) {
        // The header a page shows comes from setHeaderNameWithCurrentIndex, not from the name
        // matched here. For index 0 that header is a different string resource from the one
        // compared on this line.
        if (name.equals(getString(R.string.ekzemmeter_toc_header_1))) {
            currentIndex = 0;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_header_2))) {
            currentIndex = 1;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_3_1))) {
            currentIndex = 2;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_3_2))) {
            currentIndex = 3;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_3_3))) {
            currentIndex = 4;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_3_4))) {
            currentIndex = 5;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_3_5_1))) {
            currentIndex = 6;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_3_5_2))) {
            currentIndex = 7;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_4_1))) {
            currentIndex = 8;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_4_2))) {
            currentIndex = 9;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_5_1))) {
            currentIndex = 10;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_5_2))) {
            currentIndex = 11;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_5_3))) {
            currentIndex = 12;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_5_4))) {
            currentIndex = 13;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_5_5))) {
            currentIndex = 14;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_6_1))) {
            currentIndex = 15;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_6_2))) {
            currentIndex = 16;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_1))) {
            currentIndex = 17;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_2))) {
            currentIndex = 18;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_3))) {
            currentIndex = 19;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_4))) {
            currentIndex = 20;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_5))) {
            currentIndex = 21;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_5_1))) {
            currentIndex = 22;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_5_2))) {
            currentIndex = 23;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_6))) {
            currentIndex = 24;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_7))) {
            currentIndex = 25;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_7_8_1))) {
            currentIndex = 26;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_header_8))) {
            currentIndex = 27;
        } else if (name.equals(getString(R.string.ekzemmeter_toc_header_9))) {
            currentIndex = 28;
        } else {
            currentIndex = 0;
        }
    }

    /**
     * Recomputes prev's enabled state and the header text from currentIndex, with consecutive
     * pages grouped under a shared header. For example, with currentIndex 3, cases 2 to 5 fall
     * through to one assignment. An index outside 0 to 28 matches no case and leaves nameOfSection
     * unchanged. loadData calls this method after setIndexWithName, so the name from the intent is
     * replaced by its group header before the first bind.
     */
    private void setHeaderNameWithCurrentIndex() {
        // Only prev is toggled. next stays enabled on every page because on the last page it opens
        // EkzemEndActivity.
        prevButton.setEnabled(currentIndex != 0);
        switch (currentIndex) {
            case 0:
                // Page 0's header uses a different resource from the one setIndexWithName matches
                // for index 0.
                nameOfSection = getString(R.string.definition_und_klassifikation_der_ekzeme);
                break;
            case 1:
                nameOfSection = getString(R.string.ekzemmeter_toc_header_2);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                nameOfSection = getString(R.string.ekzemmeter_toc_header_3);
                break;
            case 6:
            case 7:
                // Pages 6 and 7 share this header, although setIndexWithName selects them by two
                // separate resources.
                nameOfSection = getString(R.string.ekzeme_periorale_dermatitis);
                break;
            case 8:
            case 9:
                nameOfSection = getString(R.string.ekzemmeter_toc_header_4);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Five pages, 10 to 14, show this header, so paging among them leaves the header
                // text unchanged.
                nameOfSection = getString(R.string.ekzemmeter_toc_header_5);
                break;
            case 15:
            case 16:
                nameOfSection = getString(R.string.ekzemmeter_toc_header_6);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                nameOfSection = getString(R.string.ekzemmeter_toc_header_7);
                break;
            case 22:
            case 23:
                // Pages 22 and 23 each hold a single table image and share this header.
                nameOfSection = getString(R.string.easi_score);
                break;
            case 24:
            case 25:
            case 26:
                // Pages 24 to 26 take as their header the resource that setIndexWithName matches
                // for index 17.
                nameOfSection = getString(R.string.ekzemmeter_toc_7_1);
                break;
            case 27:
                // Page 27's header is a different resource from the heading row in
                // twentyeighthList.
                nameOfSection = getString(R.string.differenzialdiagnostik);
                break;
            case 28:
                nameOfSection = getString(R.string.ekzemmeter_toc_header_9);
                break;
        }
    }

    /**
     * Sets the start page from nameOfSection, then builds all 29 pages in display order. Row
     * format, as setupView reads it: PairStringInt(text, code) with code 1, 2 or 4 gives a plain
     * text cell, and PairStringInt(text, 3, bullet) gives a letter cell. A bare drawable ID,
     * autoboxed to Integer, gives an image cell. All page texts are fetched with getString when
     * the activity is created, even though only one page shows at a time.
     */
    private void loadData() {
        // The index must be known before the header is chosen for it. The header call also sets
        // prevButton's enabled state for the start page.
        setIndexWithName(nameOfSection);
        setHeaderNameWithCurrentIndex();

        // A new outer list is made on each call, so calling loadData again rebuilds the pages
        // instead of appending duplicates.
        chapterList = new ArrayList<>();

        ArrayList<Object> firstList = new ArrayList<>();

        // Page 0 is the only page whose first row is not code 4. Code 1 binds through setCell with
        // false and colorEkzemDark.
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_1), 1));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_2), 2));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_3), 1));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_4), 2));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_5), 1));
        // Three-argument form: code 3 makes getViewType pick the letter layout, and the third
        // value is passed to setCellWithLetter as bullet.
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_6), 3, 5));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_7), 1));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_8), 3, 6));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_9), 1));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_10), 3, 7));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_11), 1));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_12), 3, 8));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_13), 1));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_14), 3, 9));
        firstList.add(new PairStringInt(getString(R.string.ekzemmeter_1_15), 1));

        // Each chapterList.add appends the next page index, and this one is 0. Moving or inserting
        // a page shifts every later index, so setIndexWithName and setHeaderNameWithCurrentIndex
        // must change with it.
        chapterList.add(firstList);

        ArrayList<Object> secondList = new ArrayList<>();

        // From page 1 on, every page opens with a code-4 row, bound with setCell(text, true,
        // colorEkzemContrast).
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_1), 4));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_2), 1));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_3), 2));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_4), 1));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_5), 4));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_6), 1));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_7), 1));
        secondList.add(new PairStringInt(getString(R.string.ekzemmeter_2_8), 1));

        // Page 1, shown with the header that setHeaderNameWithCurrentIndex assigns to case 1.
        chapterList.add(secondList);

        ArrayList<Object> thirdList = new ArrayList<>();

        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_1), 4));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_2), 3, 5));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_3), 1));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_4), 3, 6));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_5), 1));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_6), 3, 7));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_7), 1));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_8), 3, 8));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_9), 1));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_10), 3, 9));
        thirdList.add(new PairStringInt(getString(R.string.ekzemmeter_3_11), 1));
        // A bare R.drawable ID is autoboxed to Integer. getViewType returns 2 for it, and
        // setupView unboxes it for ImageCell.
        thirdList.add(R.drawable.checkliste_image);

        chapterList.add(thirdList);

        ArrayList<Object> fourthList = new ArrayList<>();

        fourthList.add(new PairStringInt(getString(R.string.dyshidrotisches_ekzem), 4));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_1), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_2), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_3), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_4), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_5), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_6), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_7), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_8), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_9), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_10), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_11), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_12), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_13), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_14), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_15), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_16), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_17), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_18), 1));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_19), 1));
        // Images can sit between text rows, since rows are shown exactly in list order.
        fourthList.add(R.drawable.dyshidrotisches_image_1);
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_20), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_21), 1));
        fourthList.add(R.drawable.dyshidrotisches_image_2);
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_22), 2));
        fourthList.add(new PairStringInt(getString(R.string.ekzemmeter_4_23), 1));

        // Page 3, the first of the pages that share header 3 with pages 2, 4 and 5.
        chapterList.add(fourthList);

        ArrayList<Object> fifthList = new ArrayList<>();

        fifthList.add(new PairStringInt(getString(R.string.nummulares_mikrobielles_ekzem), 4));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_1), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_2), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_3), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_4), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_5), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_6), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_7), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_8), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_9), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_10), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_11), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_12), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_13), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_14), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_15), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_16), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_17), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_18), 1));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_19), 2));
        fifthList.add(new PairStringInt(getString(R.string.ekzemmeter_5_20), 1));
        fifthList.add(R.drawable.nummulares_image);

        chapterList.add(fifthList);

        ArrayList<Object> sixthList = new ArrayList<>();

        sixthList.add(new PairStringInt(getString(R.string.seborrhoisches_ekzem), 4));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_1), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_2), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_3), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_4), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_5), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_6), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_7), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_8), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_9), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_10), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_11), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_12), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_13), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_14), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_15), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_16), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_17), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_18), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_19), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_20), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_21), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_22), 2));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_23), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_24), 1));
        sixthList.add(new PairStringInt(getString(R.string.ekzemmeter_6_25), 1));
        sixthList.add(R.drawable.seborrhoisches_image);

        chapterList.add(sixthList);

        ArrayList<Object> seventhList = new ArrayList<>();

        // seventhList is page 6 and opens its own heading row under the group header that page 7
        // also shows.
        seventhList.add(new PairStringInt(getString(R.string.periorale_dermatitis), 4));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_1), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_2), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_3), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_4), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_5), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_6), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_7), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_8), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_9), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_10), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_11), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_12), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_13), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_14), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_15), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_16), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_17), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_18), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_19), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_20), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_21), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_22), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_23), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_24), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_25), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_26), 1));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_27), 2));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_28), 1));
        seventhList.add(R.drawable.periorale_image);
        // This letter row's text is the empty string rather than a resource; its bullet value
        // still goes to setCellWithLetter.
        seventhList.add(new PairStringInt("", 3, 5));
        seventhList.add(new PairStringInt(getString(R.string.ekzemmeter_7_29), 1));

        chapterList.add(seventhList);

        ArrayList<Object> eighthList = new ArrayList<>();

        // eighthList is page 7, with only five rows, one of them an image.
        eighthList.add(new PairStringInt(getString(R.string.periorale_dermatitis_severity_index_podsi), 4));
        eighthList.add(new PairStringInt(getString(R.string.ekzemmeter_8_1), 2));
        eighthList.add(new PairStringInt(getString(R.string.ekzemmeter_8_2), 1));
        eighthList.add(R.drawable.periorale_image_2);
        eighthList.add(new PairStringInt(getString(R.string.ekzemmeter_8_3), 1));

        chapterList.add(eighthList);

        ArrayList<Object> ninthList = new ArrayList<>();

        ninthList.add(new PairStringInt(getString(R.string.lichen_simplex_chronicus_vidal), 4));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_1), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_2), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_3), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_4), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_5), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_6), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_7), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_8), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_9), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_10), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_11), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_12), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_13), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_14), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_15), 1));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_16), 2));
        ninthList.add(new PairStringInt(getString(R.string.ekzemmeter_9_17), 1));

        chapterList.add(ninthList);

        ArrayList<Object> tenthList = new ArrayList<>();

        // tenthList is page 9. It ends with two empty-text letter rows whose bullet values are 5
        // and 6, each followed by a plain row.
        tenthList.add(new PairStringInt(getString(R.string.exsikkationsekzem), 4));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_1), 2));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_2), 1));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_3), 2));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_4), 1));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_5), 2));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_6), 1));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_7), 2));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_8), 1));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_9), 2));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_10), 1));
        tenthList.add(R.drawable.exsikkation_image);
        tenthList.add(new PairStringInt("", 3, 5));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_11), 1));
        tenthList.add(new PairStringInt("", 3, 6));
        tenthList.add(new PairStringInt(getString(R.string.ekzemmeter_10_12), 1));

        chapterList.add(tenthList);

        ArrayList<Object> eleventhList = new ArrayList<>();

        eleventhList.add(new PairStringInt(getString(R.string._1_allergisches_kontaktekzem), 4));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_1), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_2), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_3), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_4), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_5), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_6), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_7), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_8), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_9), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_10), 1));
        // Code 4 is not limited to the first row; this row gets the same contrast styling partway
        // down the page.
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_11), 4));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_12), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_13), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_14), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_15), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_16), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_17), 1));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_18), 2));
        eleventhList.add(new PairStringInt(getString(R.string.ekzemmeter_11_19), 1));

        chapterList.add(eleventhList);

        ArrayList<Object> twelfiethList = new ArrayList<>();

        // twelfiethList is page 11. Two images sit between its text rows, and each is followed by
        // an empty-text letter row.
        twelfiethList.add(new PairStringInt(getString(R.string.klinischer_befund), 4));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_1), 1));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_2), 2));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_3), 1));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_4), 2));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_5), 1));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_6), 2));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_7), 1));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_8), 1));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_9), 2));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_10), 1));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_11), 2));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_12), 1));
        twelfiethList.add(R.drawable.klinischer_image_1);
        twelfiethList.add(new PairStringInt("", 3, 5));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_13), 1));
        twelfiethList.add(R.drawable.klinischer_image_2);
        twelfiethList.add(new PairStringInt("", 3, 6));
        twelfiethList.add(new PairStringInt(getString(R.string.ekzemmeter_12_14), 1));

        chapterList.add(twelfiethList);

        ArrayList<Object> thirteenthList = new ArrayList<>();

        thirteenthList.add(new PairStringInt(getString(R.string.haufige_lokalisationen_und_mogliche_allergenquellen), 4));
        // An image may follow the heading row directly.
        thirteenthList.add(R.drawable.haufige_table);
        thirteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_13_1), 2));
        thirteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_13_2), 1));
        thirteenthList.add(R.drawable.haufige_image);
        thirteenthList.add(new PairStringInt("", 3, 5));
        thirteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_13_3), 1));

        chapterList.add(thirteenthList);

        ArrayList<Object> fourteenthList = new ArrayList<>();

        fourteenthList.add(new PairStringInt(getString(R.string.diagnostik), 4));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_1), 2));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_2), 1));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_3), 2));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_4), 1));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_5), 2));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_6), 1));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_7), 2));
        fourteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_14_8), 1));

        chapterList.add(fourteenthList);

        ArrayList<Object> fifthteenthList = new ArrayList<>();

        fifthteenthList.add(new PairStringInt(getString(R.string.therapie), 4));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_1), 2));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_2), 1));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_3), 2));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_4), 1));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_5), 2));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_6), 1));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_7), 2));
        fifthteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_15_8), 1));

        chapterList.add(fifthteenthList);

        ArrayList<Object> sixteenthList = new ArrayList<>();

        sixteenthList.add(new PairStringInt(getString(R.string.hauttestungen), 4));
        // Three image rows in a row, each bound to its own ImageCell.
        sixteenthList.add(R.drawable.hauttestungen_table);
        sixteenthList.add(R.drawable.hauttestungen_table_1);
        sixteenthList.add(R.drawable.hauttestungen_table_2);
        sixteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_16_1), 1));
        sixteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_16_2), 1));

        chapterList.add(sixteenthList);

        ArrayList<Object> seventeenthList = new ArrayList<>();

        seventeenthList.add(new PairStringInt(getString(R.string.allergologische_diagnostik), 4));
        seventeenthList.add(new PairStringInt(getString(R.string.ekzemmeter_17_1), 2));
        seventeenthList.add(R.drawable.allergologische_table);
        seventeenthList.add(new PairStringInt(getString(R.string.ekzemmeter_17_2), 1));
        seventeenthList.add(new PairStringInt(getString(R.string.ekzemmeter_17_3), 1));
        seventeenthList.add(new PairStringInt(getString(R.string.ekzemmeter_17_4), 2));
        seventeenthList.add(R.drawable.allergologische_table_1);
        seventeenthList.add(new PairStringInt(getString(R.string.ekzemmeter_17_5), 2));
        seventeenthList.add(R.drawable.allergologische_table_2);

        chapterList.add(seventeenthList);

        ArrayList<Object> eightteenthList = new ArrayList<>();

        // eightteenthList is page 17, the first of the five pages, 17 to 21, under header 7.
        eightteenthList.add(new PairStringInt(getString(R.string.atopisches_ekzem), 4));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_1), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_2), 1));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_3), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_4), 1));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_5), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_6), 1));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_7), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_8), 1));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_9), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_10), 1));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_11), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_12), 1));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_13), 2));
        eightteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_18_14), 1));

        chapterList.add(eightteenthList);

        ArrayList<Object> nineteenthList = new ArrayList<>();

        nineteenthList.add(new PairStringInt(getString(R.string.diagnosekriterien_nach_hanifin_und_rajka_8), 4));
        // Three letter rows on this page, with bullet values 5, 6 and 7, each followed by a code-1
        // row.
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_1), 3, 5));
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_2), 1));
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_3), 3, 6));
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_4), 1));
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_5), 3, 7));
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_6), 1));
        nineteenthList.add(new PairStringInt(getString(R.string.ekzemmeter_19_7), 2));

        chapterList.add(nineteenthList);

        ArrayList<Object> twentiethList = new ArrayList<>();

        twentiethList.add(new PairStringInt(getString(R.string.erlanger_atopie_score_9), 4));
        // On this page letter rows alternate with images, and the bullet values count up from 5 to
        // 11.
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_1), 3, 5));
        twentiethList.add(R.drawable.erlanger_text_1);
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_2), 3, 6));
        twentiethList.add(R.drawable.erlanger_text_2);
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_3), 3, 7));
        twentiethList.add(R.drawable.erlanger_text_3);
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_4), 3, 8));
        twentiethList.add(R.drawable.erlanger_text_4);
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_5), 3, 9));
        twentiethList.add(R.drawable.erlanger_text_5);
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_6), 3, 10));
        twentiethList.add(R.drawable.erlanger_text_6);
        twentiethList.add(new PairStringInt(getString(R.string.ekzemmeter_20_7), 3, 11));
        twentiethList.add(R.drawable.erlanger_table);

        chapterList.add(twentiethList);

        ArrayList<Object> twentyfirstList = new ArrayList<>();

        twentyfirstList.add(new PairStringInt(getString(R.string.scorad_10), 4));
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_1), 1));
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_2), 3, 5));
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_3), 1));
        twentyfirstList.add(R.drawable.scorad_image);
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_4), 3, 6));
        twentyfirstList.add(R.drawable.scorad_text_1);
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_5), 3, 7));
        twentyfirstList.add(R.drawable.scorad_text_2);
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_6), 3, 8));
        twentyfirstList.add(new PairStringInt(getString(R.string.ekzemmeter_21_7), 2));

        chapterList.add(twentyfirstList);

        ArrayList<Object> twentysecondList = new ArrayList<>();

        // twentysecondList is page 21, the last page under header 7; the next page starts the
        // header shared by pages 22 and 23.
        twentysecondList.add(new PairStringInt(getString(R.string.easi_score_eczema_areae_and_severity_index_11), 4));
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_1), 1));
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_2), 2));
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_3), 1));
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_4), 3, 5));
        twentysecondList.add(R.drawable.easi_table);
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_5), 3, 6));
        twentysecondList.add(R.drawable.easi_table_1);
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_6), 3, 7));
        twentysecondList.add(R.drawable.easi_text_1);
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_7), 3, 8));
        twentysecondList.add(new PairStringInt(getString(R.string.ekzemmeter_22_8), 1));

        chapterList.add(twentysecondList);

        ArrayList<Object> twentythirdList = new ArrayList<>();

        twentythirdList.add(new PairStringInt(getString(R.string.easi_score), 4));
        // twentythirdList is page 22, made of a heading row and one image, so getNumberOfItems
        // returns 2 here.
        twentythirdList.add(R.drawable.easi_table_2);

        chapterList.add(twentythirdList);

        ArrayList<Object> twentyforthList = new ArrayList<>();

        twentyforthList.add(new PairStringInt(getString(R.string.easi_score), 4));
        // twentyforthList is page 23 and has the same two-row shape as page 22.
        twentyforthList.add(R.drawable.easi_table_3);

        chapterList.add(twentyforthList);

        ArrayList<Object> twentyfifthList = new ArrayList<>();

        twentyfifthList.add(new PairStringInt(getString(R.string.kurzzeitbehandlung_des_atopischen_ekzem_12), 4));
        // twentyfifthList is page 24, the first of the pages 24 to 26 that share one header.
        twentyfifthList.add(R.drawable.kurzeit_table);

        chapterList.add(twentyfifthList);

        ArrayList<Object> twentysixthList = new ArrayList<>();

        twentysixthList.add(new PairStringInt(getString(R.string.stufentherapie_13), 4));
        // Every letter row on this page passes bullet value 1, while the letter runs on the other
        // pages start at 5.
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_1), 3, 1));
        // A code-4 row inside the page: each step of this page starts with a letter row and a
        // contrast row, followed by text and an image.
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_2), 4));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_3), 1));
        twentysixthList.add(R.drawable.atopisches_image_1);
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_4), 3, 1));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_5), 4));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_6), 1));
        twentysixthList.add(R.drawable.atopisches_image_2);
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_7), 3, 1));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_8), 4));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_9), 1));
        twentysixthList.add(R.drawable.atopisches_image_3);
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_10), 3, 1));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_11), 4));
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_12), 1));
        twentysixthList.add(R.drawable.atopisches_image_4);
        twentysixthList.add(new PairStringInt(getString(R.string.ekzemmeter_23_13), 1));

        chapterList.add(twentysixthList);

        ArrayList<Object> twentyseventhList = new ArrayList<>();

        twentyseventhList.add(new PairStringInt(getString(R.string.spezifisch_topische_lokaltherapie), 4));
        twentyseventhList.add(new PairStringInt(getString(R.string.ekzemmeter_24_1), 2));
        // twentyseventhList is page 26, which ends with an image row.
        twentyseventhList.add(R.drawable.tix_table);

        chapterList.add(twentyseventhList);

        ArrayList<Object> twentyeighthList = new ArrayList<>();

        // twentyeighthList is page 27, alternating code-2 and code-1 rows throughout.
        twentyeighthList.add(new PairStringInt(getString(R.string.differenzialdiagnostische_uberlegungen), 4));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_1), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_2), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_3), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_4), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_5), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_6), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_7), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_8), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_9), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_10), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_11), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_12), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_13), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_14), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_15), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_16), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_17), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_18), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_19), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_20), 1));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_21), 2));
        twentyeighthList.add(new PairStringInt(getString(R.string.ekzemmeter_25_22), 1));

        chapterList.add(twentyeighthList);

        ArrayList<Object> twentyninthList = new ArrayList<>();

        // Page 28, the last one. Pressing next here opens EkzemEndActivity instead of advancing.
        twentyninthList.add(new PairStringInt(getString(R.string.literatur), 4));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_1), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_2), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_3), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_4), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_5), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_6), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_7), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_8), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_9), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_10), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_11), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_12), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_13), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_14), 1));
        twentyninthList.add(new PairStringInt(getString(R.string.ekzemmeter_26_15), 1));

        // This add must stay the last one: onClick compares against chapterList.size(), and
        // setIndexWithName and setHeaderNameWithCurrentIndex stop at 28.
        chapterList.add(twentyninthList);
    }

    /**
     * A non-static inner class, so every call reads chapterList, currentIndex and nameOfSection
     * from the enclosing activity; it keeps no state of its own. SectionSLMAdapter calls it for
     * counts, view types, holders and binding. Each position it receives refers to a row of the
     * current page only, so a page change needs nothing more than a notifyDataSetChanged.
     */
    private class EkzemAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A page is one section, so the section argument is ignored everywhere below and
            // positions run over the page's rows.
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Read again on each call, so after currentIndex changes, notifyDataSetChanged gets
            // the new page's row count; for example, page 22 gives 2.
            return chapterList.get(currentIndex).size();
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Every page uses the same linear section layout.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        // 0: plain text cell, 1: text cell with letter, 2: image cell
        @Override
        public int getViewType(int section, int position) {
            // Codes 1, 2 and 4 share the small layout and differ only when bound. Any other code,
            // including 3, gets the letter layout, and anything that is not a PairStringInt is
            // treated as a drawable ID. For example, PairStringInt(text, 3, 5) gives 1, and an
            // Integer gives 2.
            Object cellObject = chapterList.get(currentIndex).get(position);
            if (cellObject instanceof PairStringInt) {
                PairStringInt pairStringInt = (PairStringInt) cellObject;
                if (pairStringInt.second == 1 || pairStringInt.second == 2 || pairStringInt.second == 4) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 2;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // The header row appears on every page and shows the group header text.
            return true;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // The header has its own layout but the same GeneralCell holder type, which
            // setupHeader relies on when it casts.
            GeneralCell generalCell = new GeneralCell(LayoutInflater.from(EkzemActivity.this).inflate(R.layout.cell_general_header_ekzem, parent, false), EkzemActivity.this);
            return generalCell;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns, since the section is LINEAR.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // The branches follow getViewType's values. The casts in setupView depend on this
            // pairing, because a GeneralCell must reach every PairStringInt row and an ImageCell
            // every Integer row.
            if (viewType == 0) {
                GeneralCell generalCell = new GeneralCell(LayoutInflater.from(EkzemActivity.this).inflate(R.layout.cell_general_small, parent, false), EkzemActivity.this);
                return generalCell;
            } else if (viewType == 1) {
                GeneralCell generalCell = new GeneralCell(LayoutInflater.from(EkzemActivity.this).inflate(R.layout.cell_general_letter, parent, false), EkzemActivity.this);
                return generalCell;
            } else {
                // Unlike GeneralCell, ImageCell is built from the inflated view alone, without the
                // activity.
                ImageCell imageCell = new ImageCell(LayoutInflater.from(EkzemActivity.this).inflate(R.layout.cell_image, parent, false));
                return imageCell;
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // This cast holds because getHeaderView always returns a GeneralCell.
            GeneralCell generalCell = (GeneralCell) holder;
            // nameOfSection is read when the header is bound, so it must already hold the new
            // header by the time notifyDataSetChanged runs.
            generalCell.setCell(nameOfSection, true);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Same lookup as getViewType, so the holder received here matches this object's type:
            // GeneralCell for a PairStringInt, ImageCell for an Integer.
            Object cellObject = chapterList.get(currentIndex).get(position);

            if (cellObject instanceof PairStringInt) {
                PairStringInt pairStringInt = (PairStringInt) cellObject;
                GeneralCell generalCell = (GeneralCell) holder;
                // Codes 1 and 2 differ only in the boolean passed to setCell. Code 4 passes true
                // like code 2 but uses colorEkzemContrast.
                if (pairStringInt.second == 1) {
                    generalCell.setCell(pairStringInt.first, false, R.color.colorEkzemDark);
                } else if (pairStringInt.second == 2) {
                    generalCell.setCell(pairStringInt.first, true, R.color.colorEkzemDark);
                } else if (pairStringInt.second == 3) {
                    // Code 3 passes the third constructor value, bullet, instead of a colour.
                    generalCell.setCellWithLetter(pairStringInt.first, pairStringInt.bullet);
                } else if (pairStringInt.second == 4) {
                    generalCell.setCell(pairStringInt.first, true, R.color.colorEkzemContrast);
                }
            } else {
                // Unboxing cast: only Integer drawable IDs should reach this line, because any
                // other object type in a page list would throw ClassCastException here.
                int number = (int) cellObject;
                ImageCell imageCell = (ImageCell) holder;
                // The drawable ID goes to ImageCell together with the same fixed 20 for every
                // image on every page.
                imageCell.setCell(number, 20);
            }
        }
    }
}
