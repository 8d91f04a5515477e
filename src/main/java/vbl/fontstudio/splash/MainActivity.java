/*
 * Runs the home screen. Three buttons open screens directly, and three open an image chooser;
 * onActivityResult routes the chosen picture by request code and pickMode. LoadAppsTask fetches a
 * grid of promoted apps as JSON from AppConfig.appListUrl. The first six entries go to appList for
 * this grid and the rest to backAppList for Exit_Ad, and both lists are saved to shared
 * preferences so an offline start can show the saved copy. A network receiver retries the fetch
 * four seconds after connectivity returns, and the back key opens Exit_Ad.
 */
package vbl.fontstudio.splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.GridAdapterView;
import unnamed.ImageFileUtils;
import unnamed.JsonFetcher;

import vbl.fontstudio.MyCreationActivity;
import vbl.fontstudio.R;
import vbl.fontstudio.TwoWayGridView;
import vbl.fontstudio.blendmod.BlendActivity;
import vbl.fontstudio.blendpromod.EditImage;
import vbl.fontstudio.fontsmod.TextFontActivity;
import vbl.fontstudio.pipmod.Global;
import vbl.fontstudio.pipmod.PIPeffectActivity;
import vbl.fontstudio.typefacemod.TypedFacesActivity;

public class MainActivity extends BaseActivity {

	/**
	 * Shared with Exit_Ad. appList holds the first six fetched apps for this grid and backAppList
	 * holds the rest. Because they are static they outlive this activity, so a recreated activity
	 * reuses appList without fetching again.
	 */
	public static ArrayList<AdItem> appList = new ArrayList<AdItem>();
	public static ArrayList<AdItem> backAppList = new ArrayList<AdItem>();

	/**
	 * The response holds an array under "data", and each entry carries the four string fields
	 * named by the keys below.
	 */
	static String dataKey = "data";
	static String nameKey = "app_name";
	static String linkKey = "app_link";
	static String iconKey = "app_icon";
	static String accountLinkKey = "account_link";

	/**
	 * Keys in the default shared preferences under which each list is stored as Gson JSON for
	 * offline use.
	 */
	public static String mainListKey = "applistmain";
	public static String backListKey = "appgridback";
	

	private AdListAdapter adapter;
	
	/**
	 * Assigned in onCreate from AppConfig.prefsName. The list cache uses the default preferences
	 * instead.
	 */
	static SharedPreferences prefs = null;
	
	/**
	 * Registered in startLoading and unregistered in onDestroy; the two calls must stay paired.
	 */
	BroadcastReceiver networkReceiver;

	private Intent pickIntent;
	/**
	 * Records which button launched the chooser with request code 1: the value 1 leads to
	 * EditImage and 2 to TypedFacesActivity.
	 */
	private int pickMode;

	String appUrl = AppConfig.appListUrl;

	TwoWayGridView gridView;
	TextView policyText;
	Global globalApp;

	
	boolean connectedFlag = false;
	/**
	 * Set to true once a fetch returns a non-null result. The delayed check in scheduleRefresh
	 * skips fetching while it is true.
	 */
	boolean dataLoaded = false;
	
	int pollCount = 0;
	int retryCount = 0;
	
	MaterialRippleLayout blendButton,pipButton,fontButton,blendProButton,typefaceButton,albumButton;
	public ArrayList<String> pathList;

	/**
	 * Reads the JSON string written by saveAppList. With nothing stored under the key the string
	 * is null and Gson returns null, so callers check for null first.
	 */
	public static ArrayList<AdItem> loadAppList(Context context, String listKey) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String json = prefs.getString(listKey, null);
		Type type = new TypeToken<ArrayList<AdItem>>() {}.getType();
		return new Gson().fromJson(json, type);

	}

	private void startLoading() {
		connectedFlag = true;
		// A fetch happens only when appList is empty. Offline, the saved main list is shown if one
		// exists. A non-empty static list is reused as it is.
		if (appList.size() == 0) {
			if (isNetworkAvailable()) {
				new LoadAppsTask(appUrl, this).execute(new String[0]);
			} else {
				dataLoaded = false;
				if(!(loadAppList(MainActivity.this, mainListKey)==null))
					{
				try
				{
					showSavedList(this);
				}
				catch(Exception e){}	
					}
			}
		} else {
			populateGrid(this);
		}		

		// Watches wifi state and connectivity changes so the list can be fetched once a network
		// comes back.
		networkReceiver = new NetworkChangeReceiver();
		IntentFilter fltr = new IntentFilter();
		fltr.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		fltr.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, fltr);
	}

	private void setupViews() {
		gridView = (TwoWayGridView) findViewById(R.id.gridview1);

		gridView.setOnItemClickListener(new GridAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(GridAdapterView<?> parent, View view, int position, long id) {
				// Positions index appList. Any exception, such as an index past appList while the
				// grid shows the saved copy, is swallowed and the tap does nothing.
				if (AppConfig.isOnline(MainActivity.this)) {
					
					try{
						Uri uri = Uri.parse(appList.get(position).getSubtitle());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						MainActivity.this.startActivity(intent);

					}catch(Exception e){}
				} else {
					Toast.makeText(MainActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}

		});
		policyText = (TextView) findViewById(R.id.txtpolicy);
		// ORs the underline flag into the current paint flags so the other flags stay set.
		policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        
		policyText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline, a tap on the policy link does nothing.
				if (AppConfig.isOnline(MainActivity.this)) {
 	    			Uri uri = Uri.parse(AppConfig.privacyPolicyUrl);
 	 				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
 	 				startActivity(intent);
 	 			} 
			}
		});
	}

	private void requestStoragePermission() {
		// Request code 1 is answered in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	void populateGrid(Context context) {
		adapter = new AdListAdapter(context, appList);
		gridView.setAdapter(adapter);
	}

	/**
	 * onPreExecute clears both lists on the UI thread. doInBackground downloads the JSON off that
	 * thread, and onPostExecute passes the result to handleResult back on the UI thread.
	 */
	class LoadAppsTask extends AsyncTask<Object, Object, JSONObject> {

		String url;
		JSONArray appsArray = new JSONArray();
		Context context;

		LoadAppsTask(String url,Context context) {
			super();
			this.url = url;
			this.context=context;
		}

		/**
		 * Ignores its argument and fetches from the url given to the constructor.
		 */
		protected JSONObject fetchJson(String... param) {
			return new JsonFetcher().fetch(url);
		}

		/**
		 * A null result leaves dataLoaded false, so a later scheduled check may fetch again.
		 * Otherwise dataLoaded is set before parsing and stays true even if parsing fails.
		 */
		protected void handleResult(JSONObject result) {
			if (result != null) {
				dataLoaded = true;
				try {
					appsArray = result.getJSONArray(dataKey);
					// A refresh started while an earlier fetch ran has added its entries already.
					appList.clear();
					backAppList.clear();
				
					for (int i = 0; i < appsArray.length(); i++) {
						AdItem item = new AdItem();
						JSONObject appJson = appsArray.getJSONObject(i);
						// A missing field throws JSONException, which ends the loop. Entries added
						// so far stay in the lists and in preferences, and populateGrid is
						// skipped.
						String name = appJson.getString(nameKey);
						String link = appJson.getString(linkKey);
						String accountLink = appJson.getString(accountLinkKey);
						String icon = appJson.getString(iconKey);

						item.setTitle(name);
						item.setSubtitle(link);
						item.setLinkUrl(accountLink);
						item.setImageUrl(icon);
						// The first six apps go to the main grid, the rest to the exit screen
						if (i < 6) {
							// Each add reshuffles the list and rewrites all of it, so the last
							// write holds every entry in random order. With ten entries, indices 0
							// to 5 fill appList and indices 6 to 9 put four entries in
							// backAppList.
							appList.add(item);
							Collections.shuffle(appList);
							saveAppList(context, appList, mainListKey);
						} else if (i > 5) {
							backAppList.add(item);
							Collections.shuffle(backAppList);
							saveAppList(context, backAppList, backListKey);
						}
					}
					populateGrid(context);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		protected JSONObject doInBackground(Object... param) {
			// execute is passed an empty String[], which becomes the varargs array itself, so this
			// cast holds.
			return fetchJson((String[])param);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			appList.clear();
			backAppList.clear();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			handleResult(result);
		}
	}

	 /**
	  * commit writes synchronously on the calling thread, which is the UI thread when called from
	  * handleResult. The parameter hides the static appList.
	  */
	 void saveAppList(Context context, ArrayList<AdItem> appList, String listKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		String json = new Gson().toJson(appList);
		editor.putString(listKey, json);
		editor.commit();
	}

	 void showSavedList(Context context) {
		// Called only after startLoading has found a non-null saved list.
		AdListAdapter listAdapter = new AdListAdapter(context, loadAppList(MainActivity.this, mainListKey));
		gridView.setAdapter(listAdapter);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}

	public class NetworkChangeReceiver extends BroadcastReceiver {

		boolean firstEvent = true;

		@Override
		public void onReceive(final Context context, final Intent intent) {
			Log.d("Network Available ", "Flag No 11");

			// Only the first event sets connectedFlag.
			if (firstEvent) {
				firstEvent = false;
				connectedFlag = true;
				Log.d("Network Available ", "Flag No 22");
			}
			ConnectivityManager connectivityManager = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo wifiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// A device without a mobile radio (or without wifi) has no info for that type.
			if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable())
					|| (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable())) {
				Log.d("Network Available ", "Flag No 1");
				// A fetch needs an available wifi or mobile network and also an active network
				// that is connected or connecting. dataLoaded is then reset so the delayed check
				// does not skip the fetch.
				if (isNetworkAvailable()) {
					Log.d("Network Available ", "Flag No 2");
					scheduleRefresh(context);
					connectedFlag = false;
					dataLoaded = false;
				}
			}
		}
	}

	/**
	 * Posts a check 4000 ms later on the calling thread's looper. It fetches only if no result has
	 * arrived, the device is online and appList is still empty. Every network event posts its own
	 * check.
	 */
	public void scheduleRefresh(final Context context) {
		System.out.println("DD-okok");

		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!dataLoaded) {

					if (isNetworkAvailable()) {
						try{
							if(appList.size()==0)
								new LoadAppsTask(appUrl,context).execute(new String[0]);
						} catch (Exception ex) {} 
						
					}					
				} else {
					return;
				}
			}
		}, 4000);
	}
	
	public boolean hasStoragePermission() {
		return ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			
			final Intent resultIntent = new Intent(this ,PIPeffectActivity.class);
	        
			if (requestCode == 111) {

				// Request code 111 reads temp.jpg from the external storage root. If no such file
				// is found, file stays the root directory itself.
				File file = new File(Environment.getExternalStorageDirectory().toString());

				for (File temp : file.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						file = temp;
						break;
					}
				}
				// The EXIF orientation sets the angle; for example, ORIENTATION_ROTATE_90 gives
				// 90, which RotateImageTarget applies. A failed EXIF read leaves the angle at 0.
				int rotation = 0;
				try {
					ExifInterface exif = new ExifInterface(file.getAbsolutePath());

					// The default ORIENTATION_NORMAL and any unlisted orientation, mirrored ones
					// included, leave the rotation at 0.
					switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL)) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotation = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotation = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotation = 270;
							break;
					}
				} catch (IOException e) {
					
					e.printStackTrace();
				}

				try {
					RequestManager imageLoader =Glide.with(MainActivity.this);
					// Glide decodes in the background and calls the target back on the main
					// thread.
					imageLoader.load(file)
							.asBitmap()
							.into(new RotateImageTarget(512,512, rotation,resultIntent));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 222) {

				try {
					RequestManager imageLoader = Glide.with(MainActivity.this);
					// Request code 222 comes from PickImageClickListener. The picked uri is turned
					// into a file before Glide loads it.
					File file = ImageFileUtils.fromUri(MainActivity.this, data.getData());
					imageLoader.load(file)
							.asBitmap()
							.into(new ImageTarget(512, 512, resultIntent));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
			
		}
		
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 comes from the blend pro and typeface buttons.
			if (requestCode == 1) {
				Uri uri = data.getData();

				// User had pick an image. Link to the image: the file path that the DATA column
				// gives, or a copy of the content where the provider gives none.
				final String imageFilePath = ImageFileUtils.pathOf(this, uri);

				// If pickMode is neither 1 nor 2, pickIntent keeps whatever value it held before.
				if (pickMode == 1) {
					pickIntent = new Intent(MainActivity.this, EditImage.class);
				} else if (pickMode == 2) {
					pickIntent = new Intent(MainActivity.this, TypedFacesActivity.class);
				}				
				pickIntent.putExtra("imagePath", imageFilePath);
				startActivity(pickIntent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Opens the gallery picker with request code 222, then shows the interstitial if one is
	 * already loaded.
	 */
	class PickImageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			final Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");

			// Start the Intent
			startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 222);
			
			if(AppConfig.interstitialAd.isLoaded()){
				AppConfig.interstitialAd.show();
			}
		}		
	}
	
	/**
	 * Receives the bitmap Glide loaded for a 512 by 512 target and rotates it by the EXIF angle.
	 * It stores the result in the Global application object, starts PIPeffectActivity and finishes
	 * this activity.
	 */
	class RotateImageTarget extends SimpleTarget<Bitmap> {

		final int rotation;
		final Intent resultIntent;

		RotateImageTarget(int width, int height, int rotation,Intent resultIntent) {
			super(width, height);
			this.rotation = rotation;
			this.resultIntent=resultIntent;
		}

		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			// createBitmap with the matrix and filtering returns a rotated copy, and for 90 or 270
			// degrees the width and height swap. An angle of 0 gives an identity matrix.
			globalApp.setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
			startActivity(resultIntent);
			MainActivity.this.finish();
		}
	}

	/**
	 * Works like RotateImageTarget but stores the bitmap without rotating it.
	 */
	class ImageTarget extends SimpleTarget<Bitmap> {

		final Intent resultIntent;

		ImageTarget(int width, int height, Intent resultIntent) {
			super(width, height);
			this.resultIntent=resultIntent;
		}

		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
			globalApp.setBitmap(bitmap);
			startActivity(resultIntent);
			MainActivity.this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// If an Exit_Ad is already in the task, CLEAR_TOP finishes the activities above it instead
		// of stacking a second one.
		Intent intent = new Intent(this, Exit_Ad.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		 
		 AppConfig.initAds(this, AppConfig.adUnitId);
		 AppConfig.showNativeAd(this, (LinearLayout) findViewById(R.id.native_ad_container));
		
		blendButton = (MaterialRippleLayout) findViewById(R.id.blend1);
		pipButton = (MaterialRippleLayout) findViewById(R.id.pip1);
		fontButton = (MaterialRippleLayout) findViewById(R.id.font1);
		blendProButton = (MaterialRippleLayout) findViewById(R.id.blendpro1);
		typefaceButton = (MaterialRippleLayout) findViewById(R.id.typeface1);
		albumButton = (MaterialRippleLayout) findViewById(R.id.album1);

		// The cast needs Global to be this app's Application class. The image targets store their
		// bitmaps there.
		globalApp = (Global) getApplication();
		
		// Asked only when the permission is not yet granted; the answer arrives in
		// onRequestPermissionsResult.
		if (!hasStoragePermission()) {
			requestStoragePermission();
		}
		
		blendButton.setOnClickListener(new View.OnClickListener()
		{
			
			 @Override
	            public void onClick(View v)
	            	{
				 Intent intent = new Intent(MainActivity.this, BlendActivity.class);
		         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	 AppConfig.showInterstitial(MainActivity.this);
	        	 startActivity(intent);
	            	}
	            
		});
		pipButton.setOnClickListener(new PickImageClickListener());
		fontButton.setOnClickListener(new View.OnClickListener()
		{
			
			 @Override
	            public void onClick(View v)
	            	{
				 Intent intent = new Intent(MainActivity.this, TextFontActivity.class);
		         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	        	 AppConfig.showInterstitial(MainActivity.this);
	        	 startActivity(intent);	        	 
	            	}
	            
		});
		blendProButton.setOnClickListener(new View.OnClickListener() {
			
			 @Override
 		    public void onClick(View v) { 
				 Intent galleryIntent;
		    	 // Must be set before the chooser starts, because onActivityResult reads it to
		    	 // choose the next screen.
		    	 pickMode = 1;
		    	 galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		    	 galleryIntent.setType("image/*");
		    	 galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
				 if (getPackageManager().queryIntentActivities(
							galleryIntent, 0).size() > 0) {				
				 
				 }
				 // Shows the interstitial only if one is already loaded, whereas the other buttons
				 // call AppConfig.showInterstitial.
				 startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1);
				 if(AppConfig.interstitialAd.isLoaded()){
						AppConfig.interstitialAd.show();
					}
				 
			 } 
		});
		 typefaceButton.setOnClickListener(new View.OnClickListener() {
			
			 @Override
 		    public void onClick(View v) { 
				 Intent galleryIntent;		    	 
		    	 pickMode = 2;
		    	 galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		    	 galleryIntent.setType("image/*");
		    	 galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
				 if (getPackageManager().queryIntentActivities(
							galleryIntent, 0).size() > 0) {				
				 
				 }
				 startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1);
				 AppConfig.showInterstitial(MainActivity.this);
			 } 
		});
       

        albumButton.setOnClickListener(new View.OnClickListener()
        {
        	
        	 @Override
		    public void onClick(View v) {
        		
        		Intent intent = new Intent(getApplicationContext(), MyCreationActivity.class);
        	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	    AppConfig.showInterstitial(MainActivity.this);
        	    startActivity(intent);
        		
        	 }
        });
        
        prefs = getSharedPreferences(AppConfig.prefsName,
				Context.MODE_PRIVATE);
        
        pathList = new ArrayList<String>();
        pathList.clear();
		// setupViews has to run first because startLoading may set an adapter on gridView at once.
		setupViews();
		startLoading();
	}
	
    @Override
    protected void onDestroy() {
    	if (AppConfig.nativeAd != null) { 
    		AppConfig.nativeAd.destroy(); 
        } 
    	// Unregistering a receiver that was never registered throws IllegalArgumentException. Here
    	// onCreate always registers it through startLoading.
    	unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	
    	super.onResume();
    }
    
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:

                // An empty result array shows no toast. Only the first entry is read, which is the
                // one permission requested.
                if (grantResults.length > 0) {
                    boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (permissionGranted) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }

				break;
		}
	}
}
