/*
 * Inflates a layout holding a WebView and a close button, loads the URL from the launching
 * intent's "url" extra, and finishes when the button is clicked.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.garrelio.cqsy3002.R;

/**
 * Shows the page that JSBridge.showWebView passes in the "url" extra.
 */
public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webview = findViewById(R.id.webview);
        webview.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
