/*
 * Lets Lua code take a photo or pick one from the gallery, crop it to a square, upload it by
 * multipart POST and then call back into Lua. capture and pickImg save the user id, upload URL and
 * Lua callback handle in static fields and start an activity with request code 2 or 1. The host
 * activity forwards results to onActivityResult, where both paths lead to the crop screen (code
 * 3), and the crop result starts a background upload followed by one Lua callback on the GL
 * thread. init must run first, and a second request before the first finishes overwrites the
 * shared fields.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ImagePickerHelper
{
	/**
	 * Name of the 640x640 copy that uploadFile writes into the Cocos2d-x writable path; the
	 * request body carries only the 146x146 file.
	 */
	private static final String TEMP_BIG_PHOTO_FILE_NAME = "temp_photob.jpg";
	private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Set by init; the camera output, the gallery copy and the crop input all use this one file.
	 */
	private static File tmp_photo_file = null;
	public static String s_upload_url="";
	public static String _file_name = "";
	public static String _big_file_name = "";
	public static Bitmap bitmap = null;
	public static int _user_id = 0;
	public static int _photo_index = 1;
	public static String _app_url = "";
	/**
	 * Lua function handle for the completion callback; zero means none was given.
	 */
	public static int s_reload_photo_func = 0;
	
	public static int s_user_id = 0;
	
	public static void init()
	{
        // The file stays null until this runs, and capture and the gallery copy both rely on it.
        tmp_photo_file = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
	}
	
	public static void capture(int user_id,String upload_url,int reload_photo_func)
	{
		s_user_id = user_id;
		s_upload_url = upload_url;
		s_reload_photo_func = reload_photo_func;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            // EXTRA_OUTPUT makes the camera write the full image into the temp file, so case 2
            // reads it from there rather than from the result intent.
            Uri mImageCaptureUri = Uri.fromFile(tmp_photo_file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            // Request code 2 is handled by case 2 of onActivityResult.
            AppActivity.context.startActivityForResult(intent, 2);
        }
        catch (ActivityNotFoundException e)
        {
            Log.v("TakePhoto", "cannot take picture", e);
        }
	}
	public static void pickImg(int user_id,String upload_url,int reload_photo_func)
	{
		s_user_id = user_id;
		s_upload_url = upload_url;
		s_reload_photo_func = reload_photo_func;
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		// Request code 1 is handled by case 1 of onActivityResult.
		AppActivity.context.startActivityForResult(photoPickerIntent, 1);
	}
	
	public static void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		Log.e("WWW","振开onActivityResult");
        // For cancelled or failed results nothing happens, and the Lua callback is neither called
        // nor released.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            case 1:
            	try
                {
            		Log.e("WWW","REQUEST_CODE_GALLERY");
                	// The gallery hands back a content URI, so its bytes are copied into the temp
                	// file to give the crop screen a plain file path.
                	InputStream inputStream = AppActivity.context.getContentResolver().openInputStream(data.getData());
                	FileOutputStream fileOutputStream = new FileOutputStream(tmp_photo_file);
                	copyStream(inputStream, fileOutputStream);
                	fileOutputStream.close();
                	inputStream.close();
                	startCropImage();                
                } catch (Exception e)
                {
                    Log.e("TakePhoto", "Error while creating temp file", e);
                }
            	break;
            case 2:
            	Log.e("WWW","REQUEST_CODE_TAKE_PICTURE"); 
            	// The camera has already written into the temp file, so cropping can start
            	// directly.
            	startCropImage();
            	
            	break;
            case 3:
            	Log.e("WWW","REQUEST_CODE_CROP_IMAGE");
            	String path = data.getStringExtra("image-path");
            	// With no path from the crop screen, nothing is uploaded and the Lua callback is
            	// not called.
            	if(path != null)
            	{
            		bitmap = BitmapFactory.decodeFile(tmp_photo_file.getPath());
            		// The upload runs off the main thread because Android refuses network access
            		// on the UI thread.
            		new Thread()
                   	{
                   		public void run()
                   		{
                   			uploadFile(bitmap);
                   			// Lua functions must run on the GL thread; this runs after uploadFile
                   			// returns, whether or not the upload succeeded, since uploadFile
                   			// catches its own errors.
                   			AppActivity.context.runOnGLThread(new Runnable() {
                   				
                   				@Override
                   				public void run()
                   				{
                   					if(s_reload_photo_func != 0)
                   					{
                   						Log.e("WWW","下面是执行拍照结果传递至lua脚本");
                   						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_reload_photo_func,"");
                   						// The handle is released after its one call, so each new
                   						// request needs a new Lua function.
                   						Cocos2dxLuaJavaBridge.releaseLuaFunction(s_reload_photo_func);
                   						
                   					}else{
                   						Log.e("WWW","居然判断回调是空");
                   					}
                   					
                   				}
                   			});
                   		}
                   	}.start();
            	}
            	break;
            }
        }
	}
	
	
	private static void startCropImage()
	{
		Intent intent = new Intent(AppActivity.context, CropImage.class);
		intent.putExtra("image-path", tmp_photo_file.getPath());
        intent.putExtra("scale", true);
        // aspectX and aspectY of 1 ask the crop screen for a square selection.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        AppActivity.context.startActivityForResult(intent, 3);
	}
	/**
	 * Copies in 1024-byte chunks until read returns -1; it closes neither stream, so the caller
	 * owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}
	static void uploadFile(Bitmap btp) {// btp 传进来的bitmap
	    // createScaledBitmap sets the exact size, so a non-square image is stretched rather than
	    // padded.
	    Bitmap smallBitmap = Bitmap.createScaledBitmap(btp, 146, 146, true);
	    Bitmap bigBitmap = Bitmap.createScaledBitmap(btp, 640, 640, true);
	    String end = "\r\n--Pocket--\r\n";
	    String begin = "\r\n--Pocket\r\n";
	    String boundary = "Pocket";
	    // The upload file name comes from the user id, for example user 42 gives "42.jpg".
	    String picName = String.valueOf(s_user_id) + ".jpg";
	    String writable_path = Cocos2dxHelper.getCocos2dxWritablePath();
	    File file = new File(writable_path, TEMP_PHOTO_FILE_NAME); 
	    File file_big = new File(writable_path, TEMP_BIG_PHOTO_FILE_NAME);
	    String file_name = file.getPath();
	    Log.v("TAG", "upload url " + s_upload_url);
	    HttpURLConnection con = null;
	
	    try {
	        // 下面几句都是写文件，在OutPutStream中压缩为小图。
	        FileOutputStream fileOut2 = new FileOutputStream(file_big);
	        bigBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOut2);
	        fileOut2.flush();
	        fileOut2.close();
	
	        // Writes to the writable path, not to the external-storage file that tmp_photo_file
	        // names, even though both share the same file name.
	        FileOutputStream fileOut = new FileOutputStream(file);
	        smallBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOut);
	        fileOut.flush();
	        fileOut.close();
	
	        URL url = new URL(s_upload_url); // 要上传的网址
	        con = (HttpURLConnection) url.openConnection();
	        con.setDoInput(true);
	        con.setDoOutput(true);
	        con.setUseCaches(false);
	        con.setRequestMethod("POST");
	        // The body opens its single file part with "\r\n--Pocket\r\n" and closes it with
	        // "\r\n--Pocket--\r\n", built from this boundary.
	        con.setRequestProperty("Content-Type", "multipart/form-data;boundary="
	                + boundary);
	        DataOutputStream ds = new DataOutputStream(con.getOutputStream());
	        ds.writeBytes(begin);
	        ds.writeBytes("Content-Disposition: form-data; "
	                + "name=\"userfile\"; filename=\"" + picName + "\"\r\n");
	        ds.writeBytes("Content-Type:"
	                        + " application/octet-stream\r\n\r\n");
	        // Only the small 146x146 JPEG is streamed as the file part.
	        FileInputStream fStream = new FileInputStream(file_name);
	        int bufferSize = 1024;
	        byte[] buffer = new byte[bufferSize];
	        int length = -1;
	        while ((length = fStream.read(buffer)) != -1) {
	            ds.write(buffer, 0, length);
	
	        }
	        ds.writeBytes(end);
	        fStream.close();
	        ds.flush();
	        // Reading the response sends the request and waits; on HttpURLConnection an error
	        // status makes this throw, which lands in the catch.
	        InputStream is = con.getInputStream();
	        int ch;
	        StringBuffer b = new StringBuffer();
	        while ((ch = is.read()) != -1) {
	            b.append((char) ch);
	        }
	        Log.v("logdemo", "上传成功" + b.toString().trim());
	        ds.close();
	        is.close();
	    } catch (Exception e) {
	        // Failures are only logged, so the Lua callback cannot tell success from failure.
	        Log.v("logdemo", "上传失败" + e);
	        e.printStackTrace();
	    } finally {
	        // Disconnecting also releases the request stream when the upload failed part way.
	        if (con != null) {
	            con.disconnect();
	        }
	    }
	}

}
