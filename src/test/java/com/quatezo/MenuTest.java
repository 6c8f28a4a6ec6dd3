/*
 * Drives MainmenuActivity through its drawer (list_slidermenu) and dashboard (dashbordlist) after
 * signing in as the first sample parent. It checks the title bar, stored preferences, Flag statics
 * and started intents. The drawer rows used are 1 for the second child, 2 to 4 for text screens, 5
 * for notification settings and 6 for log out. Add Student runs through callToAddStudent and
 * SubmitActivity, and the new link is checked by signing in again after the stored parent is
 * cleared.
 */
package com.quatezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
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

/** The drawer's entries, and Add Student. */
public class MenuTest extends SimsTestCase {

    /**
     * The title is the action bar's custom view, which is cast to TextView to read it.
     */
    private static String title(MainmenuActivity menu) {
        return ((TextView) menu.getActionBar().getCustomView()).getText().toString();
    }

    /**
     * The static screens share one TextView, with id about, under the window's decor view.
     */
    private static String screenText(MainmenuActivity menu) {
        return text(menu.getWindow().getDecorView(), R.id.about);
    }

    @Test
    public void switchingChildReloadsItsDetails() throws Exception {
        MainmenuActivity menu = mainMenu();
        // Selecting drawer row 1 switches to the second child: the entry preference becomes "1" as
        // a string and Flag.icPassportId follows that child, so the details screen (dashboard row
        // 0) shows that child's ID and gender.
        tap(menu, R.id.list_slidermenu, 1);
        assertEquals("Harith bin Ahmad", title(menu));
        assertEquals("1", Util.getEntryFromPreference(menu));
        assertEquals("S060202", Flag.icPassportId);
        tap(menu, R.id.dashbordlist, 0);
        assertEquals("ID NO: S060202", text(menu.getWindow().getDecorView(), R.id.icpassport));
        assertEquals("Gender : Male", text(menu.getWindow().getDecorView(), R.id.gender));
    }

    @Test
    public void drawerIsFollowedAfterTheMenuIsRecreated() throws Exception {
        // recreate() tears down and rebuilds the activity before get(), so the Flag.menuOpen
        // changes asserted below must come from the rebuilt instance.
        MainmenuActivity menu = Robolectric.buildActivity(MainmenuActivity.class,
                signIn(R.id.parentLogin, "P800101", "parent123")).setup().recreate().get();
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.openDrawer(menu.findViewById(R.id.drawerleft), false);
        assertTrue(Flag.menuOpen);
        drawer.closeDrawer(menu.findViewById(R.id.drawerleft), false);
        // Idle before reading the flag so that the close, passed with animate false, has been
        // handled on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Flag.menuOpen);
    }

    @Test
    public void staticScreensShowTheirText() throws Exception {
        MainmenuActivity menu = mainMenu();
        tap(menu, R.id.list_slidermenu, 2);
        assertEquals("Terms & Conditions", title(menu));
        // Compared with the string resource itself, so editing the wording in resources does not
        // break the test.
        assertEquals(menu.getString(R.string.terms_and_conditions), screenText(menu));
        tap(menu, R.id.list_slidermenu, 3);
        assertEquals(menu.getString(R.string.privacy_statement), screenText(menu));
        tap(menu, R.id.list_slidermenu, 4);
        assertEquals("About", title(menu));
        // Checked with contains because the About text holds more than the version line.
        assertTrue(screenText(menu).contains("Parent SIMS Version 1.2"));
    }

    @Test
    public void notificationSettingsOpenTheAppsChannel() throws Exception {
        MainmenuActivity menu = mainMenu();
        tap(menu, R.id.list_slidermenu, 5);
        Intent intent = started();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("com.example.myapplication.ONE", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToSignIn() throws Exception {
        MainmenuActivity menu = mainMenu();
        tap(menu, R.id.list_slidermenu, 6);
        // Log out asks for confirmation first, and only the positive button of that latest dialog
        // signs the user out.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("signout", Util.getUserFromPreference(menu));
        // The entry preference is left as an empty string, not null, while the user preference
        // becomes "signout".
        assertEquals("", Util.getEntryFromPreference(menu));
        Intent intent = started();
        assertEquals(SelectionActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(menu.isFinishing());
        // Building the launcher from that intent must leave it open on its sign-in screen, unlike
        // the stored-user case in SignInTest where it finishes at once.
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, intent).setup().get();
        assertTrue(!selection.isFinishing() && selection.findViewById(R.id.parentLogin) != null);
    }

    @Test
    public void addStudentLinksTheChildForTheNextSignIn() throws Exception {
        MainmenuActivity menu = mainMenu();
        menu.callToAddStudent();
        // callToAddStudent only starts SubmitActivity, so the activity is built here from the
        // intent it recorded.
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, started()).setup().get();
        ((EditText) submit.findViewById(R.id.icPassportId)).setText("S080404");
        submit.findViewById(R.id.submit).performClick();
        // Submit finishes only on success, and waitFor keeps idling the looper while the request
        // comes back.
        waitFor(submit::isFinishing);
        assertEquals("Student added successfully", ShadowToast.getTextOfLatestToast());

        // Clearing the stored parent makes the next mainMenu build its drawer from a new sign-in,
        // where the added child takes row 2 after the first two children.
        Util.clearParentFromPreference(RuntimeEnvironment.getApplication());
        MainmenuActivity again = mainMenu();
        ListView drawer = again.findViewById(R.id.list_slidermenu);
        assertEquals("Nora O'Brien", ((NavDrawerItem) drawer.getAdapter().getItem(2)).getTitle());
    }

    @Test
    public void addingAnUnknownStudentShowsTheServersMessage() throws Exception {
        mainMenu().callToAddStudent();
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, started()).setup().get();
        ((EditText) submit.findViewById(R.id.icPassportId)).setText("S999999");
        submit.findViewById(R.id.submit).performClick();
        waitFor(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the server's message is toasted and the screen stays open for another try.
        assertTrue(!submit.isFinishing());
    }
}
