/*
 * WebView client for WebActivity. It shows load errors as a toast. Pages with http or https
 * addresses load inside the WebView, and any other scheme is handed to another app through a VIEW
 * intent.
 */
package galaxy.photomixercollage.Activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PolicyWebViewClient extends WebViewClient {
    final WebActivity activity;

    PolicyWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the page itself. This stays false for http and
        // https addresses.
        boolean override = false;
        // non-web links are handed to another app
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            // Returning true tells the WebView not to load this address, because the intent below
            // handles it.
            override = true;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);
        }
        return override;
    }

}
