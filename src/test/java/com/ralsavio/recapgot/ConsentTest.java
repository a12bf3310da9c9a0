/*
 * Checks the consent flow end to end. The form loads its bundled page and shows, and choosing
 * non-personalized stores that choice. Quiz ad requests then carry the npa extra, and a later main
 * screen builds no form.
 */
package com.ralsavio.recapgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.ads.consent.ConsentForm;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConsentTest extends AppTest {
    @Test
    public void aNonPersonalizedChoiceIsStoredAndMakesEveryAdRequestNonPersonalized() throws Exception {
        database(SEASONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the consent update's result arrive on the main looper so the form gets built.
        idle();
        ConsentForm form = main.consentForm;
        WebView webView = form.webView;
        assertEquals("file:///android_asset/consentform.html", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The shadow WebView only records the URL, so the test reports the page as finished
        // itself.
        client.onPageFinished(webView, "file:///android_asset/consentform.html");
        assertTrue(form.dialog.isShowing());

        // The page's choice link; returning true means the WebView doesn't try to load it as a
        // page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "consent:NON_PERSONALIZED"));
        assertFalse(form.dialog.isShowing());
        assertTrue(main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("nap", false));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("key", "second");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // "1" under "npa" asks AdMob for non-personalized ads.
        assertEquals("1", rewardedAd(quiz).lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(next.consentForm);
    }
}
