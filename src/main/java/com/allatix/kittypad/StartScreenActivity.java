package com.allatix.kittypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class StartScreenActivity extends Activity {
	
    /** Preferences manager */
    public static Prefs programPreferences = null;
 
    /**Context for MainScreen  */
    public Context contextMainScreen;

    private AdView adView;
	
   /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.startscreen);
		contextMainScreen = getApplicationContext();
			
		programPreferences = new Prefs(contextMainScreen);
		// The double-game setting is reset and saved on every creation, before the EULA check.
		programPreferences.setDoubleGame(0);
		programPreferences.save();
        int iVal = programPreferences.getAgreeToEULA();
        if (iVal == 0) {
             startActivityForResult(new Intent(contextMainScreen, License.class), 1);               
        }
		
		ImageButton ibtnGame = (ImageButton)findViewById(R.id.imageButtonGame);
		ibtnGame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        startActivityForResult(new Intent(contextMainScreen, GameActivity.class), 0);               
			}
		    });
		    
		// Look up the layout that holds the ad banner
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.linearLayoutID);

		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());	
	}
	
	// Closes the app if the EULA still has not been accepted
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs for every request code, including the game (0) and settings, so returning from
        // any of them finishes the app while the EULA flag is still 0.
        int iVal = programPreferences.getAgreeToEULA();
        if (iVal == 0) {
                finish();
        }   
}
	// Creates a Menu Button for the Screen
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
        menu.add("Settings").setIcon(R.drawable.info);
        menu.add("Exit").setIcon(R.drawable.back);
		return true;
	}
	//Allows for use of Menu Button Options
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		super.onOptionsItemSelected(item);
		// Items are matched by title, so these strings must stay identical to the ones added in
		// onCreateOptionsMenu; any other item exits.
		String sChoice = (String)item.getTitle();
		
		if (sChoice.equals("Settings")){
			startActivityForResult(new Intent(contextMainScreen, PrefScreen.class), 1);			
		} else {
			finish();
		}
		return true;
	}
	@Override
	public void onDestroy() {
		  // The ad view is released before the activity itself is torn down.
		  adView.destroy();
		  super.onDestroy();
		}
}
