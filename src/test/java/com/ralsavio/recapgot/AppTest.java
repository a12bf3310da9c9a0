/*
 * Base for the Robolectric tests. A test writes its JSON tree to a temporary file named in a
 * system property, and AsyncTasks run inline. After each test the property is cleared and Glide is
 * reset.
 */
package com.ralsavio.recapgot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** What the app's tests share: the database file they name, and the app's singletons reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Three seasons; the second holds two questions, whose right options are B and D. */
    static final String SEASONS = "{\"got\": {\"parts\": [\"first\", \"second\", \"third\"], \"second\": ["
            + "{\"question\": \"Q1\", \"options\": [\"A1\", \"B1\", \"C1\", \"D1\"], \"answer\": 1},"
            + "{\"question\": \"Q2\", \"options\": [\"A2\", \"B2\", \"C2\", \"D2\"], \"answer\": 3}]}}";

    /**
     * A fresh folder per test, deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runAsyncTasksInPlace() {
        // AsyncTask background work runs at once on the calling thread; results are still posted
        // to the main looper, which idle() runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        // Otherwise a later test without database() would read a file already deleted.
        System.clearProperty("firebase.database.file");
        // Glide keeps one instance per process; tearing it down lets the next test build its own.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
    }

    /** Points the database stand-in at a file holding this JSON tree. */
    void database(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** The rewarded video ad that the quiz screen requests. */
    static RewardedVideoAd rewardedAd(QuizActivity quiz) throws Exception {
        // Looked up by name, so renaming that field breaks every test using this helper.
        Field field = QuizActivity.class.getDeclaredField("rewardedAd");
        field.setAccessible(true);
        return (RewardedVideoAd) field.get(quiz);
    }

    /** Lets queued work and the frames of layout run. */
    static void idle() {
        // Advances the main looper by 100 ms, running posted work and delayed work that is due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
