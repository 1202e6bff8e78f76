/*
 * Runs an adaptive English writing quiz that moves the player up and down seven difficulty steps,
 * each drawing from one of six five-question pools in questionData, and hands the reached level to
 * the results screen. onCreate shuffles every pool's question order, shows the first pool-0
 * question and wires the four answer buttons. Each tap compares the button text with the stored
 * correct answer, updates per-pool counters, and then moves a step up or down or ends the test.
 * Those counters set resultLevel, once some pool has four right answers, and maxLevel, once some
 * pool has two wrong ones; the step methods and computeQuestionIndex read these same fields to
 * pick the next row. The sound setting lives in the static endgame.soundEnabled, and the two
 * MediaPlayer objects are released and rebuilt as the activity's lifecycle callbacks run.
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
 * Keeps all quiz state in instance fields; a test ends when openEndgameScreen or the home button
 * finishes the activity.
 */
public class game4 extends Activity {
       
        
		/**
		 * Hands configuration changes straight to the base class; no view or quiz state is rebuilt
		 * here.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}
		
		
		/** INSTANCE VARIABLES */
	    
		private Context appContext;
		/**
		 * Used only by finishAfterDelay, to log one select_content event when the test ends.
		 */
		private FirebaseAnalytics analytics;
	    
		/**
		 * Step being asked, from 0 to 6: stepUpLevel caps it at maxLevel, which is at most 6, and
		 * stepDownLevel never takes it below 0. Steps 5 and 6 both draw from pool 5.
		 */
		private int currentLevel = 0;
        /**
         * Created with the activity on the main thread, so the Runnable posted in finishAfterDelay
         * runs on the UI thread.
         */
        private Handler handler = new Handler();
        /**
         * Level handed to the results screen: 0 until some pool has four right answers, then 1 to
         * 6 as set by updateResultLevel.
         */
        private int resultLevel = 0;
        /**
         * Highest step the player may reach; it starts at 6, and updateMaxLevel lowers it to a
         * value from 0 to 4 once a pool collects two wrong answers.
         */
        private int maxLevel = 6;
        /**
         * Right answers per pool; the pool-5 counter also takes answers given at step 6.
         */
        private int correctLevel0 = 0;
        private int correctLevel1 = 0;
        private int correctLevel2 = 0;
        private int correctLevel3 = 0;
        private int correctLevel4 = 0;
        private int correctLevel5 = 0;
        /**
         * Wrong answers per pool, read by updateMaxLevel to set the cap.
         */
        private int wrongLevel0 = 0;
        private int wrongLevel1 = 0;
        private int wrongLevel2 = 0;
        private int wrongLevel3 = 0;
        private int wrongLevel4 = 0;
        private int wrongLevel5 = 0;
        /**
         * Questions answered per pool, right or wrong. computeQuestionIndex uses this count as the
         * slot to read, so each answer moves that pool on to its next shuffled question.
         */
        private int attemptsLevel0 = 0;
        private int attemptsLevel1 = 0;
        private int attemptsLevel2 = 0;
        private int attemptsLevel3 = 0;
        private int attemptsLevel4 = 0;
        private int attemptsLevel5 = 0;
        private boolean isPaused = false;
        private boolean isFinished = false;
        private boolean canAdvance = true;
        private String helpUrl = "http://www.appmaker.example/levelquiz.html";
        private CharSequence tryAgainText;
        private int unusedMode;
    
        // Each level's 5 questions are asked in a random order.
        private HashMap<Integer, Integer> indexPool = new HashMap<Integer, Integer>();
        /**
         * Per-pool maps from an answer count (0 to 4) to a question offset (0 to 4) inside the
         * pool. shuffleSlots fills them once, and computeQuestionIndex adds the pool's start row
         * to the offset.
         */
        private HashMap<Integer, Integer> slotOrderLevel0 = new HashMap<Integer, Integer>();
        private HashMap<Integer, Integer> slotOrderLevel1 = new HashMap<Integer, Integer>();
        private HashMap<Integer, Integer> slotOrderLevel2 = new HashMap<Integer, Integer>();
        private HashMap<Integer, Integer> slotOrderLevel3 = new HashMap<Integer, Integer>();
        private HashMap<Integer, Integer> slotOrderLevel4 = new HashMap<Integer, Integer>();
        private HashMap<Integer, Integer> slotOrderLevel5 = new HashMap<Integer, Integer>();
        /**
         * Questions per pool, and also the stride between pools in questionData, so pool p starts
         * at row p*5; for example, pool 3 covers rows 15 to 19.
         */
        private int poolSize = 5;
        /**
         * Math.random() lies in [0,1), so ceil of it times 5 gives 0 to 5, and the minus one gives
         * -1 to 4; -1 arises only from an exact 0.0 draw. shuffleSlots overwrites this value
         * before reading it.
         */
        private int randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1;
    
        /**
         * Created in onCreate, and recreated by onStart, onResume or onRestart whenever onPause
         * has cleared them.
         */
        private MediaPlayer rightSound, wrongSound;
        /**
         * Built once in onCreate and shown again on every wrong answer.
         */
        private Toast feedbackToast;
        /**
         * Each button's current text is compared with correctAnswer on a tap, so the order chosen
         * by shuffleOptions has no effect on scoring.
         */
        private Button optionButton1;
        private Button optionButton2;
        private Button optionButton3;
        private Button optionButton4;
        /**
         * Made scrollable in onCreate, so long sentences can be read inside the view.
         */
        private TextView questionText;
        private ImageView levelImageView;
        private ImageView levelImageView2;
        private Button homeButton;
        private Button soundButton;
        /**
         * Fields of the question on screen, filled from one questionData row by onCreate and by
         * loadQuestion.
         */
        private String questionSentence;
        private String correctAnswer, distractor1, distractor2, distractor3;
        private String questionLoadedFlag; // last column of the current row; new data is loaded only while it is "1"
        /**
         * Shown by finishAfterDelay and dismissed in openEndgameScreen, so it has to be assigned
         * before the delayed call runs.
         */
        private ProgressDialog progressDialog;
        private String optionA, optionB, optionC, optionD; // shuffled answer positions

      
        /**
         * Sets the background of view b1 to one of sb1 to sb7 for steps 0 to 6; for example, step
         * 3 shows sb4. Any other value leaves the image as it is, and an exception from the lookup
         * is swallowed so the quiz carries on.
         */
        private void showLevelImage(int x) {
    		try {
    			
    			if (x==0) { 
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb1);
    				levelImageView.setBackgroundDrawable(img); 
    			}	
    			else if (x==1) {
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb2);
    				levelImageView.setBackgroundDrawable(img);
    			}
    			else if (x==2) {
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb3);
    				levelImageView.setBackgroundDrawable(img);
    			}
    			else if (x==3) {
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb4);
    				levelImageView.setBackgroundDrawable(img);
    			}
    			else if (x==4) {
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb5);
    				levelImageView.setBackgroundDrawable(img);
    			}
    			else if (x==5) {
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb6);
    				levelImageView.setBackgroundDrawable(img); 				
    			}
    			else if (x==6) {
    	    		levelImageView = (ImageView)findViewById(R.id.b1);  
    				Drawable img = getResources().getDrawable( R.drawable.sb7);
    				levelImageView.setBackgroundDrawable(img); }
    			    			    		
        	} catch (Exception ex) { 
        	  }
        }
        
        
        
       // 0: question, 1: correct answer, 2-4: distractors, 5: load flag
       private String[][] questionData = { 
           	         		          	   {"Which sentence is correct?", "I go to the University of Texas.", "I go to the university of texas.","I go to the university of Texas.","I go to the University of texas.", "1"}, //1
           	         		          	   {"Which sentence is correct?", "Do you have a pen I can borrow?", "Do you have a pen I can borrow","Do you have a pen I can borrow!","do you have a pen I can borrow?", "1"}, //2
           	         		          	   {"Which sentence is correct?", "Yesterday I went to Professor Smith's office.", "Yesterday I went to professor Smith's office.","Yesterday I went to Professor smith's office.","Yesterday I went to professor smith's office.", "1"}, //3
           	         		          	   {"Which sentence is correct?", "My sister didn't eat breakfast.", "My sister didnt' eat breakfast.","My sister did'nt eat breakfast.","My sister did n't eat breakfast.", "1"}, //4
           	         		          	   {"Which sentence is correct?", "My teacher's name is Mrs. Jones.", "My teacher's name is mrs. Jones.","My teacher's name is mrs. jones.","my teacher's name is Mrs Jones.", "1"}, //5
           	         		          	   {"Which sentence is correct?", "Last year I visited Paris, New York and Hong Kong.", "Last year I visited Paris New York and Hong Kong.","Last year I visited Paris, New York, and, Hong Kong.","Last, year I visited Paris, New York and Hong Kong.", "1"}, //6         		          	    		          	   
           	         		          	   {"Which sentence is correct?", "I was tired, so I went to bed.", "I was tired so I went to bed.","I was tired. So I went to bed.","I was tired, so, I went to bed.", "1"}, //7
           	         		          	   {"Which sentence is correct?", "Dogs swim well, but cats swim poorly.", "Dogs swim well. But cats swim poorly.","Dogs swim well but, cats swim poorly.","Dogs swim well, but, cats swim poorly.", "1"}, //8
           	         		          	   {"Which sentence is correct?", "This town is small. It seems a little boring, too.", "This town is small. It seems a little boring two.","This town is small. It seems a little boring to.","This town is small, it seems a little boring too.", "1"}, //9
           	         		          	   {"Which sentence is correct?", "Don't step on my foot!", "Dont' step on my foot!","Don't' step on my foot!","Dont step on my foot!", "1"}, //10          		          	   
           	         		          	   {"Which sentence is correct?", "Our service is excellent. Additionally, we don't charge much.", "Our service is excellent. Additionally we don't charge much.","Our service is excellent, additionally, we don't charge much.","Our service is excellent. Additionally: we don't charge much.", "1"}, //11
           	         		          	   {"Which sentence is correct?", "Everyone is sleepy.", "Everyone are sleepy.","All is sleepy.","Each boy are sleepy.", "1"}, //12
           	         		          	   {"Which sentence is correct?", "If you catch on fire, do the following: stop, lie down and roll.", "If you catch on fire, do the following, stop, lie down and roll.","If you catch on fire, do the following; stop, lie down and role.","If you catch on fire, do the following. Stop, lie down and role.", "1"}, //13
           	         		          	   {"Which sentence is correct?", "Kick the ball to them.", "Kick the ball to they.","Kick the ball to their.","Kick the ball to they're.", "1"}, //14
		          	   {"Which sentence is correct?", "In spite of the rain, the game continued.", "In spite of the rain. The game continued.","In spite of the rain -  the game continued.","In spite of the rain the game continued.", "1"}, //15
           	         		          	   {"Which sentence is correct?", "I was born on August 11, 1964.", "I was born on August 11 1964.","I was born on August, 11, 1964.","I was born on August, 11 1964.", "1"}, //16
		          	   {"Which sentence is correct?", "The school has a good reputation, at least when it comes to sports.", "The school has a good reputation at least when it comes to sports.","The school has a good reputation at least, when it comes to sports.","The school has a good reputation: at least when it comes to sports.", "1"}, //17
           	         		          	   {"Which sentence is correct?", "It's not my pen. Is it yours?", "It's not my pen. Is it your's?","It's not my pen. Is it yours'?","It's not my pen. Is it your's pen?", "1"}, //18
           	         		          	   {"Which sentence is correct?", "The hot weather has affected the animals.", "No one knows how the scandal will effect the election.","Hollywood movies have lots of special affects.","Your charm has an interesting affect on her.", "1"}, //19
           	         		          	   {"Which sentence is correct?", "Sincerely yours, Tom Patrick Smith", "Sincerely yours: Tom Patrick Smith","Sincerely yours. Tom Patrick Smith","Sincerely yours - Tom Patrick Smith", "1"}, //20
           	         		          	   {"Which sentence is correct?", "The girls' mothers yelled at them.", "The girls mother yelled at them.","The girls mothers yelled at them.","The girls' mother's yelled at them.", "1"}, //21
           	         		          	   {"Which sentence is correct?", "The ice storm affected the roads.", "My mood was effected by the rainy weather.","Hollywood loves special affects.","Some medicines have bad side affects.", "1"}, //22
           	         		          	   {"Which sentence is correct?", "\"Don't run so fast!\" screamed Mary.", "\"Don't run so fast\" screamed Mary!","\"Don't run so fast!\" screamed Mary!","\"Don't run so fast\"!, screamed Mary.", "1"}, //23	         		          	   	   		          	   			          	   	   		          	   
           	         		          	   {"Which sentence is correct?", "My friend Tim, a very nice guy, lives near you.", "My friend Tim a very nice guy, lives near you.","My friend Tim, a very nice guy lives near you.","My friend Tim a very nice guy lives near you.", "1"}, //24 		          	   
           	         		          	   {"Which sentence is correct?", "The movie is based on a novel.", "The movie is based of a novel.","The movie is based off a novel.","The movie is based from a novel.", "1"}, //25
           	         		          	   {"Which sentence is correct?", "The first grade students leave today; the second graders leave tomorrow.", "The first grade students leave today, the second graders leave tomorrow.","The first grade students leave today: the second graders leave tomorrow.","The first grade students leave today. The second graders leave tomorrow.", "1"}, //26          		          	   	   	
           	         		          	   {"Which sentence is correct?", "Poor sleep among the elderly can be caused by depression.", "Poor sleep among the elderly, can be caused by depression.","Poor, sleep among the elderly, can be caused by depression.","Poor sleep among the elderly can be caused by, depression.", "1"}, //27
           	         		          	   {"Which sentence is correct?", "Well, I got the job\u2014granted, the pay is low\u2014but I got it!", "Well, I got the job, granted, the pay is low, but I got it!","Well, I got the job\u2014granted, the pay is low; but I got it!","Well, I got the job, granted, the pay is low\u2014but I got it!", "1"}, //28          	   		          	   		          	   			          	   	   	   		 
           	         		          	   {"Which sentence is correct?", "While Jim was walking in the park, a tree fell on him.", "Walking in the park, a tree fell on Jim.","While walking in the park, a tree fell on Jim.","While the tree was in the park it fell on Jim.", "1"}, //29
           	         		          	   {"Which sentence is correct?", "With her dog by her side, Mary went out to explore the jungle.", "With her dog, by her side, Mary went out to explore the jungle.","With her dog by her side Mary went out to explore the jungle.","With her dog by her side; Mary went out to explore the jungle.", "1"}, //30 		          	   	   	           	         		          	   	  	 	   	   			          		          	   
           	         		          	   };
        
        
        /**
         * Deals the four strings into optionA to optionD in random order. Each pass picks an index
         * below the current list size and removes that entry, so n and the list size fall together
         * from 4 to 1 and no string is used twice. Example: from [A,B,C,D], a first draw of 2 puts
         * C in optionA and leaves [A,B,D].
         */
        private void shuffleOptions(String A, String B, String C, String D) {
        	ArrayList<String> options = new ArrayList<String>();
        	options.add(A); options.add(B); options.add(C); options.add(D);  
        	
        	Random rand = new Random();
        	int n = 4;
        	// Each pass fills the next target field, and n always equals the number of strings
        	// still in the list.
        	while (n>0) {
        		if (n==4) {
        			int x = rand.nextInt(options.size());
        		    optionA = options.get(x); options.remove(x);}
        		else if (n==3) { 
        			int x = rand.nextInt(options.size());
        		    optionB = options.get(x); options.remove(x);}
        		else if (n==2) { 
        			int x = rand.nextInt(options.size());
        		    optionC = options.get(x); options.remove(x);}
        		else if (n==1) { 
        			int x = rand.nextInt(options.size());
        		    optionD = options.get(x); options.remove(x);}
        		
        		n--;
        		}
        }
        
        /**
         * Copies row x into the question fields, then pushes the question and the freshly shuffled
         * options to the views. Every row in questionData ends with "1", so each call loads its
         * new row.
         */
        private void loadQuestion(int x) {
        	
           	// The flag read here is the one stored by the previous load, so the row just fetched
           	// decides whether the next call reads new data.
           	if (questionLoadedFlag.equals("1")) {
        	questionSentence =  questionData[x][0]; // Question
            correctAnswer =     questionData[x][1]; // Correct answer
            distractor1 =       questionData[x][2]; // Distractor 1
            distractor2 =       questionData[x][3]; // Distractor 2
            distractor3 =       questionData[x][4]; // Distractor 3
            questionLoadedFlag = questionData[x][5];// Load flag
        	}
            

            
        	// The view update runs whether or not a row was copied, showing the current fields
        	// with a new answer order.
        	questionText.setText(questionSentence);
            shuffleOptions(correctAnswer,distractor1,distractor2,distractor3); // Shuffle placement of answers
        	
       	    optionButton1.setText(optionA); // Place answers in buttons arbitrarily.
        	optionButton2.setText(optionB);
        	optionButton3.setText(optionC); 
        	optionButton4.setText(optionD);
        	
           }
        
        /** ENDS THE GAME AFTER A 1500ms DELAY */
        private void finishAfterDelay() {
        	// Bundle keys match the Firebase Analytics parameter names item_id, item_name and
        	// content_type that go with the select_content event.
        	Bundle bundle = new Bundle();
        	bundle.putString("item_id", "1040");
        	bundle.putString("item_name", "writing practice");
        	bundle.putString("content_type", "writing practice");
        	analytics.logEvent("select_content", bundle);
        	// The result is passed through the static endgame2.level before the results screen
        	// starts; onCreate set it to 0, so a test with no passed pool reports 0.
        	endgame2.level = resultLevel;
        	// The dialog is built on the button's context, which is this activity, as a dialog
        	// window needs. setCancelable(false) stops the back key from closing it during the
        	// wait.
        	progressDialog = new ProgressDialog(optionButton1.getContext(), R.style.AppCompatAlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The message is set after show, and any exception is ignored, so a failure here still
            // lets the delayed screen change run.
            try {
                progressDialog.setMessage("Please Wait");
            } catch (Exception ex) {
            }
        	// Posted to handler, so openEndgameScreen runs on the UI thread 1500 ms later while
        	// the spinner is showing.
        	handler.postDelayed(new Runnable() {
        		@Override
				public void run() {
					openEndgameScreen();
				}
			}, 1500);
        }

        /** PLAYS RIGHT SOUND (IF ENABLED) AND RECORDS A CORRECT ANSWER */
        private void playRightSoundAndRecord() {
        	try {
        		// endgame.soundEnabled is a static setting flipped by toggleSound. An exception
        		// from a released or null player is swallowed, and the answer just plays without
        		// sound.
        		if (endgame.soundEnabled)
        			rightSound.start();
        	} catch (Exception ex) {
        	}
        	// Kept outside the try, so a failing player never skips the score update.
        	recordCorrectAnswer();
        }
        
        /** PLAYS WRONG SOUND (IF ENABLED), SHOWS THE TOAST, AND RECORDS A WRONG ANSWER */
        private void playWrongSoundAndRecord() {
        	try {
        		if (endgame.soundEnabled)
        			wrongSound.start();
        		feedbackToast.show();
        	} catch (Exception ex) {
        	}
        	// Also outside the try, so the wrong answer is counted even when the sound or the
        	// toast fails.
        	recordWrongAnswer();
        } 	
     
        
		/** TOGGLE SOUND */
        private void toggleSound() {
        	// Flips the shared setting and swaps the button image to match; blue_on means sound is
        	// on.
        	if (endgame.soundEnabled) {
        		soundButton.setBackgroundResource(R.drawable.blue_off);
        		endgame.soundEnabled = false;
        	} else {
        		soundButton.setBackgroundResource(R.drawable.blue_on);
        		endgame.soundEnabled = true;
        	}
        }
		
		/** SETS SOUND BUTTON IMAGE BASED ON CURRENT PREFERENCE */
		private void refreshSoundButton() {
			// Called once in onCreate, so the image matches the static setting's current value
			// before the first tap.
			soundButton.setBackgroundResource(endgame.soundEnabled ? R.drawable.blue_on : R.drawable.blue_off);
		}
		
		/**
		 * Counts one attempt and one right answer in the pool of the current step, with steps 5
		 * and 6 sharing pool 5, then recomputes resultLevel. It runs before nextQuestionUp,
		 * because the new attempt count chooses that pool's next slot and the new result decides
		 * whether the test ends.
		 */
		private void recordCorrectAnswer() {
			if (currentLevel==0) {attemptsLevel0++;correctLevel0++;}
        	else if (currentLevel==1) {attemptsLevel1++;correctLevel1++;}
        	else if (currentLevel==2) {attemptsLevel2++;correctLevel2++;}
        	else if (currentLevel==3) {attemptsLevel3++;correctLevel3++;}
        	else if (currentLevel==4) {attemptsLevel4++;correctLevel4++;}
        	else if (currentLevel==5 || currentLevel==6) {attemptsLevel5++;correctLevel5++;}
        	else return;
			updateResultLevel();
		}

		/**
		 * Checks pools from 0 upward and sets resultLevel to one more than the first pool with
		 * four or more right answers. Example: four right in pool 2 and fewer in pools 0 and 1
		 * give 3. With no such pool, the value is left as it was.
		 */
		private void updateResultLevel() {
			if (correctLevel0>=4) resultLevel = 1;
	        else if (correctLevel1>=4) resultLevel = 2;
	        else if (correctLevel2>=4) resultLevel = 3;
	        else if (correctLevel3>=4) resultLevel = 4;
	        else if (correctLevel4>=4) resultLevel = 5;
	        else if (correctLevel5>=4) resultLevel = 6;
		}

		/**
		 * Counts one attempt and one wrong answer in the current step's pool, steps 5 and 6 again
		 * sharing pool 5, then recomputes the cap through updateMaxLevel.
		 */
		private void recordWrongAnswer() {
			if (currentLevel==0) {attemptsLevel0++;wrongLevel0++;}
        	else if (currentLevel==1) {attemptsLevel1++;wrongLevel1++;}
        	else if (currentLevel==2) {attemptsLevel2++;wrongLevel2++;}
        	else if (currentLevel==3) {attemptsLevel3++;wrongLevel3++;}
        	else if (currentLevel==4) {attemptsLevel4++;wrongLevel4++;}
        	else if (currentLevel==5 || currentLevel==6) {attemptsLevel5++;wrongLevel5++;}
        	else return;
			updateMaxLevel();
		}

		/**
		 * Checks pools from 0 upward for two or more wrong answers and sets the cap just below the
		 * first such pool. Two wrong in pool 0 or in pool 1 both give 0; two wrong in pool 3 give
		 * 2. With no such pool, the cap is unchanged.
		 */
		private void updateMaxLevel() {
			if (wrongLevel0>=2 || wrongLevel1>=2) maxLevel = 0;
			else if (wrongLevel2>=2) maxLevel = 1;
			else if (wrongLevel3>=2) maxLevel = 2;
			else if (wrongLevel4>=2) maxLevel = 3;
			else if (wrongLevel5>=2) maxLevel = 4;
		}

		/**
		 * Moves the step after a wrong answer. Step 6 drops two to 4, a step above resultLevel
		 * drops one, and otherwise the step is set to resultLevel; for example, step 1 with
		 * resultLevel 2 goes to 2. The result is never below 0, since resultLevel is never
		 * negative and a drop of one only happens from above resultLevel.
		 */
		private void stepDownLevel() {
			if (currentLevel>=6) currentLevel = currentLevel -2;
            else if (currentLevel>resultLevel) currentLevel = currentLevel -1;
            else currentLevel = resultLevel;
		}
		
		/**
		 * Moves one step up after a right answer. When the step is already at or above maxLevel it
		 * is set to maxLevel instead, so step 4 with maxLevel 3 goes to 3.
		 */
		private void stepUpLevel() {
			 if (currentLevel<maxLevel) currentLevel++;
             else currentLevel = maxLevel;
		}

		/**
		 * Returns the questionData row for the current step: the pool's shuffled offset, read at
		 * the slot equal to the pool's attempt count, plus the pool's start row. Example: step 2
		 * with attemptsLevel2 = 1 and slotOrderLevel2 mapping 1 to 3 gives 3 + 2*5 = 13. Step 6
		 * reads pool 5, so it uses the same rows 25 to 29 as step 5.
		 */
		private int computeQuestionIndex() {
			// levels 5 and 6 share pool (5)
        	int activeLevel = 0;
            if (currentLevel<6) activeLevel = currentLevel;
            else activeLevel = 5;

            HashMap<Integer, Integer> activeSlotOrder = null;
            int activeAttempts = 0;
            if (activeLevel==0) {activeSlotOrder=slotOrderLevel0; activeAttempts=attemptsLevel0;}
            else if (activeLevel==1) {activeSlotOrder=slotOrderLevel1; activeAttempts=attemptsLevel1;}
            else if (activeLevel==2) {activeSlotOrder=slotOrderLevel2; activeAttempts=attemptsLevel2;}
            else if (activeLevel==3) {activeSlotOrder=slotOrderLevel3; activeAttempts=attemptsLevel3;}
            else if (activeLevel==4) {activeSlotOrder=slotOrderLevel4; activeAttempts=attemptsLevel4;}
            else if (activeLevel==5) {activeSlotOrder=slotOrderLevel5; activeAttempts=attemptsLevel5;}
			// Compute question index from shuffled pool
			return ((activeSlotOrder == null ? 0 : activeSlotOrder.get(activeAttempts))+ (activeLevel*poolSize));
		}

		/**
		 * Builds a random order of the offsets 0 to 4 for each of the six pools. It draws random
		 * keys from a refilled indexPool and throws away any draw that is already taken or is -1,
		 * so each slot map ends as an arrangement of 0 to 4. onCreate calls it once, before the
		 * first index is computed.
		 */
		private void shuffleSlots() {
			// Shuffle slot order for each level independently
    		// Level 0: slots 0-4 → indices 0-4 (slots order questions 1-5)
    		int slot=0;
    		// Each block removes all five keys, so indexPool is refilled before every pool.
    		fillIndexPool();
    		while(slot<poolSize){
    			randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1; //0 to 4
    			// A miss leaves slot unchanged and the loop draws again; the loop ends once five
    			// different keys have been taken.
    			if(indexPool.containsKey(randomIndex)) {
    				Integer value = indexPool.get(randomIndex);
    				indexPool.remove(randomIndex);
    			    slotOrderLevel0.put(slot, value);
    			    
    			    slot++;
    				}
    			}
    		// Level 1: slots 0-4 → indices 5-9
    		slot=0;
    		fillIndexPool();
    		while(slot<poolSize){
    			randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1; //0 to 4
    			if(indexPool.containsKey(randomIndex)) {
    				Integer value = indexPool.get(randomIndex);
    				indexPool.remove(randomIndex);
    			    slotOrderLevel1.put(slot, value);
    			 
    			    slot++;
    				}
    			}
    		// Level 2: slots 0-4 → indices 10-14
    		slot=0;
    		fillIndexPool();
    		while(slot<poolSize){
    			randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1; //0 to 4
    			if(indexPool.containsKey(randomIndex)) {
    				Integer value = indexPool.get(randomIndex);
    				indexPool.remove(randomIndex);
    			    slotOrderLevel2.put(slot, value);
    			
    			    slot++;
    				}
    			}
    		// Level 3: slots 0-4 → indices 15-19
    		slot=0;
    		fillIndexPool();
    		while(slot<poolSize){
    			randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1; //0 to 4
    			if(indexPool.containsKey(randomIndex)) {
    				Integer value = indexPool.get(randomIndex);
    				indexPool.remove(randomIndex);
    			    slotOrderLevel3.put(slot, value);
    			
    			    slot++;
    				}
    			}
    		// Level 4: slots 0-4 → indices 20-24
    		slot=0;
    		fillIndexPool();
    		while(slot<poolSize){
    			randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1; //0 to 4
    			if(indexPool.containsKey(randomIndex)) {
    				Integer value = indexPool.get(randomIndex);
    				indexPool.remove(randomIndex);
    			    slotOrderLevel4.put(slot, value);
    			
    			    slot++;
    				}
    			}
    		// Level 5/6: slots 0-4 → indices 25-29
    		slot=0;
    		fillIndexPool();
    		while(slot<poolSize){
    			randomIndex = (int)Math.ceil(Math.random() * poolSize) - 1; //0 to 4
    			if(indexPool.containsKey(randomIndex)) {
    				Integer value = indexPool.get(randomIndex);
    				indexPool.remove(randomIndex);
    			    slotOrderLevel5.put(slot, value);
    			
    			    slot++;
    				}
    			}
		}

		/**
		 * Maps each key from 0 to poolSize-1 to itself. put overwrites, so after a call the pool
		 * holds the full set whatever was in it before.
		 */
		private void fillIndexPool() {
			// Fill the index pool 0-4 (resets after each level)
    		int j=0;
    		while(j<poolSize){
    			indexPool.put(j,j);
    			j++;
    		}
		}

		/**
		 * After a right answer, ends the test once resultLevel has reached maxLevel, except while
		 * both are 0 and pool 0 has fewer than five attempts; otherwise it steps up and loads the
		 * next question. Example: two wrong answers in pool 4 set maxLevel to 3; when pool 2 then
		 * gets its fourth right answer, with pools 0 and 1 below four, resultLevel becomes 3 and
		 * that answer ends the test.
		 */
		private void nextQuestionUp() {
			// The exception keeps a player with no passed pool and a cap of 0 on pool 0 until all
			// five of its questions have been asked.
			if (resultLevel >= maxLevel && !(maxLevel==0 && resultLevel==0 && attemptsLevel0<poolSize))
        		finishAfterDelay();
        	else {
        		stepUpLevel();
        		showLevelImage(currentLevel);
        		loadQuestion(computeQuestionIndex());
        	}
		}

		/**
		 * After a wrong answer, ends the test under the same rule once the cap is reached; while
		 * the cap is not reached, it ends only when pool 0 has five attempts. Example: maxLevel 0,
		 * resultLevel 0 and three pool-0 attempts keep the test going, and stepDownLevel walks the
		 * step back to 0 so pool 0 is asked until its fifth attempt.
		 */
		private void nextQuestionDown() {
			boolean finishedWrong = (resultLevel>=maxLevel) ? 
        			!(maxLevel==0 && resultLevel==0 && attemptsLevel0<poolSize) : 
        			(attemptsLevel0>=poolSize);
        	if (finishedWrong)
                finishAfterDelay();
            else {
            	stepDownLevel();
                showLevelImage(currentLevel);
            	loadQuestion(computeQuestionIndex());
            }
		}

		/** LAUNCHES TEST RESULTS SCREEN */
		public void openEndgameScreen() {
    		startActivityForResult(new Intent(appContext, endgame2.class), 0);
    		progressDialog.dismiss();
    		finish();
    	}
        
		/** CALLED WHEN THIS ACTIVITY IS STARTED */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.game4);
            
            // Clears the static result at the start, so a value left by an earlier run in this
            // process is not carried into this test.
            endgame2.level = 0;
            analytics = FirebaseAnalytics.getInstance(this);
            
            tryAgainText = "Try Again";
            unusedMode = 0;
            appContext = getApplicationContext();
            // Built on the application context, since a toast needs no activity window.
            feedbackToast = Toast.makeText(appContext, tryAgainText, Toast.LENGTH_SHORT);
            
           
            questionText = (TextView)findViewById(R.id.question);
            
            questionText.setMovementMethod(new ScrollingMovementMethod());

            
            optionButton1 = (Button)findViewById(R.id.widget2);
            optionButton2 = (Button)findViewById(R.id.widget3);
            optionButton3 =(Button)findViewById(R.id.widget4);  
            optionButton4 = (Button)findViewById(R.id.widget5);
                        
            // Shuffle slots and compute first question index
			shuffleSlots();
			// currentLevel and attemptsLevel0 are both 0 here, so this is slot 0 of pool 0, a row
			// from 0 to 4.
			int startIndex = computeQuestionIndex();
			
			// Load the starting question
		 questionSentence =    questionData[startIndex][0]; // Question
         // The first row is loaded directly rather than through loadQuestion, because loadQuestion
         // reads questionLoadedFlag, which is only set on the next line.
         correctAnswer =       questionData[startIndex][1]; // Correct answer
         distractor1 =         questionData[startIndex][2]; // Distractor 1
         distractor2 =         questionData[startIndex][3]; // Distractor 2
         distractor3 =         questionData[startIndex][4]; // Distractor 3
         questionLoadedFlag =  questionData[startIndex][5]; // Load flag
            
         questionText.setText(questionSentence);
         
         shuffleOptions(correctAnswer,distractor1,distractor2,distractor3);
         
     	 optionButton1.setText(optionA);
         optionButton2.setText(optionB);
         optionButton3.setText(optionC);
         optionButton4.setText(optionD);
        	 
        	 
        	 // Shows the step-0 image, sb1, to match the starting pool.
        	 showLevelImage(0);
        	  
        	 levelImageView2= (ImageView)findViewById(R.id.b1); 
        	  
        	 levelImageView = (ImageView)findViewById(R.id.b1); 
        	         
           
             
            // BUTTONS AND OTHER ACTIVITIES
            
            // MIDDLE-HOME BUTTON
            homeButton = (Button)findViewById(R.id.midhome);
            
            // SOUND BUTTON
            soundButton = (Button)findViewById(R.id.sound);
        	// Each tap flips the sound setting for this screen and for any other code that reads
        	// endgame.soundEnabled.
        	soundButton.setOnClickListener(new View.OnClickListener() {
        		@Override
				public void onClick(View v) {
        			toggleSound();
				}
        	});
    		refreshSoundButton();
                
            // HOME BUTTON
            homeButton.setOnClickListener(new View.OnClickListener() {
            	@Override
				public void onClick(View v) {
            		// Goes back to EnglishLevelCheckerActivity and finishes, leaving the test
            		// without calling finishAfterDelay, so no result is passed on.
            		Intent i = new Intent(v.getContext(), EnglishLevelCheckerActivity.class);
            		startActivityForResult(i, 0);
            		finish();
            	}
            });
       
 
            /** USER SELECTED ANSWER #1 */
        	optionButton1.setOnClickListener(new View.OnClickListener() {
        		@Override
				public void onClick(View v) {
        			// Backgrounds are reset before grading; the four answer handlers differ only
        			// in which button's text they check.
        			resetOptionButtons();
					if (correctAnswer.equals(optionButton1.getText().toString())){
            			// Recording comes before moving, because nextQuestionUp reads the counters
            			// and resultLevel just updated.
            			playRightSoundAndRecord();
            			nextQuestionUp();
            				} 
                else {
        			playWrongSoundAndRecord();
        			nextQuestionDown();
                    }
                }
        	});
        		
            /** USER SELECTED ANSWER #2 */        	 
        	optionButton2.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
            		resetOptionButtons();
            		if (correctAnswer.equals(optionButton2.getText().toString())){
            			playRightSoundAndRecord();
            			nextQuestionUp();
            		} 
            		else { 
            			playWrongSoundAndRecord();
                		nextQuestionDown();
            		}
        		}
        	});
        		

            /** USER SELECTED ANSWER #3 */        	 
        	optionButton3.setOnClickListener(new View.OnClickListener() {
        		@Override
				public void onClick(View v) {
        			resetOptionButtons();
        			if (correctAnswer.equals(optionButton3.getText().toString())){
            			playRightSoundAndRecord();
            			nextQuestionUp();
            		}
            		else { 
            			playWrongSoundAndRecord();
            			nextQuestionDown();
            			}
            	}
        	});
        	  
        	  
            /** USER SELECTED ANSWER #4 */        	 
        	optionButton4.setOnClickListener(new View.OnClickListener() {
        		@Override
				public void onClick(View v) {
        			resetOptionButtons();
            		if (correctAnswer.equals(optionButton4.getText().toString())){
            			playRightSoundAndRecord();
            			nextQuestionUp();
            		} 
            		else {
            			playWrongSoundAndRecord();
            			nextQuestionDown();
            		}
        		}
        	});       	  
        	  
        	
        	
           
            // MediaPlayer.create returns null when a sound cannot be prepared; the play methods
            // catch the exception that follows.
            rightSound = MediaPlayer.create(this, R.raw.right);
    		wrongSound = MediaPlayer.create(this, R.raw.wrong);
    		
        }
		
    
        /** RESET OPTION BUTTONS COLOR */
		private void resetOptionButtons() {
        	// Restores the default ab background on all four buttons.
        	optionButton1.setBackgroundResource(R.drawable.ab);
        	optionButton2.setBackgroundResource(R.drawable.ab);
        	optionButton3.setBackgroundResource(R.drawable.ab);
        	optionButton4.setBackgroundResource(R.drawable.ab);
		}
        

        /** ON ACTIVITY DESTROY */
        @Override
        protected void onDestroy() {
        	// Wrapped because onPause has normally cleared both references by this point, and a
        	// null reference ends the block through the catch.
        	try {
    			rightSound.release();
        		wrongSound.release();
        	}catch (NullPointerException ex) {
    		}
        	super.onDestroy();
        }
        
        /** ON ACTIVITY PAUSE */
        @Override
        protected void onPause() {
        	// Each player is released and set to null, so onRestart, onStart and onResume can tell
        	// that a new player has to be built.
        	try {
    			rightSound.release();
    			rightSound = null;
        		wrongSound.release();
        		wrongSound = null;
        	}catch (NullPointerException ex) {}
        	super.onPause();
        }
        
        /** ON ACTIVITY RESTART */
        @Override
        protected void onRestart() {
        	try {
        		// New players are made only for the references that onPause released and
        		// cleared.
        		if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
        		if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
        	}catch (NullPointerException ex) {}
        	super.onRestart();
        }
        
        /** ON ACTIVITY RESUME */
        @Override
        protected void onResume() {
        	// When the screen comes back after onPause, this rebuilds the players it cleared, so
        	// sounds work again.
        	try {
        		if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
        		if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
        	}catch (NullPointerException ex) {}
        	super.onResume();
        }

        /** ON ACTIVITY START */
        @Override
        protected void onStart() {
        	try {
        		// onStart and onResume both run when the screen first opens. Each keeps the pair
        		// that is already held and creates only a missing one.
        		if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
        		if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
        	}catch (NullPointerException ex) {}
        	super.onStart();
        }

        /** ON ACTIVITY STOP */
        @Override
        protected void onStop() {
        	// Runs after onPause has already released and cleared both players, so a null
        	// reference here ends the block through the catch.
        	try {
        		rightSound.release();
        		wrongSound.release();
        	}catch (NullPointerException ex) {}
        	super.onStop();
        }
}
