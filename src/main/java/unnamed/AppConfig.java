package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

import vbl.fontstudio.R;

/**
 * Settings and shared state of the whole app: the ad ids and helpers, the network check, the
 * folder the editors save into and the last saved image, which ShareActivity shows.
 */
public class AppConfig {

	/** Ad unit and placement ids; placeholders, the ad stand-ins load nothing with them. */
	public static String adUnitId = "placeholder-ad-unit-id";
	public static String appKey = "placeholder-app-key";
	public static String themeKey = "placeholder-theme-key";
	public static String configKey = "placeholder-config-key";
	public static String adPlacement = "placeholder-ad-placement";
	public static String bannerId = "placeholder-banner-id";
	public static String bannerAdId = "placeholder-banner-ad-id";

	/** Name of the private preferences file MainActivity opens. */
	public static String prefsName = "fontstudio_prefs";

	/** Folder under external storage where the editors save their images. */
	public static String folderName = "FontStudio";

	/**
	 * Address of the app-list JSON ({"data": [...]}); the system property
	 * fontstudio.applist.url overrides the local server's default address.
	 */
	public static String appListUrl = System.getProperty("fontstudio.applist.url",
			"http://127.0.0.1:8089/apps.json");

	/** Page opened by the privacy-policy link on the home screen. */
	public static String privacyPolicyUrl = "https://example.com/fontstudio/privacy-policy.html";

	/** The emoji stickers of TypedFacesActivity, in gallery order. */
	public static int[] emojiResIds = { R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3,
			R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6, R.drawable.emoji7,
			R.drawable.emoji8 };

	/** Path and file Uri of the image saved last; set by the editors and MyCreationActivity. */
	public static String savedPath;
	public static Uri savedUri;

	/** The bitmap the editors captured for their last save. */
	public static Bitmap capturedBitmap;

	/** The interstitial shared by every screen; it never loads, so it is never shown. */
	public static InterstitialAd interstitialAd = new InterstitialAd();

	/** The native ad of the home screen; none is ever loaded, so it stays null. */
	public static NativeAd nativeAd;

	/**
	 * True when an active network exists and is connected or connecting.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			return false;
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Ads are shown only while online.
	 */
	public static boolean isAdsEnabled(Context context) {
		return isOnline(context);
	}

	/**
	 * Sets up the interstitial for the given key. The ad stand-ins request nothing, so this only
	 * makes sure an (unloaded) interstitial exists.
	 */
	public static void initAds(Activity activity, String key) {
		if (interstitialAd == null)
			interstitialAd = new InterstitialAd();
	}

	/**
	 * Shows the interstitial if it has loaded.
	 */
	public static void showInterstitial(Activity activity) {
		if (interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
	}

	/**
	 * Puts the native ad into the container once one has loaded. No native ad ever loads with the
	 * stand-in SDK, so nothing is added and nativeAd stays null.
	 */
	public static void showNativeAd(Activity activity, LinearLayout container) {
		// The stand-in SDK has no native ad to load, so there is nothing to put in the container.
	}
}
