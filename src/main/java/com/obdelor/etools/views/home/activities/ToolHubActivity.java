/*
 * Shows the tool hub: it reads the starting tab from the launching intent, fills in the toolbar
 * and the app version label, writes a fixed set of Tool rows to the database, then builds eight
 * tabs bound to a ViewPager whose pages are ToolHubFragment instances. Tabs and pager are kept in
 * step in both directions: a page change moves the tab selection, and a tab selection moves the
 * pager. The tabLayout and viewPager fields are assigned in onCreate before initViewPager reads
 * them, so that order must be kept.
 */
package com.obdelor.etools.views.home.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.home.fragments.ToolHubFragment;

public class ToolHubActivity extends BaseActivity {

    /**
     * The same key carries two values: the zero-based starting tab in the launching intent, and
     * the one-based page number handed to each ToolHubFragment in its arguments.
     */
    public final static String ARG_INDEX = "ARG_INDEX";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_hub);

        // Without the extra the hub opens on position 0, the first tab.
        int index = getIntent().getIntExtra(ARG_INDEX, 0);

        initToolHubToolbar(true);
        TextView versionTextView = findViewById(R.id.versionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, versionTextView);
        // If the package lookup fails, the stack trace is only printed and the label keeps
        // whatever text the layout gives it; onCreate carries on.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionTextView.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both views must be found before initViewPager runs, because it dereferences these fields
        // directly.
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Tools are written before the tabs and pages are built.
        initDB();
        initViewPager(index);
    }

    /**
     * Inserts 52 hard-coded tools with ids 1 to 52, one insert call each, on every onCreate, so a
     * recreated activity (for example after rotation) sends the same ids again. How a repeated id
     * is treated is up to the database helper's insert. The name "ePBI" appears twice, with ids 5
     * and 13 and different flags. The third argument equals the id from id 13 onward but differs
     * for ids 1 to 12 (id 1 gets 2, id 5 gets 1).
     */
    private void initDB() {
        Tool tool;
        tool = new Tool(1L, "ePASI", 2L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(2L, "eEAS", 10L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(3L, "eEkzemmeter", 11L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(4L, "eAKNEmeter", 12L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(5L, "ePBI", 1L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(6L, "eDLQI", 3L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(7L, "eEASI", 4L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(8L, "eFLQA", 8L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(9L, "eITCH", 9L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(10L, "ePAIN", 7L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(11L, "eSCORAD", 5L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(12L, "eWoundQoL", 6L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(13L, "ePBI", 13L, false, true, true, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(14L, "eNAPPA", 14L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(15L, "ePsoSat", 15L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(16L, "eSA-EASI", 16L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(17L, "ePBI-W", 17L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(18L, "eQOL-HS", 18L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(19L, "eSA-PASI", 19L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(20L, "ePGA for Acne", 20L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(21L, "ePGA for Psoriasis", 21L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(22L, "eIGA for AD", 22L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(23L, "ePrurimeter", 23L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(24L, "ePBI-K", 24L, true, true, false, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(25L, "eXerosimeter", 25L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(26L, "ePBI-10", 26L, false, true, true, false);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(27L, "GEPARD", 27L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(28L, "DAPSA", 28L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(29L, "PSA", 29L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(30L, "PSA Status", 30L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(31L, "HS-TOOL", 31L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(32L, "HS-PGA", 32L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(33L, "Hurley", 33L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(34L, "IHS4", 34L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(35L, "Sartorius", 35L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(36L, "DermCLCI-p", 36L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(37L, "DermCLCI-r", 37L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(38L, "WHO-5", 38L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(39L, "GAD-2", 39L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(40L, "PHQ-2", 40L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(41L, "Salben", 41L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(42L, "eBMI", 42L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(43L, "eBSA", 43L, false, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(44L, "PSA-Screening", 44L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(45L, "ePGA for Vitiligo", 45L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(46L, "eVitiligo Noticeability Scale", 46L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(47L, "Vitiligo Activity", 47L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(48L, "ePBI-VIT", 48L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(49L, "eVIPs", 49L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(50L, "ePtGA-Vitiligo", 50L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(51L, "Vitiligo-Komorbidität", 51L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
        tool = new Tool(52L, "eF-VASI", 52L, true, true, false, true);
        ToolsApplication.getDatabaseHelper().insert(tool);
    }

    /**
     * Tab order has to match adapter positions. Tab 0 (acnetools) pairs with page 0, whose
     * fragment gets ARG_INDEX 1, and the last tab, "all", pairs with page 7, which gets 8. The
     * eight addTab calls must stay equal to getCount.
     */
    private void initViewPager(int index) {

        //add tabs
        tabLayout.addTab(tabLayout.newTab().setText(R.string.acnetools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hstools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.itchtools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.atopitools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.woundtools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.psotools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.vititools));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all));

        GeneralInformationAdapter adapter = new GeneralInformationAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, so the tab strip follows the user's swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection moves the pager. Tapping the tab that is already selected fires
                // onTabReselected, which does nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Called only after all eight tabs exist, so it sees the full tab set.
        changeTabsFont(tabLayout);
        // Set last, after the adapter and both listeners are in place, so the page-change listener
        // also selects the matching tab. ViewPager clamps an out-of-range index: a negative value
        // gives page 0, and 8 or more gives page 7.
        viewPager.setCurrentItem(index);
    }

    /**
     * A FragmentStatePagerAdapter builds pages on demand through getItem. It can destroy pages
     * that are off screen while keeping their saved state, so getItem may be called again for the
     * same position.
     */
    public static class GeneralInformationAdapter extends FragmentStatePagerAdapter {

        GeneralInformationAdapter(FragmentManager fm) {
            // With this behavior only the visible page's fragment reaches the resumed state; the
            // neighbouring pages it keeps alive stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int pos) {
            ToolHubFragment fragment = new ToolHubFragment();
            Bundle args = new Bundle();
            // Pages are numbered from one. Position 5 (psotools), for example, sends 6. The value
            // is boxed to an Integer and stored as a Serializable.
            args.putSerializable(ARG_INDEX, pos + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at 8 to match the eight tabs added in initViewPager; a position of 8 or more
            // is never requested.
            return 8;
        }
    }

}
