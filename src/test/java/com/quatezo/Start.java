package com.quatezo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, kept out of the test run: starts the SIMS stand-in with the sample data, launches
 * the launcher activity in Robolectric and prints what its screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
public class Start extends SimsTestCase {

    @Test
    public void start() {
        System.out.println("SIMS stand-in: " + sims.host());
        SelectionActivity launcher = Robolectric.setupActivity(SelectionActivity.class);
        System.out.println(launcher.getClass().getSimpleName() + " shows:");
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof Button) {
            System.out.println("  (" + ((Button) view).getText() + ")");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  <image: " + view.getContentDescription() + ">");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
