/*
 * Builds the page in code: a title bar of fixed height above a WebView that fills the rest and
 * loads the URL passed in the intent. The WebView's chrome client copies each page title it
 * receives into the bar, so the bar text follows navigation inside the page.
 */
package com.brinevik.horse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Points-activity page: loads the extra "url" in a WebView under a bar coloured "navColor" whose
 * title, the page's title, is drawn in "titleColor".
 */
public class CreditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        final TextView title = new TextView(this);
        // Color.parseColor rejects anything that is not a colour string, so the activity fails to
        // start unless both the navColor and titleColor extras hold valid colours such as
        // "#RRGGBB".
        title.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
        title.setTextColor(Color.parseColor(getIntent().getStringExtra("titleColor")));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        // 48 dp turned into pixels for this screen; at density 2.0 the bar is 96 px tall.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        // Height 0 with weight 1 gives the WebView all the space left below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The bar stays empty until the loaded page reports its title.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
