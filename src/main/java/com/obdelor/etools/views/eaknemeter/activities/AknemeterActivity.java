/*
 * Shows a chapter-by-chapter reader that displays one chapter at a time in a sectioned
 * RecyclerView and steps between chapters with previous and next buttons. onCreate reads a
 * starting title from the launching Intent, and loadData turns that title into currentIndex and
 * builds chapterList, a list of seven chapters. The inner AkneAdapter reads
 * chapterList.get(currentIndex) on every count, type and bind call. So onClick only has to change
 * currentIndex, refresh the header text and call notifyDataSetChanged. Moving past the last
 * chapter opens AknemeterEndActivity and logs a Matomo event; onResume logs a screen view.
 */
package com.obdelor.etools.views.eaknemeter.activities;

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
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.eprurimeter.cells.ImageTextCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class AknemeterActivity extends BaseActivity {

  /**
   * Intent extra key for the title the reader opens on. A missing extra becomes "" and an unknown
   * title falls back to index 0 in setIndexWithName, so the first chapter is shown.
   */
  public static final String ARG_TABLE_OBJECT_TITLE = "ARG_TABLE_OBJECT_TITLE";

  /**
   * Header text bound by setupHeader. It starts as the Intent title, but loadData overwrites it
   * through setHeaderNameWithCurrentIndex, so the header never shows a raw sub-title.
   */
  private String nameOfSection;
  /**
   * Index into chapterList, kept in 0..6 by setIndexWithName and by the bounds checks in onClick;
   * AkneAdapter reads every row from this chapter.
   */
  private int currentIndex;
  /**
   * Outer index equals currentIndex. Each inner list mixes PairStringInt rows, whose second value
   * picks the cell type, with bare Integer drawable ids shown as images.
   */
  private ArrayList<ArrayList<Object>> chapterList;

  private RecyclerView recyclerView;
  private SectionSLMAdapter adapter;

  private Button prevButton;
  private Button nextButton;

  /**
   * Buttons are looked up before loadData runs, because loadData calls
   * setHeaderNameWithCurrentIndex, which calls prevButton.setEnabled. chapterList is filled before
   * the adapter is attached, since the adapter dereferences it on its first count call.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aknemeter);
    initToolbar(BaseActivity.ToolType.AKNEMETER, R.string.eaknemeter, ContextCompat.getColor(this, R.color.colorText), true);
    hideHomeButton();
    hideInfoButton();

    nameOfSection = getIntent().getStringExtra(ARG_TABLE_OBJECT_TITLE);
    // setIndexWithName calls name.equals, so a null title would throw there; the empty string
    // instead maps to chapter 0.
    if (nameOfSection == null) nameOfSection = "";

    prevButton = findViewById(R.id.prevButton);
    nextButton = findViewById(R.id.nextButton);
    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
    // The activity itself is the click listener; onClick tells the buttons apart by reference.
    prevButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);

    loadData();

    adapter = new SectionSLMAdapter(this);
    adapter.setSectionSLMBaseAdapter(new AkneAdapter());

    recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    // SuperSLim's LayoutManager is paired with SectionSLMAdapter, which takes its content from the
    // AkneAdapter set just above.
    recyclerView.setLayoutManager(new LayoutManager(this));
    recyclerView.setAdapter(adapter);
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning from AknemeterEndActivity logs the screen view again.
    TrackHelper.track().screen("/").title("mobile_AKNEmeter_content").with(getTracker());
  }

  /**
   * super.onClick runs first so the base toolbar handling still applies. Both buttons scroll to
   * the top before the boundary check, so pressing previous on the first chapter still scrolls
   * even though the index does not change.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    if (v == prevButton) {
      recyclerView.smoothScrollToPosition(0);
      // At index 0 the method returns before notifyDataSetChanged; the button is disabled there
      // anyway by setHeaderNameWithCurrentIndex.
      if (currentIndex > 0) {
        currentIndex--;
      } else return;
      setHeaderNameWithCurrentIndex();
      adapter.notifyDataSetChanged();
    } else if (v == nextButton) {
      recyclerView.smoothScrollToPosition(0);
      // With seven chapters, next moves through indices 0 to 6; pressing next on index 6 takes the
      // else branch.
      if (currentIndex + 1 < chapterList.size()) {
        currentIndex++;
      } else {
        // Past the last chapter: open the end screen
        TrackHelper.track().event("mobile_AKNEmeter_category", "end_action_content").with(getTracker());
        // currentIndex stays at the last chapter and this activity is not finished, so going back
        // from the end screen shows the same chapter.
        startActivity(new Intent(this, AknemeterEndActivity.class));
        return;
      }
      setHeaderNameWithCurrentIndex();
      // The adapter keeps no copy of the rows. Rebinding after the index change is what swaps the
      // visible chapter and the header text.
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Maps an opening title to a chapter index by comparing it against string resources. The three
   * toc_4_x titles open the separate chapters 3, 4 and 5. Any other text, including "", selects
   * chapter 0.
   */
  private void setIndexWithName(String name) {
    if (name.equals(getString(R.string.aknemeter_toc_header_1))) {
      currentIndex = 0;
    } else if (name.equals(getString(R.string.aknemeter_toc_header_2))) {
      currentIndex = 1;
    } else if (name.equals(getString(R.string.aknemeter_toc_header_3))) {
      currentIndex = 2;
    } else if (name.equals(getString(R.string.aknemeter_toc_4_1))) {
      currentIndex = 3;
    } else if (name.equals(getString(R.string.aknemeter_toc_4_2))) {
      currentIndex = 4;
    } else if (name.equals(getString(R.string.aknemeter_toc_4_3))) {
      currentIndex = 5;
    } else if (name.equals(getString(R.string.aknemeter_toc_header_5))) {
      currentIndex = 6;
    } else {
      currentIndex = 0;
    }
  }

  /**
   * Also sets whether the previous button is enabled. Chapters 3, 4 and 5 share the toc_header_4
   * header. For example, opening with toc_4_2 gives index 4, and the header shows toc_header_4
   * instead of the title that was passed in. Indices outside 0..6 leave nameOfSection unchanged.
   */
  private void setHeaderNameWithCurrentIndex() {
    prevButton.setEnabled(currentIndex != 0);
    switch (currentIndex) {
      case 0:
        nameOfSection = getString(R.string.aknemeter_toc_header_1);
        break;
      case 1:
        nameOfSection = getString(R.string.aknemeter_toc_header_2);
        break;
      case 2:
        nameOfSection = getString(R.string.aknemeter_toc_header_3);
        break;
      case 3:
      case 4:
      case 5:
        nameOfSection = getString(R.string.aknemeter_toc_header_4);
        break;
      case 6:
        nameOfSection = getString(R.string.aknemeter_toc_header_5);
        break;
    }
  }

  /**
   * Presents the current chapter as a single linear section with a header. sectionIndex is ignored
   * throughout, because there is only one section. getViewType, getViewHolder and setupView must
   * agree on the type codes, because setupView casts the holder according to the row's second
   * value.
   */
  private class AkneAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

    @Override public int getNumberOfItems(int sectionIndex) {
      // Row count follows currentIndex. This is why notifyDataSetChanged after an index change is
      // enough to reload the list.
      return chapterList.get(currentIndex).size();
    }

    @Override public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
      return SectionSLMAdapter.LayoutType.LINEAR;
    }

    @Override public int getNumberOfColumnsForGridInSection(int sectionIndex) { return 0; }

    @Override public int getNumberOfSections() { return 1; }

    @Override public boolean showHeaderForSection(int sectionIndex) { return true; }

    @Override public int getViewType(int sectionIndex, int elementIndex) {
      Object object = chapterList.get(currentIndex).get(elementIndex);
      if (object instanceof PairStringInt) {
        PairStringInt pair = (PairStringInt) object;
        // Maps row codes to holder types. Codes 1, 2 and 4 give 0 (small general cell), 7 gives 4,
        // 11 gives 3 (image and text), 10 gives 5 and 12 gives 6 (double cells). Any other code,
        // such as 3, gives 1 (letter cell). A non-pair entry, which is an Integer drawable id,
        // gives 2.
        if (pair.second == 1 || pair.second == 2 || pair.second == 4) return 0;
        else if (pair.second == 7) return 4;
        else if (pair.second == 11) return 3;
        else if (pair.second == 10) return 5;
        else if (pair.second == 12) return 6;
        else return 1;
      } else return 2;
    }

    /**
     * The header always uses a GeneralCell, which setupHeader casts back to fill in nameOfSection.
     */
    @Override public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
      return new GeneralCell(
          LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_general_akne, parent, false),
          AknemeterActivity.this);
    }

    /**
     * Type 2 has no branch of its own and reaches the final ImageCell fallback, which is where the
     * bare drawable ids of getViewType land.
     */
    @Override public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
      if (type == 0) {
        return new GeneralCell(
            LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_general_small, parent, false),
            AknemeterActivity.this);
      } else if (type == 1) {
        return new GeneralCell(
          LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_general_letter_akne, parent, false),
          AknemeterActivity.this);
      } else if (type == 3) {
        return new ImageTextCell(LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_image_text_akne, parent, false));
      } else if (type == 4) {
        return new GeneralCell(
          LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_general_prurimeter, parent, false),
          AknemeterActivity.this);
      } else if (type == 5) {
        return new DoubleCell(LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_double_akne, parent, false),
          AknemeterActivity.this);
      } else if (type == 6) {
        return new DoubleCell(LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_double_akne_key, parent, false),
          AknemeterActivity.this);
      } else return new ImageCell(LayoutInflater.from(AknemeterActivity.this).inflate(R.layout.cell_image, parent, false));
    }

    /**
     * Reads nameOfSection at bind time, so the header follows the latest
     * setHeaderNameWithCurrentIndex call.
     */
    @Override public void setupHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
      ((GeneralCell) viewHolder).setCell(nameOfSection, true);
    }

    /**
     * The casts here rely on getViewType. For example, a row with code 3 was given type 1, so its
     * holder is the letter-layout GeneralCell expected by setCellWithLetterAkne. A colorResource
     * of 0 falls back to colorNavBar for codes 10, 1, 2, 4 and 7.
     */
    @Override public void setupView(RecyclerView.ViewHolder viewHolder, int sectionIndex, int elementIndex) {
      Object object = chapterList.get(currentIndex).get(elementIndex);
      if (object instanceof PairStringInt) {
        PairStringInt pair = (PairStringInt) object;
        // Code 11 rows carry a drawable in imageResource alongside their text, matching the
        // ImageTextCell made for type 3.
        if (pair.second == 11) ((ImageTextCell) viewHolder).setCell(pair.imageResource, pair.first);
        else if (pair.second == 10) {
          ((DoubleCell) viewHolder).setCell(pair.first, pair.third, pair.colorResource != 0 ? pair.colorResource : R.color.colorNavBar);
        } else if (pair.second == 12) {
          ((DoubleCell) viewHolder).setCell(pair.first, pair.third);
          ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.REGULAR);
        } else {
          // Codes 1, 2 and 7 use the colorAkneDark colour and code 4 uses colorAkneContrast. Code
          // 1 passes false as the second argument, while 2, 4 and 7 pass true.
          if (pair.second == 1) {
            ((GeneralCell) viewHolder).setCell(pair.first, false, R.color.colorAkneDark,
              pair.colorResource != 0 ? pair.colorResource : R.color.colorNavBar);
          } else if (pair.second == 2) {
            ((GeneralCell) viewHolder).setCell(pair.first, true, R.color.colorAkneDark,
              pair.colorResource != 0 ? pair.colorResource : R.color.colorNavBar);
          } else if (pair.second == 3) {
            ((GeneralCell) viewHolder).setCellWithLetterAkne(pair.first, pair.bullet, pair.colorResource);
          } else if (pair.second == 4) {
            ((GeneralCell) viewHolder).setCell(pair.first, true, R.color.colorAkneContrast,
              pair.colorResource != 0 ? pair.colorResource : R.color.colorNavBar);
          } else if (pair.second == 7) {
            ((GeneralCell) viewHolder).setCell(pair.first, true, R.color.colorAkneDark,
              pair.colorResource != 0 ? pair.colorResource : R.color.colorNavBar);
          }
        }
      } else {
        ((ImageCell) viewHolder).setCell((Integer) object, 20);
      }
    }
  }

  /**
   * Sets the index and header from the opening title first, then builds all seven chapters. The
   * position of each chapter in chapterList must match the indices used by setIndexWithName and
   * setHeaderNameWithCurrentIndex. Rows are added in display order. The constructor form varies by
   * code: (text, code) for plain rows, (text, text, code) for double rows, (text, code, null or
   * number, colour) for rows with a colour, and (drawable, text, 11) for image-with-text rows.
   */
  private void loadData() {
    setIndexWithName(nameOfSection);
    setHeaderNameWithCurrentIndex();

    chapterList = new ArrayList<>();

    ArrayList<Object> chapterOneList = new ArrayList<>();
    // First row of chapter 0 uses code 7, so it gets the cell_general_prurimeter layout with a
    // colorAkne colour.
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_1), 7, null, R.color.colorAkne));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_2), getString(R.string.aknemeter_1_3), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_4), getString(R.string.aknemeter_1_5), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_6), 1));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_7), 1));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_8), 1));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_9), 1));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_10), getString(R.string.aknemeter_1_11), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_12), getString(R.string.aknemeter_1_13), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_14), getString(R.string.aknemeter_1_15), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_16), getString(R.string.aknemeter_1_17), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_18), 7, null, R.color.colorAkneHeader2));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_19), getString(R.string.aknemeter_1_20), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_21), getString(R.string.aknemeter_1_22), 10));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_23), 10));
    chapterOneList.add(new PairStringInt(R.drawable.klassification_image_1_aknemeter, getString(R.string.aknemeter_1_24), 11));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_25), 10));
    chapterOneList.add(new PairStringInt(R.drawable.klassification_image_2_aknemeter, getString(R.string.aknemeter_1_26), 11));
    chapterOneList.add(new PairStringInt(R.drawable.klassification_image_3_aknemeter, getString(R.string.aknemeter_1_27), 11));
    chapterOneList.add(new PairStringInt(R.drawable.klassification_image_4_aknemeter, getString(R.string.aknemeter_1_28), 11));
    chapterOneList.add(new PairStringInt(R.drawable.klassification_image_5_aknemeter, getString(R.string.aknemeter_1_29), 11));
    // Code 3 rows become letter cells bound through setCellWithLetterAkne with the pair's bullet
    // and colour.
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_30), 3, 5, R.color.colorAkne));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_31), 1));
    // Bare drawable ids render as ImageCell rows with no text.
    chapterOneList.add(R.drawable.klassification_image_6_aknemeter);
    chapterOneList.add(R.drawable.klassification_image_7_aknemeter);
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_34), 3, 6, R.color.colorAkneContrast));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_35), 1));
    chapterOneList.add(R.drawable.klassification_image_8_aknemeter);
    chapterOneList.add(R.drawable.klassification_image_9_aknemeter);
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_37), 3, 7, R.color.colorAkneHeader1));
    chapterOneList.add(new PairStringInt(getString(R.string.aknemeter_1_38), 1));
    chapterOneList.add(R.drawable.klassification_image_10_aknemeter);
    chapterList.add(chapterOneList);

    // Chapter 1 repeats a pattern of a code 3 row, a text row and an image.
    ArrayList<Object> chapterTwoList = new ArrayList<>();
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_1), 3, 5, R.color.colorAkne));
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_2), 1));
    chapterTwoList.add(R.drawable.sonderformen_image_1_aknemeter);
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_3), 3, 6, R.color.colorAkneHeader1));
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_4), 1));
    chapterTwoList.add(R.drawable.sonderformen_image_2_aknemeter);
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_5), 3, 7, R.color.colorAkneHeader2));
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_6), 1));
    chapterTwoList.add(R.drawable.sonderformen_image_3_aknemeter);
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_7), 3, 8, R.color.colorAkneContrast));
    chapterTwoList.add(new PairStringInt(getString(R.string.aknemeter_2_8), 1));
    chapterList.add(chapterTwoList);

    // Chapter 2 contains the only code 12 row, a double cell whose both typefaces are set to
    // regular in setupView.
    ArrayList<Object> chapterThreeList = new ArrayList<>();
    chapterThreeList.add(R.drawable.pathogenese_image_1_aknemeter);
    chapterThreeList.add(new PairStringInt(getString(R.string.aknemeter_3_1), 1));
    chapterThreeList.add(new PairStringInt(getString(R.string.aknemeter_3_2), getString(R.string.aknemeter_3_3), 12));
    chapterThreeList.add(new PairStringInt(getString(R.string.aknemeter_3_4), 1));
    chapterThreeList.add(new PairStringInt(getString(R.string.aknemeter_3_5), 7, null, R.color.colorAkneContrast));
    chapterThreeList.add(R.drawable.pathogenese_image_2_aknemeter);
    chapterList.add(chapterThreeList);

    // Chapter 3 is opened directly by the toc_4_1 title.
    ArrayList<Object> chapterFourList = new ArrayList<>();
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_1), 1));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_2), 7, null, R.color.colorAkneContrast));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_3), 1));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_4), 1));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_5), 7, null, R.color.colorAkneHeader2));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_6), 1));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_7), getString(R.string.aknemeter_4_8), 10));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_9), 7, null, R.color.colorAkneHeader4));
    chapterFourList.add(new PairStringInt(getString(R.string.aknemeter_4_10), 1));
    chapterList.add(chapterFourList);

    ArrayList<Object> chapterFiveList = new ArrayList<>();
    // Chapter 4 starts with the toc_4_2 title as a code 7 row, since the header for indices 3 to 5
    // shows only toc_header_4.
    chapterFiveList.add(new PairStringInt(getString(R.string.aknemeter_toc_4_2), 7, null, R.color.colorNavBar));
    chapterFiveList.add(R.drawable.diagnostik_image_1_aknemeter);
    chapterFiveList.add(R.drawable.diagnostik_image_2_aknemeter);
    chapterFiveList.add(new PairStringInt(getString(R.string.aknemeter_5_1), 1));
    chapterList.add(chapterFiveList);

    ArrayList<Object> chapterSixList = new ArrayList<>();
    // Chapter 5 does the same with the toc_4_3 title.
    chapterSixList.add(new PairStringInt(getString(R.string.aknemeter_toc_4_3), 7, null, R.color.colorNavBar));
    chapterSixList.add(R.drawable.diagnostik_image_3_aknemeter);
    chapterSixList.add(new PairStringInt(getString(R.string.aknemeter_6_1), 1));
    chapterList.add(chapterSixList);

    ArrayList<Object> chapterSevenList = new ArrayList<>();
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_1), 7, null, R.color.colorAkne));
    // The five-argument form sets a colour on a code 10 row, which setupView passes to DoubleCell
    // instead of the colorNavBar fallback.
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_2), getString(R.string.aknemeter_7_3),
      10, 0, R.color.colorAkneHeader5));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_4), 1, null, R.color.colorAkneHeader5));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_5), 3, 5, R.color.colorAkneContrast));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_6), 2));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_7), 1));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_8), 2));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_9), 1));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_10), 7, null, R.color.colorAkneHeader6));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_11), 1));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_12), 3, 6, R.color.colorAkne));
    // Code 2 and code 4 rows share the small general layout but differ in the colour passed to
    // setCell.
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_13), 2, null, R.color.colorAkneHeader5));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_14), 4, null, R.color.colorAkneHeader5));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_15), 4, null, R.color.colorAkneHeader5));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_16), 1, null, R.color.colorAkneHeader5));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_17), 2, null, R.color.colorAkneHeader2));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_18), 1, null, R.color.colorAkneHeader2));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_19), 4, null, R.color.colorAkneHeader2));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_20), 1, null, R.color.colorAkneHeader2));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_21), 2, null, R.color.colorAkneHeader3));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_22), 1, null, R.color.colorAkneHeader3));
    chapterSevenList.add(new PairStringInt(getString(R.string.aknemeter_7_23), 1, null, R.color.colorAkneHeader3));
    chapterSevenList.add(R.drawable.therapie_image_1_aknemeter);
    chapterList.add(chapterSevenList);
  }
}
