/*
 * Runs an adaptive multiple-choice writing test. Thirty usage and punctuation questions are split
 * into six levels of five, and each answer moves the player up or down a level. onCreate shuffles
 * the question order within each level, shows a level-0 question and wires four answer buttons.
 * Each click first updates the per-level counts, which recompute resultLevel and maxLevel, and
 * then either picks the next level and question or ends the test. When the test ends, resultLevel
 * is stored in endgamefulltest.writingScore and the gameftr screen replaces this one. Sound
 * follows the shared endgame.soundEnabled flag, and the three media players are released and
 * recreated as the activity is paused and resumed.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * All test state lives in instance fields. The per-level counters are chosen by the level on
 * screen when an answer is given, and level 6 shares the level-5 counters.
 */
public class gameftw extends Activity {

    /**
     * Current difficulty, from 0 to 6. It picks both the block of question rows and the stage
     * image. Level 6 reuses the level-5 questions.
     */
    private int level = 0;
    /**
     * Score handed to the next screen. It becomes n+1 when level n is the lowest level with at
     * least four correct answers, and stays 0 until some level reaches that.
     */
    private int resultLevel = 0;
    /**
     * Highest level stepUpLevel may reach. It starts at 6 and is lowered by updateMaxLevel once a
     * level collects two wrong answers.
     */
    private int maxLevel = 6;
    /**
     * Correct answers per level. Only fields for levels 0 to 5 exist, so answers given at level 6
     * are counted as level 5.
     */
    private int level0Correct = 0;
    private int level1Correct = 0;
    private int level2Correct = 0;
    private int level3Correct = 0;
    private int level4Correct = 0;
    private int level5Correct = 0;
    /**
     * Wrong answers per level, with level 6 again counted as level 5.
     */
    private int level0Wrong = 0;
    private int level1Wrong = 0;
    private int level2Wrong = 0;
    private int level3Wrong = 0;
    private int level4Wrong = 0;
    private int level5Wrong = 0;
    /**
     * Questions answered per level. This count is also the slot read from that level's shuffled
     * order, so it must stay below questionsPerLevel while questions are still drawn from that
     * level.
     */
    private int level0Answered = 0;
    private int level1Answered = 0;
    private int level2Answered = 0;
    private int level3Answered = 0;
    private int level4Answered = 0;
    private int level5Answered = 0;
    private TextView questionView;
    private String questionText;
    private Button choiceButtonOne;
    private Button choiceButtonTwo;
    private Button choiceButtonThree;
    private Button choiceButtonFour;
    private String choiceOne;
    private String choiceTwo;
    private String choiceThree;
    private String choiceFour;
    /**
     * Text of the right option for the question on screen. A click is judged by comparing the
     * button's text with this string, so the four options in a row must all differ.
     */
    private String correctAnswer;
    private String wrongAnswerOne;
    private String wrongAnswerTwo;
    private String wrongAnswerThree;
    private Button soundButton;
    private MediaPlayer gameOverSound;
    private MediaPlayer rightSound;
    private MediaPlayer wrongSound;
    private boolean isPausedFlag = false;
    private boolean isFinishedFlag = false;
    private ImageView backgroundImage;
    private ImageView stageImage;
    private Button homeButton;
    /**
     * Built once in onCreate and shown again for every wrong answer.
     */
    private Toast toast;
    private CharSequence tryAgainText;
    private int attemptCount;
    private Context context;
    /**
     * Last column of the loaded bank row. loadQuestion replaces the question only when this equals
     * "1", so onCreate must set it before the first click.
     */
    private String questionReady;
    private String siteUrl = "http://www.levelsite.example/index.html";
    private boolean isFirstRound = true;
    /**
     * Pool of positions not yet drawn during shuffleQuestionOrders. fillIndexPool refills it with
     * 0 to 4 before each level's shuffle, and that shuffle empties it again.
     */
    private HashMap<Integer, Integer> remainingIndexes = new HashMap<Integer, Integer>();
    /**
     * One shuffled order per level. Each maps an answer count from 0 to 4 to an offset inside that
     * level's block of five bank rows.
     */
    private HashMap<Integer, Integer> questionOrder0 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder1 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder2 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder3 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder4 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder5 = new HashMap<Integer, Integer>();
    /**
     * Size of each block in questionBank. Level n uses rows n*5 to n*5+4, so six levels cover the
     * thirty rows.
     */
    private int questionsPerLevel = 5;
    /**
     * Scratch draw shared by the shuffle loops in shuffleQuestionOrders. shuffleChoices declares
     * its own local variable with the same name.
     */
    private int randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
    private FirebaseAnalytics analytics;

    /**
     * Puts the same background on all four choice buttons. It runs at the start of every click.
     */
    private void resetButtonBackgrounds() {

        choiceButtonOne.setBackgroundResource(R.drawable.ab);
        choiceButtonTwo.setBackgroundResource(R.drawable.ab);
        choiceButtonThree.setBackgroundResource(R.drawable.ab);
        choiceButtonFour.setBackgroundResource(R.drawable.ab);
    }

    /**
     * Each row holds the question, the answer treated as correct, three wrong answers, and a "1"
     * that is read into questionReady. The correct answer always sits in column 1, and
     * shuffleChoices moves it to a random button.
     */
    private String[][] questionBank =
            {
                    {"Which sentence is correct?", "I am British.", "i am British.", "I am british.", "I am British", "1",},
                    {"Which sentence is correct?", "Do you like basketball?", "Do you like basketball!", "Do you like basketball", "Do you like basketball;", "1"},
                    {"Which sentence is correct?", "Please give Tim the new computer.", "Please give tim the new computer.", "Please give Tim the new, computer.", "Please give Tim the new Computer.", "1"},
                    {"Which sentence is correct?", "Mary is my friend.", "mary is my friend.", "Mary is my friend", "Mary is; my friend", "1"},
                    {"Which sentence is correct?", "Please rescue me! I can't swim.", "Please rescue me. I can't swim.", "Please rescue me? I can't swim.", "Please rescue me! I can't swim?", "1"},
                    {"Which sentence is correct?", "My father likes golf, tennis, baseball and volleyball.", "My father likes golf tennis baseball and volleyball.", "My father likes golf, tennis, baseball, and, volleyball.", "My father likes golf tennis baseball, and volleyball.", "1"},
                    {"Which sentence is correct?", "I'm very sad, because my pet died.", "I'm very sad. Because my pet died.", "I'm very sad because my pet died.", "Because I'm sad my pet died.", "1"},
                    {"Which is correct?", "First, never hit your sister. Second, never call her names.", "First, never hit your sister, second, never call her names.", "First never hit your sister second, never call her names.", "First. Never hit your sister. Second. Never call her names.", "1"},
                    {"Which sentence is correct?", "The police will check their passports.", "The police will check there passports.", "The police will check they're passports.", "The police will check there're passports.", "1"},
                    {"Which sentence is correct?", "She can't sing very well.", "She ca'nt sing very well.", "She cant' sing very well.", "She cant sing very well.", "1"},
                    {"Which sentence is correct?", "I want to go outside, but it's raining.", "I want to go outside but it's raining.", "I want to go outside. But it's raining.", "I want to go outside; but it's raining.", "1"},
                    {"Which sentence is correct?", "None of the children is happy.", "None of the children are happy.", "None of the child is happy.", "None of the childrens are happy.", "1"},
                    {"Which sentence is correct?", "4 good foods for summer: ice cream, cereal, frozen berries and  soba.", "4 good foods for summer ( ice cream, cereal, frozen berries and  soba.)", "4 good foods for summer. Ice cream, cereal, frozen berries and soba.", "4 good foods for summer, ice cream, cereal, frozen berries and soba.", "1"},
                    {"Which sentence is correct?", "Apples are better than oranges.", "Apples are better then oranges.", "Apples are better them oranges.", "Apples are better their oranges.", "1"},
                    {"Which sentence is correct?", "To tell you the truth, I don't like that color.", "To tell you the truth I don't like that color.", "To tell you the truth! I don't like that color.", "To tell you the truth; I don't like that color.", "1"},
                    {"Which sentence is correct?", "I like sweets, especially chocolate.", "I like sweets. Especially chocolate.", "I like sweets especially chocolate.", "I like sweets, especially, chocolate.", "1"},
                    {"Which sentence is correct?", "My city has lots of interesting places. For example, the park is beautiful.", "My city has lots of interesting places. For example, the park.", "My city has lots of interesting places. For example. The beautiful park.", "My city has lots of interesting places, for example, the park.", "1"},
                    {"Which sentence is correct?", "Billy's behavior caused trouble between him and his teacher.", "Billy's behavior caused trouble between he and his teacher.", "Billy's behavior caused trouble between teacher of Billy.", "Billy's behavior caused trouble between him teacher and him.", "1"},
                    {"Which sentence is correct?", "It's not right for a government to take away its citizens' freedom.", "Its not right for a government to take away it's citizens' freedom.", "It's not right for a government to take away it's citizens' freedom.", "It's not right for a government to take away it is citizens' freedom.", "1"},
                    {"Which sentence is correct?", "We stood on 5th Avenue in New York City.", "We stood in 5th Avenue at New York City.", "We stood in 5th Avenue in New York City.", "We stood at 5th Avenue at New York City.", "1"},
                    {"Which sentence is correct?", "My dog loves its bone.", "My dog loves it's bone.", "My dog loves it is bone.", "My dog loves it bone", "1"},
                    {"Which sentence is correct?", "The ice storm affected the roads.", "My mood was effected by the rainy weather.", "Hollywood loves special affects.", "Some medicines have bad side affects.", "1"},
                    {"Which sentence is correct?", "Kathy replied, 'No, thank you.'", "Kathy replied 'No, thank you.'", "Kathy replied. 'No, thank you'.", "Kathy replied ', No, thank you.'", "1"},
                    {"Which sentence is correct?", "Protesters who opposed the new law gathered on the street.", "Protesters, who opposed the new law, gathered on the street.", "Protesters, who opposed the new law gathered on the street.", "Protesters who opposed the new law, gathered on the street.", "1"},
                    {"Which sentence is correct?", "We went to the hospital, where we waited for the ambulance to arrive.", "We went to the hospital; where we waited for the ambulance to arrive.", "We went to the hospital. Where we waited for the ambulance to arrive.", "We went to the hospital, which we waited for the ambulance to arrive.", "1"},
                    {"Which sentence is correct?", "Some people like to cook; others like to eat out.", "Some people like to cook: others like to eat out.", "Some people like to cook others like to eat out.", "Some people like to cook, others like to eat out.", "1"},
                    {"Which sentence is correct?", "People who have been drinking should not drive.", "People, who have been drinking, should not drive.", "People, who have been drinking should not drive.", "People, who have been drinking, should not drive.", "1"},
                    {"Which sentence is correct?", "He's a bit strange - no, let's say crazy - so be careful around him.", "He's a bit strange, no, let's say crazy, so be careful around him.", "He's a bit strange. No, let's say crazy. So be careful around him.", "He's a bit strange: no, let's say crazy, so be careful around him.", "1"},
                    {"Which sentence is correct?", "Neither Bob nor Tim thought he would lose his job.", "Neither Bob nor Tim thought they would lose their job.", "Neither Bob nor Tim thought they would lose his job.", "Neither Bob nor Tim thought he would lose their job.", "1"},
                    {"Which sentence is correct?", "With their binoculars, they could see the lions eating.", "They could see the lions eating with their binoculars.", "The lions could be seen eating with their binoculars.", "The binoculars could see the lions eating.", "1"},
            };

    /**
     * Only passes the change to the superclass. No question state or view is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Deals the four answers onto the choice fields in random order, drawing without replacement.
     * For example, the first draw picks 1 of 4, the next 1 of 3, and so on. The fields fill in the
     * order choiceOne, choiceTwo, choiceThree, choiceFour, which are buttons one to four.
     */
    private void shuffleChoices(String corAnswer, String wrongAnswerOne, String wrongAnswerTwo, String wrongAnswerThree) {

        Random generator = new Random();
        String[][] optionArray;
        String option;
        int randomIndex = 0;
        ArrayList<String> list = null;

        // The one-row array is copied into a list by the nested loops below, so the list starts
        // with exactly four entries in column order.
        optionArray = new String[][]{{corAnswer, wrongAnswerOne, wrongAnswerTwo, wrongAnswerThree}};

        list = new ArrayList<String>();

        for (int i = 0; i < optionArray.length; ++i) {
            for (int j = 0; j < optionArray[i].length; ++j) {
                option = optionArray[i][j];
                list.add(option);
            }
        }

        // k counts the entries still in the list, from 4 down to 1. Each draw is taken from k
        // entries, and k decides which choice field receives it.
        for (int k = 4; k > 0; k--) {
            if (k == 4) {
                randomIndex = generator.nextInt(list.size());
                choiceOne = list.get(randomIndex);
            } else if (k == 3) {
                randomIndex = generator.nextInt(list.size());
                choiceTwo = list.get(randomIndex);
            } else if (k == 2) {
                randomIndex = generator.nextInt(list.size());
                choiceThree = list.get(randomIndex);
            } else if (k == 1) {
                randomIndex = generator.nextInt(list.size());
                choiceFour = list.get(randomIndex);
            }
            // Removing the drawn entry keeps it from being dealt twice. The index is always in
            // range because it was drawn from the current list size.
            list.remove(randomIndex);
        }

    }

    /**
     * Shows one of seven stage pictures as the background of view b1: sb1 for level 0 through sb7
     * for level 6. Any other value leaves the picture unchanged, and an exception while loading is
     * dropped so the quiz goes on.
     */
    private void showStageImage(int stage) {
        try {
            Drawable tempImage;
            if (stage == 0) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb1);
            } else if (stage == 1) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb2);
            } else if (stage == 2) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb3);
            } else if (stage == 3) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb4);
            } else if (stage == 4) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb5);
            } else if (stage == 5) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb6);
            } else if (stage == 6) {
                stageImage = (ImageView) findViewById(R.id.b1);
                tempImage = getResources().getDrawable(R.drawable.sb7);
            } else {
                return;
            }
            stageImage.setBackgroundDrawable(tempImage);
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends the test. It logs an analytics select-content event, passes the score through a static
     * field, opens gameftr and finishes this activity. Every caller returns right after it, so no
     * further question is loaded.
     */
    private void openNextScreen() {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "1003");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Full Test W3");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Full Test W3");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // Written just before leaving, so the score is the resultLevel reached after the last
        // answer was recorded.
        endgamefulltest.writingScore = resultLevel;

        Intent myIntent = new Intent(context, gameftr.class);
        startActivityForResult(myIntent, 0);

        // Finishing removes this screen from the back stack, so going back does not return to a
        // half-finished test.
        finish();
    }

    /**
     * Copies bank row index into the question fields, then shows the question and deals its
     * options onto the four buttons. Every bank row ends in "1", so once onCreate has set
     * questionReady, each call loads the requested row.
     */
    private void loadQuestion(int index) {

        if (questionReady.equals("1")) {
            questionText = questionBank[index][0];
            correctAnswer = questionBank[index][1];
            wrongAnswerOne = questionBank[index][2];
            wrongAnswerTwo = questionBank[index][3];
            wrongAnswerThree = questionBank[index][4];
            questionReady = questionBank[index][5];
        }

        questionView.setText(questionText);
        shuffleChoices(correctAnswer, wrongAnswerOne, wrongAnswerTwo, wrongAnswerThree);
        choiceButtonOne.setText(choiceOne);
        choiceButtonTwo.setText(choiceTwo);
        choiceButtonThree.setText(choiceThree);
        choiceButtonFour.setText(choiceFour);
    }

    /**
     * Plays the right-answer sound when the shared flag is on, then counts the answer. A failing
     * or released player is ignored, so the count is still recorded.
     */
    private void onCorrectAnswer() {
        try {
            if (endgame.soundEnabled) {
                rightSound.start();
            }
        } catch (Exception ignored) {
        }
        recordCorrect();
    }

    /**
     * Counterpart of onCorrectAnswer that also shows the "Try Again" toast. The sound and the
     * toast share one try block, so an exception from the sound also skips the toast.
     */
    private void onWrongAnswer() {
        try {
            if (endgame.soundEnabled) {
                wrongSound.start();
            }
            toast.show();
        } catch (Exception ignored) {
        }
        recordWrong();
    }

    /**
     * Flips the static endgame.soundEnabled flag, which other screens read as well, and swaps the
     * button icon to match the new state.
     */
    private void toggleSound() {
        if (endgame.soundEnabled) {
            soundButton.setBackgroundResource(R.drawable.blue_off);
            endgame.soundEnabled = false;
        } else {
            soundButton.setBackgroundResource(R.drawable.blue_on);
            endgame.soundEnabled = true;
        }
    }

    /**
     * Brings the icon in line with the shared flag, which may have been changed on another screen
     * before this one opened.
     */
    private void updateSoundButton() {
        if (endgame.soundEnabled) {
            soundButton.setBackgroundResource(R.drawable.blue_on);
        } else {
            soundButton.setBackgroundResource(R.drawable.blue_off);
        }
    }

    /**
     * Adds one to the answered and correct counts of the current level, then recomputes
     * resultLevel. A level outside 0 to 6 is ignored and nothing is recomputed.
     */
    private void recordCorrect() {
        if (level == 0) {
            level0Answered += 1;
            level0Correct += 1;
        } else if (level == 1) {
            level1Answered += 1;
            level1Correct += 1;
        } else if (level == 2) {
            level2Answered += 1;
            level2Correct += 1;
        } else if (level == 3) {
            level3Answered += 1;
            level3Correct += 1;
        } else if (level == 4) {
            level4Answered += 1;
            level4Correct += 1;
        } else if (level == 5 || level == 6) {
            level5Answered += 1;
            level5Correct += 1;
        } else {
            return;
        }
        updateResultLevel();
    }

    /**
     * Level n gives resultLevel n+1. For example, with level0Correct at 3 and level1Correct at 4,
     * the first test fails and the second sets 2. resultLevel can fall later if a lower level
     * reaches four, and it keeps its value while no level has four.
     */
    private void updateResultLevel() {
        // the lowest level with 4 correct answers sets the result
        if (level0Correct >= 4) {
            resultLevel = 1;
        } else if (level1Correct >= 4) {
            resultLevel = 2;
        } else if (level2Correct >= 4) {
            resultLevel = 3;
        } else if (level3Correct >= 4) {
            resultLevel = 4;
        } else if (level4Correct >= 4) {
            resultLevel = 5;
        } else if (level5Correct >= 4) {
            resultLevel = 6;
        }
    }

    /**
     * Adds one to the answered and wrong counts of the current level, then recomputes maxLevel.
     * Levels outside 0 to 6 are ignored.
     */
    private void recordWrong() {
        if (level == 0) {
            level0Answered += 1;
            level0Wrong += 1;
        } else if (level == 1) {
            level1Answered += 1;
            level1Wrong += 1;
        } else if (level == 2) {
            level2Answered += 1;
            level2Wrong += 1;
        } else if (level == 3) {
            level3Answered += 1;
            level3Wrong += 1;
        } else if (level == 4) {
            level4Answered += 1;
            level4Wrong += 1;
        } else if (level == 5 || level == 6) {
            level5Answered += 1;
            level5Wrong += 1;
        } else {
            return;
        }
        updateMaxLevel();
    }

    /**
     * Two wrong answers at level 0 or 1 give 0, and two at level n from 2 to 5 give n-1. For
     * example, level3Wrong at 2 with fewer at lower levels sets maxLevel to 2. maxLevel stays
     * unchanged while no level has two wrong answers.
     */
    private void updateMaxLevel() {
        // the lowest level with 2 wrong answers caps the reachable level
        if (level0Wrong >= 2 || level1Wrong >= 2) {
            maxLevel = 0;
        } else if (level2Wrong >= 2) {
            maxLevel = 1;
        } else if (level3Wrong >= 2) {
            maxLevel = 2;
        } else if (level4Wrong >= 2) {
            maxLevel = 3;
        } else if (level5Wrong >= 2) {
            maxLevel = 4;
        }
    }

    /**
     * Moves down after a wrong answer. Level 6 drops two, to 4. A level above resultLevel drops
     * one, so level 3 with resultLevel 1 becomes 2. Otherwise the level snaps to resultLevel,
     * which can raise it: level 1 with resultLevel 2 becomes 2.
     */
    private void stepDownLevel() {
        if (level >= 6) {
            level -= 2;
        } else if (level > resultLevel) {
            level -= 1;
        } else {
            level = resultLevel;
        }
    }

    /**
     * Moves up one level after a right answer, capped at maxLevel. If maxLevel has fallen below
     * the current level, the level drops to it: with maxLevel 2, level 3 becomes 2.
     */
    private void stepUpLevel() {
        if (level < maxLevel) {
            level += 1;
        } else {
            level = maxLevel;
        }
    }

    /**
     * Turns the current level and its answered count into a bank row. For example, at level 2 with
     * level2Answered 1 and questionOrder2 holding 3 at slot 1, the row is 3 + 2*5 = 13. Level 6
     * reads the level-5 order and block.
     */
    private int nextQuestionIndex() {
        int resultIndex = 0;
        int order = level;
        if (level >= 6) {
            order = 5;
        }
        if (order == 0) {
            resultIndex = questionOrder0.get(level0Answered);
        } else if (order == 1) {
            resultIndex = questionOrder1.get(level1Answered);
        } else if (order == 2) {
            resultIndex = questionOrder2.get(level2Answered);
        } else if (order == 3) {
            resultIndex = questionOrder3.get(level3Answered);
        } else if (order == 4) {
            resultIndex = questionOrder4.get(level4Answered);
        } else if (order == 5) {
            resultIndex = questionOrder5.get(level5Answered);
        }
        resultIndex += order * questionsPerLevel;
        return resultIndex;
    }

    /**
     * Builds each level's order by rejection sampling. It draws a position from 0 to 4 until it
     * hits one still in the pool, removes it and stores it in the next slot, so each order ends up
     * as a permutation of 0 to 4.
     */
    private void shuffleQuestionOrders() {
        // shuffle order 0
        fillIndexPool();
        for (int i = 0; i < questionsPerLevel; i++) {
            while (true) {
                // Math.random() lies in [0,1), so this gives 0 to 4, or -1 when it returns exactly
                // 0.0. -1 is never a key in the pool and is simply drawn again.
                randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
                if (remainingIndexes.containsKey(randomIndex)) {
                    Integer index = remainingIndexes.get(randomIndex);
                    remainingIndexes.remove(randomIndex);
                    questionOrder0.put(i, index);
                    break;
                }
            }
        }
        // shuffle order 1
        fillIndexPool();
        for (int i = 0; i < questionsPerLevel; i++) {
            while (true) {
                randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
                if (remainingIndexes.containsKey(randomIndex)) {
                    Integer index = remainingIndexes.get(randomIndex);
                    remainingIndexes.remove(randomIndex);
                    questionOrder1.put(i, index);
                    break;
                }
            }
        }
        // shuffle order 2
        fillIndexPool();
        for (int i = 0; i < questionsPerLevel; i++) {
            while (true) {
                randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
                if (remainingIndexes.containsKey(randomIndex)) {
                    Integer index = remainingIndexes.get(randomIndex);
                    remainingIndexes.remove(randomIndex);
                    questionOrder2.put(i, index);
                    break;
                }
            }
        }
        // shuffle order 3
        fillIndexPool();
        for (int i = 0; i < questionsPerLevel; i++) {
            while (true) {
                randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
                if (remainingIndexes.containsKey(randomIndex)) {
                    Integer index = remainingIndexes.get(randomIndex);
                    remainingIndexes.remove(randomIndex);
                    questionOrder3.put(i, index);
                    break;
                }
            }
        }
        // shuffle order 4
        fillIndexPool();
        for (int i = 0; i < questionsPerLevel; i++) {
            while (true) {
                randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
                if (remainingIndexes.containsKey(randomIndex)) {
                    Integer index = remainingIndexes.get(randomIndex);
                    remainingIndexes.remove(randomIndex);
                    questionOrder4.put(i, index);
                    break;
                }
            }
        }
        // shuffle order 5
        fillIndexPool();
        for (int i = 0; i < questionsPerLevel; i++) {
            while (true) {
                randomIndex = (int) Math.ceil(Math.random() * questionsPerLevel) - 1;
                if (remainingIndexes.containsKey(randomIndex)) {
                    Integer index = remainingIndexes.get(randomIndex);
                    remainingIndexes.remove(randomIndex);
                    questionOrder5.put(i, index);
                    break;
                }
            }
        }
    }

    /**
     * Maps each position from 0 to 4 to itself. Existing keys are overwritten, so the pool holds
     * exactly five entries whatever it held before.
     */
    private void fillIndexPool() {
        for (int i = 0; i < questionsPerLevel; i++) {
            remainingIndexes.put(i, i);
        }
    }

    /**
     * Decides what follows a right answer. For example, with resultLevel 2 and maxLevel 2 the test
     * ends. When both are 0, it ends only after five level-0 answers; otherwise the player moves
     * up and gets the next question.
     */
    private void advanceAfterCorrect() {
        if (resultLevel >= maxLevel) {
            // Both still 0 usually means no level has met either rule yet. The test stays on level
            // 0 until its five questions are used.
            if (maxLevel == 0 && resultLevel == 0) {
                if (level0Answered >= questionsPerLevel) {
                    openNextScreen();
                    return;
                }
            } else {
                openNextScreen();
                return;
            }
        }
        stepUpLevel();
        showStageImage(level);
        loadQuestion(nextQuestionIndex());
    }

    /**
     * Decides what follows a wrong answer using the same end rules as advanceAfterCorrect.
     * Otherwise the level steps down and the next question is loaded.
     */
    private void advanceAfterWrong() {
        if (resultLevel >= maxLevel) {
            if (maxLevel == 0 && resultLevel == 0) {
                if (level0Answered >= questionsPerLevel) {
                    openNextScreen();
                    return;
                }
            } else {
                openNextScreen();
                return;
            }
        } else if (level0Answered >= questionsPerLevel) {
            openNextScreen();
            return;
        }
        stepDownLevel();
        showStageImage(level);
        loadQuestion(nextQuestionIndex());
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game4);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Start-of-section sound, played once when the flag is on. A failure here is ignored.
        gameOverSound = MediaPlayer.create(gameftw.this, R.raw.nextphase);
        try {
            if (endgame.soundEnabled)
                gameOverSound.start();
        } catch (Exception ignored) {
        }

        // Clears the shared score so it reads 0 unless openNextScreen later writes resultLevel.
        endgamefulltest.writingScore = 0;

        // Text of try again toast
        tryAgainText = "Try Again";
        attemptCount = 0;
        context = getApplicationContext();
        toast = Toast.makeText(context, tryAgainText, Toast.LENGTH_SHORT);
        questionView = (TextView) findViewById(R.id.question);
        // Lets long questions scroll inside the text view.
        questionView.setMovementMethod(new ScrollingMovementMethod());
        choiceButtonOne = (Button) findViewById(R.id.widget2);
        choiceButtonTwo = (Button) findViewById(R.id.widget3);
        choiceButtonThree = (Button) findViewById(R.id.widget4);
        choiceButtonFour = (Button) findViewById(R.id.widget5);

        // Must run before nextQuestionIndex, whose maps are empty until then. With level 0 and no
        // answers yet, the first question is one of bank rows 0 to 4.
        shuffleQuestionOrders();
        int index = nextQuestionIndex();

        // Loads the first row directly. This also sets questionReady, which later loadQuestion
        // calls depend on.
        questionText = questionBank[index][0];
        correctAnswer = questionBank[index][1];
        wrongAnswerOne = questionBank[index][2];
        wrongAnswerTwo = questionBank[index][3];
        wrongAnswerThree = questionBank[index][4];
        questionReady = questionBank[index][5];

        questionView.setText(questionText);
        shuffleChoices(correctAnswer, wrongAnswerOne, wrongAnswerTwo, wrongAnswerThree);
        choiceButtonOne.setText(choiceOne);
        choiceButtonTwo.setText(choiceTwo);
        choiceButtonThree.setText(choiceThree);
        choiceButtonFour.setText(choiceFour);

        showStageImage(0);

        // Both fields refer to the same view b1 that showStageImage draws on.
        backgroundImage = (ImageView) findViewById(R.id.b1);
        stageImage = (ImageView) findViewById(R.id.b1);
        homeButton = (Button) findViewById(R.id.midhome);
        soundButton = (Button) findViewById(R.id.sound);
        soundButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                toggleSound();
            }
        });
        updateSoundButton();

        // Goes back to the start screen and drops this test. The shared score keeps the 0 set
        // above.
        homeButton.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View arg0) {
                Intent myIntent2 = new Intent(arg0.getContext(), EnglishLevelCheckerActivity.class);
                startActivityForResult(myIntent2, 0);
                finish();
            }
        });

        // Each choice handler records the answer before advancing. That way the end test and the
        // level step see the updated resultLevel and maxLevel.
        choiceButtonOne.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // reset all choice button backgrounds
                resetButtonBackgrounds();
                // The button's label is the dealt option text, so an exact string match with
                // correctAnswer identifies the right choice.
                if (correctAnswer.equals(choiceButtonOne.getText().toString())) {
                    onCorrectAnswer();
                    advanceAfterCorrect();
                } else {
                    onWrongAnswer();
                    advanceAfterWrong();
                }
            }
        });

        choiceButtonTwo.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // reset all choice button backgrounds
                resetButtonBackgrounds();
                if (correctAnswer.equals(choiceButtonTwo.getText().toString())) {
                    onCorrectAnswer();
                    advanceAfterCorrect();
                } else {
                    onWrongAnswer();
                    advanceAfterWrong();
                }
            }
        });

        choiceButtonThree.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // reset all choice button backgrounds
                resetButtonBackgrounds();
                if (correctAnswer.equals(choiceButtonThree.getText().toString())) {
                    onCorrectAnswer();
                    advanceAfterCorrect();
                } else {
                    onWrongAnswer();
                    advanceAfterWrong();
                }

            }
        });

        choiceButtonFour.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // reset all choice button backgrounds
                resetButtonBackgrounds();
                if (correctAnswer.equals(choiceButtonFour.getText().toString())) {
                    onCorrectAnswer();
                    advanceAfterCorrect();
                } else {
                    onWrongAnswer();
                    advanceAfterWrong();
                }

            }
        });

        // Created after the handlers are attached. Clicks are handled on the UI thread only after
        // onCreate returns, so both players exist by the first answer.
        rightSound = MediaPlayer.create(gameftw.this, R.raw.right);
        wrongSound = MediaPlayer.create(gameftw.this, R.raw.wrong);

    }

    /**
     * Releases the three players. If onPause has already set them to null, the first release
     * throws NullPointerException, which is caught and ends this block.
     */
    @Override
    protected void onDestroy() {
        // Clean up sounds
        try {
            gameOverSound.release();
            rightSound.release();
            wrongSound.release();
        } catch (NullPointerException ignored) {
        }
        super.onDestroy();
    }

    /**
     * Releases each player and sets it to null, so the start and resume methods know to recreate
     * it. A field that is already null stops the block at that point.
     */
    @Override
    protected void onPause() {
        // Clean up sounds
        try {
            gameOverSound.release();
            gameOverSound = null;
            rightSound.release();
            rightSound = null;
            wrongSound.release();
            wrongSound = null;
        } catch (NullPointerException ignored) {
        }
        super.onPause();
    }

    /**
     * Recreates any player set to null by onPause. gameOverSound comes back from the gameover
     * sound, not the nextphase sound used in onCreate.
     */
    @Override
    protected void onRestart() {
        // Recreate sounds if page was left and returned
        try {
            if (gameOverSound == null) gameOverSound = MediaPlayer.create(gameftw.this, R.raw.gameover);
            if (rightSound == null) rightSound = MediaPlayer.create(gameftw.this, R.raw.right);
            if (wrongSound == null) wrongSound = MediaPlayer.create(gameftw.this, R.raw.wrong);
        } catch (NullPointerException ignored) {
        }
        super.onRestart();
    }

    /**
     * Runs each time the screen returns to the foreground, so players released in onPause exist
     * again before the next click.
     */
    @Override
    protected void onResume() {
        // Recreate sounds if page was left and returned
        try {
            if (gameOverSound == null) gameOverSound = MediaPlayer.create(gameftw.this, R.raw.gameover);
            if (rightSound == null) rightSound = MediaPlayer.create(gameftw.this, R.raw.right);
            if (wrongSound == null) wrongSound = MediaPlayer.create(gameftw.this, R.raw.wrong);
        } catch (NullPointerException ignored) {
        }
        super.onResume();
    }

    /**
     * Right after onCreate all three players already exist, so nothing is created here on the
     * first start.
     */
    @Override
    protected void onStart() {
        // Recreate sounds if page was left and returned
        try {
            if (gameOverSound == null) gameOverSound = MediaPlayer.create(gameftw.this, R.raw.gameover);
            if (rightSound == null) rightSound = MediaPlayer.create(gameftw.this, R.raw.right);
            if (wrongSound == null) wrongSound = MediaPlayer.create(gameftw.this, R.raw.wrong);
        } catch (NullPointerException ignored) {
        }
        super.onStart();
    }

    /**
     * Android calls onPause before onStop, so the fields are usually already null here, and the
     * caught NullPointerException ends the block.
     */
    @Override
    protected void onStop() {
        // Clean up sounds
        try {
            gameOverSound.release();
            rightSound.release();
            wrongSound.release();
        } catch (NullPointerException ignored) {
        }
        super.onStop();
    }


}
