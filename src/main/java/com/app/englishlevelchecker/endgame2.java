/*
 * Shows the end screen of the level test, driven by the static level that is set before this
 * activity starts. onCreate plays the game-over sound once if the shared sound flag is on, then
 * turns level into a skill badge, a level picture and a message that becomes the label of the
 * premium button. The info button opens a web page and the play button returns to the checker
 * activity. The lifecycle methods share the player field: onPause releases and clears it, and
 * onStart, onRestart and onResume build a new one only when it is null.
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
import android.widget.ImageView;

public class endgame2 extends Activity {

    /**
     * Static, so it must be assigned before this activity is created; onCreate reads it once, and
     * a value outside 0 to 6 matches no branch, leaving the badge and level picture unset.
     */
    public static int level = 0; // level reached in the test

    public Button premiumButton;

    /**
     * Built in onCreate from level and shown as the label of the premium button rather than in a
     * text view.
     */
    public String levelText;

    private Button playButton;
    private Button infoButton;

    private ImageView skillBadge, levelSelectorView;

    /**
     * Owned by this activity: onPause releases and nulls it, the start methods recreate it, and
     * onStop and onDestroy release it without clearing the field.
     */
    private MediaPlayer player;

    private String shareText = "Hi,\n\nThis is a great app. I love it!\n\nVisit http://www.languageapps.example";
    private String infoUrl = "http://www.languageapps.example";
    private String galleryUrl = "http://languageapps.example/products_gallery";

    private boolean stateFlag1 = false;
    private boolean stateFlag2 = false;

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.endgame);

        // MediaPlayer.create returns null when the sound cannot be prepared, so the start call
        // sits in a try whose catch also absorbs that NullPointerException.
        player = MediaPlayer.create(this, R.raw.gameover);
        try {
            if (endgame.soundEnabled) {
                player.start();
            }
        } catch (Exception e) {
            // that's ok
        }
        playButton = (Button) findViewById(R.id.play);
        premiumButton = (Button) findViewById(R.id.premium);
        skillBadge = (ImageView) findViewById(R.id.b1);
        levelSelectorView = (ImageView) findViewById(R.id.levelselector);
        // Both drawables start as null so that an unmatched level leaves the picture view
        // untouched, which the null check further down relies on.
        android.graphics.drawable.Drawable badge = null;
        android.graphics.drawable.Drawable levelPicture = null;
        // Each level from 0 to 6 selects the next badge, sb1 to sb7, and a matching picture; for
        // example, level 3 gives badge sb4, picture i_level and a message telling the user to
        // study Intermediate.
        if (level == 0) {
            levelText = "Test Finished.\nBeginner";
            badge = getResources().getDrawable(R.drawable.sb1);
            skillBadge.setBackgroundDrawable(badge);
            levelPicture = getResources().getDrawable(R.drawable.b_level);
        } else if (level == 1) {
            badge = getResources().getDrawable(R.drawable.sb2);
            skillBadge.setBackgroundDrawable(badge);
            levelText = "You Passed Beginner.\nYou Should Study Elementary";
            levelPicture = getResources().getDrawable(R.drawable.e_level);
        } else if (level == 2) {
            badge = getResources().getDrawable(R.drawable.sb3);
            skillBadge.setBackgroundDrawable(badge);
            levelText = "You Passed Elementary.\nYou Should Study Pre-Intermediate";
            levelPicture = getResources().getDrawable(R.drawable.pi_level);
        } else if (level == 3) {
            badge = getResources().getDrawable(R.drawable.sb4);
            skillBadge.setBackgroundDrawable(badge);
            levelText = "You Passed Pre-Int.\nYou Should Study Intermediate";
            levelPicture = getResources().getDrawable(R.drawable.i_level);
        } else if (level == 4) {
            badge = getResources().getDrawable(R.drawable.sb5);
            skillBadge.setBackgroundDrawable(badge);
            levelText = "You Passed Intermediate.\nYou Should Study Upper Intermediate";
            levelPicture = getResources().getDrawable(R.drawable.ui_level);
        } else if (level == 5) {
            badge = getResources().getDrawable(R.drawable.sb6);
            skillBadge.setBackgroundDrawable(badge);
            levelText = "You Passed Upper Int.\nYou Should Study Advanced";
            levelPicture = getResources().getDrawable(R.drawable.a_level);
        } else if (level == 6) {
            badge = getResources().getDrawable(R.drawable.sb7);
            skillBadge.setBackgroundDrawable(badge);
            levelText = "You Passed Advanced.\nYou Should Study Near Native";
            levelPicture = getResources().getDrawable(R.drawable.p_level);
        }
        if (levelPicture != null) {
            levelSelectorView.setBackgroundDrawable(levelPicture);
        }

        // If no branch matched, levelText keeps its earlier value, which is null the first time
        // the activity is created.
        premiumButton.setText(levelText);
        premiumButton.setTextColor(Color.BLACK);

        infoButton = (Button) findViewById(R.id.info);
        // Opens infoUrl in whatever app handles a view intent; a failure, such as no app able to
        // open the link, is logged under the TestActivity tag instead of crashing the screen.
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
