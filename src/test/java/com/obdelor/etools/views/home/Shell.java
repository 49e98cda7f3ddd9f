package com.obdelor.etools.views.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.home.fragments.ToolHubFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps the shell tests repeat: reaching the hub in a language and reading what its tabs list. */
final class Shell {

    private Shell() {
    }

    /** Stores the language, starts the app from its launcher and skips the login. */
    static Activity hub(String language) {
        ToolsApplication.getSharedPreferences().edit().putString(ToolsApplication.PREFS_LANGUAGE_SELECTED, language).commit();
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();
        return AppHost.next(login);
    }

    /** Shows the hub's tab at the pager position and returns its page. */
    static Fragment tab(Activity hub, int position) {
        ((ViewPager) hub.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        AppHost.idle();
        for (Fragment fragment : ((FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolHubFragment && fragment.isResumed()) {
                return fragment;
            }
        }
        throw new IllegalStateException("no page " + position);
    }

    /** The ids of the tools a hub page or the drawer lists, section by section. */
    static List<Long> ids(Object owner) {
        List<Long> ids = new ArrayList<>();
        for (List<Tool> section : AppHost.<List<List<Tool>>>field(owner, "tools")) {
            for (Tool tool : section) {
                ids.add(tool.getId());
            }
        }
        return ids;
    }

    /** Taps the row of the tool in a sectioned tool list whose owner holds the sections. */
    static void clickTool(RecyclerView list, Object owner, long id) {
        SectionSLMAdapter adapter = (SectionSLMAdapter) list.getAdapter();
        List<List<Tool>> sections = AppHost.field(owner, "tools");
        for (int position = 0; position < adapter.getItemCount(); position++) {
            Pair<Integer, Integer> path = adapter.getIndexPath(position);
            if (path.first % 2 == 1 && path.second >= 0 && sections.get(path.first).get(path.second).getId() == id) {
                AppHost.clickRow(list, position);
                return;
            }
        }
        throw new IllegalStateException("tool " + id + " is not listed");
    }

    /** Lets time pass until the logo loads running on other threads are delivered (5 s at most). */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
