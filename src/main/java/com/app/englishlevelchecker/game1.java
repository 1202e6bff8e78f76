/*
 * Runs a seven-step English placement quiz in one Android activity. The question table is read as
 * seven blocks of iMax rows; shuffle() fixes a random row order for each block, and getRnd() turns
 * the current block and its right-answer count into a table index. Each answer button compares its
 * text with correctAnswer. A right answer is counted and scored by dochecks(), and
 * dochecksonLoad() then moves to the next block; a wrong answer ends the quiz through endthis().
 * endthis() writes the right-answer count and level name into endgame's static fields, logs an
 * analytics event, shows a spinner and opens endgame 1.5 seconds later, while the sound players
 * are released on pause and created again on start, restart and resume.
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
 * Click listeners run on the main thread, and handler posts back to that same thread, so the
 * fields below are read and written without locking, one event at a time.
 */
public class game1 extends Activity {
	private TextView questionView;
	private Button answerButton1;
	private Button answerButton2;
	private Button answerButton3;
	private Button answerButton4;
	private Button homeButton;
	/**
	 * Assigned by showPicture() and again in onCreate. The home button listener draws into it, so
	 * it must be set before that button can be clicked.
	 */
	private ImageView pictureView;

	private FirebaseAnalytics analytics;

	/**
	 * Application context, used to build the toast and the Intent in launchEndGame(). The progress
	 * dialog uses a button's context instead.
	 */
	private Context appContext;

	/**
	 * Current block of testBase. It is 0 to 6 while questions are shown, and reaching samples (7)
	 * ends the quiz. getRnd() multiplies it by iMax to find the block's first row.
	 */
	private int category = 0;
	/**
	 * dochecks() adds 3 for each right answer and 1 for the wrong answer.
	 */
	private int score = 0;
	/**
	 * Label chosen from levelIndex in dochecks() and passed to endgame in endthis(). It stays
	 * empty until the first dochecks() call reaches its level mapping.
	 */
	private String level = "";
	/**
	 * Set by afterWrongAnswer() just before dochecks() and cleared at the end of dochecks(), so it
	 * marks only the answer currently being scored.
	 */
	private boolean wasWrong = false;
	/**
	 * This field is only ever assigned false, so the scoring branch in dochecks() runs on every
	 * call.
	 */
	private boolean finished = false;
	/**
	 * Set when a wrong answer is scored. While it is true, right answers still add to score but no
	 * longer raise levelIndex.
	 */
	private boolean retried = false;
	/**
	 * Counts right answers given before any wrong one. A value of 0 or 1 maps to Beginner, 2 to
	 * Elementary, and so on up to 7 for Near Native.
	 */
	private int levelIndex = 0;

	/**
	 * Each orderN maps a position from 0 to iMax-1 to a row offset inside block N, forming a
	 * permutation built by shuffle(). getRnd() reads position cN of the current block's map.
	 */
	private HashMap<Integer, Integer> order0 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order1 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order2 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order3 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order4 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order5 = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> order6 = new HashMap<Integer, Integer>();

	private int iterations = 0;
	/**
	 * Number of blocks. iMax*samples is the first index that readQuestion() refuses.
	 */
	private int samples = 7;
	/**
	 * Always 0 when dochecksonLoad() starts, because that method raises it to 1 and resets it in
	 * the same call.
	 */
	private int counter = 0;
	/**
	 * cN counts right answers in block N and is also the position read from orderN. Each map has
	 * keys 0 to 36 only, so cN must stay below iMax, or getRnd() would unbox a null and throw.
	 */
	private int c0 = 0;
	private int c1 = 0;
	private int c2 = 0;
	private int c3 = 0;
	private int c4 = 0;
	private int c5 = 0;
	private int c6 = 0;

	/**
	 * Rows per block, and the size of each shuffled order.
	 */
	private int iMax = 37;
	/**
	 * Scratch value that every draw in shuffle() overwrites. readQuestion()'s parameter of the
	 * same name hides it inside that method.
	 */
	private int rnd_int = (int) Math.ceil(Math.random() * iMax) - 1;

	/**
	 * Owned by this activity: created in onCreate, onStart, onRestart and onResume, and released
	 * in onPause, onStop and onDestroy. MediaPlayer.create returns null when it fails, so each use
	 * sits inside a try.
	 */
	private MediaPlayer rightSound;
	private MediaPlayer wrongSound;

	/**
	 * The four button texts in the order drawn by mixAnswers(). Button 1 shows choice1, and so on.
	 */
	private String choice1 = "";
	private String choice2 = "";
	private String choice3 = "";
	private String choice4 = "";

	/**
	 * Copied from column 5 of the loaded row. readQuestion() reloads a row only while this equals
	 * "1", which every row in testBase carries.
	 */
	private String questionFlag = "1";
	/**
	 * The text that a clicked button must match exactly, spaces included, for the answer to count
	 * as right.
	 */
	private String correctAnswer = "";
	private String wrongAnswer1 = "";
	private String wrongAnswer2 = "";
	private String wrongAnswer3 = "";

	/**
	 * Raised once per dochecks() call, that is, once per scored answer. endthis() copies its value
	 * at that moment into endgame.level.
	 */
	private int answered = 0;

	private CharSequence tryAgainText = "Try Again";
	private String questionText = "";
	private int duration = Toast.LENGTH_SHORT;

	/**
	 * Created once in onCreate with the "Try Again" text and reused by every wrong answer.
	 */
	private Toast toast;

	/**
	 * Spinner created and shown by endthis(), then dismissed in launchEndGame().
	 */
	private ProgressDialog dialog;

	// Each entry: question, correct answer, three wrong answers, flag
	private String[][] testBase = {
			{"Michael _____ tired.", "is", "are", "does", "am", "1"},
			{"Anya _____ sushi very much.", "likes", "like", "liking", "is like", "1"},
			{"_____ you know him? ", "Do", "Does", "Am", "Are", "1"},
			{"Bruno _____ from Switzerland.", "is", "am", "do", "are", "1"},
			{"They ____ good at tennis, but I am not.", "are", "do", "is", "have", "1"},
			{"There is _____ under the table.", "a cat", "cat", "cats", "the cats", "1"},
			{"That is not his book. It is _____ book.", "my", "mine", "me", "I", "1"},
			{"There are many _____ in the classroom.", "children", "child", "a child", "children's", "1"},
			{"How many _____ do you have?", "books", "book", "the books", "book's", "1"},
			{"Do you know _____ father?", "his", "he", "him", "himself", "1"},
			{"Mary has many brothers, but she _____ any sisters.", "doesn't have", "has", "don't have", "have", "1"},
			{"I like cats. Do you like _____? ", "them", "they", "their", "the", "1"},
			{"I knew _____ in high school.", "him", "he", "his", "their", "1"},
			{"_____ your son like mushrooms? ", "Does", "Do", "Is", "Don't", "1"},
			{"Jason ____ to school on foot every day.", "goes", "go", "going", "gone", "1"},
			{"When I _____ a child, I lived in Canterbury.", "was", "were", "am", "have", "1"},
			{"I didn't buy the jeans because they _____ too expensive.", "were", "was", "is", "had", "1"},
			{"I heard you went to Rome. How _____ the weather?", "was", "were", "had", "did", "1"},
			{"Why _____ so angry?", "were you", "had you", "did you", "was you", "1"},
			{"Bryan _____ vegetables when he was a child.", "didn't like", "not like", "don't like", "wasn't like", "1"},
			{"A: Where _____?  B: It's on the table.", "is it", "does it", "is there", "do it", "1"},
			{"_____ do you like, oranges or apples?", "Which", "Why", "Who", "Where", "1"},
			{"Hi, I'm Bill. _____ is your name?", "What", "Who", "Where", "How", "1"},
			{"_____ careful!", "Be", "Non", "Don't", "Haven't", "1"},
			{"I don't want this candy. You can have _____.", "it", "those", "me", "its", "1"},
			{"I _____ English.", "like", "likes", "is liking", "has liking", "1"},
			{"I don't know that woman. Do you know _____?", "her", "she", "to her", "hers", "1"},
			{"This gift is for you. It's not for _____.", "me", "my", "mine", "I", "1"},
			{"I like pizza. It's _____ favorite food.", "my", "me", "mine", "I", "1"},
			{"Do you have _____?", "a question", "question", "a questions", "an question", "1"},
			{"I like tea ________ my husband likes coffee.", "but", "an", "neither", "either", "1"},
			{"That man is the ________ person in the room.", "oldest", "old", "older", "most old", "1"},
			{"________ you like a drink?", "Would", "Will", "Do", "How", "1"},
			{"We wear these on our legs.", "trousers", "boots", "socks", "shoes", "1"},
			{"We cook food in this.", "oven", "refrigerator", "toaster", "sink", "1"},
			{"Your dad's brother is your ________.", "uncle", "niece", "nephew", "aunt", "1"},
			{"Not exciting.", "boring", "interesting", "intelligent", "famous", "1"},
			{"We _____ very busy yesterday.", "were", "was", "are", "being", "1"},
			{"My father ____ in the kitchen when the phone rang.", "was not", "is not", "were not", "didn't", "1"},
			{"A: ____ tired yesterday?   B: No, I wasn't.", "Were you", "Was you", "You were", "You", "1"},
			{"Mike _____ in the kitchen when the phone rang.", "was cooking", "cooked", "were cooking", "was cooked", "1"},
			{"_____ you doing the dishes when he came home?", "Were", "Was", "Is", "Did", "1"},
			{"We _____ visit Australia next month.", "are going to", "is going to", "will going to", "are going", "1"},
			{"What _____ to do this weekend?", "are you going", "is you going ", "you doing", "do you going", "1"},
			{"It _____ cloudy this afternoon.", "will be", "will being", "will ", "will is ", "1"},
			{"Joshua _____ his room tomorrow.", "will not clean", "will not cleans", "will no clean", "doesn't clean", "1"},
			{"Jake likes _____ TV.", "to watch", "to watching", "watched ", "watch", "1"},
			{"He wants _____ Spanish.", "to learn", "learning", "to learns", "learn", "1"},
			{"Would you like something _____?", "to drink", "drinking", "drinks", "drink", "1"},
			{"I got up early this morning _____ the bus at 7 am.", "to take", "takes", "to takes", "take", "1"},
			{"She was surprised ____ the news.", "to hear", "hear", "heard", "to hearing", "1"},
			{"_____ pass me the salt, please? Thanks.", "Could you", "Should I", "Can I", "You can", "1"},
			{"You ____ both ways when crossing the road.", "must look", "must looks", "must looking", "must to look", "1"},
			{"You _____ late for the exam tomorrow. ", "must not be", "don't must be", "must not  ", "must to be", "1"},
			{"Do I _____ finish all the work today?", "have to", "has to", "must", "have", "1"},
			{"You're sick, so you _____ help me clean the house.", "don't have to", "have", "had to", "have not to", "1"},
			{"You _____  a computer game after you finish your homework.", "may play", "can play not", "may plays", "shall played", "1"},
			{"What _____ this word mean?", "does", "do", "is", "has", "1"},
			{"Bill's wallet _____ yesterday.", "was stolen", "has stolen", "was stealing", "stole", "1"},
			{"Don't eat too much chocolate. You _____ feel well.", "won't", "aren't", "doesn't", "not", "1"},
			{"I asked my friend to dinner, but he _____ come.", "couldn't", "can", "always", "wasn't", "1"},
			{"My goal is ____ rich.", "to be", "been", "being to", "of", "1"},
			{"I enjoy _____ people walking in the park.", "watching", "watch", "to watch", "watched", "1"},
			{"I hope _____ abroad next year.", "to work", "work", "working", "to working", "1"},
			{"They are nice _____. I really like this class.", "children", "childrens", "child", "a children", "1"},
			{"Do you like my new pants? I bought _____ yesterday.", "them", "it", "ones", "the", "1"},
			{"I don't have _____ money, so could you please lend me $10?", "any", "no", "some", "little", "1"},
			{"We  ________ anywhere this weekend.", "aren't going", "don't go", "don't going", "will not going", "1"},
			{"How ________ money do you have?", "much", "some", "many", "amount", "1"},
			{"Do you ________ go to work today?", "have to", "ought to", "should", "must", "1"},
			{"This means \"job\".", "occupation", "company", "nationality", "factory", "1"},
			{"A person who is good at sports.", "an athlete", "a referee", "a bridegroom", "a model", "1"},
			{"Don't drive so fast. You might cause an ________.", "accident", "mistake", "error", "disaster", "1"},
			{"Not poor.", "wealthy", "brilliant", "wonderful", "fancy", "1"},
			{"Lucia _____ sick since last week. ", "has been", "have been", "is", "is being", "1"},
			{"I ____ to Egypt three times.", "have been", "was been", "was gone", "have ", "1"},
			{"_____ your homework yet?", "Have you finished", "Have finished", "Have you", "Are you", "1"},
			{"I have lived in Paris ____ two years.", "for", "since", "on", "at", "1"},
			{"How many times _____ abroad?", "have you been", "have you", "you were", "have you being", "1"},
			{"Have you ____ written a letter in a foreign language?", "ever", "never", "neither", "either", "1"},
			{"Have you finished the task _____?", "yet", "for", "since", "just", "1"},
			{"I don't know _____ the guitar.", "how to play", "how play to", "how to plays", "what to play", "1"},
			{"Could you tell me ___ next?", "what to do", "what do to", "to do what", "what does", "1"},
			{"I asked Josh ____ the window.", "to open", "to opening", "opening", "open", "1"},
			{"They wanted me ____ the work by Friday. ", "to finish", "finishing", "finish", "finished", "1"},
			{"It is not easy _____ early on Sunday morning.", "to get up", "get up", "gets up", "to getting up", "1"},
			{"It is important ____ to know the history.", "for us", "of us", "we", "us", "1"},
			{"Tony was _____ to go to watch a movie.", "too busy", "so busy", "busy", "busier", "1"},
			{"This table is too heavy ____.", "for me to carry", "of me to carry", "me to carry", "for me carry", "1"},
			{"Look at the boy _____ over there. Do you know him?", "running", "runs", "to run", "ran", "1"},
			{"I received a letter ____ in Spanish.", "written", "writing", "writes", "wrote", "1"},
			{"Do you know _____?", "where he lives", "where he to live", "where does he live", "where lives he", "1"},
			{"Do you know what _____ to do this weekend?", "he wants", "does he want", "he to want", "him wants", "1"},
			{"The man ____ wrote this book is my uncle.", "who", "what", "whom", "which", "1"},
			{"This morning I ______ and hurt my arm.", "fell", "fall", "falling", "fallen", "1"},
			{"_____ help me with this bag, please? Thank you.", "Could you", "Shall I", "Let's", "Can I", "1"},
			{"Did you win the lottery again?  You ____ be happy!", "must", "can", "need", "shouldn't", "1"},
			{"Kathy starts work at 9 o'clock, so she _____ get up by 8:00.", "has to", "must be", "has not", "mustn't", "1"},
			{"Bob's a great artist. You ____ buy one of his paintings.", "should", "need", "may", "would", "1"},
			{"_____ like to go have coffee with me sometime?", "Would you", "Shall I", "Could you", "May I", "1"},
			{"There _____ some cookies on the table.", "are", "is", "was", "be", "1"},
			{"I was happy because _____ stopped raining.", "it", "there", "that", "they", "1"},
			{"I liked the restaurant, but my husband _____.", "didn't", "did", "hadn't", "not liked", "1"},
			{"Mary didn't like the movie. I didn't like it _____.", "either", "too", "neither", "also", "1"},
			{"He got sick when he ________ in Thailand.", "travelled", "travel", "travelling", "to travel", "1"},
			{"She ________ to buy some milk.", "asked him", "asks he", "ask him", "asked he", "1"},
			{"If I had a lot of money, I ________ quit my job.", "would", "will", "going to", "were", "1"},
			{"I need to sit down. I feel ________ tired.", "extremely", "absolute", "complete", "certainly", "1"},
			{"Not optimistic.", "pessimistic", "realistic", "historic", "civic", "1"},
			{"This means \u2018dangerous\u2019.", "risky", "ill", "fearful", "unsocial", "1"},
			{"I don\u2019t have the right ________ to do this job.", "qualifications", "vacancy", "extensions", "reservations", "1"},
			{"Kai is _____ drive a car.", "old enough to", "enough old to", "old to enough", "old to enough", "1"},
			{"I won't go out if it _____ tomorrow.", "rains", "rain", "will rain", "rained", "1"},
			{"Don't touch the door. It ____ only 30 minutes ago.", "was painted", "painted", "has painted", "was painting", "1"},
			{"Yesterday, I made the same mistake again. I _____ more careful.", "should have been", "should have", "should ", "should have being", "1"},
			{"I often go ____ on weekends with my son.", "fishing", "fish", "to fishing", "fished", "1"},
			{"Don't forget _____ a hat because it's going to be really sunny.", "to bring", "bringing", "bring", "brought", "1"},
			{"We are looking forward to _____ you soon.", "seeing", "see", "seen", "saw", "1"},
			{"Do you mind ____ I open the window? ", "if", "because", "as", "when", "1"},
			{"Sasha bought a pizza _____ the way home from work.", "on", "from", "in", "at", "1"},
			{"Renee ____ violin lessons for three years, so she plays very well", "has been taking", "has taking", "takes", "took", "1"},
			{"I wish I _____ like a bird in the sky!", "could fly", "could flew", "can fly", "could be flying", "1"},
			{"Do you know _____ he is coming to the wedding or not?", "whether", "either", "neither", "rather", "1"},
			{"Do you think he regrets _____ he did last week? ", "what", "if", "whether", "that", "1"},
			{"____ Kathy and Bob attended University of California.", "Both", "Neither", "Either", "Whether", "1"},
			{"____ Jeff nor Sean is going to the Donald's birthday party.", "Neither", "Either", "Both", "Of", "1"},
			{"____ Matt or Peter needs to attend the conference.", "Either", "Neither", "If", "Both", "1"},
			{"Neither Shelly nor Susan _____ in San Diego for a long time.", "has lived", "living", "were lived", "have been lived", "1"},
			{"I have two sisters. One lives in London, and _____ lives in Manchester.", "the other", "other", "another", "others", "1"},
			{"I feel like _____ chocolates.", "eating", "eat", "to eat", "ate", "1"},
			{"The book is worth _____. I highly recommend it.", "reading", "to read", "read", "reads", "1"},
			{"Nancy bought two tickets for the theatre. Who is she going _____?", "with", "to", "on", "for", "1"},
			{"How long _____ to fly to Tokyo from Los Angeles?", "does it take", "is it", "it does take", "is there", "1"},
			{"Is the plane already here? I expected it _____ much later.", "to arrive", "arrive", "arrives", "arrived", "1"},
			{"It's a great day. Would you like to go _____?", "for a drive", "on a drive", "a drive", "to a drive", "1"},
			{"Tim, could you _____?", "do me a favor", "do a favor me", "make me a favor", "have me a favor", "1"},
			{"I went out to eat with a _____.", "co-worker of mine", "co-worker of me", "my co-worker", "co-workers", "1"},
			{"I'm going to buy _____ so I can do the laundry.", "some soap", "some soaps", "a soap", "many soap", "1"},
			{"Tokyo is _____ of Japan.", "the capital", "a capital", "capital", "capitals", "1"},
			{"That's not a very interesting book. This is _____.", "a better one", "better ones", "better one", "a better", "1"},
			{"I screamed for help, but there was _____.", "no answer", "any answer", "some answer", "not answering", "1"},
			{"I was shocked by all the trash that people ________ on the beach.", "had left", "had been left", "been leaving", "have left", "1"},
			{"The mail ________ later than usual today because of the snow.", "is being delivered", "delivers", "is delivered", "is delivering", "1"},
			{"She fell down hard, so she might  ________ her arm.", "have broken", "had broke", "broken", "be breaking", "1"},
			{"My brother is ________ about sports.", "crazy", "sideways", "hot stuff", "ace", "1"},
			{"To be inquisitive.", "curious", "reckless", "ignorant", "distinct", "1"},
			{"This word means \u2018extravagant\u2019.", "excessive", "erroneous", "permanent", "genuine", "1"},
			{"I\u2019ve been ________ work for 6 months.", "out of", "fired on", "vacant of", "miss out", "1"},
			{"I don't remember ____ I was born because my family moved when I was one.", "where", "which", "that", "when", "1"},
			{"This is _____ I have been looking for.", "what", "which", "that", "when", "1"},
			{"This song reminds me ___ my school days.", "of", "in", "for", "on", "1"},
			{"A stomachache prevented me ____ out last night.", "from going", "for going", "from go", "from gone", "1"},
			{"This coffee shop  ____ be a book store a few years ago.", "used to", "is used to", "was used", "used", "1"},
			{"They usually wear skirts, but today they ____ pants.", "are wearing", "wears", "wearing", "worn", "1"},
			{"Shall we ____ to your house to pick you up?", "come", "meet", "have", "see", "1"},
			{"Have you been to Mexico? Yes, I ____ two years ago.", "went", "have been", "have gone", "was going", "1"},
			{"It is a small town in the south ____ California.", "of", "to", "from", "for", "1"},
			{"Nicole arrived ____ you were taking a nap.", "while", "during", "for", "until", "1"},
			{"His motorcycle is more ____ than mine.", "modern", "faster", "fast", "fastest", "1"},
			{"I _____ lunch with Bruno when the phone rang.", "was having", "had", "were had", "am having ", "1"},
			{"How can I _____ to the movie theater? ", "get", "arrive ", "going", "reach", "1"},
			{"I was a little nervous because I thought I might _____ the last train.", "miss", "be late", "lose", "late", "1"},
			{"Please answer ____ question.", "my", "to my", "at my ", "to me", "1"},
			{"They arrived here _____ yesterday.", "early in the morning", "early the morning", "the morning", "in early the morning", "1"},
			{"I don't think I can go to the party tonight. I don't have ____ time.", "much", "many", "a ", "little", "1"},
			{"Jason is _____.", "British", "a British", "the British ", "Britain", "1"},
			{"What _____?   Is he a doctor?", "does he do", "does he ", "he does", "do he", "1"},
			{"What can you see ____ the photo?", "in", "at", "for", "next", "1"},
			{"I heard someone _____ in the park.", "yell", "yells", "to yell", "was yelled", "1"},
			{"There were a lot of _____ windows in the old house.", "broken", "breaking", "broke", "break", "1"},
			{"My children are more precious _____.", "than anything else", "than all over", "in all the things", "than nothing else", "1"},
			{"She acts as if she ____ everything about the incident.", "knew", "know", "has known", "were known", "1"},
			{"What do you think ____?", "her problem is?", "her problem", "is it her problem", "about her problem is", "1"},
			{"Is it _____ for you to turn your music down?", "possible", "capable", "able", "can", "1"},
			{"My math class last year was very  _____.", "boring", "bored", "bore", "to bore", "1"},
			{"The wedding has already started!  You ____ earlier.", "should have come", "must have come", "may have come", "cannot have come", "1"},
			{"Bill looks very happy.  He_____  the job.", "must have gotten", "should have gotten", "cannot have gotten", "need have gotten", "1"},
			{"I tried _____ her, but she pushed me away.", "to hug", "hug", "hugged", "to be hugged", "1"},
			{"Kathy: It\u2019s 30 degrees today. Bob: Really? I ________ it was cooler.", "would have thought", "did think", "might have thought", "I expected", "1"},
			{"________ ever meet my grandfather while he was alive?", "Did you", "Have you", "Had you", "Do you", "1"},
			{"Tom: You went to Mexico last year, didn\u2019t you?  Bill: ________", "No, I didn\u2019t.", "No, I haven\u2019t.", "Yes, I didn\u2019t.", "No, I did.", "1"},
			{"The woman screamed ________.", "hysterically", "severely", "profuse", "passionate", "1"},
			{"This word means \u2018having no chance of success\u2019.", "futile", "devious", "sordid", "candid", "1"},
			{"What is the opposite of \u2018disingenuous\u2019?", "sincere", "vulgar", "benevolent", "gracious", "1"},
			{"Today I feel a bit under the weather. What does 'under the weather' mean?", "To feel slightly ill.", "Feel sad.", "Feel nervous.", "To feel uneasy.", "1"},
			{"They are ____ to have arrived already.", "supposed", "schedule", "ought", "going", "1"},
			{"The fact of the ____ is we have a government that could destroy our democracy.", "matter", "situation", "point", "problem", "1"},
			{"I ____ some of my dad's paintings while I was cleaning the attic.", "came across", "came up", "turned up", "came in", "1"},
			{"There are about thirty ____ so people waiting outside.", "or", "and", "but", "for", "1"},
			{"We are allowed ___ whatever we like.", "to do", "do", "to be done", "doing", "1"},
			{"She is planning to spend a year in Australia, ____ seems to be a great idea.", "which", "that", "when", "what", "1"},
			{"Did you really understand all _______ he said?", "that", "what", "which", "when", "1"},
			{"I borrowed a _______ bike and went into town in the lunch break.", "friend of mine's", "friend of my", "my friend's", "friend's of mine", "1"},
			{"I had no difficulty _______ their house.", "finding", "to find", "for finding", "of finding", "1"},
			{"I find _____ very strange that Maria has not been promoted yet.", "it", "them", "one", "what", "1"},
			{"By the time you're my age, you ____ your mind.", "will probably have changed", "would change probably", "are changing", "will probably change", "1"},
			{"_______ your house repainted every ten years?", "Do you have", "Have got you", "Have you", "Have you been", "1"},
			{"I'm sure he only said those things _____.", "to annoy us", "annoying us", "to our annoyance", "for annoy us", "1"},
			{"_____ you to change your mind, please let us know.", "Were", "If", "Had", "Should", "1"},
			{"Let's keep in touch _______ happens to us in life.", "whatever", "whenever", "wherever ", "however", "1"},
			{"____ with being so busy both at work and at home, she became very tired.", "What", "When", "Where", "Which", "1"},
			{"Josh couldn't ____ a moustache to the photo of the principal in the newspaper.", "resist adding", "resist to adding", "resisted add", "resist for add", "1"},
			{"The President resigned; the whiff of scandal remained ____.", "nevertheless", "otherwise", "however", "therefore", "1"},
			{"Capital punishment was done ____ in Britain over half a century ago.", "away with", "off by ", "out for", "over from", "1"},
			{"Allow me to be the first to ____ your stunning achievement.", "congratulate you on", "congratulate in", "tell for", "congratulations on", "1"},
			{"_____ the hot weather lately, I'm really having trouble focusing at work.", "What with", "What is", "Which with", "What is called", "1"},
			{"I'm sure you'll find _____.  It's rated 5 stars.", "this hotel nice", "this nice hotel", "nice this hotel", "nice a hotel", "1"},
			{"To _____ matters further, I had no internet connection for over 2 hours.", "complicate", "complication", "complicated", "complicity", "1"},
			{"There simply isn't _____ money to buy a new car. We need to save more.", "enough", "many", "much", "plenty", "1"},
			{"Ms. Mary Jones ______ to overhaul the university's scholarship programs.", "has been chosen", "have chosen", "chose", "were choose", "1"},
			{"Tim's not really going to quit his job, _____?", "is he", "he is", "not he", "isn't he", "1"},
			{"Anyone who  _____ the suspect should contact the police immediately.", "spots", "spot", "spotting", "will spot", "1"},
			{"Bill decided to stay at his company after his boss selected _____ for a top management position.", "him", "himself", "he", "his", "1"},
			{"Dr. Smith is a scientist _____ research has done much to help us understand our solar system.", "whose", "which", "what", "that", "1"},
			{"Good parents are very _____.", "reliable", "reliably", "relying", "reliability", "1"},
			{"That video game is a piece of cake. What does 'piece of cake' mean?", "Easy", "Interesting", "Boring", "Outdated", "1"},
			{"Hey, I heard through the grapevine that Bill is quitting the company. What does 'heard through the grapevine' mean?", "By word of mouth", "From the boss", "Over wine", "On a blog", "1"},
			{"We had a field day at the conference. What does 'A field day' mean?", "An enjoyable time", "A tragic event", "A large gathering", "A productive meeting", "1"},
			{"After a week on the job, Sam began to find his feet. What does 'Find one's feet' mean?", "Become comfortable", "Earn money", "Become tired", "Feel uncertain", "1"},
			{"My grandparents are very set in their ways. What does 'Set in one's way' mean?", "Not willing to change", "Frugal and cautious", "Feeble", "Financially secure", "1"},
			{"I would never betray my own flesh and blood. What does 'Flesh and blood' mean?", "Family", "God", "Health", "Friends", "1"},
			{"After my pet died I was down in the dumps. What does 'Down in the dumps' mean?", "depressed", "in shock", "confused", "upset", "1"},
			{"Not only ____ the deadline, but he also forgot to tell anyone.", "did he miss", "he missed", "he did miss", "missed he", "1"},
			{"Hardly ____ down when the phone rang.", "had I sat", "I had sat", "did I sit", "I sat", "1"},
			{"____ I known about the traffic, I would have left earlier.", "Had", "If", "Should", "Were", "1"},
			{"It's high time the government ____ something about housing.", "did", "does", "will do", "has done", "1"},
			{"She would rather you ____ her the truth yesterday.", "had told", "told", "have told", "would tell", "1"},
			{"Little ____ that the surprise party was for him.", "did he know", "he knew", "knew he", "he did know", "1"},
			{"The proposal was rejected, ____ the committee's initial enthusiasm.", "notwithstanding", "nevertheless", "despite of", "although", "1"},
			{"This word means 'to make a situation worse'.", "exacerbate", "alleviate", "mitigate", "placate", "1"},
			{"This word means 'lasting for a very short time'.", "ephemeral", "perennial", "tenacious", "ubiquitous", "1"},
			{"What is the opposite of 'verbose'?", "concise", "garrulous", "eloquent", "prolix", "1"},
			{"His ____ remarks offended everyone at the dinner table.", "tactless", "tactful", "tactile", "tactical", "1"},
			{"The new evidence ____ doubt on the witness's account.", "casts", "makes", "gives", "takes", "1"},
			{"Her argument doesn't hold ____; there is no evidence for it.", "water", "ground", "fire", "air", "1"},
			{"He was ____ to admit that he had been wrong.", "loath", "loathe", "loathing", "loathed", "1"},
			{"Scarcely had the meeting begun ____ the fire alarm went off.", "when", "than", "then", "that", "1"},
			{"No sooner had we arrived ____ it started to rain.", "than", "when", "then", "as", "1"},
			{"____ the circumstances, you made the right decision.", "Under", "In spite", "Within", "Upon", "1"},
			{"I'd sooner ____ at home than go to that party.", "stay", "to stay", "staying", "stayed", "1"},
			{"She is said ____ a fortune on the stock market last year.", "to have made", "to make", "having made", "that she made", "1"},
			{"You had better ____ that again.", "not say", "not to say", "don't say", "to not say", "1"},
			{"He always beats around the bush. What does 'beat around the bush' mean?", "Avoid the main topic", "Work in the garden", "Win easily", "Search carefully", "1"},
			{"The manager gave us the go-ahead. What does 'the go-ahead' mean?", "Permission", "A warning", "A promotion", "Directions", "1"},
			{"The new candidate is a dark horse. What does 'a dark horse' mean?", "Someone with hidden talents", "A dishonest person", "A sad person", "A fast runner", "1"},
			{"We need to nip this problem in the bud. What does 'nip in the bud' mean?", "Stop it early", "Study it closely", "Make it worse", "Ignore it", "1"},
			{"Were it not ____ your help, I would have failed.", "for", "by", "with", "from", "1"},
			{"Only after the exam ____ how much he had forgotten.", "did he realize", "he realized", "he did realize", "realized he", "1"},
			{"The success of the project hinges ____ funding.", "on", "in", "at", "to", "1"},
			{"This word means 'to give up a right or claim'.", "waive", "wave", "waver", "wane", "1"},
			{"This word means 'showing a lack of respect for sacred things'.", "irreverent", "irrelevant", "irreversible", "irresolute", "1"},
			{"____ as it may seem, the story is true.", "Strange", "Strangely", "Strangeness", "Stranger", "1"},
			{"The suspect denied ____ the documents.", "having destroyed", "to have destroyed", "to destroy", "destroyed", "1"},
			{"I object to ____ like a child.", "being treated", "be treated", "treat", "been treated", "1"},
			{"So ____ was the storm that all flights were cancelled.", "severe", "severely", "severity", "more severe", "1"},
			{"He went to great ____ to keep the news secret.", "lengths", "distances", "heights", "depths", "1"},
			{"What is the opposite of 'frugal'?", "extravagant", "thrifty", "economical", "sparing", "1"},
			{"The article was ____ with errors.", "riddled", "crowded", "stuffed", "brimmed", "1"},
			{"The negotiations reached an ____, with neither side willing to compromise.", "impasse", "impetus", "impulse", "imprint", "1"},
	};

	/**
	 * Shows the picture for block counter in view b1, with 0 to 6 selecting sb1 to sb7. Any other
	 * value, such as 7 after the last block, returns before drawing, so the old picture stays. A
	 * failure while loading is swallowed and also leaves the old picture.
	 */
	private void showPicture(int counter) {
		try {
			Drawable showPicture;

			if (counter == 0) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb1);
			} else if (counter == 1) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb2);
			} else if (counter == 2) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb3);
			} else if (counter == 3) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb4);
			} else if (counter == 4) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb5);
			} else if (counter == 5) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb6);
			} else if (counter == 6) {
				pictureView = (ImageView) findViewById(R.id.b1);
				showPicture = getResources().getDrawable(R.drawable.sb7);
			} else {
				return;
			}
			// Reached only for counter 0 to 6; by then pictureView has been looked up in the same
			// branch.
			pictureView.setBackgroundDrawable(showPicture);
		} catch (Exception e) {}
	}

	/**
	 * Fills choice1 to choice4 in turn, each with an answer drawn at random from those still in
	 * the list. Each drawn answer is removed, so the list sizes go 4, 3, 2, 1 and each of the 24
	 * orders is equally likely. Example: with (a, b, c, d), drawing indexes 2, 0, 1, 0 gives c, a,
	 * d, b.
	 */
	private void mixAnswers(String one, String two, String three, String four) {
		Random sort = new Random();
		ArrayList<String> answers = new ArrayList<String>();
		answers.add(one);
		answers.add(two);
		answers.add(three);
		answers.add(four);
		// The loop counter only selects which choice field receives the draw, from choice1 at i =
		// 4 down to choice4 at i = 1.
		for (int i = 4; i > 0; i--) {
			if (i == 4) {
				int ei = sort.nextInt(answers.size());
				choice1 = answers.get(ei);
				// remove(int) removes by position, not by value, so two answers with the same text
				// are still each placed once.
				answers.remove(ei);
			} else if (i == 3) {
				int ei = sort.nextInt(answers.size());
				choice2 = answers.get(ei);
				answers.remove(ei);
			} else if (i == 2) {
				int ei = sort.nextInt(answers.size());
				choice3 = answers.get(ei);
				answers.remove(ei);
			} else if (i == 1) {
				int ei = sort.nextInt(answers.size());
				choice4 = answers.get(ei);
				answers.remove(ei);
			}
		}
	}


    /**
     * Resets all four answer buttons to the ab background. Every answer click calls it before
     * scoring.
     */
    private void clearColor() {
		answerButton1.setBackgroundResource(R.drawable.ab);
		answerButton2.setBackgroundResource(R.drawable.ab);
		answerButton3.setBackgroundResource(R.drawable.ab);
		answerButton4.setBackgroundResource(R.drawable.ab);
	}

	/**
	 * Shows the row at this testBase index. Indexes at or past iMax*samples (259) are ignored, which
	 * covers getRnd()'s fallback when category is 7.
	 */
	private void readQuestion(int rnd_int) {
		if (rnd_int >= (iMax * samples)) {
			return;
		}
		// The row is reloaded only while questionFlag is "1". Otherwise the text and answers
		// already held are shown again.
		if (questionFlag.equals("1")) {
			questionText = testBase[rnd_int][0];
			correctAnswer = testBase[rnd_int][1];
			wrongAnswer1 = testBase[rnd_int][2];
			wrongAnswer2 = testBase[rnd_int][3];
			wrongAnswer3 = testBase[rnd_int][4];
			questionFlag = testBase[rnd_int][5];
		}
		questionView.setText(questionText);
		// Choices are reshuffled on every call, so a row shown twice can put the right answer on a
		// different button.
		mixAnswers(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
		answerButton1.setText(choice1);
		answerButton2.setText(choice2);
		answerButton3.setText(choice3);
		answerButton4.setText(choice4);
	}

	/**
	 * Writes answered and level into endgame's static fields first, so endgame gets the values
	 * they have at this moment and later changes in dochecks() do not reach it. It then logs an
	 * event, shows a spinner that cannot be cancelled, and posts launchEndGame() to run 1500 ms
	 * later.
	 */
	private void endthis() {
		endgame.level = answered;
		endgame.levelName = level;
		Bundle contentBundle = new Bundle();
		// These keys and the select_content event name follow Firebase Analytics' predefined event
		// and parameter names.
		contentBundle.putString("item_id", "1010");
		contentBundle.putString("item_name", "quick test");
		contentBundle.putString("content_type", "quick test");
		analytics.logEvent("select_content", contentBundle);
		// Built from a button's context rather than appContext, because a dialog needs a context
		// that belongs to an activity window.
		dialog = new ProgressDialog(answerButton1.getContext(), R.style.AppCompatAlertDialogStyle);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(false);
		dialog.show();
		try {
			// The message is set after show(), inside a try, so a failure here still leaves the
			// spinner visible.
			dialog.setMessage("Please Wait");
		} catch (Exception e) {
		}
		// The Runnable runs on handler's thread, the main thread, about 1.5 s later, whatever the
		// screen shows in the meantime.
		handler.postDelayed(new Runnable() {
			public void run() {
				launchEndGame();
			}
		}, 1500L);
	}

	/**
	 * Plays the right-answer sound only when endgame.soundEnabled is on. The try also absorbs a
	 * player that onPause has nulled or that create() failed to make. It then counts the answer
	 * for the current block, which must happen before nextquestion() moves category on.
	 */
	private void rightAnswer() {
		try {
			if (endgame.soundEnabled) {
				rightSound.start();
			}
		} catch (Exception e) {
		}
		countCorrect();
	}

	/**
	 * Plays the wrong-answer sound if sound is on, then shows the "Try Again" toast. Both calls
	 * share one try, so an exception from start() also skips the toast.
	 */
	private void wrongAnswer() {
		try {
			if (endgame.soundEnabled) {
				wrongSound.start();
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Adds one to the count of the current block. A category outside 0 to 6 changes nothing.
	 */
	private void countCorrect() {
		if (category == 0) {
			c0 += 1;
		} else if (category == 1) {
			c1 += 1;
		} else if (category == 2) {
			c2 += 1;
		} else if (category == 3) {
			c3 += 1;
		} else if (category == 4) {
			c4 += 1;
		} else if (category == 5) {
			c5 += 1;
		} else if (category == 6) {
			c6 += 1;
		}
	}

	/**
	 * Handles a right answer: it scores the answer, advances one block, then shows that block's
	 * picture and its first question in shuffled order. Example: a right answer in block 2 leaves
	 * category 3 and c3 at 0, and the row shown is 111 + order3.get(0).
	 */
	private void nextquestion() {
		dochecks();
		// If category has already reached samples, the quiz ends here instead of advancing
		// further.
		if (category >= 7) {
			endthis();
			return;
		}
		dochecksonLoad();
		// dochecksonLoad() has already called endthis() when it passed the last block, so this
		// only skips drawing another question.
		if (category >= 7) {
			return;
		}
		showPicture(category);
		readQuestion(getRnd());
	}

	/**
	 * Marks the answer wrong before dochecks(), which then ends the quiz through endthis().
	 * Category and cN are unchanged, so the same row is drawn again with reshuffled choices until
	 * launchEndGame() runs.
	 */
	private void afterWrongAnswer() {
		wasWrong = true;
		dochecks();
		showPicture(category);
		readQuestion(getRnd());
	}

	// Moves on to the next category and ends the test after the last one
	private void dochecksonLoad() {
		// counter is 0 on entry, so every call raises category by one. From 0 to 5 it returns with
		// the new block; from 6 it reaches samples and falls through to endthis().
		if (category < samples) {
			counter += 1;
			if (counter < 1) {
				return;
			}
			counter = 0;
			if (category >= samples) {
				category = samples;
			} else {
				category += 1;
				if (category != samples) {
					return;
				}
			}
		}
		// Also reached directly when category already equals samples on entry.
		endthis();
	}

	/**
	 * Scores the answer just given, updates the level name and clears wasWrong. A right answer
	 * adds 3 and, before any wrong answer, raises levelIndex. A wrong answer adds 1, sets retried
	 * and calls endthis() before level and answered change for this answer. Example: right, right,
	 * wrong sends endgame.level 2 and levelName Elementary; a wrong first answer sends 0 and an
	 * empty name.
	 */
	private void dochecks() {
		if (finished == false) {
			if (wasWrong) {
				score += 1;
				retried = true;
				// Runs before answered is raised, so the wrong answer is not included in the count
				// sent to endgame.
				endthis();
			} else {
				score += 3;
				if (!retried) {
					levelIndex += 1;
				}
			}
		}
		// levelIndex only rises on right answers, and seven of them end the quiz, so 7 (Near
		// Native) is the highest value mapped. A value above 7 would keep the previous label.
		if (levelIndex <= 1) {
			level = "Beginner";
		} else if (levelIndex == 2) {
			level = "Elementary";
		} else if (levelIndex == 3) {
			level = "Pre-Intermediate";
		} else if (levelIndex == 4) {
			level = "Intermediate";
		} else if (levelIndex == 5) {
			level = "Upper Intermediate";
		} else if (levelIndex == 6) {
			level = "Advanced";
		} else if (levelIndex == 7) {
			level = "Near Native";
		} else {
			// Does the same bookkeeping as the lines below, before returning, so the answer is
			// still counted when no label matched.
			answered += 1;
			finished = false;
			wasWrong = false;
			return;
		}
		answered += 1;
		finished = false;
		wasWrong = false;
	}

	/**
	 * Called from the Runnable posted in endthis(). It opens endgame, dismisses the spinner and
	 * calls finish(), so going back from endgame does not return to this finished quiz.
	 */
	public void launchEndGame() {
		startActivityForResult(new Intent(appContext, endgame.class), 0);
		dialog.dismiss();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Bound to the looper of the thread that creates the activity, which is the main thread, so
	 * posted work runs there.
	 */
	private Handler handler = new Handler();
	private Button soundButton;

	/**
	 * Lays out the screen, resets endgame's result fields to 0 and empty, builds the shuffled
	 * orders and shows the first question of block 0. It then wires the sound, home and answer
	 * buttons and creates the two sound players.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game1);
		analytics = FirebaseAnalytics.getInstance(this);
		// Reset here because endthis() writes these fields only when the quiz ends.
		endgame.level = 0;
		endgame.levelName = "";

		appContext = getApplicationContext();
		// Built once and reused, so repeated wrong answers show the same Toast object rather than
		// creating new ones.
		toast = Toast.makeText(appContext, tryAgainText, duration);

		questionView = (TextView) findViewById(R.id.question);
		answerButton1 = (Button) findViewById(R.id.widget2);
		answerButton2 = (Button) findViewById(R.id.widget3);
		answerButton3 = (Button) findViewById(R.id.widget4);
		answerButton4 = (Button) findViewById(R.id.widget5);

		// Must run before getRnd(), which unboxes order0.get(0) and would throw on an empty map.
		shuffle();

		// With category 0 and c0 at 0, this is order0.get(0), a row from 0 to 36.
		int questionIndex = getRnd();

		// Loads the row directly instead of calling readQuestion(), then shuffles the choices the
		// same way that method does.
		questionText = testBase[questionIndex][0];
		correctAnswer = testBase[questionIndex][1];
		wrongAnswer1 = testBase[questionIndex][2];
		wrongAnswer2 = testBase[questionIndex][3];
		wrongAnswer3 = testBase[questionIndex][4];
		questionFlag = testBase[questionIndex][5];

		questionView.setText(questionText);
		mixAnswers(correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3);
		answerButton1.setText(choice1);
		answerButton2.setText(choice2);
		answerButton3.setText(choice3);
		answerButton4.setText(choice4);
		// This call also looks up pictureView, which the home button listener needs.
		showPicture(0);
		pictureView = (ImageView) findViewById(R.id.b1);
		homeButton = (Button) findViewById(R.id.midhome);
		soundButton = (Button) findViewById(R.id.sound);
		// Flips endgame.soundEnabled and the icon. The flag is a static field on endgame, so the
		// setting carries over to endgame and to later quiz runs.
		soundButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (endgame.soundEnabled) {
					soundButton.setBackgroundResource(R.drawable.gray_off);
					endgame.soundEnabled = false;
				} else {
					soundButton.setBackgroundResource(R.drawable.gray_on);
					endgame.soundEnabled = true;
				}
			}
		});
		// Sets the icon from the stored flag so it matches the current setting on entry.
		if (endgame.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.gray_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.gray_off);
		}
		// Shows sb0, opens the start screen and finishes this quiz without calling endthis(), so
		// endgame's fields keep the values reset above.
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Drawable showPicture = getResources().getDrawable(R.drawable.sb0);
				pictureView.setBackgroundDrawable(showPicture);
				Intent intent = new Intent(view.getContext(),
						EnglishLevelCheckerActivity.class);
				startActivityForResult(intent, 0);
				finish();
			}
		});
		// Each of the four listeners follows one pattern: reset colours, compare this button's
		// text with correctAnswer, then take the right path or the wrong path. The wrong path
		// never reaches a later block, because dochecks() ends the quiz.
		answerButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearColor();
				if (correctAnswer.equals(answerButton1.getText().toString())) {
					rightAnswer();
					nextquestion();
					return;
				}
				wrongAnswer();
				afterWrongAnswer();
			}
		});
		answerButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearColor();
				if (correctAnswer.equals(answerButton2.getText().toString())) {
					rightAnswer();
					nextquestion();
					return;
				}
				wrongAnswer();
				afterWrongAnswer();
			}
		});
		answerButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearColor();
				if (correctAnswer.equals(answerButton3.getText().toString())) {
					rightAnswer();
					nextquestion();
					return;
				}
				wrongAnswer();
				afterWrongAnswer();
			}
		});
		answerButton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearColor();
				if (correctAnswer.equals(answerButton4.getText().toString())) {
					rightAnswer();
					nextquestion();
					return;
				}
				wrongAnswer();
				afterWrongAnswer();
			}
		});
		// Created here, and again in onRestart/onStart/onResume once onPause has released them.
		rightSound = MediaPlayer.create(this, R.raw.right);
		wrongSound = MediaPlayer.create(this, R.raw.wrongquick);
	}

	// Builds a random question order for each of the seven categories
	private void shuffle() {

		// holder starts as the identity map from 0 to iMax-1 and shrinks as offsets are taken from
		// it.
		HashMap<Integer, Integer> holder = new HashMap<Integer, Integer>();
		for (int i = 0; i < iMax; i++) {
			holder.put(i,i);
		}

		int i = 0;
		while (i < iMax) {
			// Math.random() lies in [0, 1), so ceil(x*37)-1 is 0 to 36, or -1 when x is exactly 0;
			// -1 is never in holder and is simply drawn again. Example: 0.5 gives ceil(18.5)-1 =
			// 18.
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			// Only unused offsets are accepted. A repeat draw is retried without advancing i, so
			// later slots need more draws: about 155 draws per block on average, with the last
			// slot alone averaging 37.
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				// Position i receives the accepted offset, so order0 ends as a permutation of 0 to
				// 36.
				order0.put(i,myValue);
				i++;
			}
		}

		// The same rejection draw fills order1 to order6, each from a fresh full holder, so every
		// block is shuffled independently.
		holder = new HashMap<Integer, Integer>();
		for (i = 0; i < iMax; i++) {
			holder.put(i,i);
		}
		i = 0;
		while (i < iMax) {
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				order1.put(i,myValue);
				i++;
			}
		}
		
		holder = new HashMap<Integer, Integer>();
		for (i = 0; i < iMax; i++) {
			holder.put(i,i);
		}
		i = 0;
		while (i < iMax) {
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				order2.put(i,myValue);
				i++;
			}
		}

		holder = new HashMap<Integer, Integer>();
		for (i = 0; i < iMax; i++) {
			holder.put(i,i);
		}
		i = 0;
		while (i < iMax) {
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				order3.put(i,myValue);
				i++;
			}
		}

		holder = new HashMap<Integer, Integer>();
		for (i = 0; i < iMax; i++) {
			holder.put(i,i);
		}
		i = 0;
		while (i < iMax) {
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				order4.put(i,myValue);
				i++;
			}
		}

		holder = new HashMap<Integer, Integer>();
		for (i = 0; i < iMax; i++) {
			holder.put(i,i);
		}
		i = 0;
		while (i < iMax) {
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				order5.put(i,myValue);
				i++;
			}
		}

		holder = new HashMap<Integer, Integer>();
		for (i = 0; i < iMax; i++) {
			holder.put(i,i);
		}
		i = 0;
		while (i < iMax) {
			rnd_int = ((int) Math.ceil(Math.random() * iMax)) - 1;
			if (holder.containsKey(rnd_int)) {
				int myValue = holder.get(rnd_int);
				holder.remove(rnd_int);
				order6.put(i,myValue);
				i++;
			}
		}

	}

	// Index into testBase of the current question of the current category
	private int getRnd() {
		int result;
		// Each block reads its own shuffled order at its own right-answer count.
		if (category == 0) {
			result = order0.get(c0);
		} else if (category == 1) {
			result = order1.get(c1);
		} else if (category == 2) {
			result = order2.get(c2);
		} else if (category == 3) {
			result = order3.get(c3);
		} else if (category == 4) {
			result = order4.get(c4);
		} else if (category == 5) {
			result = order5.get(c5);
		} else if (category == 6) {
			result = order6.get(c6);
		} else {
			result = 0;
		}
		// Adds the block's starting row. Example: category 4 with order4.get(0) = 10 gives 148 +
		// 10 = 158.
		return (iMax * category) + result;
	}

	@Override
	protected void onDestroy() {
		// Releases both players. The catch absorbs a player that onPause or onStop has already
		// left null.
		try {
			rightSound.release();
			wrongSound.release();
		} catch (NullPointerException e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Nulls each player after releasing it, so onStart, onRestart and onResume know to create
		// a new one.
		try {
			rightSound.release();
			rightSound = null;
			wrongSound.release();
			wrongSound = null;
		} catch (NullPointerException e) {
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		try {
			// onRestart, onStart and onResume each create fresh players, so a resume after a pause
			// has usable sounds. Each call creates only the players that onPause released.
			if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrongquick);
		} catch (NullPointerException e) {
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Usually finds both players null after onPause, and recreates them here so rightAnswer()
		// and wrongAnswer() can play again.
		try {
			if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrongquick);
		} catch (NullPointerException e) {
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		// On first launch, onCreate has already created both players, so the null checks skip
		// creation.
		try {
			if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
			if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrongquick);
		} catch (NullPointerException e) {
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// onPause always runs before onStop and has nulled both players, so release() normally
		// throws and the catch absorbs it.
		try {
			rightSound.release();
			wrongSound.release();
		} catch (NullPointerException e) {
		}
		super.onStop();
	}
}
