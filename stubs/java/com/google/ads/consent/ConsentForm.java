/*
 * Stand-in for the ads consent SDK (its ad service can't be had here): the consent form, a page in
 * a WebView inside a dialog. Its caller loads the page; once loaded, the page is told the privacy
 * URL and which choices to offer, and a choice on it (a consent: link) is stored and reported.
 */
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URL;

public final class ConsentForm {
    private static final String CHOICE = "consent:";

    public LoadState loadState;
    public final ConsentFormListener listener;
    public final Context context;
    public final Dialog dialog;
    public final WebView webView;
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
        context = builder.context;
        listener = builder.listener;
        loadState = LoadState.NOT_READY;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FormClient());
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false);
        dialog.setContentView(webView);
    }

    public enum LoadState {
        NOT_READY,
        LOADING,
        LOADED
    }

    public static final class Builder {
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;
        private final Context context;
        private final URL privacyUrl;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }

    private final class FormClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Here the caller sets loadState to LOADING before loading the page, which the SDK's
            // ConsentForm does itself in load(); a finish in any other state is ignored.
            if (loadState != LoadState.LOADING) {
                return;
            }
            view.evaluateJavascript("setUp('" + builder.privacyUrl + "', " + builder.personalizedAdsOption
                    + ", " + builder.nonPersonalizedAdsOption + ")", null);
            loadState = LoadState.LOADED;
            listener.onConsentFormLoaded();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith(CHOICE)) {
                return false;
            }
            ConsentStatus status = ConsentStatus.valueOf(url.substring(CHOICE.length()));
            ConsentInformation.getInstance(context).setConsentStatus(status);
            dialog.dismiss();
            // This form offers no ad-free choice.
            listener.onConsentFormClosed(status, false);
            return true;
        }
    }
}
