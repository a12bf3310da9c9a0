/* Stand-in for the ads consent SDK (its ad service can't be had here): tells the form's listener that its dialog opened. */
package com.google.ads.consent;

import android.content.DialogInterface;

public final class ConsentForm$3 implements DialogInterface.OnShowListener {
    private final ConsentForm form;

    public ConsentForm$3(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        form.listener.onConsentFormOpened();
    }
}
