package vbl.fontstudio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import unnamed.AppConfig;

import vbl.fontstudio.splash.MainActivity;

/**
 * Shows the image saved last (AppConfig.savedPath) with a button that shares it
 * (AppConfig.savedUri) and one that returns to the home screen.
 */
public class ShareActivity extends Activity {

	ImageView savedImage;
	Button shareButton, homeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		savedImage = (ImageView) findViewById(R.id.share_image);
		shareButton = (Button) findViewById(R.id.btn_share);
		homeButton = (Button) findViewById(R.id.btn_home);

		// decodeFile gives null for a missing or unreadable file, which leaves the view empty.
		if (AppConfig.savedPath != null)
			savedImage.setImageBitmap(BitmapFactory.decodeFile(AppConfig.savedPath));

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, AppConfig.savedUri);
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP brings back the home screen already in the task and finishes the
				// screens above it.
				Intent home = new Intent(ShareActivity.this, MainActivity.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				finish();
			}
		});
	}
}
