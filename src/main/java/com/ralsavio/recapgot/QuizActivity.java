/*
 * Runs one season's quiz: it reads a list of questions from Firebase at got/ plus the key from the
 * intent, shows them one at a time on four toggle buttons, grades the chosen option and, past the
 * last question, shows a dialog that leaves the screen. The answer button's label is the mode
 * switch between checking and advancing, and questionIndex marks the question on screen; the
 * database callback shows the first question with the same advance step the button uses. A
 * rewarded video ad, requested again after each close, failure or reward, reveals the right option
 * once its reward is earned. The fields without modifiers are package-visible, so the two dialog
 * listeners can reach them.
 */
package com.ralsavio.recapgot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuizActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Filled once by the database callback and empty before it; if the database returns an empty
     * list, the first advance goes straight to the end dialog.
     */
    List<Question> questions;
    Button answerButton;
    Button hintButton;
    /**
     * Options A to D in order; index i lines up with getOptions().get(i) and with getAnswer(), so
     * each question needs at least four options.
     */
    ToggleButton[] optionButtons;
    TextView questionView;
    Animation buttonAnimation;
    /**
     * Read from the nap preference; when true, every ad request asks for non-personalized ads.
     */
    boolean nonPersonalized = false;
    /**
     * -1 means no question is on screen yet; each advance increments before reading, so the first
     * load moves it to 0.
     */
    int questionIndex = -1;
    private RewardedVideoAd rewardedAd;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // The preference must be read before requestRewardedAd runs below, since that request
        // reads nonPersonalized.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        nonPersonalized = sharedPreferences.getBoolean("nap", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_animation);

        // The listener is set before the first load, so the load's own callbacks reach this
        // activity.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        requestRewardedAd();

        questionView = findViewById(R.id.question);
        questions = new ArrayList<>();

        // The intent's position is zero-based, so position 0 is titled Season 1; with no extra it
        // falls back to -1 and reads Season 0.
        getSupportActionBar().setTitle("Season " + (intent.getIntExtra("position", -1) + 1));

        optionButtons = new ToggleButton[4];
        optionButtons[0] = findViewById(R.id.optionA);
        optionButtons[1] = findViewById(R.id.optionB);
        optionButtons[2] = findViewById(R.id.optionC);
        optionButtons[3] = findViewById(R.id.optionD);
        answerButton = findViewById(R.id.answer);
        hintButton = findViewById(R.id.hint);
        // Needs the four buttons found above, since it sets listeners on each array slot.
        setupOptionListeners();

        String dataKey = intent.getStringExtra("key");

        // Blocks the screen until the read answers; both callbacks below dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching from database... Make sure you've active internet connection.");
        progressDialog.show();
        // A single-value read fires once, so later database changes do not reload the questions.
        FirebaseDatabase.getInstance().getReference("got/" + dataKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("Unparsed Data", dataSnapshot.toString());

                // The anonymous subclass keeps the List<Question> type, which a plain class
                // argument would lose to erasure.
                GenericTypeIndicator<List<Question>> t = new GenericTypeIndicator<List<Question>>() {
                };
                // A path with no data yields null, and requireNonNull then throws.
                questions.addAll(Objects.requireNonNull(dataSnapshot.getValue(t)));
                Log.d("PARSED ONE:", new Gson().toJson(questions));

                progressDialog.dismiss();

                // Same advance step as the answer button's next mode: reset the hint and label,
                // move the index, then show the question or the end dialog.
                hintButton.clearAnimation();
                answerButton.setText(R.string.check_answer);

                questionIndex++;
                // With index 0 this only triggers when the list is empty.
                if (questionIndex >= questions.size()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(QuizActivity.this);
                    dialogBuilder.setTitle("Awesome!");
                    dialogBuilder.setMessage("You've finished this season. Go and try the rest!");
                    dialogBuilder.setPositiveButton("Proceed", new BackOnClickListener(QuizActivity.this));
                    dialogBuilder.setOnDismissListener(new BackOnDismissListener(QuizActivity.this));
                    dialogBuilder.show();
                    return;
                }

                Question question = questions.get(questionIndex);
                questionView.setText(question.getQuestion());

                // Each button is unchecked and restyled, and text on and off are both set to the
                // option, so toggling keeps the option label instead of the toggle's default
                // texts.
                for (int i = 0; i < optionButtons.length; i++) {
                    optionButtons[i].setChecked(false);
                    optionButtons[i].setBackground(getDrawable(R.drawable.button_back));
                    optionButtons[i].setTextColor(Color.BLACK);

                    optionButtons[i].setText(question.getOptions().get(i));
                    optionButtons[i].setTextOff(question.getOptions().get(i));
                    optionButtons[i].setTextOn(question.getOptions().get(i));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the list stays empty and questionIndex stays -1, so the answer
                // button does nothing.
                Log.d("Read failed", databaseError.getMessage());
                progressDialog.dismiss();

                Toast.makeText(QuizActivity.this, "Network error", Toast.LENGTH_LONG).show();
            }
        });

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer button's label doubles as the screen state. In check mode it grades
                // the selection, and in next mode it advances.
                // Before the first question is on screen (questionIndex -1) there is nothing to check.
                if (questionIndex >= 0 && answerButton.getText().toString().equals(getString(R.string.check_answer))) {
                    // The first checked button is graded; setOptionState unchecks the rest
                    // whenever one is checked, so at most one is on.
                    for (int i = 0; i < 4; i++) {
                        if (optionButtons[i].isChecked()) {
                            // Example: getAnswer() 2 with option C checked (i 2) turns C green;
                            // checking B instead turns B red.
                            if (i == questions.get(questionIndex).getAnswer()) {
                                setOptionState(i, Color.GREEN);
                                answerButton.setText(R.string.next_question);
                            } else {
                                setOptionState(i, Color.RED);
                                answerButton.setText(R.string.next_question);
                                // After a wrong pick the hint button animates to point to the ad
                                // that shows the right option.
                                hintButton.startAnimation(buttonAnimation);
                            }
                            return;
                        }
                    }
                    // Reached only when no option is checked; the mode stays check.
                    Toast.makeText(QuizActivity.this, "Please select an option.", Toast.LENGTH_LONG).show();
                } else if (answerButton.getText().toString().equals(getString(R.string.next_question))) {
                    hintButton.clearAnimation();
                    answerButton.setText(R.string.check_answer);

                    questionIndex++;
                    if (questionIndex >= questions.size()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(QuizActivity.this);
                        dialogBuilder.setTitle("Awesome!");
                        dialogBuilder.setMessage("You've finished this season. Go and try the rest!");
                        dialogBuilder.setPositiveButton("Proceed", new BackOnClickListener(QuizActivity.this));
                        dialogBuilder.setOnDismissListener(new BackOnDismissListener(QuizActivity.this));
                        dialogBuilder.show();
                        return;
                    }

                    Question question = questions.get(questionIndex);
                    questionView.setText(question.getQuestion());

                    for (int i = 0; i < optionButtons.length; i++) {
                        optionButtons[i].setChecked(false);
                        optionButtons[i].setBackground(getDrawable(R.drawable.button_back));
                        optionButtons[i].setTextColor(Color.BLACK);

                        optionButtons[i].setText(question.getOptions().get(i));
                        optionButtons[i].setTextOff(question.getOptions().get(i));
                        optionButtons[i].setTextOn(question.getOptions().get(i));
                    }
                }
            }
        });

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no ad has loaded yet, a tap does nothing.
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                }
            }
        });
    }

    // color picks the state: Color.GREEN right, Color.RED wrong, Color.WHITE selected.
    private void setOptionState(int selectedIndex, int color) {
        // Every other button is unchecked and reset, which makes the four toggles act as one
        // choice: checking B calls this with 1 and clears A, C and D. A color other than the three
        // named leaves the selected button as it is.
        for (int i = 0; i < 4; i++) {
            if (i == selectedIndex) {
                switch (color) {
                    case Color.GREEN:
                        optionButtons[i].setBackgroundColor(Color.GREEN);
                        optionButtons[i].setTextColor(Color.BLACK);
                        break;
                    case Color.RED:
                        optionButtons[i].setBackgroundColor(Color.RED);
                        optionButtons[i].setTextColor(Color.BLACK);
                        break;
                    case Color.WHITE:
                        optionButtons[i].setBackground(getDrawable(R.drawable.button_back_checked));
                        optionButtons[i].setTextColor(Color.WHITE);
                        break;
                }
            } else {
                optionButtons[i].setBackground(getDrawable(R.drawable.button_back));
                optionButtons[i].setChecked(false);
                optionButtons[i].setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Gives the four toggles single-choice behaviour through setOptionState.
     */
    private void setupOptionListeners() {
        // Unchecks before any listener is attached, so these calls trigger no callback.
        for (int i = 0; i < 4; i++) {
            optionButtons[i].setChecked(false);
        }

        // The else branch restores the plain look whenever the button is unchecked, whether by a
        // tap, by setOptionState clearing it, or by an advance.
        optionButtons[0].setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setOptionState(0, Color.WHITE);
            } else {
                optionButtons[0].setBackground(getDrawable(R.drawable.button_back));
                optionButtons[0].setTextColor(Color.BLACK);
            }
        });

        optionButtons[1].setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setOptionState(1, Color.WHITE);
            } else {
                optionButtons[1].setBackground(getDrawable(R.drawable.button_back));
                optionButtons[1].setTextColor(Color.BLACK);
            }
        });

        optionButtons[2].setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setOptionState(2, Color.WHITE);
            } else {
                optionButtons[2].setBackground(getDrawable(R.drawable.button_back));
                optionButtons[2].setTextColor(Color.BLACK);
            }
        });

        optionButtons[3].setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setOptionState(3, Color.WHITE);
            } else {
                optionButtons[3].setBackground(getDrawable(R.drawable.button_back));
                optionButtons[3].setTextColor(Color.BLACK);
            }
        });
    }

    /**
     * Starts loading one rewarded ad; the result arrives through this activity's listener methods.
     */
    private void requestRewardedAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The npa extra set to 1 asks AdMob for a non-personalized ad.
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        rewardedAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", builder.build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d("Ad Status", "Rewarded");
        // Marks the correct option green and switches to next mode, the same end state as a right
        // guess. It reads the question at questionIndex, so it is skipped until a question is on
        // screen.
        if (questionIndex >= 0) {
            setOptionState(questions.get(questionIndex).getAnswer(), Color.GREEN);
            answerButton.setText(R.string.next_question);
        }
        // Requests a new ad so the hint can be used again on a later question.
        requestRewardedAd();
    }

    @Override
    protected void onDestroy() {
        // Lets go of this activity, so that the ad keeps no reference to it and calls it no more.
        rewardedAd.setRewardedVideoAdListener(null);
        super.onDestroy();
    }

    /**
     * Nothing to do here; the hint button checks isLoaded at tap time instead.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * A shown rewarded ad is used up, so a new one is requested for the next hint.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("Ad Status", "Closed");
        requestRewardedAd();
    }

    /**
     * Every failure starts another request right away, with no delay or limit between tries.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("Ad Status", "Failed");
        requestRewardedAd();
    }

    /**
     * The user went to another app from the ad; a fresh ad is requested for later.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("Ad Status", "Left");
        requestRewardedAd();
    }

    /**
     * Finishing the video only logs; the hint is granted in onRewarded.
     */
    @Override
    public void onRewardedVideoCompleted() {
        Log.d("Ad Status", "Completed");
    }

    @Override
    public void onRewardedVideoStarted() {

    }
}
