package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the simple crop-image library's screen: it crops the image at "image-path" to
 * the aspect "aspectX":"aspectY", centred, writes it back to that path and finishes with
 * RESULT_OK and "image-path"; RESULT_CANCELED when the image cannot be read or written.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);
		Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
		setResult(RESULT_CANCELED);
		if (image != null) {
			int width = image.getWidth();
			int height = image.getHeight();
			if ((long) width * aspectY > (long) height * aspectX) {
				width = height * aspectX / aspectY;
			} else {
				height = width * aspectY / aspectX;
			}
			Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
					(image.getHeight() - height) / 2, width, height);
			try {
				FileOutputStream out = new FileOutputStream(path);
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra("image-path", path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
