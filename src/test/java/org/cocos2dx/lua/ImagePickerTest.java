/*
 * These tests follow ImagePickerHelper from picking or capturing a photo to the upload. Gallery
 * pick: the picked file goes to CropImage, the crop result is scaled and saved as copies in the
 * engine's writable path, the small copy is sent as one multipart part to the given URL, and Lua's
 * handle gets an empty string and is then released. Capture: an OK result with no data still leads
 * to the crop screen, and a cancelled capture starts nothing. MediaStoreProvider answers the media
 * store call made for capture.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valvinor.landlord.AppTest;

import eu.janmuller.android.simplecropimage.CropImage;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

public class ImagePickerTest extends AppTest {

	@Test
	public void pickedPhotoIsCroppedScaledUploadedAndLuaIsCalledOnce() throws Exception {
		// The buffer collects the raw request body of the upload, and the server answers 200 "ok".
		final ByteArrayOutputStream upload = new ByteArrayOutputStream();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				for (int b; (b = in.read()) != -1;) {
					upload.write(b);
				}
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("ok".getBytes());
				exchange.close();
			}
		});
		server.start();
		try {
			AppActivity game = startGame();
			File picked = new File(game.getCacheDir(), "picked.jpg");
			FileOutputStream out = new FileOutputStream(picked);
			// A 300x200 JPEG in the cache directory is the photo the gallery returns.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

			// The first argument becomes the file name, "5.jpg", and 77 is the Lua handle called
			// at the end.
			ImagePickerHelper.pickImg(5, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload", 77);
			ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// The gallery answers with the file's URI, which makes the helper start CropImage
			// next.
			shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

			ShadowActivity.IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();
			assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
			// Built with the crop intent, CropImage sets RESULT_OK as it opens, and its result
			// intent is forwarded to the game.
			CropImage cropper = open(Robolectric.buildActivity(CropImage.class, crop.intent));
			assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
			shadowOf(game).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

			// The release of handle 77 is the last step, so waiting for it makes sure the upload
			// has finished before the body is read.
			awaitLog("Lua", "releaseLuaFunction(77)");
			assertTrue(logs("Lua").contains("callLuaFunctionWithString(77, )"));
			// ISO-8859-1 maps each byte to one character, so the JPEG bytes survive the round trip
			// through a String.
			String body = upload.toString("ISO-8859-1");
			assertTrue(body.contains("filename=\"5.jpg\""));
			// One part, the 146x146 copy, then the closing delimiter.
			assertTrue(body.endsWith("\r\n--Pocket--\r\n"));
			// The part's data runs from the first blank line, where its headers end, up to the
			// closing delimiter.
			byte[] sent = body.substring(body.indexOf("\r\n\r\n") + 4, body.lastIndexOf("\r\n--Pocket")).getBytes("ISO-8859-1");
			assertEquals(146, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
			// The crop writes a 200x200 square, the height of the 300x200 photo.
			Bitmap square = BitmapFactory.decodeFile(crop.intent.getStringExtra("image-path"));
			assertEquals(200, square.getWidth());
			assertEquals(200, square.getHeight());
			String writable = Cocos2dxHelper.getCocos2dxWritablePath();
			// Two copies are saved in the writable path: temp_photo.jpg, 146 wide, is the one
			// uploaded, and temp_photob.jpg is 640 high.
			assertEquals(146, BitmapFactory.decodeFile(writable + "/temp_photo.jpg").getWidth());
			assertEquals(640, BitmapFactory.decodeFile(writable + "/temp_photob.jpg").getHeight());
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}

	/** The system's media store, which the camera intent's file output is handed to before the camera opens. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Any method gets back a bundle that holds one fixed media URI under "uri".
			Bundle answer = new Bundle();
			answer.putParcelable("uri", Uri.parse("content://media/external/images/media/1"));
			return answer;
		}

		/**
		 * Returning true lets the provider be used, while the query and change methods answer null
		 * or 0.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aCapturedPhotoGoesToTheCropScreenAndACancelledCaptureDoesNothing() {
		// The provider is registered under the media store authority before the game starts, so
		// the capture's media store call reaches it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		AppActivity game = startGame();
		// Port 1 is never contacted, because neither capture gets as far as an upload.
		ImagePickerHelper.capture(5, "http://127.0.0.1:1/upload", 78);
		ShadowActivity.IntentForResult capture = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// An OK result with null data still leads to CropImage, since the photo is expected at the
		// output location set before the camera opened.
		shadowOf(game).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(CropImage.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());

		ImagePickerHelper.capture(5, "http://127.0.0.1:1/upload", 78);
		capture = shadowOf(game).getNextStartedActivityForResult();
		// The queue head is peeked before the cancel, and finding the same entry afterwards proves
		// the cancel started no new activity.
		ShadowActivity.IntentForResult before = shadowOf(game).peekNextStartedActivityForResult();
		shadowOf(game).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertSame(before, shadowOf(game).peekNextStartedActivityForResult());
	}
}
