/*
 * Settings screen where the user picks one of three chase objects, one of three sizes, sound on or
 * off, and a speed from a seek bar. Image views and toggle buttons share the same choose*
 * handlers. Each handler writes one value through Prefs, commits it at once, and sets its toggle
 * group so exactly one button is checked. readSettings pushes the stored values into the controls
 * at start, and the size images are swapped to match the chosen object from a bitmap cache filled
 * beforehand. The back image starts GameActivity with double game set to 1, and any result coming
 * back closes this screen.
 */
package com.allatix.kittypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class PrefScreen extends Activity {

	public Context contextMainScreen = null;
	/**
	 * Static and replaced in every onCreate; all click and seek handlers below go through it, so
	 * it must be assigned before any control can fire.
	 */
	public static Prefs programPreferences = null;
	/**
	 * Shown in both version text views; it keeps its initial text unless the package lookup in
	 * onCreate succeeds.
	 */
	private String sglobVersion="1.000";
	private boolean m_bBitmapsLoaded = false;
	/**
	 * Keyed by drawable resource id, it holds the nine size images, three per chase object, so
	 * switching objects reuses decoded bitmaps instead of decoding again.
	 */
	private Map<Integer, Bitmap> m_bitmapCache = new HashMap<Integer, Bitmap>();
	
	private ImageView ivwLaser, ivwGlo, ivwJingle;
	private ImageView ivwSound, ivwNoSound;
	private ImageView ivwSmall, ivwMedium, ivwLarge;
	private SeekBar sbarSpeed;
	private ToggleButton tbtnLaser, tbtnGlo, tbtnJingle;
	private ToggleButton tbtnSound, tbtnNoSound;
	private ToggleButton tbtnSmall, tbtnMedium, tbtnLarge;
	
	private AdView adView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        contextMainScreen = getApplicationContext();
 		programPreferences = new Prefs(contextMainScreen);
 		// Must run before readSettings, because readSettings calls the show*Sizes methods, which
 		// read this cache.
 		fillBitmapCache();
 		
		PackageInfo pi;
		try {
			// On success the text becomes " v " followed by versionName; any exception is
			// swallowed and the initial version text stays.
			pi = getPackageManager().getPackageInfo("com.allatix.kittypad", 0);
            sglobVersion=" v "+pi.versionName;
		} catch (Exception e) {
		}

 		((TextView)findViewById(R.id.textObjectLabel)).setText(R.string.chase_object);
 		((TextView)findViewById(R.id.textObjectFiller)).setText(R.string.chase_object);
 		((TextView)findViewById(R.id.textSizeLabel)).setText(R.string.size);
 		((TextView)findViewById(R.id.textSizeFiller)).setText(R.string.size);
 		((TextView)findViewById(R.id.textSpeedLabel)).setText(R.string.speed);
		TextView vertext = (TextView)findViewById(R.id.textVersion);
		vertext.setText(sglobVersion);
		TextView vertextFill = (TextView)findViewById(R.id.textVersionFiller);
		vertextFill.setText(sglobVersion);
		
		sbarSpeed = (SeekBar)findViewById(R.id.seekBarSpeed);
		// Initial position only; readSettings later sets the stored speed.
		sbarSpeed.setProgress(1);
		sbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Only the position where the drag ends is stored and committed; progress changes
			// during the drag are ignored.
			public void onStopTrackingTouch(SeekBar seekBar) {
				int iPos = sbarSpeed.getProgress();
				programPreferences.setSpeedFactor(iPos);
				programPreferences.save();
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		
		// Each chase object and size option has both an image and a toggle button, and both call
		// the same choose* method, so tapping either one gives the same result.
		ivwLaser = (ImageView)findViewById(R.id.imageViewLaser);
		ivwLaser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseLaser();
            }
        });
		
		ivwGlo = (ImageView)findViewById(R.id.imageViewGlo);
		ivwGlo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseGlo();
            }
        });
		
		ivwJingle = (ImageView)findViewById(R.id.imageViewJingle);
		ivwJingle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseJingle();
            }
        });
		
		tbtnLaser = (ToggleButton)findViewById(R.id.toggleButtonLaser);
		tbtnLaser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseLaser();
            }
        });
		
		tbtnGlo = (ToggleButton)findViewById(R.id.toggleButtonGlo);
		tbtnGlo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseGlo();
            }
        });
		
		tbtnJingle = (ToggleButton)findViewById(R.id.toggleButtonJingle);
		tbtnJingle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseJingle();
            }
        });
		
		ivwSmall = (ImageView)findViewById(R.id.imageViewSmall);
		ivwSmall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseSmall();
            }
        });
		
		ivwMedium = (ImageView)findViewById(R.id.imageViewMedium);
		ivwMedium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseMedium();
            }
        });
		
		ivwLarge = (ImageView)findViewById(R.id.imageViewLarge);
		ivwLarge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseLarge();
            }
        });
		
		tbtnSmall = (ToggleButton)findViewById(R.id.toggleButtonSmall);
		tbtnSmall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseSmall();
            }
        });
		
		tbtnMedium = (ToggleButton)findViewById(R.id.toggleButtonMedium);
		tbtnMedium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseMedium();
            }
        });
		
		tbtnLarge = (ToggleButton)findViewById(R.id.toggleButtonLarge);
		tbtnLarge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseLarge();
            }
        });
		
		// Sound has only two options, on and off, stored as 1 and 0.
		ivwSound = (ImageView)findViewById(R.id.imageViewSound);
		ivwSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseSound();
            }
        });
		
		ivwNoSound = (ImageView)findViewById(R.id.imageViewNoSound);
		ivwNoSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseNoSound();
            }
        });
		
		tbtnSound = (ToggleButton)findViewById(R.id.toggleButtonSound);
		tbtnSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseSound();
            }
        });
		
		tbtnNoSound = (ToggleButton)findViewById(R.id.toggleButtonNoSound);
		tbtnNoSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	chooseNoSound();
            }
        });
		
        // Apply the stored settings to the controls.
        readSettings();
		
        ImageView ivwBack = (ImageView)findViewById(R.id.imageViewBack);
        ivwBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Double game is set to 1 and committed before GameActivity starts; request code 0
            	// brings control back to onActivityResult.
            	programPreferences.setDoubleGame(1);
            	programPreferences.save();
            	startActivityForResult(new Intent(contextMainScreen, GameActivity.class),0);
            }
        });
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.layoutInfo);
    	
		// Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        // Add the adView to it
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Whatever request or result code arrives, returning from the game also closes the
    	// settings screen.
    	finish();
    }
        
    /**
     * Decodes each size drawable and stores it under its own resource id; the flag makes later
     * calls return without decoding again.
     */
    private void fillBitmapCache() {
    	if (!m_bBitmapsLoaded) {
    		m_bBitmapsLoaded = true;
    		m_bitmapCache.put(R.drawable.sizesmlas, BitmapFactory.decodeResource(getResources(), R.drawable.sizesmlas));
    		m_bitmapCache.put(R.drawable.sizemelas, BitmapFactory.decodeResource(getResources(), R.drawable.sizemelas));
    		m_bitmapCache.put(R.drawable.sizelalas, BitmapFactory.decodeResource(getResources(), R.drawable.sizelalas));
    		m_bitmapCache.put(R.drawable.sizesmglo, BitmapFactory.decodeResource(getResources(), R.drawable.sizesmglo));
    		m_bitmapCache.put(R.drawable.sizemeglo, BitmapFactory.decodeResource(getResources(), R.drawable.sizemeglo));
    		m_bitmapCache.put(R.drawable.sizelaglo, BitmapFactory.decodeResource(getResources(), R.drawable.sizelaglo));
    		m_bitmapCache.put(R.drawable.sizesmjin, BitmapFactory.decodeResource(getResources(), R.drawable.sizesmjin));
    		m_bitmapCache.put(R.drawable.sizemejin, BitmapFactory.decodeResource(getResources(), R.drawable.sizemejin));
    		m_bitmapCache.put(R.drawable.sizelajin, BitmapFactory.decodeResource(getResources(), R.drawable.sizelajin));
    	}
    }
    
    /**
     * Object code 1 goes with the laser controls, 2 with glo and 3 with jingle; readSettings uses
     * the same mapping to restore the selection.
     */
    private void chooseLaser() {
    	programPreferences.setObjectToChase(1);
    	programPreferences.save();
    	tbtnLaser.setChecked(true);
    	tbtnGlo.setChecked(false);
    	tbtnJingle.setChecked(false);
    	showLaserSizes();
    }
    /**
     * Replaces the three size images with the laser versions from the cache; invalidate asks each
     * view to redraw with the new bitmap.
     */
    private void showLaserSizes() {
		ivwSmall.setImageBitmap(m_bitmapCache.get(R.drawable.sizesmlas));
		ivwSmall.invalidate();
		ivwMedium.setImageBitmap(m_bitmapCache.get(R.drawable.sizemelas));
		ivwMedium.invalidate();
		ivwLarge.setImageBitmap(m_bitmapCache.get(R.drawable.sizelalas));
		ivwLarge.invalidate();
    }
    
    private void chooseGlo() {
    	programPreferences.setObjectToChase(2);
    	programPreferences.save();
    	tbtnLaser.setChecked(false);
    	tbtnGlo.setChecked(true);
    	tbtnJingle.setChecked(false);
    	showGloSizes();
    }
    /**
     * Same as showLaserSizes, but with the glo bitmaps.
     */
    private void showGloSizes() {
		ivwSmall.setImageBitmap(m_bitmapCache.get(R.drawable.sizesmglo));
		ivwSmall.invalidate();
		ivwMedium.setImageBitmap(m_bitmapCache.get(R.drawable.sizemeglo));
		ivwMedium.invalidate();
		ivwLarge.setImageBitmap(m_bitmapCache.get(R.drawable.sizelaglo));
		ivwLarge.invalidate();
    }
    
    private void chooseJingle() {
    	programPreferences.setObjectToChase(3);
    	programPreferences.save();
    	tbtnLaser.setChecked(false);
    	tbtnGlo.setChecked(false);
    	tbtnJingle.setChecked(true);
    	showJingleSizes();
    }
    /**
     * Same as showLaserSizes, but with the jingle bitmaps.
     */
    private void showJingleSizes() {
		ivwSmall.setImageBitmap(m_bitmapCache.get(R.drawable.sizesmjin));
		ivwSmall.invalidate();
		ivwMedium.setImageBitmap(m_bitmapCache.get(R.drawable.sizemejin));
		ivwMedium.invalidate();
		ivwLarge.setImageBitmap(m_bitmapCache.get(R.drawable.sizelajin));
		ivwLarge.invalidate();
    }
    
    /**
     * Size codes are 1 small, 2 medium and 3 large, matching readSettings; only the toggle buttons
     * change here, and the size images stay as the chosen object set them.
     */
    private void chooseSmall() {
    	programPreferences.setObjectSize(1);
    	programPreferences.save();
		tbtnSmall.setChecked(true);
		tbtnMedium.setChecked(false);
		tbtnLarge.setChecked(false);
    }
    
    private void chooseMedium() {
    	programPreferences.setObjectSize(2);
    	programPreferences.save();
		tbtnSmall.setChecked(false);
		tbtnMedium.setChecked(true);
		tbtnLarge.setChecked(false);
    }
    
    private void chooseLarge() {
    	programPreferences.setObjectSize(3);
    	programPreferences.save();
		tbtnSmall.setChecked(false);
		tbtnMedium.setChecked(false);
		tbtnLarge.setChecked(true);
    }
    
    /**
     * Stores 1 for sound on; chooseNoSound stores 0 for sound off.
     */
    private void chooseSound() {
    	programPreferences.setSoundEffects(1);
    	programPreferences.save();
		tbtnSound.setChecked(true);
		tbtnNoSound.setChecked(false);
    }
    
    private void chooseNoSound() {
    	programPreferences.setSoundEffects(0);
    	programPreferences.save();
		tbtnSound.setChecked(false);
		tbtnNoSound.setChecked(true);
    }
    
    /**
     * Reads each setting through Prefs and sets the controls without saving anything back. Object
     * codes 1 to 3 check one toggle and load that object's size images. Any other code unchecks
     * all three toggles and leaves the images as they were. Size codes work the same way but have
     * no images.
     */
    public void readSettings() {
       	int iValue = programPreferences.getObjectToChase();
       	if (iValue == 1) {
        	tbtnLaser.setChecked(true);
        	tbtnGlo.setChecked(false);
        	tbtnJingle.setChecked(false);
        	showLaserSizes();
       	} else if (iValue == 2) {
        	tbtnLaser.setChecked(false);
        	tbtnGlo.setChecked(true);
        	tbtnJingle.setChecked(false);
        	showGloSizes();
       	} else if (iValue == 3) {
        	tbtnLaser.setChecked(false);
        	tbtnGlo.setChecked(false);
        	tbtnJingle.setChecked(true);
        	showJingleSizes();
        } else {
        	tbtnLaser.setChecked(false);
        	tbtnGlo.setChecked(false);
        	tbtnJingle.setChecked(false);
        }

    	iValue = programPreferences.getObjectSize();
       	if (iValue == 1) {
        	tbtnSmall.setChecked(true);
        	tbtnMedium.setChecked(false);
        	tbtnLarge.setChecked(false);
       	} else if (iValue == 2) {
        	tbtnSmall.setChecked(false);
        	tbtnMedium.setChecked(true);
        	tbtnLarge.setChecked(false);
       	} else if (iValue == 3) {
        	tbtnSmall.setChecked(false);
        	tbtnMedium.setChecked(false);
        	tbtnLarge.setChecked(true);
        } else {
        	tbtnSmall.setChecked(false);
        	tbtnMedium.setChecked(false);
        	tbtnLarge.setChecked(false);
        }

        iValue = programPreferences.getSoundEffects();
        // Any value other than 1 shows sound off; with no stored value, getSoundEffects returns 1,
        // so sound shows on.
        if (iValue == 1) {
    		tbtnSound.setChecked(true);
    		tbtnNoSound.setChecked(false);
        } else {
    		tbtnSound.setChecked(false);
    		tbtnNoSound.setChecked(true);
        }

        iValue = programPreferences.getSpeedFactor();
        // Only 0 to 2 is accepted here, and anything else becomes 1. For example, with no stored
        // speed getSpeedFactor returns 3, so the bar is set to 1.
        if (iValue < 0 || iValue > 2) {
        	iValue = 1;
        }
        sbarSpeed.setProgress(iValue);
   }
    
   public void onDestroy() {
  	// The ad view is created in onCreate and is destroyed before the superclass teardown.
  	adView.destroy();
  	super.onDestroy();
   }
	
}
