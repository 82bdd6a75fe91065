// Stand-in for the AppLovin MAX SDK: a native ad's view, a plain solid placeholder of its size.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(33, 150, 243));
        setMinimumHeight(150);
    }
}
