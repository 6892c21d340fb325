// Stand-in for the ad service's banner (Google's ads library is not served here): a view that
// layouts inflate and that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the library's AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
