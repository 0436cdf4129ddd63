// Stand-in for the GIF library's (pl.droidsonroids.gif) GifDrawable, whose decoder is native code
// that can't load on the JVM. It shows the GIF's first frame and, once one loop has run (the sum
// of the frame delays in the file, or 1 s), tells its AnimationListeners on the main looper.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private Bitmap frame;
    private int loopCount;
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            for (AnimationListener l : new ArrayList<>(listeners)) {
                l.onAnimationCompleted();
            }
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        byte[] data;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            data = out.toByteArray();
        }
        frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        handler.postDelayed(loopEnd, loopDuration(data));
    }

    /** Sum of the Graphic Control Extension delays (1/100 s each); 1 s when there are none. */
    private static long loopDuration(byte[] d) {
        long ms = 0;
        for (int i = 0; i + 5 < d.length; i++) {
            if ((d[i] & 0xff) == 0x21 && (d[i + 1] & 0xff) == 0xF9 && d[i + 2] == 4) {
                ms += ((d[i + 4] & 0xff) | (d[i + 5] & 0xff) << 8) * 10L;
            }
        }
        return ms > 0 ? ms : 1000;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void recycle() {
        handler.removeCallbacks(loopEnd);
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame != null ? frame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frame != null ? frame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
