/*
 * Builds a tabbed contact screen. A view pager has four pages, each a FinannceContact fragment
 * created with its own number, and a TabPageIndicator bound to the pager shows the titles from
 * CONTENT.
 */
package com.branelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatezo.R;
import com.quatezo.utils.ContactList;
import com.quatezo.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment{
	ViewPager pager;
	TabPageIndicator indicator;
	List<ContactList>  ContactList  = new ArrayList<ContactList>();;
	public static Fragment newInstance(Activity activity) {
		ContactFragment f = new ContactFragment();
		
		
		return f;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	// Inflate the layout for this fragment
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		// Inflating through a clone of the inflater wrapped in the StyledIndicators theme applies
		// that style to this layout, including the tab indicator, without changing the activity's
		// theme.
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		View v = localInflater.inflate(R.layout.layout_contact, container, false);
		pager = (ViewPager) v.findViewById(R.id.pager);
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		GoogleMusicAdapter adapter = new GoogleMusicAdapter(
				getChildFragmentManager());
		pager.setAdapter(adapter);
		getActivity().setTitle("Contact Corvale");
		((TabPageIndicator) v.findViewById(R.id.indicator)).setViewPager(pager);

		
		return v;

	}
	/**
	 * FragmentStatePagerAdapter may destroy pages that are off screen and later recreate them
	 * through getItem.
	 */
	class GoogleMusicAdapter extends FragmentStatePagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Tab positions 0 to 3 map to FinannceContact arguments 1, 2, 3 and 6, and CONTENT
			// gives their titles in the same order, and its length is the page count. Change this
			// switch and CONTENT together.
			switch (position) {
			case 0:
				fragment = FinannceContact.newInstance(getActivity(),1);
				break;
			case 1:
				fragment = FinannceContact.newInstance(getActivity(),2);
				break;
			case 2:
				fragment = FinannceContact.newInstance(getActivity(), 3);
				break;
			case 3:
				fragment = FinannceContact.newInstance(getActivity(), 6);
				break;
			default:
				// This branch is not reached while getCount keeps positions within 0 to 3.
				return null;
			}

			return fragment;
		}
		
		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT. With four titles, position 5 would give
			// index 1, Finance.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
	 public static final String[] CONTENT = new String[] {
        "Student Affairs", "Finance", "Admission", "Faculty"
    };	
}
