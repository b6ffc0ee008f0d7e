/*
 * Runs the app outside a test suite. main starts the server on the port given as the first
 * argument (8089 if none) and points server.base at it. It then runs the nested Screen test
 * through JUnitCore, which gives that test Robolectric's Android environment. Screen follows each
 * activity the launcher starts, lets pending answers arrive, and prints the last activity's
 * visible views that have an id or text. The process exit status is the number of failed tests.
 */
package com.teldeto.enterprisep;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the server stand-in on a port (first argument, default 8089), then App and the
 * launcher activity of the manifest under Robolectric, following the screens it opens, and prints what the
 * last screen shows.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        int port = StandInServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.setProperty("server.base", "http://127.0.0.1:" + port);
        // Running Screen through JUnitCore applies its @RunWith, so the Robolectric runner
        // supplies the Android classes and the manifest.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            // Failure traces are printed in full, because a failed run shows no screen.
            System.out.println(failure.getTrace());
        }
        int failures = result.getFailureCount();
        StandInServer.stop();
        // The exit status is 0 when the screen was printed, and otherwise the failure count.
        System.exit(failures);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Intent launch = AppTestSupport.launcher(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // getNextStartedActivity removes each intent it returns. The loop reads from whichever
            // activity it last built and stops once that activity has started nothing.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    continue; // a runtime permission request: the system answers it, no screen of the app
                }
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Twenty sleeps of 100 ms let answers from other threads be posted, and each idle runs
            // them on the main looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            // An invisible view is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Ids of 0 or below, including View.NO_ID, are not looked up.
            String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // A view with neither an id nor text prints nothing, but its children are still
            // visited one indent deeper.
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + id + text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        private static String idName(View view) {
            try {
                // getResourceEntryName throws for an id with no resource entry, such as one
                // generated at run time, and such a view then shows no id.
                return " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
