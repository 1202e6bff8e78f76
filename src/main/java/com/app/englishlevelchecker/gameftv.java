package com.app.englishlevelchecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class gameftv extends Activity {
	
	private FirebaseAnalytics mFirebaseAnalytics;
	
	private int currentLevelFtv = 0;
	private int maxLevelFtv = 6;
	private int targetLevelFtv = 0;
	
	// Correct answers per level
	private int correctAtLevel0 = 0;
	private int correctAtLevel1 = 0;
	private int correctAtLevel2 = 0;
	private int correctAtLevel3 = 0;
	private int correctAtLevel4 = 0;
	private int correctAtLevel5 = 0;
	
	// Wrong answers per level
	private int wrongAtLevel0 = 0;
	private int wrongAtLevel1 = 0;
	private int wrongAtLevel2 = 0;
	private int wrongAtLevel3 = 0;
	private int wrongAtLevel4 = 0;
	private int wrongAtLevel5 = 0;
	
	// Total attempts per level
	private int answersAtLevel0 = 0;
	private int answersAtLevel1 = 0;
	private int answersAtLevel2 = 0;
	private int answersAtLevel3 = 0;
	private int answersAtLevel4 = 0;
	private int answersAtLevel5 = 0;
	
	private boolean isLoaded = false;
	private boolean isFinished = false;
	private boolean soundEnabled = true;
	
	// Address of the app's web page
	private String websiteUrl = "http://www.publisher.example/englishlevelchecker.html";
	
	private TextView questionLabel;
	
	private Button answerButton1;
	private Button answerButton2;
	private Button answerButton3;
	private Button answerButton4;
	private ImageView image;
	private ImageView bg;
	
	private String questionText;
	private String choice1;
	private String choice2;
	private String choice3;
	private String choice4;
	private String correctAnswer;
	private String wrongAnswer1;
	private String wrongAnswer2;
	private String wrongAnswer3;
	
	private String questionFlag;
	
	
	private Toast toast;
	
	private Button homeButton;
	private CharSequence tryAgainText;
	private int duration;
	private Context context;
	private Button soundButton;
	private MediaPlayer gameover;
	private MediaPlayer rightSound;
	private MediaPlayer wrongSound;
	private HashMap<Integer,Integer> vocabRandomPool = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> questionOrder0 = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> questionOrder3 = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> questionOrder4 = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> questionOrder1 = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> questionOrder2 = new HashMap<Integer,Integer>();
	private HashMap<Integer,Integer> questionOrder5 = new HashMap<Integer,Integer>();

	
	/* Indicates how many questions we have in a given level */
	private int questionCount = 10;
	/**
	 * Math.random() is in [0, 1), so this gives 0 to questionCount - 1, or -1 in the rare case of
	 * exactly 0.0. randomRange overwrites it before use.
	 */
	private int sequenceIndex = (int)Math.ceil(Math.random() * questionCount) - 1;
	
	/**
	 * Each row holds the question, the correct answer, three wrong answers and a flag that
	 * readQuestion checks for "1". Rows are grouped by level, questionCount rows per level: rows
	 * 0-9 are level 0, rows 10-19 are level 1, and so on up to rows 50-59 for level 5. Adding a
	 * row to one level without changing questionCount shifts every later level.
	 */
	private String[][] questionBank = {	{"Do you _____baseball?","play","eat","study","sleep","1"},
			{"There are seven _____ in a week.","days","weeks","months","minutes","1"},
			{"Not slow.","fast","warm","old","young","1"},
			{"Not bright.","dark","ugly","rich","sad","1"},
			{"Your father's brother is your _____.","uncle","grandfather","cousin","sister","1"},
			{"You wear this.","hat","desk","plate","calendar","1"},
			{"This is on your head.","nose","leg","neck","foot","1"},
			{"You eat lunch in the _____.","afternoon","morning","evening","night","1"},
			{"This is a kind of weather.","rain","lake","sky","airplane","1"},
			{"You _____ a bicycle.","ride","drive","open","go","1"},
			{"My mom and dad were _____ in 1981. I was born soon after.","married","divided","wedding","funeral","1"},
			{"Your sister's daughter is your _____.","niece","uncle","nephew","cousin","1"},
			{"You use this when you take a shower.","soap","umbrella","toothbrush","suitcase","1"},
			{"My house isn't big or small. It's _____ size","average","middle","center","half","1"},
			{"He has no hair on his head. He's _____.","bald","eye brows","beard","chin","1"},
			{"Look at this blood. You have a bad _____.","cut","cold","vomit","fever","1"},
			{"This means upset.","angry","thirsty","surprised","tired","1"},
			{"Canada is a _____.","country","countryside","language","capital","1"},
			{"This kind of weather is bright.","lightning","thunder","fog","season","1"},
			{"The _____ has lots of books.","library","bank","museum","parking","1"},
			{"This place keeps food cold.","fridge","tub","kettle","sink","1"},
			{"I fell and _____ a bone.","broke","spilled","bent","cut","1"},
			{"I can't sleep well. I think my _____ is too hard.","pillow","cover","sheet","pajamas","1"},
			{"This means to cook food in oil in a pan.","fry","grill","roast","bake","1"},
			{"You must not ride your bicycle on the _____. Ride on the road.","sidewalk","intersection","signal","parking","1"},
			{"This person fixes your house pipes.","plumber","carpenter","mechanic","sailor","1"},
			{"The _____ bowed to the audience after the show.","performers","stadium","staff","theatre","1"},
			{"It's the busy season, so you should _____ a hotel room early.","reserve","promise","set","take","1"},
			{"Tomorrow's weather _____ calls for clear skies.","forecast","predict","overcast","future","1"},
			{"Even though Math is hard, it's my favorite _____ at school.","subject","topic","theme","title","1"},
			{"The musician has a _____ of a heart on his arm.","tattoo","mark","stain","ink","1"},
			{"I _____ out of gas, so I had to walk 10 miles.","ran","go","waste","use","1"},
			{"For my birthday I got a one-year_____ to National Geographic magazine.","subscription","promise","prescription","appointment","1"},
			{"The doctor is very kind to his _____.","patients","attendants","pedestrians","customers","1"},
			{"Our staff have been tired recently because we've all worked a lot of _____.","overtime","abovetime","extratime","shiftime","1"},
			{"This means to quit your job.","resign","employ","fire","hire","1"},
			{"A _____writes music.","composer","conductor","director","manager","1"},
			{"A person who writes books is  _____.","an author","a sculptor","a photographer","a painter","1"},
			{"There are both private and _____ schools.","public","mass","pupil","academic","1"},
			{"If you are _____ of the crime, you may go to jail.","convicted","innocent","arrested","investigated","1"},
			{"The earthquake caused a great deal of _____.","damage","disposal","waste","pollution","1"},
			{"This means a person has a lot of energy.","lively","bustling","grim","hectic","1"},
			{"A rose's  _____ are sharp.","thorns","stalks","buds","petals","1"},
			{"I need to use the bathroom again. I think the food gave me _____.","diarrhea","blisters","cancer","bruises","1"},
			{"A plane uses this to take off from.","runway","terminal","gate","tarmac","1"},
			{"This shape looks like an egg.","oval","cube","sphere","spiral","1"},
			{"The _____ section of the newspaper allows people to express their opinions.","editorial","tabloid","classifieds","headline","1"},
			{"_____ is 100 years long.","A century","An age","An era","A decade","1"},
			{"A _____ is a person who runs for political office.","candidate","minister","contestant","diplomat","1"},
			{"Starting a fire on purpose is called _____.","arson","larceny","fraud","shoplifting","1"},
			{"This is a narrow channel in the sea.","strait","delta","cape","estuary","1"},
			{"The flight was very _____, so many passengers got sick.","turbulent","riotous","churning","disruptive","1"},
			{"Damaging private property is an example of _____","vandalism","trespassing","slums","blackmail","1"},
			{"_____ is a liquid that oozes out of a tree.","sap","pollen","bark","bough","1"},
			{"These medicines help to treat infections.","antibiotics","laxatives","stimulants","sedatives","1"},
			{"The back of the ship is called the _____","stern","mast","anchor","bow","1"},
			{"This shape has 5 sides.","pentagon","trapezoid","octagon","hexagon","1"},
			{"Information that is spread in order to promote some cause.","propaganda","surveillance","headline","disclosure","1"},
			{"Another term for jail is….","penitentiary","asylum","consortium","arboretum","1"},
			{"The jury found the defendant not guilty. He was _____ of all charges.","acquitted","charged","deliberated","processed","1"}};
	
	// Resets the background of all answer buttons
	private void clearColor() {
		answerButton1.setBackgroundResource(R.drawable.ab);
		answerButton2.setBackgroundResource(R.drawable.ab);
		answerButton3.setBackgroundResource(R.drawable.ab);
		answerButton4.setBackgroundResource(R.drawable.ab);
	}
	
	// Updates the image based on which level the user is currently at
	private void loadImage(int currentLevel) {
		
		// Levels 0-6 map to sb1-sb7. Any other level returns early and leaves the image as it is.
		Drawable d = null;
		
		// Errors while loading the drawable are ignored, so the previous image stays on screen.
		try {
			
			if (currentLevel == 0) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb1);
			}
			
			else if (currentLevel == 1) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb2);
			}
			
			else if (currentLevel == 2) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb3);
			}
			
			else if (currentLevel == 3) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb4);
			}
			
			else if (currentLevel == 4) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb5);
			}
			
			else if (currentLevel == 5) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb6);
			}
			
			else if (currentLevel == 6) {
				image = (ImageView)findViewById(R.id.b1);
				d = getResources().getDrawable(R.drawable.sb7);
			}
			
			else {
				return;
			}
			
			image.setBackgroundDrawable(d);
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * Draws the four strings without replacement, so choice1 to choice4 always hold each argument
	 * exactly once, in random order.
	 */
	private void shuffleArray(String c, String wA1, String wA2, String wA3) {
		
		
		Random rgen = new Random();
		ArrayList<String> qList = new ArrayList<String>();
		qList.add(c);
		qList.add(wA1);
		qList.add(wA2);
		qList.add(wA3);
		
		
		// i only selects which choice field is filled. The list shrinks by one each pass, so
		// nextInt ranges over 4, 3, 2 and then 1 items.
		for(int i = 4; i > 0; i--) {
			
			int iPos;
			
			// Corresponding to the choice1.setText()
			if(i == 4) {
				
				iPos = rgen.nextInt(qList.size());  // return a random value between 0 - (size - 1).
				choice1 = qList.get(iPos);
				
			}
			
			// Corresponding to the choice2.setText()
			else if(i == 3) {
				
				iPos = rgen.nextInt(qList.size());
				choice2 = qList.get(iPos);
				
			}
			
			// Corresponding to the choice3.setText()
			else if(i == 2) {
				
				iPos = rgen.nextInt(qList.size());
				choice3 = qList.get(iPos);
			
			}
			
			// Corresponding to the choice4.setText()
			else {
				
				iPos = rgen.nextInt(qList.size());
				choice4 = qList.get(iPos);
				
				
			}
			
			
			// Removing the picked entry is what stops a later choice from repeating it.
			qList.remove(iPos);
			
			
		}
		
	}
	
	/**
	 * Logs the event, hands the target level on and opens the next part of the full test
	 */
	private void openWritingTest() {
		
	    // The event is logged before the activity is finished, so it is sent even though this
	    // screen closes right away.
	    Bundle params = new Bundle();
	    params.putString("item_id","1002");
	    params.putString("item_name","Full Test V2");
	    params.putString("content_type","Full Test V2");
	    mFirebaseAnalytics.logEvent("select_content",params);
	
			// The score must be stored before the next activity starts, because that activity is
			// the one that reads it.
			endgamefulltest.vocabScore = targetLevelFtv;
			
			Intent intent = new Intent(context, gameftw.class);
			startActivityForResult(intent, 0);
			finish();
		
	
}
	
	/**
	 * count is a row of questionBank, normally the value returned by findQuestion.
	 */
	private void readQuestion(int count) {
		
		// A row is loaded only while the previous row's flag is "1". Every row in the bank has
		// "1", so every call loads a new row.
		if(questionFlag.equals("1")) {
			questionText = questionBank[count][0];
			correctAnswer = questionBank[count][1];
			wrongAnswer1 = questionBank[count][2];
			wrongAnswer2 = questionBank[count][3];
			wrongAnswer3 = questionBank[count][4];
			questionFlag = questionBank[count][5];
		}
		
		questionLabel.setText(questionText);
		shuffleArray(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
		
		// Update the answer buttons with the provided text from the shuffle
		answerButton1.setText(choice1);
		answerButton2.setText(choice2);
		answerButton3.setText(choice3);
		answerButton4.setText(choice4);
		
	}
	
	private void processSoundSetting() {
		
		// The setting lives in the shared endgame.soundEnabled and not in this class's own field,
		// so a toggle here also applies to the other screens that read it.
		if(endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.purple_off);
			endgame.soundEnabled = false;
		}
		else {
			soundButton.setBackgroundResource(R.drawable.purple_on);
			endgame.soundEnabled = true;
		}
	}
	
	/**
	 * Updates the audio image icon based on the preference the user last set on the form.
	 * Onscreen this corresponds to either an opened sound button or a closed sound button
	 */
	private void refreshSoundImage() {
		
		if(endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.purple_on);
		}
		else {
			soundButton.setBackgroundResource(R.drawable.purple_off);
		}
	}
	
	
	/**
	 * On the correct answer update the level counts / session records
	 */
	private void correctSequence() {
		
		// Check which level the user is currently at
		if (currentLevelFtv == 0) {
			
			// Track how many answers the user has given at this level and store that value
			answersAtLevel0 = answersAtLevel0 + 1;
			correctAtLevel0 = correctAtLevel0 + 1;
			
		}
		
		else if (currentLevelFtv == 1) {
			answersAtLevel1 = answersAtLevel1 + 1;
			correctAtLevel1 = correctAtLevel1 + 1;
		}
		
		else if (currentLevelFtv == 2) {
			answersAtLevel2 = answersAtLevel2 + 1;
			correctAtLevel2 = correctAtLevel2 + 1;
		}
		
		else if (currentLevelFtv == 3) {
			answersAtLevel3 = answersAtLevel3 + 1;
			correctAtLevel3 = correctAtLevel3 + 1;
		}
		
		else if (currentLevelFtv == 4) {
			answersAtLevel4 = answersAtLevel4 + 1;
			correctAtLevel4 = correctAtLevel4 + 1;
		}
		
		else if (currentLevelFtv == 5 || currentLevelFtv == 6) {
			answersAtLevel5 = answersAtLevel5 + 1;
			correctAtLevel5 = correctAtLevel5 + 1;
		}
		
		// Determine if the target level needs to be raised
		updateTargetLevel();
		
	}
	
	/**
	 * Updates the target level (estimated level by the test) based on the level scores so far
	 */
	private void updateTargetLevel() {
		
		// Four correct answers at a level set the target to the level above it
		if (correctAtLevel0 >= 4) {
			targetLevelFtv = 1;
		} else if (correctAtLevel1 >= 4) {
			targetLevelFtv = 2;
		} else if (correctAtLevel2 >= 4) {
			targetLevelFtv = 3;
		} else if (correctAtLevel3 >= 4) {
			targetLevelFtv = 4;
		} else if (correctAtLevel4 >= 4) {
			targetLevelFtv = 5;
		} else if (correctAtLevel5 >= 4) {
			targetLevelFtv = 6;
		}

		
	}
	
	/**
	 * Two wrong answers at a level lower the maximum level
	 */
	private void updateMaxLevel() {
		
		// At level 0, get 2 wrong, and the max level is 0
		if (wrongAtLevel0 >= 2) {
			maxLevelFtv = 0;
		} else if (wrongAtLevel1 >= 2) {
			maxLevelFtv = 0;
		} else if (wrongAtLevel2 >= 2) {
			maxLevelFtv = 1;
		} else if (wrongAtLevel3 >= 2) {
			maxLevelFtv = 2;
		} else if (wrongAtLevel4 >= 2) {
			maxLevelFtv = 3;
		} else if (wrongAtLevel5 >= 2) {
			maxLevelFtv = 4;
		}

	}
	
	/**
	 * On a wrong answer update the level counts / session records
	 */
	private void wrongSequence() {
		
		// Check which level the student is at
		if (currentLevelFtv == 0) {
			
			// Track how many answers the user has given at this level and store that value
			answersAtLevel0 = answersAtLevel0 + 1;
			wrongAtLevel0 = wrongAtLevel0 + 1;
			
		}
		
		else if (currentLevelFtv == 1) {
			answersAtLevel1 = answersAtLevel1 + 1;
			wrongAtLevel1 = wrongAtLevel1 + 1;
		}
		
		else if (currentLevelFtv == 2) {
			answersAtLevel2 = answersAtLevel2 + 1;
			wrongAtLevel2 = wrongAtLevel2 + 1;
		}
		
		else if (currentLevelFtv == 3) {
			answersAtLevel3 = answersAtLevel3 + 1;
			wrongAtLevel3 = wrongAtLevel3 + 1;
		}
		
		else if (currentLevelFtv == 4) {
			answersAtLevel4 = answersAtLevel4 + 1;
			wrongAtLevel4 = wrongAtLevel4 + 1;
		}
		
		else if (currentLevelFtv == 5 || currentLevelFtv == 6) {
			answersAtLevel5 = answersAtLevel5 + 1;
			wrongAtLevel5 = wrongAtLevel5 + 1;
		}
		
		// Determine if the maximum level needs to be lowered
		updateMaxLevel();
	}
	
	/**
	 * Updates the user's current level to update the question pool with the correct set of
	 * questions 
	 */
	private void increaseLevel() {
		

		// Can't go above the max level
		if (currentLevelFtv < maxLevelFtv) {
			currentLevelFtv = currentLevelFtv + 1;
		}
		
		else {
			
			// Just keep them at the max level
			currentLevelFtv = maxLevelFtv;
		}

	}
	
	/**
	 * Updates the user's current level to update the question pool with the correct set of
	 * questions 
	 */
	private void decreaseLevel() {
		
		
		// If the user's current level is at the top level
		if (currentLevelFtv >= 6) {
			
			// Decrease their current level by 2
			// 6 - 2 = 4
			currentLevelFtv = currentLevelFtv - 2;
			
		}
		
		else if (currentLevelFtv > targetLevelFtv) {
			currentLevelFtv = currentLevelFtv - 1;
		}
		
		else {
			currentLevelFtv = targetLevelFtv;
		}

	}
	
	/**
	 * Each level owns questionCount consecutive entries of the question bank.
	 * Levels above 5 use the questions of level 5.
	 */
	private int findQuestion() {
		
		int level = currentLevelFtv;
		
		if (currentLevelFtv > 5) {
			level = 5;
		}
		
		int questionOffset = 0;
		
		// Retrieve the random question index for the level we're on
		if(level == 0) {
			questionOffset = questionOrder0.get(answersAtLevel0);
		}
		else if(level == 1) {
			questionOffset = questionOrder1.get(answersAtLevel1);
		}
		else if(level == 2) {
			questionOffset = questionOrder2.get(answersAtLevel2);
		}
		else if(level == 3) {
			questionOffset = questionOrder3.get(answersAtLevel3);
		}
		else if(level == 4) {
			questionOffset = questionOrder4.get(answersAtLevel4);
		}
		else if(level == 5) {
			questionOffset = questionOrder5.get(answersAtLevel5);
		}
		
		// Translate that index to its location within the question bank.
		return (questionOffset + (level * questionCount));

	}
	
	/**
	 * Fills each level's map with a random permutation of 0 to questionCount - 1, keyed by the
	 * answer count. This must run before the first findQuestion, because the maps start out empty.
	 */
	private void randomRange() {
		
		// Each loop below empties the pool, so it is refilled before every level.
		resetRandomPool();
		
		for (int i = 0; i < questionCount; i++) {
			
			// This uses rejection sampling: a value already taken, or the rare -1, is not in the
			// pool, and i-- retries the same slot. The loop ends only once all questionCount
			// values have been drawn.
			sequenceIndex = ((int)Math.ceil(Math.random() * questionCount) - 1);
			
			// Check if the random number exists in the random pool
			if (vocabRandomPool.containsKey(sequenceIndex)) {
				
				// If so, get the value and remove the item from the random pool.
				int tempValue = vocabRandomPool.get(sequenceIndex);
				vocabRandomPool.remove(sequenceIndex);
				
				// Now store that value in the next position of the level's randomized map
				// Note: Very important that i starts at zero not one!
				questionOrder0.put(i, tempValue);
				
			}
			
			// If it doesn't, generate a new one
			else {
				i--;
			}
			

		}
		
		resetRandomPool();
		
		for (int i = 0; i < questionCount; i++) {
			
			sequenceIndex = ((int)Math.ceil(Math.random() * questionCount) - 1);
			
			// Check if the random number exists in the random pool
			if (vocabRandomPool.containsKey(sequenceIndex)) {
				
				// If so, get the value and remove the item from the random pool.
				int tempValue = vocabRandomPool.get(sequenceIndex);
				vocabRandomPool.remove(sequenceIndex);
				
				// Now store that value in the next position of the level's randomized map
				// Note: Very important that i starts at zero not one!
				questionOrder1.put(i, tempValue);
				
			}
			
			// If it doesn't, generate a new one
			else {
				i--;
			}
			

		}
		
		resetRandomPool();
		
		for (int i = 0; i < questionCount; i++) {
			
			sequenceIndex = ((int)Math.ceil(Math.random() * questionCount) - 1);
			
			// Check if the random number exists in the random pool
			if (vocabRandomPool.containsKey(sequenceIndex)) {
				
				// If so, get the value and remove the item from the random pool.
				int tempValue = vocabRandomPool.get(sequenceIndex);
				vocabRandomPool.remove(sequenceIndex);
				
				// Now store that value in the next position of the level's randomized map
				// Note: Very important that i starts at zero not one!
				questionOrder2.put(i, tempValue);
				
			}
			
			// If it doesn't, generate a new one
			else {
				i--;
			}
			

		}
		
		resetRandomPool();
		
		for (int i = 0; i < questionCount; i++) {
			
			sequenceIndex = ((int)Math.ceil(Math.random() * questionCount) - 1);
			
			// Check if the random number exists in the random pool
			if (vocabRandomPool.containsKey(sequenceIndex)) {
				
				// If so, get the value and remove the item from the random pool.
				int tempValue = vocabRandomPool.get(sequenceIndex);
				vocabRandomPool.remove(sequenceIndex);
				
				// Now store that value in the next position of the level's randomized map
				// Note: Very important that i starts at zero not one!
				questionOrder3.put(i, tempValue);
				
			}
			
			// If it doesn't, generate a new one
			else {
				i--;
			}
			

		}
		
		resetRandomPool();
		
		for (int i = 0; i < questionCount; i++) {
			
			sequenceIndex = ((int)Math.ceil(Math.random() * questionCount) - 1);
			
			// Check if the random number exists in the random pool
			if (vocabRandomPool.containsKey(sequenceIndex)) {
				
				// If so, get the value and remove the item from the random pool.
				int tempValue = vocabRandomPool.get(sequenceIndex);
				vocabRandomPool.remove(sequenceIndex);
				
				// Now store that value in the next position of the level's randomized map
				// Note: Very important that i starts at zero not one!
				questionOrder4.put(i, tempValue);
				
			}
			
			// If it doesn't, generate a new one
			else {
				i--;
			}
			

		}
		
		resetRandomPool();
		
		for (int i = 0; i < questionCount; i++) {
			
			sequenceIndex = ((int)Math.ceil(Math.random() * questionCount) - 1);
			
			// Check if the random number exists in the random pool
			if (vocabRandomPool.containsKey(sequenceIndex)) {
				
				// If so, get the value and remove the item from the random pool.
				int tempValue = vocabRandomPool.get(sequenceIndex);
				vocabRandomPool.remove(sequenceIndex);
				
				// Now store that value in the next position of the level's randomized map
				// Note: Very important that i starts at zero not one!
				questionOrder5.put(i, tempValue);
				
			}
			
			// If it doesn't, generate a new one
			else {
				i--;
			}
			

		}
		
	}
	
	
	/**
	 * resetRandomPool (re)populates the pool with the numbers 0 to questionCount - 1, which are
	 * then arranged into a random order for each level
	 */
	private void resetRandomPool(){
		
		// The value equals the key. Only the set of keys still present matters to randomRange.
		for (int i=0; i < questionCount; i++) {
			
			vocabRandomPool.put(i, i);
			
		}
				
		
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
	} 
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.game3);
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		gameover = MediaPlayer.create(gameftv.this,
				R.raw.nextphase);
		
		// Play the sound only if sounds are enabled, ignoring any playback failure
		try {
			if (endgame.soundEnabled) {
				gameover.start();
			}
		}
		catch (Exception e) {
			
		}

		// The score is cleared on entry, so a score left over from an earlier run is never passed
		// on.
		endgamefulltest.vocabScore = 0;
		
		tryAgainText = "Try Again";
		duration = Toast.LENGTH_SHORT;
		context = getApplicationContext();
		toast = Toast.makeText(context, tryAgainText, Toast.LENGTH_SHORT);
		questionLabel = (TextView) findViewById(R.id.question);
		answerButton1 = (Button) findViewById(R.id.widget2);

		answerButton2 = (Button) findViewById(R.id.widget3);
		
		answerButton3 = (Button) findViewById(R.id.widget4);
		
		answerButton4 = (Button) findViewById(R.id.widget5);
		
		// Put the questions of each level in a random order
		randomRange();
		
		// This is the first question at level 0 with no answers yet, so it is a row from 0 to 9.
		int index = findQuestion();
		questionText = questionBank[index][0]; // question is set
		correctAnswer = questionBank[index][1];
		wrongAnswer1 = questionBank[index][2];
		wrongAnswer2 = questionBank[index][3];
		wrongAnswer3 = questionBank[index][4];
		questionFlag = questionBank[index][5];
		
		questionLabel.setText(questionText);
		shuffleArray(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
		
		
		answerButton1.setText(choice1);
		answerButton2.setText(choice2);
		answerButton3.setText(choice3);
		answerButton4.setText(choice4);
		
		// loadImage looks up the view itself, so it works even though image is assigned only
		// below.
		loadImage(0);
		
		bg = (ImageView)findViewById(R.id.b1);
		image = (ImageView)findViewById(R.id.b1);
		
		homeButton = (Button) findViewById(R.id.midhome);
		soundButton = (Button) findViewById(R.id.sound);
		
		// Respond to the sound button
		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle the sound setting
				processSoundSetting();
			}
		});
		
		// This syncs the icon with the shared setting, which may have been changed on another
		// screen.
		refreshSoundImage();
		
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Going home finishes this screen, so the test progress held in these fields is
				// discarded.
				Intent i = new Intent(view.getContext(), EnglishLevelCheckerActivity.class);
				startActivityForResult(i, 0);				
				finish();
				
				
			}
		});
		
		answerButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clearColor();
				
				// The choice is matched by its text, which relies on the four answers of a row
				// being distinct strings.
				if (correctAnswer.equals(answerButton1.getText().toString())){
					
					correct();
					correctSequence();
					
					// Once the target level reaches the max level, go on with the full test
					if (targetLevelFtv >= maxLevelFtv && !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount)) {
						openWritingTest();
					}
					
					else {
						
						// The level is raised only after the exit check, so the counters above
						// belong to the level that was just answered.
						increaseLevel();
						
						// Trigger image update
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}
				}
				else {

						wrong();
						wrongSequence();
	
						// Go on with the full test once the target level reaches the max level,
						// or once all level 0 questions have been answered
						if (targetLevelFtv >= maxLevelFtv ? !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount) : answersAtLevel0 >= questionCount) {
							
							openWritingTest();
							
						}
						
						
						// We are still not scheduled to move to the full test
						else {
					
							// This runs after wrongSequence, so decreaseLevel sees the max that
							// has just been lowered.
							decreaseLevel();
							
							// Make sure we adjust the image to the current level
							loadImage(currentLevelFtv);
							
							readQuestion(findQuestion());
							
						}
						
						
					}				
			}
		});
	
		answerButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clearColor();
				
				// This handler has the same flow as answerButton1's; changes to one should be mirrored in
				// all four.
				if (correctAnswer.equals(answerButton2.getText().toString())){
					correct();
					correctSequence();
					
					// Once the target level reaches the max level, go on with the full test
					if (targetLevelFtv >= maxLevelFtv && !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount)) {
						openWritingTest();
					}
					
					else {
						
						increaseLevel();
						
						// Trigger image update
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}
				}
				else {
					
					wrong();
					wrongSequence();
					
					// Go on with the full test once the target level reaches the max level,
					// or once all level 0 questions have been answered
					if (targetLevelFtv >= maxLevelFtv ? !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount) : answersAtLevel0 >= questionCount) {
						
						openWritingTest();
						
					}
					
					
					// We are still not scheduled to move to the full test
					else {
				
						decreaseLevel();
						
						// Make sure we adjust the image to the current level
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}
					
				}
			}
		});
		
		answerButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clearColor();
				
				if (correctAnswer.equals(answerButton3.getText().toString())){
					correct();
					
					correctSequence();
					
					// Once the target level reaches the max level, go on with the full test
					if (targetLevelFtv >= maxLevelFtv && !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount)) {
						openWritingTest();
					}
					
					else {
						
						increaseLevel();
						
						// Trigger image update
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}
					
				}
				else {
					
					 
					wrong();
					wrongSequence();
					
					// Go on with the full test once the target level reaches the max level,
					// or once all level 0 questions have been answered
					if (targetLevelFtv >= maxLevelFtv ? !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount) : answersAtLevel0 >= questionCount) {
						
						openWritingTest();
						
					}
					
					
					// We are still not scheduled to move to the full test
					else {
				
						decreaseLevel();
						
						// Make sure we adjust the image to the current level
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}	
					
					
				}
			}
		});
		
		answerButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clearColor();
				
				if (correctAnswer.equals(answerButton4.getText().toString())){
					correct();
					
					correctSequence();
					
					// Once the target level reaches the max level, go on with the full test
					if (targetLevelFtv >= maxLevelFtv && !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount)) {
						openWritingTest();
					}
					
					else {
						
						increaseLevel();
						
						// Trigger image update
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}
					
				}
				else {
					
					wrong();
					wrongSequence();
					
					// Go on with the full test once the target level reaches the max level,
					// or once all level 0 questions have been answered
					if (targetLevelFtv >= maxLevelFtv ? !(maxLevelFtv == 0 && targetLevelFtv == 0 && answersAtLevel0 < questionCount) : answersAtLevel0 >= questionCount) {
						
						openWritingTest();
						
					}
					
					
					// We are still not scheduled to move to the full test
					else {
				
						decreaseLevel();
						
						// Make sure we adjust the image to the current level
						loadImage(currentLevelFtv);
						
						readQuestion(findQuestion());
						
					}
					
				}
			}
		});
		// These players are created last. onStart recreates them once onPause has released them.
		rightSound = MediaPlayer.create(gameftv.this,
				R.raw.right);
		wrongSound = MediaPlayer.create(this, R.raw.wrong);
	}
	
	private void correct() {
		
		// Playback failures are ignored so that a sound problem never blocks answering.
		try {
			if (endgame.soundEnabled) {
				rightSound.start();
			}
		}
		catch (Exception e) {
			
		}
	}
	
	private void wrong() {
		
		try {
			if (endgame.soundEnabled) {
				wrongSound.start();
			}
			// The toast is shown inside the same try, so a failure here is ignored as well.
			toast.show();
		}
		catch (Exception e){
			
		}
	}
	/**
	 * Releases the players
	 */
	@Override
	protected void onDestroy() {
		
		// The players are released on pause, stop and destroy, and recreated in onStart, onRestart
		// or onResume when none is held. Sound is only available while the screen is in front.
		try {
			gameover.release();
			rightSound.release();
			wrongSound.release();
		}
		catch (NullPointerException e) {
			
		}
		super.onDestroy();
	}

	/**
	 * Releases the players
	 */
	@Override
	protected void onPause() {
		
		try {
			gameover.release();
			gameover = null;
			rightSound.release();
			rightSound = null;
			wrongSound.release();
			wrongSound = null;
		}
		catch (NullPointerException e) {
			
		}
		super.onPause();
	}
	
	/**
	 * Recreates the players
	 */
	@Override
	protected void onRestart() {
		
		try {
			if (gameover == null) gameover = MediaPlayer.create(gameftv.this,
					R.raw.gameover);
			if (rightSound == null) rightSound = MediaPlayer.create(gameftv.this,
					R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
			
		}
		catch (NullPointerException e) {
			
		}
		super.onRestart();
	}
	
	/**
	 * Recreates the players
	 */
	@Override
	protected void onResume() {
		
		try {
			// This uses the gameover clip, whereas onCreate used nextphase. Only onCreate plays
			// this player.
			if (gameover == null) gameover = MediaPlayer.create(gameftv.this,
					R.raw.gameover);
			if (rightSound == null) rightSound = MediaPlayer.create(gameftv.this,
					R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
			
		}
		catch (NullPointerException e) {
			
		}
		super.onResume();
	}
	
	/**
	 * Recreates the players
	 */
	@Override
	protected void onStart() {
		
		try {
			if (gameover == null) gameover = MediaPlayer.create(gameftv.this,
					R.raw.gameover);
			if (rightSound == null) rightSound = MediaPlayer.create(gameftv.this,
					R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
			
		}
		catch (NullPointerException e) {
			
		}
		super.onStart();
	}
	/**
	 * Releases the players
	 */
	@Override
	protected void onStop() {
		
		try {
			gameover.release();
			rightSound.release();
			wrongSound.release();
		}
		catch (NullPointerException e) {
			
		}
		super.onStop();
	}

}
