/*
 * Checks the holiday and message screens against SimsServer data in which one JSON array has been
 * emptied. dataFile chooses that data by the running test's method name, so each test gets its own
 * edited copy of the sample file. One test empties "holidays" and expects a toast and no adapter.
 * The other empties both PDF arrays and expects holidays and messages still to be listed.
 */
package com.quatezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

/** Holidays and messages when one of the lists they join is empty. */
public class EmptyListsTest extends SimsTestCase {

    @Rule
    public final TestName test = new TestName();

    @Override
    protected Path dataFile() {
        // (?s) lets .*? cross line breaks, and the lazy match stops at the first closing bracket,
        // so only that array's contents are dropped; every other test gets both PDF arrays
        // emptied.
        return test.getMethodName().equals("noHolidaysListsNothing")
                ? sampleDataWith("(?s)\"holidays\": \\[.*?\\]", "\"holidays\": []")
                : sampleDataWith("(?s)\"holidayPdfs\": \\[.*?\\]", "\"holidayPdfs\": []",
                        "(?s)\"announcementPdfs\": \\[.*?\\]", "\"announcementPdfs\": []");
    }

    @Test
    public void noHolidaysListsNothing() throws Exception {
        MainmenuActivity menu = mainMenu();
        // Reset so that waitFor can only match a toast raised by this tap, not one left over from
        // sign-in.
        ShadowToast.reset();
        tap(menu, R.id.dashbordlist, 4);
        waitFor(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        // A null adapter shows that the screen never set one for an empty answer.
        assertNull(((ListView) menu.findViewById(R.id.holidaylist)).getAdapter());
    }

    @Test
    public void withoutPdfsHolidaysAndMessagesAreStillListed() throws Exception {
        MainmenuActivity menu = mainMenu();
        openAndWait(menu, 4, R.id.holidaylist);
        assertEquals(2, ((ListView) menu.findViewById(R.id.holidaylist)).getAdapter().getCount());
        // Go back and idle so that the dashboard list is showing again before entry 5 is tapped.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openAndWait(menu, 5, R.id.messagelist);
        assertEquals(1, ((ListView) menu.findViewById(R.id.messagelist)).getAdapter().getCount());
        tap(menu, R.id.messagelist, 0);
        assertEquals(MessageDetailsActivity.class.getName(), started().getComponent().getClassName());
    }
}
