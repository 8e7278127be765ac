/*
 * Singleton for the server session. startSession asks AdSourceLoader for "session" with the app
 * secret, SDK version and activity name. A usable answer stores session, title and wall toggle
 * under the instance lock, then replays AdTaskQueue. isReady compares the time since that answer
 * with SdkDefaults.getSessionTimeout(), so a session expires on its own and needs a new
 * startSession.
 */
package net.pelnetia.sdk.control;

import android.content.Context;

import org.json.JSONObject;

import net.pelnetia.sdk.core.AdSourceLoader;
import net.pelnetia.sdk.task.AdTaskQueue;
import net.pelnetia.sdk.util.AppPrefs;
import net.pelnetia.sdk.util.SdkStrings;
import net.ralvarex.wall.sdk.util.SdkDefaults;

/**
 * The session with the wall server. It is ready once the server has answered the session request,
 * for SdkDefaults.getSessionTimeout(); when it turns ready, the calls queued meanwhile are replayed.
 */
public class SessionState {

    private static SessionState instance;
    private String session;
    /**
     * Wall-clock milliseconds of the last usable answer, so changing the device clock also moves
     * the expiry.
     */
    private long readyAt;
    private String title;
    private boolean wallOn;

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public synchronized boolean isReady() {
        // For example, with a 600000 ms timeout and an answer at time t, isReady is true through t
        // + 599999 and false from t + 600000.
        return session != null
                && System.currentTimeMillis() - readyAt < SdkDefaults.getSessionTimeout();
    }

    public void startSession() {
        Context ctx = ContextHolder.getInstance().getContext();
        AdSourceLoader.getInstance().request("session", new AdSourceLoader.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                // No answer, or an empty session, leaves the earlier state untouched and replays
                // nothing, so queued calls wait for a later success.
                if (json == null || json.optString("session").length() == 0) {
                    return;
                }
                synchronized (SessionState.this) {
                    session = json.optString("session");
                    title = json.optString("title");
                    wallOn = json.optBoolean("toggle");
                    readyAt = System.currentTimeMillis();
                }
                // Runs after the lock is released, so replayed tasks can use the synchronized
                // getters freely.
                AdTaskQueue.getInstance().runAll();
            }
        }, "app_secret", AppPrefs.getAppSecret(ctx), "sdk", SdkStrings.getSdkVersion(),
                "activity", AppPrefs.getActivityName(ctx));
    }

    public synchronized String getSession() {
        return session;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized boolean isWallOn() {
        return wallOn;
    }
}
