/*
 * Runs an adaptive multiple-choice grammar test that moves the player between levels 0 to 6 and
 * passes the resulting grade to the next test. onCreate shuffles a question order for each of six
 * questionsPerLevel-sized blocks, shows the first question and wires four answer buttons. Each
 * click scores the answer through onRightAnswer or onWrongAnswer, which update per-level counters,
 * grade and testCap. Then afterRightAnswer or afterWrongAnswer either ends the test or moves the
 * level and loads the next question through questionIndex and initCommonQuestion. Sound on or off
 * is kept in the static endgame.soundEnabled, and the score leaves through the static
 * endgamefulltest.grammarScore before gameftv starts.
 */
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

public class gameftg extends Activity{
    /**
     * Level whose question block is on screen. levelUp and levelDown keep it within 0 to 6, and it
     * also picks the progress image in showLevelImage. Level 6 reads block 5.
     */
    private int currentLevel = 0;
    /**
     * Set by updateGrade to one more than the lowest level with at least four right answers, and 0
     * until then. It is the score passed on by openVocabularyTest and the value levelDown falls
     * back to.
     */
    private int grade = 0; 
    /**
     * Upper bound used by levelUp and the grade that ends the test. It starts at 6, so level 6 is
     * reachable, and only updateTestCap lowers it, from wrong answers.
     */
    private int testCap = 6;
    // correct answers per level
    private int rightCount0 = 0;
    private int rightCount1 = 0;
    private int rightCount2 = 0;
    private int rightCount3 = 0;
    private int rightCount4 = 0;
    private int rightCount5 = 0;
    // wrong answers per level
    private int wrongCount0 = 0;
    private int wrongCount1 = 0;
    private int wrongCount2 = 0;
    private int wrongCount3 = 0;
    private int wrongCount4 = 0;
    private int wrongCount5 = 0;
    // questions asked per level
    private int askedCount0 = 0;
    private int askedCount1 = 0;
    private int askedCount2 = 0;
    private int askedCount3 = 0;
    private int askedCount4 = 0;
    private int askedCount5 = 0;
    private boolean showMessage = false;
    private boolean didCheckFlash = false;
    private boolean isTablet = true;
    private String apiUrl = "http://www.quizmaker.example/englishlevelchecker.html";
    /**
     * Looked up again from R.id.b1 on every showLevelImage call, so it does not depend on the
     * assignment later in onCreate.
     */
    private ImageView levelImage; 
    /**
     * Created at the end of onCreate, and again by onStart, onRestart or onResume whenever the
     * field is null; onPause releases it and sets it to null.
     */
    private MediaPlayer rightSound;
    private MediaPlayer wrongSound;
    private TextView question;
    private ImageView levelImageView;
    private Button homeButton;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    private Button soundButton;
    /**
     * Built once in onCreate from tryAgainText and duration, then shown again by onWrongAnswer for
     * every miss.
     */
    private Toast toast;
    private Context appContext;
    private CharSequence tryAgainText;
    private int duration;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Text of the right choice for the question on screen; every click handler compares its button
     * label with this string.
     */
    private String correctAnswer;
    private String wrongAnswer1;
    private String wrongAnswer2;
    private String wrongAnswer3;
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    /**
     * Index 5 of the current row. It is null until onCreate loads the first row, and
     * initCommonQuestion loads a new row only while it equals "1".
     */
    private String questionFlag;
    private String questionText;
    private MediaPlayer soundGameOver;
    /**
     * Pool of positions not yet drawn, used by shuffleLevelQuestions. fillPool refills it with
     * 0..questionsPerLevel-1 before each level's draw, and that draw empties it again.
     */
    private HashMap<Integer, Integer> initialSeq = new HashMap<Integer, Integer>();
    /**
     * Maps draw order to a position inside level 0's block: key k holds the k-th level-0 question
     * to ask, and questionIndex uses askedCount0 as the key. questionOrder1 to questionOrder5 do
     * the same for their levels.
     */
    private HashMap<Integer, Integer> questionOrder0 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder1 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder2 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder3 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder4 = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> questionOrder5 = new HashMap<Integer, Integer>();
    /**
     * Size of each level's block, of each order map and of the pool. It is also the level-0 asked
     * count at which the test can end.
     */
    private int questionsPerLevel = 20; 
    private int randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    

    /**
     * Each row is a question, then the correct answer at index 1, then three wrong answers, then
     * "1" at index 5. Rows are grouped in blocks of questionsPerLevel, one block per level, so
     * level L uses rows L*questionsPerLevel to L*questionsPerLevel+questionsPerLevel-1.
     */
    private String questions[][] = {
            {"Richard _____ home at 8 and arrived at school at 8:30.","left","leave","leaved","leaving", "1"},
            {"I ___ my homework last night.","did","do","does", "doing", "1"},
            {"A: _____ is this?    B: It is a coffee cup.   ","What", "Who", "When", "How", "1"},
            {"A: Are you a student?   B: Yes, _____.","I am", "you do", "I do", "am I", "1"},
            {"A: _____ like broccoli?  B: No, I don't.","Do you", "You doing", "Are you", "Do I", "1"},
          
            
            {"Please _____ more slowly.","speak", "speaking", "spoke", "speaks", "1"},
            {"A: Who is this in the picture?   B: It is _____ father.","our", "us", "we", "ours", "1"},
            {"What time _____ now? ","is it","it is", "does it", "is this", "1"},
            {"My son is 13 years old. _____ is your son?  ","How old", "How many old", "What old", "What year", "1"},
            {"I _____ a shower now.","am taking", "take", "was take", "taking", "1"},
            
            {"They _____ in the park now.","are running","is running","running","runs", "1"},
            {"Please _____ the door for me. ","open","opens","opening", "opened", "1"},
            {"____ late for school.","Don't be","Don't", "Not be", "Isn't ", "1"},
            {"Ian ____ really fast.","can run","can runs","can running", "can to run", "1"},
            {"_____ your teacher?","Is Carlos","Does Carlos","Are Carlos", "Am Carlos", "1"},
            
            
            {"Ken _____ TV every day","watches","watch","watching", "is watch", "1"},
            {"Is he ____ lunch now?","making", "made", "makes", "make", "1"},
            {"There are many _____ in Europe.","countries","country","countrys", "the country", "1"},
            {"____ the guitar?","Can he play","Can he plays","He can play", "Can play", "1"},
            {"_____ in the river.","Don't swim","Not swim", "Don't swimming", "No swim", "1"},
            
            
            {"What _____ to help the poor children in the world?","should we do","we do may","can do", "should do we", "1"},
            {"A: _____ like a cup of coffee?   B: Yes, please.","Would you","Should you","Shall we", "Can you", "1"},
            {"Josh was watching TV _____ Joe called him last night.","when","if","though", "or", "1"},
            {"Rob couldn't play tennis yesterday _____ it rained all day.","because","unless","if", "though", "1"},
            {"Maria is _____ Lucy.","taller than","taller as","tall than", "as taller than", "1"},
            
            {"Luke is _____ Aidan.","as tall as","as taller as","tall as", "as tall than", "1"},
            {"Ben is _____ in the class.","the tallest","the most tall","as tall", "tallest than", "1"},
            {"Dorian plays soccer _____ Francis.","better than","good than","more good than", "better as", "1"},
            {"Who runs _____, Sam or Emily?","faster","fast","more faster", "fastest", "1"},
            {"What is ______ of all the subjects at school?","the most difficult","more difficult", "difficult", "the much difficult", "1"},
           
            
           {"She likes summer ____ winter.","better than","the most ","better as", "much than", "1"},
  	      {"This machine ____ by Sam.","is used","is using","use", "has used", "1"},
  	    {"I _____ a letter to my mother yesterday.","wrote","writed","am written", "write", "1"},
          {"Raphael ____ many pictures when he traveled in Peru.","took","taken","takes", "was taken", "1"},
          {"English and French _____ in Canada.","are spoken","are speaking","spoken", "spoke", "1"},
         
          {"Is this book _____ in Chinese?","written","writing","writes", "wrote", "1"},
        {"That temple looks really old. When _____ ?","was it built","was it building","did it build", "was built", "1"},
        {"_____ a book on the desk.","There is","There does","There are", "There", "1"},
        {"____ any children in the library?","Are there","Is there","Is it", "There are", "1"},
        {"I had no time _____ TV last week.","to watch","to watches","to watching", "to watched", "1"},
      
       {"This is the book _____ my uncle wrote.","which","who","what", "where", "1"},
 {"The woman ____ took those pictures is my aunt.","who","when","what", "she", "1"},
 {"This is the most beautiful flower ____ I have ever seen.","that","who","when", "what", "1"},
 {"Reading books always makes _____.","me sleepy","me to sleep","I sleep", "me sleep", "1"},
 {"What will make _____ ?","you happy","you to happy","happy you", "your happy", "1"},
    
   {"Kristen worked ____ hard that she got very tired.","so","too","very", "such", "1"},
 {"The T-shirt is ____ small for me to wear.","too ","so","very", "to", "1"},
 {"_____ a beautiful flower it is!","What","How","When", "Which", "1"},
 {"_____ beautiful the flower is!","How","What","Which", "When", "1"},
 {"You are an English teacher, _____?","aren't you","you aren't","are you not", "not are you", "1"},
    {"Joe didn't come to school yesterday, _____?","did he","did they","does he", "was he", "1"},
 {"Please come to our party ____ you are free this weekend.","if","what","whether", "unless", "1"},
 {"We looked _____ Jake all over, but we couldn't find him. ","for","in","at", "on", "1"},
 {"New York is visited _____ so many tourists ","by","of","and", "from", "1"},
    
   {"I will be in Berlin ____ Monday ___ Friday.","from / to","from / in","on / from", "from / on", "1"},
 {"How about ____ for a walk in the park?","going","to go","go", "go to", "1"},
 {"Ketchup is made _____ tomato.","from","of","in", "at", "1"},
 {"My grandmother made dinner ____ us.","for","in ","to", "on", "1"},
 {"He sent Christmas presents _____ his children.","to","at","in", "a", "1"},
    
   {"Music _____ me very happy.","makes","forces","tells", "let", "1"},
 {"It goes _____ saying that creativity is important.","without","with","along", "for", "1"},
 {"Ken used _____ a lot, but he stopped smoking when he turned 40.","to smoke","to smoking","smoked", "smoke", "1"},
 {"Ben got used _____ up early in the morning after having morning shifts for many years.","to getting","to get","to gets", "getting ", "1"},
 {"I didn't want to do it, but my parents made me ___ it.","do","to do","done", "does", "1"},
    
    {"The boy is ____ of the three.","the tallest","tallest","taller", "as tall", "1"},
 {"The flower is ____ of the two.","the more beautiful","more beautiful","most beautiful", "beautiful", "1"},
 {"We ____ home now. I think it's going to rain.","had better go","had better going","had go better", "have better go", "1"},
 {"You _____ leave your bag on the chair when you go to bathroom.","had better not","had not better","not had better", "had better no", "1"},
 {"Do you mind ____ the door for me? ","opening","open","to open", "opened", "1"},
    
   {"I have _____ information about the incident.","little","few","a few", "many", "1"},
 {"I tried ___ him, but I couldn't as I suddenly got busy.","to call","have called","call", "called", "1"},
 {"Don't forget _____ the letter on the way to school.","to mail","mailing","mailed", "mails", "1"},
 {"They decided _____ to Vancouver on a school trip.","to go","going ","went", "gone", "1"},
 {"We gave up ____ a new car because it was too expensive.","buying","to buy","buys", "bought", "1"},
 
    {"If I were you, I _____ it.","wouldn't do","will not do","don't do ", "hadn't done", "1"},
 {"Since you're so busy, I will go shopping instead_____ you.","of","with","in", "for", "1"},
 {"He raised four children by himself _____ the cost of his career. ","at","in","on", "of", "1"},
 {"Would you like ____ tea?","some","any","a", "many", "1"},
 {"_____ of the students knew of the accident.","None","No","Nobody", "Never", "1"},
    
   {"He wanted to finish his homework _____, but it was too difficult.","by himself","of himself","with himself", "on himself", "1"},
 {"It's cold in here. Why don't you _____?","put your coat on","put your coat","take your coat on", "put off your coat", "1"},
 {"I'm sorry, but I don't have time to do the dishes. Don't worry. I ____ it then.","will do","am going do to", "doing ", "do", "1"},
 {"I don't see why we ___ help him.","should","were","ought", "have ", "1"},
 {"We got some good ____ from him.","information","informations","piece of information", "pieces of informations", "1"},
    
    {"When I got to school, everybody else ____. ","had already arrived","have already arrived","already was arrived  ", "has already arrived", "1"},
 {"Their condo is very modern, but they have some antique _____ in it.","pieces of furniture","pieces of furnitures","furnitures", "a furniture", "1"},
 {"____ books on this shelf were written by Haruki Murakami.","All the","Every","Several of", "The all", "1"},
 {"Darrin is _____.","an old friend of mine","an old my friend","an old friend of me", "a my old friend", "1"},
 {"We spent ____ day hiking in the mountains.","the whole","whole of the","entire of", "whole", "1"},
    
      {"It's not snowing _____.","any more","no more","some more", "of more", "1"},
 {"I feel _____ after working all day in the sun.","terribly tired","terrible tiring","terribly tiring", "tired terrible", "1"},
 {"Yesterday I _____ my son\u2019s pants.","sewed","saw","sow", "sew", "1"},
 {"When ___ Mr. Brown?","did you meet","have you met","you met", "were you met", "1"},
 {"The tour guide _____ some interesting facts about the animals.","said","told","talked", "spoke", "1"},
 
    {"She asked him what _______.","he was doing","was he doing","did he done", "he is doing", "1"},
 {"If you _____ such a long time to get ready, we\u2019d have arrived by now.","hadn't taken","weren't taken","wouldn't take", "didn't take", "1"},
 {"If you _____ me the book, I\u2019ll read it.","lend","lent","will lending", "would lent", "1"},
 {"Living in the mountains by himself must be very _____.","lonely","alone","sole", "solo", "1"},
 {"_____ is often made of wood.","Furniture","Furnitures","Pieces of furniture", "A piece of futnitures", "1"},
    
     {"I'm really tired. I cannot walk _____.","any more","any much","some ", "any most", "1"},
 {"He came near to ____ of pneumonia but to our amazement he pulled through.","dying","die","being dead", "death", "1"},
 {"___ longer do we expect politicians to tell us the truth.","No","More","Not", "Any", "1"},
 {"I _______ rather they didn't tell my teachers about this.","would","should","will", "could", "1"},
 {"\u00a0If Andy hadn\u2019t driven too fast, he____ in trouble with the police now.\u00a0\u00a0\u00a0","wouldn't be","would have","wouldn't have", "would have been", "1"},
    
        {"Property taxes ____ 30 percent of the overall tax revenue the state collects.","account for","make on","are raised", "account up", "1"},
 {"She had no sooner arrived ___ she fell sick.","than","then","before", "begin", "1"},
 {"Our boss wants the meeting __________ immediately.","arranged","arrange","arranging", "to arrange", "1"},
 {"We were at a disadvantage ____ that we didn't have good coaches this year.","in ","at","for", "with", "1"},
 {"I will make sure that everything ____ as quickly as possible.","will be dealt with","will deal with","dealing with", "will deal", "1"},
  
    {"Do you think he knows _____?","what he wants","that he wants","what does he want", "what he want", "1"},
 {"The boy crept in _____ his parents should wake up.","lest","otherwise","when ", "whereby", "1"},
 {"Should all rich countries unite ___ an attempt to solve global warming?","in","to","for", "at", "1"},
 {"They downplayed _____ a bust in the superheated housing market.","concerns about","concerning","concerned that", "a concern of", "1"},
 {"Do you trust ___ computers to make the world a better place?","in","with","for", "on", "1"},
    
     {"Have you ever been talked ___ buying something you did not need?","into","about","on", "of", "1"},
 {"Should the army be used ___ control political demonstrations?","to","for","with", "in", "1"},
 {"Who would you vote ___ to lead the world?","for","in","of", "on", "1"},
 {"Could you ask him how much _____?","it cost","it costed","did it cost", "cost it", "1"},
 {"I think going for the weekend to the coast ____ be a good idea.","would ","ought","mustn't ", "shall", "1"},
      
      {"I can ____ as a teacher, though I'd love to have a bigger paycheck.","get by","get in","get to", "get at", "1" }

    };
    
    /**
     * Resets all four answer buttons to the ab background. Each click handler calls this before
     * the answer is judged.
     */
    private void clearColor() {
        answerButton1.setBackgroundResource(R.drawable.ab);
        answerButton2.setBackgroundResource(R.drawable.ab);
        answerButton3.setBackgroundResource(R.drawable.ab);
        answerButton4.setBackgroundResource(R.drawable.ab);
    }

/**
 * Maps levels 0 to 6 onto drawables sb1 to sb7 on view b1. Any other number leaves the image
 * unchanged.
 */
private void showLevelImage(int num) {
        
        // Any exception is caught and dropped, so a failed image load never stops afterRightAnswer
        // or afterWrongAnswer from loading the next question.
        try {
            if (num == 0) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step = this.getResources().getDrawable(R.drawable.sb1);
                levelImage.setBackgroundDrawable(step);
            } else if (num == 1) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step2 = this.getResources().getDrawable(R.drawable.sb2);
                levelImage.setBackgroundDrawable(step2);
            } else if (num == 2) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step3 = this.getResources().getDrawable(R.drawable.sb3);
                levelImage.setBackgroundDrawable(step3);
            } else if (num == 3) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step4 = this.getResources().getDrawable(R.drawable.sb4);
                levelImage.setBackgroundDrawable(step4);
            } else if (num == 4) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step5 = this.getResources().getDrawable(R.drawable.sb5);
                levelImage.setBackgroundDrawable(step5);
            }else if (num == 5) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step6 = this.getResources().getDrawable(R.drawable.sb6);
                levelImage.setBackgroundDrawable(step6);
            }else if (num == 6) {
                levelImage = (ImageView)findViewById(R.id.b1);
                Drawable step7 = this.getResources().getDrawable(R.drawable.sb7);
                levelImage.setBackgroundDrawable(step7);
            } 
        } catch (Exception e) {
        }
    }

/**
 * Deals the four strings at random onto choice1, choice2, choice3 and choice4. Each pick is removed
 * from the list, so every string lands in exactly one field. The i loop only fixes the order the
 * fields are filled.
 */
private void shuffle(String v, String w, String x, String y) {
    	// A new Random is made on each call. The four picks draw from 4, 3, 2 and then 1 remaining
    	// strings, so each of the 24 orders is equally likely.
    	Random generator = new Random();
		ArrayList<String> rand = new ArrayList<String>();
		 
			rand.add(v);
		    rand.add(w);
		    rand.add(x);
		    rand .add(y);
		    
		    for (int i = 4; i > 0; i--)
		    {
		    	
		    if(i == 4)
			{
				// nextInt(rand.size()) returns 0..size-1, so the index is always valid for the
				// shrinking list.
				int index = generator.nextInt(rand.size());
				choice1 = rand.get(index);
			    rand.remove(index);
			    continue;
				
			}
			else if (i == 3)
			{
				int index = generator.nextInt(rand.size());
				choice2 = rand.get(index);
			    rand.remove(index);
			    continue;
				
			}
			
			else if (i == 2){
				int index = generator.nextInt(rand.size());
				choice3 = rand.get(index);
			    rand.remove(index);
			    continue;

			}
			else if (i == 1) {
				int index = generator.nextInt(rand.size());
				 choice4 = rand.get(index);
			    rand.remove(index);
			    continue;
			}
		 
		} 
	}

/**
 * Ends this test. It logs a select_content analytics event, stores grade for later screens, starts
 * gameftv and finishes this activity, so Back does not lead back to it.
 */
private void openVocabularyTest() {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1001");
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Full Test G1");
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Full Test G1");
    mFirebaseAnalytics.logEvent("select_content", bundle);
	// This static field is the way the grade leaves this class; onCreate set it to 0 on entry.
	endgamefulltest.grammarScore = grade;
	Intent i = new Intent(appContext, gameftv.class);
    startActivityForResult(i, 0);
    finish();
	}
    
    /**
     * A new row is loaded only while the current questionFlag is "1". Otherwise the previous
     * question's text and answers are shown again.
     */
    private void initCommonQuestion(int n) {

    	// questionFlag must be non-null here, which onCreate ensures by loading the first row
    	// directly. Every row in questions has "1" at index 5, so each call loads row n.
    	if(questionFlag.equals("1")){ 
    		questionText = questions[n][0]; 
    		correctAnswer = questions[n][1];
    		wrongAnswer1 = questions[n][2];
    		wrongAnswer2 = questions[n][3];
    		wrongAnswer3 = questions[n][4];
    		questionFlag = questions[n][5];  		
        }
        
        question.setText(questionText);
        // The correct answer's button position is random, so the click handlers compare button
        // text with correctAnswer rather than relying on a fixed button.
        shuffle(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
        answerButton1.setText(choice1);
        answerButton2.setText(choice2);
        answerButton3.setText(choice3);
        answerButton4.setText(choice4);
       
    }
        
      /**
       * Playing the sound is optional and its failures are ignored. Scoring (recordCorrect) always runs
       * regardless.
       */
      private void onRightAnswer() {
    	  try {
      		// If the player is null or already released, the exception is caught, and the answer
      		// is still scored below.
      		if (endgame.soundEnabled) {
      			rightSound.start();
      		}
      	} catch (Exception e) {
      	}
    	  recordCorrect();
      }
    
    private void onWrongAnswer(){
        try{
        	if (endgame.soundEnabled) {
        		wrongSound.start();        		
            }
            // The "Try Again" toast is shown only if no exception occurred before it, but
            // recordWrong runs either way.
            toast.show();
        }catch (Exception e) {
        }
        recordWrong();
    }
    
   /**
    * Flips the static endgame.soundEnabled flag and swaps the button art to match. Because the
    * flag is static, the choice outlives this activity and applies to the next sound that is
    * started.
    */
   private void changeSound(){
	   if (endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.green_off);
			endgame.soundEnabled = false;
		} else {
			soundButton.setBackgroundResource(R.drawable.green_on);
			endgame.soundEnabled = true;
		}
   }

	/**
	 * Brings the button art into line with the flag when the screen opens, because the static flag
	 * keeps whatever value it had before this activity started.
	 */
	private void updateSoundButton() {
		
		if (endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.green_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.green_off);
		}
		
	}
	
	  /**
	   * The asked count is bumped together with the right count. questionIndex() reads the asked count as
	   * the position of the next question, so this keeps questions from repeating within a level.
	   */
	  private void recordCorrect() {
	    	if(currentLevel == 0){
	    		askedCount0++;
	    		rightCount0++;
	    	}else if(currentLevel == 1){
	    		askedCount1++;
	    		rightCount1++;
	    	}else if(currentLevel == 2){
	    		askedCount2++;
	    		rightCount2++;
	    	}else if(currentLevel == 3){
	    		askedCount3++;
	    		rightCount3++;
	    	}else if(currentLevel == 4){
	    		askedCount4++;
	    		rightCount4++;
	    	}else if(currentLevel == 5 || currentLevel == 6){
	    		askedCount5++;
	    		rightCount5++;
	    	}else{
	    		// A level outside 0..6 changes no counter and skips updateGrade.
	    		return;
	    	}
	    	
	    	// Grade is recomputed only after a right answer, since only the right counts feed it.
	    	updateGrade();
	    }
	  
	    // four correct answers at a level pass it
	    private void updateGrade() {
	    	// Checks run from level 0 upward and the first hit wins, so the lowest level with four
	    	// right answers sets the grade. Example: rightCount0 = 4 and rightCount3 = 5 give
	    	// grade 1; rightCount0 = 2 and rightCount2 = 4 give grade 3. If no level has four,
	    	// grade keeps its old value.
	    	if(rightCount0 >= 4){
	    		grade = 1;
	    	}else if(rightCount1 >= 4){
	    		grade = 2;
	    	}else if(rightCount2 >= 4){
	    		grade = 3;
	    	}else if(rightCount3 >= 4){
	    		grade = 4;
	    	}else if(rightCount4 >= 4){
	    		grade = 5;
	    	}else if(rightCount5 >= 4){
	    		grade = 6;
	    	}
	    }
	    /**
	     * Mirror of recordCorrect for wrong answers. The asked count advances here too, so a missed question
	     * is not shown again.
	     */
	    private void recordWrong() {
	    	if(currentLevel == 0){
	    		askedCount0++;
	    		wrongCount0++;
	    	}else if(currentLevel == 1){
	    		askedCount1++;
	    		wrongCount1++;
	    	}else if(currentLevel == 2){
	    		askedCount2++;
	    		wrongCount2++;
	    	}else if(currentLevel == 3){
	    		askedCount3++;
	    		wrongCount3++;
	    	}else if(currentLevel == 4){
	    		askedCount4++;
	    		wrongCount4++;
	    	}else if(currentLevel == 5 || currentLevel == 6){
	    		askedCount5++;
	    		wrongCount5++;
	    	}else{
	    		return;
	    	}
	    	
	    	// testCap changes only on wrong answers, just as grade changes only on right ones.
	    	updateTestCap();
	    }
	   
	    // two wrong answers at a level cap the reachable level
	    private void updateTestCap() {
	    	
	    	// As in updateGrade, the lowest level with two misses wins. Two misses at level 0 or
	    	// at level 1 both give cap 0, and two at level N from 2 to 5 give N-1. Example:
	    	// wrongCount3 = 2 and wrongCount5 = 3 give cap 2. With no level at two misses, the cap
	    	// keeps its value, which is 6 at start.
	    	if(wrongCount0 >= 2 || wrongCount1 >= 2){
	    		testCap = 0;
	    	}else if(wrongCount2 >= 2){
	    		testCap = 1;
	    	}else if(wrongCount3 >= 2){
	    		testCap = 2;
	    	}else if(wrongCount4 >= 2){
	    		testCap = 3;
	    	}else if(wrongCount5 >= 2){
	    		testCap = 4;
	    	}
	                                                                        }
        
       /**
        * Moves one level up after a right answer, but never past testCap.
        * Example: level 2 with cap 6 gives 3. Level 4 with cap 3 gives 3.
        */
       private void levelUp(){
     
    	   // A cap of 0 pins the level at 0: from level 0, the test 0 < 0 is false, so the result
    	   // is testCap, which is 0.
    	   currentLevel = currentLevel < testCap? currentLevel+1: testCap;
    	                                                                            }

    	   /**
    	    * Moves the level after a wrong answer. Level 6 drops two to 4, a lower level above
    	    * grade drops one, and any other level is set to grade, which can move it up. Examples:
    	    * level 6 gives 4 whatever the grade; level 3 with grade 1 gives 2; level 1 with grade
    	    * 2 gives 2; level 0 with grade 0 stays 0. testCap is not consulted.
    	    */
    	   private void levelDown(){
         
    		   currentLevel = currentLevel >= 6? currentLevel-2: currentLevel > grade? currentLevel - 1 : grade; 
                                                                                                       }
    
    		   // index into questions: next shuffled question of the current level block
    		   private int questionIndex(){
          
    			   int level;
    			   // Order maps exist only for levels 0 to 5, so level 6 reuses level 5's order
    			   // and block.
    			   if (currentLevel >= 6) {
    				   level = 5;
    			   } else {
    				   level = currentLevel;
    			   }
    			   // The level's asked count serves as the key, so the n-th question asked at a
    			   // level is entry n of its shuffled order. Keys run from 0 to
    			   // questionsPerLevel-1, so the count must stay below questionsPerLevel for get
    			   // to return a value to unbox.
    			   int position = 0;
    			   if (level == 0) {
    				   position = questionOrder0.get(askedCount0);
    			   } else if (level == 1) {
    				   position = questionOrder1.get(askedCount1);
    			   } else if (level == 2) {
    				   position = questionOrder2.get(askedCount2);
    			   } else if (level == 3) {
    				   position = questionOrder3.get(askedCount3);
    			   } else if (level == 4) {
    				   position = questionOrder4.get(askedCount4);
    			   } else if (level == 5) {
    				   position = questionOrder5.get(askedCount5);
    			   }
    			   // Offsets the position into the level's block. Example: level 2, askedCount2 =
    			   // 3 and questionOrder2 holding 7 at key 3 give 7 + 2 * 20 = 47.
    			   return position + level * questionsPerLevel;
                                                                                                        }
    
    			    // fills each level map with a random order of 0..questionsPerLevel-1
    			    private void shuffleLevelQuestions(){
           
    			    	// fillPool must run before each level, because the previous level's draws
    			    	// left initialSeq empty.
    			    	fillPool();
    			    	int filled0 = 0;
    			    	while (filled0 < questionsPerLevel) {
    			    		// Math.random() lies in [0,1), so the ceiling of 20 times it, minus
    			    		// one, lands in 0..19. The only exception is -1, when Math.random()
    			    		// returns exactly 0; -1 is never a key, so that draw is retried.
    			    		randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    			    		// Rejection sampling: a position already drawn is no longer in the
    			    		// pool, so the loop retries until it hits one that is left. Each
    			    		// remaining position is equally likely, so the result is a uniform
    			    		// permutation, though the last slot needs about questionsPerLevel
    			    		// tries on average.
    			    		if (initialSeq.containsKey(randomNum)) {
    			    			Integer questionNumber = initialSeq.get(randomNum);
    			    			initialSeq.remove(randomNum);
    			    			// initialSeq maps each key to itself, so questionNumber equals
    			    			// randomNum. Level 0's map ends up as a permutation of
    			    			// 0..questionsPerLevel-1 keyed by draw order.
    			    			questionOrder0.put(filled0, questionNumber);
    			    			filled0++;
    			    		}
    			    	}
    			    	// The same draw repeats for levels 1 to 5, each into its own map, so every
    			    	// level gets its own order.
    			    	fillPool();
    			    	int filled1 = 0;
    			    	while (filled1 < questionsPerLevel) {
    			    		randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    			    		if (initialSeq.containsKey(randomNum)) {
    			    			Integer questionNumber = initialSeq.get(randomNum);
    			    			initialSeq.remove(randomNum);
    			    			questionOrder1.put(filled1, questionNumber);
    			    			filled1++;
    			    		}
    			    	}
    			    	fillPool();
    			    	int filled2 = 0;
    			    	while (filled2 < questionsPerLevel) {
    			    		randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    			    		if (initialSeq.containsKey(randomNum)) {
    			    			Integer questionNumber = initialSeq.get(randomNum);
    			    			initialSeq.remove(randomNum);
    			    			questionOrder2.put(filled2, questionNumber);
    			    			filled2++;
    			    		}
    			    	}
    			    	fillPool();
    			    	int filled3 = 0;
    			    	while (filled3 < questionsPerLevel) {
    			    		randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    			    		if (initialSeq.containsKey(randomNum)) {
    			    			Integer questionNumber = initialSeq.get(randomNum);
    			    			initialSeq.remove(randomNum);
    			    			questionOrder3.put(filled3, questionNumber);
    			    			filled3++;
    			    		}
    			    	}
    			    	fillPool();
    			    	int filled4 = 0;
    			    	while (filled4 < questionsPerLevel) {
    			    		randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    			    		if (initialSeq.containsKey(randomNum)) {
    			    			Integer questionNumber = initialSeq.get(randomNum);
    			    			initialSeq.remove(randomNum);
    			    			questionOrder4.put(filled4, questionNumber);
    			    			filled4++;
    			    		}
    			    	}
    			    	fillPool();
    			    	int filled5 = 0;
    			    	while (filled5 < questionsPerLevel) {
    			    		randomNum = (int)Math.ceil(Math.random() * questionsPerLevel)-1;
    			    		if (initialSeq.containsKey(randomNum)) {
    			    			Integer questionNumber = initialSeq.get(randomNum);
    			    			initialSeq.remove(randomNum);
    			    			questionOrder5.put(filled5, questionNumber);
    			    			filled5++;
    			    		}
    			    	}
                                                                                       }
     
    			    /**
    			     * The test ends once grade has reached the cap. The one exception is grade and
    			     * cap both 0: then it keeps going until questionsPerLevel level-0 questions have
    			     * been asked.
    			     */
    			    private void afterRightAnswer(){
          
    			    	 // Example: grade 2 with testCap 2 ends the test with score 2. Grade 0
    			    	 // with cap 0, reached after two misses at level 0 or 1, keeps the test
    			    	 // going at level 0. It ends when four level-0 answers are right, which
    			    	 // makes grade 1, or when askedCount0 reaches questionsPerLevel.
    			    	 if(grade >= testCap && (testCap != 0 || grade != 0 || askedCount0 >= questionsPerLevel)) {
        			    		openVocabularyTest();
                                   return;
                                                  }
    			    	 // Scoring must already have run through onRightAnswer before this, so grade
    			    	 // and testCap reflect this answer.
    			    	 levelUp();
    			    	 // levelUp and levelDown keep currentLevel within 0 to 6, so
    			    	 // showLevelImage always has an image for it.
    			    	 showLevelImage(currentLevel);
    			    	 // questionIndex reads the asked count that scoring has just raised, so a
    			    	 // level visited again later continues with the next unused question in
    			    	 // its order.
    			    	 initCommonQuestion(questionIndex());
    			    }
    		   
	        /**
	         * Same end rule as after a right answer. In addition, the test always ends once
	         * questionsPerLevel level-0 questions have been asked.
	         */
	        private void afterWrongAnswer() {
                                                  
    		     // Example: with cap 6 and grade 0, the condition is false until askedCount0
    		     // reaches questionsPerLevel, so the test continues and the level moves down.
    		     if (grade >= testCap ? testCap != 0 || grade != 0 || askedCount0 >= questionsPerLevel : askedCount0 >= questionsPerLevel) {
	        		  openVocabularyTest();
	                   return;
                                             }     
    		     // recordWrong has already run through onWrongAnswer, so testCap reflects this answer.
    		     levelDown();
    		     showLevelImage(currentLevel);
    		     initCommonQuestion(questionIndex());
        	    }    
  
  /**
   * Puts keys 0..questionsPerLevel-1 back into the pool, each mapped to itself. Keys that are already present
   * are overwritten, so calling this twice is harmless.
   */
  private void fillPool(){
	  
	  for(int i = 0; i<questionsPerLevel;i++){
          initialSeq.put(i, i);
         
}
}
  
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is not read, so every creation, including one repeated by the system,
        // starts a new test at level 0 with fresh question orders.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game2);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //---media players ---
         soundGameOver = MediaPlayer.create(this, R.raw.nextphase);
         
         // Played once on entry when sound is on; a failure to start is ignored.
         try {
				if (endgame.soundEnabled) {
					soundGameOver.start();
				}
			} catch (Exception e) {
			}
			
			// Reset on entry; openVocabularyTest writes the real grade when the test ends.
			endgamefulltest.grammarScore = 0;
			tryAgainText = "Try Again";
			duration = Toast.LENGTH_SHORT;
			appContext = getApplicationContext();
     
       question = (TextView) findViewById(R.id.question);
       answerButton1 = (Button) findViewById(R.id.widget2);
       answerButton2 = (Button) findViewById(R.id.widget3);
       answerButton3 = (Button) findViewById(R.id.widget4);
       answerButton4 = (Button) findViewById(R.id.widget5);
		
		toast = Toast.makeText(appContext, tryAgainText, duration);
		
		// Must run before questionIndex(), which reads the level maps filled here.
		shuffleLevelQuestions();
		
         // The first row is loaded directly rather than through initCommonQuestion, because
         // questionFlag is still null and that method calls equals on it. With currentLevel 0 and
         // askedCount0 0, this is the first entry of questionOrder0 within block 0.
         int questionindex = questionIndex();
         questionText = questions[questionindex][0];
         correctAnswer = questions[questionindex][1];
         wrongAnswer1 = questions[questionindex][2];
         wrongAnswer2 = questions[questionindex][3];
         wrongAnswer3 = questions[questionindex][4];
         questionFlag = questions[questionindex][5];
         question.setText(questionText);
         shuffle(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
         answerButton1.setText(choice1);
         answerButton2.setText(choice2);
         answerButton3.setText(choice3);
         answerButton4.setText(choice4);
        
       // Shows sb1 for level 0. showLevelImage looks up b1 itself, so this works before levelImage
       // is assigned below.
       showLevelImage(0);
        
        levelImageView = (ImageView)findViewById(R.id.b1);
        levelImage = (ImageView)findViewById(R.id.b1);
        homeButton = (Button)findViewById(R.id.midhome);
        soundButton = (Button)findViewById(R.id.sound);
        // Toggles the static sound flag; the change takes effect with the next answer's sound.
        soundButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		changeSound();
        	}
        });
        
        updateSoundButton();
          
        // Leaves the test without ending it. grammarScore keeps the 0 set above, and
        // EnglishLevelCheckerActivity opens in place of this activity.
        homeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Context context = v.getContext();
                
                Intent i = new Intent(context, EnglishLevelCheckerActivity.class);
                startActivityForResult(i, 0);
                finish();
            }
        });
        
                                              
        
        answerButton1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
												
				// Runs before judging, so the background left from the previous question is reset.
				clearColor();				
				if(correctAnswer.equals(answerButton1.getText().toString())){
                  onRightAnswer();
                  afterRightAnswer();
                  // The return stops a right answer from also being scored as wrong below.
                  return;
                                                                                  }                  
					                     onWrongAnswer();
					                     afterWrongAnswer();
                                                                                       } });
         
                                                                                          
        
        
        // Same flow as the first button, for the second choice.
        answerButton2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
												
				clearColor();
			if(correctAnswer.equals(answerButton2.getText().toString())){
	onRightAnswer();
	afterRightAnswer();
                   return;
			                                                        }
			onWrongAnswer();
			afterWrongAnswer();
			                                                                               }  });
     
                                                                       
         
           // Same flow as the first button, for the third choice.
           answerButton3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				clearColor();
			if(correctAnswer.equals(answerButton3.getText().toString())){
	onRightAnswer();
	afterRightAnswer();
    return;

                               }
                      onWrongAnswer();
                      afterWrongAnswer();
                 
		                                                                                           }   
                                                                                       });
          
           
            
       
    			  
           // Same flow as the first button, for the fourth choice.
           answerButton4.setOnClickListener(new View.OnClickListener(){
  			public void onClick(View v){
  				clearColor();
  			if(correctAnswer.equals(answerButton4.getText().toString())){
  	onRightAnswer();
  	afterRightAnswer();
               return;
			                                               }
                  onWrongAnswer(); 
                 afterWrongAnswer();
    
			                                                                  }       });
     
           // Created after the listeners are set. The listeners run only after onCreate has
           // returned, so both players exist before the first click.
           rightSound = MediaPlayer.create(this, R.raw.right);
           wrongSound = MediaPlayer.create(this, R.raw.wrong);
		                                                 }
    
			                                        @Override
                                                     protected void onDestroy()
			                                        {
			                                                try {
				  
			                                                      // After onPause the fields are null, so the first
			                                                      // release throws NullPointerException and the catch
			                                                      // skips the remaining calls.
			                                                      soundGameOver.release();
			                                                      rightSound.release();
			                                                      wrongSound.release();
			                                                    
			                                            } catch (NullPointerException e) {

			                                                }
			
			                                                 super.onDestroy();
			
		                                                                                           }

    /**
     * Players are released on pause. onStart and onResume create new ones when none is held, so
     * each visible period works with fresh players.
     */
    @Override
    protected void onPause()
    {
        try {
            // Each field is set to null right after its release, and that null is what makes
            // onStart, onRestart and onResume create a new player.
            soundGameOver.release();
            soundGameOver = null;
            rightSound.release();
            rightSound = null;
         
            wrongSound.release();
            wrongSound = null;
           
        }
        catch (NullPointerException e) {

        }

        super.onPause();

    }

   
    @Override
    protected void onRestart()
    {
        try {
            // Once released, the field that onCreate filled with nextphase gets gameover.
            if (soundGameOver == null) soundGameOver = MediaPlayer.create(this, R.raw.gameover);
            // onRestart runs before onStart and onResume, so after a stop those two find the
            // players already made here.
            if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
            		
            if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);

        }
        catch (NullPointerException e) {

        }

        super.onRestart();

    }

    @Override
    protected void onResume() 
    {
        try {
        	// This covers a pause without a stop, where onRestart and onStart are not called, so
        	// the players set to null in onPause are made again here.
        	if (soundGameOver == null) soundGameOver = MediaPlayer.create(this, R.raw.gameover);
            if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
            if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
        }
        catch (NullPointerException e) {
            
        }
        
        super.onResume();

    }
    @Override
    protected void onStart()
    {
        try {
        	// On the first start, the players from onCreate are non-null and are kept; after a
        	// restart, onRestart has already filled them.
        	if (soundGameOver == null) soundGameOver = MediaPlayer.create(this, R.raw.gameover);
        	if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
            if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
        }
        catch (NullPointerException e) {
        
        }
        super.onStart();

    }
    @Override
    protected void onStop()
    {
        try {
            // onPause has already run and set the fields to null, so the first release throws
            // NullPointerException, the catch skips the rest, and no player is released twice.
            soundGameOver.release();
            rightSound.release();
            wrongSound.release();
            
        }
        catch (NullPointerException e) {

        }

        super.onStop();

    }

}
