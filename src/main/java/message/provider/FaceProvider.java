package message.provider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat faces. A face travels as the code "[@NNN]" (NNN = its index) and is shown as the matching
 * emoji of the platform font.
 */
public class FaceProvider {
    /** The faces are the emoji U+1F600 to U+1F617. */
    public static final int FACE_COUNT = 24;
    private static final Pattern FACE = Pattern.compile("\\[@([0-9]{3})]");

    public static String getCode(int index) {
        return String.format("[@%03d]", index);
    }

    public static String getFace(int index) {
        return new String(Character.toChars(0x1F600 + index));
    }

    /** The text with every known face code drawn as its face at the given text size. */
    public static SpannableStringBuilder toSpannableString(Context context, String text, float size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = FACE.matcher(builder);
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            if (index < FACE_COUNT) {
                builder.setSpan(new FaceSpan(getFace(index), size), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** Draws a face in place of its code. */
    static class FaceSpan extends ReplacementSpan {
        private final String face;
        private final float size;

        FaceSpan(String face, float size) {
            this.face = face;
            this.size = size;
        }

        private Paint paint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(size);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) Math.ceil(paint(paint).measureText(face));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                int bottom, Paint paint) {
            canvas.drawText(face, x, y, paint(paint));
        }
    }
}
