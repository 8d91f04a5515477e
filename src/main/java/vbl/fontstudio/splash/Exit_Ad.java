/*
 * Shows an exit screen with a grid of promoted apps and three choices: rate this app in the store,
 * quit, or return to MainActivity. The grid uses the app lists that MainActivity fills. It shows
 * the in-memory backAppList when that list has entries, and otherwise the copy saved in default
 * shared preferences under backListKey. Grid taps open the tapped cell's link through shownApps,
 * so shownApps has to refer to the same list the adapter was given.
 */
package vbl.fontstudio.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdItem;
import unnamed.AdListAdapter;

import vbl.fontstudio.R;

public class Exit_Ad extends Activity {
	AdListAdapter adapter;
	/** The apps that the grid shows, whose links its taps open. */
	ArrayList<AdItem> shownApps = MainActivity.backAppList;
    private GridView gridView;
    RelativeLayout rateLayout;
    TextView yesButton, noButton;
    TextView logoText;
	/**
	 * A network that is still connecting counts as connected. With no active network,
	 * getActiveNetworkInfo gives null and the result is false.
	 */
	public boolean isNetworkConnected() {
    	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	  NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	  return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    	 }
	
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.exit_layout);
	        
	        gridView = (GridView) findViewById(R.id.list_exit);
	        yesButton = (TextView)findViewById(R.id.btnyes);
	        noButton = (TextView)findViewById(R.id.btnno);
	        rateLayout = (RelativeLayout) findViewById(R.id.btnRate);
	        logoText=(TextView) findViewById(R.id.imageView1); 
	        
	        rateLayout.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {
	            	
	            	// The market: scheme opens the store app. Where no activity handles it, the
	            	// ActivityNotFoundException falls back to the store's web page for the same
	            	// package. Offline, only a toast appears.
	            	if(isNetworkConnected())
	            	{
		                try {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		                } catch (ActivityNotFoundException anfe) {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		                }
	            	}
	            	else
	            		 Toast.makeText(Exit_Ad.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
	            		
	            }
	        });
	        
	        yesButton.setOnClickListener(new View.OnClickListener() {
	        	
	        	 // finishAffinity needs API 16, which is why the lint check is suppressed here.
	        	 @SuppressLint("NewApi") 
	 		    @Override
	 		    public void onClick(View v) {
	        		
	      try{
	    	  // finishAffinity closes this activity and those below it in the task that share its
	    	  // affinity. The broadcast reaches any receiver registered for the ACTION_CLOSE
	    	  // action. Any exception is only printed.
	    	  finishAffinity();
	    	  sendBroadcast(new Intent("ACTION_CLOSE"));
	    	    finish();
	      } catch (Exception ex) {
	          ex.printStackTrace();
	      }
	    	    
	            }
	        });
	        
	        noButton.setOnClickListener(new View.OnClickListener() {
	        	
	        	 @Override
	 		    public void onClick(View v) {
	        		 
	        		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	        	    // If a MainActivity is already in the task, CLEAR_TOP brings it to the top and
	        	    // finishes everything above it, this screen included.
	        	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	    startActivity(intent);
	        		 
	            }
	        });
	        
	        try{
	        	
	        	
	        	// There are three cases. If the in-memory list has entries, online shows it and
	        	// offline shows the saved copy. If it is empty but a non-empty saved copy exists,
	        	// that copy is shown. If neither holds, the grid gets no adapter. Any exception, a
	        	// failed load included, is swallowed.
	        	if((MainActivity.backAppList.size()>=1)){
	        	
	        	if(isNetworkConnected()){
	    		adapter = new AdListAdapter(this,MainActivity.backAppList);
	    		gridView.setAdapter(adapter);
	        	}
	        	else{
		    		// Offline, the saved copy replaces shownApps, so taps index the same list the
		    		// adapter shows.
		    		shownApps = MainActivity.loadAppList(Exit_Ad.this,MainActivity.backListKey);
		    		adapter = new AdListAdapter(this,shownApps);
		    		gridView.setAdapter(adapter);
	        	}
	        	// Reorders the shared static list in place, so MainActivity's list and shownApps
	        	// see the new order too.
	        	Collections.shuffle(MainActivity.backAppList);
	        	}
	        	else if (MainActivity.loadAppList(Exit_Ad.this,MainActivity.backListKey)!=null){
	    		// Each loadAppList call parses the preference JSON again. Null means nothing was
	    		// ever saved under the key.
	    		if(!(MainActivity.loadAppList(Exit_Ad.this,MainActivity.backListKey).size()<=0))
	    		{
	        	shownApps = MainActivity.loadAppList(Exit_Ad.this,MainActivity.backListKey);
	        	adapter = new AdListAdapter(this,shownApps);
	    		gridView.setAdapter(adapter);
	    		}
	    		
	    		
	        	}
	        	
	    		
	        	
	        }catch(Exception e){}    
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	if(isNetworkConnected())
	            	{
	            		
		            	try{
		            	// The position is looked up in the shown list, and the subtitle holds the
		            	// app_link value. Any failure, an out-of-range position included, ends in
		            	// the toast. Offline taps do nothing.
		            	Uri uri = Uri.parse(shownApps.get(position).getSubtitle());
		                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		            	Exit_Ad.this.startActivity(intent);
		            	
	            	}catch(Exception e){Toast.makeText(Exit_Ad.this,"Start Internet Connection..", Toast.LENGTH_SHORT).show();}
	            	}
	            }


	        });
	        
	   
	    }

}
