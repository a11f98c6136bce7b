/*
 * Holds a static helper that starts loading a page in a WebView.
 */
package com;

import android.content.DialogInterface;
import android.webkit.WebView;

public class CommonUtils {
    /**
     * Loads the page into the view once its dialog shows.
     */
    public static void loadUrl(WebView view, String url, DialogInterface dialog) {
        view.loadUrl(url);
    }
}
