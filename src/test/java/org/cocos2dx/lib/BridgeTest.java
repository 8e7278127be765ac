/*
 * Robolectric tests that drive the Lua bridge and the edit box from Java and check what reaches
 * Lua through the strings ShadowCocos2dxLuaJavaBridge records in its shared calls list. Each test
 * queues work, then idles the main looper so that posted tasks have run before the assertions read
 * calls, the main layout or the log. The edit-box tests open a box with
 * Cocos2dxHelper.showEditTextDialog, register a listener id with setIMEEventListener, and raise
 * keyboard events by dispatching a global layout on the view tree.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brinevik.horse.AppStart;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private Cocos2dxActivity activity;
    /**
     * The shadow's static list itself, not a copy, so clearing it here empties the recorder;
     * entries read as "function <id> <payload>" or "global <name> <payload>".
     */
    private final List<String> calls = ShadowCocos2dxLuaJavaBridge.calls;

    @Before
    public void setUp() throws Exception {
        activity = (Cocos2dxActivity) AppStart.launch("");
        // Cleared after the launch so each test sees only its own entries.
        calls.clear();
    }

    @Test
    public void nestedMapsAndListsReachLuaAsJson() throws Exception {
        Map<String, Object> offer = new HashMap<String, Object>();
        offer.put("name", "Horse");
        offer.put("tasks", Arrays.asList(Collections.singletonMap("coin", 5)));
        Cocos2dxLuaJavaBridge.callLuaFunctionWithList(18, Arrays.asList(offer));
        HashMap<String, String> done = new HashMap<String, String>();
        done.put("package", "com.example.fresh");
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap("dataTaskFinished", done);
        shadowOf(Looper.getMainLooper()).idle();
        // The offer is a two-key HashMap, whose key order is unspecified, so this payload is
        // parsed as JSON rather than compared as text; tasks[0].coin must arrive as 5.
        JSONArray list = new JSONArray(calls.get(0).substring("function 18 ".length()));
        assertEquals(5, list.getJSONObject(0).getJSONArray("tasks").getJSONObject(0).getInt("coin"));
        // A one-entry map has only one JSON text, so the entry can be compared whole; index 1 also
        // checks that calls keep the order of the bridge calls.
        assertEquals("global dataTaskFinished {\"package\":\"com.example.fresh\"}", calls.get(1));
    }

    @Test
    public void editBoxPassesTextAndImeEvents() throws Exception {
        Cocos2dxEditBoxView.setIMEEventListener(19);
        Cocos2dxHelper.showEditTextDialog("", 6, 1, 1, 10);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout layout = activity.getMainLayout();
        // The box is taken as the newest child, so nothing else may be added to the main layout
        // between the dialog and this lookup.
        Cocos2dxEditBoxView box = (Cocos2dxEditBoxView) layout.getChildAt(layout.getChildCount() - 1);
        box.setText("saddle");
        // No keyboard height is taken off the visible frame here, so this layout pass must read as
        // the keyboard closing: the text comes back, logged by Cocos2dxHelper, and id 19 gets
        // ime_hided.
        layout.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setEditTextDialogResult saddle", ShadowLog.getLogsForTag("Cocos2dxHelper").get(0).msg);
        assertTrue(calls.contains("function 19 ime_hided"));
    }

    @Test
    public void editBoxSeesKeyboardCloseUnderStatusBar() throws Exception {
        final Rect keyboard = new Rect();
        // Reports a visible frame 24 pixels short at the top, like a status bar, and short at the
        // bottom by whatever height keyboard holds at the time.
        FrameLayout bars = new FrameLayout(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect r) {
                super.getWindowVisibleDisplayFrame(r);
                r.top += 24;
                r.bottom -= keyboard.height();
            }
        };
        activity.getMainLayout().addView(bars);
        Cocos2dxEditBoxView.init(bars);
        Cocos2dxEditBoxView.setIMEEventListener(20);
        Cocos2dxHelper.showEditTextDialog("", 6, 1, 1, 10);
        shadowOf(Looper.getMainLooper()).idle();
        // A keyboard of half the root height, e.g. 400 of 800 pixels, must read as open and send
        // ime_showed.
        keyboard.set(0, 0, 0, bars.getRootView().getHeight() / 2);
        bars.getViewTreeObserver().dispatchOnGlobalLayout();
        // Without the keyboard the frame is still 24 pixels short at the top; that gap must not
        // count as a keyboard, so the last event is ime_hided and the box leaves bars.
        keyboard.setEmpty();
        bars.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("function 20 ime_showed"));
        assertEquals("function 20 ime_hided", calls.get(calls.size() - 1));
        assertEquals(0, bars.getChildCount());
    }

    @Test
    public void editBoxClosedThenMovedFromGlThread() throws Exception {
        Cocos2dxHelper.showEditTextDialog("", 6, 1, 1, 10);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout layout = activity.getMainLayout();
        final int before = layout.getChildCount();
        // These calls come from a thread other than the main one; join waits for all three before
        // the main looper is idled.
        Thread gl = new Thread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxEditBoxView.closeKeyBoard();
                Cocos2dxEditBoxView.setElementPosY(300);
                Cocos2dxEditBoxView.closeKeyBoard();
            }
        });
        gl.start();
        gl.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Two closes with a move between them remove exactly one view.
        assertEquals(before - 1, layout.getChildCount());
    }
}
