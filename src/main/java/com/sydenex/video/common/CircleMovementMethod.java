/*
 * Makes ClickableSpans in a TextView respond to touch. On a press it finds the span under the
 * finger, selects its text and tints it with a BackgroundColorSpan in the given highlight colour.
 * On release it runs that span's onClick and clears the tint and the selection. The spans found on
 * ACTION_DOWN are kept in a field so the matching ACTION_UP can act on them, and any other action
 * only clears the highlight. Every event is then passed to Touch.onTouchEvent for normal
 * scrolling.
 */
package com.sydenex.video.common;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Description:文本点击事件
 */

public class CircleMovementMethod extends BaseMovementMethod {

    private final int highlightColor;
    private ClickableSpan[] clickableSpans;
    private BackgroundColorSpan highlightSpan;

    public CircleMovementMethod(int highlightColor, int linkTextColor) {
        this.highlightColor = highlightColor;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates by removing padding and adding the
            // scroll offset, so a tap on a scrolled view maps to the text under it.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans that cover offset off; only the first is used
            // when several overlap.
            clickableSpans = spannable.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length > 0) {

                Selection.setSelection(spannable, spannable.getSpanStart(clickableSpans[0]),
                        spannable.getSpanEnd(clickableSpans[0]));
                //  设置背景色
                highlightSpan = new BackgroundColorSpan(highlightColor);

                spannable.setSpan(highlightSpan,
                        spannable.getSpanStart(clickableSpans[0]),
                        spannable.getSpanEnd(clickableSpans[0]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                //  透明
                textView.setBackgroundResource(android.R.color.transparent);
            }

        } else if (action == MotionEvent.ACTION_UP) {

            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(textView);

                if (null != highlightSpan) {
                    spannable.removeSpan(highlightSpan);
                }
            }

            Selection.removeSelection(spannable);
            //  透明
            textView.setBackgroundResource(android.R.color.transparent);

        } else {
            // Moves and cancels drop the tint but leave clickableSpans as set, so an ACTION_UP
            // after a move still clicks the span found on the press.
            if (null != highlightSpan) {
                spannable.removeSpan(highlightSpan);
            }
            //  透明
            textView.setBackgroundResource(android.R.color.transparent);
        }

        return Touch.onTouchEvent(textView, spannable, event);
    }
}
