/*
 * Stand-in for the offer-wall screens of the outside wall SDKs in stubs/ (xla.zf.fc, cn.dow.android,
 * com.guaiwudli, com.solretix.android.offers and the others): each stand-in's show opens this one
 * plain screen, which names the wall, the app id it was set up with and the user.
 */
package offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class WallScreen extends Activity {
    public static final String WALL = "wall";
    public static final String APP_ID = "app_id";
    public static final String USER = "user";
    private static WallScreen shown;

    public static void show(Context context, String wall, String appId, String user) {
        Intent intent = new Intent(context, WallScreen.class)
                .putExtra(WALL, wall).putExtra(APP_ID, appId).putExtra(USER, user);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Closes the screen if one is showing. */
    public static void close() {
        if (shown != null) {
            shown.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(intent.getStringExtra(WALL) + "\napp: " + intent.getStringExtra(APP_ID)
                + "\nuser: " + intent.getStringExtra(USER));
        setContentView(text);
        shown = this;
    }

    @Override
    protected void onDestroy() {
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
