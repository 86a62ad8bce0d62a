// Stand-in for the Google Mobile Ads SDK (not served): only named as a list's element type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
