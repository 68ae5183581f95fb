/*
 * Shows HTML text in a TextView. fromHtml parses the markup and strips trailing whitespace.
 * setTextWithLinks sets the text and installs a touch listener that finds the ClickableSpan under
 * the finger and calls it when the finger lifts.
 */
package ua.pl.prayerbook.utills;

import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextUtils {
    public static void setTextWithLinks(TextView textView, CharSequence charSequence) {
        textView.setText(charSequence);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // DOWN must return true over a link, or the matching UP is not delivered here.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    TextView widget = (TextView) view;
                    // Touch points are in view coordinates, so removing padding and adding scroll
                    // gives layout coordinates: for example, x 50 with left padding 16 and no
                    // scroll gives layoutX 34.
                    int xInsidePadding = x - widget.getTotalPaddingLeft();
                    int yInsidePadding = y - widget.getTotalPaddingTop();
                    int layoutX = xInsidePadding + widget.getScrollX();
                    int layoutY = yInsidePadding + widget.getScrollY();
                    Layout layout = widget.getLayout();
                    // The vertical position picks the line, and the horizontal position picks the
                    // character offset within that line.
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(layoutY), layoutX);
                    // Spans whose range covers the offset are returned, and only the first one is
                    // clicked.
                    ClickableSpan[] spans = Spannable.Factory.getInstance().newSpannable(widget.getText()).getSpans(offset, offset, ClickableSpan.class);
                    if (spans.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            spans[0].onClick(widget);
                        }
                        return true;
                    }
                }
                // Other actions, and touches away from links, return false so the view handles
                // them as usual.
                return false;
            }
        });
    }

    public static CharSequence fromHtml(String html) {
        if (android.text.TextUtils.isEmpty(html)) {
            // Null or empty input gives null, not an empty sequence.
            return null;
        }
        // On API 24+ the legacy parsing mode is asked for, so both branches parse the same way.
        return trim(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html));
    }

    private static CharSequence trim(CharSequence charSequence) {
        if (android.text.TextUtils.isEmpty(charSequence)) {
            return charSequence;
        }
        // Only trailing whitespace is cut. For "Text\n\n", length starts at 5 and stops at 3, and
        // subSequence(0, 4) gives "Text". Input that is all whitespace gives an empty sequence.
        int length = charSequence.length() - 1;
        while (length >= 0 && Character.isWhitespace(charSequence.charAt(length))) {
            length--;
        }
        return charSequence.subSequence(0, length + 1);
    }
}
