/*
 * Nested Gson models of the sponsor reply: a top object with status, message and settings, whose
 * settings hold network switches, placement ids, links and the list of ads. Gson fills the final
 * fields by reflection, so the null initialisers only stand for absent keys. Each getter just
 * returns its field, with no defaults or checks.
 */
package app.sponsor.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the sponsor settings reply cached under "SPONSERVALUE". Absent keys stay null.
 */
public final class AdResponse {
	/**
	 * Kept as the raw text sent; nothing here checks its value.
	 */
	@SerializedName("status")
	public final String status = null;

	@SerializedName("message")
	public final String message = null;

	/**
	 * CustomAdsFullScreenActivity calls getSettings().getAds() directly, so a reply cached without
	 * settings makes that call throw.
	 */
	@SerializedName("settings")
	public final AdSettings settings = null;

	/**
	 * The getters return the fields as parsed, so a missing key comes back as null.
	 */
	public final String getStatus(){
		return status;
	}

	public final String getMessage(){
		return message;
	}

	public final AdSettings getSettings(){
		return settings;
	}

	/**
	 * Ad-network switches ("true"/"false"), their placement ids, the app's links and the ads.
	 */
	public static final class AdSettings {
		/**
		 * The switches stay strings, so callers must compare them as text rather than as booleans.
		 */
		@SerializedName("admob_status") public final String admobStatus = null;
		@SerializedName("fb_status") public final String fbStatus = null;
		@SerializedName("inmobi_status") public final String inmobiStatus = null;
		@SerializedName("app_id") public final String appId = null;
		@SerializedName("app_version") public final String appVersion = null;
		@SerializedName("more_apps_link") public final String moreAppsLink = null;
		@SerializedName("privacy_policy") public final String privacyPolicy = null;
		@SerializedName("exit_status") public final String exitStatus = null;
		@SerializedName("force_update") public final String forceUpdate = null;
		@SerializedName("app_link") public final String appLink = null;
		@SerializedName("admob_app_id") public final String admobAppId = null;
		@SerializedName("admob_interstitial_id") public final String admobInterstitialId = null;
		@SerializedName("admob_banner_id") public final String admobBannerId = null;
		@SerializedName("admob_rewarded_id") public final String admobRewardedId = null;
		@SerializedName("admob_native_id") public final String admobNativeId = null;
		@SerializedName("fb_interstitial_id") public final String fbInterstitialId = null;
		@SerializedName("fb_banner_id") public final String fbBannerId = null;
		@SerializedName("fb_banner_native_id") public final String fbBannerNativeId = null;
		@SerializedName("fb_native_id") public final String fbNativeId = null;
		@SerializedName("fb_rect_banner_id") public final String fbRectBannerId = null;
		@SerializedName("appnext_id") public final String appnextId = null;
		/**
		 * Null when the key is missing and empty for "[]"; SponsorAdapter receives the list
		 * exactly as parsed.
		 */
		@SerializedName("ads") public final List<AdItem> ads = null;

		public final String getAdmobStatus(){ return admobStatus; }
		public final String getFbStatus(){ return fbStatus; }
		public final String getInmobiStatus(){ return inmobiStatus; }
		public final String getAppId(){ return appId; }
		public final String getAppVersion(){ return appVersion; }
		public final String getMoreAppsLink(){ return moreAppsLink; }
		public final String getPrivacyPolicy(){ return privacyPolicy; }
		public final String getExitStatus(){ return exitStatus; }
		public final String getForceUpdate(){ return forceUpdate; }
		public final String getAppLink(){ return appLink; }
		public final String getAdmobAppId(){ return admobAppId; }
		public final String getAdmobInterstitialId(){ return admobInterstitialId; }
		public final String getAdmobBannerId(){ return admobBannerId; }
		public final String getAdmobRewardedId(){ return admobRewardedId; }
		public final String getAdmobNativeId(){ return admobNativeId; }
		public final String getFbInterstitialId(){ return fbInterstitialId; }
		public final String getFbBannerId(){ return fbBannerId; }
		public final String getFbBannerNativeId(){ return fbBannerNativeId; }
		public final String getFbNativeId(){ return fbNativeId; }
		public final String getFbRectBannerId(){ return fbRectBannerId; }
		public final String getAppnextId(){ return appnextId; }
		public final List<AdItem> getAds(){ return ads; }
	}

	/**
	 * One sponsored app or web page. image_path is appended to PromoService.baseUrl.
	 */
	public static final class AdItem {
		/**
		 * All fields, the id included, are strings; a missing key leaves its field null.
		 */
		@SerializedName("id") public final String id = null;
		@SerializedName("title") public final String title = null;
		@SerializedName("description") public final String description = null;
		@SerializedName("image_path") public final String imagePath = null;
		@SerializedName("app_type") public final String appType = null;
		@SerializedName("package_name") public final String packageName = null;
		@SerializedName("link") public final String link = null;

		public final String getId(){ return id; }
		public final String getTitle(){ return title; }
		public final String getDescription(){ return description; }
		public final String getImagePath(){ return imagePath; }
		public final String getAppType(){ return appType; }
		public final String getPackageName(){ return packageName; }
		public final String getLink(){ return link; }
	}
}
