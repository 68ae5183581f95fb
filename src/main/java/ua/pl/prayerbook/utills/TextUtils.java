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
    /**
     * Replaces any existing touch listener on the view.
     */
    public static void setTextWithLinks(TextView textView, CharSequence charSequence) {
        textView.setText(charSequence);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // 0 is ACTION_DOWN and 1 is ACTION_UP. DOWN must return true over a link, or the
                // matching UP is not delivered here.
                if (action == 1 || action == 0) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    TextView textView2 = (TextView) view;
                    // Converts view coordinates to layout coordinates: remove padding, then add
                    // scroll. For example, x=50, paddingLeft=10 and scrollX=0 give layout x=40.
                    int totalPaddingLeft = x - textView2.getTotalPaddingLeft();
                    int totalPaddingTop = y - textView2.getTotalPaddingTop();
                    int scrollX = totalPaddingLeft + textView2.getScrollX();
                    int scrollY = totalPaddingTop + textView2.getScrollY();
                    Layout layout = textView2.getLayout();
                    int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
                    ClickableSpan[] spans = Spannable.Factory.getInstance().newSpannable(textView2.getText()).getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                    if (spans.length != 0) {
                        // The click fires only on UP, and only for the first span at that offset.
                        if (action == 1) {
                            spans[0].onClick(textView2);
                        }
                        return true;
                    }
                }
                // Touches outside links fall through to normal TextView handling.
                return false;
            }
        });
    }

    /**
     * Returns null, not an empty string, for null or empty input.
     */
    public static CharSequence fromHtml(String str) {
        if (android.text.TextUtils.isEmpty(str)) {
            return null;
        }
        // A flags value of 0 on API 24+ gives the legacy parsing mode, so both branches parse the
        // same way.
        return trim(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(str, 0) : Html.fromHtml(str));
    }

    /**
     * Strips trailing whitespace only, such as the newlines Html.fromHtml adds after blocks. For
     * example, "ab\n\n" gives "ab". Input that is all whitespace becomes empty.
     */
    private static CharSequence trim(CharSequence charSequence) {
        if (android.text.TextUtils.isEmpty(charSequence)) {
            return charSequence;
        }
        int length = charSequence.length() - 1;
        while (length >= 0 && Character.isWhitespace(charSequence.charAt(length))) {
            length--;
        }
        return charSequence.subSequence(0, length + 1);
    }
}
