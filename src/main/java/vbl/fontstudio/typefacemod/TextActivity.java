package vbl.fontstudio.typefacemod;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.ImageUtil;

import vbl.fontstudio.R;

/**
 * Lets the user type a text; Done renders it into an ImageView, hands that to the registered
 * listener and closes the screen.
 */
public class TextActivity extends Activity {

	/** Receives each rendered text as an ImageView. */
	public interface OnImageAddListener {
		void addOverlayView(ImageView view);
	}

	/** Static, so it outlives the screen that registered it and the screens started after. */
	private static OnImageAddListener listener;

	public static void registerOnImageAddListener(OnImageAddListener onImageAddListener) {
		listener = onImageAddListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		final EditText textInput = (EditText) findViewById(R.id.text_input);
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textInput.getText().toString();
				// renderText cannot make a bitmap of an empty (or blank) text, so the screen stays
				// open.
				if (text.trim().isEmpty()) {
					Toast.makeText(TextActivity.this, "Enter some text", Toast.LENGTH_SHORT).show();
					return;
				}
				ImageView textImage = new ImageView(TextActivity.this);
				textImage.setImageBitmap(ImageUtil.renderText(text, Color.BLACK, Typeface.DEFAULT));
				textImage.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				if (listener != null) {
					listener.addOverlayView(textImage);
				}
				finish();
			}
		});
	}
}
