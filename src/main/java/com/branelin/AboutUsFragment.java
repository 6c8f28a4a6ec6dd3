/*
 * Shows a static About screen. The layout is inflated and its text view is filled with a fixed
 * HTML block, and each time the fragment resumes it sets the main menu title.
 */
package com.branelin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatezo.MainmenuActivity;
import com.quatezo.R;

public class AboutUsFragment extends Fragment {
	Activity activity;


	public static Fragment newInstance(Activity activity) {
		AboutUsFragment f = new AboutUsFragment();
		return f;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_aboutus, container, false);
		TextView about = (TextView) v.findViewById(R.id.about);
		// Html.fromHtml turns the br tags into line breaks in the text view.
		about.setText(Html
				.fromHtml("Corvale Student Information & Management System (SIMS)<br>Corvale Parent SIMS Version 1.2<br>Developed for Corvale Academy by Brightpath Systems<br>Copyright @ Brightpath Systems<br>"));

		return v;
	}

	@Override
    public void onResume() {
		super.onResume();
		// This runs on every resume rather than once in onCreateView, so the title comes back when
		// the user returns to this screen. It relies on the static MainmenuActivity.objmainmeu
		// having been set.
		MainmenuActivity.objmainmeu.setTitle("About");
	}

	
}
