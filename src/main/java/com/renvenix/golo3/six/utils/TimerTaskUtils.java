/*
 * Keeps a static registry of named java.util.Timer schedules, each wrapped in a TimerZone that
 * owns its own Timer and TimerTask. Every start overload ends in the synchronized five-argument
 * startTimer, which cancels any timer already registered under the same name before it registers
 * and schedules a new one. A task runs on the Timer's background thread, or is posted to a Handler
 * when one is given. Stopping by name, or stopping all, removes the entries from the registry and
 * cancels their timers.
 */
package com.renvenix.golo3.six.utils;

import android.os.Handler;
import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskUtils
{
	/**
	 * Maps each timer name to its live TimerZone; it is read and changed only inside methods
	 * synchronized on the class.
	 */
	private static Map<String,TimerZone> timerZones = new ArrayMap<String, TimerZone>();
	
	  private TimerTaskUtils(){}
	  
	  /**
	   * Passes period 0, so TimerZone schedules a single run after the delay; a delay of 0 here is
	   * rejected by startTimer.
	   */
	  public static void startOneTime(String timerName , long delay , final Runnable runnable)
	  {
	      startTimer(timerName, delay, 0, runnable,null);
	  }
	  
	  public static void startOneTime(String timerName , long delay , final Runnable runnable,Handler handler)
	  {
		  startTimer(timerName, delay, 0, runnable,handler);
	  }
	  
	  
	  public static void startTimer(String timerName,long period,final Runnable runnable)
	  {
		  startTimer(timerName, period, runnable,null);
	  }
	  
	  public static void startTimer(String timerName,long period,final Runnable runnable,Handler handler)
	  {
		  // Repeats from time zero: for example, period 500 runs at once and then every 500 ms.
		  startTimer(timerName, 0, period, runnable,handler);
	  }
	  
	  public static void startTimer(String timerName, long delay, long period, final Runnable runnable)
	  {
		  startTimer(timerName, delay, period, runnable,null);
	  }
	  public synchronized static void startTimer(String timerName, long delay, long period, final Runnable runnable,final Handler handler)
	  {
		  // Only the 0/0 pair is rejected; delay 0 with a period, or a delay with period 0, is
		  // accepted.
		  if(delay == 0 && period ==0)
		  {
			  throw new IllegalArgumentException("delay and period can not be equal to 0 at the same time");
		  }
		  // Reusing a name cancels the earlier timer first, so each name has at most one live
		  // schedule.
		  if(timerZones.containsKey(timerName))
		  {
			  stopTimer(timerName);
		  }
		  TimerZone timerZone = new TimerZone();
		  timerZone.delay = delay;
		  timerZone.period = period;
		  timerZones.put(timerName, timerZone);
		  timerZone.startTimer(runnable,handler);
	  }
	  
	  public static void stopTimer(String ...timerNames)
	  {
		  // A null or empty argument list does nothing.
		  if(timerNames != null && timerNames.length>0)
		  {
			  for (String timerName : timerNames) {
				  stopTimer(timerName);
			  }
		  }
	  }
	  
	  private synchronized static void stopTimer(String timerName)
	  {
			if(timerZones.containsKey(timerName))
			{
				TimerZone timerZone = timerZones.remove(timerName);
				if(timerZone != null)
				{
					timerZone.stopTimer();
				}
			}
	  }
	  
	  public synchronized static void stopAllTimer()
	  {
			if(!timerZones.isEmpty())
			{
				// Removes each key through the iterator so the map can shrink during the loop; the
				// map is empty afterwards.
				for (Iterator<String> it = timerZones.keySet().iterator(); it.hasNext();)
				{
					String timerName = it.next();
					if(timerZones.containsKey(timerName))
					{
						TimerZone timerZone = timerZones.get(timerName);
						timerZone.stopTimer();
					}
					it.remove();
				}
			}
	  }
	  
	/**
	 * Holds one named schedule; the caller sets delay and period before it calls startTimer.
	 */
	static class TimerZone
	{
		
		  Timer timer;
		  long delay;
		  long period;
		  TimerTask timerTask;
		  
		  
		  private void startTimer(final Runnable runnable,final Handler handler)
		  {
		    if(runnable == null)
		      {
			throw new NullPointerException("call back is not null");
		      }
		      // Cancels any Timer this zone already holds before it creates a new one.
		      stopTimer();
		      timer = new Timer();
		      timerTask = new TimerTask()
		      {
			@Override
			public void run()
			{
				// With a Handler the runnable runs on that Handler's thread; without one it runs
				// on the Timer's own thread.
				if(handler != null)
				{
					handler.post(runnable);
				}else
				{
					runnable.run();
				}
			}
		      };
		      // Period 0 means one run after the delay; otherwise Timer runs it repeatedly with
		      // fixed delay, waiting period ms between runs.
		      if(period == 0)
		      {
			 timer.schedule(timerTask, delay);
		      }else
		      {
			  timer.schedule(timerTask,  delay,period);
		      }
		   }
		   
		   private void stopTimer()
		   {
		      if(timerTask != null)
		      {
			  timerTask.cancel();
			  timerTask = null;
		      }
		      if(timer  != null)
		      {
			  timer.cancel();
			  // Clears the cancelled tasks from the queue; the fields are set to null so that
			  // stopping again is harmless.
			  timer.purge();
			  timer = null;
		      }
		  }
		  
	 }
 }
