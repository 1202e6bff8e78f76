/*
 * Runs an adaptive multiple-choice vocabulary quiz that moves the player between level values 0 to
 * 6 and passes the level it settles on to the endgame2 screen. onCreate builds a random question
 * order for each block of size rows in questionData, shows the first level-0 question and wires
 * the four answer buttons. Each click compares the button text with righttemp, and correct() or
 * wrong() updates the per-level counters, which can raise minlevel or lower maxlevel.
 * afterRightAnswer() or afterWrongAnswer() then either ends the test or moves level and loads the
 * next row through questionIndex(). finishTest() stores minlevel in endgame2.level and opens that
 * screen after a short delay, while sound follows the shared endgame.soundEnabled flag and the two
 * players are released and rebuilt with the activity lifecycle.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
 * Quiz progress lives only in instance fields and none of it is saved here, so a new instance
 * starts again at level 0 with fresh question orders.
 */
public class game3 extends Activity {

    /**
     * Built once in onCreate with the tryagain text and shown again on every wrong answer.
     */
    private Toast toast;
    /**
     * Created in finishTest() and dismissed in openEndgame2(), so it exists only during the delay
     * before the result screen opens.
     */
    private ProgressDialog progressDialog;
    /**
     * Application context, used for the toast and for the Intent to endgame2; the progress dialog
     * takes a button's context instead.
     */
    private Context context;
    private ImageView imageView1;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Either player may be null between onPause and the next onRestart, onStart or onResume.
     */
    private MediaPlayer goodsound;
    private MediaPlayer badsound;
    private TextView questionView;
    private CharSequence tryagain;
    private Button btnHome;
    private Button btnSound;
    /**
     * The four answer buttons; a click is graded by comparing the button's text with righttemp.
     */
    private Button btnBA;
    private Button btnBB;
    private Button btnBC;
    private Button btnBD;

    private ImageView b1;
    private int gamerank;



    /**
     * Written by shuffleAnswers() and read right after it by the caller to label the buttons.
     */
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;


    /**
     * The current question row; righttemp is what every click is graded against.
     */
    private String questiontemp;
    private String righttemp;
    private String wrong1temp;
    private String wrong2temp;
    private String wrong3temp;
    /**
     * Null until onCreate assigns it, and loadQuestion() calls equals on it, so onCreate must load
     * the first row before loadQuestion() is ever used.
     */
    private String checktemp;


    /**
     * Created as the activity is constructed, so the delayed Runnable in finishTest() runs on that
     * same thread.
     */
    private Handler handler = new Handler();
    /**
     * Ranges from 0 to 6; 6 can be reached because maxlevel starts at 6, and levels 5 and 6 share
     * question block 5 and its counters.
     */
    private int level = 0;
    /**
     * Raised by updateMinLevel() after right answers; its value at the end becomes endgame2.level.
     */
    private int minlevel = 0;
    /**
     * Lowered by updateMaxLevel() after wrong answers; levelUp() never moves level above it.
     */
    private int maxlevel = 6;

    /**
     * Right answers per level; answers given at level 6 are counted in correctlevel5.
     */
    private int correctlevel0 = 0;
    private int correctlevel1 = 0;
    private int correctlevel2 = 0;
    private int correctlevel3 = 0;
    private int correctlevel4 = 0;
    private int correctlevel5 = 0;

    /**
     * Wrong answers per level; level 6 is counted in wronglevel5.
     */
    private int wronglevel0 = 0;
    private int wronglevel1 = 0;
    private int wronglevel2 = 0;
    private int wronglevel3 = 0;
    private int wronglevel4 = 0;
    private int wronglevel5 = 0;


    /**
     * All answers, right or wrong, given at each level; the same value is the position looked up
     * in the matching test map, so it must grow by one after every answer at that level.
     */
    private int tlevel0 = 0;
    private int tlevel1 = 0;
    private int tlevel2 = 0;
    private int tlevel3 = 0;
    private int tlevel4 = 0;
    private int tlevel5 = 0;

    private boolean wrong1 = false;
    private boolean wrong2 = false;
    private boolean wrong3 = true;

    private String myUrl = "http://www.quizmaker.example/englishlevelchecker.html";

    /**
     * Pool of unused offsets that shuffleQuestionOrders() empties while drawing; fillPool()
     * restocks it.
     */
    private HashMap<Integer, Integer> testQ = new HashMap<Integer, Integer>();
    /**
     * Each maps a position 0..size-1 to an offset inside its level's block of rows, giving a
     * shuffled order per level.
     */
    private HashMap<Integer, Integer> test0 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> test1 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> test2 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> test3 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> test4 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> test5 = new HashMap<Integer, Integer>();
    /**
     * Questions per level and also the length of each level's block in questionData, which
     * therefore needs 6 * size rows (60 here).
     */
    private int size = 10;
    /**
     * Math.random() is in [0,1), so ceil(x * 10) gives 1..10, or 0 when it returns exactly 0.0;
     * after subtracting 1 the offset is 0..9, or -1, which is never a key in testQ.
     */
    private int randomOffset = (int) Math.ceil(Math.random() * size) - 1;

    /**
     * Each row holds the prompt, the right answer, three wrong answers and a flag; level l uses
     * rows l * size to l * size + size - 1.
     */
    private String questionData[][] = {
            {"This is a number.", "six", "car", "house", "sun","1"},

            {"This is a vegetable.", "carrot", "hat", "apple", "river","1"},

            {"This is a drink.", "milk", "music", "park", "shoe","1"},

            {"This is an animal.", "cow", "plant", "jacket", "radio","1"},

            {"This is a shop.", "pharmacy", "school", "subway", "library","1"},

            {"This is in the house.", "table", "garden", "road", "lake","1"},

            {"I _____ English for two hours every day.", "study", "get", "wash", "play","1"},

            {"This is a food.", "pasta", "clock", "pot", "restaurant","1"},

            {"This is a job.", "nurse", "hospital", "road", "clock","1"},

            {"This is a day of the week.", "Tuesday", "afternoon", "weekend", "November","1"},


            {"I usually _____ up at 6 AM.", "get", "go", "come", "have","1"},

            {"How long should I _____ this cake in the oven for?", "bake", "cook", "fry", "stir","1"},

            {"There are 60 _____ in an hour.", "minutes", "hours", "times", "seconds","1"},

            {"In the _____ I never exercised.", "past", "early", "present", "before","1"},

            {"Many fish live on the _____ of the lake.", "bottom", "under", "down", "below","1"},

            {"How many answers did you _____ on the test?", "miss", "mistake", "wrong", "bad","1"},

            {"I _____ by car to work and it takes 1 hour.", "commute", "traffic", "travelling", "transportation","1"},

            {"This means frightening.", "scary", "safe", "terrible", "superb","1"},

            {"My bed it too hard. I need to buy a more _____ one.", "comfortable", "rough", "interesting", "convenient","1"},

            {"Could you _____ me your pen, please?", "lend", "borrow", "own", "rent","1"},


            {"China, France and Canada are all _____.", "countries", "districts", "continents", "regions","1"},

            {"Climbing to the _____ of Mt. Everest is very tiring.", "peak", "range", "wall", "bottom","1"},

            {"This means the air is wet and hot.", "humid", "rain", "boiling", "temperature","1"},

            {"This place has lots of trees and is hot.", "jungle", "field", "desert", "volcano","1"},

            {"This animal has a long nose.", "elephant", "leopard", "giraffe", "zebra","1"},

            {"This body part is between the arm and the hand.", "wrist", "ankle", "toe", "knee","1"},

            {"This is a kind of metal.", "steel", "clay", "ceramic", "fabric","1"},

            {"This person is nice to other people.", "kind", "honest", "hardworking", "strict","1"},

            {"I _____ up in the countryside.", "grew", "went", "brought", "raise","1"},

            {"You drive your car on this.", "highway", "block", "fence", "sidewalk","1"},


            {"This means there is too much water.", "flood", "drought", "agriculture", "blizzard","1"},

            {"Worms live in _____.", "soil", "branches", "leaves", "harvest","1"},

            {"A wind that suddenly blows hard is", "gusty", "gale", "typhoon", "breezy","1"},

            {"This insect stings.", "bee", "lizard", "butterfly", "spider","1"},

            {"Some people _____loudly  when they sleep.", "snore", "yawn", "laugh", "burp","1"},

            {"Tommy never shares his toys with other children. He's very _____.", "selfish", "sensitive", "miserable", "generous","1"},

            {"This kind of person is positive.", "optimistic", "punctual", "easy-going", "sincere","1"},

            {"This means to speak loudly.", "yell", "whisper", "murmur", "cough","1"},

            {"This is a young child.", "toddler", "adolescence", "elderly", "teenager","1"},

            {"This business helps you find a house or apartment.", "real estate agency", "insurance company", "pawnshop", "property manager","1"},


            {"There is the standard language, and also the local _____.", "dialect", "sentences", "tongues", "speech","1"},

            {"Rain mixed with snow is called…", "sleet", "drizzle", "slush", "hail","1"},

            {"_____ transport blood throughout the body.", "vessels", "tubes", "wrinkles", "ligaments","1"},

            {"You can count on this kind of person.", "reliable", "jealous", "practical", "envious","1"},

            {"Sally is very polite. She's always _____ to other people.", "courteous", "extravagant", "innocent", "suspicious","1"},

            {"Two holes in your nose.", "nostrils", "pimples", "gums", "tendons","1"},

            {"Mary is _____ on Tom. She has another secret boyfriend.", "cheating", "fooling", "dividing", "hiding","1"},

            {"This is a large room for storing food.", "pantry", "cupboard", "patio", "loft","1"},

            {"Famine and disease has caused great _____ in the world.", "suffering", "afflicting", "upsetting", "wounding","1"},

            {"The river's _____ are very strong, so be careful.", "rapids", "geysers", "streams", "reefs","1"},

            {"My ____ background is German and Irish.", "ethnic", "indigenous", "minority", "race","1"},


            {"The _____ heat beat down upon the desert travellers.", "sweltering", "beastly", "torrential", "battering","1"},

            {"The patient's liver no longer works. He needs an _____ transplant.", "organ", "gland", "filter", "artery","1"},

            {"Not humble.", "arrogant", "peculiar", "gregarious", "blunt","1"},

            {"This kind of person has charm.", "charismatic", "obstinate", "brusque", "ambitious","1"},

            {"Feeling sorry for a person's misfortune is called….", "sympathy", "telepathy", "apathy", "pithy","1"},

            {"My father _____ down on me for being unemployed.", "looks", "hits", "stares", "views","1"},

            {"Wine is often stored below ground in a _____.", "cellar", "pit", "terrace", "ravine","1"},

            {"The 1918 flu _____ killed over 18,000,0000 people.", "pandemic", "disease", "famine", "slaughter","1"},

            {"The new musical has received _____ reviews from the critics.", "glowing", "shining", "bright", "illuminating","1"}

        };

    /**
     * Maps l from 0 to 6 onto the images sb1 to sb7 on view b1; any other value leaves the image
     * unchanged, and exceptions are swallowed.
     */
    private void loadPic(int l) {
        Drawable show1;
        try {
            if (l == 0) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb1);
                imageView1.setBackgroundDrawable(show1);
            } else if (l == 1) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb2);
                imageView1.setBackgroundDrawable(show1);
            } else if (l == 2) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb3);
                imageView1.setBackgroundDrawable(show1);
            } else if (l == 3) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb4);
                imageView1.setBackgroundDrawable(show1);
            } else if (l == 4) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb5);
                imageView1.setBackgroundDrawable(show1);
            } else if (l == 5) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb6);
                imageView1.setBackgroundDrawable(show1);
            } else if (l == 6) {
                imageView1 = (ImageView) findViewById(R.id.b1);
                show1 = getResources().getDrawable(R.drawable.sb7);
                imageView1.setBackgroundDrawable(show1);
            }
        } catch (Exception e) {

        }

    }


    // Puts the four answers into answerA, answerB, answerC and answerD in random order
    private void shuffleAnswers(String q, String q1, String q2, String q3) {
        // A new generator on each call; the draws need no shared seed.
        Random rand = new Random();
        ArrayList<String>  answer = new ArrayList<String>();
        answer.add(q);
        answer.add(q1);

        answer.add(q2);
        answer.add(q3);

        // Each pass picks from the answers still left and removes the pick, so the choices are 4,
        // 3, 2 and then 1 and no answer appears twice; each of the 24 orders is equally likely.
        for (int i = 4; i > 0; i--) {

            if (i == 4) {
                int index = rand.nextInt(answer.size());
                answerA = answer.get(index);
                answer.remove(index);
            } else if (i == 3) {
                int index = rand.nextInt(answer.size());
                answerB = answer.get(index);
                answer.remove(index);
            } else if (i == 2) {
                int index = rand.nextInt(answer.size());
                answerC = answer.get(index);
                answer.remove(index);
            } else if (i == 1) {
                int index = rand.nextInt(answer.size());
                answerD = answer.get(index);
                answer.remove(index);
            }
        }
    }

    /**
     * Resets all four button backgrounds before a click is graded.
     */
    private void clear() {
        btnBA.setBackgroundResource(R.drawable.ab);
        btnBB.setBackgroundResource(R.drawable.ab);
        btnBC.setBackgroundResource(R.drawable.ab);
        btnBD.setBackgroundResource(R.drawable.ab);
    }


    /**
     * The row is only reloaded while the previous row's flag field is "1". Every questionData row ends
     * in "1", so in practice each call loads row cq.
     */
    private void loadQuestion(int cq) {
        if (checktemp.equals("1")) {
            questiontemp = questionData[cq][0];
            righttemp = questionData[cq][1];
            wrong1temp = questionData[cq][2];
            wrong2temp = questionData[cq][3];
            wrong3temp = questionData[cq][4];
            checktemp = questionData[cq][5];

        }


        questionView.setText(questiontemp);
        // Shuffling on every load moves the right answer to a new button position for each
        // question.
        shuffleAnswers(righttemp, wrong1temp, wrong2temp, wrong3temp);
        btnBA.setText(answerA);
        btnBB.setText(answerB);
        btnBC.setText(answerC);
        btnBD.setText(answerD);
    }

    /**
     * Ends the quiz: logs one analytics event, publishes the result and shows a spinner before the
     * next screen opens.
     */
    private void finishTest() {
        Bundle compare1 = new Bundle();
        // Fixed values that identify this quiz in the analytics event.
        compare1.putString(FirebaseAnalytics.Param.ITEM_ID, "1030");
        compare1.putString(FirebaseAnalytics.Param.ITEM_NAME, "vocab practice");
        compare1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "vocab practice");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, compare1);
        // Must be set before openEndgame2() runs, because the next screen reads endgame2.level.
        endgame2.level = minlevel;
        // A dialog needs an activity window, so it takes the button's context rather than the
        // application context held in context.
        progressDialog = new ProgressDialog(btnBA.getContext(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key cannot dismiss the spinner during the delay.
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            progressDialog.setMessage("Please Wait");
        } catch (Exception e) {
        }
        // Waits 1500 ms on the handler's thread and then switches to endgame2.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openEndgame2();
            }

        }, 1500);
    }

    /**
     * Plays the sound only when the shared endgame.soundEnabled flag is on. If the sound fails, the
     * scoring in recordCorrect() still runs.
     */
    private void correct() {
        // A null or failing player only skips the sound, because the catch swallows the error.
        try {
            if (endgame.soundEnabled == true)
                goodsound.start();
        } catch (Exception e) {
        }
        recordCorrect();
    }

    /**
     * Playback and the toast are in one try block, so a sound error also skips the toast.
     * recordWrong() runs in any case.
     */
    private void wrong() {
        try {
            if (endgame.soundEnabled == true)
                badsound.start();
            toast.show();
        } catch (Exception e) {
        }
        recordWrong();
    }

    /**
     * Flips the flag stored on endgame, so the change carries over to other screens that read
     * endgame.soundEnabled, and swaps the button icon to match.
     */
    private void toggleSound() {
        if (endgame.soundEnabled == true) {
            btnSound.setBackgroundResource(R.drawable.purple_off);
            endgame.soundEnabled = false;
        } else {
            btnSound.setBackgroundResource(R.drawable.purple_on);
            endgame.soundEnabled = true;

        }
    }

    /**
     * Sets the icon from the shared flag without changing it; onCreate calls this once btnSound is
     * found.
     */
    private void updateSoundButton() {
        if (endgame.soundEnabled == true) {
            btnSound.setBackgroundResource(R.drawable.purple_on);
        } else {
            btnSound.setBackgroundResource(R.drawable.purple_off);
        }
    }

    /**
     * Counts the answer in both tlevel and correctlevel for the current level, with 5 and 6
     * sharing one bucket, then rechecks minlevel.
     */
    private void recordCorrect() {
        if (level == 0) {
            tlevel0 += 1;
            correctlevel0 = correctlevel0 + 1;
        } else if (level == 1) {
            tlevel1 += 1;
            correctlevel1 = correctlevel1 + 1;

        } else if (level == 2) {
            tlevel2 += 1;
            correctlevel2 = correctlevel2 + 1;

        } else if (level == 3) {
            tlevel3 += 1;
            correctlevel3 = correctlevel3 + 1;

        } else if (level == 4) {
            tlevel4 += 1;
            correctlevel4 = correctlevel4 + 1;

        } else if (level==5 || level==6) {
            tlevel5 += 1;
            correctlevel5 = correctlevel5 + 1;

        }

        updateMinLevel();
    }

    // Four right answers at a level raise the lowest reachable level
    private void updateMinLevel() {
        // The chain is tested from level 0 upward and stops at the first counter that has reached
        // 4; for example, correctlevel0 = 4 gives minlevel 1.
        if (correctlevel0 >= 4) {
            minlevel = 1;
        } else if (correctlevel1 >= 4) {
            minlevel = 2;

        } else if (correctlevel2 >= 4) {
            minlevel = 3;

        } else if (correctlevel3 >= 4) {
            minlevel = 4;

        } else if (correctlevel4 >= 4) {
            minlevel = 5;

        } else if (correctlevel5 >=4) {
            minlevel = 6;
        }
    }

    /**
     * Counts the answer in both tlevel and wronglevel for the current level, then rechecks
     * maxlevel.
     */
    private void recordWrong() {
        if (level == 0) {
            tlevel0 += 1;
            wronglevel0 = wronglevel0 + 1;
        } else if (level == 1) {
            tlevel1 += 1;
            wronglevel1 = wronglevel1 + 1;
        } else if (level == 2) {
            tlevel2 += 1;
            wronglevel2 = wronglevel2 + 1;
        } else if (level == 3) {
            tlevel3 += 1;
            wronglevel3 = wronglevel3 + 1;
        } else if (level == 4) {
            tlevel4 += 1;
            wronglevel4 = wronglevel4 + 1;
        }  else if (level==5 || level==6 ) {
            tlevel5 += 1;
            wronglevel5 = wronglevel5 + 1;
        }

// maxlevel is rechecked after every wrong answer, so afterWrongAnswer() sees the new limit.
updateMaxLevel();

    }

    // Two wrong answers at a level lower the highest reachable level
    private void updateMaxLevel() {
        // Two misses at level 0 or level 1 both give maxlevel 0; for example, two misses at level
        // 3, with no earlier branch matching, give maxlevel 2.
        if (wronglevel0 >= 2) {
            maxlevel = 0;
        } else if (wronglevel1 >= 2) {
            maxlevel = 0;

        } else if (wronglevel2 >= 2) {
            maxlevel = 1;

        } else if (wronglevel3 >= 2) {
            maxlevel = 2;

        } else if (wronglevel4 >= 2) {
            maxlevel = 3;

        } else if (wronglevel5 >=2) {
            maxlevel = 4;
        }
    }

    /**
     * From level 6 it drops two steps to 4; otherwise it drops one step but does not go below
     * minlevel, so level 3 with minlevel 3 stays at 3.
     */
    private void levelDown() {
        if (level>= 6) {
            level = level-2;
        } else if (level>minlevel) {
            level = level-1;

        } else
            level = minlevel;
    }

    /**
     * Steps up by one while below maxlevel; if maxlevel has dropped below level, level is pulled
     * down to it, so level 3 with maxlevel 2 becomes 2.
     */
    private void levelUp() {
        if (level < maxlevel)
            level = level+1;
        else
            level = maxlevel;
    }

    // Index into questionData of the next question for the current level
    private int questionIndex() {
        // Level 6 has no block of its own and reads block 5.
        int pick = 0;
        int l;
        if(level>=6)
            l=5;
        else
            l = level;
        // The level's answer count is the position in its shuffled map, so each answer at a level
        // moves to that level's next question.
        if (l == 0) {
            pick = test0.get(tlevel0);
        } else if (l == 1) {
            pick = test1.get(tlevel1);
        } else if (l == 2) {
            pick = test2.get(tlevel2);
        } else if (l == 3) {
            pick = test3.get(tlevel3);
        } else if (l == 4) {
            pick = test4.get(tlevel4);
        } else if (l == 5) {
            pick = test5.get(tlevel5);
        }
        // Moves the offset into the level's block; for example, level 2 with test2.get(tlevel2) =
        // 7 gives row 7 + 10 * 2 = 27.
        pick = pick + (size * l);
        return pick;

    }

    // Builds a random question order for each of the six levels
    private void shuffleQuestionOrders() {
        // Fills test0 to test5 one after another, each loop running until size distinct offsets
        // have been placed.
        int i = 0;

        // Each loop empties testQ, so it is refilled before every level's loop.
        fillPool();
        while (i < size) {
            randomOffset = (int) Math.ceil(Math.random() * size) - 1;
            // Offsets already used, or -1, are not in testQ and are simply drawn again, so each
            // test map ends up as a permutation of 0..size-1.
            if (testQ.containsKey(randomOffset)) {
                test0.put(i, testQ.get(randomOffset));
                testQ.remove(randomOffset);
                i++;
            }
        }
        i = 0;
        fillPool();
        while (i < size) {
            randomOffset = (int) Math.ceil(Math.random() * size) - 1;
            if (testQ.containsKey(randomOffset)) {
                test1.put(i, testQ.get(randomOffset));
                testQ.remove(randomOffset);
                i++;
            }
        }
        i = 0;
        fillPool();
        while (i < size) {
            randomOffset = (int) Math.ceil(Math.random() * size) - 1;
            if (testQ.containsKey(randomOffset)) {
                test2.put(i, testQ.get(randomOffset));
                testQ.remove(randomOffset);
                i++;
            }
        }
        i = 0;
        fillPool();
        while (i < size) {
            randomOffset = (int) Math.ceil(Math.random() * size) - 1;
            if (testQ.containsKey(randomOffset)) {
                test3.put(i, testQ.get(randomOffset));
                testQ.remove(randomOffset);
                i++;
            }
        }
        i = 0;
        fillPool();
        while (i < size) {
            randomOffset = (int) Math.ceil(Math.random() * size) - 1;
            if (testQ.containsKey(randomOffset)) {
                test4.put(i, testQ.get(randomOffset));
                testQ.remove(randomOffset);
                i++;
            }
        }
        i = 0;
        fillPool();
        while (i < size) {
            randomOffset = (int) Math.ceil(Math.random() * size) - 1;
            if (testQ.containsKey(randomOffset)) {
                test5.put(i, testQ.get(randomOffset));
                testQ.remove(randomOffset);
                i++;
            }
        }
    }

    /**
     * Fills testQ with the offsets 0..size-1 that shuffleQuestionOrders draws from without repeats.
     */
    private void fillPool() {
        // Keys and values are equal, so the value stored in a test map is the drawn offset itself.
        for (int i = 0; i < size; i++) {
            testQ.put(i, i);
        }
    }

    private void afterRightAnswer() {
        // The test ends once minlevel has caught up with maxlevel; when both are 0, it ends only
        // after size answers at level 0, so a player who has missed twice at level 0 keeps getting
        // level-0 questions.
        if ((minlevel >= maxlevel) && ((maxlevel != 0) || (minlevel != 0) || (tlevel0 >= size))) {
            finishTest();
        } else {
            // Level changes first because loadPic() and questionIndex() both read the new level.
            levelUp();
            loadPic(level);
            loadQuestion(questionIndex());
        }
    }

    /**
     * Uses the same end test as afterRightAnswer() before anything else, so a wrong answer that
     * brings maxlevel down to minlevel ends the quiz.
     */
    private void afterWrongAnswer() {
        if ((minlevel >= maxlevel) && ((maxlevel != 0) || (minlevel != 0) || (tlevel0 >= size))) {
            finishTest();
        } else {
            // Level 0 has only size questions; once tlevel0 reaches size, test0 has no entry for
            // the next index, so the game must end here before questionIndex() looks it up.
            if (tlevel0 >= size) {
                finishTest();
            } else {
                // Moves down before the picture and question are chosen, since both depend on the
                // new level.
                levelDown();
                loadPic(level);
                loadQuestion(questionIndex());

            }
        }
    }


    /**
     * Dismisses the dialog before finish() so its window is not left attached to the closing
     * activity.
     */
    public void openEndgame2() {

        Intent intent2 = new Intent(context, endgame2.class);
        startActivityForResult(intent2, 0);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        // Only forwards to the superclass and keeps no configuration state of its own.
        super.onConfigurationChanged(cfg);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game3);

        // Starts the shared result at 0 so a value from an earlier run is not carried into this
        // one.
        endgame2.level = 0;
        tryagain = "Try Again";
        gamerank = 0;
        context = getApplicationContext();
        // Built once here and reused by wrong(); the text comes from tryagain, set just above.
        toast = Toast.makeText(context, tryagain, Toast.LENGTH_SHORT);
        questionView = (TextView) findViewById(R.id.question);
        btnBA = (Button) findViewById(R.id.widget2);
        btnBB = (Button) findViewById(R.id.widget3);
        btnBC = (Button) findViewById(R.id.widget4);
        btnBD = (Button) findViewById(R.id.widget5);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The question orders must be built before questionIndex() is first called, or the map
        // lookup has no entry.
        shuffleQuestionOrders();
        // On a fresh start level and tlevel0 are 0, so this is test0.get(0), the first shuffled
        // level-0 row.
        int cq = questionIndex();
        // Sets the fields directly instead of calling loadQuestion(), whose equals on checktemp
        // would fail while checktemp is still null.
        questiontemp = questionData[cq][0];
        righttemp = questionData[cq][1];
        wrong1temp = questionData[cq][2];
        wrong2temp = questionData[cq][3];
        wrong3temp = questionData[cq][4];
        checktemp = questionData[cq][5];

        questionView.setText(questiontemp);
        shuffleAnswers(righttemp, wrong1temp, wrong2temp, wrong3temp);
        btnBA.setText(answerA);
        btnBB.setText(answerB);
        btnBC.setText(answerC);
        btnBD.setText(answerD);
        // Shows the level-0 image to match the starting level.
        loadPic(0);
        imageView1 = (ImageView) findViewById(R.id.b1);
        b1 = (ImageView) findViewById(R.id.b1);
        btnHome = (Button) findViewById(R.id.midhome);
        btnSound = (Button) findViewById(R.id.sound);

        btnSound.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
              toggleSound();
            }

            ;
        });
        // Runs after btnSound is found, since the method sets that button's background.
        updateSoundButton();
        btnHome.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Returns to EnglishLevelCheckerActivity and finishes this screen, so quiz
                // progress is dropped.
                Intent intent = new Intent(v.getContext(), EnglishLevelCheckerActivity.class);
                startActivityForResult(intent, 0);
                finish();
            }


        });


        btnBA.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scoring runs before afterRightAnswer()/afterWrongAnswer() pick the next question,
                // because the level checks read the counters that correct() and wrong() have just
                // updated.
                clear();
                // The answer is judged by button text, so the right answer must not share its text
                // with a wrong one in the same row.
                if (righttemp.equals(btnBA.getText().toString())) {
                    correct();
                    afterRightAnswer();

                } else {
                    wrong();
                    afterWrongAnswer();
                }

            }


        });


        btnBB.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                clear();
                if (righttemp.equals(btnBB.getText().toString())) {
                    correct();
                    afterRightAnswer();

                } else {
                    wrong();
                    afterWrongAnswer();
                }

            }


        });


        btnBC.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                clear();
                if (righttemp.equals(btnBC.getText().toString())) {
                    correct();
                    afterRightAnswer();

                } else {
                    wrong();
                    afterWrongAnswer();
                }

            }


        });


        btnBD.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                clear();
                if (righttemp.equals(btnBD.getText().toString())) {
                    correct();
                    afterRightAnswer();

                } else {
                    wrong();
                    afterWrongAnswer();
                }

            }


        });
        // The players are released in onPause and created again in onRestart, onStart or onResume.
        // Between those calls a player may be null, and any error from playing it is caught in
        // correct() and wrong().
        goodsound = MediaPlayer.create(game3.this, R.raw.right);
        badsound = MediaPlayer.create(game3.this, R.raw.wrong);


    }

    /**
     * Either player may already be null after onPause; the catch lets super.onDestroy() still run.
     */
    @Override
    protected void onDestroy() {
        try {
            goodsound.release();
            badsound.release();
        } catch (NullPointerException e) {

        }
        super.onDestroy();
    }

    /**
     * Frees both players whenever the screen leaves the foreground and sets them to null so the
     * start-up callbacks know to rebuild them.
     */
    @Override
    protected void onPause() {
        try {
            goodsound.release();
            goodsound = null;
            badsound.release();
            badsound = null;
        } catch (NullPointerException e) {

        }
        super.onPause();
    }

    /**
     * Rebuilds any player set to null by onPause when the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        try {
            if (goodsound == null) goodsound = MediaPlayer.create(game3.this, R.raw.right);
            if (badsound == null) badsound = MediaPlayer.create(game3.this, R.raw.wrong);
        } catch (NullPointerException e) {

        }
        super.onRestart();

    }

    /**
     * Resume always follows pause, so this is where players released in onPause are usually
     * rebuilt.
     */
    @Override
    protected void onResume() {
        try {
            if (goodsound == null) goodsound = MediaPlayer.create(game3.this, R.raw.right);
            if (badsound == null) badsound = MediaPlayer.create(game3.this, R.raw.wrong);
        } catch (NullPointerException e) {

        }
        super.onResume();
    }

    /**
     * Right after onCreate both players exist and nothing is rebuilt; later it only replaces
     * players that are null.
     */
    @Override
    protected void onStart() {
        try {
            if (goodsound == null) goodsound = MediaPlayer.create(game3.this, R.raw.right);
            if (badsound == null) badsound = MediaPlayer.create(game3.this, R.raw.wrong);
        } catch (NullPointerException e) {

        }
        super.onStart();
    }

    /**
     * onPause normally runs first and sets both players to null, so the release throws and the
     * catch lets super.onStop() still run.
     */
    @Override
    protected void onStop() {
        try {
            goodsound.release();
            badsound.release();
        } catch (NullPointerException e) {

        }
        super.onStop();
    }
}
