/*
 * One-shot countdown that ticks once per second through TimerTaskUtils, keyed by this class's
 * simple name. When the configured number of seconds has passed, it stops the timer and fires
 * TIME_OUT to its PropertyObservable listeners.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * <pre>
 *  进行的超时设置
 *     TimeOutLogic.TIME_OUT 超时
 * </pre>
 */

public class TimeOutLogic extends PropertyObservable {

    public final static int TIME_OUT_SEOND = 120;//超时时间.
    public final static int TIME_OUT = 1;//超时
    /**
     * Length of the countdown in seconds; always positive after construction.
     */
    int time_out_second;//超时时间

    /**
     * Zero or negative input falls back to 120 seconds. For example, new TimeOutLogic(0) counts
     * 120 ticks.
     */
    public TimeOutLogic(int time) {
        if (time <= 0) {
            time_out_second = TIME_OUT_SEOND;
        } else {
            time_out_second = time;
        }
    }

    int count;

    /**
     * count is non-zero while a countdown runs, so a second start() during that time is ignored.
     */
    public void start() {
        if (count == 0) {
            count = time_out_second;
            TimerTaskUtils.startTimer(TimeOutLogic.class.getSimpleName(), 1000, new Runnable() {
                @Override
                public void run() {
                    // With a 120-second setting, count goes 119, 118, …, 0 and reaches zero on the
                    // 120th tick.
                    count--;
                    L.d(TimeOutLogic.class.getSimpleName(), "set", "count=" + count);
                    if (count == 0) {
                        // The timer is stopped before firing so that no further ticks decrement
                        // count below zero.
                        stop();
                        fireEvent(TIME_OUT);
                    }
                }
            });
        }
    }


    public void stop() {
        TimerTaskUtils.stopTimer(TimeOutLogic.class.getSimpleName());
    }
}
