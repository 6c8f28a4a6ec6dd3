package com.quatezo;

import static org.junit.Assert.assertNull;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

/** Holidays and messages when one of the lists they join is empty: nothing is listed. */
public class EmptyListsTest extends SimsTestCase {

    @Override
    protected Path dataFile() {
        return sampleDataWith("(?s)\"holidays\": \\[.*?\\]", "\"holidays\": []",
                "(?s)\"announcementPdfs\": \\[.*?\\]", "\"announcementPdfs\": []");
    }

    private static void openAndExpectNothing(MainmenuActivity menu, int entry, int listId) throws InterruptedException {
        ShadowToast.reset();
        tap(menu, R.id.dashbordlist, entry);
        waitFor(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) menu.findViewById(listId)).getAdapter());
    }

    @Test
    public void noHolidaysListsNothing() throws Exception {
        openAndExpectNothing(mainMenu(), 4, R.id.holidaylist);
    }

    @Test
    public void noAnnouncementPdfsListsNoMessagesEither() throws Exception {
        openAndExpectNothing(mainMenu(), 5, R.id.messagelist);
    }
}
