/*
 * A horizontal strip of equal-width text tabs built from a ViewPager adapter's page titles.
 * setViewPager needs the pager to have its adapter already: it registers for page changes,
 * rebuilds the tabs and marks the current one. Tapping a tab moves the pager, and the pager's
 * callback then selects and shades that tab.
 */
package com.quatezo.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.R;

/**
 * A row of tabs, one per page title of a ViewPager. Tapping a tab shows its page, and the tab of
 * the current page is selected and shaded.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        view.addOnPageChangeListener(this);
        // Clearing first keeps one tab per page if a pager is set again.
        removeAllViews();
        PagerAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.BLACK);
            tab.setPadding(8, 24, 8, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 splits the row evenly, so four pages give each tab a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // This is called directly because no page-change event fires for the page already showing.
        onPageSelected(view.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // Tab i is taken to be child i, which holds while setViewPager is the only thing adding
        // children.
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? getResources().getColor(R.color.lightgreen) : Color.TRANSPARENT);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
