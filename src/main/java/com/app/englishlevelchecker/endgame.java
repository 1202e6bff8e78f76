/*
 * Shows the result screen at the end of a test: it plays a sound, picks a badge, a level picture
 * and a level name from the static level, and shows that name on the premium button. The info
 * button opens the publisher site and the play button starts the menu again and finishes this
 * screen. The lifecycle methods share one MediaPlayer field, created in onCreate, released and
 * cleared in onPause, and made again when empty in onRestart, onStart or onResume. level,
 * levelName and soundEnabled are static, so they outlive this instance.
 */
package com.app.englishlevelchecker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class endgame extends Activity 
{	 
  	private String emailBody = "Hi,\n\nThis is a great app. I love it!\n\nVisit http://www.publisher.example";  	
  	private String websiteUrl = "http://www.publisher.example";
 
  	private Button playButton;
  	public Button premiumButton;
  	private MediaPlayer mediaPlayer;  	
  	private Button infoButton;

	private boolean isBound = false;
    private boolean isRegistered = false;
    
    private ImageView levelBadge;
    /**
     * Read once in onCreate; any value below 1 maps to Beginner and any value above 5 to
     * Proficient.
     */
    public static int level;
    /**
     * Static, so it keeps the last result after this screen is closed.
     */
    public static String levelName;
    private ImageView levelSelector;
    /**
     * Checked only in onCreate; when false the player is still created but never started.
     */
    public static boolean soundEnabled = true;   
       
    @Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	  super.onConfigurationChanged(newConfig);
	}

  @Override
  protected void onCreate( Bundle savedInstanceState ) 
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.endgame );
    
   	    // MediaPlayer.create returns null when it cannot set up the player; the catch below then
   	    // absorbs the NullPointerException from start.
   	    mediaPlayer = MediaPlayer.create( this, R.raw.gameover );
	    try 
	    {
    	if ( soundEnabled )
    	{ 
		    mediaPlayer.start(); // start mediaPlayer
	    }
	    } 
	    catch( Exception e )
	    {
  
	    }
	    
	    playButton = ( Button ) findViewById( R.id.play );
	    premiumButton = ( Button ) findViewById( R.id.premium );
	    levelBadge = ( ImageView ) findViewById( R.id.b1 );
		levelSelector = ( ImageView ) findViewById( R.id.levelselector );
		
		// The branches cover every int, so levelName is always set before it is shown: level -3 or
		// 0 gives Beginner with sb1 and b_level, 3 gives Intermediate, and 9 gives Proficient.
		if ( level < 1 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb1);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Beginner";
 		      
 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.b_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}
		else if ( level == 1 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb2);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Elementary";

 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.e_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}
		else if ( level == 2 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb3);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Pre-Intermediate";

 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.pi_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}
		else if ( level == 3 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb4);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Intermediate";
 		      
 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.i_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}
		else if ( level == 4 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb5);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Upper Intermediate";
 		     
 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.ui_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}
		else if ( level == 5 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb6);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Advanced";
 		      
 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.a_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}
		else if ( level > 5 )
		{
			  Resources res = getResources();
 		      Drawable drawable = res.getDrawable(R.drawable.sb7);
 		      levelBadge.setBackgroundDrawable(drawable);
 		      levelName = "Proficient";
 		      
 	   	      res = getResources();
	 		  drawable = res.getDrawable(R.drawable.p_level);
	 		  levelSelector.setBackgroundDrawable(drawable);
		}

        // The premium button serves only as a label for the result here; no click listener is set
        // on it.
        premiumButton.setText( "Test Finished. Your level is " + levelName );
        premiumButton.setTextColor( Color.BLACK );
        premiumButton.setTextSize( 20 );

        infoButton = ( Button ) findViewById( R.id.info );

        infoButton.setOnClickListener( new View.OnClickListener()
        {
      	    @Override
      	    public void onClick( View v )
      	    {
          
            try
            {    
            	// Every exception from parsing or starting the view intent is caught and logged,
            	// so a failed tap leaves this screen as it was.
            	Uri uri = Uri.parse( websiteUrl );
            	Intent intent = new Intent( Intent.ACTION_VIEW, uri ); 
            	startActivity( intent ); 	
            }
            
    		catch( NullPointerException ne )
    		{
            	Log.e( "TestActivity", "Error in activity" , ne ); 
    		}
    		
            catch( ActivityNotFoundException ane )
            {
               // Thrown when no installed app handles the view intent for this address.
               Log.e( "TestActivity", "Error in activity" , ane ); 
               Log.e( "TestActivity", "ActivityNotFoundException" , ane ); 
            } 
            
            catch( Exception e )
            {
               Log.e( "TestActivity", "Error in activity" , e ); 
            }
      	    }
      	});
            
	    playButton.setOnClickListener( new View.OnClickListener()
	    {
	    	@Override
	    	public void onClick(View v) 
	    	{
  			    //Return to the start screen
  			    Intent i = new Intent( v.getContext(), EnglishLevelCheckerActivity.class );		
  			    // Opens the menu again and finishes this screen, so Back from the menu does not
  			    // return to the result.
  			    startActivityForResult( i, 0 );
  			    finish();
			}
		});
	}
	  
    @Override
    protected void onDestroy() 
    {	  	  	    
    	try
	    {
	    // onPause runs before onDestroy and normally has already released and cleared the field,
	    // so this call usually hits null and the catch absorbs it.
	    mediaPlayer.release(); //release mediaPlayer 
	    }
    	catch ( java.lang.NullPointerException e ) 
    	{

	    }
    	super.onDestroy();
  }

  /**
   * The player is released in onPause and recreated in onStart, onRestart or onResume once none is
   * held. The recreated players are never started, so the sound plays only from onCreate.
   */
  @Override
  protected void onPause() 
  {
	try
    {
    mediaPlayer.release(); // release mediaPlayer
    // The checks in onRestart, onStart and onResume test this null to decide whether to make a new
    // player.
    mediaPlayer = null;
    }
	catch ( java.lang.NullPointerException e ) 
	{

    }
    super.onPause();
  }

  @Override
  protected void onRestart()
  {
	try
    {
	// A player is created here only when onPause has released the last one and cleared the field,
	// so none is replaced unreleased.
	if (mediaPlayer == null) mediaPlayer = MediaPlayer.create( this, R.raw.gameover ); // recreate mediaPlayer on restart
    }
	catch ( java.lang.NullPointerException e ) 
	{

    }	  	  
    super.onRestart();
  }

  @Override
  protected void onResume() 
  {
    try
	{
	// On first launch the player from onCreate is still held, so nothing is made here; after a
	// stop, onRestart runs first and makes the player, so this check and the one in onStart find
	// it set.
	if (mediaPlayer == null) mediaPlayer = MediaPlayer.create( this, R.raw.gameover ); 
	}
	catch ( java.lang.NullPointerException e ) 
	{

	}
	super.onResume();
  }

  @Override
  protected void onStart() 
  {
    try
	{
    if (mediaPlayer == null) mediaPlayer = MediaPlayer.create( this, R.raw.gameover ); // recreate mediaPlayer on start
	}
	catch ( java.lang.NullPointerException e ) 
	{

	}
	super.onStart();
  }
  
  @Override
  protected void onStop() 
  {
	try
    {
    // onPause has already run and cleared the field, so this call reaches null and the catch
    // absorbs the NullPointerException.
    mediaPlayer.release(); // release mediaPlayer
    }
	catch ( java.lang.NullPointerException e ) 
	{

    }
    super.onStop();
  }
		    
  }
