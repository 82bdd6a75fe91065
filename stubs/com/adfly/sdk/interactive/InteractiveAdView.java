// Stand-in for the Adfly SDK: the interactive ad, a solid placeholder of the size asked for.
package com.adfly.sdk.interactive;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class InteractiveAdView extends View {

    public InteractiveAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 152, 0));
    }

    public void showAd(int width, int height, boolean option, String unitId) {
        Log.i("AdflySdk", "showAd " + unitId + " " + width + "x" + height);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
