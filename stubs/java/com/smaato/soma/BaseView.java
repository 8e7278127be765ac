/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: the ad view's base.
 */
package com.smaato.soma;

import android.content.Context;
import android.widget.TextView;

public class BaseView extends TextView {
    public BaseView(Context context) {
        super(context);
    }
}
