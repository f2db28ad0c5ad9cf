/* Stand-in for the AdMob SDK's banner (com.google.ads), which no registry reached here serves;
 * ads are not rebuilt: an empty view the screens add to their layout, that shows no ad. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * This is empty here, unlike the SDK's loadAd, which fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
