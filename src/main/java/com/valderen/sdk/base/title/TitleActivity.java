/*
 * Base for the SDK's screens. It wraps every layout in a shared title bar and records the resumed
 * screen in ActivityHolder. Subclasses supply the data, views and title through the three abstract
 * methods.
 */
package com.valderen.sdk.base.title;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.server.ApiClient;
import com.valderen.sdk.util.ActivityHolder;

/**
 * An SDK screen under a title bar with a back button. initData() runs in onCreate;
 * setContentView(int) puts the layout under the bar and then runs initViews().
 */
public abstract class TitleActivity extends AppCompatActivity {

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initData, so subclasses may make API calls from it.
        ApiClient.init(this);
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent because it becomes the whole content view below.
        View root = getLayoutInflater().inflate(R.layout.valderen_activity_title, null);
        ((TextView) root.findViewById(R.id.valderen_title_text)).setText(getTitleText());
        root.findViewById(R.id.valderen_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // With attachToRoot true, the subclass layout is added inside the content container, so
        // its views are found by the usual findViewById.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.valderen_title_content), true);
        super.setContentView(root);
        // Called last, once the views are in the window.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updated on every resume, so the holder follows the screen in front.
        ActivityHolder.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Back and the title button both go through closeActivity, so a subclass that overrides it
        // changes both.
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    public Context getActivityContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
