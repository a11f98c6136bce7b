package com;

import android.content.Context;
import android.webkit.WebView;

/** The WebView of the privacy-policy dialog. */
public class PolicyWebView extends WebView {
    public PolicyWebView(Context context) {
        super(context);
    }
}
