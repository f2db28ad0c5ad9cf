/*
 * Shows a chosen picture bouncing on a black full-screen view and plays its sound when it is
 * touched. onCreate turns the stored object, size, speed and sound choices into a scaled bitmap, a
 * step and a loaded sound, then posts moveObject, which reposts itself every tick. moveObject
 * shares the position and step fields with the view's onDraw and onTouchEvent, all on the main
 * thread. onDestroy stops the ticks before releasing the sound pool.
 */
package com.allatix.kittypad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class GameActivity extends Activity {

	public Context contextMainScreen = null;
	public static Prefs programPreferences = null;

	/** Milliseconds between two moves of the object */
	private static final int TICK_MS = 30;

	private Handler m_Handler = new Handler(Looper.getMainLooper());
	private SoundPool m_SoundPool = null;
	private int m_iSoundID;
	private boolean m_bSoundOn;
	private Bitmap m_bitmapObject = null;
	private int m_iX = 0, m_iY = 0;
	private int m_iStepX, m_iStepY;
	private View gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the setContentView call further down, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contextMainScreen = getApplicationContext();
		programPreferences = new Prefs(contextMainScreen);

		// The object to chase: its picture and its sound
		int iPicture = R.drawable.laser40;
		int iSound = R.raw.laser;
		// Any value but 2 or 3 keeps the laser picture and sound.
		int iValue = programPreferences.getObjectToChase();
		if (iValue == 2) {
			iPicture = R.drawable.globall200;
			iSound = R.raw.purr;
		} else if (iValue == 3) {
			iPicture = R.drawable.jingleball300;
			iSound = R.raw.jingle;
		}

		// Its size on the screen, in pixels
		int iWidth = 90;
		iValue = programPreferences.getObjectSize();
		if (iValue == 1) {
			iWidth = 40;
		} else if (iValue == 3) {
			iWidth = 200;
		}
		Bitmap bitmapPicture = BitmapFactory.decodeResource(getResources(), iPicture);
		// Height keeps the picture's aspect ratio, multiplying before the integer division: a 300
		// by 150 picture at width 200 gets height 200 * 150 / 300 = 100.
		m_bitmapObject = Bitmap.createScaledBitmap(bitmapPicture, iWidth,
				iWidth * bitmapPicture.getHeight() / bitmapPicture.getWidth(), true);

		// Its speed, as the settings screen shows it
		iValue = programPreferences.getSpeedFactor();
		if (iValue < 0 || iValue > 2) {
			iValue = 1;
		}
		// Out-of-range speeds fall back to 1; speeds 0, 1 and 2 give 4, 8 and 12 pixels per 30 ms
		// tick on each axis.
		m_iStepX = m_iStepY = 4 * (iValue + 1);

		m_bSoundOn = (programPreferences.getSoundEffects() == 1);
		m_SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		m_iSoundID = m_SoundPool.load(contextMainScreen, iSound, 1);

		gameView = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawBitmap(m_bitmapObject, m_iX, m_iY, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Only a first finger's touch-down plays, not moves or lifts, and only inside the
				// picture: its left and top edges count, its right and bottom edges do not.
				if (event.getAction() == MotionEvent.ACTION_DOWN && m_bSoundOn
						&& event.getX() >= m_iX && event.getX() < m_iX + m_bitmapObject.getWidth()
						&& event.getY() >= m_iY && event.getY() < m_iY + m_bitmapObject.getHeight()) {
					m_SoundPool.play(m_iSoundID, 1, 1, 0, 0, 1);
				}
				return true;
			}
		};
		gameView.setBackgroundColor(Color.BLACK);
		setContentView(gameView);
		m_Handler.postDelayed(moveObject, TICK_MS);
	}

	// Moves the object one step and turns it back at the screen's edges
	private Runnable moveObject = new Runnable() {
		public void run() {
			// Example: a 1080-wide view and a 90-wide bitmap give iMaxX 990; from 988 a step of 8
			// reaches 996, so the step turns to -8 and x is pulled back to 990.
			int iMaxX = gameView.getWidth() - m_bitmapObject.getWidth();
			int iMaxY = gameView.getHeight() - m_bitmapObject.getHeight();
			m_iX += m_iStepX;
			if (m_iX < 0 || m_iX > iMaxX) {
				m_iStepX = -m_iStepX;
				m_iX = Math.max(0, Math.min(m_iX, iMaxX));
			}
			m_iY += m_iStepY;
			if (m_iY < 0 || m_iY > iMaxY) {
				m_iStepY = -m_iStepY;
				m_iY = Math.max(0, Math.min(m_iY, iMaxY));
			}
			gameView.invalidate();
			m_Handler.postDelayed(this, TICK_MS);
		}
	};

	@Override
	public void onDestroy() {
		m_Handler.removeCallbacks(moveObject);
		m_SoundPool.release();
		super.onDestroy();
	}
}
