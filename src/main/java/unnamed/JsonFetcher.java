package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import vbl.fontstudio.blendmod.BlendActivity;

/**
 * Reads a JSON object from a URL by HTTP GET.
 */
public class JsonFetcher {

	/**
	 * Returns the JSON object the URL answers with, or null when the request fails, the server
	 * answers with a status other than 200 or the body is not a JSON object. Blocks, so call it
	 * off the main thread.
	 */
	public JSONObject fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			BlendActivity.copyStream(in, body);
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
