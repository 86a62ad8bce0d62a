/*
 * Keeps sponsor settings in AppPrefs and renders ads and dialogs from them. fetchSponsorData posts
 * the app's package and publisher id when a network is up and no tunnel interface is found. A
 * usable reply is stored as JSON under "SPONSERVALUE", and loadOfferSettings then copies its
 * flags, links and network ids into separate prefs. A failure clears that key, and setDefaultAds
 * writes fallback values. loadNativeAd reads the same cached JSON, so it can show an ad only after
 * a fetch has stored a reply; clicks are reported through postRequest.
 */
package app.sponsor.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.bible.book.urdu_asv.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.data.ApiResponse;
import app.prefs.AppPrefs;
import app.promo.api.PromoService;
import app.sponsor.ads.AdResponse.AdItem;
import app.sponsor.ads.AdResponse.AdSettings;
import app.sponsor.ads.api.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader2 {
    // Returns true only when a network is connected and no tunnel (tun/ppp/pptp) interface is up.
    public static boolean isConnectedWithoutVpn(Context ct) {
        if (isNetworkConnected(ct))
            try {
                // Only interfaces that are up set iface; the tunnel check matches substrings, so
                // names such as "tun0" or "ppp0" count.
                String iface = "";
                boolean hasTunnel = false;
                List<NetworkInterface> interfaces2 = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces2) {
                    if (intf.isUp())
                        iface = intf.getName();
                    if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                        hasTunnel = true;
                        break;
                    }
                }
                if (hasTunnel) {
                    return false;
                }
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
        // When no tunnel was found, or listing interfaces threw SocketException, the result is the
        // plain connectivity check; with no connection this is false.
        return isNetworkConnected(ct);
    }

    /**
     * Builds one banner from the cached reply and appends it to viewGroup. context must be an
     * Activity: the cast sits inside the try, so any other context is printed and viewGroup is
     * left as it was. An empty cache does nothing at all.
     */
    public static void loadNativeAd(final Context context, ViewGroup viewGroup) {

        String cachedReply = AppPrefs.getStringOrZero("SPONSERVALUE");
        final AdResponse responseData;


        if (!TextUtils.isEmpty(cachedReply)) {
            try {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                final View adView = inflater.inflate(R.layout.custom_banner_ads, null);

                responseData = new Gson().fromJson(cachedReply, AdResponse.class);
                // A reply with no ads hides the container. A reply without settings throws here
                // and lands in the outer catch.
                if (responseData.getSettings().getAds().size() < 1) {
                    viewGroup.setVisibility(View.GONE);
                    return;
                }
                Log.d("Single_ad_responsedata", responseData.getMessage() + " :: " + responseData.getSettings().getAds().size() + "");
                ImageView appImage = adView.findViewById(R.id.appinstall_app_icon);
                TextView titleTxt = adView.findViewById(R.id.app_title);
                final TextView installTxt = adView.findViewById(R.id.install_txt);

                // nextInt(size) gives an index from 0 to size - 1, for example 0, 1 or 2 for three
                // ads. The check above ensures size is at least 1, so nextInt never receives zero.
                int randomNum = new Random().nextInt(responseData.getSettings().getAds().size());
                final AdItem data = responseData.getSettings().getAds().get(randomNum);

                // The image URL is the server's PromoService.baseUrl followed by the item's relative
                // image path.
                final String imagepath = PromoService.baseUrl + data.getImagePath();
                Glide.with(context).load(imagepath).into(appImage);
                titleTxt.setText(data.getTitle());
                titleTxt.hasFocusable();
                titleTxt.setSelected(true);

                // The app type is compared case-insensitively, so "Web" and "WEB" both give "Learn
                // More"; any other type gives "Install Now".
                installTxt.setText(data.getAppType().toLowerCase().equals("web") ? "Learn More" : "Install Now");
                try {
                    String appPackage = data.getPackageName();
                    boolean isAppInstalled = false;
                    PackageManager packageManager = context.getPackageManager();

                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent.
                        // On success the label becomes "Open App", even for a web-type ad.
                        packageManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }
                    if (isAppInstalled)
                        installTxt.setText("Open App");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                viewGroup.addView(adView);
                viewGroup.setVisibility(View.VISIBLE);


                // One listener is shared by the title, label, icon and container. Each click
                // reports the settings app id and ad id, then launches.
                View.OnClickListener adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postRequest("" + responseData.getSettings().getAppId(), "" + data.getId());

                        Intent intent;
                        if (installTxt.getText().equals("Open App")) {
                            intent = context.getPackageManager().getLaunchIntentForPackage(data.getPackageName());
                            // An installed package with no launch intent opens the ad's link
                            if (intent == null)
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink()));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink()));
                        }
                        context.startActivity(intent);
                    }
                };
                titleTxt.setOnClickListener(adClickListener);
                installTxt.setOnClickListener(adClickListener);
                appImage.setOnClickListener(adClickListener);
                viewGroup.setOnClickListener(adClickListener);
                viewGroup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks every NetworkInfo and returns true at the first one in state CONNECTED. A missing
     * ConnectivityManager or a null array gives false.
     */
    public static boolean isNetworkConnected(Context ct) {
        ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null)
                for (int ni = 0; ni < netInfo.length; ni++)
                    if (netInfo[ni].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Posts the package and publisher id and caches the reply. Runs only when isConnectedWithoutVpn
     * returns true. Unusable replies and failed calls clear the cache and apply defaults. A reply
     * with status "0" leaves the previous cache and prefs untouched.
     */
    public static void fetchSponsorData(Context context) {
        try {
            if (isConnectedWithoutVpn(context)) {
                JSONObject param = new JSONObject();
                try {
                    // Both values are fixed and are sent as JSON strings under "package" and
                    // "publisher_id".
                    String packageName = "com.dalravik.bible.book.urdu_asv";
                    String publisher_id = "31";
                    param.put("package", "" + packageName);
                    param.put("publisher_id", "" + publisher_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
                Call<ApiResponse> call = ApiClient.getService().fetchSponsorSettings(body);

                // enqueue returns at once and the reply arrives later in a callback. Prefs written
                // there are therefore not ready when fetchSponsorData returns.
                call.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        try {
                            ApiResponse responseData = response.body();

                            String key = null;
                            // This relies on ApiResponse.toString giving JSON with a "status"
                            // field. A null body or text that does not parse reaches the outer
                            // catch, which clears the cache and applies defaults.
                            if (new JSONObject(responseData.toString()).getString("status").equals("0"))
                                return;
                            try {
                                key = "SPONSERVALUE";
                                String json = responseData.toString();
                                // The reply is stored before loadOfferSettings runs, because that
                                // method rereads it from prefs rather than taking it as an
                                // argument.
                                AppPrefs.putString(key, json);
                                loadOfferSettings();
                            } catch (Exception e) {
                                e.printStackTrace();
                                key = "SPONSERVALUE";
                                String json = "";
                                AppPrefs.putString(key, json);
                                // With the key just set to "", setDefaultAds fails to parse it,
                                // sees it empty and writes every default.
                                setDefaultAds();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            String key = "SPONSERVALUE";
                            String json = "";
                            AppPrefs.putString(key, json);
                            setDefaultAds();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Log.d("response", "" + t.getLocalizedMessage());
                        AppPrefs.putString("SPONSERVALUE", "");
                        setDefaultAds();
                    }
                });
                param.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the cached settings into individual prefs. A status of "0" stops here. A cache that
     * is not JSON prints the JSONException and still goes to Gson; anything thrown from then on
     * propagates to the caller.
     */
    public static void loadOfferSettings() {
        String cachedReply = AppPrefs.getStringOrZero("SPONSERVALUE");
        try {
            if (new JSONObject(cachedReply).getString("status").equals("0"))
                return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AdResponse responseData = new Gson().fromJson(cachedReply, AdResponse.class);
        final AdSettings settings = responseData.getSettings();
        // Each status flag is written before the checks below read it back, so these three writes
        // decide which id groups get copied.
        AppPrefs.putBoolean("admob_status", Boolean.valueOf(settings.getAdmobStatus()));
        AppPrefs.putBoolean("fb_staus", Boolean.valueOf(settings.getFbStatus()));
        AppPrefs.putBoolean("INMOBI_STATUS", Boolean.valueOf(settings.getInmobiStatus()));

        // Concatenation stores the text "null" for a missing value, whereas the app link below is
        // stored as it comes.
        AppPrefs.putString("APP_ID", "" + settings.getAppId());
        AppPrefs.putString("app_version", "" + settings.getAppVersion());
        AppPrefs.putString("MORE_APP", "" + settings.getMoreAppsLink());
        AppPrefs.putString("PRIVACY_POLICY", "" + settings.getPrivacyPolicy());
        AppPrefs.putBoolean("EXIT_STATUS", Boolean.valueOf(settings.getExitStatus()));
        AppPrefs.putBoolean("FORCE_UPDATE", Boolean.valueOf(settings.getForceUpdate()));
        AppPrefs.putString(AppPrefs.appLinkKey, settings.getAppLink());

        // Ids are copied only for enabled networks; a disabled network keeps whatever ids were
        // stored before.
        if (AppPrefs.getBoolean("admob_status")) {
            AppPrefs.putString("admob_app_id", settings.getAdmobAppId());
            AppPrefs.putString("admob_interstial_id", settings.getAdmobInterstitialId());
            AppPrefs.putString("admob_banner_id", settings.getAdmobBannerId());
            AppPrefs.putString("admob_reworded_id", settings.getAdmobRewardedId());
            AppPrefs.putString("admob_native_id", settings.getAdmobNativeId());
        }
        if (AppPrefs.getBoolean("fb_staus")) {
            AppPrefs.putString("fb_interstial_id", settings.getFbInterstitialId());
            AppPrefs.putString("fb_banner_id", settings.getFbBannerId());
            AppPrefs.putString("FB_BANNER_NATIVE_ID", settings.getFbBannerNativeId());

            AppPrefs.putString("fb_native_id", settings.getFbNativeId());
            AppPrefs.putString("fb_rect_banner", settings.getFbRectBannerId());
        }
        if (AppPrefs.getBoolean("INMOBI_STATUS")) {
            AppPrefs.putString("appnext_id", settings.getAppnextId());
        }
    }

    /**
     * Reports an ad click as JSON with app_id and request_id. The reply or failure is only logged,
     * and nothing waits for it.
     */
    public static void postRequest(String app_id, String req_id) {
        JSONObject param = new JSONObject();
        try {

            param.put("app_id", app_id);
            param.put("request_id", req_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Log.e("request", "::" + body.toString());
        Call<ApiResponse> call = ApiClient.getService().trackAdClick(body);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An error status or an empty reply has no body; it is logged as "null"
                ApiResponse responseData = response.body();
                Log.e("request", "::" + responseData);

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e("request", "::" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Writes fallback settings only when no reply is cached. A cache with status "1" returns at
     * once. The text "0" or "" fails JSON parsing, is printed, and then passes the check below.
     * Other non-empty text, including a reply with status "0", leaves prefs untouched.
     */
    public static void setDefaultAds() {
        String cachedReply = AppPrefs.getStringOrZero("SPONSERVALUE");
        try {
            try {
                if (new JSONObject(cachedReply).getString("status").equals("1"))
                    return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cachedReply) || cachedReply.equals("0")) {
            // All three networks are enabled, with "0" or placeholder placement names as their
            // ids.
            AppPrefs.putBoolean("admob_status", true);
            AppPrefs.putBoolean("fb_staus", true);
            AppPrefs.putBoolean("INMOBI_STATUS", true);
            AppPrefs.putString("admob_app_id", "0");
            AppPrefs.putString("admob_interstial_id", "0");
            AppPrefs.putString("admob_banner_id", "0");
            AppPrefs.putString("admob_reworded_id", "0");
            AppPrefs.putString("admob_native_id", "0");

            AppPrefs.putString("fb_interstial_id", "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            AppPrefs.putString("fb_banner_id", "YOUR_FB_BANNER_PLACEMENT_ID");
            AppPrefs.putString("fb_rect_banner", "0");
            AppPrefs.putString("FB_BANNER_NATIVE_ID", "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
            AppPrefs.putString("fb_native_id", "YOUR_FB_NATIVE_PLACEMENT_ID");
            AppPrefs.putString("appnext_id", "YOUR_APPNEXT_PLACEMENT_ID");


            AppPrefs.putString("MORE_APP", "https://play.google.com/store/apps/developer?id=Example+Developer");
            AppPrefs.putString("app_version", "6");
            AppPrefs.putString("PRIVACY_POLICY", "https://privacy-policy.example/privacy-policy.html");
            AppPrefs.putBoolean("EXIT_STATUS", true);
            AppPrefs.putBoolean("FORCE_UPDATE", true);
            AppPrefs.putString(AppPrefs.appLinkKey, "https://play.google.com/store/apps/details?id=com.dalravik.bible.book.urdu_asv");
        }
    }

    /**
     * Shows a dialog that the user cannot cancel, inviting an update. The close icon and the
     * cancel button dismiss it, and the update button views the link stored under
     * AppPrefs.appLinkKey.
     */
    public static void showUpdateDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dailog_app_update);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);

        TextView app_details_txt = (TextView) dialog.findViewById(R.id.app_details_txt);
        Button update_bttn = (Button) dialog.findViewById(R.id.update_bttn);
        // A forced update offers no cancel button
        cancelButton.setVisibility(AppPrefs.getBoolean("FORCE_UPDATE") ? View.GONE : View.VISIBLE);
        app_details_txt.setText("Dear Users, \n" + context.getString(R.string.app_name) + " Added Some more words in daily Uses !!");
        close_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        update_bttn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // appLinkKey holds a full URL, either the default store link or the one from
                // settings, and it is parsed directly as the view target.
                final String appPackageName = AppPrefs.getStringOrZero(AppPrefs.appLinkKey);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName));
                // NEW_TASK lets startActivity run from a non-Activity context, and with CLEAR_TASK
                // the target's task is cleared first. addFlags repeats the same bits, so the value
                // stays the same.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        dialog.show();
    }

}
