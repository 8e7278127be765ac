/*
 * Singleton behind the AdWall calls. Each server call goes through AdSourceLoader with key/value
 * pairs, to which with() adds the session and user parameter; answers become notifier calls.
 * MyWallActivity, started by show(), relays its lifecycle here. onActivityStart builds the layout
 * and loads the offer list, onActivityRestart reloads it, and onActivityDestroy forgets the
 * activity. The shared fields wall and offers tie each load to the current screen, and score
 * decides whether rows show points.
 */
package net.pelnetia.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import net.pelnetia.sdk.AdDesc;
import net.pelnetia.sdk.IAdWallAwardPointsNotifier;
import net.pelnetia.sdk.IAdWallEarnPointsNotifier;
import net.pelnetia.sdk.IAdWallGetPointsNotifier;
import net.pelnetia.sdk.IAdWallRequestAdSourceNotifier;
import net.pelnetia.sdk.IAdWallRequestAdSourceSigninNotifier;
import net.pelnetia.sdk.IAdWallShowAppsNotifier;
import net.pelnetia.sdk.IAdWallSpendPointsNotifier;
import net.pelnetia.sdk.InnerRequestAdSourceNotifier;
import net.pelnetia.sdk.MyWallActivity;
import net.pelnetia.sdk.core.AdSourceLoader;

/**
 * Does the AdWall calls once the session is ready: server requests, whose answers reach the
 * notifiers on the main thread, and the wall screen (MyWallActivity), built here in code.
 */
public class WallController {

    private static WallController instance;
    /**
     * Moves ad-source answers onto the UI thread before they reach notifiers or views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Sent with every request as user_param; empty until setUserParam is called.
     */
    private String userParam = "";
    /**
     * Told only through the earned answer of effect and usage reports. While it is null, those
     * earnings go unreported.
     */
    private IAdWallEarnPointsNotifier earnNotifier;
    /**
     * Replaced by each show call. It is told onShowApps when the wall is built and onDismissApps
     * when the wall closes.
     */
    private IAdWallShowAppsNotifier showNotifier;
    /**
     * Whether rows show "+points". It is saved in the activity state so a re-created wall keeps
     * it.
     */
    private boolean score = true;
    /**
     * Replaced only by a successful sign-in answer, on the main thread.
     */
    private List signInList;
    /**
     * The live wall activity, or null once it is destroyed. Load answers check it so they never
     * touch a closed screen.
     */
    private Activity wall;
    /**
     * Row container of the current wall page, rebuilt by each onActivityStart.
     */
    private LinearLayout offers;

    public static synchronized WallController getInstance() {
        if (instance == null) {
            instance = new WallController();
        }
        return instance;
    }

    /**
     * The given key/value pairs plus the session and the user parameter.
     */
    private String[] with(String... params) {
        // with("points", "5") gives {"points", "5", "session", s, "user_param", userParam}, and
        // with() alone gives just the last four. The session is read at call time, so it can still
        // be null before the session is ready.
        String[] all = new String[params.length + 4];
        System.arraycopy(params, 0, all, 0, params.length);
        all[params.length] = "session";
        all[params.length + 1] = SessionState.getInstance().getSession();
        all[params.length + 2] = "user_param";
        all[params.length + 3] = userParam;
        return all;
    }

    /**
     * Answer of the effect and usage reports: an offer that paid is told to the earn listener.
     */
    private final AdSourceLoader.Answer earned = new AdSourceLoader.Answer() {
        @Override
        public void onAnswer(JSONObject json) {
            // Only a positive "earned" reaches the listener; zero, a missing value or no listener
            // skips the callback.
            if (json != null && json.optInt("earned") > 0 && earnNotifier != null) {
                earnNotifier.onEarnPoints(json.optString("ad"), json.optString("url"),
                        json.optInt("earned"));
            }
        }
    };

    /**
     * true only means the request was handed to the loader; the outcome comes through the
     * notifier. An answer without a "points" key counts as a failure.
     */
    public boolean getPoints(final IAdWallGetPointsNotifier notifier) {
        AdSourceLoader.getInstance().request("points", new AdSourceLoader.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (json == null || !json.has("points")) {
                    notifier.onFailReceivePoints();
                } else {
                    notifier.onReceivePoints(json.optString("uid"), json.optInt("points"));
                }
            }
        }, with());
        return true;
    }

    /**
     * Same pattern as getPoints, with the amount sent as decimal text under "points".
     */
    public boolean spendPoints(int points, final IAdWallSpendPointsNotifier notifier) {
        AdSourceLoader.getInstance().request("points/spend", new AdSourceLoader.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (json == null || !json.has("points")) {
                    notifier.onFailSpendPoints();
                } else {
                    notifier.onSpendPoints(json.optString("uid"), json.optInt("points"));
                }
            }
        }, with("points", String.valueOf(points)));
        return true;
    }

    public boolean awardPoints(int points, final IAdWallAwardPointsNotifier notifier) {
        AdSourceLoader.getInstance().request("points/award", new AdSourceLoader.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (json == null || !json.has("points")) {
                    notifier.onFailAwardPoints();
                } else {
                    notifier.onAwardPoints(json.optString("uid"), json.optInt("points"));
                }
            }
        }, with("points", String.valueOf(points)));
        return true;
    }

    public void setEarnPointsListener(IAdWallEarnPointsNotifier notifier) {
        earnNotifier = notifier;
    }

    public void setUserParam(String userParam) {
        this.userParam = userParam;
    }

    public void setUserActivity(Context ctx, String activityName) {
        // Reports the activity name with the session and passes nothing to receive an answer.
        AdSourceLoader.getInstance().request("activity", null, with("name", activityName));
    }

    private boolean effect(String type, String adId) {
        // All three effect kinds share the earned answer and differ only in the "type" value.
        AdSourceLoader.getInstance().request("effect", earned, with("type", type, "ad", adId));
        return true;
    }

    public boolean requestAdEffect(String adId) {
        return effect("ad", adId);
    }

    public boolean requestAdSigninEffect(String adId) {
        return effect("adsignin", adId);
    }

    public boolean requestAppSignInEffect(String adId) {
        return effect("appsignin", adId);
    }

    private void usage(String type, String pkg, long seconds) {
        // For example, reportOpenUsage("p", 30) sends type=open, pn=p and seconds=30, plus the
        // session and user parameter.
        AdSourceLoader.getInstance().request("usage", earned,
                with("type", type, "pn", pkg, "seconds", String.valueOf(seconds)));
    }

    public void reportOpenUsage(String pkg, long seconds) {
        usage("open", pkg, seconds);
    }

    public void reportReopenUsage(String pkg, long seconds) {
        usage("reopen", pkg, seconds);
    }

    public void reportSigninUsage(String pkg, long seconds) {
        usage("signin", pkg, seconds);
    }

    /**
     * Loads the ads ("list" 0: the current ones, 1: the whole list), with signin also the sign-in
     * apps, and answers notifier, an IAdWallRequestAdSourceNotifier or, with signin, an
     * IAdWallRequestAdSourceSigninNotifier.
     */
    private boolean adSource(String list, boolean signin, final Object notifier) {
        // The loader chooses the one-list or two-list callback from the signin flag, so each cast
        // below matches the notifier type its public entry accepts.
        AdSourceLoader.getInstance().loadAdSource(signin, new InnerRequestAdSourceNotifier() {
            @Override
            public void onGetAdSource(JSONArray ad) {
                // Conversion runs on the loader's thread; only the notifier call is posted to the
                // main thread.
                final List ads = AdSourceLoader.toAdDescs(ad);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ((IAdWallRequestAdSourceNotifier) notifier).onGetAdSource(ads);
                    }
                });
            }

            @Override
            public void onGetAdSource(JSONArray ad, JSONArray signin) {
                final List ads = AdSourceLoader.toAdDescs(ad);
                final List cells = AdSourceLoader.toSignInCells(signin);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before the notifier runs, so requestAppSignInList already returns
                        // the new list inside that callback.
                        signInList = cells;
                        ((IAdWallRequestAdSourceSigninNotifier) notifier).onGetAdSource(ads, cells);
                    }
                });
            }

            @Override
            public void onFailedGetAdSource(final String reason) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both notifier kinds reach this failure path, so the type is tested at
                        // run time.
                        if (notifier instanceof IAdWallRequestAdSourceNotifier) {
                            ((IAdWallRequestAdSourceNotifier) notifier).onFailedGetAdSource(reason);
                        } else {
                            ((IAdWallRequestAdSourceSigninNotifier) notifier).onFailedGetAdSource(reason);
                        }
                    }
                });
            }
        }, with("list", list, "signin", signin ? "1" : "0"));
        return true;
    }

    public boolean requestAdSource(IAdWallRequestAdSourceNotifier notifier) {
        return adSource("0", false, notifier);
    }

    public boolean requestAdSourceList(IAdWallRequestAdSourceNotifier notifier) {
        return adSource("1", false, notifier);
    }

    public boolean requestAdSourceSignin(IAdWallRequestAdSourceSigninNotifier notifier) {
        return adSource("0", true, notifier);
    }

    public boolean requestAdSourceSigninList(IAdWallRequestAdSourceSigninNotifier notifier) {
        return adSource("1", true, notifier);
    }

    /**
     * The sign-in apps of the last sign-in request.
     */
    public List requestAppSignInList() {
        // Never null: an empty list until the first sign-in answer arrives.
        return signInList == null ? new ArrayList() : signInList;
    }

    public String requestCreditTitle() {
        return SessionState.getInstance().getTitle();
    }

    public Boolean requestAdWallToggle() {
        // Boxed copy of the session's toggle; false before any session answer.
        return Boolean.valueOf(SessionState.getInstance().isWallOn());
    }

    public void showFeedback() {
        Context ctx = ContextHolder.getInstance().getContext();
        // FLAG_ACTIVITY_NEW_TASK is required because the stored context is not an activity. The
        // address carries the session and user parameter from with().
        ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(AdSourceLoader.getInstance().url("feedback", with())))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private boolean show(IAdWallShowAppsNotifier notifier, boolean withScore) {
        // Both fields must be set before the activity starts, because onActivityStart reads them.
        showNotifier = notifier;
        score = withScore;
        Context ctx = ContextHolder.getInstance().getContext();
        ctx.startActivity(new Intent(ctx, MyWallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean showAppOffers(IAdWallShowAppsNotifier notifier) {
        return show(notifier, true);
    }

    public boolean showAppOffersNoScore(IAdWallShowAppsNotifier notifier) {
        return show(notifier, false);
    }

    /**
     * Builds the wall screen: the credit title over one button per ad.
     */
    public void onActivityStart(Activity activity, Bundle state) {
        // A repeated start for the same activity keeps the page already built.
        if (activity == wall) {
            return;
        }
        wall = activity;
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(requestCreditTitle());
        page.addView(title);
        offers = new LinearLayout(activity);
        offers.setOrientation(LinearLayout.VERTICAL);
        page.addView(offers);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(page);
        activity.setContentView(scroll);
        // Runs after setContentView so rows land in the visible page; the title is read once, at
        // build time.
        loadOffers();
        if (showNotifier != null) {
            showNotifier.onShowApps();
        }
    }

    /**
     * Back from a download or an offer: the ads' states may have changed.
     */
    public void onActivityRestart() {
        loadOffers();
    }

    public void onActivityDestroy() {
        // Clearing wall makes any load still under way drop its result.
        wall = null;
        if (showNotifier != null) {
            showNotifier.onDismissApps();
        }
    }

    /**
     * The wall has no pages of its own: keys go to the activity.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // false leaves back and every other key to the activity.
        return false;
    }

    public void saveState(Bundle state) {
        state.putBoolean("pelnetia_score", score);
    }

    public void restoreState(Bundle state) {
        // Keeps the current value when the saved state lacks the key.
        score = state.getBoolean("pelnetia_score", score);
    }

    private void loadOffers() {
        // Always asks for the whole list ("list" 1), without sign-in apps.
        requestAdSourceList(new IAdWallRequestAdSourceNotifier() {
            @Override
            public void onGetAdSource(List adList) {
                if (wall == null) {
                    return;
                }
                // Each answer replaces all rows, so a reload after restart shows no stale offers.
                offers.removeAllViews();
                for (Object ad : adList) {
                    offers.addView(row((AdDesc) ad));
                }
            }

            @Override
            public void onFailedGetAdSource(String reason) {
                if (wall == null) {
                    return;
                }
                offers.removeAllViews();
                // On failure, the reason text takes the place of the rows.
                TextView text = new TextView(wall);
                text.setText(reason);
                offers.addView(text);
            }
        });
    }

    private View row(final AdDesc ad) {
        Button button = new Button(wall);
        // Title "G", 100 points and text "T" give "G  +100\nT" with score on, and "G\nT" with it
        // off.
        button.setText(ad.title + (score ? "  +" + ad.points : "") + "\n" + ad.text);
        if (ad.icon != null) {
            // Places the icon left of the text at its intrinsic size.
            button.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(wall.getResources(), ad.icon), null, null, null);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ad);
            }
        });
        return button;
    }

    /**
     * Downloads an ad's app, or opens it when installed: first open (status 0), a task's daily
     * sign-in, or a reopen. The broadcast starts the usage tracking (IocBroadcaseReceiver).
     */
    private void open(AdDesc ad) {
        Intent launch = wall.getPackageManager().getLaunchIntentForPackage(ad.appPackageName);
        String action;
        // No launch intent means the app is not installed, so the ad's appAction address is opened
        // to download it.
        if (launch == null) {
            action = "action.miidi.down.file";
            wall.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.appAction)));
        } else if (ad.status == 0) {
            action = "action.miidi.open.file";
            wall.startActivity(launch);
        } else {
            action = ad.isTask ? "action.miidi.signin.file" : "action.miidi.resopen.file";
            wall.startActivity(launch);
        }
        // The broadcast is limited to this app's own package and carries the ad's package under
        // "pn" for the receiver that times usage.
        wall.sendBroadcast(new Intent(action).setPackage(wall.getPackageName())
                .putExtra("pn", ad.appPackageName));
    }
}
