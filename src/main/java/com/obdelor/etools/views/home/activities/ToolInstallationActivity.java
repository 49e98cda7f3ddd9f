/*
 * Shows every tool in a grid so the user can manage them. The adapter is created once in onCreate,
 * and its list is rebuilt from the database on each onResume, so changes made while another screen
 * was on top show up when the user returns.
 */
package com.obdelor.etools.views.home.activities;

import android.os.Bundle;
import android.widget.GridView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.GridViewScrollListener;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.home.adapters.ToolGridViewAdapter;

import java.util.ArrayList;

public class ToolInstallationActivity extends BaseActivity {

    private ToolGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_installation);
        initToolInstallationToolbar(true, R.string.manage_your_tools);

        GridView gridView = findViewById(R.id.gridView);
        // Kept in a field because onResume swaps in a new list each time the activity comes back
        // to the foreground.
        adapter = new ToolGridViewAdapter(this, false, null);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new GridViewScrollListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<Tool> allTools = ToolsApplication.getDatabaseHelper().getAllTools(false);
        // Rows from getAllTools(false) come first, with the getAllTools(true) rows appended after
        // them, which sets the order shown in the grid.
        allTools.addAll(ToolsApplication.getDatabaseHelper().getAllTools(true));
        adapter.setList(allTools);
    }

}
