// Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): it takes its place in the
// layouts and accepts ad requests, and shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * Only the inflation constructor exists here; the SDK's AdView can also be built from an
     * Activity, ad size and ad unit id.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request; no ad is fetched or shown. */
    public void loadAd(AdRequest request) {
    }
}
