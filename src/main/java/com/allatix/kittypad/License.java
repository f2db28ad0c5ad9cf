/*
 * Shows the agreement screen, filling its text views from string resources. Through Prefs it
 * records agree-to-EULA as 1 for the Yes button or 0 for the No button, and commits that value
 * before the activity closes itself. A banner ad is added to the screen's linear layout when the
 * activity is created, and it is destroyed together with the activity.
 */
package com.allatix.kittypad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class License extends Activity {

	private AdView adView;
	
	public Context contextMainScreen = null;
	/**
	 * Static, so each onCreate replaces it with a new Prefs bound to the application context; both
	 * button listeners read this field when clicked.
	 */
	public static Prefs programPreferences = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license);
        contextMainScreen = getApplicationContext();
 		programPreferences = new Prefs(contextMainScreen);

        ((TextView)findViewById(R.id.textSafeProgram)).setText(R.string.license_safe);
        ((TextView)findViewById(R.id.textAgreement)).setText(R.string.license_eula);
        ((TextView)findViewById(R.id.TextQuestion)).setText(R.string.license_question);

        Button yesbutton = (Button)findViewById(R.id.YesButton);
        yesbutton.setText(R.string.license_agree);
        yesbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	programPreferences.setAgreeToEULA(1);
            	// Commit before finish, so the answer reaches storage even though the activity
            	// ends right after.
            	programPreferences.save();
            	finish();
            }
        });
        
        Button nobutton = (Button)findViewById(R.id.NoButton);
        nobutton.setText(R.string.license_donotagree);
        nobutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	programPreferences.setAgreeToEULA(0);
            	programPreferences.save();
            	finish();
            }
        });
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutID);
    	
		// Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        // Add the adView to it
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
    }
    
    public void onDestroy() {
    	// The ad view is released before the superclass teardown; it is only set in onCreate, so
    	// this relies on onCreate having run to its end.
    	adView.destroy();
    	super.onDestroy();
    }
}
