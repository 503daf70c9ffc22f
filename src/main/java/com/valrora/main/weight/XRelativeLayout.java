/*
 * Detects the soft keyboard from the layout's bottom edge. The first layout records that bottom as
 * the maximum and reports INIT. On later layouts, a bottom below the maximum reports SHOWN, and a
 * return to the maximum after SHOWN reports HIDDEN.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class XRelativeLayout extends RelativeLayout {
    private static final String TAG = XRelativeLayout.class.getSimpleName();

    /**
     * State codes are negative bytes, widened to int when passed to the listener.
     */
    public static final byte KEYBOARD_SHOWN = -3;
    public static final byte KEYBOARD_HIDDEN = -2;
    public static final byte KEYBOARD_INIT = -1;

    /**
     * The largest bottom coordinate seen so far, taken as the height with no keyboard.
     */
    private int maxHeight;
    /**
     * A listener set after the first layout misses the INIT report.
     */
    private KeyboardStateListener keyboardListener;

    private boolean initialized = false;
    private boolean keyboardShown = false;

    public interface KeyboardStateListener {
        public void onKeyboardStateChanged(int state);
    }

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!initialized) {
            initialized = true;
            maxHeight = b;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(KEYBOARD_INIT);
            }
        } else {
            // The maximum only grows. A taller layout, such as after rotation, raises the
            // baseline.
            maxHeight = maxHeight < b ? b : maxHeight;
        }

        // This fires on every layout pass while the bottom stays below the maximum, not just once
        // when the keyboard appears. For example, with a maximum of 1920 and b of 1200, SHOWN is
        // reported.
        if (initialized && maxHeight > b) {
            keyboardShown = true;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(KEYBOARD_SHOWN);
            }
        }

        // Fires once per shown period. With a maximum of 1920, b returning to 1920 reports HIDDEN
        // and resets the flag.
        if (initialized && keyboardShown && maxHeight == b) {
            keyboardShown = false;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(KEYBOARD_HIDDEN);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }
}
