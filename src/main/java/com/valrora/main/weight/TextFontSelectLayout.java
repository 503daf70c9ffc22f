/*
 * LinearLayout intended as a font-size choice row, with a caption and a radio button. Each
 * constructor only calls the superclass.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * @Description 文本字号选择view
 */
public class TextFontSelectLayout extends LinearLayout {

    private TextView textView;
    private RadioButton radioButton;
    public TextFontSelectLayout(Context context) {
        super(context);
    }

    public TextFontSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFontSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int txtId){
        textView.setText(txtId);
    }
}
