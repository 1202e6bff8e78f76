/*
 * Runs one adaptive multiple-choice reading test as an Android screen. It takes four-option
 * questions from a fixed table, moves a difficulty level up after a right answer and down after a
 * wrong one, and ends by storing a score and opening the result screen. onCreate shuffles the
 * question order for every level, shows a level-0 question and wires the four option buttons. Each
 * click goes through onRightAnswer or onWrongAnswer (sound, counters, floor or ceiling update) and
 * then nextQuestionAfterCorrect or nextQuestionAfterWrong, which pick the next level and question
 * or call finishQuiz. The per-level counters, the minLevel floor, the maxLevel ceiling and the
 * order maps are shared by all these steps; the sound flag and the score are static fields of
 * endgame and endgamefulltest.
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
 * All test state lives in instance fields and nothing is read back from the saved Bundle, so a
 * recreated screen starts a fresh test with new question orders.
 */
public class gameftr extends Activity {
	/**
	 * Spinner shown by finishQuiz during the 1500 ms wait; openResultActivity dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Created while the activity is constructed on the main thread, so the delayed runnable in
	 * finishQuiz runs on the UI thread.
	 */
	private Handler handler = new Handler();
	private FirebaseAnalytics firebaseAnalytics; //GoogleAnalytic
	private ImageView pictureView;
	private ImageView backgroundImage;
	private Button optionButton1;
	private Button optionButton2;
	private Button optionButton3;
	private Button optionButton4;
	private Button homeButton;
	private Button soundButton;
	/**
	 * Started once in onCreate; when onStart, onRestart or onResume rebuild it, they use
	 * R.raw.gameover rather than R.raw.nextphase.
	 */
	private MediaPlayer phaseSound;
	private MediaPlayer rightSound;
	private MediaPlayer wrongSound;
	private Context context;
	/**
	 * Built once in onCreate and shown again on every wrong answer, so repeated misses reuse one
	 * toast.
	 */
	private Toast toast;
	private TextView questionView;
	/**
	 * Fields of the question on screen: prompt, correct text and three wrong texts. optionA to
	 * optionD hold the same four texts after shuffleOptions, and loadFlag is the row's sixth
	 * column, which gates the next loadQuestion.
	 */
	private String questionText, correctAnswer,
			wrongAnswer1, wrongAnswer2, wrongAnswer3,
			optionA, optionB, optionC,
			optionD, loadFlag;
	private int attempts;
	private CharSequence tryAgainText;

	/**
	 * level is the current difficulty, 0 to 6. minLevel is a floor raised by right answers and
	 * later becomes the score. maxLevel is a ceiling lowered by wrong answers. Level 6 has no rows
	 * of its own and draws from level 5's group.
	 */
	private int level = 0, minLevel = 0, maxLevel = 6;
	/**
	 * Right-answer counts per level, with index 5 also counting answers given at level 6; four in
	 * one bucket lifts minLevel above that level.
	 */
	private int correct0 = 0, correct1 = 0, correct2 = 0, correct3 = 0, correct4 = 0, correct5 = 0;
	/**
	 * Wrong-answer counts per level; two in one bucket pulls maxLevel below that level, and
	 * buckets 0 and 1 both force it to 0.
	 */
	private int wrong0 = 0, wrong1 = 0, wrong2 = 0, wrong3 = 0, wrong4 = 0, wrong5 = 0;
	/**
	 * Questions answered per level. The same count is the position read from that level's order
	 * map, so it must stay below questionsPerLevel while that level is still being asked.
	 */
	private int total0 = 0, total1 = 0, total2 = 0, total3 = 0, total4 = 0, total5 = 0;

	private boolean pendingFlag = false, finishedFlag = false, enabledFlag = true;
	private String websiteUrl = "http://www.quizapp.example/englishlevelchecker.html";

	/**
	 * Scratch pool for shuffleAllLevels: refilled with 0 to 4 before each level and emptied as
	 * positions are drawn.
	 */
	private HashMap<Integer, Integer> remainingIndices = new HashMap<Integer, Integer>();
	/**
	 * Random permutation for one level, filled once in onCreate: the key is how many questions of
	 * that level were already answered, the value the offset 0 to 4 within the level's five rows.
	 */
	private HashMap<Integer, Integer> order0 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order1 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order2 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order3 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order4 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order5 = new HashMap<Integer, Integer>();

	/**
	 * Rows per level; questionData has 30 rows, which makes the six groups for levels 0 to 5.
	 */
	private int questionsPerLevel = 5;
	/**
	 * ceil(random*5)-1 gives 0 to 4, or -1 only when Math.random returns exactly 0;
	 * shuffleAllLevels overwrites it before it is read.
	 */
	private int randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
	/**
	 * Each row holds the prompt, the correct answer, three wrong answers and a flag that
	 * loadQuestion compares with "1". Rows are grouped five per level, so row = level*5 + offset:
	 * rows 0 to 4 are level 0 and rows 25 to 29 are level 5. Long passages sit inside the prompt
	 * and rely on the scrolling question view.
	 */
	private String[][] questionData = {
			{ "This office is very hot. Let's turn on the",
			"air conditioner.",
			"TV.",
			"refrigerator.",
			"computer.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Jim loves  postcards. He keeps them in a large box. Jim has postcards "+
			"from many places. He  has a postcard from England. He also has a postcard"+
			" from Japan.  Some postcards are old. One is from 1923. It is a picture of"+
			" an old plane. He bought it for 50 cents. Jim also gets postcards from "+
			"friends. He now has 1000 postcards. \n\n\n"+"What is Jim's hobby?\n",
			"He likes postcards.",
			"He likes old planes.",
			"He like Japan.",
			"He likes friends.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Jim loves  postcards. He keeps them in a large box. Jim has postcards "+
			"from many places. He  has a postcard from England. He also has a postcard"+
			" from Japan.  Some postcards are old. One is from 1923. It is a picture of"+
			" an old plane. He bought it for 50 cents. Jim also gets postcards from "+
			"friends. He now has 1000 postcards. \n\n\n"+"Where did Jim get his "+
			"old postcard?\n",
			"He bought it.",
			"From friends.",
			"From England.",
			"From 1923.",
			"1" },
			{ "My cat is very large.  It eats",
			"a lot.",
			"a little.",
			"sometimes.",
			"at night.",
			"1" },
			{ "I'm not good at Math. It's very",
			"difficult.",
			"easy.",
			"interesting.",
			"fun.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Monday is my busiest day of the week.  I get up around 6 AM and ride the "+
			"subway to my university, which takes about an hour.  I have two classes in"+
			" the morning, and two in the afternoon.  I often eat in the cafeteria "+
			"during lunch.  Sometimes I meet my friends.  After school, I have "+
			"basketball practice until 6 PM.  Then I work until 9 PM at my part-time "+
			"job at a restaurant.  When I get home, I'm really tired.  I usually have a"+
			" lot of homework, so I don't go to bed until late.  Monday is always hard."+
			" \n\n\nWho is this person?\n",
			"A student.",
			"A teacher.",
			"A basketball coach.",
			"A subway driver.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Monday is my busiest day of the week.  I get up around 6 AM and ride the "+
			"subway to my university, which takes about an hour.  I have two classes in"+
			" the morning, and two in the afternoon.  I often eat in the cafeteria "+
			"during lunch.  Sometimes I meet my friends.  After school, I have "+
			"basketball practice until 6 PM.  Then I work until 9 PM at my part-time "+
			"job at a restaurant.  When I get home, I'm really tired.  I usually have a"+
			" lot of homework, so I don't go to bed until late.  Monday is always hard."+
			" \n\n\nWhat does the person do in the morning?\n",
			"Go to class.",
			"Play basketball.",
			"Work part-time.",
			"Do homework.",
			"1" },
			{ "Ice cream is delicious, but you shouldn't eat it too often. It can make you",
			"fat.",
			"happy.",
			"cold.",
			"expensive.",
			"1" },
			{ "A letter can take a week to send. Email is much faster. It arrives",
			"immediately.",
			"in a day.",
			"slower.",
			"always.",
			"1" },
			{ "Last summer was hot, but this year it's cool. I often wear my",
			"jacket.",
			"shorts.",
			"shoes.",
			"swim suit.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Smart phones have become very popular, but not everyone likes them.  Some "+
			"musicians think that they are becoming a problem during concerts.  For "+
			"example, fans often take pictures or video instead of watching the show.  "+
			"During pop concerts, they rush to the front and try to take pictures.  If "+
			"fans are always looking at their phones, they can't enjoy the music and the"+
			" social experience, say some musicians.  But musicians are afraid to ban "+
			"smart phones, because they don't want to anger fans.  Also, some new bands "+
			"think smartphones can help promote their music, because fans share videos "+
			"on the internet. \n\n\nWhat is the topic of this passage?\n",
			"Smartphones at concerts.",
			"Musical performances.",
			"Music videos.",
			"Smartphone technology.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Smart phones have become very popular, but not everyone likes them.  Some "+
			"musicians think that they are becoming a problem during concerts.  For "+
			"example, fans often take pictures or video instead of watching the show.  "+
			"During pop concerts, they rush to the front and try to take pictures.  If "+
			"fans are always looking at their phones, they can't enjoy the music and the"+
			" social experience, say some musicians.  But musicians are afraid to ban "+
			"smart phones, because they don't want to anger fans.  Also, some new bands "+
			"think smartphones can help promote their music, because fans share videos "+
			"on the internet. \n\n\nWhy do some musicians dislike smartphones?\n",
			"The fans don't fully experience the music.",
			"The videos are posted on the internet.",
			"The fans rush to the front of the stage.",
			"The fans don't promote the music.",
			"1" },
			{ "In Tokyo there are many subways. Many people do not have cars, and gas is "+
			"very expensive. Most people in Tokyo commute by",
			"train.",
			"car.",
			"plane.",
			"station.",
			"1" },
			{ "Recently forest fires have been more common. There has been less rain so "+
			"everything is",
			"dry.",
			"wet.",
			"matches.",
			"sunny.",
			"1" },
			{ "Chickens are birds, but they have large bodies. It's difficult for them to",
			"fly.",
			"eat.",
			"sing.",
			"race.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"It turns out sleep is not just for dreaming. A team of researchers has "+
			"recently reported that sleep can also  help us remember things we have "+
			"just learned.  The scientists reported that information acquired during "+
			"waking hours can be reactivated during sleep.  In an experiment, volunteers"+
			" practiced musical tunes before and after a short nap. However, during the "+
			"nap, the researchers played one of the tunes the volunteers had practiced, "+
			"but not the other. They found that the volunteers made fewer errors when "+
			"playing the melody that had been played while they slept. So does this mean"+
			" listening to a foreign language while we sleep might help us learn it? "+
			"Apparently not.  According to study co-author Dr Alan K. Morrow, the "+
			"research shows that memory is strengthened for things you learn while you "+
			"are awake.\n\n\nWhat is the main idea of this passage?\n",
			"Sleep helps us remember what we learn.",
			"A short nap can improve musical ability.",
			"Naps make learning a language easier.",
			"Sleep is the best way to reduce errors.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"It turns out sleep is not just for dreaming. A team of researchers has "+
			"recently reported that sleep can also  help us remember things we have "+
			"just learned.  The scientists reported that information acquired during "+
			"waking hours can be reactivated during sleep.  In an experiment, volunteers"+
			" practiced musical tunes before and after a short nap. However, during the "+
			"nap, the researchers played one of the tunes the volunteers had practiced, "+
			"but not the other. They found that the volunteers made fewer errors when "+
			"playing the melody that had been played while they slept. So does this mean"+
			" listening to a foreign language while we sleep might help us learn it? "+
			"Apparently not.  According to study co-author Dr Alan K. Morrow, the "+
			"research shows that memory is strengthened for things you learn while you "+
			"are awake.\n\n\nHow many tunes did the researchers play while the volunteers slept?\n",
			"One.",
			"Two.",
			"Three.",
			"None.",
			"1" },
			{ "Global warming is a serious problem. Most scientists think humans need to "+
			"start getting their energy from the",
			"sun.",
			"gasoline.",
			"cars.",
			"ice.",
			"1" },
			{ "In the early 1990s, the Soviet Union broke apart. Now there are several independent",
			"countries.",
			"people.",
			"lands.",
			"unions.",
			"1" },
			{ "San Francisco bay is very beautiful. People like to sail and fish there. But"+
			" there aren't any waves. It's not a good place to go",
			"surfing.",
			"swimming.",
			"fishing.",
			"sailing.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Vietnam is starting to attract more American chain stores.  While some might"+
			" think that the communist nation would be hostile to American brands, "+
			"particularly in light of America's involvement in the Vietnam War, U.S. "+
			"brands are quite popular with well-off younger people under 30.  “We see "+
			"that in Vietnam now we have KFC, we have Starbucks, Pizza Hut, Subway and "+
			"the other fast food chains and brands.  I think the economy is growing quite"+
			" healthy and the political system is quite stable.  That’s why I think it’s"+
			" the right time for these brands to come to Vietnam,” said a local business "+
			"man.  These brands usually make their first entry into the market in the "+
			"country’s biggest metropolis, Ho Chi Minh City.  The population is "+
			"generally more wealthy.  It also has a reputation for being more "+
			"progressive than it's northern neighbor, Hanoi.\n\n\nWhich statement "+
			"is NOT true about the following passage?\n",
			"Thanks to American's role during the war, younger people admire U.S. brands.",
			"There are already several U.S. chains in Vietnam.",
			"U.S. brands are generally more popular with people under 30.",
			"Due to it's more affluent population, most U.S. brands start in Ho Chi Minh City.",
			"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
			"Vietnam is starting to attract more American chain stores.  While some might"+
			" think that the communist nation would be hostile to American brands, "+
			"particularly in light of America's involvement in the Vietnam War, U.S. "+
			"brands are quite popular with well-off younger people under 30.  “We see "+
			"that in Vietnam now we have KFC, we have Starbucks, Pizza Hut, Subway and "+
			"the other fast food chains and brands.  I think the economy is growing quite"+
			" healthy and the political system is quite stable.  That’s why I think it’s"+
			" the right time for these brands to come to Vietnam,” said a local business "+
			"man.  These brands usually make their first entry into the market in the "+
			"country’s biggest metropolis, Ho Chi Minh City.  The population is "+
			"generally more wealthy.  It also has a reputation for being more "+
			"progressive than it's northern neighbor, Hanoi.\n\n\nJudging by the passage,"+
			" which is most likely to occur?\"",
			"More U.S. brands will enter the Ho Chi Minh market and then expand to other cities.",
			"Younger people will continue to move away from U.S. brands.",
			"Communism will have an influence on U.S. brands.",
			"Progressive people will continue moving north.",
			"1" },
			{ "County fairs are very popular in America in the summer. There are lots of rides,"+
					" games and exhibitions. Local people look forward to the fair each year. It's a",
					"special time.",
					"year-long event.",
					"stressful situation.",
					"long way to travel.",
					"1" },
			{ "Some people say it looks like there is a man on the moon. Certain geographical"+
					" features look like",
					"eyes and a mouth",
					"a planet",
					"a rocket ship",
					"mountains and rivers",
					"1" },
			{ "Some people don't believe in paying taxes. They think the government wastes their money."+
					" These people would rather",
					"keep their own money.",
					"pay their own taxes.",
					"run their own government.",
					"waste their taxes.",
					"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
					"Modern industry has converted the little workshop of the patriarchal master into the great"+
					" factory of the industrial capitalist. Masses of labourers, crowded into the factory, are"+
					" organised like soldiers."+
					" As privates of the industrial army they are placed under the command of a perfect hierarchy"+
					" of officers and sergeants. Not only are they slaves of the bourgeois class, and of the"+
					" bourgeois State; they are daily and hourly enslaved by the machine, by the over-looker, and,"+
					" above all, by the individual bourgeois manufacturer himself. The more openly this despotism"+
					" proclaims gain to be its end and aim, the more petty, the more hateful and the more embittering"+
					" it is.\n\n\nWhat century was this passage most likely written in?\"",

					"The 19th century.",
					"The 17th century.",
					"The 20th century.",
					"The 21st century.",
					"1" },
			{ "           --- SCROLL BAR ---------->\n\n"+
					"Modern industry has converted the little workshop of the patriarchal master into the"+
					" great factory of the industrial capitalist. Masses of labourers, crowded into the factory, are"+
					" organised like soldiers."+
					" As privates of the industrial army they are placed under the command of a perfect hierarchy of"+
					" officers and sergeants. Not only are they slaves of the bourgeois class, and of the bourgeois"+
					" State; they are daily and hourly enslaved by the machine, by the over-looker, and, above all,"+
					" by the individual bourgeois manufacturer himself. The more openly this despotism proclaims"+
					" gain to be its end and aim, the more petty, the more hateful and the more embittering it is.\n\n"+
					"\nWhat is the main idea of this passage?\"",

					"Modern industry leads to inequality between owners of capital and workers.",
					"The military should not be allowed to manage the economy.",
					"Slavery is cruel and despotic.",
					"A hierarchy structure is necessary to promote fairness in industry.",
					"1" },
			{ "Tall apartment buildings are common in Tokyo. And most people prefer living on the "+
					"top floor because there is more light and less noise. As a result, these apartments rarely",
					"become available.",
					"go up in price.",
					"are rented.",
					"are full.",
					"1" },
			{ "Just because a person does something bad to you doesn't mean you should seek revenge."+
					" After all,",
					"two wrongs don't make a right",
					"right is not wrong",
					"being wrong is not right",
					"two rights don't make a wrong",
					"1" },
			{ "\"The early bird gets the worm.\" This means that",
					"showing up early can be an advantage.",
					"showing up late can be an beneficial.",
					"it's important to wake up early.",
					"it's important to get enough sleep.",
					"1" }
	};

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The order of steps matters: shuffleAllLevels must fill the order maps before
	 * computeQuestionIndex reads order0, and correctAnswer must be set before any option listener
	 * can fire.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game5r);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this); //GoogleAnalytic

		phaseSound = MediaPlayer.create(gameftr.this, R.raw.nextphase);
		// endgame.soundEnabled is a static flag that outlives this screen; a failure to play is
		// swallowed so the test still starts.
		try {if (endgame.soundEnabled) {phaseSound.start();}} catch (Exception e) {}

		// Clears the score of an earlier run; only finishQuiz writes the new value.
		endgamefulltest.readingScore = 0;
		tryAgainText = "Try Again";
		attempts = 0;
		context = getApplicationContext();
		toast = Toast.makeText(context, tryAgainText, Toast.LENGTH_SHORT);
		questionView = (TextView) findViewById(R.id.question);
		// Passages are longer than the view, so it scrolls; scrollTo(0, 0) puts each new text at
		// its top.
		questionView.setMovementMethod(new ScrollingMovementMethod());
		questionView.scrollTo(0, 0);
		optionButton1 = (Button) findViewById(R.id.widget2);
		optionButton2 = (Button) findViewById(R.id.widget3);
		optionButton3 = (Button) findViewById(R.id.widget4);
		optionButton4 = (Button) findViewById(R.id.widget5);

		// With level 0 and total0 still 0, the next call reads order0.get(0); for example, if
		// order0 maps 0 to 3, the first question is row 3.
		shuffleAllLevels();
		int questionIndex = computeQuestionIndex();

		// The first row is copied here directly because loadQuestion copies a row only when the
		// previous loadFlag is "1"; this also sets loadFlag for the later calls.
		questionText = questionData[questionIndex][0];
		correctAnswer = questionData[questionIndex][1];
		wrongAnswer1 = questionData[questionIndex][2];
		wrongAnswer2 = questionData[questionIndex][3];
		wrongAnswer3 = questionData[questionIndex][4];
		loadFlag = questionData[questionIndex][5];
		questionView.setText(questionText);
		questionView.scrollTo(0, 0);
		// shuffleOptions writes optionA to optionD as fields rather than returning them, so the
		// buttons can only read them after this call.
		shuffleOptions(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
		optionButton1.setText(optionA);
		optionButton2.setText(optionB);
		optionButton3.setText(optionC);
		optionButton4.setText(optionD);

		// Shows the level-0 picture; later calls pass the new level.
		showPicture(0);
		// Both fields refer to the same view, b1, which showPicture also looks up itself.
		backgroundImage = (ImageView) findViewById(R.id.b1);
		pictureView = (ImageView) findViewById(R.id.b1);
		homeButton = (Button) findViewById(R.id.midhome);
		soundButton = (Button) findViewById(R.id.sound);

		soundButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleSound();
			}
		});
		// Syncs the icon with the shared flag, which another screen may already have turned off.
		updateSoundButton();

		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the home screen and finishes this one, so the test ends without writing a
				// score.
				Intent myIntent = new Intent(v.getContext(), EnglishLevelCheckerActivity.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		// The four option listeners differ only in the button they read. Answers are compared by
		// text, so a wrong option with exactly the correct text would also count as right.
		optionButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetButtonBackgrounds();
				if (correctAnswer.equals(optionButton1.getText().toString())) {
					// Recording comes before advancing because the counters, floor and ceiling
					// updated by onRightAnswer decide the next level and the order-map position
					// computeQuestionIndex reads.
					onRightAnswer(); nextQuestionAfterCorrect();
				} else {
					// Same order as the right branch: recordWrong may lower maxLevel before
					// nextQuestionAfterWrong compares it with minLevel.
					onWrongAnswer(); nextQuestionAfterWrong();
				}
			}
		});

		optionButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetButtonBackgrounds();
				if (correctAnswer.equals(optionButton2.getText().toString())) {
					onRightAnswer(); nextQuestionAfterCorrect();
				} else {
					onWrongAnswer(); nextQuestionAfterWrong();
				}
			}
		});

		optionButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetButtonBackgrounds();
				if (correctAnswer.equals(optionButton3.getText().toString())) {
					onRightAnswer(); nextQuestionAfterCorrect();
				} else {
					onWrongAnswer(); nextQuestionAfterWrong();
				}
			}
		});

		optionButton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetButtonBackgrounds();
				if (correctAnswer.equals(optionButton4.getText().toString())) {
					onRightAnswer(); nextQuestionAfterCorrect();
				} else {
					onWrongAnswer(); nextQuestionAfterWrong();
				}
			}
		});

		// These players are created last in onCreate. onStart and onResume create them again
		// only after onPause has released them.
		rightSound = MediaPlayer.create(gameftr.this, R.raw.right);
		wrongSound = MediaPlayer.create(gameftr.this, R.raw.wrong);
	}

	/**
	 * A NullPointerException from a player that onPause already nulled is caught so that
	 * super.onDestroy still runs.
	 */
	protected void onDestroy() {
		try {
			phaseSound.release();
			rightSound.release();
			wrongSound.release();
		} catch (NullPointerException e) {}
		super.onDestroy();
	}

	protected void onPause() {
		// Each player is nulled after release; onStart, onRestart and onResume rebuild only the
		// fields they find null.
		try {
			phaseSound.release();
			phaseSound = null;
			rightSound.release();
			rightSound = null;
			wrongSound.release();
			wrongSound = null;
		} catch (NullPointerException e) {}
		super.onPause();
	}

	protected void onRestart() {
		try {
			// Rebuilds only the players nulled in onPause; the Activity calls onRestart, onStart
			// and onResume in turn, but the null checks make one player of each kind.
			if (phaseSound == null) phaseSound = MediaPlayer.create(gameftr.this, R.raw.gameover);
			if (rightSound == null) rightSound = MediaPlayer.create(gameftr.this, R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(gameftr.this, R.raw.wrong);
		} catch (NullPointerException e) {}
		super.onRestart();
	}

	/**
	 * New players replace on resume the ones released in onPause, which are not reused.
	 */
	protected void onResume() {
		try {
			// Same checks as onStart and onRestart, so whichever of the three runs first rebuilds
			// the players and the others leave them alone.
			if (phaseSound == null) phaseSound = MediaPlayer.create(gameftr.this, R.raw.gameover);
			if (rightSound == null) rightSound = MediaPlayer.create(gameftr.this, R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(gameftr.this, R.raw.wrong);
		} catch (NullPointerException e) {}
		super.onResume();
	}

	protected void onStart() {
		try {
			if (phaseSound == null) phaseSound = MediaPlayer.create(gameftr.this, R.raw.gameover);
			if (rightSound == null) rightSound = MediaPlayer.create(gameftr.this, R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(gameftr.this, R.raw.wrong);
		} catch (NullPointerException e) {}
		super.onStart();
	}

	/**
	 * The fields are released here but not nulled. Since onPause runs before onStop and has
	 * already nulled them, the first release normally meets null and the catch ends the block.
	 */
	protected void onStop() {
		try {
			phaseSound.release();
			rightSound.release();
			wrongSound.release();
		} catch (NullPointerException e) {}
		super.onStop();
	}

	/**
	 * Sets the background of view b1 to one of the pictures sb1 to sb7 for index 0 to 6, one per
	 * level including 6. Any other index leaves it as it was, and lookup errors are ignored.
	 */
	private void showPicture(int index) {
		try {
			if (index == 0) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground1;
				imgbackground1 = getResources().getDrawable(R.drawable.sb1);
				pictureView.setBackgroundDrawable(imgbackground1);
			} else if (index == 1) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground2;
				imgbackground2 = getResources().getDrawable(R.drawable.sb2);
				pictureView.setBackgroundDrawable(imgbackground2);
			} else if (index == 2) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground3;
				imgbackground3 = getResources().getDrawable(R.drawable.sb3);
				pictureView.setBackgroundDrawable(imgbackground3);
			} else if (index == 3) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground4;
				imgbackground4 = getResources().getDrawable(R.drawable.sb4);
				pictureView.setBackgroundDrawable(imgbackground4);
			} else if (index == 4) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground5;
				imgbackground5 = getResources().getDrawable(R.drawable.sb5);
				pictureView.setBackgroundDrawable(imgbackground5);
			} else if (index == 5) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground6;
				imgbackground6 = getResources().getDrawable(R.drawable.sb6);
				pictureView.setBackgroundDrawable(imgbackground6);
			} else if (index == 6) {
				pictureView = (ImageView) findViewById(R.id.b1);
				Drawable imgbackground7;
				imgbackground7 = getResources().getDrawable(R.drawable.sb7);
				pictureView.setBackgroundDrawable(imgbackground7);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the four texts without replacement into optionA to optionD, picking from 4, 3, 2 and
	 * then 1 remaining entries, so each of the 24 orders is equally likely. Example: the list [c,
	 * w1, w2, w3] with draws 2, 0, 1, 0 gives A = w2 (leaving [c, w1, w3]), B = c, C = w3 and D =
	 * w1.
	 */
	private void shuffleOptions(String correctAnswer, String wrong1, String wrong2, String wrong3) {
		Random generator = new Random();
		ArrayList<String> choices = new ArrayList<String>();
		int x = 0;

		choices.add(correctAnswer);
		choices.add(wrong1);
		choices.add(wrong2);
		choices.add(wrong3);

		for (int i = 4; i > 0; i--) {
			if (i == 4) {
				x = generator.nextInt(choices.size());
				optionA = choices.get(x);
				choices.remove(x);
			} else if (i == 3) {
				x = generator.nextInt(choices.size()); 
				optionB = choices.get(x);
				choices.remove(x);
			} else if (i == 2) {
				x = generator.nextInt(choices.size());
				optionC = choices.get(x);
				choices.remove(x);
			} else if (i == 1) {
				x = generator.nextInt(choices.size());
				optionD = choices.get(x);
				choices.remove(x);
			}

		}
	}

	/**
	 * Restores the default background on all four buttons before each answer is judged.
	 */
	private void resetButtonBackgrounds() {
		optionButton1.setBackgroundResource(R.drawable.ab);
		optionButton2.setBackgroundResource(R.drawable.ab);
		optionButton3.setBackgroundResource(R.drawable.ab);
		optionButton4.setBackgroundResource(R.drawable.ab);
	}

	/**
	 * Copies row index into the question fields only when the previous row's flag is "1". Every
	 * row carries "1", so each call advances; a row with another flag would make the next call
	 * show the same question again with its options reshuffled. Display always happens, with the
	 * prompt scrolled to the top and the options freshly shuffled.
	 */
	private void loadQuestion(int index) {
		if (loadFlag.equals("1")) {
			questionText = questionData[index][0];
			correctAnswer = questionData[index][1];
			wrongAnswer1 = questionData[index][2];
			wrongAnswer2 = questionData[index][3];
			wrongAnswer3 = questionData[index][4];
			loadFlag = questionData[index][5];
		}
		questionView.setText(questionText);
		questionView.scrollTo(0, 0);
		shuffleOptions(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
		optionButton1.setText(optionA);
		optionButton2.setText(optionB);
		optionButton3.setText(optionC);
		optionButton4.setText(optionD);
	}

	/**
	 * Logs a SELECT_CONTENT analytics event, stores the floor as endgamefulltest.readingScore,
	 * shows a spinner and opens the result screen 1500 ms later.
	 */
	private void finishQuiz() {
		Bundle params10 = new Bundle();
		params10.putString(FirebaseAnalytics.Param.ITEM_ID, "1004");
		params10.putString(FirebaseAnalytics.Param.ITEM_NAME, "Full Test R4");
		params10.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Full Test R4");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params10);
		// The score is the floor minLevel, not the level last reached. For example, a run whose
		// only bucket with four right answers is bucket 0 scores 1.
		endgamefulltest.readingScore = minLevel;
		progressDialog = new ProgressDialog(optionButton1.getContext(), R.style.AppCompatAlertDialogStyle);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the back key cannot dismiss the dialog before the delayed switch.
		progressDialog.setCancelable(false);
		progressDialog.show();
		try {
			progressDialog.setMessage("Please Wait");
		} catch (Exception e) {}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				openResultActivity();

			}
		}, 1500);
	}

	/**
	 * Plays the right-answer sound only when the shared flag is on; a failed play is ignored so
	 * recordCorrect still runs.
	 */
	private void onRightAnswer() {
		try {
			if (endgame.soundEnabled) {
				rightSound.start();
			}
		} catch (Exception e) {
		}
		recordCorrect();
	}

	/**
	 * The toast sits in the same try as the sound, so a failure while starting the sound also
	 * skips the toast; recordWrong runs either way.
	 */
	private void onWrongAnswer() {
		try {
			if (endgame.soundEnabled) {
				wrongSound.start();
			}
			toast.show();
		} catch (Exception e) {
		}
		recordWrong();
	}

	/**
	 * Flips the static flag and the icon together; because the flag belongs to endgame, the choice
	 * carries over after this screen closes.
	 */
	private void toggleSound() {
		if (endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.orange_off);
			endgame.soundEnabled = false;
		} else {
			soundButton.setBackgroundResource(R.drawable.orange_on);
			endgame.soundEnabled = true;
		}
	}

	/**
	 * Only sets the icon from the flag and leaves the flag unchanged.
	 */
	private void updateSoundButton() {
		if (endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.orange_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.orange_off);
		}
	}

	/**
	 * Counts one right answer in the bucket of the current level, with levels 5 and 6 sharing
	 * bucket 5, then recomputes the floor. Any other level returns without counting.
	 */
	private void recordCorrect() {
		if (level == 0) {
			total0++;
			correct0++;
		} else if (level == 1) {
			total1++;
			correct1++;
		} else if (level == 2) {
			total2++;
			correct2++;
		} else if (level == 3) {
			total3++;
			correct3++;
		} else if (level == 4) {
			total4++;
			correct4++;
		} else if ((level == 5) || (level == 6)) {
			total5++;
			correct5++;
		} else {
			return;
		}
		updateCorrectLevel();
	}

	/**
	 * Sets minLevel one above the lowest bucket that has at least four right answers, testing
	 * bucket 0 first. For example, correct0 of 4 gives 1 even when correct2 is also 4. The value
	 * is reassigned from the counts rather than only raised, and with no bucket at four it keeps
	 * its value.
	 */
	private void updateCorrectLevel() {
		if (correct0 >= 4) {
			minLevel = 1;
		} else if (correct1 >= 4) {
			minLevel = 2;
		} else if (correct2 >= 4) {
			minLevel = 3;
		} else if (correct3 >= 4) {
			minLevel = 4;
		} else if (correct4 >= 4) {
			minLevel = 5;
		} else if (correct5 >= 4) {
			minLevel = 6;
		} else {
			return;
		}
	}

	/**
	 * Counts one wrong answer in the bucket of the current level, with levels 5 and 6 sharing
	 * bucket 5, then recomputes the ceiling.
	 */
	private void recordWrong() {
		if (level == 0) {
			total0++;
			wrong0++;
		} else if (level == 1) {
			total1++;
			wrong1++;
		} else if (level == 2) {
			total2++;
			wrong2++;
		} else if (level == 3) {
			total3++;
			wrong3++;
		} else if (level == 4) {
			total4++;
			wrong4++;
		} else if ((level == 5) || (level == 6)) {
			total5++;
			wrong5++;
		} else {
			return;
		}
		updateWrongLevel();
	}
	/**
	 * Sets maxLevel one below the lowest bucket that has at least two wrong answers, except that
	 * buckets 0 and 1 both give 0. For example, wrong3 of 2 with lower buckets under two gives 2.
	 * With no bucket at two, maxLevel keeps its value.
	 */
	private void updateWrongLevel() {
		if (wrong0 >= 2 || wrong1 >= 2) {
			maxLevel = 0;
		} else if (wrong2 >= 2) {
			maxLevel = 1;
		} else if (wrong3 >= 2) {
			maxLevel = 2;
		} else if (wrong4 >= 2) {
			maxLevel = 3;
		} else if (wrong5 >= 2) {
			maxLevel = 4;
		} else {
			return;
		}
	}
	/**
	 * Moves down one level but not below minLevel, and snaps to minLevel when level is already at
	 * or below it. From level 6 it drops straight to 4 without checking minLevel. Example with
	 * minLevel 2: level 3 gives 2, level 2 stays 2, and level 1 rises to 2.
	 */
	private void stepDownLevel() {
		level = (level >= 6) ? (level - 2) : (level > minLevel) ? (level - 1) : minLevel;
	}

	/**
	 * Moves up one level, capped at maxLevel; a level already above a lowered ceiling drops to it,
	 * so level 3 with maxLevel 1 becomes 1.
	 */
	private void stepUpLevel() {
		level = (level < maxLevel) ? (level + 1) : maxLevel;
	}

	/**
	 * Level 6 uses level 5's group. The position is the number of answers already given at that
	 * level, read through the level's order map, and the level's base row is added. Example: level
	 * 2, total2 of 1 and order2 mapping 1 to 4 give row 4 + 10 = 14. The level's total must be
	 * below 5, since the order maps only hold keys 0 to 4.
	 */
	private int computeQuestionIndex() {
		int mylevel = 0;
		int mylevel2 = 0;
		if (level >= 6) {
			mylevel = 5;
		} else {
			mylevel = level;
		}
		if (mylevel == 0) {mylevel2 = order0.get(total0);}
		else if (mylevel == 1) {mylevel2 = order1.get(total1);}
		else if (mylevel == 2) {mylevel2 = order2.get(total2);}
		else if (mylevel == 3) {mylevel2 = order3.get(total3);}
		else if (mylevel == 4) {mylevel2 = order4.get(total4);}
		else if (mylevel == 5) {mylevel2 = order5.get(total5);}
		return ((mylevel2)+(mylevel*questionsPerLevel));
	}

	/**
	 * Builds six independent random permutations of 0 to 4, one per order map. Each loop draws
	 * random offsets, keeps one only while it is still in the pool, removes it and stores it at
	 * the next position, retrying on repeats until all five are placed. It must finish before the
	 * first computeQuestionIndex.
	 */
	private void shuffleAllLevels() {
		fillRemainingIndices();
		int x = 0;
		while( x < questionsPerLevel){
			randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
			if( remainingIndices.containsKey(randomIndex)) {
				Integer tmp = remainingIndices.get(randomIndex);
				remainingIndices.remove(Integer.valueOf(randomIndex));
				order0.put(x, tmp);
				x++;
			}
		}
		// The previous loop emptied the pool, so it is refilled before each level.
		fillRemainingIndices();
		int y = 0;
		while( y < questionsPerLevel){
			randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
			if( remainingIndices.containsKey(randomIndex)) {
				Integer tmp = remainingIndices.get(randomIndex);
				remainingIndices.remove(Integer.valueOf(randomIndex));
				order1.put(y, tmp);
				y++;
			}
		}
		fillRemainingIndices();
		int a = 0;
		while( a < questionsPerLevel){
			randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
			if( remainingIndices.containsKey(randomIndex)) {
				Integer tmp = remainingIndices.get(randomIndex);
				remainingIndices.remove(Integer.valueOf(randomIndex));
				order2.put(a, tmp);
				a++;
			}
		}
		fillRemainingIndices();
		int b = 0;
		while( b < questionsPerLevel){
			randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
			if( remainingIndices.containsKey(randomIndex)) {
				Integer tmp = remainingIndices.get(randomIndex);
				remainingIndices.remove(Integer.valueOf(randomIndex));
				order3.put(b, tmp);
				b++;
			}
		}
		fillRemainingIndices();
		int c = 0;
		while( c < questionsPerLevel){
			randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
			if( remainingIndices.containsKey(randomIndex)) {
				Integer tmp = remainingIndices.get(randomIndex);
				remainingIndices.remove(Integer.valueOf(randomIndex));
				order4.put(c, tmp);
				c++;
			}
		}
		fillRemainingIndices();
		int d = 0;
		while( d < questionsPerLevel){
			randomIndex = (int) Math.ceil(Math.random()*questionsPerLevel)-1;
			if( remainingIndices.containsKey(randomIndex)) {
				Integer tmp = remainingIndices.get(randomIndex);
				remainingIndices.remove(Integer.valueOf(randomIndex));
				order5.put(d, tmp);
				d++;
			}
		}
	}
	/**
	 * Puts 0 to 4 as both keys and values, so each value drawn is the offset itself.
	 */
	private void fillRemainingIndices(){
		for ( int i = 0; i < questionsPerLevel; i++ ) {
			remainingIndices.put(Integer.valueOf(i), Integer.valueOf(i));
		}
	}
	/**
	 * While the floor is below the ceiling, a right answer steps up and shows the next question.
	 * When both are 0, which takes two wrong answers at level 0 or 1, the test stays at level 0
	 * until five level-0 questions are answered. Otherwise it finishes. Trace with all answers
	 * right: levels 0, 1, 2, 3, 4, 5, 6, 6, 6; the ninth answer brings correct5 to 4, so minLevel
	 * becomes 6, equals maxLevel, and the test ends with score 6.
	 */
	private void nextQuestionAfterCorrect() {
		if (minLevel < maxLevel) {
			stepUpLevel();
			showPicture(level);
			loadQuestion(computeQuestionIndex());
		} else if ((maxLevel == 0) && (minLevel == 0) && (total0 < questionsPerLevel)) {
			stepUpLevel();
			showPicture(level);
			loadQuestion(computeQuestionIndex());
		} else {
			finishQuiz();
		}
	}
	/**
	 * While the floor is below the ceiling, a wrong answer steps down, unless five level-0
	 * questions have been answered, which ends the test. Trace with all answers wrong: level stays
	 * 0, the second miss sets maxLevel to 0, the both-zero branch keeps asking level-0 questions,
	 * and the fifth answer ends the test with score 0.
	 */
	private void nextQuestionAfterWrong() {
		if (minLevel < maxLevel) {
			if (total0 < questionsPerLevel) {
				stepDownLevel();
				showPicture(level);
				loadQuestion(computeQuestionIndex());
			} else {
				finishQuiz();
			}
		} else if ((maxLevel == 0) && (minLevel == 0) && (total0 < questionsPerLevel)) {
			stepDownLevel();
			showPicture(level);
			loadQuestion(computeQuestionIndex());
		} else {
			finishQuiz();
		}
	}

	/**
	 * Opens endgamefulltest after finishQuiz has set readingScore, then dismisses the spinner and
	 * closes this screen so back does not return to the test.
	 */
	public void openResultActivity() {
		Intent intent = new Intent(context, endgamefulltest.class);
		startActivityForResult(intent, 0);
		progressDialog.dismiss();
		finish();
	}

}
