/*
 * Landing screen of the questionnaire: inflates its layout, applies fonts, and logs a screen view
 * to the Matomo tracker on every resume. Tapping start logs an event and opens
 * Pbi2QuestionnaireActivity.
 */
package com.obdelor.etools.views.epbi2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epbi2.activities.Pbi2QuestionnaireActivity;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi2HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Kept as a field so onClick can tell the start button apart by identity.
	 */
	private Button startButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pbi2_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView oneTextView = (TextView) view.findViewById(R.id.oneTextView);
		TextView twoTextView = (TextView) view.findViewById(R.id.twoTextView);
		startButton = (Button) view.findViewById(R.id.startButton);

		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, twoTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);

		startButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged in onResume rather than on creation, so each return to this screen counts as a
		// new view.
		TrackHelper.track().screen("/").title("mobile_pbi_2_home").with(getTracker());
	}

	@Override
	public void onClick(View view) {
		// The start button is the only view given this listener, so the check only guards against
		// other sources.
		if(view == startButton) {
			TrackHelper.track().event("mobile_pbi_category_2", "questionnaire_action_home").with(getTracker());
			startActivity(new Intent(getActivity(), Pbi2QuestionnaireActivity.class));
		}
	}
}
