/*
 * Plays the game with choices made on the settings screen and checks what the rendered window
 * shows. Each object is found as the bounding box of the pixels in its one colour. It is moved by
 * advancing the main looper's clock and touched with a synthetic touch-down whose sound the shadow
 * sound pool records. Every test starts from an agreed licence, builds a game with play, then
 * combines shown, wait and touch.
 */
package com.allatix.kittypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The game, played with what the settings screen stores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	/**
	 * Each object's picture is expected to be drawn in exactly one of these opaque colours, since
	 * shown matches pixels exactly.
	 */
	private static final int RED = 0xffff0000, GREEN = 0xff00ff00, YELLOW = 0xffffff00;

	/** Chooses on the settings screen, then starts the game from its back image. */
	private static GameActivity play(StartScreenActivity start, int object, int size, int sound, int speed) throws Exception {
		// Sliding and releasing the bar is what stores the speed, and only after that does the
		// back image start the game that next returns.
		Activity settings = User.settings(start);
		settings.findViewById(object).performClick();
		settings.findViewById(size).performClick();
		settings.findViewById(sound).performClick();
		User.slide((SeekBar) settings.findViewById(R.id.seekBarSpeed), speed);
		settings.findViewById(R.id.imageViewBack).performClick();
		return (GameActivity) User.next(settings);
	}

	/** Where the screen shows pixels of this colour, or null where it shows none. */
	private static Rect shown(Activity game, int colour) {
		Bitmap screen = User.render(game);
		int w = screen.getWidth(), h = screen.getHeight();
		int[] pixels = new int[w * h];
		screen.getPixels(pixels, 0, w, 0, 0, w, h);
		Rect where = null;
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] != colour) continue;
			// Pixel index i lies at x = i % w, y = i / w; with w 480, index 1000 is (40, 2). Each
			// hit widens the box, so its width is the span of matching columns.
			if (where == null) where = new Rect(i % w, i / w, i % w + 1, i / w + 1);
			else where.union(new Rect(i % w, i / w, i % w + 1, i / w + 1));
		}
		return where;
	}

	private static void wait(int ms) {
		// Advances the fake clock and runs the posted ticks that fall due: 300 ms is ten 30 ms
		// ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static ShadowSoundPool touch(Activity game, int x, int y) {
		game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Reads the private field by name, so renaming it breaks these tests.
		return shadowOf((SoundPool) ReflectionHelpers.getField(game, "m_SoundPool"));
	}

	@Test
	public void gameShowsTheChosenObjectMovingAndPlaysItsSoundWhenTouched() throws Exception {
		GameActivity game = play(User.agree(), R.id.imageViewGlo, R.id.imageViewLarge, R.id.imageViewSound, 1);
		Rect before = shown(game, GREEN);
		assertEquals(200, before.width());
		assertEquals(200, before.height());
		wait(300);
		Rect after = shown(game, GREEN);
		// At speed 1, ten ticks of 8 pixels move the object about 80 pixels right.
		assertTrue(after.left > before.left);
		assertTrue(touch(game, after.centerX(), after.centerY()).wasResourcePlayed(R.raw.purr));
	}

	@Test
	public void pictureAndWidthFollowObjectAndSize() throws Exception {
		StartScreenActivity start = User.agree();
		Activity game = play(start, R.id.imageViewLaser, R.id.imageViewSmall, R.id.imageViewSound, 1);
		assertEquals(40, shown(game, RED).width());
		game = play(start, R.id.imageViewJingle, R.id.imageViewMedium, R.id.imageViewSound, 1);
		assertEquals(90, shown(game, YELLOW).width());
	}

	@Test
	public void higherSpeedMovesFurtherAndTurnsBackAtTheEdges() throws Exception {
		StartScreenActivity start = User.agree();
		Activity slow = play(start, R.id.imageViewLaser, R.id.imageViewSmall, R.id.imageViewSound, 0);
		int slowFrom = shown(slow, RED).left;
		wait(300);
		int slowMoved = shown(slow, RED).left - slowFrom;
		slow.finish();
		Activity fast = play(start, R.id.imageViewLaser, R.id.imageViewSmall, R.id.imageViewSound, 2);
		int fastFrom = shown(fast, RED).left;
		wait(300);
		assertTrue(slowMoved > 0);
		// Speed 0 steps 4 pixels a tick and speed 2 steps 12, so the same 300 ms covers three
		// times as far.
		assertTrue(shown(fast, RED).left - fastFrom > slowMoved);
		boolean turnedLeft = false, turnedUp = false;
		Rect last = shown(fast, RED);
		// Twenty half-second waits give 4000 pixels of travel per axis at 12 pixels a tick; the
		// test expects both a right and a bottom edge to turn the object back within that
		// distance.
		for (int i = 0; i < 20; i++) {
			wait(500);
			Rect where = shown(fast, RED);
			assertNotNull(where);
			// Clamping at the edges keeps the whole object on screen, so its box never shrinks.
			assertEquals(40, where.width());
			assertEquals(40, where.height());
			turnedLeft |= where.left < last.left;
			turnedUp |= where.top < last.top;
			last = where;
		}
		assertTrue(turnedLeft && turnedUp);
	}

	@Test
	public void touchPlaysNothingWithSoundOffOrOffTheObject() throws Exception {
		StartScreenActivity start = User.agree();
		Activity game = play(start, R.id.imageViewJingle, R.id.imageViewSmall, R.id.imageViewNoSound, 1);
		Rect where = shown(game, YELLOW);
		assertFalse(touch(game, where.centerX(), where.centerY()).wasResourcePlayed(R.raw.jingle));
		game = play(start, R.id.imageViewJingle, R.id.imageViewSmall, R.id.imageViewSound, 1);
		where = shown(game, YELLOW);
		// A touch 20 pixels past the bottom-right corner misses the hit test, so only the centre
		// touch plays.
		assertFalse(touch(game, where.right + 20, where.bottom + 20).wasResourcePlayed(R.raw.jingle));
		assertTrue(touch(game, where.centerX(), where.centerY()).wasResourcePlayed(R.raw.jingle));
	}
}
