/*
 * Hosts a two-tab profile screen. The layout is inflated with an inflater cloned over a
 * ContextThemeWrapper, so the pager and tab indicator take the StyledIndicators theme. A
 * FragmentStatePagerAdapter on the child fragment manager supplies the pages, the TabPageIndicator
 * is bound to the pager, and the activity title is set. Page 0 is the parent view and page 1 is
 * the student view, with titles taken from CONTENT.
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
import com.quatezo.utils.TabPageIndicator;

@SuppressLint("NewApi")
public class ProfileFragment extends Fragment {
	
	
	/**
	 * The order here must match the switch in getItem. Its length also sets the page count.
	 */
	public static final String[] CONTENT = new String[] { "Parent", "Student" };
	
	TabPageIndicator indicator;
	ViewPager pager;

	public static Fragment newInstance(Activity activity) {
		ProfileFragment f = new ProfileFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Views inflated through this wrapper resolve their attributes against the
		// StyledIndicators style instead of the activity's plain theme.
		final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

		// Inflate the layout for this fragment using the local inflater and
		// return the inflated view
		View layout = localInflater.inflate(R.layout.layout_profile, container,
				false);
		
		

		pager = (ViewPager) layout.findViewById(R.id.pager);
		// The child manager nests the tab pages inside this fragment, so they follow its
		// lifecycle.
		GoogleMusicAdapter adapter = new GoogleMusicAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);

		((TabPageIndicator) layout.findViewById(R.id.indicator)).setViewPager(pager);

		getActivity().setTitle("My Profile");

		return layout;
	}

	/**
	 * Builds each page on demand. The state adapter can drop pages that are off screen and rebuild
	 * them later through getItem.
	 */
	class GoogleMusicAdapter extends FragmentStatePagerAdapter {

		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			System.out.println("CHECK FRAGMENT POSITION---------" + position);

			switch (position) {
			case 0:
				return ParentFragment.newInstance(getActivity());
			case 1:
				return StudentFragment.newInstance(getActivity());
				
			}
			// Any position other than 0 or 1 yields null. getCount keeps the pager to two pages.
			return null;

		}

		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range. With two titles, position 3 would map to
			// "Student".
			return CONTENT[position % CONTENT.length];
		}


		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
	
}
