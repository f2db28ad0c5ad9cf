package com.allatix.kittypad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/** Drives the app under Robolectric as a user would: from the launcher, through the screens it opens. */
class User {

	/** Starts the app from the package manager's launch intent, as the launcher does. */
	static Activity launch() throws Exception {
		// The package name must match the manifest, or no launch intent is found.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.allatix.kittypad");
		return start(intent);
	}

	/** Starts the app on a first run and presses "I agree" on the licence it opens. */
	static StartScreenActivity agree() throws Exception {
		StartScreenActivity start = (StartScreenActivity) launch();
		License license = (License) next(start);
		license.findViewById(R.id.YesButton).performClick();
		// The start screen acts on the licence only once its result is handed back.
		back(start, license);
		return start;
	}

	/** Opens the screen that the given one started last, or gives null where it started none. */
	static Activity next(Activity from) throws Exception {
		// This takes the oldest started intent off the shadow's list, so each call gives the next
		// screen started.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		return started == null ? null : start(started.intent);
	}

	/** Hands the result of a closed screen back to the one that started it. */
	static void back(Activity to, Activity closed) {
		shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
	}

	/** Picks an entry of the screen's options menu. */
	static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		// The menu is built fresh from the screen, and items are found by exact title.
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findMenuItem(title));
	}

	/** Opens the settings screen from the start screen's menu. */
	static Activity settings(Activity start) throws Exception {
		menu(start, "Settings");
		return next(start);
	}

	/** Moves the speed bar to a position and lets go of it. */
	static void slide(SeekBar bar, int position) {
		bar.setProgress(position);
		// The listener is called directly, since setProgress alone never calls
		// onStopTrackingTouch.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	/** Draws what the screen shows. */
	static Bitmap render(Activity activity) {
		// Running pending work first lets layout give the decor view a size. A zero size would
		// make createBitmap throw.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start and resume, and makes the screen visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
