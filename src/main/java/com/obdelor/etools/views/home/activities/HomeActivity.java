/*
 * Shows the app's home list: eight tool-category rows followed by one logo row. HomeAdapter
 * reports a fixed count of nine, gives positions 0 to 7 view type 0 (a GeneralCell with a category
 * label) and position 8 view type 1 (an ImageCell with the bottom logo). Tapping a category opens
 * ToolHubActivity and passes the tapped position as "ARG_INDEX". The threshold of 8 appears in the
 * click handler, in getItemViewType and in onBindViewHolder, so adding or removing a category
 * means changing all three, along with getItemCount.
 */
package com.obdelor.etools.views.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        initToolHubToolbar(false);

        TextView toolsTextView = (TextView) findViewById(R.id.toolsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, toolsTextView);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HomeAdapter());

        // open detail activity
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int pos, View v) {
                // For example, tapping the "all" row at position 7 sends ARG_INDEX 7, while a tap
                // on the logo at position 8 is ignored.
                if (pos < 8) { // ---> position 8 is logo
                    startActivity(new Intent(HomeActivity.this, ToolHubActivity.class)
                            .putExtra("ARG_INDEX", pos));
                }
            }
        });
    }

    // --------------------------------------------------------------------------------------------
    // Adapter
    // --------------------------------------------------------------------------------------------

    private class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType, so type 0 means a category row and any other
            // value means the logo.
            if (viewType == 0) {
                View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.cell_home, parent, false);
                return new GeneralCell(view, HomeActivity.this);
            } else {
                View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.cell_image_small, parent, false);
                return new ImageCell(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast to GeneralCell holds because getItemViewType uses the same threshold that
            // chose the holder class in onCreateViewHolder.
            if (position < 8) { // ---> position 8 is logo
                GeneralCell homeCell = (GeneralCell) holder;
                switch (position) {
                    case 0:
                        homeCell.setCell(R.string.acnetools, true);
                        break;
                    case 1:
                        homeCell.setCell(R.string.hstools, true);
                        break;
                    case 2:
                        homeCell.setCell(R.string.itchtools, true);
                        break;
                    case 3:
                        homeCell.setCell(R.string.atopitools, true);
                        break;
                    case 4:
                        homeCell.setCell(R.string.woundtools, true);
                        break;
                    case 5:
                        homeCell.setCell(R.string.psotools, true);
                        break;
                    case 6:
                        homeCell.setCell(R.string.vititools, true);
                        break;
                    case 7:
                        homeCell.setCell(R.string.all, true);
                        break;
                }
            } else {
                ImageCell imageCell = (ImageCell) holder;
                imageCell.setCell(R.drawable.logo_bottom_dermavalue);
            }
        }

        @Override
        public int getItemCount() {
            // Eight categories plus the logo row.
            return 9;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < 8) { // ---> position 8 is logo
                return 0;
            } else {
                return 1;
            }
        }
    }
}
