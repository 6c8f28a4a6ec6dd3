/*
 * Shows the parent or contact details held in static Flag fields. Views are bound in onCreateView
 * and filled in onActivityCreated. The name is cleaned first, and if that step throws, only the
 * name stays blank while the other fields are still set.
 */
package com.branelin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatra.utils.Flag;
import com.zensatra.utils.Util;
import com.quatezo.R;

public class ParentFragment extends Fragment {
	
	TextView cName, ic,  phonemobile,phonehouse,email;

	public static Fragment newInstance(Activity activity) {
		ParentFragment f = new ParentFragment();
		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.layout_parent, container, false);
		
		cName = (TextView) layout.findViewById(R.id.cName);
		ic = (TextView) layout.findViewById(R.id.icno);
		phonemobile = (TextView) layout.findViewById(R.id.phonemobile);
		phonehouse = (TextView) layout.findViewById(R.id.phonehouse);
		email = (TextView) layout.findViewById(R.id.email);

		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	   
		try {
			// A plus sign becomes a space: "A+B" becomes "A B". A null contactName throws here,
			// which skips only the name.
			String name=Flag.contactName.replace("+", " ");
			cName.setText("Name : " + Util.checkSpecialCharacter(getActivity(), name));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// These values are concatenated as-is, so a null field shows as the text "null".
		ic.setText("IC/Passport Number: " + Flag.pContactIcPassportId);
		phonemobile.setText("Phone(M): " + Flag.cMobile);
		phonehouse.setText("Phone(H): " + Flag.cTelephone);
		
	}

	

}
