/*
 * An AppCompatEditText that adds only constructors, an empty CallBack interface and a setCallBack
 * that ignores its argument, so it behaves like the base widget.
 */
package com.sydenex.video.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

  public interface CallBack {

  }

  public CustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setCallBack(CallBack back) {

  }
}
