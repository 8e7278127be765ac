/*
 * Confirms a successful picture submission and sends the user back to the ad list when they tap
 * continue.
 */
package com.valderen.sdk.advertisement.detail.upload_pics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.ValdeRenListActivity;
import com.valderen.sdk.base.title.TitleActivity;

public class UploadSuccessActivity extends TitleActivity{

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        findViewById(R.id.continue_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.valderen_app_submit_success);
    }

    /**
     * With CLEAR_TOP, an existing ValdeRenListActivity in the task is brought back and the screens
     * above it are closed, instead of a new list being stacked.
     */
    @Override
    public void closeActivity() {
        Intent intent = new Intent(this, ValdeRenListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() closes this screen even when there was no list activity in the task for
        // CLEAR_TOP to return to.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valderen_activity_upload_success);

    }

}
