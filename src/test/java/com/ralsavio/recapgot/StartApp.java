/*
 * Launches MainActivity from the package's launch intent, as the launcher would, with
 * Robolectric's log printed to standard output. It then runs the main looper for a second and
 * prints how many season cards the adapter holds.
 */
package com.ralsavio.recapgot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app in its host, as the README's start command: MainActivity launched by Robolectric
 * as Android launches it, with the log shown. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // A full second, ten times the tests' idle(), so the data read and start-up callbacks have
        // time to land before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView seasons = activity.findViewById(R.id.recycler_view);
        System.out.println("MainActivity shows " + seasons.getAdapter().getItemCount() + " season cards");
    }
}
