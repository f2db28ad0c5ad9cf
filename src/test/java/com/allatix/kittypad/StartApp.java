package com.allatix.kittypad;

import android.app.Activity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher does and writes each screen it opens to target/NAME.png.
 * Not part of the plain test run: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Each screen is the one its predecessor started, and the loop ends at the first screen
		// that starts none.
		for (Activity screen = User.launch(); screen != null; screen = User.next(screen)) {
			// The target folder must already exist, relative to the working directory, or opening
			// the file throws.
			String file = "target/" + screen.getClass().getSimpleName() + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				User.render(screen).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("KittyPad shows " + screen.getClass().getSimpleName() + ": " + file);
		}
	}
}
