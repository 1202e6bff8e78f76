/*
 * Runs an adaptive multiple-choice grammar test that moves the player between levels 0 and 6 and,
 * at the end, passes a result level to the endgame2 screen. The 60-row questions table holds ten
 * rows per level. createRandomList builds a shuffled order of those ten rows for each level, and
 * questionIndex combines that order with a per-level cursor to pick the next row. Each answer
 * click compares the button text with correctAnswer and updates per-level counters through correct
 * or incorrect; those counters raise the floor startLevel or lower the ceiling endLevel. The click
 * then either ends the test or moves onLevel with levelUp or levelDown and loads the next
 * question. Playback follows the static endgame.soundEnabled flag, and the two MediaPlayer objects
 * are released and recreated across the activity lifecycle.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

public class game2 extends Activity
{
	/**
	 * Application context, used for the toast and for the Intent that opens endgame2; dialogs use
	 * the activity instead.
	 */
	private Context context;
	private TextView questionText;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    private Button homeButton;
	private Button soundButton;
    private Handler handler = new Handler();
    /**
     * Text of the question on screen; it is replaced only when a new row is loaded.
     */
    private String question;
    /**
     * Every click compares its button text with this value, so it must hold column 1 of the row
     * currently shown.
     */
    private String correctAnswer;
    /**
     * answerA to answerD hold the shuffled order written to buttons 1 to 4 by shuffleAnswers.
     */
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String wrongAnswer1;
    private String wrongAnswer2;
    private String wrongAnswer3;
    private MediaPlayer rightSound;
    private MediaPlayer wrongSound;
	private CharSequence  tryAgainText;
    /**
     * Built once in onCreate and shown again on every miss.
     */
    private Toast toast;
    private int counter;
    /**
     * Sixth column of the last loaded row. It is null until onCreate loads the first row, and
     * loadQuestion replaces the question only while it equals "1".
     */
    private String flag;
    /**
     * Spinner shown by showEndgame and dismissed by openEndgame2.
     */
    private ProgressDialog loading;
    
    //level variables
    private int onLevel = 0;
    /**
     * Floor for levelDown and the value handed to endgame2 as the result; only updateStartLevel
     * raises it.
     */
    private int startLevel = 0;
    /**
     * Ceiling for levelUp. It starts at the top level, 6, and only updateEndLevel lowers it.
     */
    private int endLevel = 6;
    
    //score tracking
    private int passOnLevel0 = 0;
    /**
     * passOnLevelN counts correct answers given on level N; answers given on level 6 are counted
     * under level 5.
     */
    private int passOnLevel1 = 0;
    private int passOnLevel2 = 0;
    private int passOnLevel3 = 0;
    private int passOnLevel4 = 0;
    private int passOnLevel5 = 0;
    /**
     * onceOnLevelN counts every answer on level N, right or wrong, and doubles as the cursor into
     * levelNQ, so it also picks that level's next question.
     */
    private int onceOnLevel0 = 0;
    private int onceOnLevel1 = 0;
    private int onceOnLevel2 = 0;
    private int onceOnLevel3 = 0;
    private int onceOnLevel4 = 0;
    private int onceOnLevel5 = 0;
    /**
     * wrongOnLevelN counts misses on level N and drives updateEndLevel.
     */
    private int wrongOnLevel0 = 0;
    private int wrongOnLevel1 = 0;
    private int wrongOnLevel2 = 0;
    private int wrongOnLevel3 = 0;
    private int wrongOnLevel4 = 0;
    private int wrongOnLevel5 = 0;
    private boolean answered = false;
    private boolean complete = false;
    private boolean active = true;
    private ImageView levelImage;
    private String siteName = "http://www.quizvendor.example/englishlevelchecker.html";
    private ImageView levelBadge;
    /**
     * Pool of unused row offsets 0 to 9, each keyed by itself; fillPool refills it and each draw
     * loop in createRandomList empties it.
     */
    private HashMap<Integer, Integer> randomQuestions = new HashMap<Integer, Integer>();
    /**
     * Each levelNQ maps a draw position 0 to 9 to a row offset inside that level, for example
     * level2Q {0=7, 1=3, ...}, so level 2 asks row 27 first.
     */
    private HashMap<Integer, Integer> level0Q = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> level1Q = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> level2Q = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> level3Q = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> level4Q = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> level5Q = new HashMap<Integer, Integer>();
    /**
     * Rows per level; both the shuffles and the offset formula in questionIndex assume the table
     * has exactly this many rows for each level.
     */
    private int listLength = 10;
    /**
     * ceil(x * 10) - 1 with x in [0, 1) gives 0 to 9; for example x = 0.42 gives ceil(4.2) - 1 =
     * 4.
     */
    private int randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
    private FirebaseAnalytics mFirebaseAnalytics;
    
    /**
     * Each row holds the question, the correct answer, three wrong answers and a flag. Rows 0 to 9
     * are level 0, rows 10 to 19 level 1, and so on up to 50 to 59 for level 5, so row = 10 *
     * level + offset.
     */
    private String[][] questions = 
    {
    		 {
 		      "My last name _____ Smith. I\'m 24.",
 		      "is",
 		      "are",
 		      "am",
 		      "being",
 		      "1"
 		     },
 		     {
 		      "Please stop talking. Mary _____ now.",
 		      "is working",
 		      "works",
 		      "working",
 		      "worked",
 		      "1"
 		     },
 		     {
 		      "We often _____ sports on Sunday.",
 		      "play",
 		      "plays",
 		      "playing",
 		      "to play",
 		      "1"
 		     },
 		     {
 		      "The dog is very thin. It _____ very often.",
 		      "doesn\'t eat",
 		      "not eat",
 		      "don\'t eat",
 		      "doesn\'t eating",
 		      "1"
 		     },
 		     {
 		      "I like sweets. How about you? _____ you like sweets?",
 		      "Do",
 		      "Has",
 		      "Are",
 		      "Is",
 		      "1"
 		     },
 		     {
 		      "Kathy is very sick. She _____ to go to bed now.",
 		      "wants",
 		      "want",
 		      "wanting",
 		      "to want",
 		      "1"
 		     },
 		     {
 		      "Jim wants to go to the ocean, but he _____ have a car.",
 		      "doesn\'t",
 		      "isn\'t",
 		      "don\'t",
 		      "wasn\'t",
 		      "1"
 		     },
 		     {
 		      "I love my new school. I\'m really ____ it.",
 		      "enjoying",
 		      "enjoy",
 		      "enjoyed",
 		      "to enjoy",
 		      "1"
 		     },
 		     {
 		      "It\'s very late, so they _____ cancel the meeting.",
 		      "are going to",
 		      "is going to",
 		      "are going",
 		      "going to",
 		      "1"
 		     },
 		     {
 		      "My mother _____ a motorcycle.",
 		      "can ride",
 		      "can rides",
 		      "can riding",
 		      "to ride",
 		      "1"
 		     },
 		     {
 		      "What _____ you do at your job?",
 		      "do",
 		      "are",
 		      "does",
 		      "have",
 		      "1"
 		     },
 		     {
 		      "Where _____ you live?",
 		      "do",
 		      "are",
 		      "does",
 		      "is",
 		      "1"
 		     },
 		     {
 		      "When I was a boy, I _____ to be a police officer.",
 		      "wanted",
 		      "wanting",
 		      "want",
 		      "was wanted",
 		      "1"
 		     },
 		     {
 		      "I exercised on Saturday, but I _____ on Sunday.",
 		      "didn\'t exercise",
 		      "exercised",
 		      "didn\'t exercised",
 		      "not exercised",
 		      "1"
 		     },
 		     {
 		      "It _____ when we woke up.",
 		      "was raining",
 		      "raining",
 		      "were raining",
 		      "is rained",
 		      "1"
 		     },
 		     {
 		      "I _____ you before, but I can\'t remember where.",
 		      "have met",
 		      "was met",
 		      "has met",
 		      "was meeting",
 		      "1"
 		     },
 		     {
 		      "Tom and Kim are co-workers. They _____ co-workers since 2011.",
 		      "have been",
 		      "were",
 		      "were been",
 		      "have",
 		      "1"
 		     },
 		     {
 		      "It's only 2 PM, and Bob _____  home.",
 		      "has already gone",
 		      "already gone",
 		      "have gone already",
 		      "has already",
 		      "1"
 		     },
 		     {
 		      "This product _____ two years ago.",
 		      "was sold",
 		      "was sell",
 		      "has sold",
 		      "were sold",
 		      "1"
 		     },
 		     {
 		      "How many languages _____ in China?",
 		      "are spoken",
 		      "are speaking",
 		      "have spoken",
 		      "speak",
 		      "1"
 		     },
 		     {
 		      "_____ your father take the train to work?",
 		      "Does",
 		      "Do",
 		      "Has",
 		      "Is",
 		      "1"
 		     },
 		     {
 		      "John _____  get home before 8 PM.",
 		      "doesn\'t usually",
 		      "usually don\'t",
 		      "does usually not",
 		      "not usually",
 		      "1"
 		     },
 		     {
 		      "Last Saturday Tina _____ from Los Angeles to San Francisco.",
 		      "drove",
 		      "drive",
 		      "driven",
 		      "has driven",
 		      "1"
 		     },
 		     {
 		      "_____ did you stay when you went to Paris last month?",
 		      "Where",
 		      "How",
 		      "When",
 		      "What",
 		      "1"
 		     },
 		     {
 		      "What _____ when the door bell rang?",
 		      "were you doing",
 		      "you doing",
 		      "have you done",
 		      "are you doing",
 		      "1"
 		     },
 		     {
 		      "_____ been to Europe?",
 		      "Have you ever",
 		      "Have ever you",
 		      "Were you",
 		      "You ever have",
 		      "1"
 		     },
 		     {
 		      "_____ have you been hospitalized?",
 		      "How long",
 		      "When",
 		      "How far",
 		      "How many",
 		      "1"
 		     },
 		     {
 		      "When ____ to India?",
 		      "did you go",
 		      "have you went",
 		      "were you gone",
 		      "did you",
 		      "1"
 		     },
 		     {
 		      "Glass _____ from sand.",
 		      "is made",
 		      "are made",
 		      "makes",
 		      "is making",
 		      "1"
 		     },
 		     {
 		      "My purse _____ last week, but it was found by the police yesterday.",
 		      "was stolen",
 		      "is stolen",
 		      "has stolen",
 		      "stole",
 		      "1"
 		     },
 		     {
 		      "Mike has been in jail  ____ 3 days.",
 		      "for",
 		      "since",
 		      "by",
 		      "on",
 		      "1"
 		     },
 		     {
 		      "The computer was broken, but it's OK now. It _____.",
 		      "has been fixed",
 		      "has been fixing",
 		      "has fixed",
 		      "is fixing",
 		      "1"
 		     },
 		     {
 		      "To work in Beijing, you _____ both English and Chinese.",
 		      "must know",
 		      "may know",
 		      "can know",
 		      "must",
 		      "1"
 		     },
 		     {
 		      "The man ____ called on the phone was very rude.",
 		      "who",
 		      "which",
 		      "what",
 		      "whom",
 		      "1"
 		     },
 		     {
 		      "_____ any visitors for me last week?",
 		      "Were there",
 		      "Was there",
 		      "Have there",
 		      "Were they",
 		      "1"
 		     },
 		     {
 		      "Jill doesn't like hip hop, but her friends ____.",
 		      "do",
 		      "does",
 		      "don't",
 		      "have",
 		      "1"
 		     },
 		     {
 		      "Do you know _____?",
 		      "where she is",
 		      "whether she is",
 		      "where is she",
 		      "what is she",
 		      "1"
 		     },
 		     {
 		      "I exercise almost every day. _____ do you exercise?",
 		      "How often",
 		      "How far",
 		      "How many",
 		      "How long",
 		      "1"
 		     },
 		     {
 		      "He _____ he was upset",
 		      "said",
 		      "told",
 		      "spoke",
 		      "talked",
 		      "1"
 		     },
 		     {
 		      "I _____ cook tonight, so I'm going to go to the supermarket.",
 		      "have to",
 		      "having",
 		      "had to",
 		      "must be",
 		      "1"
 		     },
 		     {
 		      "Tim_____ have a girlfriend, but they broke up last year.",
 		      "used to",
 		      "would",
 		      "used",
 		      "had",
 		      "1"
 		     },
 		     {
 		      "Jake still has a toothache. He _____ to the dentist.",
 		      "should go",
 		      "shall go",
 		      "may go",
 		      "would go",
 		      "1"
 		     },
 		     {
 		      "This fashion started _____ in Europe.",
 		      "somewhere",
 		      "anywhere",
 		      "wherever",
 		      "where",
 		      "1"
 		     },
 		     {
 		      "We had a very wet hike yesterday. It rained _____ the time.",
 		      "most of",
 		      "most",
 		      "almost",
 		      "the most",
 		      "1"
 		     },
 		     {
 		      "Sam is a _____ singer than Bob.",
 		      "better",
 		      "good",
 		      "best",
 		      "more good",
 		      "1"
 		     },
 		     {
 		      "What is the _____ building in the world?",
 		      "second tallest",
 		      "second taller",
 		      "taller",
 		      "tallest second",
 		      "1"
 		     },
 		     {
 		      "If I ______ you, I would apologize.",
 		      "were",
 		      "am",
 		      "would",
 		      "had been",
 		      "1"
 		     },
 		     {
 		      "If it ____ for your advice, I would have done the wrong thing.",
 		      "had not been",
 		      "were not",
 		      "had been",
 		      "had been not",
 		      "1"
 		     },
 		     {
 		      "This is the park _____ my brother works.",
 		      "where",
 		      "who",
 		      "when",
 		      "what",
 		      "1"
 		     },
 		     {
 		      "_____ started the fire should be punished.",
 		      "Whoever",
 		      "Who",
 		      "Whose",
 		      "Wherever",
 		      "1"
 		     },
 		     {
 		      "I know for a fact _____ your mother will visit you tomorrow.",
 		      "that",
 		      "which",
 		      "what",
 		      "it",
 		      "1"
 		     },
 		     {
 		      "She warned me about the mistakes _____  she had made in her life.",
 		      "that",
 		      "who",
 		      "where",
 		      "what",
 		      "1"
 		     },
 		     {
 		      "This is the church _____ I was married.",
 		      "at which",
 		      "which",
 		      "that is",
 		      "wherever",
 		      "1"
 		     },
 		     {
 		      "The child _____ his grandmother.",
 		      "was taken care of by",
 		      "was taken care of",
 		      "took care by",
 		      "has taken care off",
 		      "1"
 		     },
 		     {
 		      "My father  _____ the war.",
 		      "was killed in",
 		      "was killed by",
 		      "has killed",
 		      "was killing",
 		      "1"
 		     },
 		     {
 		      "After new facts emerged, the researcher was made _____  his conclusions.",
 		      "to re-examine",
 		      "re-examine",
 		      "re-examined",
 		      "re-examining",
 		      "1"
 		     },
 		     {
 		      "Japanese is _____.",
 		      "hard to write",
 		      "hard write",
 		      "to write hard",
 		      "hard to writing",
 		      "1"
 		     },
 		     {
 		      "For the boy's inheritance, not a dollar  _____ until he reached adulthood.",
 		      "was to be spent",
 		      "was to spend",
 		      "was spent to",
 		      "spent",
 		      "1"
 		     },
 		     {
 		      "The student studied very hard _____ a good grade.",
 		      "in order to get",
 		      "in order get to",
 		      "so to get",
 		      "so as to getting",
 		      "1"
 		     },
 		     {
 		      "I _____ not to kiss on the first date. That's way too fast for me.",
 		      "make it a rule",
 		      "make a rule it",
 		      "make a rule for",
 		      "make for",
 		      "1"
 		     },
 		    
    };

/**
 * Shows badge sb1 to sb7 for levels 0 to 6 on view b1. The view is looked up on every call, so
 * this works in onCreate before levelImage is assigned there. Any other level leaves the badge as
 * it was, and any exception is swallowed.
 */
private void showLevelImage(int onLevel)
{
	
try
{
	
	if (onLevel == 0)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb1));
	}
	if (onLevel == 1)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb2));
	}
	if (onLevel == 2)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb3));
	}
	if (onLevel == 3)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb4));
	}
	if (onLevel == 4)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb5));
	}
	if (onLevel == 5)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb6));
	}
	if (onLevel == 6)
	{
		levelImage = (ImageView)findViewById(R.id.b1);
		levelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sb7));
	}
}
catch(Exception e){}
 
}

/**
 * Draws without replacement. Each pass picks a random index in the remaining list, assigns that
 * answer to the next slot and removes it; sizes 4, 3, 2, 1 give each of the 24 orders the same
 * chance. Example: nextInt(4) = 2 makes answerA wrong2 and leaves [correct, wrong1, wrong3];
 * nextInt(3) = 0 then makes answerB the correct answer.
 */
private void shuffleAnswers(String correct, String wrong1, String wrong2, String wrong3) {
 Random generator = new Random();
 ArrayList<String> answers = new ArrayList<String>();
 answers.add(correct);
 answers.add(wrong1);
 answers.add(wrong2);
 answers.add(wrong3);

 // Each value of x enters exactly one branch, so the countdown fills A, B, C, D in that order.
 for(int x =4; x>0; x--)
 {
  if (x == 4)
  {
   int randomIndex = generator.nextInt(answers.size());
   answerA = answers.get(randomIndex);
   answers.remove(randomIndex);
  }
  if (x == 3)
  {
   int randomIndex = generator.nextInt(answers.size());
   answerB = answers.get(randomIndex);
   answers.remove(randomIndex);
  }
  if (x == 2)
  {
   int randomIndex = generator.nextInt(answers.size());
   answerC = answers.get(randomIndex);
   answers.remove(randomIndex);
  }
  if (x == 1)
  {
   int randomIndex = generator.nextInt(answers.size());
   answerD = answers.get(randomIndex);
   answers.remove(randomIndex);
  }
 }
}

/**
 * Restores the default background on all four buttons at the start of each click.
 */
private void resetButtonColor()
{
answerButton1.setBackgroundResource(R.drawable.ab);
answerButton2.setBackgroundResource(R.drawable.ab);
answerButton3.setBackgroundResource(R.drawable.ab);
answerButton4.setBackgroundResource(R.drawable.ab);
}

/**
 * The parameter shadows the field randomNumber and must be a valid row from 0 to 59. Every row in
 * the table carries flag "1", so with that data each call loads the new row. If a row carried
 * another flag, later calls would keep the previous question and only reshuffle its answers.
 */
private void loadQuestion(int randomNumber)
{
 if (flag.equals("1"))
 {
 question = questions[randomNumber][0];
 correctAnswer = questions[randomNumber][1];
 wrongAnswer1 = questions[randomNumber][2];
 wrongAnswer2 = questions[randomNumber][3];
 wrongAnswer3 = questions[randomNumber][4];
 flag = questions[randomNumber][5];
 }

 // This runs even when the flag blocked a new row, so the screen always gets a fresh shuffle.
 questionText.setText(question);
 shuffleAnswers(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
 answerButton1.setText(answerA);
 answerButton2.setText(answerB);
 answerButton3.setText(answerC);
 answerButton4.setText(answerD);
}

	
/**
 * Logs a Firebase Analytics select_content event, stores the result level and shows a spinner that
 * cannot be cancelled. After 1500 ms it calls openEndgame2.
 */
private void showEndgame()
{
	
	Bundle params1 = new Bundle();

	params1.putString("item_id", "1020");

	params1.putString("item_name", "grammar practice");

	params1.putString("content_type", "grammar practice");

	mFirebaseAnalytics.logEvent("select_content", params1);
	// The result is the floor startLevel, not the level the player happened to be on.
	endgame2.level = startLevel;
	// The dialog takes the button's context, which is this activity, because a dialog needs an
	// activity window and the stored application context has none.
	loading = new ProgressDialog(answerButton1.getContext(), R.style.AppCompatAlertDialogStyle);
	loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	loading.setCancelable(false);
	loading.show();

    try
    {
  	loading.setMessage("Please Wait");
    }

    catch(Exception e){}
	    // The Handler was created with the activity on the UI thread, so openEndgame2 runs there
	    // about 1.5 s later while the spinner is up.
	    handler.postDelayed(new Runnable() {
	
	public void run() {
	openEndgame2();
	}

}, 1500);
}

/**
 * Plays the chime only when sound is on. A sound failure is swallowed so scoring in recordCorrect
 * still happens.
 */
private void correct()
{
	try
	{
	if(endgame.soundEnabled == true)
	 {
	rightSound.start();
	  }
	}
	catch(Exception e){}
	 	recordCorrect();
}

/**
 * Plays the error sound and shows the toast when possible. Errors are swallowed so the miss is
 * always counted in recordWrong.
 */
private void incorrect()
{
	try
	{
	if(endgame.soundEnabled == true)
	 {
	wrongSound.start();
	}
	toast.show();
	}
	catch(Exception e){}
	recordWrong();
}

/**
 * Starts endgame2, dismisses the spinner before finish so it is not left attached to a finishing
 * activity, and then finishes so Back does not return to the ended test.
 */
public void openEndgame2()
{
	Intent i = new Intent(context, endgame2.class);
	startActivityForResult(i, 0);
	loading.dismiss();
	finish();
}

/**
 * Toggles the shared static flag, so every screen that reads endgame.soundEnabled sees the new
 * setting; the icon shows the state after the toggle.
 */
private void setSound()
{
	if(endgame.soundEnabled == true)
	{
		soundButton.setBackgroundResource(R.drawable.green_off);
		endgame.soundEnabled = false;
		
	}
	else
	{
		soundButton.setBackgroundResource(R.drawable.green_on);
		endgame.soundEnabled = true;	
	}
}

/**
 * Brings the icon in line with a flag that may have been set on another screen; onCreate calls it
 * once.
 */
private void updateSound()
{
	if(endgame.soundEnabled == true)
	{
		soundButton.setBackgroundResource(R.drawable.green_on);
	}
	else
	{
		soundButton.setBackgroundResource(R.drawable.green_off);
	}
}

/**
 * Counts the answer in the current level's pass and cursor counters, then recomputes the floor.
 * Levels 5 and 6 share counters: a correct answer on level 6 adds 1 to onceOnLevel5 and
 * passOnLevel5. A level outside 0 to 6 changes nothing.
 */
private void recordCorrect()
{	
	 if (onLevel == 0)
		{
		    onceOnLevel0++;
		    passOnLevel0++;
		    updateStartLevel();
		}
	   else if (onLevel == 1)
		{
		    onceOnLevel1++;
		    passOnLevel1++;
		    updateStartLevel();
		}
	   else if (onLevel == 2)
		{
		    onceOnLevel2++;
		    passOnLevel2++;
		    updateStartLevel();
		}
	   else if (onLevel == 3)
		{
		    onceOnLevel3++;
		    passOnLevel3++;	
		    updateStartLevel();
		}	   
	   else if (onLevel == 4)
		{
		    onceOnLevel4++;
		    passOnLevel4++;	
		    updateStartLevel();
		}
	   else if ((onLevel == 5) || (onLevel == 6))
		{
		    onceOnLevel5++;
		    passOnLevel5++;	
		    updateStartLevel();
		}
	   
	}

/**
 * Raises startLevel, the floor that levelDown cannot drop below. Four correct answers on a level
 * lift the floor to the next level up. The else-if chain lets only the lowest qualifying level
 * count. For example, with passOnLevel0 = 4 and passOnLevel2 = 5, startLevel becomes 1, not 3.
 */
private void updateStartLevel()
{
int timesPassed = 4;
	
if (passOnLevel0 >= timesPassed)
{
	startLevel = 1;
}
else if (passOnLevel1 >= timesPassed)
{
	startLevel = 2;
}
else if (passOnLevel2 >= timesPassed)
{
	startLevel = 3;
}
else if (passOnLevel3 >= timesPassed)
{
	startLevel = 4;
}
else if (passOnLevel4 >= timesPassed)
{
	startLevel = 5;
}
else if (passOnLevel5 >= timesPassed)
{	
	// passOnLevel5 includes level 6 answers, so the floor reaches 6 after four correct answers
	// spread over levels 5 and 6.
	startLevel = 6;
}
	
}

/**
 * A wrong answer also moves the level's question cursor, so the same question is never asked twice
 * on a level. It adds to that level's miss count, wrongOnLevelN.
 */
private void recordWrong()
{	
	 if (onLevel == 0)
		{
		    onceOnLevel0++;
		    wrongOnLevel0++;
		    updateEndLevel();
		}
	   else if (onLevel == 1)
		{
		    onceOnLevel1++;
		    wrongOnLevel1++;
		    updateEndLevel();
		}
	   else if (onLevel == 2)
		{
		    onceOnLevel2++;
		    wrongOnLevel2++;
		    updateEndLevel();
		}
	   else if (onLevel == 3)
		{
		    onceOnLevel3++;
		    wrongOnLevel3++;	
		    updateEndLevel();
		}	   
	   else if (onLevel == 4)
		{
		    onceOnLevel4++;
		    wrongOnLevel4++;	
		    updateEndLevel();
		}
	   else if ((onLevel == 5) || (onLevel == 6))
		{
		    onceOnLevel5++;
		    wrongOnLevel5++;	
		    updateEndLevel();
		}
	   
	}

/**
 * Lowers endLevel, the ceiling for levelUp. Two misses on level 0 or 1 cap it at 0, and two
 * misses on level N (N from 2 to 5) cap it at N-1. As with the floor, the lowest qualifying level
 * decides. Once startLevel >= endLevel, with at least one of them non-zero, the next answer ends
 * the test.
 */
private void updateEndLevel()
{
int timesPassed = 2;
	
if (wrongOnLevel0 >= timesPassed)
{
	endLevel = 0;
}
else if (wrongOnLevel1 >= timesPassed)
{
	endLevel = 0;
}
else if (wrongOnLevel2 >= timesPassed)
{
	endLevel = 1;
}
else if (wrongOnLevel3 >= timesPassed)
{
	endLevel = 2;
}
else if (wrongOnLevel4 >= timesPassed)
{
	endLevel = 3;
}
else if (wrongOnLevel5 >= timesPassed)
{	
	// wrongOnLevel5 includes level 6 misses, so two misses across levels 5 and 6 cap the ceiling
	// at 4.
	endLevel = 4;
}
	
}

/**
 * Steps up one level while below the ceiling. Otherwise it sets onLevel to endLevel, which moves
 * the player down when the ceiling has dropped below them; for example, onLevel 3 with endLevel 2
 * becomes 2.
 */
private void levelUp()
{
	if (onLevel < endLevel)
	{
		onLevel = onLevel +1;
		
	}
	else
	{
		onLevel = endLevel;
	
	}
}

/**
 * From level 6 it drops two levels, to 4, without checking startLevel. Otherwise it steps down one
 * while above the floor, and at or below the floor it sets onLevel to startLevel. That last case
 * raises the player when the floor has climbed past them; for example, onLevel 1 with startLevel 2
 * becomes 2.
 */
private void levelDown()
{
	if (onLevel >= 6)
	{
		onLevel = onLevel -2;
		
	}
	else if (onLevel > startLevel)
	{
		onLevel = onLevel -1;
	
	}
	else
	{
		onLevel = startLevel;
		
	}
}

/**
 * Turns the current level and that level's cursor into a row of questions. createRandomList must
 * have run first. The cursor must stay below listLength, because the maps hold keys 0 to 9 only
 * and a missing key yields null, which cannot be unboxed into index.
 */
private int questionIndex()
{
	// level 6 draws its questions from the level 5 pool
	int level = onLevel;
	if (level >= 6)
	{
		level = 5;    
	}
	
	int index = 0;
	if (level == 0)
		{
		 index = level0Q.get(onceOnLevel0);
		}
 	    else if (level == 1)
		{
 	    	index = level1Q.get(onceOnLevel1);
		}
 	    else if (level == 2)
		{
 	    	index = level2Q.get(onceOnLevel2);
		}
 	    else if (level == 3)
		{
 	    	index = level3Q.get(onceOnLevel3);
		}	   
 	    else if (level == 4)
		{
 	    	index = level4Q.get(onceOnLevel4);
		}
 	    else if (level == 5)
		{
 	    	index = level5Q.get(onceOnLevel5);
		}
	
	// Example: onLevel 2, onceOnLevel2 = 3 and level2Q.get(3) = 7 give 7 + 10 * 2 = row 27. On
	// level 6, level is 5, so the row comes from 50 to 59.
	return index + (listLength*level);
}

/**
 * Builds six independent shuffles of the offsets 0 to 9, one per level, each by refilling the pool
 * and drawing from it ten times.
 */
private void createRandomList()
{
	fillPool();

	for (int i =0; i < listLength; i++)
	{
		// Rejection sampling: a draw already taken, or out of range, lowers i so the same slot is
		// tried again. Filling ten slots takes about 29 draws on average, with the retries coming
		// mostly near the end.
		randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
		if(randomQuestions.containsKey(randomNumber))
		{
			Integer number = randomQuestions.get(randomNumber);
			// Removing the offset is what keeps an offset from appearing twice in one level's
			// order; after ten slots the pool is empty, so fillPool must run before the next
			// level.
			randomQuestions.remove(randomNumber);
		    level0Q.put(i, number);
		}
		else 
		{
			i=i-1;
		}
	}

	fillPool();

	for (int i =0; i < listLength; i++)
	{
		randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
		if(randomQuestions.containsKey(randomNumber))
		{
			Integer number = randomQuestions.get(randomNumber);
			randomQuestions.remove(randomNumber);
		    level1Q.put(i, number);
		}
		else 
		{
			i=i-1;
		}
	}
	
	fillPool();

	for (int i =0; i < listLength; i++)
	{
		randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
		if(randomQuestions.containsKey(randomNumber))
		{
			Integer number = randomQuestions.get(randomNumber);
			randomQuestions.remove(randomNumber);
		    level2Q.put(i, number);
		}
		else 
		{
			i=i-1;
		}
	}
	
	fillPool();

	for (int i =0; i < listLength; i++)
	{
		randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
		if(randomQuestions.containsKey(randomNumber))
		{
			Integer number = randomQuestions.get(randomNumber);
			randomQuestions.remove(randomNumber);
		    level3Q.put(i, number);
		}
		else 
		{
			i=i-1;
		}
	}
	
	fillPool();

	for (int i =0; i < listLength; i++)
	{
		randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
		if(randomQuestions.containsKey(randomNumber))
		{
			Integer number = randomQuestions.get(randomNumber);
			randomQuestions.remove(randomNumber);
		    level4Q.put(i, number);
		}
		else 
		{
			i=i-1;
		}
	}
	
	fillPool();

	for (int i =0; i < listLength; i++)
	{
		randomNumber = (int)Math.ceil(Math.random() * listLength) - 1;
		if(randomQuestions.containsKey(randomNumber))
		{
			Integer number = randomQuestions.get(randomNumber);
			randomQuestions.remove(randomNumber);
		    level5Q.put(i, number);
		}
		else 
		{
			i=i-1;
		}
	}
}

/**
 * Maps each offset 0 to 9 to itself; put overwrites, so calling it on a pool that is not empty
 * still leaves exactly ten entries.
 */
private void fillPool()
{
	for (int i =0; i < listLength; i++)
	{
		randomQuestions.put(i, i);
	}
}

	/**
	 * Adds nothing beyond the base handling.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	   }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game2);
		// Clears the static result so a value left by an earlier run is not shown before this test
		// ends.
		endgame2.level = 0;
		tryAgainText = "Try Again";
		counter = 0;
		
		context = getApplicationContext();
		// One toast is built here and reused, so repeated misses do not create new Toast objects.
		toast = Toast.makeText(context, tryAgainText, Toast.LENGTH_SHORT);
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
	    questionText = (TextView) this.findViewById(R.id.question);
	    answerButton1 = (Button) this.findViewById(R.id.widget2);
	    answerButton2 = (Button) this.findViewById(R.id.widget3);
	    answerButton3 = (Button) this.findViewById(R.id.widget4);
	    answerButton4 = (Button) this.findViewById(R.id.widget5);
	    
	    // The shuffled orders must exist before questionIndex reads them.
	    createRandomList();
	    
	    // The first row is loaded here rather than through loadQuestion, because that method calls
	    // flag.equals and flag is still null at this point; this also sets flag for every later
	    // call.
	    int randomNumber = questionIndex();
	    
	    question = questions[randomNumber][0];
	    correctAnswer = questions[randomNumber][1];
	    wrongAnswer1 = questions[randomNumber][2];
	    wrongAnswer2 = questions[randomNumber][3];
	    wrongAnswer3 = questions[randomNumber][4];
	    flag = questions[randomNumber][5];
	    
	    questionText.setText(question);
	    shuffleAnswers(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
	    answerButton1.setText(answerA);
	    answerButton2.setText(answerB);
	    answerButton3.setText(answerC);
	    answerButton4.setText(answerD);	
	    
		// Shows the level 0 badge for the starting level.
		showLevelImage(0);	
		levelBadge = (ImageView) findViewById(R.id.b1);
		levelImage = (ImageView) findViewById(R.id.b1);
		homeButton = (Button) findViewById(R.id.midhome);
		soundButton = (Button) findViewById(R.id.sound);
	    soundButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setSound();
			}
			});
		
	    updateSound();			
	    // Opens the main screen and finishes, so the progress of this test is discarded.
	    homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(view.getContext(), EnglishLevelCheckerActivity.class);
				startActivityForResult(i, 0);
				finish();
			}
			});		

	    // Every answer handler follows the same order: reset colours, compare the text, record the
	    // answer through correct or incorrect, and only then test for the end. Recording first
	    // means the answer just given can raise the floor or lower the ceiling enough to end the
	    // test.
	    answerButton1.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        
	        resetButtonColor();
	        String correct = answerButton1.getText().toString();
	        	// The check compares text, not button position, so whichever button currently
	        	// shows correctAnswer counts as correct.
	        	if(correctAnswer.equals(correct))
	        	{
	        		correct();
	        		
	           		// The test ends when the floor has met the ceiling and they are not both 0;
	           		// when both are 0 it ends only once all ten level-0 questions are used.
	           		// Example: two misses on level 3 set endLevel 2 and four correct answers on
	           		// level 1 set startLevel 2, so 2 >= 2 and the test ends with result 2.
	           		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0 || onceOnLevel0 >= listLength))
	           		{
        			showEndgame();//END
	           		}
	           		else
	           		{	
	           		
	           		// levelUp must run before questionIndex so the next row comes from the new
	           		// level.
	           		levelUp();
	           	
	           		showLevelImage(onLevel);
	        	    
	        		// questionIndex must run after levelUp so the next question comes from the new
	        		// level.
	        		loadQuestion(questionIndex());
	           		}
	        	}
	        	else
	           	{
	        	incorrect();		
	        	
	        	// After a miss the test ends when the floor meets a ceiling that is not 0, or, in
	        	// the next branch, once ten level-0 questions are used, whatever the floor and
	        	// ceiling are.
	        	if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0))
	           	{
	        		showEndgame();//END
	           	}
	           	else if (onceOnLevel0 >= listLength)
	        	{
	           		showEndgame();//END
	        	}
	           	else
	           	{
	           		// levelDown runs before questionIndex so the next row is drawn from the lower
	           		// level.
	           		levelDown();
	         		
	         		showLevelImage(onLevel);
	        	    
	        		loadQuestion(questionIndex());
	        	}
	           		
	       }
	        }
	    });	
	    
	    // Same flow as the first handler, reading the text of answerButton2.
	    answerButton2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        
	        resetButtonColor();
	        String correct = answerButton2.getText().toString();
	        	if(correctAnswer.equals(correct))
	        	{
	        		correct();
	        		
	        		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0 || onceOnLevel0 >= listLength))
	           		{
	        			showEndgame();//END
	           		}
	           		else
	           		{	
	           		
	           		levelUp();
	           	
	           		showLevelImage(onLevel);
	        	    
	        		loadQuestion(questionIndex());
	           		}
	        	}
	        	else
	           	{
	        	incorrect();

	        		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0))
	               	{
	            		showEndgame();//END
	               	}
	               	else if (onceOnLevel0 >= listLength)
	            	{
	               		showEndgame();//END
	            	}
	               	else
	               	{
	               		levelDown();
	             		
	             		showLevelImage(onLevel);
	            	    
	            		loadQuestion(questionIndex());
	            	}
	           }	
	        }
	    });
	    
	    // Same flow as the first handler, reading the text of answerButton3.
	    answerButton3.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        
	       resetButtonColor();
	       String correct = answerButton3.getText().toString();
	        	if(correctAnswer.equals(correct))
	        	{
	        		correct();
	        		
	        		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0 || onceOnLevel0 >= listLength))
	           		{
	        			showEndgame();//END
	           		}
	           		else
	           		{	
	           		
	           		levelUp();
	           	
	           		showLevelImage(onLevel);
	        	    
	        		loadQuestion(questionIndex());
	           		}
	        	}
	        	else
	           	{
	        	incorrect();
	        	
	        		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0))
	               	{
	            		showEndgame();//END
	               	}
	               	else if (onceOnLevel0 >= listLength)
	            	{
	               		showEndgame();//END
	            	}
	               	else
	               	{
	               		levelDown();
     		
	             		showLevelImage(onLevel);
	            	    
	            		loadQuestion(questionIndex());
	            	}
	           }
	        }
	    });
	    
	    // Same flow as the first handler, reading the text of answerButton4.
	    answerButton4.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        
	        resetButtonColor();
	        String correct = answerButton4.getText().toString();
	        	if(correctAnswer.equals(correct))
	        	{
	        		correct();
	        		
	           		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0 || onceOnLevel0 >= listLength))
	           		{
	        			showEndgame();//END
	           		}
	           		else
	           		{	
	           		
	           		levelUp();
	           	
	           		showLevelImage(onLevel);
	        	    
	        		loadQuestion(questionIndex());
	           		}
	        	}
	        	else
	           	{
	        	incorrect();
	        	
	        		if(startLevel >= endLevel && (endLevel != 0 || startLevel != 0))
	               	{
	            		showEndgame();//END
	               	}
	               	else if (onceOnLevel0 >= listLength)
	            	{
	               		showEndgame();//END
	            	}
	               	else
	               	{
	               		levelDown();
        		
	             		showLevelImage(onLevel);
	            	    
	            		loadQuestion(questionIndex());
	            	}
	           }
	        
	        }
	    });
	    
	    // onPause releases both players, and onRestart, onStart or onResume then creates a fresh
	    // pair.
	    rightSound = MediaPlayer.create(this, R.raw.right);
	    wrongSound = MediaPlayer.create(this, R.raw.wrong);
	    
	}

/**
 * Release is wrapped because MediaPlayer.create can return null, and onPause leaves the fields null.
 */
@Override
protected void onDestroy() {
try 
{
    rightSound.release();
    wrongSound.release();
}
catch(NullPointerException e){}
    super.onDestroy();
}

/**
 * Nulling after release is what the create-if-null checks in onRestart, onStart and onResume rely
 * on, since a released player cannot be started again.
 */
@Override
protected void onPause() {
try 
{
    rightSound.release();
    rightSound = null;
    wrongSound.release();
    wrongSound = null;
}
catch(NullPointerException e){}
    super.onPause();
}

/**
 * A new pair is made here because the previous pair was released when the activity paused.
 */
@Override
protected void onRestart() {
try 
{
	 if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
	 if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
}
catch(NullPointerException e){}
    super.onRestart();
}

@Override
protected void onResume() {
// These checks matter when the activity resumes straight from a pause without being stopped,
// because onStart does not run on that path.
try 
{
	 if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
	 if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
}
catch(NullPointerException e){}
    super.onResume();
}

@Override
protected void onStart() {
// On first launch onCreate has already made both players, so nothing is created here.
try 
{
	 if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
	 if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
}
catch(NullPointerException e){}
    super.onStart();
}

@Override
protected void onStop() {
// After a normal pause both fields are already null, so release throws NullPointerException and
// the catch absorbs it.
try 
{
    rightSound.release();
    wrongSound.release();
}
catch(NullPointerException e){}
    super.onStop();
}

}
