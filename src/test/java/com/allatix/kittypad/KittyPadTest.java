/*
 * Drives the app from its launch intent through the licence, the start screen and the settings
 * screen, checking what each shows and what it stores. Stored values are read through a fresh
 * Prefs on the application context, so they reflect what was saved rather than what a screen
 * holds. Screens get a closed screen's result only when User.back hands it over, so tests call it
 * wherever closing one screen must affect another.
 */
package com.allatix.kittypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app from the launcher on: the licence, the start screen and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KittyPadTest {

	private static Prefs stored() {
		return new Prefs(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartShowsGameButtonAndBannerAndOpensLicense() throws Exception {
		Activity start = User.launch();
		assertTrue(start instanceof StartScreenActivity);
		assertTrue(start.findViewById(R.id.imageButtonGame).isShown());
		ViewGroup layout = (ViewGroup) start.findViewById(R.id.linearLayoutID);
		// The banner is expected as the layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		// On a first start the start screen opens the licence at once.
		assertTrue(User.next(start) instanceof License);
	}

	@Test
	public void agreeingStoresOneAndIsNotAskedAgain() throws Exception {
		StartScreenActivity start = User.agree();
		assertEquals(1, stored().getAgreeToEULA());
		assertFalse(start.isFinishing());
		// Once agreed, a new launch starts no licence, so next gives null.
		assertNull(User.next(User.launch()));
	}

	@Test
	public void disagreeingStoresZeroAndClosesTheStartScreen() throws Exception {
		Activity start = User.launch();
		Activity license = User.next(start);
		license.findViewById(R.id.NoButton).performClick();
		assertTrue(license.isFinishing());
		assertEquals(0, stored().getAgreeToEULA());
		// The start screen finishes only once the licence's result is handed back to it.
		User.back(start, license);
		assertTrue(start.isFinishing());
	}

	@Test
	public void startScreenOpensGameSettingsAndExits() throws Exception {
		StartScreenActivity start = User.agree();
		start.findViewById(R.id.imageButtonGame).performClick();
		assertTrue(User.next(start) instanceof GameActivity);
		assertTrue(User.settings(start) instanceof PrefScreen);
		assertFalse(start.isFinishing());
		User.menu(start, "Exit");
		assertTrue(start.isFinishing());
	}

	private static int previewColour(Activity settings, int id) {
		// Only the top-left pixel of the preview bitmap is read as its colour.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) settings.findViewById(id)).getDrawable()).getBitmap();
		return bitmap.getPixel(0, 0);
	}

	private static boolean checked(Activity settings, int id) {
		return ((CompoundButton) settings.findViewById(id)).isChecked();
	}

	@Test
	public void settingsStoreEachChoiceAndSwitchThePreviews() throws Exception {
		StartScreenActivity start = User.agree();
		Activity settings = User.settings(start);
		// each choice: its image, its toggle, the value it stores, and for an object its small preview's colour
		int[][][] groups = {
				{ { R.id.imageViewLaser, R.id.toggleButtonLaser, 1, 0xffff0000 },
					{ R.id.imageViewGlo, R.id.toggleButtonGlo, 2, 0xff00ff00 },
					{ R.id.imageViewJingle, R.id.toggleButtonJingle, 3, 0xffffff00 } },
				{ { R.id.imageViewSmall, R.id.toggleButtonSmall, 1 },
					{ R.id.imageViewMedium, R.id.toggleButtonMedium, 2 },
					{ R.id.imageViewLarge, R.id.toggleButtonLarge, 3 } },
				{ { R.id.imageViewSound, R.id.toggleButtonSound, 1 },
					{ R.id.imageViewNoSound, R.id.toggleButtonNoSound, 0 } } };
		// Group g lines up with values at index g: object, size, sound.
		for (int g = 0; g < groups.length; g++) {
			int[][] choices = groups[g];
			for (int i = 0; i < choices.length; i++) {
				// Pass 0 clicks the choice's image and pass 1 its toggle; both must select it.
				for (int view = 0; view < 2; view++) {
					// Selects the following choice first, wrapping round, so the choice under test
					// moves from unselected to selected; for the last object, i = 2, it clicks
					// choice (2 + 1) % 3 = 0.
					settings.findViewById(choices[(i + 1) % choices.length][0]).performClick();
					settings.findViewById(choices[i][view]).performClick();
					Prefs prefs = stored();
					int[] values = { prefs.getObjectToChase(), prefs.getObjectSize(), prefs.getSoundEffects() };
					assertEquals(choices[i][2], values[g]);
					for (int j = 0; j < choices.length; j++) {
						// Exactly one toggle in the group is checked: the one just chosen.
						assertEquals(i == j, checked(settings, choices[j][1]));
					}
					if (g == 0) {
						// The preview in the small-size image switches to the chosen object.
						assertEquals(choices[i][3], previewColour(settings, R.id.imageViewSmall));
					}
				}
			}
		}
		User.slide((SeekBar) settings.findViewById(R.id.seekBarSpeed), 2);
		assertEquals(2, stored().getSpeedFactor());
	}

	@Test
	public void settingsOpenShowingWhatIsStoredAndTheVersion() throws Exception {
		StartScreenActivity start = User.agree();
		Activity settings = User.settings(start);
		assertEquals(" v 1.0", ((TextView) settings.findViewById(R.id.textVersion)).getText().toString());
		// A fresh install opens on laser, medium, sound on and speed 1.
		assertTrue(checked(settings, R.id.toggleButtonLaser));
		assertTrue(checked(settings, R.id.toggleButtonMedium));
		assertTrue(checked(settings, R.id.toggleButtonSound));
		assertEquals(1, ((SeekBar) settings.findViewById(R.id.seekBarSpeed)).getProgress());
		settings.findViewById(R.id.imageViewGlo).performClick();
		settings.findViewById(R.id.imageViewLarge).performClick();
		settings.findViewById(R.id.imageViewNoSound).performClick();
		User.slide((SeekBar) settings.findViewById(R.id.seekBarSpeed), 0);

		// Reopening from the start screen builds a new settings screen, which must read back every
		// change made above.
		settings = User.settings(start);
		assertTrue(checked(settings, R.id.toggleButtonGlo));
		assertFalse(checked(settings, R.id.toggleButtonLaser));
		assertEquals(0xff00ff00, previewColour(settings, R.id.imageViewSmall));
		assertTrue(checked(settings, R.id.toggleButtonLarge));
		assertFalse(checked(settings, R.id.toggleButtonMedium));
		assertTrue(checked(settings, R.id.toggleButtonNoSound));
		assertFalse(checked(settings, R.id.toggleButtonSound));
		assertEquals(0, ((SeekBar) settings.findViewById(R.id.seekBarSpeed)).getProgress());
	}

	@Test
	public void backImageStartsDoubleGameAndSettingsCloseWhenItEnds() throws Exception {
		StartScreenActivity start = User.agree();
		Activity settings = User.settings(start);
		settings.findViewById(R.id.imageViewBack).performClick();
		// Leaving settings through the back image stores 1 for double game before the game starts.
		assertEquals(1, stored().getDoubleGame());
		Activity game = User.next(settings);
		assertTrue(game instanceof GameActivity);
		game.onBackPressed();
		assertTrue(game.isFinishing());
		// Handing the game's result back is what makes the settings screen finish.
		User.back(settings, game);
		assertTrue(settings.isFinishing());
	}
}
