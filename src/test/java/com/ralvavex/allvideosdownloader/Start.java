/*
 * main runs the start test through JUnitCore, so the Robolectric runner hosts it outside the test
 * phase, prints each failure's trace and exits with 0 or 1. The test resolves the launcher
 * activity, then for each intent builds that activity, drains the main looper, prints the visible
 * texts that texts collects, and follows the intent it started next.
 */
package com.ralvavex.allvideosdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher
 * activity, then each activity the app starts, until none is started. Prints each screen it
 * reached with the texts it shows. Not part of the test run: mvn test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Set before run, so the Robolectric runner that run creates already sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The status is 0 only when no test failed, so a calling shell sees a failed start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws IndexOutOfBoundsException when the manifest declares no launcher activity; with
        // several, the first found is used.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // setClassName alters launch itself, so the first activity gets the MAIN and LAUNCHER
        // intent with an explicit component.
        Intent next = launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        while (next != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs tasks posted to the main looper, such as delayed ad callbacks, so an activity
            // they start is recorded before the next one is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
            // Returns and removes the oldest intent this activity started, or null when it started
            // none, which ends the loop; only one is followed per activity.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the tree depth first, parents before children, adding each non-empty TextView text,
     * button labels included, to found and returning that same list; a view that is not VISIBLE
     * hides its whole subtree.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
