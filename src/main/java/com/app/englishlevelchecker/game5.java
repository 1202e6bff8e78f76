/*
 * Runs an adaptive multiple-choice reading test on one Android screen. A bank of thirty prompts is
 * split into six blocks of five, and the current level picks the block. Each tap on an answer
 * button compares the button's text with the stored correct answer, then updates per-level
 * attempt, right and wrong counters, which raise the floor (minLevel) or lower the ceiling
 * (maxLevel). It then either moves the level and loads the next shuffled question, or ends the
 * round. Ending logs an analytics event, stores minLevel in endgame2.level, shows a spinner and
 * opens endgame2 1.5 seconds later. The static endgame.soundEnabled flag decides whether the two
 * feedback players, which the lifecycle callbacks create and release, are played.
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

public class game5 extends Activity {
	/**
	 * Feedback players. onPause releases both and sets them to null, so any code that plays them
	 * must cope with a null or released player; onCorrectAnswer and onWrongAnswer do this by
	 * calling start inside a try.
	 */
	private MediaPlayer rightSound, wrongSound;
	/**
	 * Built when the activity object is constructed, so it posts to the thread that built it;
	 * finishRound uses it to run openEndgame after a 1500 ms delay.
	 */
	private Handler handler = new Handler();
    /**
     * Assigned in finishRound and dismissed in openEndgame, so openEndgame relies on finishRound
     * having run first.
     */
    private ProgressDialog progressDialog;
    private ImageView pictureView, headerImageView;
    private Button soundButton, homeButton;
    private CharSequence tryAgainText;
    /**
     * Built once in onCreate with the application context; onWrongAnswer shows the same instance
     * again on each wrong answer.
     */
    private Toast toast;
    private int attemptCount;
    private Context context;
    private FirebaseAnalytics analytics;
    
    /**
     * Right answers per level 0 to 5; levels 5 and 6 share rightCount5. updateMinLevel reads
     * these, and four right answers at one level raise the floor.
     */
    private int rightCount0=0;private int rightCount1=0;private int rightCount2=0;private int rightCount3=0;
    private int rightCount4=0;private int rightCount5=0;
    /**
     * Wrong answers per level 0 to 5, with level 6 counted under wrongCount5; two wrong answers at
     * one level lower maxLevel in updateMaxLevel.
     */
    private int wrongCount0=0;private int wrongCount1=0;private int wrongCount2=0;private int wrongCount3=0;
    private int wrongCount4=0;private int wrongCount5=0;
    /**
     * Questions answered per level. computeQuestionIndex uses the count as a position in that
     * level's questionOrder map, so a count of n selects the (n+1)th question of the shuffled
     * order.
     */
    private int attemptCount0=0;private int attemptCount1=0;private int attemptCount2=0;private int attemptCount3=0;
    private int attemptCount4=0;private int attemptCount5=0;
    
    private boolean hasStarted=false;private boolean isFinished=false;private boolean isEnabled=true;
    private String websiteUrl="http://www.quizmaker.example/index.html", questionText,
    correctAnswer,distractor1,distractor2,distractor3,choice1,choice2,choice3,choice4,needsLoad;
    /**
     * Scratch pool of the offsets 0 to questionCount-1. resetIndexPool fills it and each loop in
     * shuffleQuestionOrders drains it, so an offset can be drawn only once per level.
     */
    private HashMap<Integer,Integer> indexPool=new HashMap<Integer,Integer>();
    /**
     * Per-level draw order. The key is the position 0 to 4 and the value is the question's offset
     * inside that level's block of five rows. All six maps are filled once, in onCreate, by
     * shuffleQuestionOrders.
     */
    private HashMap<Integer,Integer> questionOrder0=new HashMap<Integer,Integer>();
    private HashMap<Integer,Integer> questionOrder1=new HashMap<Integer,Integer>();
    private HashMap<Integer,Integer> questionOrder2=new HashMap<Integer,Integer>();
    private HashMap<Integer,Integer> questionOrder3=new HashMap<Integer,Integer>();
    private HashMap<Integer,Integer> questionOrder4=new HashMap<Integer,Integer>();
    private HashMap<Integer,Integer> questionOrder5=new HashMap<Integer,Integer>();
    /**
     * questionCount is both the number of questions per level and the block size in questionData,
     * so row level*5+offset belongs to that level. randomIndex is overwritten on every draw:
     * Math.random() lies in [0,1), so ceil(x*5)-1 gives 0 to 4, or -1 when x is exactly 0.
     */
    private int questionCount=5, randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
    private TextView questionView;
    private Button answerButton1,answerButton2,answerButton3,answerButton4;
    
    //question bank
    private String[][] questionData={
	    	//Level 0
	    	{
	    		//0
	    		"I'm very busy. Can I call you",
    			"later?",
    			"before?",
    			"now?",
	    		"sometimes?",
	    		"1"
	    	},
	    	{
	    		//1
	    		"Hawaii is very beautiful. Many people visit for its",
    			"beaches.",
    			"food.",
    			"music.",
	    		"shopping.",
	    		"1"
	    	},
	    	{
	    		//2
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"Sally loves animals. She has a pet cat, dog and parakeet. She takes good care of them. "+
	    		"She spends lots of money on their food and care. She also likes to visit zoos. Her favorite animals are "+
	    		"elephants and tigers. She often takes her friends to the zoo. She also  sometimes volunteers at an animal "+
	    		"shelter. Many of her clothes have pictures of animals on them. She has parrot earrings and a necklace with"+
	    		" a lion on it.  She likes to watch TV shows about animals. Her favorite program is Animal Kingdom. "+
	    		"Sally doesn't eat meat. She also tries not to buy leather products. Animals are an important part of Sally's"+
	    		" life. \n\n\nWhat is the topic of the story?\n",
    			"Sally loves animals.",
    			"Animals in zoos.",
    			"Daily Life.",
	    		"Animal fashion.",
	    		"1"
	    	},
	    	{
	    		//3
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"Sally loves animals. She has a pet cat, dog and parakeet. She takes good care of them. "+
	    		"She spends lots of money on their food and care. She also likes to visit zoos. Her favorite animals are "+
	    		"elephants and tigers. She often takes her friends to the zoo. She also  sometimes volunteers at an animal "+
	    		"shelter. Many of her clothes have pictures of animals on them. She has parrot earrings and a necklace with"+
	    		" a lion on it.  She likes to watch TV shows about animals. Her favorite program is Animal Kingdom. "+
	    		"Sally doesn't eat meat. She also tries not to buy leather products. Animals are an important part of Sally's"+
	    		" life. \n\n\nWho does Sally often visit zoos with?\n",
    			"Her friends.",
    			"Her pets.",
    			"Volunteers.",
	    		"The animals.",
	    		"1"
	    	},
	    	{
	    		//4
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"Sally loves animals. She has a pet cat, dog and parakeet. She takes good care of them. "+
	    		"She spends lots of money on their food and care. She also likes to visit zoos. Her favorite animals are "+
	    		"elephants and tigers. She often takes her friends to the zoo. She also  sometimes volunteers at an animal "+
	    		"shelter. Many of her clothes have pictures of animals on them. She has parrot earrings and a necklace with"+
	    		" a lion on it.  She likes to watch TV shows about animals. Her favorite program is Animal Kingdom. "+
	    		"Sally doesn't eat meat. She also tries not to buy leather products. Animals are an important part of Sally's"+
	    		" life. \n\n\nWhich of the following is TRUE?\n",
    			"She likes animal fashion.",
    			"Sally has two pets.",
    			"Sally volunteers at the zoo.",
	    		"She often buys leather products.",
	    		"1"
	    	},
	    	//level 1
	    	{
   				//5
	    		"My grandfather is very old. He's 88. However, my grandmother is older. She's",
    			"92",
    			"82",
    			"the same age.",
	    		"almost 88.",
	    		"1"
	    	},
	    	{
   				//6
	    		"The internet is useful for learning English. You can study by yourself. You don't need a",
    			"class.",
    			"language.",
    			"grammar.",
	    		"computer.",
	    		"1"
	    	},
	    	{
	    		//7
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"Daily exercise is critical for our health. There are many ways we can exercise. Some people like to jog, "+
	    		"swim, or even dance. You can also try a brisk walk, or just take the stairs instead of the elevator. Exercise"+
	    		" strengthens the heart, muscles and bones. It also helps to lower blood pressure, and increases energy and "+
	    		"stamina. This is very important for older people, but it is good for younger people as well. Exercise also "+
	    		"improves our mood and lowers stress. When we do physical activity, it boosts the chemicals in our brains that"+
	    		" make us happy. Finally, it also helps us control our weight. By exercising just thirty minutes a day, you "+
	    		"can receive all of these great benefits.\n\n\nWhat is the topic of the passage?\n",
    			"Exercise.",
    			"Health.",
    			"Energy and Stamina",
	    		"Mood and Stress.",
	    		"1"
	    	},
	    	{
	    		//8
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"Daily exercise is critical for our health. There are many ways we can exercise. Some people like to jog, "+
	    		"swim, or even dance. You can also try a brisk walk, or just take the stairs instead of the elevator. Exercise"+
	    		" strengthens the heart, muscles and bones. It also helps to lower blood pressure, and increases energy and "+
	    		"stamina. This is very important for older people, but it is good for younger people as well. Exercise also "+
	    		"improves our mood and lowers stress. When we do physical activity, it boosts the chemicals in our brains that"+
	    		" make us happy. Finally, it also helps us control our weight. By exercising just thirty minutes a day, you "+
	    		"can receive all of these great benefits.\n\n\nWhy does exercise improve mood?\n",
    			"It boosts brain chemicals that make us happy.",
    			"It is critical for our health.",
    			"It strengthens the heart, muscles and bones.",
	    		"It helps control weight.",
	    		"1"
	    	},
	    	{
	    		//9
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"Daily exercise is critical for our health. There are many ways we can exercise. Some people like to jog, "+
	    		"swim, or even dance. You can also try a brisk walk, or just take the stairs instead of the elevator. Exercise"+
	    		" strengthens the heart, muscles and bones. It also helps to lower blood pressure, and increases energy and "+
	    		"stamina. This is very important for older people, but it is good for younger people as well. Exercise also "+
	    		"improves our mood and lowers stress. When we do physical activity, it boosts the chemicals in our brains that"+
	    		" make us happy. Finally, it also helps us control our weight. By exercising just thirty minutes a day, you "+
	    		"can receive all of these great benefits.\n\n\nWhich of the following is TRUE about the passage?\n",
    			"Exercise is good for both young and old people.",
    			"Exercise helps increase blood pressure.",
    			"We should try to exercise thirty minutes a week.",
	    		"There are only five ways to exercise.",
	    		"1"
	    	},
	    	{
	    		//10
	    		"You don't have to jog or swim to exercise. Any kind of motion is good for you. In fact, some people stay in shape by",
    			"walking.",
    			"running.",
    			"marathons.",
	    		"talking.",
	    		"1"
	    	},
	    	{
	    		//11
	    		"Travelling by sea across the Pacific Ocean can take several weeks. But if you travel by plane, it only takes",
    			"8 hours.",
    			"8 weeks.",
    			"more time.",
	    		"soon.",
	    		"1"
	    	},
	    	{
	    		//12
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"The giant redwoods along the coast of California are the tallest trees on Earth. They can reach up to 379 "+
	    		"feet in height and have trunks as large as 26 feet in diameter. Redwood trees grow so large because of the "+
	    		"abundant precipitation from the nearby ocean. The tallest and oldest trees are found in deep canyons and "+
	    		"ravines where fog often settles. This fog helps to keep the trees consistently damp year round. Coastal "+
	    		"redwood trees are valued for not only their beauty and biological uniqueness, but the wood is prized for "+
	    		"its light weight and resistance to decay.\n\n\nIn what kind of textbook would you probably find this passage?\n",
    			"Science.",
    			"History.",
    			"Business.",
	    		"Art.",
	    		"1"
	    	},
	    	{
	    		//13
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"The giant redwoods along the coast of California are the tallest trees on Earth. They can reach up to 379 "+
	    		"feet in height and have trunks as large as 26 feet in diameter. Redwood trees grow so large because of the "+
	    		"abundant precipitation from the nearby ocean. The tallest and oldest trees are found in deep canyons and "+
	    		"ravines where fog often settles. This fog helps to keep the trees consistently damp year round. Coastal "+
	    		"redwood trees are valued for not only their beauty and biological uniqueness, but the wood is prized for "+
	    		"its light weight and resistance to decay.\n\n\nWhy do redwoods grow so large?\n",
    			"They receive a lot of water.",
    			"They are biologically unique.",
    			"They can reach up to 379 feet in height.",
	    		"They are located in areas with lots of fog.",
	    		"1"
	    	},
	    	{
	    		//14
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"The giant redwoods along the coast of California are the tallest trees on Earth. They can reach up to 379 "+
	    		"feet in height and have trunks as large as 26 feet in diameter. Redwood trees grow so large because of the "+
	    		"abundant precipitation from the nearby ocean. The tallest and oldest trees are found in deep canyons and "+
	    		"ravines where fog often settles. This fog helps to keep the trees consistently damp year round. Coastal "+
	    		"redwood trees are valued for not only their beauty and biological uniqueness, but the wood is prized for "+
	    		"its light weight and resistance to decay.\n\n\nWhat is so special about redwoods?\n",
    			"The wood is resistant to decay.",
    			"The trees are located in California.",
    			"The trees are often found in canyons and ravines.",
	    		"The trees are near the ocean.",
	    		"1"
	    	},
	    	{
	    		//15
	    		"In the north there is very little sun in the winter. In order to get more light and heat, houses should be built with windows facing",
    			"south.",
    			"north.",
    			"the walls.",
	    		"inside.",
	    		"1"
	    	},
	    	{
	    		//16
	    		"Many crimes happen at night. It's dark and easy to hide. Police officers recommend turning on more",
    			"lights.",
    			"locks.",
    			"jails.",
	    		"radios.",
	    		"1"
	    	},
	    	{
	    		//17
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"The Eiffel Tower is the symbol of Paris. It was built as a special monument in 1887  to celebrate the centennial "+
	    		"of the French revolution. It was named after Alexandre-Gustave Eiffel, who submitted the winning design in a "+
	    		"contest. In spite of it being so well-known today, it was actually almost torn down in 1909 due to its lack of "+
	    		"popularity. However, with the invention of radio and the need for large towers, it was the ideal place to mount "+
	    		"an antenna for sending and receiving radio waves. Today, the Eiffel Tower boasts 6 million visitors a year.\n\n"+
	    		"\nWhat is the main idea of the passage?\n",
    			"The Eiffel Tower is a historically and culturally important monument.",
    			"The Eiffel Tower is popular throughout the world.",
    			"The Eiffel Tower was almost torn down in 1909.",
	    		"The Eiffel Tower was built during the French revolution.",
	    		"1"
	    	},
	    	{
	    		//18
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"The Eiffel Tower is the symbol of Paris. It was built as a special monument in 1887  to celebrate the centennial "+
	    		"of the French revolution. It was named after Alexandre-Gustave Eiffel, who submitted the winning design in a "+
	    		"contest. In spite of it being so well-known today, it was actually almost torn down in 1909 due to its lack of "+
	    		"popularity. However, with the invention of radio and the need for large towers, it was the ideal place to mount "+
	    		"an antenna for sending and receiving radio waves. Today, the Eiffel Tower boasts 6 million visitors a year.\n\n"+
	    		"\nWhy was the Eiffel Tower built?\n",
    			"To remember an historic event.",
    			"To celebrate Alexandre-Gustave Eiffel.",
    			"To be the symbol of Paris.",
	    		"To place an antenna for radio.",
	    		"1"
	    	},
	    	{
	    		//19
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"The Eiffel Tower is the symbol of Paris. It was built as a special monument in 1887  to celebrate the centennial "+
	    		"of the French revolution. It was named after Alexandre-Gustave Eiffel, who submitted the winning design in a "+
	    		"contest. In spite of it being so well-known today, it was actually almost torn down in 1909 due to its lack of "+
	    		"popularity. However, with the invention of radio and the need for large towers, it was the ideal place to mount "+
	    		"an antenna for sending and receiving radio waves. Today, the Eiffel Tower boasts 6 million visitors a year.\n\n"+
	    		"\nWhich of the following is NOT true about the passage?\n",
    			"Alexandre-Gustave built the Eiffel Tower.",
    			"The design of the tower was chosen in a design contest.",
    			"The tower was almost torn down in the early 20th century.",
	    		"The Eiffel Tower is known throughout the world.",
	    		"1"
	    	},
	    	{
	    		//20
	    		"Many people are overweight in America. They eat too much and always drive their cars. But some Americans are very fit. These people must",
    			"exercise and watch their diet.",
    			"eat several times a day.",
    			"watch TV and eat out often.",
	    		"be doctors.",
	    		"1"
	    	},
	    	{
	    		//21
	    		"People live longer today than they did in the past. Many diseases have been eliminated by providing people with clean water. In countries where most of the population still drinks directly from rivers,",
    			"people often die younger.",
    			"bottled water is more common.",
    			"people are more prosperous.",
	    		"people get sick less.",
	    		"1"
	    	},
	    	{
	    		//22
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"There are two popular ways people usually invest their assets. First, people buy stocks (sometimes referred to as "+
	    		"equities) and bonds. Stocks represent ownership in companies that are traded on public exchanges. Bonds, on the "+
	    		"other hand, are debt instruments, where you lend a government or company money and receive interest payments. Stocks "+
	    		"are generally considered riskier investments than bonds, but historically they have offered a better return on an "+
	    		"investor's money. Even so, for most investors it's prudent to keep some money in bonds, as they offset a stock "+
	    		"portfolio's volatility.\n\n\nWhat is the main idea of the passage?\n",
    			"Stocks and bonds have different characteristics.",
    			"Historically stocks offer investors a better return.",
    			"Bonds are a much safer investment than stocks.",
	    		"Interest payments help to offset a portfolio's volatility.",
	    		"1"
	    	},
	    	{
	    		//23
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"There are two popular ways people usually invest their assets. First, people buy stocks (sometimes referred to as "+
	    		"equities) and bonds. Stocks represent ownership in companies that are traded on public exchanges. Bonds, on the "+
	    		"other hand, are debt instruments, where you lend a government or company money and receive interest payments. Stocks "+
	    		"are generally considered riskier investments than bonds, but historically they have offered a better return on an "+
	    		"investor's money. Even so, for most investors it's prudent to keep some money in bonds, as they offset a stock "+
	    		"portfolio's volatility.\n\n\nWhich statement characterizes bonds?\n",
    			"They should be included in most portfolios.",
    			"They are generally considered riskier than stocks.",
    			"They represent ownership in a government or company.",
	    		"They always provide a higher return than stocks.",
	    		"1"
	    	},
	    	{
	    		//24
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"There are two popular ways people usually invest their assets. First, people buy stocks (sometimes referred to as "+
	    		"equities) and bonds. Stocks represent ownership in companies that are traded on public exchanges. Bonds, on the "+
	    		"other hand, are debt instruments, where you lend a government or company money and receive interest payments. Stocks "+
	    		"are generally considered riskier investments than bonds, but historically they have offered a better return on an "+
	    		"investor's money. Even so, for most investors it's prudent to keep some money in bonds, as they offset a stock "+
	    		"portfolio's volatility.\n\n\nWhich of the following in NOT true about the passage?\n",
    			"Historically bonds have a better return than stocks.",
    			"Bonds are debt instruments and pay interest.",
    			"Another word for stocks is \"equities\".",
	    		"Stocks are considered to be riskier than bonds.",
	    		"1"
	    	},
	    	{
	    		//25
	    		"Nuclear energy uses the heat generated from atomic fission to power steam turbines. Countries that lack natural resources find nuclear energy attractive. They can produce electricity without using",
    			"fossil fuels.",
    			"water.",
    			"power plants.",
	    		"solar power.",
	    		"1"
	    	},
	    	{
	    		//26
	    		"Waiting for this software to install on my computer takes forever! I guess a \"watched pot never boils.\" This means that",
    			"time seems to move slower when you're impatient.",
    			"one should pay attention to the details.",
    			"every bad situation has a positive side.",
	    		"time goes quickly when your busy.",
	    		"1"
	    	},
	    	{
	    		//27
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"In October 1838, that is, fifteen months after I had begun my systematic enquiry, I happened to read for amusement "+
	    		"Malthus on Population, and being well prepared to appreciate the struggle for existence which everywhere goes on "+
	    		"from long-continued observation of the habits of animals and plants, it at once struck me that under these "+
	    		"circumstances favourable variations would tend to be, preserved, and unfavourable ones to be destroyed. The result "+
	    		"of this would be the formation of new species. Here, then, I had at last got a theory by which to work. "+
	    		"However, I was so anxious to avoid prejudice, that I determined not for some time to write even the briefest "+
	    		"sketch of it.\n\n\nWhat topic is the author describing in this passage?\n",
    			"Evolution",
    			"Population",
    			"Racism",
	    		"Philosophy",
	    		"1"
	    	},
	    	{
	    		//28
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"In October 1838, that is, fifteen months after I had begun my systematic enquiry, I happened to read for amusement "+
	    		"Malthus on Population, and being well prepared to appreciate the struggle for existence which everywhere goes on "+
	    		"from long-continued observation of the habits of animals and plants, it at once struck me that under these "+
	    		"circumstances favourable variations would tend to be, preserved, and unfavourable ones to be destroyed. The result "+
	    		"of this would be the formation of new species. Here, then, I had at last got a theory by which to work. "+
	    		"However, I was so anxious to avoid prejudice, that I determined not for some time to write even the briefest "+
	    		"sketch of it.\n\n\nHow was the author influenced by Malthus?\n",
    			"It gave him an idea to develop his theory.",
    			"It made him think more systematically.",
    			"It helped him to understand the nature of existence.",
	    		"It helped him to avoid prejudice.",
	    		"1"
	    	},
	    	{
	    		//29
	    		"           --- SCROLL BAR ---------->\n\n"+
	    		"In October 1838, that is, fifteen months after I had begun my systematic enquiry, I happened to read for amusement "+
	    		"Malthus on Population, and being well prepared to appreciate the struggle for existence which everywhere goes on "+
	    		"from long-continued observation of the habits of animals and plants, it at once struck me that under these "+
	    		"circumstances favourable variations would tend to be, preserved, and unfavourable ones to be destroyed. The result "+
	    		"of this would be the formation of new species. Here, then, I had at last got a theory by which to work. "+
	    		"However, I was so anxious to avoid prejudice, that I determined not for some time to write even the briefest "+
	    		"sketch of it.\n\n\nWhy is the author hesitant to write about his theory?\n",
    			"It's controversial.",
    			"It's too complex.",
    			"It's incomplete.",
	    		"It's racist in tone.",
	    		"1"
	    	}
	    };
    /**
     * level is the current difficulty, 0 to 6. minLevel only rises with right answers and maxLevel
     * only falls with wrong ones. The next-question methods end the round once minLevel is no
     * longer below maxLevel, except when both are 0. finishRound reports minLevel as the result.
     */
    private int level=0, minLevel=0, maxLevel=6;
    
    /**
     * Sets the background of the single b1 image view from the value passed in: sb1 for 0 through
     * sb7 for 6. Any other value leaves the image as it was. Callers pass the current level. The
     * view is looked up again on each call, and an exception from the lookup or the resource load
     * is swallowed, so a missing image does not interrupt the quiz.
     */
    private void showPicture(int minlevel){
    	try{
	    	Drawable drawable;
	    	// The seven branches differ only in the drawable, so adding a level means adding a
	    	// branch and a matching drawable.
	    	if (minlevel==0){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb1);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
	    	else if (minlevel==1){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb2);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
	    	else if (minlevel==2){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb3);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
	    	else if (minlevel==3){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb4);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
	    	else if (minlevel==4){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb5);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
	    	else if (minlevel==5){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb6);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
	    	else if (minlevel==6){
	    	    pictureView =(ImageView)findViewById(R.id.b1);
	    	    drawable = getResources().getDrawable(R.drawable.sb7);
	    	    pictureView.setBackgroundDrawable(drawable);
	    	}
    	 } catch (Exception e){}
    }
    
    /**
     * Writes a random ordering of the four options into choice1 to choice4. Each pass draws a
     * random index from the shrinking list and removes that item, so every option lands in exactly
     * one slot. For example, with [A,B,C,D], drawing 2 sets choice1=C and leaves [A,B,D]; drawing
     * 0 then sets choice2=A, and so on until the list is empty.
     */
    private void shuffleChoices(String option1, String option2, String option3, String option4){
    	ArrayList<String> myCollection=new ArrayList<String>();
    	myCollection.add(option1);
        myCollection.add(option2);
        myCollection.add(option3);
        myCollection.add(option4);
        //pick random string from myCollection and remove from myCollection 
        Random generator=new Random();
        int index=0;
        // Four passes. pickNumber only chooses which field the pass fills, counting down from
        // choice1 at 4 to choice4 at 1.
        for (int pickNumber=4;pickNumber>0;pickNumber--){
        	if (pickNumber==4){
        		// The bound is the current list size (4, then 3, 2 and 1), so nextInt always
        		// returns a valid position.
        		index=generator.nextInt(myCollection.size());
        		choice1=myCollection.get(index);myCollection.remove(index);}
        	else if(pickNumber==3){
        		index=generator.nextInt(myCollection.size());
        		choice2=myCollection.get(index);myCollection.remove(index);}
        	else if(pickNumber==2){
        		index=generator.nextInt(myCollection.size());
        		choice3=myCollection.get(index);myCollection.remove(index);}
        	else if(pickNumber==1){
        		index=generator.nextInt(myCollection.size());
        		choice4=myCollection.get(index);myCollection.remove(index);}
        }
    }
    
    /**
     * Restores the default ab background on all four answer buttons; every answer handler calls
     * this before judging the tap.
     */
    private void resetButtonBackgrounds() {
    	answerButton1.setBackgroundResource(R.drawable.ab);
	    answerButton2.setBackgroundResource(R.drawable.ab);
	   	answerButton3.setBackgroundResource(R.drawable.ab);
	   	answerButton4.setBackgroundResource(R.drawable.ab);
	}

    /**
     * Copies the row at theIndex into the question fields when needsLoad is "1", shows the prompt
     * scrolled to the top, and deals the shuffled options onto the buttons. A row holds the
     * prompt, the correct answer, three distractors and a flag. The flag becomes the new
     * needsLoad, and every row in the bank holds "1", so each call reloads. needsLoad must already
     * be non-null, which onCreate ensures.
     */
    private void loadQuestion(int theIndex){
		// equals is called on the field, so a null needsLoad would throw here; onCreate sets it
		// before any call reaches this method.
		if (this.needsLoad.equals("1")){
	    	questionText=this.questionData[theIndex][0];
	    	correctAnswer=this.questionData[theIndex][1];
	    	distractor1=this.questionData[theIndex][2];
	    	distractor2=this.questionData[theIndex][3];
	    	distractor3=this.questionData[theIndex][4];
	    	needsLoad=this.questionData[theIndex][5];
	    }
    	questionView.setText(this.questionText);
	    // Long passages are scrolled by ScrollingMovementMethod, and without this the new text
	    // would open at the previous question's scroll offset.
	    questionView.scrollTo(0, 0);
	    // The correct answer goes in as the first argument, but after the shuffle its button
	    // position is random; the answer handlers therefore judge by text, not by button.
	    shuffleChoices(correctAnswer,distractor1,distractor2,distractor3);
	    answerButton1.setText(choice1);
	    answerButton2.setText(choice2);
	    answerButton3.setText(choice3);
	    answerButton4.setText(choice4);
    }
    
    /**
     * Ends the test: logs a select_content analytics event, stores minLevel in endgame2.level, and
     * shows a spinner the user cannot cancel until openEndgame runs 1500 ms later through handler.
     */
    private void finishRound(){
    	final Bundle params3 = new Bundle();
        params3.putString("item_id", "1050");
    	params3.putString("item_name", "reading practice");
    	params3.putString("content_type", "reading practice");
    	// The item and content values are fixed strings, so every finished reading test logs an
    	// identical event.
    	analytics.logEvent("select_content", params3);
    	
	   	// The result goes through a static field of endgame2, not through the Intent that
	   	// openEndgame builds; onCreate resets the same field to 0 at the start of each run.
	   	endgame2.level=this.minLevel;
	   	// The dialog is built on the answer button's context, which is this activity, because a
	   	// dialog cannot be shown from the application context stored in the context field.
	   	this.progressDialog = new ProgressDialog(answerButton1.getContext(),R.style.AppCompatAlertDialogStyle);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setCancelable(false);
	    progressDialog.show();
	    // A failure in setMessage is swallowed, so the delayed call below is still scheduled and
	    // the round still ends.
	    try{
	        progressDialog.setMessage("Please Wait");
	    } catch (Exception e){}
	           
	    handler.postDelayed(new Runnable(){
	        public void run(){
	            openEndgame();
			}
		}, 1500);
	}
    
    /**
     * Plays the right sound only when the shared flag is on. A null or released player throws
     * inside the try and is ignored, and recordCorrect runs either way.
     */
    private void onCorrectAnswer(){
    	try{
	    	if (endgame.soundEnabled==true){rightSound.start();}
    	} catch (Exception e){}
    	recordCorrect();
	}
    
    /**
     * A sound or toast failure is swallowed here. recordWrong still runs because it is outside
     * the try.
     */
    private void onWrongAnswer(){
    	try{
	    	if (endgame.soundEnabled==true){wrongSound.start();}
	    	this.toast.show();
    	} catch (Exception e){}
    	recordWrong();
    }
    
    /**
     * Flips the static endgame.soundEnabled flag and swaps the button image to match. Because the
     * flag is static, the setting outlives this activity instance.
     */
    private void toggleSound() {
    	if (endgame.soundEnabled==true){
            soundButton.setBackgroundResource(R.drawable.orange_off);
            endgame.soundEnabled=false;
    	} else { 
          	soundButton.setBackgroundResource(R.drawable.orange_on);
          	endgame.soundEnabled=true;
        }
	}
    
    /**
     * Sets the button image from the flag without changing the flag; onCreate calls it so the
     * button shows a setting made before this screen opened.
     */
    private void updateSoundButton() {
    	if (endgame.soundEnabled==true){
            soundButton.setBackgroundResource(R.drawable.orange_on);
    	} else { 
        	soundButton.setBackgroundResource(R.drawable.orange_off);
    	}
    }
    
    /**
     * Counts a right answer against the current level, with levels 5 and 6 sharing the level-5
     * counters because both draw level-5 questions, then recomputes the floor. The answer handlers
     * call this before nextQuestionOnCorrect, so the level change and the end check see the new
     * totals.
     */
    private void recordCorrect(){
		if (level==0){attemptCount0++;rightCount0++;}
		else if (level==1){attemptCount1++;rightCount1++;}
    	else if (level==2){attemptCount2++;rightCount2++;}
    	else if (level==3){attemptCount3++;rightCount3++;}
    	else if (level==4){attemptCount4++;rightCount4++;}
    	else if (level==5 || level==6){attemptCount5++;rightCount5++;}
    	// Only the floor is affected by a right answer; maxLevel is left alone here.
    	updateMinLevel();
    }
    
    private void updateMinLevel(){
    	// Scans levels from 0 upward and stops at the first whose right count has reached 4,
    	// setting minLevel to one above that level. For example, rightCount0=2 and rightCount1=4
    	// gives minLevel=2. If no count has reached 4, minLevel keeps its value.
    	if (rightCount0>=4){minLevel=1;}
    	else if (rightCount1>=4){minLevel=2;}
    	else if (rightCount2>=4){minLevel=3;}
    	else if (rightCount3>=4){minLevel=4;}
    	else if (rightCount4>=4){minLevel=5;}
    	else if (rightCount5>=4){minLevel=6;}
    }
    
    /**
     * Counts a wrong answer in the same way recordCorrect counts a right one, with levels 5 and 6
     * again sharing the level-5 counters, then recomputes the ceiling.
     */
    private void recordWrong(){
		if (level==0){attemptCount0++;wrongCount0++;}
		else if (level==1){attemptCount1++;wrongCount1++;}
    	else if (level==2){attemptCount2++;wrongCount2++;}
    	else if (level==3){attemptCount3++;wrongCount3++;}
    	else if (level==4){attemptCount4++;wrongCount4++;}
    	else if (level==5 || level==6){attemptCount5++;wrongCount5++;} 
    	updateMaxLevel();
    }
    
	private void updateMaxLevel(){
		// Two wrong answers at level 0 or at level 1 both cap maxLevel at 0. From level 2 up, two
		// wrong answers at level n give maxLevel n-1. Checks run from low levels to high and the
		// first match wins. For example, wrongCount3=2 with no lower count at 2 gives maxLevel=2,
		// and two wrong answers across levels 5 and 6 give 4.
		if (wrongCount0>=2 || wrongCount1>=2){maxLevel=0;}
    	else if (wrongCount2>=2){maxLevel=1;}
    	else if (wrongCount3>=2){maxLevel=2;}
    	else if (wrongCount4>=2){maxLevel=3;}
    	else if (wrongCount5>=2){maxLevel=4;}
	}
	
	/**
	 * Steps down after a wrong answer. For example, level 3 with minLevel 1 becomes 2, level 1
	 * with minLevel 1 stays 1, and level 0 with minLevel 1 is lifted to 1.
	 */
	private void decreaseLevel(){
		// Level 6 drops two steps, to 4, because it shares level 5's questions and counters.
		if (level>=6){level=level-2;}
		else if (level>minLevel){level=level-1;}
		else {level=minLevel;}
	}
	
	/**
	 * Steps up after a right answer while below maxLevel; at or above it, the level is pulled to
	 * maxLevel. For example, level 4 with maxLevel 2, set after two wrong answers at level 3,
	 * becomes 2 even though the answer was right.
	 */
	private void increaseLevel(){
		if (level<maxLevel){level++;}
		else {level=maxLevel;}
	}
	
	/**
	 * Maps the current level to a row of questionData: the level picks the block of five rows, and
	 * that level's attempt count picks the position in its shuffled order. For example, level 2
	 * with attemptCount2=1 and questionOrder2 mapping 1 to 3 gives 2*5+3=13.
	 */
	private int computeQuestionIndex(){
		int indexReturned=0;
		//level 6 uses the questions of level 5
		int questionLevel=level;
		// Only a local copy is clamped, so level itself can stay at 6 while block 5 and its
		// counters are used.
		if (questionLevel>=6){questionLevel=5;}
		
    	// get returns an Integer that is unboxed when added, so the key must be present in the
    	// map.
    	if (questionLevel==0){indexReturned=questionLevel*questionCount+questionOrder0.get(attemptCount0);}
    	else if (questionLevel==1){indexReturned=questionLevel*questionCount+questionOrder1.get(attemptCount1);}
    	else if (questionLevel==2){indexReturned=questionLevel*questionCount+questionOrder2.get(attemptCount2);}
    	else if (questionLevel==3){indexReturned=questionLevel*questionCount+questionOrder3.get(attemptCount3);}
    	else if (questionLevel==4){indexReturned=questionLevel*questionCount+questionOrder4.get(attemptCount4);}
    	else if (questionLevel==5){indexReturned=questionLevel*questionCount+questionOrder5.get(attemptCount5);}
    	
    	return indexReturned;
    }
    
	/**
	 * Builds one random ordering of the offsets 0 to 4 for each of the six levels. Each draw is
	 * kept only if the offset is still in indexPool, and it is removed when kept, so it cannot
	 * repeat. A draw of a taken offset, or the -1 produced when Math.random() returns 0, is simply
	 * retried.
	 */
	private void shuffleQuestionOrders(){
		//create question order for each level
    	int orderNumber=0;
    	// Each of the six blocks refills the pool first, because the block before it left the pool
    	// empty.
    	resetIndexPool();
    	orderNumber=0;
	   	while (orderNumber<questionCount){
	   		// As the pool shrinks, more draws are rejected; with one offset left, about five draws
	   		// are needed on average.
	   		randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
	   		// Drawing the -1 fails this check because the pool only holds 0 to 4.
	   		if (indexPool.containsKey(randomIndex)){
	   			Integer indexValue= indexPool.get(randomIndex);
		   		indexPool.remove(randomIndex);
		   		questionOrder0.put(orderNumber,indexValue);
	  			orderNumber++;
	   		}
	   	} 
	   	// From here the pattern repeats for levels 1 to 5, each writing its own questionOrder map.
	   	resetIndexPool();
	   	orderNumber=0;
	   	while (orderNumber<questionCount){
	   		randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
	   		if (indexPool.containsKey(randomIndex)){
	   			Integer indexValue=indexPool.get(randomIndex); 
		   		indexPool.remove(randomIndex);
		   		questionOrder1.put(orderNumber,indexValue); 
	   			orderNumber++;
	   		}
	   	}
	   	resetIndexPool();
	   	orderNumber=0;
	   	while (orderNumber<questionCount){
	   		randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
	   		if (indexPool.containsKey(randomIndex)){
	   			Integer indexValue=indexPool.get(randomIndex); 
		   		indexPool.remove(randomIndex);
		   		questionOrder2.put(orderNumber,indexValue); 
	   			orderNumber++;
	   		}
	   	}
	   	resetIndexPool();
	   	orderNumber=0;
	   	while (orderNumber<questionCount){
	   		randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
	   		if (indexPool.containsKey(randomIndex)){
	   			Integer indexValue=indexPool.get(randomIndex); 
		   		indexPool.remove(randomIndex);
		   		questionOrder3.put(orderNumber,indexValue); 
	   			orderNumber++;
	   		}
	   	}
	   	resetIndexPool();
	   	orderNumber=0;
	   	while (orderNumber<questionCount){
	   		randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
	   		if (indexPool.containsKey(randomIndex)){
	   			Integer indexValue=indexPool.get(randomIndex); 
		   		indexPool.remove(randomIndex);
		   		questionOrder4.put(orderNumber,indexValue); 
	   			orderNumber++;
	   		}
	   	}
	   		
	   	resetIndexPool();
	   	orderNumber=0;
	   	while (orderNumber<questionCount){
	   		randomIndex=(int)Math.ceil(Math.random()*questionCount)-1;
	   		if (indexPool.containsKey(randomIndex)){
	   			Integer indexValue=indexPool.get(randomIndex); 
		   		indexPool.remove(randomIndex);
		   		questionOrder5.put(orderNumber,indexValue); 
	   			orderNumber++;
	   		}
	   	}
	}
    
	/**
	 * Maps each offset 0 to questionCount-1 to itself; put overwrites existing keys, so the pool
	 * ends up full whatever it held before.
	 */
	private void resetIndexPool(){
		for (int i=0;i<questionCount;i++){
			indexPool.put(i,i);
		}
	}
    
	/**
	 * Decides what follows a right answer. Continuing means raising the level, showing its picture
	 * and loading the row chosen by computeQuestionIndex; otherwise finishRound ends the test. For
	 * example, minLevel 3 and maxLevel 3 ends the round with result 3.
	 */
	private void nextQuestionOnCorrect(){
		// level never drops below 0, so the first clause reduces to minLevel<maxLevel. The second
		// clause keeps a test where both bounds are 0 running until five level-0 questions have
		// been answered.
		if (((minLevel<maxLevel && level>=0)||(minLevel>=maxLevel && minLevel==0 && maxLevel==0 && attemptCount0<questionCount))==true){
	    	increaseLevel();
	   		showPicture(level);
	    	int theIndex=computeQuestionIndex();
	    	loadQuestion(theIndex);
		}
		else {
			finishRound();
		}
	}
		  		    
	/**
	 * Decides what follows a wrong answer. Continuing lowers the level before choosing the next
	 * row; otherwise finishRound. For example, two wrong answers at level 0 set maxLevel to 0, and
	 * with minLevel 0 the test then stays at level 0 until attemptCount0 reaches 5.
	 */
	private void nextQuestionOnWrong(){
		// Unlike the right-answer case, both clauses here also require fewer than questionCount
		// level-0 attempts.
		if (((minLevel<maxLevel && attemptCount0<questionCount)||(minLevel>=maxLevel && minLevel==0 && maxLevel==0 && attemptCount0<questionCount))==true){
			decreaseLevel();
			showPicture(level);
			int theIndex=computeQuestionIndex();
			loadQuestion(theIndex);
		}
		else {
			finishRound();
		}    
	}
    
	/**
	 * Runs on the handler after finishRound's delay: opens endgame2, dismisses the spinner created
	 * in finishRound, and finishes this activity.
	 */
	public void openEndgame() {
		Intent myIntent = new Intent(this.context, endgame2.class);
		this.startActivityForResult(myIntent, 0);
		// This must follow finishRound, which is the only place progressDialog is assigned.
		progressDialog.dismiss();
		// Finishing removes this screen from the back stack, and its counters go with it.
		finish();
	}
	
	/**
	 * Adds nothing to the superclass. Quiz state lives in fields, so it survives only
	 * configuration changes that reach this callback instead of recreating the activity.
	 */
	@Override
	public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
	}

    //onCreate is the first method called when the activity starts
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views, shuffles every level's order, shows the first level-0 question, and wires
        // the buttons; the players are created last.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game5r);
        // Clears the shared result field before the new test starts.
        endgame2.level=0;
        this.tryAgainText="Try Again";
        this.attemptCount=0;
        // The application context is stored for the toast and for the Intent in openEndgame; the
        // dialog in finishRound uses the button's context instead.
        this.context=getApplicationContext();
        this.toast=Toast.makeText(this.context, this.tryAgainText, Toast.LENGTH_SHORT);
        this.analytics=FirebaseAnalytics.getInstance(this);
        this.questionView = (TextView) findViewById(R.id.question);
	    // Passages are longer than the view, so the TextView scrolls its own text; the passage
	    // prompts begin with a scroll hint.
	    this.questionView.setMovementMethod(new ScrollingMovementMethod());
	    this.questionView.scrollTo(0, 0);
	    this.answerButton1 = (Button) findViewById(R.id.widget2);
	    this.answerButton2 = (Button) findViewById(R.id.widget3);
	    this.answerButton3 = (Button) findViewById(R.id.widget4);
	    this.answerButton4 = (Button) findViewById(R.id.widget5);
		   
	    //load first question
		shuffleQuestionOrders();
	    // Runs after the shuffle because it reads questionOrder0. With level 0 and attemptCount0
	    // 0, it returns questionOrder0's first offset, a row from 0 to 4.
	    int theIndex=computeQuestionIndex();
	    // The first question is filled in here rather than through loadQuestion, because
	    // loadQuestion calls equals on needsLoad, which is still null at this point.
	    questionText=this.questionData[theIndex][0];
	    correctAnswer=this.questionData[theIndex][1];
	    distractor1=this.questionData[theIndex][2];
	    distractor2=this.questionData[theIndex][3];
	    distractor3=this.questionData[theIndex][4];
	    // Setting needsLoad from the row makes later loadQuestion calls safe and makes them
	    // reload.
	    needsLoad=this.questionData[theIndex][5];
	    //assign values 
	    this.questionView.setText(this.questionText);
	    this.questionView.scrollTo(0, 0);
	    // The same display steps as in loadQuestion, repeated because loadQuestion was bypassed
	    // above.
	    shuffleChoices(correctAnswer,distractor1,distractor2,distractor3);
	    this.answerButton1.setText(choice1);
	    this.answerButton2.setText(choice2);
	    this.answerButton3.setText(choice3);
	    this.answerButton4.setText(choice4);
	    
	   	// showPicture looks up b1 itself; the two assignments below point both fields at that same
	   	// view.
	   	showPicture(0); 
	    headerImageView = (ImageView) findViewById(R.id.b1);
	    pictureView =(ImageView)findViewById(R.id.b1);    
	    
        homeButton = (Button) findViewById(R.id.midhome);
        soundButton = (Button) findViewById(R.id.sound);
        //create sound button listener
        soundButton.setOnClickListener(
        	new View.OnClickListener() {
                public void onClick(View v) {
                    toggleSound();
                }
            }
        );
        //update sound button
        updateSoundButton();
        
        //create home button listener
        homeButton.setOnClickListener(
	        new View.OnClickListener() {
	            // return to the start screen
	            public void onClick(View v) {
		            // Returns to the start activity and finishes this one, discarding the test's
		            // progress.
		            Context context = v.getContext();
		            Intent myIntent = new Intent(context, EnglishLevelCheckerActivity.class);
		            startActivityForResult(myIntent, 0);
		            finish();
	            }
	        }
        );
        
        //create answer button listeners
        answerButton1.setOnClickListener(
              	new View.OnClickListener() {
              		public void onClick(View v) {
              			// Each of the four listeners resets the backgrounds and then judges the
              			// tap by comparing this button's text with correctAnswer. The counting
              			// step runs before the next-question step, so the level move and the end
              			// check use the updated totals.
              			resetButtonBackgrounds();
              			// Matching by text relies on the correct answer differing from every
              			// distractor in its row.
              			if (correctAnswer.equals(answerButton1.getText().toString())){
              				onCorrectAnswer();
           		    	   	nextQuestionOnCorrect();
           		    	} else {
           		    		onWrongAnswer();
           		    		nextQuestionOnWrong();
           		    	}
              		}
              	}
              );
    
        // Same as the first button's listener, but reading the second button's text.
        answerButton2.setOnClickListener(
              	new View.OnClickListener() {
              		public void onClick(View v) {
              			resetButtonBackgrounds();
              			if (correctAnswer.equals(answerButton2.getText().toString())){
              				onCorrectAnswer();
           		    	   	nextQuestionOnCorrect();
           		    	} else {
           		    		onWrongAnswer();
           		    		nextQuestionOnWrong();
           		    	}
              		}
              	}
                );
        
        // Same as the first button's listener, but reading the third button's text.
        answerButton3.setOnClickListener(
            	new View.OnClickListener() {
            		public void onClick(View v) {
            			resetButtonBackgrounds();
            			if (correctAnswer.equals(answerButton3.getText().toString())){
            				onCorrectAnswer();
         		    	   	nextQuestionOnCorrect();
         		    	} else {
         		    		onWrongAnswer();
         		    		nextQuestionOnWrong();
         		    	}
            		}
        		}
            	);
  	
		// Same as the first button's listener, but reading the fourth button's text.
		answerButton4.setOnClickListener(
		    	new View.OnClickListener() {
		    		public void onClick(View v) {
		    			resetButtonBackgrounds();		    			
		    		   	if (correctAnswer.equals(answerButton4.getText().toString())){
		    		   		onCorrectAnswer();
		    		   		nextQuestionOnCorrect();
		    		   	} else {
		    		   		onWrongAnswer();
		    		   		nextQuestionOnWrong();
		    		   	}
		    		}
				}
		    );
		    
		//audio setup
        rightSound = MediaPlayer.create(this, R.raw.right);
        // Both players are created again in onStart, onRestart or onResume once onPause has
        // released them.
        wrongSound = MediaPlayer.create(this, R.raw.wrong); 
    }

    //onDestroy is called just before the Activity is destroyed
    @Override
    protected void onDestroy() {
    	// By this point onPause has normally set both fields to null, so release throws a
    	// NullPointerException, which is caught. If rightSound is null, the release of wrongSound
    	// is skipped as well.
    	try{
        	rightSound.release();
        	wrongSound.release();
	   	} catch (NullPointerException e){}
	    super.onDestroy();
    }

    //onPause() is called whenever the app loses focus
    @Override
    protected void onPause() {
    	// Frees the players whenever the screen leaves the foreground and nulls the fields, which
    	// is how the start and resume callbacks know to recreate them. A field that is already
    	// null throws, and the catch ends the step early.
    	try{
    			rightSound.release();
    			rightSound = null;
    			wrongSound.release();
    			wrongSound = null;
	    	} catch (NullPointerException e){}
	    	super.onPause();
    }

    //onRestart is called when the stopped Activity is started again
    @Override
    protected void onRestart() {
    	try{
	    	// New players replace the released ones, whose references onPause cleared.
	    	if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
	    	if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
	    } catch (NullPointerException e){}
	    super.onRestart();
    }

    //onResume is called whenever your application recovers losing focus
    @Override
    protected void onResume() {
        // MediaPlayer.create returns null when the sound cannot be prepared; a player left null is
        // tried again on the next start, restart or resume.
        try{
	        if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right); 
	        if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
        } catch (NullPointerException e){}
        super.onResume();
    }

    //onStart() is called just before your Activity becomes visible
    @Override
    protected void onStart() {
	    // On the first start onCreate has already built both players, so these checks skip
	    // creation; they only act once a release has cleared the fields.
	    try{
        	if (rightSound == null) rightSound = MediaPlayer.create(this, R.raw.right);
	        if (wrongSound == null) wrongSound = MediaPlayer.create(this, R.raw.wrong);
	    } catch (NullPointerException e){}
	    super.onStart();
    }

    //onStop is called when the Activity is no longer visible
    @Override
    protected void onStop() {
    	// Called after onPause in the usual lifecycle, so both fields are normally null here and
    	// the release throws, which the catch absorbs.
    	try{
        	rightSound.release();
        	wrongSound.release();
        } catch (NullPointerException e){}
        super.onStop();
    }
}
