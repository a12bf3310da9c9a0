/*
 * Leaves the quiz screen when the end-of-season dialog goes away by any route, such as the back
 * key or a tap outside it, by calling the activity's onBackPressed. QuizActivity puts it on the
 * same dialog as BackOnClickListener, so both the Proceed button and a plain dismissal lead off
 * the screen.
 */
package com.ralsavio.recapgot;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;

final class BackOnDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The quiz screen that a dismissal acts on; it is kept for the life of the dialog.
     */
    private final QuizActivity activity;
    /**
     * Picks the switch branch that onDismiss runs; it is fixed by the constructor.
     */
    private final int choice;

    BackOnDismissListener(QuizActivity activity) {
        this.activity = activity;

        // Always 3, so dismissing only goes back.
        choice = 3;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog argument is not read; the choice alone decides what a dismissal does.
        switch (choice) {
            case 2:
                break;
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
            case 3:
                // Finishes the quiz screen as the back key would, since QuizActivity leaves
                // onBackPressed as inherited.
                activity.onBackPressed();
                break;
        }
    }
}
