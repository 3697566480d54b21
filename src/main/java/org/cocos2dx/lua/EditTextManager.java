/*
 * Overlays native Android EditText fields on a Cocos2d-x game view, one per input kind keyed by a
 * type tag, and routes their text and close events to Lua callbacks. init must run first: it
 * measures the screen, computes the font scale and creates the shared tag-to-field map that the
 * other methods read. showEditText builds a ScrollView, LinearLayout and EditText stack sized from
 * textEditInfos, attaches touch, key and editor-action listeners, and registers the field,
 * detaching any earlier stack with the same tag. The show_*_edit methods store Lua function
 * handles; send_* and close_* post calls to those handles onto the GL thread, and close_* also
 * release them.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class EditTextManager {
	/**
	 * Static, so it is shared by every instance and is overwritten by each constructor call.
	 */
	static private    Cocos2dxActivity mActivity = null;
	/**
	 * Static map from type tag to its field; it stays null until init. Only removeEditText and
	 * getTextContentByTag check it for null, so the other accessors need init to have run.
	 */
	private static HashMap<Integer, EditText> mManager = null; 
	private boolean m_is_init;
	private float m_density;
	private float fontSizeScaleFactor; //字体缩放比例
	private Context mContext;
	private int screenWidth;
	private int screenHeight;
	/**
	 * One default text shared by all types; removeEditText resets it to "".
	 */
	private String default_str; //默认显示
	/**
	 * Row index equals the TYPE_* tag, so only tags 0 to 3 are valid. Columns 1 to 4 are fractions
	 * of screen width or game height, and column 5 is a font size before scaling. Column 0 is
	 * never read. Example: row 0 on a 1136-pixel-wide screen gives a width of 0.80 * 1136 = 908.8,
	 * cast to 908 px.
	 */
	private float textEditInfos[][] = {
			/**   类型,   width, height, margin-left, margin-top, font-size  **/
			{0f, 			0.80f, 0.16f,  0.190f,       0.440625f, 28f},
			{1f, 		      0.36443663f, 0.125f,  0.4947183f,       0.2625f, 28f}, 
			{2f, 		      0.51408450f, 0.09375f,  0.20774648f,       0.828125f, 24f},
			{3f, 		      0.78f, 0.16f,  0.010f,       0.31875f, 28f}
	};

	/**
	 * Holds the pixel sizes and scaled font size built by getTextInfo; the constructor ignores its
	 * type argument.
	 */
	private class EditTextInfo {
		private float textSize;
		private float textWidth;
		private float textHeight;
		private float textPosMarginLeft;
		private float textPosMarginTop;
		public EditTextInfo(float type, float width, float height, float margin_left, float margin_top, float font_size) {
			textPosMarginLeft = margin_left;
			textPosMarginTop = margin_top;
			textWidth = width;
			textHeight = height;
			textSize = font_size;
		}
	}
	//聊天
	private int close_chat_func = -1;
	/**
	 * Lua function handles stay at -1 until the matching show_*_edit call stores them, and close_*
	 * releases them without resetting the fields.
	 */
	private int send_chat_func = -1;
	//昵称
	private int close_name_func = -1;
	private int send_name_func = -1;
	//喇叭
	private int close_laba_func = -1;
	private int send_laba_func = -1;
	/**
	 * These values are both map keys and row indices into textEditInfos.
	 */
	public static final int TYPE_CHAT = 0;
	public static final int TYPE_SET_NAME = 1;
	public static final int TYPE_LABA = 2;
	public static final int TYPE_TEXASCHAT = 3;//德州用到的聊天

	/**
	 * Set equal to screenHeight in init and used for every vertical size and margin.
	 */
	private int gameGLHeight;
	/**
	 * The most recently created ScrollView; removeEditText clears it only when the stack it
	 * removes is this one.
	 */
	ScrollView sView = null;
	public EditTextManager(Context context) {
		mContext = context;
		m_is_init = false;
		// The context must be a Cocos2dxActivity, or this cast throws ClassCastException.
		mActivity = ((Cocos2dxActivity)mContext);
	}

	/**
	 * 初始化
	 */
	public void init() {
		// The guard keeps repeated init calls from replacing the map and orphaning fields already
		// registered.
		if(m_is_init == false){ 
			DisplayMetrics dm = new DisplayMetrics();
			// These metrics supply only the density; the pixel dimensions come from DeviceInfo.
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			screenWidth = DeviceInfo.get_screen_width();
			screenHeight = DeviceInfo.get_screen_height();
			
          gameGLHeight = screenHeight;

          
            Log.i("Screen params", "screen width = " + screenWidth + "screen height = " + screenHeight);
            Log.i("Screen params", "real game view height = " + gameGLHeight);
          
			m_density = dm.density;
			// Scales the table's font sizes against a 1136-unit reference width. Example: width
			// 2272 at density 2 gives 2272 / (2 * 1136) = 1.0, so a 28 entry stays 28.
			fontSizeScaleFactor = screenWidth/(m_density * 1136);

			mManager = new HashMap<Integer, EditText> ();

			m_is_init = true;

		}
	}

	/**
	 * 设置指定tag的EditText为可见
	 */
	public void setVisibleByTag(int tag) {
		// An unregistered tag is ignored. Focus is cleared before the field is shown again.
		if (mManager.containsKey(tag)) {
			EditText et = mManager.get(tag); 
			if (et != null) {
				et.clearFocus();
				et.setVisibility(View.VISIBLE);
			}
		}
	}

	public void requestFocusByTag(final int tag) {
		if (mManager.containsKey(tag)) {
			final EditText et = mManager.get(tag);

			if (et != null) {
				et.setFocusable(true);
				et.setFocusableInTouchMode(true);
				et.requestFocus();
			    InputMethodManager imm1 = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			    // Flags 0 request the keyboard for this field.
			    imm1.showSoftInput(et, 0);

				  	}
		}
	}
	/**
	 * 设置指定tag的EditText为不可见
	 */
	public void setInvisibleByTag(int tag) {
		if (mManager.containsKey(tag)) {
			EditText et = mManager.get(tag); 
			if (et != null) {
				et.clearFocus();
				et.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setTextContentByTag(int tag, String content) {
		if (mManager.containsKey(tag)) {
			EditText et = mManager.get(tag); 
			if (et != null) {
				// content must be non-null, since toString is called on it.
				et.setText(content.toString());
			}
		}	
	}
	
	/**
	 * Serves both chat types; type selects the table row and the listener behaviour, and
	 * default_str must be non-null for these types.
	 */
	public void show_chat_edit (int close_func, int send_func, String default_str, int type) {
		this.close_chat_func = close_func;
		this.send_chat_func = send_func;
		this.default_str = default_str;
		Log.v("LOG_TAG", "default_str:" + default_str);
		this.showEditText(type);
	}
	
	public void close_chat_layer () {
		// Lua callbacks are invoked on the GL thread. The close handle receives "success" and then
		// both handles are released, so they are not valid for later send calls.
		mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(close_chat_func, "success");
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(close_chat_func);
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(send_chat_func);
            }
        });
	
	}
	
	public void send_chat_data (final String data) {
		Log.v("TAG", "send_chat_data " + data);
		mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(send_chat_func, data);
            }
        });
	}
	
	public void show_name_edit (int close_func, int send_func, String default_str) {
		this.close_name_func = close_func;
		this.send_name_func = send_func;
		this.default_str = default_str;
		Log.v("LOG_TAG", "default_str:" + default_str);
		this.showEditText(TYPE_SET_NAME);
	}

	public void close_name_layer () {
		mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(close_name_func, "success");
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(close_name_func);
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(send_name_func);
            }
        });
	
	}
	
	public void send_name_data (final String data) {
		mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(send_name_func, data);
            }
        });
	}
	
	/**
	 * default_str is left as it was; the TYPE_LABA branch never reads it.
	 */
	public void show_laba_edit (int close_func, int send_func) {
		this.close_laba_func = close_func;
		this.send_laba_func = send_func;

		this.showEditText(TYPE_LABA);
	}

	public void close_laba_layer () {
		mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(close_laba_func, "success");
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(close_laba_func);
            	Cocos2dxLuaJavaBridge.releaseLuaFunction(send_laba_func);
            }
        });
	}
	
	public void send_laba_data (final String data) {
		mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(send_laba_func, data);
            }
        });
	}
 
/**
 * 打开键盘
 */
   public void show_keyboard(int tag,String default_str){
	   // No containsKey check here, so the tag must already be registered or edit is null.
	   EditText edit = mManager.get(tag);
	   String str;
	   // With a null or empty default, the field's current text is written back unchanged.
	   if ("".equals(default_str)||default_str == null) {
		 str=edit.getText().toString();
	   }else{
		 str=default_str;  
	   }

	   edit.setText(str);
	   edit.clearFocus();
	   edit.setFocusable(true);
	   edit.setFocusableInTouchMode(true);
	   edit.requestFocus();
	   InputMethodManager imm1 = (InputMethodManager)edit.getContext().getSystemService(
			    Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it hides the keyboard if it is already
		// showing.
		imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		  	
	   
	   
   }
	
	/**
	 * 输入昵称完成
	 */
	public void complete_nameEdit(int tag){
		EditText edit = mManager.get(tag);
		// showEditText always places the field directly in a LinearLayout, which makes this cast
		// hold for registered fields.
		LinearLayout layout = edit != null ? (LinearLayout) edit.getParent() : null;
		if(edit != null && layout != null) {
			  // 发送请求
			this.send_name_data(edit.getText().toString());
			
			// 关闭输入法
			InputMethodManager imm1 = (InputMethodManager)mActivity.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(edit.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);

			edit.clearFocus();
			
			layout.clearFocus();				
		}
		
		  	

	}
	
	/**
	 * 添加EditText
	 */
	public void showEditText(int tag) {
		Log.v("【调试标记】", tag + "");
		// Tags outside 0 to 3 make getTextInfo index past the table and throw.
		final EditTextInfo info = this.getTextInfo(tag);
		sView = new ScrollView(AppActivity.context);
		// Every touch on the overlay is also forwarded to the GL surface, and returning false lets
		// the ScrollView handle it too, so the game still receives taps through the overlay.
		sView.setOnTouchListener(new View.OnTouchListener(){   
            @Override   
            public boolean onTouch(View v, MotionEvent event) {
                    mActivity.mGLSurfaceView.dispatchTouchEvent(event);
                    return  false;
                }   
        });
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		sView.addView(layout);
		// 添加布局
		mActivity.addContentView(sView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	

		EditText edit = new EditText(mContext);
		edit.setBackgroundColor(Color.TRANSPARENT);
		edit.setSingleLine();

		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.setTextSize(info.textSize);
		
            Log.i("Screen params", "screen width = " + screenWidth + "screen height = " + screenHeight);
            Log.i("Screen params", "real game view height = " + gameGLHeight);
            
            Log.i("Screen params", "fontSizeScaleFactor= " + fontSizeScaleFactor);
            Log.i("Screen params", "m_density= " + m_density);
            
		LinearLayout.LayoutParams editTextParams;
			Log.v("TAG", info.textWidth + "");
			Log.v("TAG", info.textHeight + "");
			Log.v("TAG", info.textPosMarginLeft + "");
			Log.v("TAG", (info.textPosMarginTop - info.textHeight/2) + "");
			// Pixel sizes are truncated to int; the width and height assignments that follow set
			// the same values again.
			editTextParams = new LinearLayout.LayoutParams((int)info.textWidth, (int)info.textHeight);
			editTextParams.width = (int)info.textWidth;
			editTextParams.height = (int)info.textHeight;
			editTextParams.leftMargin = (int)info.textPosMarginLeft;
			// Subtracting half the height centres the field on the table's top fraction. Example:
			// row 2 with game height 640 gives height 60 and centre 530, so topMargin = 530 - 30 =
			// 500.
			editTextParams.topMargin = (int)(info.textPosMarginTop  - info.textHeight/2);

		layout.addView(edit, editTextParams);

		switch (tag) {
			case TYPE_CHAT:
			case TYPE_TEXASCHAT:
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
				edit.setTextColor(Color.BLACK);
				edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);

				
				  if(default_str!=null&&default_str.length()>0){
					  edit.setText(default_str);  
				  }

			   Log.e("WWW",this.default_str+"这是默认的文字");

				// For chat, the keyboard opens at once when there is default text, or always for
				// TYPE_TEXASCHAT.
				if (this.default_str.length()>0|| tag == TYPE_TEXASCHAT) {
					Log.e("WWW",  "这是发现有与输入文字或 在横版德州的情况");

				   edit.clearFocus();
				   edit.setFocusable(true);
				   edit.setFocusableInTouchMode(true);
				   edit.requestFocus();
					
					InputMethodManager imm1 = (InputMethodManager)edit.getContext().getSystemService(
						    Context.INPUT_METHOD_SERVICE);
					imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
				// Shifts the field down by 20 px on displays taller than 480 pixels, otherwise by
				// 10. It also overwrites screenHeight, which getTextInfo does not read. Any
				// exception is swallowed.
				try {
						int h =(int) edit.getY();
						DisplayMetrics dm2 = new DisplayMetrics();
						mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
						Log.e("WWW", "h为："+h);
						screenHeight = dm2.heightPixels;
						if(dm2.heightPixels>480){
							edit.setY(h+20);
						}else{
							edit.setY(h+10);
						}
						Log.e("WWW", "dm.widthPixels = " + dm2.widthPixels);
				} catch (Exception e) {
				}
				// On every ACTION_DOWN, the keyboard is opened only if the field lacks focus, but
				// the empty string is sent to send_chat_func either way. Returning false lets the
				// EditText still handle the touch.
				edit.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {


						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							InputMethodManager imm1 = (InputMethodManager)edit.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							if (!edit.isFocused()) {
							   Log.e("WWW","打开软键盘！！");

								edit.clearFocus();
								edit.setFocusable(true);
								edit.setFocusableInTouchMode(true);
								edit.requestFocus();
								imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							}	
						
							// The editor-action path never sends empty text, so an empty string
							// reaching Lua comes only from a tap.
							send_chat_data("");
							break;
						default:
							break;

					}
						return false;
			}
				});
				
				break;

			case TYPE_SET_NAME:
				// DONE plus NO_EXTRACT_UI keeps the keyboard from taking over the screen with a
				// full-screen editor in landscape.
				edit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
				edit.setTextColor(Color.rgb(70, 63, 60));
				if(default_str!=null&&default_str.length()>0){
					  edit.setText(default_str);  
				  }
				break;

			case TYPE_LABA:
				edit.setBackgroundColor(Color.RED);
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
				edit.setTextColor(Color.BLACK);
				edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
				
				break;

			default:
				break;
		}
		
		
        // Reacts only on ACTION_UP and consumes that event. Each type calls its own close_*, and
        // both chat types use close_chat_layer. The view stack is not removed here.
        edit.setOnKeyListener(new View.OnKeyListener() {/** 捕捉物理按键*/
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
            		Log.e("DEBUG", "keyBack clicked");

            		edit.clearFocus();
            		
            		if (tag == TYPE_CHAT) {
            			close_chat_layer();
            		}
            		
            		if (tag == TYPE_SET_NAME) {
            			close_name_layer();
            		}
            		
            		if (tag == TYPE_LABA) {
            			close_laba_layer();
            		}
            		
            		if (tag == TYPE_TEXASCHAT) {
            			close_chat_layer();
            		}
                    return true;
             }
             return false;
        }
       });
			
		
		
		
		// Fires on the IME action, and empty text is ignored. Chat types clear the field after
		// sending so it is ready for the next message. Name and laba keep the text but hide the
		// keyboard and drop focus. Returning false leaves default IME handling in place.
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				
				Log.e("WWW", "进入setOnEditorActionListener");

				Log.d("TAG", edit.getText().toString());
				String data = edit.getText().toString();
				if (!data.equals("")) {
					if (tag == TYPE_CHAT) {
      					send_chat_data(data);
    					edit.setText("");

					} else if (tag == TYPE_SET_NAME) {
						send_name_data(data);
						InputMethodManager imm1 = (InputMethodManager)mActivity.getSystemService(
							      Context.INPUT_METHOD_SERVICE);
							// getCurrentFocus must be non-null here, which holds while this field
							// has focus.
							imm1.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 
							InputMethodManager.HIDE_NOT_ALWAYS);

							edit.clearFocus();
					} else if (tag == TYPE_LABA) {
						
						send_laba_data(data);
						
						InputMethodManager imm2 = (InputMethodManager)mActivity.getSystemService(
							      Context.INPUT_METHOD_SERVICE);
							imm2.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 
							InputMethodManager.HIDE_NOT_ALWAYS);

							edit.clearFocus();
					} else if (tag == TYPE_TEXASCHAT) {
						send_chat_data(data);
    					edit.setText("");

						
					}						
				}

				return false;
			}
		});
		
		

		// The earlier stack is removed only after the new one is built, so the default_str read
		// above is unaffected, though removeEditText then resets it to "". sView already points at
		// the new ScrollView, so it survives the removal.
		if (mManager.containsKey(tag)) {
			this.removeEditText(tag);
		}
		
		mManager.put(tag, edit);
		Log.e("DEBUG", "add type = " + tag);
		
	
	}

	/**
	 * 移除EditText
	 */
	public void removeEditText(int tag) {
		if (mManager != null && mManager.containsKey(tag)) {
			// The map entry is left in place. A later call for the same tag finds a detached field
			// with no parent and skips the removal.
			default_str="";
			EditText et = mManager.get(tag); 
			// The cast happens before the null check, so a registered null entry would fail here.
			LinearLayout layout = (LinearLayout) et.getParent();
			if (et != null && layout != null) {
				
				InputMethodManager imm1 = (InputMethodManager)mActivity.getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm1.hideSoftInputFromWindow(et.getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);

					et.clearFocus();	
					
				layout.removeView(et);
				layout.clearFocus();
				// Walks up from the layout to the ScrollView and detaches it from the activity's
				// content, dropping the whole overlay stack.
				ScrollView scroll = (ScrollView) layout.getParent();
				if(scroll!=null){
					scroll.removeAllViews();
					((ViewGroup) scroll.getParent()).removeView(scroll);
					if (scroll == sView) {
						sView = null;
					}
				}
				
				
			}
		}
	}

	/**
	 * 获取指定Tag的EditText的内容并返回
	 */
	public String getTextContentByTag(int tag) {
		// Returns "" when the map is null or the tag is unknown, and null when the tag maps to a
		// null entry.
		String szContent = "";
		if (mManager != null && mManager.containsKey(tag)) {
			szContent = null;
			EditText et = mManager.get(tag); 
			if (et != null) {
				szContent = et.getText().toString();
			}
		}
		return szContent;
	}

	public void clearTextContentByTag(int edit_tag) {
		if (mManager.containsKey(edit_tag)) {
			EditText et = mManager.get(edit_tag); 
			if (et != null) {
				et.clearFocus();
				et.setText("");
			}
		}		
	}
	
	/**
	 * The tag argument is not read. removeEditText never removes map entries, so calling it while
	 * iterating leaves the map unmodified during iteration.
	 */
	public void removeAllEditText(int tag) {
		Set<Map.Entry<Integer, EditText>> set = mManager.entrySet();
		Iterator<Map.Entry<Integer, EditText>> iter = set.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, EditText> entry = iter.next();
			int key = entry.getKey();
			EditText value = entry.getValue();
			if (value != null) {
				this.removeEditText(key);
			}
		}
	}
	
	//关闭键盘
	public void close_keyboard(){
		 InputMethodManager imm1 = (InputMethodManager)mActivity.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			// Uses the decor view's window token, so the keyboard is hidden regardless of which
			// field has focus.
			imm1.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 
			InputMethodManager.HIDE_NOT_ALWAYS|InputMethodManager.HIDE_IMPLICIT_ONLY);

	}

	/**
	 * 获取输入框的设置参数
	 */
	public EditTextInfo getTextInfo(int type) {
		// Each value is a fraction from the table times the current size. Example: type 1 with
		// width 1136 and game height 640 gives width ≈ 414, height 80, left margin ≈ 562, centre
		// top 168, and font size 28 times fontSizeScaleFactor.
		float textWidth = this.screenWidth*this.textEditInfos[type][1];
		float textHeight = this.gameGLHeight*this.textEditInfos[type][2];
		float textPosMarginLeft = this.screenWidth*this.textEditInfos[type][3];
		float textPosMarginTop = this.gameGLHeight*this.textEditInfos[type][4];
		float textSize = this.fontSizeScaleFactor*this.textEditInfos[type][5];
		return new EditTextInfo(type, textWidth, textHeight, textPosMarginLeft, textPosMarginTop, textSize);
	}
}
