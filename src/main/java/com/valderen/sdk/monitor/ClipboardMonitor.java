package com.valderen.sdk.monitor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the clipboard while listeners are registered: a copied text is handed to them as the
 * package name of a task to start. It starts watching with the first listener that is a Context.
 */
public class ClipboardMonitor implements ChangeSource, ClipboardManager.OnPrimaryClipChangedListener {
    private static final ClipboardMonitor instance = new ClipboardMonitor();
    private final List<ChangeListener> listeners = new ArrayList<>();
    private ClipboardManager clipboard;

    public static ClipboardMonitor getInstance() {
        return instance;
    }

    public void addListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (clipboard == null && listener instanceof Context) {
            clipboard = (ClipboardManager) ((Context) listener).getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.addPrimaryClipChangedListener(this);
        }
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && clipboard != null) {
            clipboard.removePrimaryClipChangedListener(this);
            clipboard = null;
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString().trim();
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.onTaskStart(this, text);
        }
    }
}
