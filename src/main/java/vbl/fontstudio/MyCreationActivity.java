/*
 * Lists the image files in the external-storage save folder, sorts them newest first and shows
 * each as a decoded thumbnail in a grid, with an empty-state text when there are none. A tap
 * copies the file's path and file Uri into AppConfig's shared fields, which ShareActivity reads in
 * its onCreate, so both must be set before that activity is started.
 */
package vbl.fontstudio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppConfig;
import unnamed.BitmapLoader;

/**
 * The album: the images saved in the app's folder, newest first. A tap opens ShareActivity on
 * the tapped image.
 */
public class MyCreationActivity extends Activity {

	/** Thumbnails are decoded at about this size in pixels. */
	private static final int THUMB_SIZE = 240;

	GridView gridView;
	/**
	 * The adapter and the click listener share the list assigned in onCreate, so a grid position
	 * always indexes the file shown at that cell.
	 */
	ArrayList<File> images = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);

		gridView = (GridView) findViewById(R.id.grid_creations);
		gridView.setEmptyView(findViewById(R.id.txt_no_creations));

		// The folder is read once per onCreate; images saved afterwards appear only when this
		// activity is created again.
		images = listSavedImages();
		gridView.setAdapter(new CreationAdapter(this, images));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = images.get(position);
				AppConfig.savedPath = file.getPath();
				AppConfig.savedUri = Uri.fromFile(file);
				startActivity(new Intent(MyCreationActivity.this, ShareActivity.class));
			}
		});
	}

	/**
	 * The image files in the save folder, newest first; empty when the folder is missing.
	 */
	static ArrayList<File> listSavedImages() {
		File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
		File[] files = folder.listFiles();
		ArrayList<File> result = new ArrayList<File>();
		// listFiles gives null when the folder is missing, is not a directory or cannot be read.
		if (files == null)
			return result;

		for (File file : files) {
			// The extension test ignores case, so PHOTO.JPG and shot.Png both pass; subfolders are
			// skipped by the isFile check.
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
					|| name.endsWith(".png")))
				result.add(file);
		}
		// Newest first; files of the same time are ordered by name, which carries the save time.
		Collections.sort(result, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Trace: a file modified at 2000 ms against one at 1000 ms returns -1, so the
				// newer file sorts first.
				if (a.lastModified() != b.lastModified())
					return a.lastModified() < b.lastModified() ? 1 : -1;
				return b.getName().compareTo(a.getName());
			}
		});
		return result;
	}

	/**
	 * One thumbnail per saved image.
	 */
	static class CreationAdapter extends BaseAdapter {
		final ArrayList<File> files;
		final LayoutInflater inflater;

		CreationAdapter(Context context, ArrayList<File> files) {
			this.files = files;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.item_creation, parent, false);
			ImageView thumb = (ImageView) convertView.findViewById(R.id.creation_image);
			// Every bind decodes the file again on the UI thread with no cache; a null result for
			// an unreadable file leaves the cell blank.
			thumb.setImageBitmap(BitmapLoader.decodeSampled(inflater.getContext(),
					new int[] { THUMB_SIZE, THUMB_SIZE }, files.get(position).getPath()));
			return convertView;
		}
	}
}
