/*
 * Shows the privacy policy page inside a WebView at the address AppCallback stored in
 * AppConfig.privacyLink. It uses PolicyWebViewClient, so http and https pages stay in the view and
 * other schemes open elsewhere.
 */
package galaxy.photomixercollage.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.utils.AppConfig;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getSupportActionBar().hide();

        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on so that pages depending on scripts display properly.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PolicyWebViewClient(WebActivity.this));
        // privacyLink is set only once AppListCallback has parsed the server reply.
        webView.loadUrl(AppConfig.privacyLink);
    }
}
