/*
 * Handles a click on any button of a dialog by leaving the quiz screen through the activity's
 * onBackPressed. QuizActivity attaches it as the Proceed button of the dialog it shows once a
 * season's last question is passed, next to BackOnDismissListener, which leaves the screen the
 * same way when that dialog closes.
 */
package com.ralsavio.recapgot;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;

final class BackOnClickListener implements DialogInterface.OnClickListener {
    /**
     * The quiz screen that a click acts on; it is held for as long as the dialog keeps this
     * listener.
     */
    private final QuizActivity activity;
    /**
     * Picks the switch branch that onClick runs; it is set once in the constructor and never
     * changes.
     */
    private final int choice;

    BackOnClickListener(QuizActivity activity) {
        this.activity = activity;

        // Always 3, so a click only goes back.
        choice = 3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The branch comes from the stored choice, not from which, so every button of the dialog
        // acts alike.
        switch (this.choice) {
            case 1:
                activity.hintButton.clearAnimation();
                activity.answerButton.setText(R.string.check_answer);

                activity.questionIndex++;
                if (activity.questionIndex >= activity.questions.size()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle("Awesome!");
                    dialogBuilder.setMessage("You've finished this season. Go and try the rest!");
                    dialogBuilder.setPositiveButton("Proceed", new BackOnClickListener(activity));
                    dialogBuilder.setOnDismissListener(new BackOnDismissListener(activity));
                    dialogBuilder.show();
                    return;
                }

                Question question = activity.questions.get(activity.questionIndex);
                activity.questionView.setText(question.getQuestion());

                for (int i = 0; i < activity.optionButtons.length; i++) {
                    activity.optionButtons[i].setChecked(false);
                    activity.optionButtons[i].setBackground(activity.getDrawable(R.drawable.button_back));
                    activity.optionButtons[i].setTextColor(Color.BLACK);

                    activity.optionButtons[i].setText(question.getOptions().get(i));
                    activity.optionButtons[i].setTextOff(question.getOptions().get(i));
                    activity.optionButtons[i].setTextOn(question.getOptions().get(i));
                }
                break;
            case 2:
                activity.answerButton.setText(R.string.try_again);
                break;
            case 3:
                // QuizActivity does not override onBackPressed, so this finishes the quiz screen
                // the way the system back key would.
                activity.onBackPressed();
                break;
        }
    }
}
