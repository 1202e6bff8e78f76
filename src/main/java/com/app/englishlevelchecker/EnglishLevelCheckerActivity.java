/*
 * Shows the start menu of six test buttons, each wired to its own screen. onCreate first puts up
 * the licence dialog, then gets the analytics instance and subscribes to two messaging topics, and
 * only then finds the buttons and gives each a click listener. Every listener follows the same
 * path: it logs a select_content event carrying its own item id and name, starts its screen, and
 * finishes this activity so Back from that screen does not come back to this menu.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class EnglishLevelCheckerActivity extends Activity
{
	
	private String websiteUrl = "http://www.publisher.example";
	
	private Button vocabButton;
	private Button quickButton;
	private Button readingButton;
	private Button grammarButton;
	private Button fullTestButton;
	private Button writingButton;
	
	private boolean isReady = false;
	private boolean isPaused = false;
	
	 /**
	  * Set in onCreate before any listener is attached, so every click handler below can use it
	  * without a null check.
	  */
	 private FirebaseAnalytics analytics;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // The dialog's show call does not block, so the rest of onCreate runs and the buttons are
        // live behind the dialog; choosing Cancel there finishes this activity.
        EulaDialog eula = new EulaDialog(this);
        eula.showEula();
        
        analytics = FirebaseAnalytics.getInstance(this); //analytics
        // These subscriptions run on every creation of this activity, not only on first launch.
        FirebaseMessaging.getInstance().subscribeToTopic("daily");// push
        FirebaseMessaging.getInstance().subscribeToTopic("days3");// push
        
        // Each id must name a Button in the main layout: a view of another type fails the cast,
        // and a missing id gives null, which makes setOnClickListener below throw.
        vocabButton = (Button) findViewById( R.id.vocab );
        quickButton = (Button) findViewById( R.id.quick );
        readingButton = (Button) findViewById( R.id.reading );
        grammarButton = (Button) findViewById( R.id.grammar );
        fullTestButton = (Button) findViewById( R.id.full );
        writingButton = (Button) findViewById( R.id.writing );
    
        //Listen for button clicks
        quickButton.setOnClickListener( new View.OnClickListener()
        {
    		@Override
    	    public void onClick( View v )
    	    {
    		 // The keys are the analytics parameter names for item id, item name and content type;
    		 // each button sends a distinct item_id, such as 1011 here and 1021 for grammar, so
    		 // clicks can be told apart in the reports.
    		 android.os.Bundle params = new android.os.Bundle();
    		 params.putString("item_id", "1011");
    		 params.putString("item_name", "Quick Start");
    		 params.putString("content_type", "Quick Start");
    		 analytics.logEvent("select_content", params);
    	    	
    	    	// The request code 0 has no use here, because finish() on the next line ends this
    	    	// activity before any result could come back to it.
    	    	Intent i = new Intent( v.getContext(), game1.class );	
    	    	startActivityForResult( i, 0 );
    	    	finish();
    	    }
    	});
    
        // Same flow as the quick button; only the logged id and name and the started screen
        // differ, and the other listeners below repeat it.
        grammarButton.setOnClickListener( new View.OnClickListener()
        {
    		@Override
    	    public void onClick( View v )
    	    {
    		 android.os.Bundle params = new android.os.Bundle();
    		 params.putString("item_id", "1021");
    		 params.putString("item_name", "Grammar Start");
    		 params.putString("content_type", "Grammar Start");
    		 analytics.logEvent("select_content", params);
    	    	
    	    	Intent i = new Intent( v.getContext(), game2.class );	
    	    	startActivityForResult( i, 0 );
    	    	finish();
    	    }
    	});
        
        vocabButton.setOnClickListener( new View.OnClickListener()
        {
    		@Override
    	    public void onClick( View v )
    	    {
    		 android.os.Bundle params = new android.os.Bundle();
    		 params.putString("item_id", "1031");
    		 params.putString("item_name", "Vocab Start");
    		 params.putString("content_type", "Vocab Start");
    		 analytics.logEvent("select_content", params);
    	    	
    	    	Intent i = new Intent( v.getContext(), game3.class );	
    	    	startActivityForResult( i, 0 );
    	    	finish();
    	    }
    	});
        
        fullTestButton.setOnClickListener( new View.OnClickListener()
        {
    		@Override
    	    public void onClick( View v )
    	    {
    		 android.os.Bundle params = new android.os.Bundle();
    		 params.putString("item_id", "1101");
    		 params.putString("item_name", "Full Test Start");
    		 params.putString("content_type", "Full Test Start");
    		 analytics.logEvent("select_content", params);
    	    	
    	    	Intent i = new Intent( v.getContext(), fullopen.class );	
    	    	startActivityForResult( i, 0 );
    	    	finish();
    	    }
    	});
        
        writingButton.setOnClickListener( new View.OnClickListener()
        {
    		@Override
    	    public void onClick( View v )
    	    {
    		 android.os.Bundle params = new android.os.Bundle();
    		 params.putString("item_id", "1041");
    		 params.putString("item_name", "Writing Start");
    		 params.putString("content_type", "Writing Start");
    		 analytics.logEvent("select_content", params);
    	    	
    	    	Intent i = new Intent( v.getContext(), game4.class );	
    	    	startActivityForResult( i, 0 );
    	    	finish();
    	    }
    	});
        
        readingButton.setOnClickListener( new View.OnClickListener()
        {
    		@Override
    	    public void onClick( View v )
    	    {
    		 android.os.Bundle params = new android.os.Bundle();
    		 params.putString("item_id", "1051");
    		 params.putString("item_name", "Reading Start");
    		 params.putString("content_type", "Reading Start");
    		 analytics.logEvent("select_content", params);
    	    	
    	    	Intent i = new Intent( v.getContext(), game5.class );	
    	    	startActivityForResult( i, 0 );
    	    	finish();
    	    }
    	});
    }			       
}
