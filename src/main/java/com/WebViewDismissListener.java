/*
 * On dismiss, stops the WebView's loading and then destroys it.
 */
package com;

import android.content.DialogInterface;

/** Frees the policy dialog's WebView when the dialog closes. */
public class WebViewDismissListener implements DialogInterface.OnDismissListener {
    public final PolicyWebView webView;

    public WebViewDismissListener(PolicyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.stopLoading();
        // After destroy the WebView must not be used again, so it cannot be shown a second time.
        webView.destroy();
    }
}
