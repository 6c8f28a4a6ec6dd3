package com.quatezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import simsstub.SimsServer;

/**
 * Runs each test against the SIMS stand-in of stubs/, started on 127.0.0.1 with the app's
 * "sims.host" and "sims.store" settings pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SimsTestCase {

    protected SimsServer sims;

    /** The data file the stand-in serves; a test class may hand it its own. */
    protected Path dataFile() {
        return Paths.get("stubs/sims-data.json");
    }

    /** A copy of the sample data with each regular expression replaced by the text after it. */
    protected static Path sampleDataWith(String... replacements) {
        try {
            String data = new String(Files.readAllBytes(Paths.get("stubs/sims-data.json")), StandardCharsets.UTF_8);
            for (int i = 0; i < replacements.length; i += 2) {
                data = data.replaceAll(replacements[i], replacements[i + 1]);
            }
            Path file = Files.createTempFile("sims-data", ".json");
            file.toFile().deleteOnExit();
            return Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        sims = new SimsServer(0, dataFile());
        System.setProperty("sims.host", sims.host());
        System.setProperty("sims.store", sims.store());
    }

    @After
    public void stopServer() {
        sims.stop();
    }

    /** Idles the main looper until the condition holds, for thirty seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Gives a request, had one been sent, a second to come back. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the launcher's screen and returns the intent it starts. */
    protected Intent signIn(int button, String icPassportId, String password) throws InterruptedException {
        SelectionActivity selection = Robolectric.setupActivity(SelectionActivity.class);
        ((EditText) selection.findViewById(R.id.icPassportId)).setText(icPassportId);
        ((EditText) selection.findViewById(R.id.password)).setText(password);
        selection.findViewById(button).performClick();
        waitFor(() -> selection.isFinishing());
        return started();
    }

    /** Signs in as the first sample parent and opens the main menu it leads to. */
    protected MainmenuActivity mainMenu() throws InterruptedException {
        Intent intent = signIn(R.id.parentLogin, "P800101", "parent123");
        return Robolectric.buildActivity(MainmenuActivity.class, intent).setup().get();
    }

    /** Taps a row of a list, as a user does. */
    protected static void tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view found in a row of a list. */
    protected static String rowText(Activity activity, int listId, int position, int viewId) {
        ListView list = activity.findViewById(listId);
        return text(list.getAdapter().getView(position, null, list), viewId);
    }

    protected static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    /** Opens a dashboard entry and waits until the list or spinner it fills has rows. */
    protected static void openAndWait(MainmenuActivity menu, int entry, int listId) throws InterruptedException {
        tap(menu, R.id.dashbordlist, entry);
        waitFor(() -> {
            AdapterView<?> list = menu.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
    }

    /** The activity the app started last. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
