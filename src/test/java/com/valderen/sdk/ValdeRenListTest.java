/*
 * Robolectric tests that drive the task list against a mock server. Each test queues answers on
 * the rule's MockWebServer, opens the wall through the host and builds the list activity from the
 * intent the host started. It then taps rows and reads the requests the server recorded to check
 * their paths and form fields. openList seeds three tasks and clears earlier starts so a later
 * wait sees only what a tap starts, and rows() lays the list out so row() can reach bound views.
 * MockWebServer serves queued answers in order, so each answer must be enqueued before the action
 * that makes its request.
 */
package com.valderen.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valderen.sdk.advertisement.ValdeRenListActivity;
import com.valderen.sdk.advertisement.detail.AdDetailTypRuntime_Avtivity;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.config.ConstantValues;
import com.valderen.sdk.util.DeviceIdManager;
import com.valderen.sdk.util.Md5Util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValdeRenListTest {
    @Rule
    public final WallServer wall = new WallServer();

    /**
     * Builds one task as the server sends it. The download link points back at the mock server, so
     * a download of task "3" arrives there as /apk/3. Per the tests, taskType 1 lands in the "ads"
     * tab and 2 in "daily", and dayType 1 files a daily task under today and 2 under later.
     */
    private JSONObject ad(String id, int taskType, int dayType, int action) throws Exception {
        return new JSONObject().put("adi", id).put("ai", "info" + id).put("sdan", "App" + id)
                .put("dpn", "com.example.app" + id).put("al", wall.url("/apk/" + id))
                .put("taskType", taskType).put("dayType", dayType).put("detailActionType", action)
                .put("tacs", 50).put("tDetail", new JSONObject().put("price", 20));
    }

    /** Three tasks: a normal one (given action type), a deep one for today and a deep one later. */
    private ValdeRenListActivity openList(int action) throws Exception {
        // Task 1 is normal, task 2 is daily for today and task 3 is daily for later. The "ads"
        // list therefore has one row, and the "daily" list has four items: today's header, App2,
        // the later header and App3.
        JSONArray ads = new JSONArray().put(ad("1", 1, 1, action)).put(ad("2", 2, 1, 1)).put(ad("3", 2, 2, 1));
        // This is queued before openWall because the list is requested as soon as the list screen
        // opens; "res" 1 marks a successful answer.
        wall.server.enqueue(new MockResponse().setBody(new JSONObject().put("res", 1).put("ad", ads).toString()));
        wall.openWall();
        // openWall only asks the host to start the wall. Robolectric records that intent without
        // launching anything, so the test builds the activity from it.
        Intent intent = shadowOf(wall.host).getNextStartedActivity();
        final ValdeRenListActivity list = Robolectric.buildActivity(ValdeRenListActivity.class, intent).setup().get();
        // The list answer arrives asynchronously, so this waits until its one normal task is in
        // the adapter.
        WallServer.waitFor(() -> rows(list, "ads").getAdapter().getItemCount() == 1);
        // getNextStartedActivityForResult returns null once the queue is empty, which ends the
        // drain.
        while (shadowOf(list).getNextStartedActivityForResult() != null) {
            // the list's own start and its storage-permission request, so that a wait sees only what a tap starts
        }
        return list;
    }

    /**
     * Finds the tab's fragment by tag and lays its RecyclerView out at a fixed 480x1600 px, so
     * view holders get bound. Without measure and layout, findViewHolderForAdapterPosition finds
     * nothing under Robolectric. Call it again after the adapter changes so the new state is laid
     * out.
     */
    private static RecyclerView rows(ValdeRenListActivity list, String tag) {
        Fragment fragment = list.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /**
     * The position must be bound by the last layout; otherwise there is no holder and reading
     * itemView throws.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void wallListsServerTasksSplitByTypeAndDay() throws Exception {
        ValdeRenListActivity list = openList(1);

        RecyclerView normal = rows(list, "ads");
        assertEquals("App1", ((TextView) row(normal, 0).findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("+50", ((TextView) row(normal, 0).findViewById(R.id.view_status_score_tv)).getText().toString());
        RecyclerView daily = rows(list, "daily");
        // Four items is two headers plus the two daily tasks, in the order given above.
        assertEquals(4, daily.getAdapter().getItemCount());
        assertEquals("今天可做任务", ((TextView) row(daily, 0).findViewById(R.id.group_name)).getText().toString());
        assertEquals("App2", ((TextView) row(daily, 1).findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("他日可做任务", ((TextView) row(daily, 2).findViewById(R.id.group_name)).getText().toString());

        // The one-second timeout makes takeRequest return null rather than block if the list
        // request never came.
        RecordedRequest request = wall.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/sdk/ad/list", request.getPath());
        Map<String, String> form = WallServer.form(request);
        String uuid = DeviceIdManager.getInstance().getDeviceId(list);
        // The token "to" is expected to be the MD5 of package name, app id, device id, the
        // request's own "ti" field and the key. "ti" is read back from the request, so the test
        // does not fix its value.
        assertEquals(Md5Util.md5(list.getPackageName() + "app1" + uuid + form.get("ti") + "secret1"), form.get("to"));
        assertEquals("user7", form.get("userId"));
        assertEquals("1", form.get("la"));
    }

    @Test
    public void rowTapReportsClickThenOpensTheDetailScreenByType() throws Exception {
        ValdeRenListActivity list = openList(1);
        // This discards the list request, so the next take returns the click report.
        wall.server.takeRequest();
        // A click answer of ret 1 lets the tap go on to the detail screen.
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":1}"));
        row(rows(list, "ads"), 0).performClick();

        RecordedRequest click = wall.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sdk/report/click", click.getPath());
        assertEquals("1", WallServer.form(click).get("adi"));
        // peek does not consume the queued start, so getNext on the following line still finds it.
        WallServer.waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AdDetailTypRuntime_Avtivity.class.getName(), detail.getComponent().getClassName());
        // The tapped task travels to the detail screen as a Serializable extra under
        // "detail.data".
        assertEquals("App1", ((AdsBean) detail.getSerializableExtra("detail.data")).getdAppName());
    }

    @Test
    public void clickAnswerMinusOneDropsTheRowAndUnknownTypesOnlyToast() throws Exception {
        // Action type 0 gives task 1 a detail type the list is expected not to handle.
        ValdeRenListActivity list = openList(0);
        wall.server.takeRequest();
        // With ret 0 the row stays, and the unsupported type leads only to a toast.
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":0}"));
        row(rows(list, "ads"), 0).performClick();
        WallServer.waitFor(() -> "当前版本不支持此任务类型".equals(ShadowToast.getTextOfLatestToast()));

        // On a second tap, ret -1 is expected to toast the server's "msg" and drop the row.
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":-1,\"msg\":\"任务已下线\"}"));
        row(rows(list, "ads"), 0).performClick();
        WallServer.waitFor(() -> "任务已下线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list, "ads").getAdapter().getItemCount());
    }

    @Test
    public void laterDeepTaskDownloadsItsAppAndOpensTheInstaller() throws Exception {
        ValdeRenListActivity list = openList(1);
        wall.server.takeRequest();
        // 20000 zero bytes serve as the apk; only the saved length is checked.
        byte[] apk = new byte[20000];
        wall.server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        // Position 3 in the daily list is App3, after the later header at 2.
        row(rows(list, "daily"), 3).performClick();

        // A count of 2 means the list request plus this download.
        WallServer.waitFor(() -> wall.server.getRequestCount() == 2);
        assertEquals("/apk/3", wall.server.takeRequest().getPath());
        WallServer.waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        {
            Intent install = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            // The installer is expected to get a content URI rather than a file URI.
            assertEquals("content", install.getData().getScheme());
        }
        // The whole body must be saved at the path formatApkFilePath derives from the app name.
        assertEquals(apk.length, new File(ConstantValues.formatApkFilePath("App3")).length());
    }

    @Test
    public void failedListRequestShowsBadNetworkAndRetryReloads() throws Exception {
        // A 500 answer makes the list request fail, so the bad-network view is expected.
        wall.server.enqueue(new MockResponse().setResponseCode(500));
        wall.openWall();
        ValdeRenListActivity list = Robolectric.buildActivity(ValdeRenListActivity.class, shadowOf(wall.host).getNextStartedActivity()).setup().get();
        // The view is held in a final local so the lambdas below can read it.
        final View badNet = list.getSupportFragmentManager().findFragmentByTag("ads").getView().findViewById(R.id.badnet_view);
        WallServer.waitFor(() -> badNet.getVisibility() == View.VISIBLE);

        wall.server.enqueue(new MockResponse().setBody(new JSONObject().put("res", 1).put("ad", new JSONArray().put(ad("1", 1, 1, 1))).toString()));
        badNet.performClick();
        // The view is hidden at once on tap, before the reload answer has arrived.
        assertEquals(View.GONE, badNet.getVisibility());
        WallServer.waitFor(() -> rows(list, "ads").getAdapter().getItemCount() == 1);
    }
}
