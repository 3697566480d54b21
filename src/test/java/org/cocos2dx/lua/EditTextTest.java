/*
 * These tests drive the Lua-facing edit boxes on the game screen. Each box is shown inside a
 * ScrollView layered over the content, and the tests find it there. Sending the text calls the Lua
 * send handle, and Back calls the close handle with "success" and releases both handles. Other
 * calls act on a box through its type tag: showing or hiding it, setting or clearing its text,
 * focusing it, closing the keyboard and removing every box.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valvinor.landlord.AppTest;

import org.junit.Test;

import java.util.Arrays;

public class EditTextTest extends AppTest {

	/**
	 * Each test assigns this before using box(), typeIn() or keyboardShown().
	 */
	private AppActivity game;

	/** The text box that was shown last. */
	private EditText box() {
		ViewGroup content = game.findViewById(android.R.id.content);
		// Children are scanned from last to first so the newest ScrollView wins. The EditText
		// inside it is returned, or null when there is no ScrollView.
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (content.getChildAt(i) instanceof ScrollView) {
				return find(content.getChildAt(i), EditText.class);
			}
		}
		return null;
	}

	/** The box the player typed in: Robolectric's activity reports focus only as the test sets it. */
	private EditText typeIn(EditText box) {
		shadowOf(game).setCurrentFocus(box);
		return box;
	}

	private boolean keyboardShown() {
		// Keyboard visibility is read from the shadow of the activity's input method service.
		return shadowOf((InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	private void pressBack(EditText box) throws InterruptedException {
		// Only a key-up Back event is dispatched, then glIdle is awaited before the logs are read.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		glIdle();
	}

	@Test
	public void chatBoxIsPlacedByItsTableSendsItsTextAndClosesOnBack() throws Exception {
		game = startGame();
		// Handle 1 receives "success" when the box closes and handle 2 receives the sent text, as
		// the later checks show.
		AppActivity.show_chat_edit(1, 2, "a", EditTextManager.TYPE_CHAT);
		idle(0);
		EditText chat = box();
		assertEquals("a", chat.getText().toString());
		assertTrue(keyboardShown());
		// The screen is 320x470: the table's fractions of it.
		LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) chat.getLayoutParams();
		// For example, the width of 256 is four fifths of the 320-pixel screen width.
		assertEquals(Arrays.asList(256, 75, 60, 169), Arrays.asList(place.width, place.height, place.leftMargin, place.topMargin));

		// Sending passes the text to handle 2 and then empties the box.
		chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
		glIdle();
		assertTrue(logs("Lua").contains("callLuaFunctionWithString(2, a)"));
		assertEquals("", chat.getText().toString());

		// Back closes the chat: handle 1 gets "success" and both handles are released.
		pressBack(chat);
		assertTrue(logs("Lua").containsAll(Arrays.asList("callLuaFunctionWithString(1, success)",
				"releaseLuaFunction(1)", "releaseLuaFunction(2)")));
	}

	@Test
	public void keyboardOpensAtOnceForDefaultTextOrTexasChatOnly() {
		game = startGame();
		// A chat box with empty default text does not open the keyboard, while a texas chat box
		// opens it even when empty.
		AppActivity.show_chat_edit(1, 2, "", EditTextManager.TYPE_CHAT);
		idle(0);
		assertFalse(keyboardShown());
		AppActivity.show_chat_edit(1, 2, "", EditTextManager.TYPE_TEXASCHAT);
		idle(0);
		assertTrue(keyboardShown());
	}

	@Test
	public void nameAndLabaBoxesSendTheirTextAndHideTheKeyboard() throws Exception {
		game = startGame();
		AppActivity.show_name_edit(3, 4, "bob");
		idle(0);
		EditText name = typeIn(box());
		assertEquals("bob", name.getText().toString());
		// show_keyboard opens the keyboard for the box with this tag.
		AppActivity.show_keyboard(EditTextManager.TYPE_SET_NAME, "");
		idle(0);
		assertTrue(keyboardShown());
		// DONE sends "bob" to handle 4 and hides the keyboard.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		glIdle();
		assertTrue(logs("Lua").contains("callLuaFunctionWithString(4, bob)"));
		assertFalse(keyboardShown());

		AppActivity.show_laba_edit(5, 6);
		// The text and the focus are both set through the tag rather than on the view.
		AppActivity.setTextContentByTag(EditTextManager.TYPE_LABA, "hi all");
		AppActivity.requestFocusByTag(EditTextManager.TYPE_LABA);
		idle(0);
		EditText laba = typeIn(box());
		assertTrue(laba.isFocused() && keyboardShown());
		assertEquals("hi all", AppActivity.getTextContentByTag(EditTextManager.TYPE_LABA));
		laba.onEditorAction(EditorInfo.IME_ACTION_DONE);
		glIdle();
		assertTrue(logs("Lua").contains("callLuaFunctionWithString(6, hi all)"));
		assertFalse(keyboardShown());

		pressBack(laba);
		assertTrue(logs("Lua").containsAll(Arrays.asList("callLuaFunctionWithString(5, success)",
				"releaseLuaFunction(5)", "releaseLuaFunction(6)")));
	}

	@Test
	public void boxesAreHiddenShownClearedAndRemovedByTag() {
		game = startGame();
		ViewGroup content = game.findViewById(android.R.id.content);
		// The number of layers is taken first, so showing the name box twice can be shown to add
		// exactly one layer.
		int layers = content.getChildCount();
		AppActivity.show_name_edit(3, 4, "bob");
		idle(0);
		EditText first = typeIn(box());
		// Shown again, the box replaces the earlier one.
		AppActivity.show_name_edit(3, 4, "bob");
		idle(0);
		EditText name = typeIn(box());
		// The second call gives a new box instead of reusing the first.
		assertTrue(name != null && name != first);
		assertEquals(layers + 1, content.getChildCount());
		AppActivity.setInvisibleByTag(EditTextManager.TYPE_SET_NAME);
		idle(0);
		assertEquals(View.INVISIBLE, name.getVisibility());
		AppActivity.setVisibleByTag(EditTextManager.TYPE_SET_NAME);
		// Showing the box again and clearing it act on the same box by tag, so it ends visible and
		// empty.
		AppActivity.clearTextContentByTag(EditTextManager.TYPE_SET_NAME);
		idle(0);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("", name.getText().toString());

		AppActivity.requestFocusByTag(EditTextManager.TYPE_SET_NAME);
		// close_keyboard hides the keyboard even though the box was just focused.
		AppActivity.close_keyboard();
		idle(0);
		assertFalse(keyboardShown());
		// removeAllEditText detaches the box from its parent.
		AppActivity.removeAllEditText(0);
		idle(0);
		assertNull(name.getParent());
	}
}
