/*
 * Titleless full-screen activity that installs MultiDex on a background thread and then calls
 * MyApplication.installFinish. When that task ends, it finishes itself and ends the whole process
 * with System.exit(0).
 */
package com.brinevik.horse;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

public class LoadResActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new LoadDexTask().execute();
    }

    /**
     * Back is ignored so the user cannot leave while the install runs.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    class LoadDexTask extends AsyncTask {

        @Override
        protected void onPostExecute(Object o) {
            LoadResActivity.this.finish();
            System.exit(0);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Any exception is swallowed, so onPostExecute still finishes the activity and exits
            // the process.
            try {
                MultiDex.install(getApplication());
                ((MyApplication) getApplication())
                        .installFinish(getApplication());
            } catch (Exception e) {

            }
            return null;
        }
    }
}
