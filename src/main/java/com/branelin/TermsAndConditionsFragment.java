/*
 * Inflates the about-us layout and puts a string resource into its text view, the terms by
 * default. A subclass replaces the resource in its constructor, which runs before onCreateView
 * reads the field.
 */
package com.branelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatezo.R;

/**
 * A static text screen; Privacy shows its own text through it.
 */
public class TermsAndConditionsFragment extends Fragment {
	int text = R.string.terms_and_conditions;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_aboutus, container, false);
		((TextView) v.findViewById(R.id.about)).setText(text);
		return v;
	}
}
