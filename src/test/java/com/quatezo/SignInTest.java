/*
 * Exercises the launcher, SelectionActivity, through SimsTestCase's signIn and mainMenu helpers
 * against SimsServer. A successful parent or student sign-in is judged by the drawer rows,
 * dashboard count, title and Flag fields of the MainmenuActivity built from the started intent. A
 * stored user makes the launcher finish at once and start the menu. A failed sign-in must leave
 * the launcher open and store no user, showing the server's message as a toast or, when offline,
 * an alert and no toast.
 */
package com.quatezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatezo.utils.NavDrawerItem;
import com.zensatra.utils.Flag;
import com.zensatra.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher: sign-in, a stored user, and the sign-in's error paths. */
public class SignInTest extends SimsTestCase {

    /**
     * Drawer adapter items are NavDrawerItem, and the row's text is read from its title.
     */
    private static String row(ListView list, int position) {
        return ((NavDrawerItem) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void parentSignsInAndSeesChildrenAndDashboard() throws Exception {
        MainmenuActivity menu = mainMenu();
        // After sign-in the entry preference is "0", the first child.
        assertEquals("0", Util.getEntryFromPreference(menu));
        ListView drawer = menu.findViewById(R.id.list_slidermenu);
        assertEquals("Aisha binti Ahmad", row(drawer, 0));
        assertEquals("Harith bin Ahmad", row(drawer, 1));
        assertEquals("Terms & Conditions", row(drawer, 2));
        assertEquals("Log Out", row(drawer, 6));
        // Seven rows: two children, then five fixed entries, from Terms & Conditions at 2 to Log
        // Out at 6.
        assertEquals(7, drawer.getAdapter().getCount());
        ListView dashboard = menu.findViewById(R.id.dashbordlist);
        // The dashboard also has seven entries; the other tests tap positions 0 to 5 of it.
        assertEquals(7, dashboard.getAdapter().getCount());
        assertEquals("Aisha binti Ahmad", ((TextView) menu.getActionBar().getCustomView()).getText().toString());
    }

    @Test
    public void studentSignsInAsTheOnlyChild() throws Exception {
        // The student button is used with the student's own ID. The drawer then lists that student
        // first, and Flag.pContactIcPassportId receives the parent contact's ID.
        Intent intent = signIn(R.id.studentLogin, "S050101", "student123");
        MainmenuActivity menu = Robolectric.buildActivity(MainmenuActivity.class, intent).setup().get();
        assertEquals("Aisha binti Ahmad", row(menu.findViewById(R.id.list_slidermenu), 0));
        assertEquals("P800101", Flag.pContactIcPassportId);
    }

    @Test
    public void storedUserGoesStraightToTheMainMenu() throws Exception {
        // mainMenu stores the signed-in user, which the launcher built next finds.
        mainMenu();
        SelectionActivity again = Robolectric.setupActivity(SelectionActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainmenuActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        SelectionActivity selection = Robolectric.setupActivity(SelectionActivity.class);
        ((EditText) selection.findViewById(R.id.icPassportId)).setText("P800101");
        ((EditText) selection.findViewById(R.id.password)).setText("wrong");
        selection.findViewById(R.id.parentLogin).performClick();
        // Wait for any toast, then compare its exact text, so a wrong message fails as a mismatch
        // rather than as a timeout.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid IC/Passport Number or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(selection.isFinishing());
        // Null rather than "signout": nothing was ever stored.
        assertNull(Util.getUserFromPreference(selection));
    }

    @Test
    public void offlineShowsTheAlertAndSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectionActivity selection = Robolectric.setupActivity(SelectionActivity.class);
        ((EditText) selection.findViewById(R.id.icPassportId)).setText("P800101");
        ((EditText) selection.findViewById(R.id.password)).setText("parent123");
        selection.findViewById(R.id.parentLogin).performClick();
        assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // settle gives a request time to return, so a null toast afterwards shows that no answer
        // arrived.
        settle();
        assertFalse(selection.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
