/*
 * Signs in as a second sample parent, whose child has no records, and checks each dashboard
 * entry's empty answer: the server's toast, no list adapter, and a hidden spinner and header. It
 * also checks the details screen's gender line, first from the stored value and then from
 * Flag.gender, and the message list for this parent. With no active network, the results screen
 * must show an alert and never fill its list.
 */
package com.quatezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zensatra.utils.Flag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens' answers when a child has no records, and offline. */
public class RecordsTest extends SimsTestCase {

    /**
     * The second sample parent's credentials; setup() takes the menu through create, start and
     * resume.
     */
    private MainmenuActivity secondParent() throws InterruptedException {
        return Robolectric.buildActivity(MainmenuActivity.class,
                signIn(R.id.parentLogin, "P750505", "parent456")).setup().get();
    }

    /**
     * The toast text is the exit condition, so the reset keeps a toast from an earlier step from
     * ending the wait too soon.
     */
    private static void openAndWaitForToast(MainmenuActivity menu, int entry, String toast) throws InterruptedException {
        ShadowToast.reset();
        tap(menu, R.id.dashbordlist, entry);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void childWithNoRecordsGetsTheServersAnswers() throws Exception {
        MainmenuActivity menu = secondParent();
        openAndWaitForToast(menu, 2, "No results yet");
        assertNull(((ListView) menu.findViewById(R.id.resultlist)).getAdapter());
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openAndWaitForToast(menu, 1, "No Records Found");
        // When there are no rows, both the spinner row and the header row are hidden, not just
        // left empty.
        assertEquals(View.GONE, menu.findViewById(R.id.spinner_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.header_layout).getVisibility());
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Entry 3 also fills resultlist, so the null adapter is checked on the same view as entry
        // 2.
        openAndWaitForToast(menu, 3, "No Records Found");
        assertNull(((ListView) menu.findViewById(R.id.resultlist)).getAdapter());
    }

    @Test
    public void genderCodesAndMessagesWithoutNotifications() throws Exception {
        MainmenuActivity menu = secondParent();
        tap(menu, R.id.dashbordlist, 0);
        // This child's gender arrives empty, so the label ends right after the colon.
        assertEquals("Gender : ", text(menu.getWindow().getDecorView(), R.id.gender));
        assertEquals("Name : Mary O'Brien", text(menu.getWindow().getDecorView(), R.id.cName));
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Setting Flag.gender directly shows that the details screen prints the code held in the
        // flag as it is, without mapping it.
        Flag.gender = "M";
        tap(menu, R.id.dashbordlist, 0);
        assertEquals("Gender : M", text(menu.getWindow().getDecorView(), R.id.gender));
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openAndWait(menu, 5, R.id.messagelist);
        assertEquals(1, ((ListView) menu.findViewById(R.id.messagelist)).getAdapter().getCount());
        // rowText builds a fresh row view through the adapter's getView to read its Msg text.
        assertEquals("Examination Timetable", rowText(menu, R.id.messagelist, 0, R.id.Msg));
    }

    @Test
    public void offlineScreenShowsTheAlertAndNoList() throws Exception {
        MainmenuActivity menu = mainMenu();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null active network info the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(menu, R.id.dashbordlist, 2);
        assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Wait a second so that a request, had one been sent, could have filled the list before
        // the null check.
        settle();
        assertNull(((ListView) menu.findViewById(R.id.resultlist)).getAdapter());
    }
}
