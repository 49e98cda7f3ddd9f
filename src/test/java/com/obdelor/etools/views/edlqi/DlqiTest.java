package com.obdelor.etools.views.edlqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.edlqi.activities.DlqiResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlqiTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity hub = AppHost.logIn("doctor", "secret");
        Activity tool = AppHost.openFromHub(hub, 2, 6);
        tool.findViewById(R.id.startButton).performClick();
        FragmentActivity questionnaire = (FragmentActivity) AppHost.next(tool);

        SwipeViewPager pager = questionnaire.findViewById(R.id.viewPager);
        for (int page = 0; page < 10; page++) {
            assertEquals(page, pager.getCurrentItem());
            AppHost.clickRow(currentList(questionnaire, pager), 1);
        }
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof DlqiResultActivity);
        System.out.println(AppHost.texts(result.getWindow().getDecorView()));
        assertEquals(1, AppHost.runServices());

        List<Dlqi> saved = ToolsApplication.getDatabaseHelper().getAllDLQis();
        assertEquals(1, saved.size());
        assertEquals(30, saved.get(0).getScore());
        assertEquals(13073, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    private static RecyclerView currentList(FragmentActivity activity, SwipeViewPager pager) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isResumed()
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }
}
