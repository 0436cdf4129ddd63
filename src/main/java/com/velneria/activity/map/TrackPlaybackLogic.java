/*
 * Replays a recorded GPS track on a map one segment per timer tick, with a SeekBar that both shows
 * progress and lets the user jump. play() starts a ScheduledThreadPoolExecutor that posts message
 * 255 to mHandler every `time` milliseconds. Each handleMessage draws the segment from progressNum
 * to progressNum+1, adds warning markers, moves the end marker and advances progressNum until the
 * last point is reached. pause() and the seek callbacks stop the executor, and a seek draws the
 * skipped or rewound range before playback resumes. The timer path and the seek path share
 * progressNum, isSeekBarBack and the start and end markers.
 */
package com.velneria.activity.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TrackPlaybackLogic implements SeekBar.OnSeekBarChangeListener {
    private List<LcLatlng> playGps;
    private Marker start, end;
    private SeekBar seek;
    private playListener listener;
    MapControlImp mamager;
    /**
     * Heading for each point, read at index progressNum+1 alongside playGps, so it needs at least
     * as many entries as the points playback reaches.
     */
    private List<RecordPlayGps> diretion;
    private BitmapDescriptor startBitmapDescriptor, endBitmapDescriptor;
    private MapHistoryMarkLogic logic;

    public TrackPlaybackLogic(List<LcLatlng> playGps, SeekBar seek,
                              List<RecordPlayGps> diretion, MapControlImp mamager,
                              BitmapDescriptor startBitmapDescriptor,
                              BitmapDescriptor endBitmapDescriptor, MapHistoryMarkLogic logic) {
        super();
        this.playGps = playGps;
        this.seek = seek;
        this.mamager = mamager;
        this.diretion = diretion;
        this.startBitmapDescriptor = startBitmapDescriptor;
        this.endBitmapDescriptor = endBitmapDescriptor;
        this.logic = logic;
        init();

    }

    /**
     * Tick interval in milliseconds. fast() and back() change it in steps of 100 within 500 to
     * 1500, and it is also the minimum gap they accept between taps.
     */
    private int time = 1000;

    private void init() {
        // The bar gets one position per point, running from 0 to N-1; for example, 5 points give a
        // max of 4.
        seek.setMax(playGps.size() - 1);
        seek.setOnSeekBarChangeListener(this);

    }

    /**
     * Set when the map has been cleared, so the next tick places the start marker and creates the
     * end marker again instead of moving an existing one.
     */
    boolean isSeekBarBack = false;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the timer while the user drags, so ticks cannot change progressNum during the
        // seek.
        pause();
        // progressNum is 0 before the first tick and after completion, so the map is cleared and
        // the seek draws from the beginning.
        if (progressNum == 0) {
            restClear();
            isSeekBarBack = true;
        }

    }

    public void restClear() {
        mamager.clear();
        end = null;
        start = null;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        List<LcLatlng> gps;
        // Dragging backwards clears the map and draws from point 0 up to the new position;
        // dragging forwards draws only the part not yet shown. subList's end is exclusive, hence
        // the +1: progressNum 3 dragged to 7 takes points 3 through 7.
        if (progressNum > seekBar.getProgress()) {
            restClear();
            gps = playGps.subList(0, seekBar.getProgress() + 1);
            isSeekBarBack = true;
        } else {
            gps = playGps.subList(progressNum, seekBar.getProgress() + 1);
        }

        // Warning markers and route segments are drawn only when the selection has at least two
        // points.
        if (gps.size() >= 2) {
            for (int i = 0; i < gps.size(); i++) {
                LcLatlng ln = gps.get(i);
                if (ln.getType()
                        != null
                        && !StringUtils
                        .isEmpty(logic
                                .getWarnText(ln
                                        .getType()))) {
                    mamager.addMark(
                            new LatLng(ln
                                    .getLatitude(),
                                    ln.getLongitude()),
                            logic.getWranIcon(ln
                                    .getType()),
                            0.05f, 0.5f);
                }
            }

            if (gps.size() >= 2) {
                for (int i = 0; i < gps.size(); i++) {
                    if (i != gps.size() - 1) {

                        List<LcLatlng> drawLine = new ArrayList<>();
                        drawLine.add(gps.get(i));
                        drawLine.add(gps.get(i + 1));
                        LcLatlng lng = drawLine.get(drawLine.size() - 1);
                        // segment colour by speed: slow, medium, fast
                        int color;
                        // Colour depends on the speed of the segment's end point: below 20, 20 to
                        // 60 inclusive, or above 60. A missing speed gets the middle colour, and
                        // text that is not an integer makes parseInt throw NumberFormatException.
                        if (!StringUtils.isEmpty(lng
                                .getCarSpeedValue())) {
                            int speed = Integer
                                    .parseInt(lng
                                            .getCarSpeedValue());
                            if (speed < 20) {
                                color = -40704;
                            } else if (speed >= 20
                                    && speed <= 60) {
                                color = -16776961;
                            } else {
                                color = -16740096;
                            }
                        } else {
                            color = -16776961;
                        }
                        mamager.drawRoute(MapUtils.getGps(drawLine), color);
                    }
                }
            }
        }
        // Playback resumes from the position where the bar was released, so the next tick draws
        // the segment leaving that point.
        progressNum = seekBar.getProgress();
        play();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }


    public void fast(View fast, View back) {
        // Taps closer together than the current interval are ignored. While playing, each accepted
        // tap lowers the interval by 100 ms, for example from 1000 to 900.
        if (System.currentTimeMillis() - currentFastTime < time) return;

        currentFastTime = System.currentTimeMillis();
        if (time != 500 &&
                statics == PlayStatic.PLAY) {
            // scheduleWithFixedDelay cannot change its delay, so pause() shuts the old executor
            // down and playDF() starts a new one with the new interval.
            pause();
            time -= 100;
            playDF();
            back.setEnabled(true);
        } else if (time == 500) {
            // The fast control is disabled only by a tap made when the interval is already 500.
            fast.setEnabled(false);
        }
    }

    public void back(View fast, View back) {
        if (System.currentTimeMillis() - currentBackTime < time) return;

        currentBackTime = System.currentTimeMillis();

        // Works like fast() in reverse: each accepted tap adds 100 ms up to 1500 and re-enables
        // the fast control.
        if (time != 1500 &&
                statics == PlayStatic.PLAY) {
            pause();
            time += 100;
            playDF();
            fast.setEnabled(true);
        } else if (time == 1500) {
            back.setEnabled(false);
        }
    }

    public void play() {
        // Starting from point 0 clears the map so the route and markers of an earlier run do not
        // remain.
        if (progressNum == 0) {
            restClear();
        }
        playDF();

    }

    public void pause() {
        // The state field changes only when a listener is registered; without one, statics keeps
        // its last value.
        if (listener != null) {
            statics = PlayStatic.PAUSE;
            listener.Onplay(PlayStatic.PAUSE, progressNum);
        }

        // Under the executor's default policy, shutdown also cancels the periodic task, so no
        // further ticks are posted; a message already queued in mHandler is still handled.
        if (scheduledThreadPool != null)
            scheduledThreadPool.shutdown();

    }

    private ScheduledThreadPoolExecutor scheduledThreadPool;

    Future currentPlay;

    private void playDF() {

        // Each call creates a new two-thread executor. The first tick runs at once because the
        // initial delay is 0, and each later tick runs `time` ms after the previous one ends.
        scheduledThreadPool = new ScheduledThreadPoolExecutor(2);
        currentPlay = scheduledThreadPool.scheduleWithFixedDelay(new back(),
                0, time, TimeUnit.MILLISECONDS);
    }

    PlayStatic statics = PlayStatic.PAUSE;

    public enum PlayStatic {
        PLAY,
        PAUSE,
        COMPLETE
    }

    long currentFastTime = 0;
    long currentBackTime = 0;

    /**
     * Created when this object is constructed and bound to that thread's Looper, so the map and
     * SeekBar work in handleMessage runs there and not on the executor's threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            seek.setProgress(progressNum);

            // Reaching the last point ends playback. With 5 points, ticks at 0 to 3 draw segments
            // 0-1 to 3-4, and the tick at 4 completes and resets progressNum to 0 so the next
            // play() starts over.
            if (progressNum > seek.getMax() - 1) {
                pause();
                if (listener != null) {
                    statics = PlayStatic.COMPLETE;
                    listener.Onplay(PlayStatic.COMPLETE, progressNum);
                }
                progressNum = 0;
            } else {
                if (listener != null) {
                    statics = PlayStatic.PLAY;
                    listener.Onplay(PlayStatic.PLAY, progressNum);
                }

                // Only the two endpoints of the current segment are checked for warnings, and the
                // segment is drawn with width 8.
                List<LcLatlng> lng = new ArrayList<>();
                lng.add(playGps.get(progressNum));
                lng.add(playGps.get(progressNum + 1));
                for (int i = 0; i < lng.size(); i++) {
                    LcLatlng ln = lng.get(i);
                    if (ln.getType()
                            != null
                            && !StringUtils
                            .isEmpty(logic
                                    .getWarnText(ln
                                            .getType()))) {
                        mamager.addMark(
                                new LatLng(ln
                                        .getLatitude(),
                                        ln.getLongitude()),
                                logic.getWranIcon(ln
                                        .getType()),
                                0.05f, 0.5f);
                    }
                }
                if (mamager != null) {
                    drawLine(lng, 8);

                }

                // On the first tick, or after the map was cleared, the start marker goes on point
                // 0 and a new end marker on the segment's end. Otherwise the existing end marker
                // is moved and rotated.
                if (progressNum != 0 && !isSeekBarBack) {
                    updataMark(playGps.get(progressNum + 1),
                            (float) diretion.get(progressNum + 1).getDirection());
                } else {
                    addStartMark(playGps.get(0));
                    addEndMark(lng.get(1),
                            (float) diretion.get(progressNum + 1).getDirection());
                }
                isSeekBarBack = false;

                progressNum++;
            }

        }
    };
    private int progressNum;

    public interface playListener {
        void Onplay(PlayStatic status, int progress);
    }

    public void register(playListener listener) {
        this.listener = listener;
    }

    private class back implements Runnable {
        @Override
        public void run() {

            // Only posts to mHandler; all drawing happens in handleMessage.
            mHandler.sendEmptyMessage(255);

        }
    }

    private Marker addStartMark(LcLatlng point) {
        start = mamager.addMark(
                new LatLng(point.getLatitude(), point.getLongitude()),
                startBitmapDescriptor);
        return start;
    }

    private Marker addEndMark(LcLatlng point, float rotateAngle) {
        end = mamager.addMark(
                new LatLng(point.getLatitude(), point.getLongitude()),
                endBitmapDescriptor);
        end.setRotate(-rotateAngle);
        return end;
    }

    public void updataMark(LcLatlng point, float rotateAngle) {
        LatLng lat = new LatLng(point.latitude, point.longitude);
        // Reuses the end marker when it exists; after restClear() has set it to null, a new one is
        // added.
        if (end != null) {
            end.setPosition(lat);
            end.setRotate(-rotateAngle);
        } else {
            end = addEndMark(point, rotateAngle);
        }
        if (isZoom)
            mamager.moveToPoint(false, lat, 22f);
    }

    private boolean isNeedcorrect = true;
    private boolean isZoom = true;

    public void setZoom(boolean isZoom) {
        this.isZoom = isZoom;
    }

    public void destory() {
        // Drops queued ticks before stopping the executor so that no drawing runs after teardown.
        mHandler.removeMessages(255);
        mHandler.removeCallbacksAndMessages(null);
        if (scheduledThreadPool != null)
            scheduledThreadPool.shutdown();

        logic.clear();

    }

    public void drawLine(List<LcLatlng> routeData, int width) {
        for (int i = 0; i < routeData.size(); i++) {
            if (i != routeData.size() - 1) {
                List<LcLatlng> drawLine = new ArrayList<>();
                drawLine.add(routeData.get(i));
                drawLine.add(routeData.get(i + 1));

                // The second point's speed sets the colour; a null point or empty speed counts as
                // 0 and falls in the lowest band.
                LcLatlng lng = drawLine.get(drawLine.size() - 1);
                int color, speed = 0;
                if (lng != null &&
                        !StringUtils.isEmpty(lng.getCarSpeedValue())) {
                    speed = Integer
                            .parseInt(lng.getCarSpeedValue());
                }
                if (speed < 20) {
                    color = -40704;
                } else if (speed >= 20
                        && speed <= 60) {
                    color = -16776961;
                } else {
                    color = -16740096;
                }
                mamager.drawRoute(MapUtils.converLat(routeData), color);

                mamager.moveToPoint(false, new LatLng(lng.latitude, lng.longitude));

            }
        }
    }


}
