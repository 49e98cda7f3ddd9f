/*
 * Home screen of the itch tool: it inflates its layout, sets fonts on the intro text and two
 * buttons, and sends each button to its own activity. Each time the fragment resumes it reports a
 * screen view to the Matomo tracker. Each button press logs an event before it starts the next
 * screen.
 */
package com.obdelor.etools.views.eitch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eitch.activities.ItchIntensityIndicatorActivity;
import com.obdelor.etools.views.eitch.activities.ItchSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class ItchHomeFragment extends BaseFragment implements View.OnClickListener {

	private Button startButton, resultsButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment host adds the returned view to the container
		// itself.
		return inflater.inflate(R.layout.fragment_itch_home, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final TextView oneTextView = view.findViewById(R.id.oneTextView);
		// Kept in fields so onClick can tell which button was pressed by comparing the clicked
		// view against them.
		startButton = view.findViewById(R.id.startButton);
		resultsButton = view.findViewById(R.id.resultsButton);

		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

		startButton.setOnClickListener(this);
		resultsButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from either launched activity logs the home screen
		// again.
		TrackHelper.track().screen("/").title("mobile_ITCH_home").with(getTracker());
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in onViewCreated are handled; any other view reaching
		// this listener does nothing.
		if (v.equals(startButton)) {
			TrackHelper.track().event("mobile_ITCH_category", "start_action_home").with(getTracker());
			startActivity(new Intent(getActivity(), ItchIntensityIndicatorActivity.class));
		} else if (v.equals(resultsButton)) {
			TrackHelper.track().event("mobile_ITCH_category", "saves_action_home").with(getTracker());
			startActivity(new Intent(getActivity(), ItchSavesActivity.class));
		}
	}
}
