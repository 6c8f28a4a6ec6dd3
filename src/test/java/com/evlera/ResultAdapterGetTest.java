/*
 * Checks that the exam result adapter rewrites "yyyy-MM-dd HH:mm:ss" timestamps as day-month-year
 * with a 12-hour clock, and shows other strings as given.
 */
package com.evlera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.quatezo.R;
import com.quatezo.utils.ExamResultList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultAdapterGetTest {

    @Test
    public void datesShowAsDayMonthYearWithTwelveHourTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultAdapterGet adapter = new ResultAdapterGet(activity, Arrays.asList(
                new ExamResultList("Semester 1 Results", "2025-02-10 00:30:00"),
                new ExamResultList("Semester 2 Results", "2025-07-14 12:05:00"),
                new ExamResultList("Semester 3 Results", "14/07/2025")));
        ListView parent = new ListView(activity);
        // Thirty minutes past midnight maps to "12:30 AM" and five past noon to "12:05 PM", which
        // are the two edges of the 12-hour clock.
        assertEquals("10-02-2025 12:30 AM", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.resultMsg)).getText().toString());
        assertEquals("14-07-2025 12:05 PM", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.resultMsg)).getText().toString());
        // A date that does not match the pattern passes through unchanged instead of breaking the
        // row.
        assertEquals("14/07/2025", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.resultMsg)).getText().toString());
    }
}
