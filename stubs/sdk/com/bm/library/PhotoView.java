// Stand-in for PhotoView (com.bm.library): an ImageView (zooming is off unless enabled, and nothing here enables it).
package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
