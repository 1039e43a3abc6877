/*
 * Two static helpers: one reads a text stream into a single string, and the other decodes an image
 * resource and scales it to fit a box.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util {

	/**
	 * Reads the whole stream line by line, ending each line with "\n", and closes it.
	 */
	public static String convertStreamToString(InputStream is) {
		// With no charset given, InputStreamReader decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine strips line endings, so each line gets "\n" back, including the last one
			// even when the input did not end with a newline. An empty stream gives "".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// On a read error the text gathered so far is still returned, and the stream is closed
			// in the finally block on both paths.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Scales an image resource to fit within width x height and keeps its aspect ratio. For
	 * example, 200x50 into 75x50 gives scale min(0.375, 1.0), so the result is 75x19.
	 */
	public static Drawable resizeResource(Context context, int height, int width, int resource) {
		Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(), resource);

		int orgWidth = bitmapOrg.getWidth();
		int orgHeight = bitmapOrg.getHeight();
		// Taking the smaller ratio makes the limiting side fit exactly. It also enlarges small
		// images: 30x20 into 75x50 gives min(2.5, 2.5), so the result is 75x50.
		float scale = Math.min(((float) width) / orgWidth, ((float) height) / orgHeight);

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The filter flag smooths the scaled pixels instead of picking the nearest ones.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, orgWidth, orgHeight, matrix, true);

		return new BitmapDrawable(context.getResources(), resizedBitmap);
	}
}
