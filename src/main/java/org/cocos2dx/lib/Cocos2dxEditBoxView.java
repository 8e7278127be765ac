/*
 * Provides an invisible EditText that takes soft-keyboard input and reports the keyboard's state
 * to a Lua callback. The constructor turns numeric mode, flag and return-type codes into Android
 * input types and IME options, then asks for focus and the keyboard after 200 ms. show() attaches
 * the view to the layout stored by init(), so init() must run first. All instances share static
 * fields for the single current box, the layout, the GL view, the Lua callback id and whether the
 * keyboard has been seen open. A global layout listener measures the visible frame, reports
 * "ime_showed" or "ime_hided", and removes the current box once an open keyboard closes.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxEditBoxView extends Cocos2dxEditText implements TextView.OnEditorActionListener, TextWatcher {
	//编辑框最多能输入的字符个数
	private final int mMaxLength;
	//输入框初始文本
	private final String mOriText;
	//是否多行输入
	private boolean mIsMultiline;

	private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView = null;
	private static FrameLayout mFrameLayout = null;
	private static Cocos2dxEditBoxView mCurrentEditBox = null;
	private static int mElementPosY = 0;
	private static int mIMEEvent = 0;
	private static boolean bSoftKeypadVisible = false;

	//输入模式的约束变量
	private final int mInputMode;
	
	private final int kEditBoxInputModeAny = 0;
	private final int kEditBoxInputModeEmailAddr = 1;
	private final int kEditBoxInputModeNumeric = 2;
	private final int kEditBoxInputModePhoneNumber = 3;
	private final int kEditBoxInputModeUrl = 4;
	private final int kEditBoxInputModeDecimal = 5;
	private final int kEditBoxInputModeSingleLine = 6;

	//输入标识的约束变量
	private final int mInputFlag ;
	
	private final int kEditBoxInputFlagPassword = 0;
	private final int kEditBoxInputFlagSensitive = 1;
	private final int kEditBoxInputFlagInitialCapsWord = 2;
	private final int kEditBoxInputFlagInitialCapsSentence = 3;
	private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

	//返回类型的约束变量
	private final int mReturnType;
	
	private final int kKeyboardReturnTypeDefault = 0;
	private final int kKeyboardReturnTypeDone = 1;
	private final int kKeyboardReturnTypeSend = 2;
	private final int kKeyboardReturnTypeSearch = 3;
	private final int kKeyboardReturnTypeGo = 4;

	private int mInputModeContraints;
	private int mInputFlagConstraints;

	private Cocos2dxActivity mCocos2dxActivity = null;

	public Cocos2dxEditBoxView(Context pContext, String pMessage, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
		super(pContext);

		// The context must be a Cocos2dxActivity, or this cast throws ClassCastException.
		mCocos2dxActivity = (Cocos2dxActivity) pContext;
		
		this.mOriText = pMessage;
		this.mInputMode = pInputMode;
		this.mInputFlag = pInputFlag;
		this.mReturnType = pReturnType;
		this.mMaxLength = pMaxLength;
		
		this.setText(this.mOriText);
		
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its own full-screen editor. The
		// options are read again so that each return-type branch below keeps this flag.
		int oldImeOptions = this.getImeOptions();
		this.setImeOptions(oldImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		oldImeOptions = this.getImeOptions();

		switch (this.mInputMode) {
		case kEditBoxInputModeAny:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;
		case kEditBoxInputModeEmailAddr:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case kEditBoxInputModeNumeric:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModePhoneNumber:
			mInputModeContraints = InputType.TYPE_CLASS_PHONE;
			break;
		case kEditBoxInputModeUrl:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
			break;
		case kEditBoxInputModeDecimal:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
			| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModeSingleLine:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT;
			break;
		}
		if (mIsMultiline) {
			mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}

		this.setInputType(mInputModeContraints | mInputFlagConstraints);

		switch (this.mInputFlag) {
		case kEditBoxInputFlagPassword:
			mInputFlagConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case kEditBoxInputFlagSensitive:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;
		case kEditBoxInputFlagInitialCapsWord:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case kEditBoxInputFlagInitialCapsSentence:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case kEditBoxInputFlagInitialCapsAllCharacters:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		}

		// This call is the one that carries the flag bits, because the earlier setInputType ran
		// while mInputFlagConstraints was still 0. Mode codes outside 0 to 6 and flag codes
		// outside 0 to 4 leave their bits at 0.
		this.setInputType(mInputFlagConstraints | mInputModeContraints);

		// Code 0 and any unknown code both give IME_ACTION_NONE, OR'ed onto the options read after
		// the no-extract flag was set.
		switch (this.mReturnType) {
		case kKeyboardReturnTypeDefault:
			this.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_NONE);
			break;
		case kKeyboardReturnTypeDone:
			this.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_DONE);
			break;
		case kKeyboardReturnTypeSend:
			this.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeSearch:
			this.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_SEARCH);
			break;
		case kKeyboardReturnTypeGo:
			this.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_GO);
			break;
		default:
			this.setImeOptions(oldImeOptions | EditorInfo.IME_ACTION_NONE);
		}

		// A length of 0 or less leaves input unlimited; otherwise the length filter replaces any
		// filters already on the view.
		if (mMaxLength > 0) {
			this.setFilters (new InputFilter[]{new InputFilter.LengthFilter (mMaxLength)});
		}
		//延迟获取焦点并弹出键盘
		Handler initHandler = new Handler();
		// The Handler posts to the looper of the thread that runs the constructor. The view is
		// still GONE and unattached here, and a GONE view cannot take focus, so focus and the
		// keyboard only succeed if show() has run before this fires. The caret is placed after the
		// initial text.
		initHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestFocus();
				setSelection(length());
				openKeyboard();
			}
		}, 200);
		
		this.setOnEditorActionListener(this);
		this.addTextChangedListener(this);
		
		this.setVisibility(GONE);

		// 软键盘弹出时平移窗口
		Activity activity = (Activity)pContext;
		// ADJUST_PAN applies to the whole activity window, which is shifted up instead of resized
		// when the keyboard opens.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public boolean onEditorAction(TextView pTextView, int pActionID,KeyEvent pKeyEvent) {

		// Any IME action other than IME_NULL closes the keyboard and is consumed. IME_NULL comes
		// with the Enter key and is consumed only on key down, so the key-up of the same press
		// returns false.
		if ((pActionID != EditorInfo.IME_NULL)
				|| ((pActionID == EditorInfo.IME_NULL) && (pKeyEvent != null) && (pKeyEvent.getAction() == KeyEvent.ACTION_DOWN))) {

			closeKeyBoard();

			return true;
		} else {
			return false;
		}
	}

	/**
	 * The stored y is the box's bottom edge, 20 pixels below posY. With posY 500 and a box 100
	 * high, the box is laid out from 420 to 520 on the UI thread, and show() uses the same value
	 * for its top margin.
	 */
	public static void setElementPosY(int posY) {
		mElementPosY = posY + 20;
		if (mCurrentEditBox != null) {
			final Cocos2dxEditBoxView editBox = mCurrentEditBox;
			editBox.getCocos2dxActivity().runOnUiThread(new Runnable() {
				public void run() {
					editBox.layout(editBox.getLeft(), mElementPosY - editBox.getHeight(),
							editBox.getRight(), mElementPosY);
				}
			});
		}
	}

	/**
	 * The old Lua function reference is released only when a different id arrives, so registering
	 * the same id again keeps it alive.
	 */
	public static void setIMEEventListener(int imeevent) {
		if (mIMEEvent != imeevent) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mIMEEvent);
		}
		mIMEEvent = imeevent;
	}

	/**
	 * With no current box, the keyboard is hidden from the GL view's activity window, and nothing
	 * happens if setGLView was never called. With a current box, that box hides the keyboard and
	 * detaches itself on the UI thread, and then the current box is cleared.
	 */
	public static void closeKeyBoard() {
		if (mCurrentEditBox == null) {
			if (mCocos2dxGLSurfaceView != null) {
				View view = ((Activity)mCocos2dxGLSurfaceView.getContext()).getWindow().peekDecorView();

				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager)((Activity)mCocos2dxGLSurfaceView.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		} else {
			final Cocos2dxEditBoxView editBox = mCurrentEditBox;
			editBox.getCocos2dxActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					editBox.closeKeyboard();
					mCurrentEditBox = null;
				}
			});
		}
	}

	public static void init(FrameLayout frameLayout) {
		mFrameLayout = frameLayout;
		mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// When no box is showing, focus left in any EditText is moved to the frame layout,
				// which is made focusable for this.
				if (mCurrentEditBox == null) {
					if (mCocos2dxGLSurfaceView != null) {
						if (((Activity)mCocos2dxGLSurfaceView.getContext()).getWindow().getDecorView().findFocus() instanceof EditText) {
							mFrameLayout.setFocusable(true);
							mFrameLayout.setFocusableInTouchMode(true);
							mFrameLayout.requestFocus();
						}
					}
				} else {
					Rect r = new Rect();
					mFrameLayout.getWindowVisibleDisplayFrame(r);

					int screenHeight = mFrameLayout.getRootView().getHeight();
					// The keyboard height is the root height minus the visible frame. For example,
					// a root of 1920 and a frame of 0..1100 give 820, which counts as shown. Status
					// and navigation bars alone take less than a quarter, which counts as hidden.
					int heightDifference = screenHeight - (r.bottom - r.top);

					// A box is removed only after the keyboard has been seen open, so layout
					// passes that run before the keyboard appears do not remove a box that was
					// just shown. The Lua event is sent on every layout pass, not only when the
					// state changes.
					if (heightDifference <= screenHeight / 4) {
						//软键盘收起时移除编辑框
						if (bSoftKeypadVisible) {
							mCurrentEditBox.removeSelf();
							mCurrentEditBox = null;
						}
						bSoftKeypadVisible = false;
						Cocos2dxLuaJavaBridge.callLuaFunctionWithStringInUIThread(mIMEEvent, "ime_hided", false);
					} else {
						bSoftKeypadVisible = true;
						Cocos2dxLuaJavaBridge.callLuaFunctionWithStringInUIThread(mIMEEvent, "ime_showed", false);
					}
				}
			}
		});
	}

	public Cocos2dxActivity getCocos2dxActivity() {
		return mCocos2dxActivity;
	}

	/**
	 * This is an instance method, but it sets the shared static view that closeKeyBoard and the
	 * layout listener read.
	 */
	public void setGLView(Cocos2dxGLSurfaceView view) {
		mCocos2dxGLSurfaceView = view;
	}

	public void show() {
		// Only one box stays attached, so a different current box is removed first. addView runs
		// only when the view has no parent, since adding a view that is already attached throws.
		if (mCurrentEditBox != null) {
			if (mCurrentEditBox != this) {
				mCurrentEditBox.removeSelf();
			}
		}

		mCurrentEditBox = this;
		this.setVisibility(VISIBLE);
		if (getParent() == null) {
			mFrameLayout.addView(this);
		}

		// The box is 100 by 100 pixels, 2 pixels from the left, with its bottom at mElementPosY.
		// Text, background and cursor are made transparent or hidden, so it takes input without
		// drawing anything.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
		params.width = 100;
		params.height = 100;
		params.leftMargin = 2;
		params.topMargin = mElementPosY - params.height;
		this.setLayoutParams(params);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setTextColor(Color.TRANSPARENT);
		this.setCursorVisible(false);
	}

	/**
	 * This detaches the view but leaves mCurrentEditBox set; the callers clear it.
	 */
	public void removeSelf() {
		mFrameLayout.removeView(this);
	}

	public void openKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, 0);
	}

	public void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);

		removeSelf();
	}

	@Override
	public void beforeTextChanged(CharSequence pCharSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence pCharSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The whole current text is sent after every edit. The constructor's initial setText is
		// not reported, because this listener is added after it.
		Cocos2dxHelper.setEditTextDialogResult(s.toString());
	}
}
