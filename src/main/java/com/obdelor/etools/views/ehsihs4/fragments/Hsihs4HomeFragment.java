/*
 * Home screen for the HSIHS4 tool: it inflates a layout with two buttons, tracks a screen view on
 * each resume, and opens either the saves list or the questionnaire. A local broadcast receiver is
 * registered in onCreate and removed in onDestroy, so it lives as long as the fragment. While it
 * is registered, an EVENT_CLEAR broadcast resets the score that the start button passes to the
 * questionnaire.
 */
package com.obdelor.etools.views.ehsihs4.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.ehsihs4.activities.Hsihs4QuestionnaireActivity;
import com.obdelor.etools.views.ehsihs4.activities.Hsihs4SavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class Hsihs4HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Action a local broadcast must carry to reach messageClearReceiver; it is public, so code
	 * outside this class can build the matching Intent.
	 */
	public static final String EVENT_CLEAR = "EVENT_CLEAR";

	private Button resultsButton, startButton;
	/**
	 * Passed to the questionnaire as ARG_SCORE; it starts at 0 and an EVENT_CLEAR broadcast sets
	 * it back to 0.
	 */
	private int score;

	private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			score = 0;
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered in onCreate rather than onCreateView, so the receiver stays active while the
		// view is destroyed and rebuilt; onDestroy unregisters it from the same manager.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver,
				new IntentFilter(EVENT_CLEAR));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_hsihs4_home, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		resultsButton = view.findViewById(R.id.resultsButton);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
		resultsButton.setOnClickListener(this);

		startButton = view.findViewById(R.id.startButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, startButton);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		TrackHelper.track().screen("/").title("mobile_HSIHS4_home").with(getTracker());
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Buttons are told apart by identity against the fields set in onViewCreated; each branch
		// logs its own tracking event before starting its activity.
		if (view == resultsButton) {
			TrackHelper.track().event("mobile_HSIHS4_category", "saves_action_home").with(getTracker());
			startActivity(new Intent(getActivity(), Hsihs4SavesActivity.class));

		} else if (view == startButton) {
			TrackHelper.track().event("mobile_HSIHS4_category", "start_action_home").with(getTracker());
			startActivity(new Intent(getActivity(), Hsihs4QuestionnaireActivity.class).putExtra("ARG_SCORE", score));
		}
	}
}
