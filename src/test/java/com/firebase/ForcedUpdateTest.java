/*
 * Checks the update prompt the main menu shows when the store reports a newer version. It also
 * checks the part-by-part comparison in GooglePlayStoreAppVersionNameLoader.isNewer.
 */
package com.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.quatezo.R;
import com.quatezo.SimsTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Path;

/** The store's version against the installed one (1.2). */
public class ForcedUpdateTest extends SimsTestCase {

    @Override
    protected Path dataFile() {
        // Swaps the package's "1.2" for "1.10" so the store is ahead of the installed 1.2. A plain
        // string comparison would rank "1.10" below "1.2".
        return sampleDataWith("\"com.quatezo\": \"1.2\"", "\"com.quatezo\": \"1.10\"");
    }

    @Test
    public void newerStoreVersionAsksForTheUpdate() throws Exception {
        mainMenu();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog.getContext().getString(R.string.update_message), shadowOf(dialog).getMessage().toString());
        // Because the prompt is not cancelable, pressing back cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(GooglePlayStoreAppVersionNameLoader.isNewer("1.10", "1.9"));
        assertTrue(GooglePlayStoreAppVersionNameLoader.isNewer("1.2.1", "1.2"));
        assertFalse(GooglePlayStoreAppVersionNameLoader.isNewer("1.2.0", "1.2"));
        assertFalse(GooglePlayStoreAppVersionNameLoader.isNewer("1.1", "1.2"));
        // Non-numeric store text makes parseInt throw, and isNewer catches that and answers false.
        assertFalse(GooglePlayStoreAppVersionNameLoader.isNewer("Varies with device", "1.2"));
    }
}
