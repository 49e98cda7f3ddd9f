/*
 * Presents a two-tab help screen whose "why" and "how" buttons switch the text and a sectioned
 * list of text and image cells. The activation state of `whyButton` is the single flag the adapter
 * reads. That flag decides the section count, item counts, view types, headers and content of
 * every row. A click sets both buttons' activation and the intro text, then calls
 * notifyDataSetChanged so the list rebuilds for the new tab. onCreate ends by simulating a click
 * on `whyButton`, so the screen opens on the "why" tab with the same tracking a real click sends.
 */
package com.obdelor.etools.views.epbik.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class PbiKInfoActivity extends BaseActivity {
    private Button whyButton;
    private Button howButton;
    private TextView textView;
    private SectionSLMAdapter sectionSLMAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_kinfo);

        initToolbar(ToolType.PBIK, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the click listener, so both buttons are handled in onClick below.
        whyButton.setOnClickListener(this);
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        sectionSLMAdapter = new SectionSLMAdapter(this);
        sectionSLMAdapter.setSectionSLMBaseAdapter(new PbiKInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sectionSLMAdapter);

        // Must run after the adapter is created, because onClick calls notifyDataSetChanged on it.
        // It also sends the "why_action_info" event once at startup.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PBIK_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // The base class gets every click first; this override then reacts only to the two tab
        // buttons and leaves other views alone.
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_PBIK_category", "why_action_info").with(getTracker());

            // Both flags are set so exactly one tab is active, although the adapter only ever
            // checks `whyButton`.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.epbik_score_why);
            // A full refresh is needed because switching tabs changes the section count and
            // layout, not just row content.
            sectionSLMAdapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_PBIK_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.epbik_score_how);
            sectionSLMAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PBIK_category", "home_action_info").with(getTracker());
    }

    private class PbiKInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // The "why" tab has 2 sections and the "how" tab has 5; these counts must agree with
            // the branches in setupHeader and setupView.
            if (whyButton.isActivated()) {
                return 2;
            } else {
                return 5;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Each "why" section has 2 rows, while the "how" sections hold 3, 7, 3, 3 and 2 rows
            // in order. A section outside 0 to 4 gets 0 rows.
            if (whyButton.isActivated()) {
                return 2;
            } else {
                if (section == 0) {
                    return 3;
                } else if (section == 1) {
                    return 7;
                } else if (section == 2) {
                    return 3;
                } else if (section == 3) {
                    return 3;
                } else if (section == 4) {
                    return 2;
                }
            }
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int row) {
            // View type 1 marks image rows and 0 marks text rows. In the "why" tab only section 1
            // row 1 is an image. In the "how" tab the images are section 0 row 2, section 2 row 2,
            // section 3 rows 1 and 2, and section 4 row 1. These positions must match the
            // `ImageCell` casts in setupView, or binding throws `ClassCastException`.
            if (whyButton.isActivated()) {
                if (section == 1 && row == 1) {
                    return 1;
                }
            } else {
                if ((section == 0 || section == 2) && row == 2) {
                    return 1;
                } else if ((section == 3 || section == 4) && row == 1) {
                    return 1;
                } else if (section == 3 && row == 2) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(PbiKInfoActivity.this);
            View v = inflater.inflate(R.layout.cell_general_header, parent, false);
            return new GeneralCell(v, PbiKInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(PbiKInfoActivity.this);
            View v;
            // Type 0 gets a text `GeneralCell` and any other type gets an `ImageCell`.
            if (viewType == 0) {
                v = inflater.inflate(R.layout.cell_general, parent, false);
                return new GeneralCell(v, PbiKInfoActivity.this);
            } else {
                v = inflater.inflate(R.layout.cell_image, parent, false);
                return new ImageCell(v);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Every section shows a header in the `PbiK` color: two titled headers in the "why"
            // tab and step 1 to step 5 in the "how" tab.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.what_is_epbik, R.color.colorPbiK);
                } else if (section == 1) {
                    ((GeneralCell) holder).setHeader(R.string.determining_the_epbik, R.color.colorPbiK);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.step_1, R.color.colorPbiK);
                } else if (section == 1) {
                    ((GeneralCell) holder).setHeader(R.string.step_2, R.color.colorPbiK);
                } else if (section == 2) {
                    ((GeneralCell) holder).setHeader(R.string.step_3, R.color.colorPbiK);
                } else if (section == 3) {
                    ((GeneralCell) holder).setHeader(R.string.step_4, R.color.colorPbiK);
                } else if (section == 4) {
                    ((GeneralCell) holder).setHeader(R.string.step_5, R.color.colorPbiK);
                }
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero because every section is linear.
            return 0;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Binds by tab, section and position. Each branch casts the holder to the cell class
            // that getViewType chose for that position. For example, "how" section 3 position 2 is
            // type 1, so it is bound as an `ImageCell` with `epbi_how_4`. Text cells get true as
            // the second argument only in the first row of their section.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbik_why_1, true);
                    } else if (position == 1) {
                        ((GeneralCell) holder).setCell(R.string.epbik_why_2, false);
                    }
                } else if (section == 1) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbi_why_3, true);
                    } else if (position == 1) {
                        ((ImageCell) holder).setCell(R.drawable.epbi_why_1);
                    }
                }
            } else {
                if (section == 0) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_1, true);
                    } else if (position == 1) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_2, false);
                    } else if (position == 2) {
                        ((ImageCell) holder).setCell(R.drawable.epbi_how_1);
                    }
                } else if (section == 1) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_3, true);
                    } else if (position == 1) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_4, false);
                    } else if (position == 2) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_5, false);
                    } else if (position == 3) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_6, false);
                    } else if (position == 4) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_7, false);
                    } else if (position == 5) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_8, false);
                    } else if (position == 6) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_9, false);
                    }
                } else if (section == 2) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_10, true);
                    } else if (position == 1) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_11, false);
                    } else if (position == 2) {
                        ((ImageCell) holder).setCell(R.drawable.epbi_how_2);
                    }
                } else if (section == 3) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_12, true);
                    } else if (position == 1) {
                        ((ImageCell) holder).setCell(R.drawable.epbi_how_3);
                    } else if (position == 2) {
                        ((ImageCell) holder).setCell(R.drawable.epbi_how_4);
                    }
                }
                else if (section == 4) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epbi_how_13, true);
                    } else if (position == 1) {
                        ((ImageCell) holder).setCell(R.drawable.epbi_how_5);
                    }
                }
            }
        }
    }
}
