/*
 * A TextView that turns web addresses and emails into links and handles taps on them itself.
 * onTouchEvent maps the touch point to a text offset; if a ClickableSpan covers that offset, it
 * consumes the event and clicks the link on release.
 */
package com.example.wegoal.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 行动名称：文字中的网址和邮箱变成可点击的链接(名称里的日期、数量等数字不当作电话)；
 * 只有点在链接上才处理，点在其他文字上照常交给父布局
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setText时由TextView加上URLSpan
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (text instanceof Spanned && layout != null) {
            // Touch coordinates become layout coordinates by removing the padding and adding the
            // scroll offset.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
            // The width check rejects taps past the end of a short line, where
            // getOffsetForHorizontal would still return the line's last character.
            if (links.length > 0 && x <= layout.getLineWidth(line)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    links[0].onClick(this);
                }
                // DOWN and MOVE on a link are consumed as well, so the gesture stays with this
                // view until UP.
                return true;
            }
        }
        // Touches that are not on a link go to the normal TextView handling.
        return super.onTouchEvent(event);
    }
}
