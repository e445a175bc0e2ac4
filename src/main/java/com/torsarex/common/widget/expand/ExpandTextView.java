/*
 * The closed form lays the plain text out with StaticLayout at the chosen width, then trims it
 * until the text plus its suffix fits; the open form just appends a link. Both links are
 * ClickableSpans, which receive taps only because the constructor installs LinkMovementMethod. The
 * view never switches between the two forms itself; that is left to whoever gets the
 * ExpandListener callback. initWidth matters whenever the text is set before the view has a width.
 */
package com.torsarex.common.widget.expand;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows a long text cut to mMaxLines lines with a "展开" link, or whole with a "收起"
 * link. initWidth gives the text width used to find where the lines break; tagStatus tells whether
 * the last closed text had to be cut. Tapping the link reports the state it was in to the
 * ExpandListener (true when it was expanded).
 */
public class ExpandTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String CLOSE = " 收起";
    /**
     * Set through setMaxLines; Integer.MAX_VALUE means the text is never cut.
     */
    public int mMaxLines = Integer.MAX_VALUE;
    public boolean tagStatus;
    private int textWidth;
    private ExpandListener listener;

    public interface ExpandListener {
        void callBack(boolean isExpanded);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run after super(), which may already have passed an XML maxLines
        // through the overridden setMaxLines, so mMaxLines is read back here. getMaxLines() is -1
        // when the limit is not given in lines.
        if (getMaxLines() > 0) mMaxLines = getMaxLines();
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initWidth(int width) {
        textWidth = width;
    }

    public void setCallBack(ExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /** Shows the text within mMaxLines lines, ending in "...展开" when it had to be cut. */
    public void setCloseText(CharSequence text) {
        String str = text == null ? "" : text.toString();
        // Before layout getWidth() is 0, so without initWidth the text is shown whole and
        // tagStatus stays false.
        int width = textWidth > 0 ? textWidth : getWidth();
        tagStatus = false;
        if (width > 0 && mMaxLines != Integer.MAX_VALUE) {
            StaticLayout layout = new StaticLayout(str, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getLineCount() > mMaxLines) {
                tagStatus = true;
                String suffix = ELLIPSIS + EXPAND;
                // Offset just past the last line that may show; for example, mMaxLines 2 gives the
                // end of line index 1.
                int end = layout.getLineEnd(mMaxLines - 1);
                String cut = str.substring(0, end).replaceAll("\\s+$", "");
                // Drops one character at a time until the cut text plus "...展开" lays out in
                // mMaxLines lines; if nothing is left, only "...展开" is shown.
                while (cut.length() > 0 && new StaticLayout(cut + suffix, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount() > mMaxLines) {
                    cut = cut.substring(0, cut.length() - 1);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(cut + ELLIPSIS);
                appendLink(builder, EXPAND, false);
                setText(builder);
                return;
            }
        }
        setText(str);
    }

    /** Shows the whole text followed by a "收起" link. */
    public void setExpandText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        appendLink(builder, CLOSE, true);
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String link, boolean expanded) {
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // listener is read at tap time, so a callback set after the text still receives
                // the tap.
                if (listener != null) listener.callBack(expanded);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Gives the link its colour without the default underline.
                ds.setColor(Color.parseColor("#2C68FF"));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
