/* Stand-in for the Fyber video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.fyber.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import adstandin.AdBox;

/**
 * The video: the placeholder, full screen, watched in full as soon as it shows. A click or back
 * closes it and hands the caller ENGAGEMENT_STATUS CLOSE_FINISHED.
 */
public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status here is always CLOSE_FINISHED, while Fyber can also report CLOSE_ABORTED or
        // ERROR.
        setResult(RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
        AdBox box = new AdBox(this);
        box.onClick(this::finish);
        setContentView(box);
    }
}
