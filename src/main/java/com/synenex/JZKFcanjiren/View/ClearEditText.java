/*
 * Keeps a clear icon in the right compound-drawable slot. init picks and sizes the icon, hides it,
 * and registers this view as its own focus listener and TextWatcher; focus and text changes then
 * toggle the icon, and onTouchEvent clears the text when a finger lifts over it. The hasFocus
 * field links the focus callback and the text callback. Calling setOnFocusChangeListener again
 * from outside replaces this listener, and the icon then stops following focus.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * description: 带清除按钮的输入框
 * <p>
 * While the field has focus and holds text, a clear icon is shown at its right end; tapping the
 * icon empties the field (TextWatchers see the change as usual).
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept even while hidden, so setClearIconVisible can put it back.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors focus, so text changes show the icon only while the field is focused.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A drawableRight from the layout is used as the icon; otherwise the platform one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // A 24dp square rounded to the nearest pixel; for example, density 2.0 gives (int)
            // 48.5 = 48 px.
            int size = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden, which also removes a drawableRight from the layout until the field has
        // focus and text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only while the icon is actually shown in the right slot.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // right is where the icon area starts; with width 600, paddingRight 16, a 48 px icon
            // and no drawable padding, total right padding is 64, so right is 536 and a lift at
            // 536 < x < 584 clears.
            int right = getWidth() - getTotalPaddingRight();
            boolean touchedIcon = event.getX() > right && event.getX() < getWidth() - getPaddingRight();
            if (touchedIcon) {
                // Clearing fires onTextChanged, which hides the icon because the text is now
                // empty; returning true consumes the touch.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set while unfocused, for example from code, leaves the icon as it was.
        if (hasFocus) {
            setClearIconVisible(s != null && s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
