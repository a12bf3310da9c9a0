/*
 * Drives QuizActivity on the shared tree's second season, whose two questions are right at options
 * 1 and 3. It covers choosing, checking, advancing, the finished dialog, the rewarded hint and a
 * failed read.
 */
package com.ralsavio.recapgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuizActivityTest extends AppTest {
    private QuizActivity activity;

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("key", "second").putExtra("position", 1);
        activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Selects an option, then presses the answer button, which checks the choice when no answer is
     * marked yet.
     */
    private void answer(int option) {
        activity.optionButtons[option].setChecked(true);
        activity.answerButton.performClick();
    }

    /**
     * Assumes the option's background is a ColorDrawable, as it is once a choice has been marked;
     * otherwise the cast throws.
     */
    private int colour(int option) {
        return ((ColorDrawable) activity.optionButtons[option].getBackground()).getColor();
    }

    private String answerLabel() {
        return activity.answerButton.getText().toString();
    }

    @Test
    public void showsTheFirstQuestionOnFourSingleChoiceOptions() throws Exception {
        database(SEASONS);
        start();
        assertEquals("Q1", activity.questionView.getText().toString());
        String[] options = {"A1", "B1", "C1", "D1"};
        for (int i = 0; i < 4; i++) {
            assertEquals(options[i], activity.optionButtons[i].getText().toString());
        }
        // Checking option 2 unchecks option 0, so at most one option is chosen at a time.
        activity.optionButtons[0].setChecked(true);
        activity.optionButtons[2].setChecked(true);
        assertFalse(activity.optionButtons[0].isChecked());
        assertTrue(activity.optionButtons[2].isChecked());
    }

    @Test
    public void checkingMarksTheChoiceRightOrWrongAndWantsAChoice() throws Exception {
        database(SEASONS);
        start();
        // With no option chosen, a toast asks for one and the button keeps its check label.
        activity.answerButton.performClick();
        assertEquals("Please select an option.", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.check_answer), answerLabel());

        // Option 0 is wrong for Q1 (answer 1), so it turns red and the hint button starts its
        // animation.
        answer(0);
        assertEquals(Color.RED, colour(0));
        assertEquals(activity.getString(R.string.next_question), answerLabel());
        assertSame(activity.buttonAnimation, activity.hintButton.getAnimation());

        // This press moves on to Q2, where option 3 is right and turns green.
        activity.answerButton.performClick();
        answer(3);
        assertEquals(Color.GREEN, colour(3));
        assertEquals(activity.getString(R.string.next_question), answerLabel());
    }

    @Test
    public void nextShowsTheNextQuestionThenTheFinishedDialogWhoseProceedGoesBack() throws Exception {
        database(SEASONS);
        start();
        answer(1);
        activity.answerButton.performClick();
        assertEquals("Q2", activity.questionView.getText().toString());
        assertEquals("A2", activity.optionButtons[0].getText().toString());
        assertEquals(activity.getString(R.string.check_answer), answerLabel());

        answer(3);
        // After the last question, the press opens the finished dialog instead of a third
        // question.
        activity.answerButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Awesome!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHintsRewardRevealsTheRightOptionAndAnotherAdIsRequested() throws Exception {
        database(SEASONS);
        start();
        answer(0);
        RewardedVideoAd rewardedAd = rewardedAd(activity);
        AdRequest shownRequest = rewardedAd.lastRequest;
        // The stub ad is already loaded and, when shown, plays through and rewards at once. That
        // marks Q1's right option 1 green, and a fresh ad request follows.
        activity.hintButton.performClick();
        assertEquals(Color.GREEN, colour(1));
        assertEquals(activity.getString(R.string.next_question), answerLabel());
        assertNotSame(shownRequest, rewardedAd.lastRequest);
        assertTrue(rewardedAd.isLoaded());
        // No AdMob extras, since this test stored no non-personalized choice.
        assertNull(rewardedAd.lastRequest.getNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class));
    }

    @Test
    public void aFailedReadToastsNetworkErrorAndHidesTheProgressDialog() throws Exception {
        // A file that doesn't exist makes the database read fail.
        System.setProperty("firebase.database.file", folder.getRoot() + "/missing.json");
        start();
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog is still the latest, so the failure opened no other dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // With no question on screen, neither a checked option nor the hint's reward marks one.
        answer(0);
        activity.hintButton.performClick();
        assertEquals(activity.getString(R.string.check_answer), answerLabel());
    }
}
