// Stand-in for the ad SDK's banner view, which no registry serves: it loads and shows no ads.
package com.greystripe.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSMobileBannerAdView extends View {
	public GSMobileBannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Would fetch a new ad; the stand-in has none to fetch. */
	public void refresh() {
	}
}
