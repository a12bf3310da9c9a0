/*
 * Builds the home screen: a collapsing toolbar, an ad-consent check, ad setup, and a two-column
 * grid of seasons read once from the database path "got/parts". onCreate starts a consent-info
 * update whose listener builds and loads a consent form only for requests in the EEA or of unknown
 * location whose status is UNKNOWN. Closing that form with NON_PERSONALIZED stores a "nap" flag in
 * the "MyPref" preferences. While the single database read runs, a progress dialog is shown;
 * onDataChange fills seasonItems, which the adapter was built with, and then notifies the adapter.
 * The options menu offers sharing a text message and opening the privacy page.
 */
package com.ralsavio.recapgot;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.djl;
import com.google.android.gms.internal.ads.djo;
import com.google.android.gms.internal.ads.dkx;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.yk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Starts empty in onCreate and is filled only in onDataChange, which then calls
     * adapter.notifyDataSetChanged() so the grid redraws.
     */
    List<Season> seasonItems;
    SeasonAdapter adapter;
    /**
     * Assigned by the consent listener before loading starts and read back in onConsentFormLoaded,
     * so it is null until a consent form has been built.
     */
    ConsentForm consentForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FirebaseDatabase.getInstance().b();

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Passed as a list to the consent update task to identify the publisher whose consent
        // settings are fetched.
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};


        // Runs when the update task reports a status. Outside the EEA-or-unknown case, or for any
        // status other than UNKNOWN, it only logs and no form is built.
        final ConsentInfoUpdateListener consentInfoUpdateListener = new ConsentInfoUpdateListener() {
            @Override
            public final void onConsentInfoUpdated(ConsentStatus consentStatus) {

                Log.d("ConsetStatus",String.valueOf(consentStatus));
                if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
                    Log.d("Geogrpahy","isInEU");
                    if (consentStatus == ConsentStatus.UNKNOWN) {

                        // If the URL constructor throws, the stack trace is printed and privacyUrl
                        // stays null; that null is passed to the builder as is.
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL("https://app-site.example/privacy.html");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }


                        ConsentForm.Builder builder = new ConsentForm.Builder(MainActivity.this, privacyUrl);
                        // The listener is assigned straight to the builder's field, so build()
                        // hands it on to the form as form.listener.
                        builder.listener = new ConsentFormListener() {
                            @Override
                            public final void onConsentFormLoaded() {
                                Log.d("FormStatus","Form Loaded");
                                // Show the form only when it is loaded and the user is not tagged as under age
                                ConsentForm form = MainActivity.this.consentForm;
                                // There are three outcomes: a form that is not LOADED, or a user
                                // tagged as under age, is reported through onConsentFormError;
                                // only otherwise is the dialog shown.
                                if (form.loadState != ConsentForm.LoadState.LOADED) {
                                    form.listener.onConsentFormError("Consent form is not ready to be displayed.");
                                } else if (ConsentInformation.getInstance(form.context).isTaggedForUnderAgeOfConsent()) {
                                    form.listener.onConsentFormError("Error: tagged for under age of consent");
                                } else {
                                    // The window is made full screen with a transparent
                                    // background, so the loaded web content supplies all of the
                                    // form's look.
                                    form.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // The show listener must be set before show() so that
                                    // onConsentFormOpened fires when the dialog actually appears.
                                    form.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            form.listener.onConsentFormOpened();
                                        }
                                    });
                                    form.dialog.show();
                                    // If show() did not leave the dialog visible, that case is
                                    // reported as an error and not as an opened form.
                                    if (!form.dialog.isShowing()) {
                                        form.listener.onConsentFormError("Consent form could not be displayed.");
                                    }
                                }
                            }

                            @Override
                            public final void onConsentFormError(String s) {
                                Log.d("FormStatus","Form Error " + s);
                            }

                            @Override
                            public final void onConsentFormOpened() {
                                Log.d("FormStatus","Form Opened");
                            }

                            @Override
                            public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                Log.d("FormStatus","Form Closed");
                                // Only a NON_PERSONALIZED result writes anything, so "nap" is only
                                // ever stored as true; apply() writes in the background without
                                // blocking this callback.
                                if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                    SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences("MyPref",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("nap",true);
                                    editor.apply();
                                }
                            }
                        };
                        // Both choices are enabled, so the form offers personalized and
                        // non-personalized ads.
                        builder.personalizedAdsOption = true;
                        builder.nonPersonalizedAdsOption = true;
                        // The field must be set before loading, because onConsentFormLoaded reads
                        // MainActivity.this.consentForm.
                        consentForm = builder.build();
                        // Load the form unless a load is already running or done
                        switch (consentForm.loadState) {
                            case LOADING:
                                consentForm.listener.onConsentFormError("Cannot simultaneously load multiple consent forms.");
                                return;
                            case LOADED:
                                consentForm.listener.onConsentFormLoaded();
                                return;
                            default:
                                // Setting LOADING before loadUrl means a second load request made
                                // while the page is still loading falls into the LOADING case and
                                // gets an error instead of starting another load.
                                consentForm.loadState = ConsentForm.LoadState.LOADING;
                                consentForm.webView.loadUrl("file:///android_asset/consentform.html");
                                return;
                        }

                    }

                    }
                }
            };

            String debugText;
            // The debug log shows either that this is a test device or the hashed id needed to
            // register the device as one.
            if (consentInformation.isTestDevice())
                debugText = "This request is sent from a test device.";
            else
                debugText = String.format("Use ConsentInformation.getInstance(context).addTestDevice(\"%s\") to get test ads on this device.", consentInformation.getHashedDeviceId());
            Log.i("ConsentInformation", debugText);
            // execute() starts the fetch from the ad service config endpoint; its result reaches
            // consentInfoUpdateListener, which is why the listener is declared first.
            new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors", consentInformation, Arrays.asList(publisherIds), consentInfoUpdateListener).execute();

        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The title starts as a single space and changes only once the bar is fully collapsed.
        collapsingToolbarLayout.setTitle(" ");
        final AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);



        // scrollRange uses -1 as a not-yet-read marker and caches the total range on the first
        // callback. With a range of 400, an offset of -400 sums to 0 and the app name appears. An
        // offset of -399 sums to 1, and the title goes back to a space only if it was showing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (this.scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(MainActivity.this.getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });

        // Initialize the Mobile Ads SDK once
        final ad instance = ad.a();
        // The body runs only while instance.b is null, so a later onCreate leaves it alone. A
        // RemoteException is logged and not rethrown, so the rest of onCreate still runs.
        synchronized (ad.a) {
            boolean initAvailable = true;
            if (instance.b == null) {
                try {
                    lc.a(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
                    instance.b = (dkx) new djl(djo.b(), this).a(this, false);
                    instance.b.a(new li());

                    instance.b.a();
                    instance.b.a("ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX", com.google.android.gms.b.b.a(new Runnable() {
                        public final void run() {
                            instance.a(MainActivity.this);
                        }
                    }));
                    bn.a(this);
                    // initAvailable turns false when the first flag read is true or the second is
                    // false; in that case a message is logged and instance.c is assigned.
                    if (djo.e().a(bn.cx).booleanValue() || !djo.e().a(bn.cy).booleanValue()) {
                        initAvailable = false;
                    }
                    if (!initAvailable) {
                        yk.c("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.c = new af(instance);
                    }
                } catch (RemoteException e) {
                    yk.d("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        recyclerView = findViewById(R.id.recycler_view);

        seasonItems = new ArrayList<>();
        adapter = new SeasonAdapter(this, seasonItems);

        // Two columns; GridSpacingItemDecoration assumes the same count through its spanCount of
        // 2, so both must change together.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The spacing is 10dp in pixels. At density 3.0 this rounds to 30.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()))));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        // This stays on screen until onDataChange or onCancelled runs.
        final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
        dialog.setMessage("Fetching from database... Make sure you've active internet connection.");
        dialog.show();


        // A single-value listener fires once, with either onDataChange or onCancelled, and is then
        // dropped, so later changes at "got/parts" do not refresh the grid.
        FirebaseDatabase.getInstance().getReference("got/parts").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot dataSnapshot) {

                // The progress dialog closes here once data arrives, or in onCancelled.
                dialog.dismiss();
                Log.d("Unparsed Data",dataSnapshot.toString());
                // The snapshot is read as a list of strings, and each string becomes the name of
                // one Season.
                List<String> names = dataSnapshot.getValue(new GenericTypeIndicator<List<String>>() {});
                assert names != null;


                int[] tiles = {
                        R.drawable.tile1, 
                        R.drawable.tile2, 
                        R.drawable.tile3, 
                        R.drawable.tile4, 
                        R.drawable.tile5, 
                        R.drawable.tile6, 
                        R.drawable.tile7, 
                };


                // The seven tiles repeat when there are more names. Index 0 becomes "Season 1"
                // with tile1, and index 7 takes tile1 again.
                for (int i = 0; i < names.size(); i++) {

                    // Each Season gets a one-based label, a tile chosen by index modulo seven, and
                    // the name at that index.
                    Season season = new Season(
                            ("Season " + (i + 1))
                            , tiles[i % tiles.length]
                            , names.get(i));
                    seasonItems.add(season);
                }
                // Notify the adapter's observers that the data set changed
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onCancelled(DatabaseError databaseError) {

                // On failure the grid stays empty; the only trace of the error is the logged
                // message.
                dialog.dismiss();
                Log.d("Read failed", databaseError.getMessage());
            }
        });

        // Glide loads the promo drawable into the backdrop; any exception is printed and onCreate
        // finishes normally.
        try {
            ImageView bgCover = findViewById(R.id.backdrop);
            Glide.with(this).load(R.drawable.promo_graphic).into(bgCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits the spacing so outer edges and the gaps between items are equal. The constructor
     * always sets includeEdge to true, so the first branch is the one used. With spacing 30,
     * column 0 gets left 30 and right 15, and column 1 gets left 15 and right 30. That gives 30 at
     * both screen edges and 15 plus 15 between the columns. The top is set only for positions 0
     * and 1, and every item gets a bottom of 30, so rows are 30 apart.
     */
    public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        private int spanCount = 2;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
            includeEdge = true;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // column is the adapter position modulo spanCount, so 0 or 1 here when that
            // value is non-negative.
            int column = parent.getChildAdapterPosition(view) % spanCount;
            if (includeEdge) {
                outRect.left = this.spacing - ((column * this.spacing) / spanCount);
                outRect.right = ((column + 1) * this.spacing) / spanCount;
                if (parent.getChildAdapterPosition(view) < spanCount) {
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing;
                return;
            }
            // Without edges the outer sides get nothing: column 0 gets left 0 and right 15, column
            // 1 gets left 15 and right 0, and every row after the first gets a top gap.
            outRect.left = (column * this.spacing) / spanCount;
            outRect.right = this.spacing - (((column + 1) * this.spacing) / spanCount);
            if (parent.getChildAdapterPosition(view) >= spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Builds a plain-text send intent with a subject and a message that ends in the store
            // link, and shows it through a chooser; any exception is only logged.
            case R.id.menu_item_share:
                Log.d("Status","Inside try");
                try {
                    Intent shareIntentProfile = new Intent(Intent.ACTION_SEND);
                    shareIntentProfile.setType("text/plain");
                    shareIntentProfile.putExtra(Intent.EXTRA_SUBJECT, "Game of Thrones Quiz");
                    String shareMessage = "\nCan you beat me in this challenging Game of Thrones quiz?\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.quizapp" + "\n\n";
                    shareIntentProfile.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntentProfile, "Pick one"));
                    Log.d("Status","Inside try");
                } catch(Exception e) {
                    Log.d("ERROR", e.getMessage());
                }
                break;
            case R.id.privacy:
                    // Opens the privacy page in whatever app handles a view intent for that URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/privacy.html")));
                    break;
        }

        // Every selection, including the two handled above, is still passed on to the superclass,
        // and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
