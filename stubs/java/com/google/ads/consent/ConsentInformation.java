/*
 * Stand-in for the ads consent SDK (its ad service can't be had here): the consent status and the
 * request's location, kept in the app's preferences. With no ad server to ask, the update task
 * reports the location as unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class ConsentInformation {
    private static final String PREFERENCES = "mobileads_consent";
    private static final String STATUS = "consent_status";
    private static final String IN_EEA_OR_UNKNOWN = "in_eea_or_unknown";

    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object on every call, where the SDK returns one shared instance; state is shared
        // here only through the preferences.
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return preferences.getBoolean(IN_EEA_OR_UNKNOWN, false);
    }

    /** Nothing tags the user here. */
    public boolean isTaggedForUnderAgeOfConsent() {
        return false;
    }

    /** No test device is added here. */
    public boolean isTestDevice() {
        return false;
    }

    /** The MD5 hex of the device's ANDROID_ID. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(STATUS, status.name()).apply();
    }

    /**
     * Updates the consent information and reports the stored status to the listener on the main
     * thread. It contacts no address: the location is reported as unknown.
     */
    public static final class ConsentInfoUpdateTask extends AsyncTask<Void, Void, ConsentStatus> {
        private final ConsentInformation information;
        private final ConsentInfoUpdateListener listener;

        /**
         * url and publisherIds are ignored, where the SDK's task asks that server about those
         * publishers.
         */
        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.information = information;
            this.listener = listener;
        }

        @Override
        protected ConsentStatus doInBackground(Void... voids) {
            information.preferences.edit().putBoolean(IN_EEA_OR_UNKNOWN, true).apply();
            return information.getConsentStatus();
        }

        @Override
        protected void onPostExecute(ConsentStatus status) {
            listener.onConsentInfoUpdated(status);
        }
    }
}
