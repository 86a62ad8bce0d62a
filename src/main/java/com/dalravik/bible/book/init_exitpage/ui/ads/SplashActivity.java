/*
 * Shows a full-screen splash screen that tries a chain of ads and then moves on to the app's main
 * screens. When the device is online, onCreate loads an Audience Network interstitial. If that
 * fails, an Audience Network native ad is tried, and if that fails too, an AdMob native ad. A
 * native ad that loads is handed to FullScreenHolderActivity through its static fields, and
 * openNextScreen is called. The userLeftApp flag, set in onUserLeaveHint, stops load callbacks
 * from navigating once the user has left, and a start button appears after ten seconds as a manual
 * way forward.
 */
package com.dalravik.bible.book.init_exitpage.ui.ads;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalravik.bible.book.customads.CustomAdsFullScreenActivity;
import com.dalravik.bible.book.fullscreen.FullScreenHolderActivity;
import com.dalravik.bible.book.urdu_asv.R;
import com.dalravik.bible.book.urdu_asv.ui.IndexActivity;
import com.dalravik.bible.book.urdu_asv.ui.MainActivity;
import com.dalravik.bible.book.urdu_asv.ui.MeditationMusicActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.ironsource.adapters.supersonicads.SupersonicConfig;

import app.sponsor.ads.AdResponse;
import app.sponsor.ads.AdLoader2;
import app.ads.AppContextHolder;
import app.ads.splash.SplashUserIdTask;
import app.prefs.AppPrefs;
import f.k.c.e0;
import f.k.c.g0;
import f.k.c.i1.c;
import f.k.c.k1.l;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppContextHolder {
    /**
     * Holds the builder from the most recent loadAdmobNativeAd call; the loader it builds is not
     * kept.
     */
    public AdLoader.Builder adLoaderBuilder;
    /**
     * Set only in loadFacebookInterstitial; onPause and onDestroy act only when it is non-null, so
     * they do nothing on the offline path.
     */
    public InterstitialAd interstitialAd;
    /**
     * Cleared in onPause, which makes any later onAdLoaded fail the identity check in the native
     * listener.
     */
    public NativeAd nativeAd;
    /**
     * Starts false and becomes true in onUserLeaveHint; nothing shown resets it, so ad callbacks
     * stop navigating for the rest of this activity's life.
     */
    public boolean userLeftApp = false;
    public Button startButton;
    public String logTag = "SPLASHACTIVITY";

    /**
     * Turns on SupersonicConfig client-side callbacks and passes pId to g0.r().e. It then passes
     * this activity and pAppKey to g0.r().a and registers an l listener with e0.a before calling
     * e0.h(). Only the b(c) callback has a body, and it logs the error's a_4 field; every other
     * callback is empty.
     */
    public final void initIronSource(final String pAppKey, String pId) {
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        g0.r().e(pId);
        g0.r().a(SplashActivity.this, pAppKey, false, null);
        e0.a(new l() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void a(c ironSourceError) {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }

            @Override
            public void b(c ironSourceError) {
                Log.e("IRONSRC", "IRONSRC onInterstitialAdShowFailed" + ironSourceError.a_4);
                Log.e("IRONSRC", "Ads is Failed" + ironSourceError.a_4);
            }

            @Override
            public void e() {
            }
        });

        e0.h();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws at runtime, so
        // this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        // Audience Network is initialised before loadFacebookInterstitial or loadFacebookNativeAd
        // creates any ad object.
        AudienceNetworkAds.initialize(this);
        AdSettings.setDebugBuild(false);

        // Each sponsor call has its own try, so a failure in setDefaultAds still lets
        // fetchSponsorData run; both errors are only logged.
        try {
            AdLoader2.setDefaultAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdLoader2.fetchSponsorData(SplashActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startButton = findViewById(R.id.bt_start);
        // After 10000 ms (ten seconds) the button becomes visible, giving the user a way out if no
        // ad callback has navigated by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startButton.setVisibility(View.VISIBLE);
            }
        }, 10000);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextScreen();
            }
        });
        // On the online path nothing navigates here; leaving the splash is left to the ad
        // callbacks or the button. The offline path goes straight to MainActivity.
        if (AdLoader2.isNetworkConnected(this)) {
            try {
                loadFacebookInterstitial();
                new SplashUserIdTask(SplashActivity.this).execute();

            } catch (Exception e) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                try {
                    String response = AppPrefs.getStringOrZero("SPONSERVALUE");
                    Log.e("TAG", "::OFFER" + response);
                    // a status of "0" in the stored offer turns the sponsor screen off
                    boolean offerDisabled = false;
                    // A response that is not JSON or has no "status" key lands in the catch,
                    // leaving offerDisabled false, so the Gson check below decides.
                    try {
                        offerDisabled = (new JSONObject(response)).getString("status").equals("0");
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    if (!offerDisabled) {
                        // Example: a stored response of {"status":"1"} passes both checks and
                        // starts CustomAdsFullScreenActivity after MainActivity, while an empty
                        // response skips it.
                        if (!(TextUtils.isEmpty(response)) && new Gson().fromJson(response, AdResponse.class).getStatus().equals("1")) {
                            Intent intent1 = new Intent(this, CustomAdsFullScreenActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivity(intent1);
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                finish();
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // finish() only schedules closing, so this setup and the icon animation still run on every
        // path above.
        initActivity(this);
        ((TextView) findViewById(R.id.bible_title)).setText("version : 1.6");
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        findViewById(R.id.iv_icon).startAnimation(animation);

    }

    /**
     * If an interstitial was created, its listener is detached and finishAffinity closes this
     * activity and those below it in the task that share its affinity. The native ad is handled
     * the same way and also nulled. When e0.g() is true, g0.r().a(this) is called before the
     * superclass pause.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onPause() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            finishAffinity();
        }

        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd = null;
            finishAffinity();
        }

        if (e0.g()) {
            g0.r().a(this);
        }
        super.onPause();
    }

    /**
     * Static entry point that only forwards to initIronSource on the given activity.
     */
    public static void startIronSource(final SplashActivity pActivity, final String pAppKey, String pId) {
        pActivity.initIronSource(pAppKey, pId);
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial's resources; finishAffinity then runs whether or not an ad
        // existed.
        if (interstitialAd != null)
            interstitialAd.destroy();
        finishAffinity();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs the "data" extra of the new and current intents. setIntent is not called, so
        // openNextScreen keeps reading the intent that launched this activity.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String data = extras.getString("data");
            Bundle currentExtras = getIntent().getExtras();
            String currentData = currentExtras != null ? currentExtras.getString("data") : null;
            Log.e("TAG DATA", ":123" + data);
            Log.e("TAG DATA", ":11" + currentData);
            Log.e("TAG DATA", data + ":11" + currentData);
        }
    }

    @Override
    public void onUserLeaveHint() {
        Log.e("TAG", "userLeavehint :: " + userLeftApp);
        // The hint arrives when the user leaves on their own, for example by pressing Home; after
        // that, load callbacks skip opening screens.
        userLeftApp = true;
        super.onUserLeaveHint();
    }

    /**
     * When e0.g() is true, e0.i() and then e0.h() run, and the splash neither starts a screen nor
     * finishes. Otherwise the target is chosen from the "notify_data" extra and the splash closes.
     */
    public void openNextScreen() {
        Intent intent;
        if (e0.g()) {
            e0.i();
            e0.h();
            Log.e("IRONSRC", "IronSource show :::" + e0.g());
        } else {
            if (getIntent() != null) {
                try {
                    // A missing extra makes getStringExtra return null, so equalsIgnoreCase throws
                    // and the catch falls back to MainActivity. Example: "INDEX" opens
                    // IndexActivity, and "maditation" must match in that spelling to open
                    // MeditationMusicActivity.
                    if ((getIntent().getStringExtra("notify_data")).equalsIgnoreCase("index"))
                        intent = new Intent(SplashActivity.this, IndexActivity.class);
                    else if ((getIntent().getStringExtra("notify_data")).equalsIgnoreCase("maditation"))
                        intent = new Intent(SplashActivity.this, MeditationMusicActivity.class);
                    else
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                } catch (Exception e) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    e.printStackTrace();
                }
            } else {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            }

            startActivity(intent);
            finish();
        }
    }

    public void loadFacebookInterstitial() {
        AdSettings.addTestDevice("4631b2e6-10e3-4e1e-8b8a-4362e05bdf3e");
        AdSettings.addTestDevice("d8263b0b-d26f-4c3a-9dd2-d700bfe7496e");
        AdSettings.addTestDevice("8978e61e-0a0a-4fb4-87ea-d06a75796ee6");
        AdSettings.addTestDevice("5499b3a7-1a8e-4764-99f0-308437a55f71");
        AdSettings.addTestDevice("e44a1557-a668-4edd-a46d-c4bf3ce17142");
        Log.e("TAG", "FB_INTRESTIAL_ID : " + AppPrefs.getStringOrZero("fb_interstial_id"));

        Log.e("fbads", "SPLASH :  2 : FB INSIDE " + AppPrefs.getStringOrZero("fb_interstial_id"));
        // The placement id comes from the stored "fb_interstial_id" value; the same value is
        // logged several times above.
        interstitialAd = new InterstitialAd(SplashActivity.this, AppPrefs.getStringOrZero("fb_interstial_id"));
        Log.e("TAG", "splashads : FB ID :: " + AppPrefs.getStringOrZero("fb_interstial_id"));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "splashads FB Interstitial Error." + adError.getErrorCode() + " :: " + adError.getErrorMessage());
                // An interstitial failure moves down the chain to the Audience Network native ad.
                loadFacebookNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(logTag, "onAdLoaded");
                // showFallbackAd shows the loaded interstitial, or the pooled native ad in its place
                if (!userLeftApp) {
                    showFallbackAd();
                    Log.e(logTag, "----- fbads" + interstitialAd);
                    return;
                }
                // Reached only when the user has already left, so a loaded ad is neither shown nor
                // followed by navigation.
                Log.e(logTag, "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(logTag, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(logTag, "onLoggingImpression");
            }
        });
        Log.e("fbads", "--> " + AppPrefs.getBoolean("fb_staus"));
        // With "fb_staus" false, no interstitial load is started and showFallbackAd runs at once.
        // At that point isAdLoaded is false, so only a native ad already held in
        // FullScreenHolderActivity can be shown.
        if (AppPrefs.getBoolean("fb_staus"))
            interstitialAd.loadAd();
        else
            showFallbackAd();
    }


    public void loadAdmobNativeAd() {
        Log.e("TAG", "Admob native inter -- " + AppPrefs.getStringOrZero("admob_app_id"));
        // The stored "admob_app_id" value is passed as the ad unit id argument of
        // AdLoader.Builder.
        adLoaderBuilder = new AdLoader.Builder(this, AppPrefs.getStringOrZero("admob_app_id"));
        adLoaderBuilder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // The static field is set before openNextScreen, so
                        // FullScreenHolderActivity finds the ad when it is started just after.
                        if (!userLeftApp) {
                            FullScreenHolderActivity.admobNativeAd = nativeAd;
                            openNextScreen();
                            if (FullScreenHolderActivity.admobNativeAd != null) {
                                Intent intent = new Intent(SplashActivity.this, FullScreenHolderActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                startActivity(intent);
                            }
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // openNextScreen already runs e0.i() and e0.h() when e0.g() is true, so in that
                // case the branch below calls them a second time.
                openNextScreen();
                if (e0.g()) {
                    e0.i();
                    e0.h();
                    Log.e("IRONSRC", "IronSource show :::" + e0.g());
                } else {
                    if (!userLeftApp)
                        FullScreenHolderActivity.admobNativeAd = null;
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookNativeAd() {

        // The placement id comes from the stored "fb_native_id" value.
        nativeAd = new NativeAd(SplashActivity.this, AppPrefs.getStringOrZero("fb_native_id"));

        Log.e("TAG", "splashads : " + AppPrefs.getStringOrZero("fb_native_id"));
        Log.e("fbads", "SPLASH : : 3 : FB NATIVE INTER" + AppPrefs.getStringOrZero("fb_native_id"));
        AdSettings.addTestDevice("df637941-225e-4a94-bbb1-48b474542c25");
        AdSettings.addTestDevice("d77d08a8-383d-4c95-896a-8a6fb1b6e969");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "loadOnlyFBNativeAdsforFullscreen" + adError.getErrorMessage() + " :: " + adError.getErrorCode());
                // The held native ad is cleared before falling through to AdMob, the last link in
                // the chain.
                FullScreenHolderActivity.fbNativeAd = null;
                loadAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad other than the current field
                // value, including those arriving after onPause nulled it.
                if ((nativeAd != null && nativeAd == ad) && !userLeftApp) {
                    FullScreenHolderActivity.fbNativeAd = nativeAd;
                    openNextScreen();
                    if (FullScreenHolderActivity.fbNativeAd != null) {
                        Intent intent = new Intent(SplashActivity.this, FullScreenHolderActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        // A load starts only when "fb_staus" is true and no native ad is already held. Otherwise
        // this method starts nothing further, and no later step of the chain is reached from here.
        if (AppPrefs.getBoolean("fb_staus"))
            if (FullScreenHolderActivity.fbNativeAd == null)
                nativeAd.loadAd();
    }

    public final void showFallbackAd() {
        // The pool scan runs 100 ms after this call returns. The fbNativeAd check below therefore
        // sees only what was set before the call, and the scan's pick stays in the static field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (FullScreenHolderActivity.fbNativeAd == null) {
                    if (AppPrefs.nativeAds.size() > 0) {
                        try {
                            // Every loaded pooled ad is assigned in turn, so the last loaded one
                            // stays in the field. Any exception during the scan, including one
                            // from removing while iterating, is caught and logged.
                            for (NativeAd pooledAd : AppPrefs.nativeAds) {
                                if (pooledAd.isAdLoaded()) {
                                    FullScreenHolderActivity.fbNativeAd = pooledAd;
                                    AppPrefs.nativeAds.remove(pooledAd);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }, 100);
        // openNextScreen is called first, and then the splash finishes whatever branch
        // openNextScreen took. Example: called from onAdLoaded with no held native ad, isAdLoaded
        // is true and the interstitial is shown.
        openNextScreen();
        finish();
        if (FullScreenHolderActivity.fbNativeAd != null) {

            startActivity(new Intent(SplashActivity.this, FullScreenHolderActivity.class));
        } else {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
