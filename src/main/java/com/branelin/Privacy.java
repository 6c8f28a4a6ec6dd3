/*
 * Sets the privacy statement as the text resource the inherited screen shows, before its view is
 * built.
 */
package com.branelin;

import com.quatezo.R;

public class Privacy extends TermsAndConditionsFragment {

	public Privacy() {
		text = R.string.privacy_statement;
	}
}
