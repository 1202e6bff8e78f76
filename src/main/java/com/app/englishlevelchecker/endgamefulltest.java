/*
 * Shows the result screen of the full test by reading four static skill scores that are set before
 * this activity starts. onCreate adds them into a total and maps that total to a study level, to
 * IELTS, TOEIC and TOEFL score ranges and to a U.S. school reading grade. It then maps each skill
 * score from 0 to 6 to a level name for a skill breakdown. The game-over sound plays once on
 * creation if the shared sound flag is on. The lifecycle methods share the player field, releasing
 * it on pause and recreating it only when it is null. The mail button shares a fixed message, the
 * info button opens a web page and the play button returns to the checker activity.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class endgamefulltest extends Activity {

    /**
     * Static scores that are written before this activity starts and read only in onCreate; each
     * is expected to be in 0 to 6 for the name mapping, and a value outside that range leaves the
     * name of its skill empty.
     */
    public static int grammarScore = 0;
    public static int vocabScore = 0;
    public static int writingScore = 0;
    public static int readingScore = 0;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Sum of the four skill scores, computed once in onCreate and used only to choose the band
     * below.
     */
    private int totalScore;
    private String grammarLevelName = "";
    private String vocabLevelName = "";
    private String writingLevelName = "";
    private String readingLevelName = "";
    private String readingLevelInfo = "";
    private String spareText = "";

    /**
     * Held as display strings because they show ranges such as 3.5-4.5 or 7.5+, not computed
     * numbers.
     */
    private String ieltsScore = "";
    private String toeicScore = "";
    private String toeflScore = "";

    private Button playButton;
    private Button mailButton;
    private Button infoButton;

    private TextView levelView,
            skillHeaderView,
            grammarLabelView,
            grammarValueView,
            vocabLabelView,
            vocabValueView,
            writingLabelView,
            writingValueView,
            readingLabelView,
            readingValueView,
            ieltsView,
            toeicView,
            toeflView,
            titleView
            ,
            ieltsTitleView,
            toeicTitleView,
            toeflTitleView,
            readingLevelView
    ;


    /**
     * Owned by this activity: onPause releases and nulls it, the start methods recreate it, and
     * onStop and onDestroy release it without clearing the field.
     */
    private MediaPlayer player;

    private String shareText = "Hi,\n\nThis is a great app. I love it!\n\nVisit http://www.languageapps.example";
    private String infoUrl = "http://www.languageapps.example";
    private String studyLevelText = "";

    private boolean stateFlag1 = false;
    private boolean stateFlag2 = false;

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.endgamefulltest);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // MediaPlayer.create returns null when the sound cannot be prepared, so the start call is
        // wrapped in a try whose catch also absorbs that NullPointerException.
        player = MediaPlayer.create(this, R.raw.gameover);
        try {
            if (endgame.soundEnabled) {
                player.start();
            }
        } catch (Exception e) {
            // that's ok
        }
        playButton = (Button) findViewById(R.id.play);
        levelView = (TextView) findViewById(R.id.thelevel);
        skillHeaderView = (TextView) findViewById(R.id.text);
        grammarLabelView = (TextView) findViewById(R.id.text1);
        grammarValueView = (TextView) findViewById(R.id.text2);
        vocabLabelView = (TextView) findViewById(R.id.text3);
        vocabValueView = (TextView) findViewById(R.id.text4);
        writingLabelView = (TextView) findViewById(R.id.text5);
        writingValueView = (TextView) findViewById(R.id.text6);
        readingLabelView = (TextView) findViewById(R.id.text7);
        readingValueView = (TextView) findViewById(R.id.text8);
        titleView = (TextView) findViewById(R.id.title);

        ieltsTitleView = (TextView) findViewById(R.id.textIELTStitle);
        toeicTitleView = (TextView) findViewById(R.id.textTOEICtitle);
        toeflTitleView = (TextView) findViewById(R.id.textTOEFLtitle);

        ieltsView = (TextView) findViewById(R.id.textIELTS);
        toeicView = (TextView) findViewById(R.id.textTOEIC);
        toeflView = (TextView) findViewById(R.id.textTOEFL);
        readingLevelView = (TextView) findViewById(R.id.rl);

        // Example: grammar 3, vocab 4, writing 2 and reading 5 give 14, which fails the under-12
        // test and passes the under-16 one, so the result is Intermediate, IELTS 4.5-5.5, TOEIC
        // 450-550, TOEFL 55 and reading Grade 8.
        totalScore = grammarScore + vocabScore + writingScore + readingScore;

        // Bands are four points wide and tested in ascending order, so each branch only needs an
        // upper bound: 0 to 3 Beginner, 4 to 7 Elementary, 8 to 11 Pre-Inter, 12 to 15
        // Intermediate, 16 to 19 Upper-Inter, 20 to 23 Advanced, 24 and above Proficient.
        if (totalScore < 4) {
            studyLevelText = "STUDY LEVEL\n\nBeginner";
            ieltsScore = "1-2";
            toeicScore = "10-150";
            toeflScore = "12";
            readingLevelInfo = "READING LEVEL\n\nGrade 1-3\n\nU.S. Schools";
        } else if (totalScore < 8) {
            studyLevelText = "STUDY LEVEL\n\nElementary";
            ieltsScore = "3.0";
            toeicScore = "150-300";
            toeflScore = "20";
            readingLevelInfo = "READING LEVEL\n\nGrade 4\n\nU.S. Schools";
        } else if (totalScore < 12) {
            studyLevelText = "STUDY LEVEL\n\nPre-Inter";
            ieltsScore = "3.5-4.5";
            toeicScore = "300-450";
            toeflScore = "32";
            readingLevelInfo = "READING LEVEL\n\nGrade 6\n\nU.S. Schools";
        } else if (totalScore < 16) {
            studyLevelText = "STUDY LEVEL\n\nIntermediate";
            ieltsScore = "4.5-5.5";
            toeicScore = "450-550";
            toeflScore = "55";
            readingLevelInfo = "READING LEVEL\n\nGrade 8\n\nU.S. Schools";
        } else if (totalScore < 20) {
            studyLevelText = "STUDY LEVEL\n\nUpper-Inter";
            ieltsScore = "5.5-6.0";
            toeicScore = "650-800";
            toeflScore = "80";
            readingLevelInfo = "READING LEVEL\n\nGrade 10\n\nU.S. Schools";
        } else if (totalScore < 24) {
            studyLevelText = "STUDY LEVEL\n\nAdvanced";
            ieltsScore = "6.5-7.5";
            toeicScore = "800-900";
            toeflScore = "93";
            readingLevelInfo = "READING LEVEL\n\nGrade 12\n\nU.S. Schools";
        } else if (totalScore >= 24) {
            studyLevelText = "STUDY LEVEL\n\nProficient";
            ieltsScore = "7.5+";
            toeicScore = "900";
            toeflScore = "105";
            readingLevelInfo = "READING LEVEL\n\nGrade 14\n\nU.S. Schools";
        }

        // Every label and value is set to black in code, so the text colour here overrides
        // whatever the layout or theme would give.
        levelView.setText(studyLevelText);
        levelView.setTextColor(Color.BLACK);
        ieltsView.setTextColor(Color.BLACK);
        toeicView.setTextColor(Color.BLACK);
        toeflView.setTextColor(Color.BLACK);
        ieltsTitleView.setTextColor(Color.BLACK);
        toeicTitleView.setTextColor(Color.BLACK);
        toeflTitleView.setTextColor(Color.BLACK);
        titleView.setTextColor(Color.BLACK);

        skillHeaderView.setTextColor(Color.BLACK);
        grammarLabelView.setTextColor(Color.BLACK);
        grammarValueView.setTextColor(Color.BLACK);
        vocabLabelView.setTextColor(Color.BLACK);
        vocabValueView.setTextColor(Color.BLACK);
        writingLabelView.setTextColor(Color.BLACK);
        writingValueView.setTextColor(Color.BLACK);
        readingLabelView.setTextColor(Color.BLACK);
        readingValueView.setTextColor(Color.BLACK);

        // The score views show the strings chosen by the band above; the title views only get
        // their colour here, so their text comes from the layout.
        ieltsView.setText(ieltsScore);
        toeflView.setText(toeflScore);
        toeicView.setText(toeicScore);
        readingLevelView.setText(readingLevelInfo);

        // Each skill uses the same seven names for scores 0 to 6, so a score of 4 reads Upper
        // Inter; any other score keeps the empty initial string and shows a blank value.
        if (grammarScore == 0) {
            grammarLevelName = "Beginner";
        } else if (grammarScore == 1) {
            grammarLevelName = "Elementary";
        } else if (grammarScore == 2) {
            grammarLevelName = "Pre-Inter";
        } else if (grammarScore == 3) {
            grammarLevelName = "Intermediate";
        } else if (grammarScore == 4) {
            grammarLevelName = "Upper Inter";
        } else if (grammarScore == 5) {
            grammarLevelName = "Advanced";
        } else if (grammarScore == 6) {
            grammarLevelName = "Near Native";
        }

        if (vocabScore == 0) {
            vocabLevelName = "Beginner";
        } else if (vocabScore == 1) {
            vocabLevelName = "Elementary";
        } else if (vocabScore == 2) {
            vocabLevelName = "Pre-Inter";
        } else if (vocabScore == 3) {
            vocabLevelName = "Intermediate";
        } else if (vocabScore == 4) {
            vocabLevelName = "Upper Inter";
        } else if (vocabScore == 5) {
            vocabLevelName = "Advanced";
        } else if (vocabScore == 6) {
            vocabLevelName = "Near Native";
        }

        if (writingScore == 0) {
            writingLevelName = "Beginner";
        } else if (writingScore == 1) {
            writingLevelName = "Elementary";
        } else if (writingScore == 2) {
            writingLevelName = "Pre-Inter";
        } else if (writingScore == 3) {
            writingLevelName = "Intermediate";
        } else if (writingScore == 4) {
            writingLevelName = "Upper Inter";
        } else if (writingScore == 5) {
            writingLevelName = "Advanced";
        } else if (writingScore == 6) {
            writingLevelName = "Near Native";
        }

        if (readingScore == 0) {
            readingLevelName = "Beginner";
        } else if (readingScore == 1) {
            readingLevelName = "Elementary";
        } else if (readingScore == 2) {
            readingLevelName = "Pre-Inter";
        } else if (readingScore == 3) {
            readingLevelName = "Intermediate";
        } else if (readingScore == 4) {
            readingLevelName = "Upper Inter";
        } else if (readingScore == 5) {
            readingLevelName = "Advanced";
        } else if (readingScore == 6) {
            readingLevelName = "Near Native";
        }

        // Captions and values are separate views: each caption is a fixed string set here, and
        // each value is the level name chosen above for that skill.
        skillHeaderView.setText("SKILL BREAKDOWN");
        grammarLabelView.setText("Grammar: ");
        grammarValueView.setText(grammarLevelName);
        vocabLabelView.setText("Vocab: ");
        vocabValueView.setText(vocabLevelName);
        writingLabelView.setText("Writing: ");
        writingValueView.setText(writingLevelName);
        readingLabelView.setText("Reading: ");
        readingValueView.setText(readingLevelName);

        mailButton = (Button) findViewById(R.id.mail);
        infoButton = (Button) findViewById(R.id.info);
        // Builds a plain-text send intent that carries the share message and a fixed subject, and
        // wraps it in a chooser so the user picks the app; a NullPointerException or
        // IllegalArgumentException is logged rather than thrown.
        mailButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "English Level Check");
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Send your email in:"));
                } catch (NullPointerException e) {
                    Log.e("TestActivity", "Error in activity", e);
                } catch (IllegalArgumentException e) {
                    Log.e("TestActivity", "Error in activity", e);
                }
            }
        });

        // Opens infoUrl in whatever app handles a view intent; ActivityNotFoundException, raised
        // when no app can open the link, and any other failure are logged under the TestActivity
        // tag instead of crashing.
        infoButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                String errorInfo = "Error in activity";
                try {
                    Uri uri = Uri.parse(infoUrl);
                    startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
                } catch (NullPointerException e) {
                    Log.e("TestActivity", errorInfo, e);
                } catch (ActivityNotFoundException e) {
                    errorInfo = "ActivityNotFoundException";
                    Log.e("TestActivity", "Error in activity", e);
                    Log.e("TestActivity", errorInfo, e);
                } catch (Exception e) {
                    Log.e("TestActivity", errorInfo, e);
                }
            }
        });

        // Starts EnglishLevelCheckerActivity and then finishes this screen, so pressing back from
        // there does not return here.
        playButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), EnglishLevelCheckerActivity.class);
                startActivityForResult(intent, 0);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // If onPause has already nulled the field, the NullPointerException from release is
        // caught, so teardown still reaches super.onDestroy.
        try {
            player.release();
        } catch (NullPointerException e) {
            //that's ok
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        try {
            // Setting the field to null after release is what tells onRestart, onResume and
            // onStart to build a fresh player.
            player.release();
            player = null;
        } catch (NullPointerException e) {
            //that's ok
        }
        super.onPause();
    }

    /**
     * Each of onRestart, onResume and onStart creates a new player only when onPause has released
     * the previous one and cleared the field.
     */
    @Override
    protected void onRestart() {

        try {
            if (player == null) player = MediaPlayer.create(this, R.raw.gameover);
        } catch (NullPointerException e) {
            //that's ok
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {

        try {
            if (player == null) player = MediaPlayer.create(this, R.raw.gameover);
        } catch (NullPointerException e) {
            //that's ok
        }
        super.onResume();
    }

    @Override
    protected void onStart() {

        // On first launch onCreate has already built the player, so the null check skips creation;
        // a new player is made only after onPause has cleared the field, and it is created here
        // but not started.
        try {
            if (player == null) player = MediaPlayer.create(this, R.raw.gameover);
        } catch (NullPointerException e) {
            //that's ok
        }
        super.onStart();
    }

    @Override
    protected void onStop() {

        try {
            // Releases without clearing the field; if onPause has already nulled it, the
            // NullPointerException is caught and ignored.
            player.release();
        } catch (NullPointerException e) {
            //that's ok
        }
        super.onStop();
    }

}
