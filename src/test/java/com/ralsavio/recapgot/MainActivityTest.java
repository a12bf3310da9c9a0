/*
 * Tests MainActivity against the three-season tree: the season cards and loading dialog, the
 * header title, opening a season, grid spacing, one-time ads start-up, and the share and privacy
 * menu items. Each test begins from an activity already set up and idled by start().
 */
package com.ralsavio.recapgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.ads.dkx;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
    private MainActivity activity;
    private RecyclerView recyclerView;

    @Before
    public void start() throws Exception {
        database(SEASONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        recyclerView = activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void showsOneCardPerSeasonOnceTheDataComes() {
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // Child count checks that all three cards were laid out, not just counted by the adapter.
        assertEquals(3, recyclerView.getChildCount());
        // The latest dialog is the loading one; idling after the data arrived has dismissed it.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreSeasonsThanTilesReuseTheTiles() throws Exception {
        // Only the count is asserted; a failure binding cards beyond the first few would surface
        // as an exception from setup or idle().
        database("{\"got\": {\"parts\": [\"s1\", \"s2\", \"s3\", \"s4\", \"s5\", \"s6\", \"s7\", \"s8\"]}}");
        RecyclerView eightSeasons = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        idle();
        assertEquals(8, eightSeasons.getAdapter().getItemCount());
    }

    @Test
    public void showsTheAppNameOnlyWhenTheHeaderIsFullyCollapsed() {
        AppBarLayout appBar = activity.findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = activity.findViewById(R.id.collapsing_toolbar);
        // Passing false as the second argument skips the animation, so one idle() settles the
        // offset.
        appBar.setExpanded(false, false);
        idle();
        assertEquals(activity.getString(R.string.app_name), collapsingToolbar.getTitle());
        appBar.setExpanded(true, false);
        idle();
        // A single space when expanded, not an empty title.
        assertEquals(" ", collapsingToolbar.getTitle());
    }

    @Test
    public void tappingACardOpensItsSeason() {
        // Child 1 is the second card; its intent carries the season key and position, and the quiz
        // titles position 1 as Season 2.
        recyclerView.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("second", intent.getStringExtra("key"));
        assertEquals(1, intent.getIntExtra("position", -1));
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        assertEquals("Season 2", quiz.getSupportActionBar().getTitle());
    }

    @Test
    public void gridSpacingGivesBothColumnsTheirShareAndOnlyTheFirstRowATopGap() {
        // An inner class, so it needs an enclosing activity instance.
        MainActivity.GridSpacingItemDecoration decoration = activity.new GridSpacingItemDecoration(30);
        // Each row is left, top, right, bottom for positions 0 to 2 in two columns. A left-column
        // item gets 30 on its left and 15 on its right, a right-column item the reverse, so
        // neighbours sit 30 apart. Top is 30 only in the first row (positions 0 and 1); bottom is
        // always 30.
        int[][] expected = {{30, 30, 15, 30}, {15, 30, 30, 30}, {30, 0, 15, 30}};
        for (int position = 0; position < expected.length; position++) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, recyclerView.getChildAt(position), recyclerView, null);
            assertEquals(new Rect(expected[position][0], expected[position][1], expected[position][2],
                    expected[position][3]), offsets);
        }
    }

    @Test
    public void initialisesTheAdsSdkOncePerProcess() {
        // MainActivity's start-up block sets the settings manager. After a second activity starts,
        // the same object is still there, so the block didn't run again.
        dkx settingsManager = ad.a().b;
        assertNotNull(settingsManager);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(settingsManager, ad.a().b);
    }

    @Test
    public void shareOpensAChooserForThePlainTextMessage() {
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Game of Thrones Quiz", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\nCan you beat me in this challenging Game of Thrones quiz?\n\n"
                + "https://play.google.com/store/apps/details?id=com.example.quizapp\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensThePrivacyUrl() {
        shadowOf(activity).clickMenuItem(R.id.privacy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://app-site.example/privacy.html"), intent.getData());
    }
}
