/*
 * Polls vehicle track data and related endpoints on a timer by wrapping each request in a Runnable
 * that a ScheduledThreadPoolExecutor reruns every 5000 ms, while history and fuel-consumption
 * requests go straight to TrackInterface. Two executors are kept, one for single-vehicle tasks and
 * one for car-group tasks, and each is rebuilt on demand once it has been shut down. The Runnables
 * share the outer fields isStopReadInterface, isFirstReadStatusData and carMonitorDeal, so
 * changing these affects every scheduled task. The no-argument destoryThread cancels the scheduled
 * futures, shuts both pools down and cancels HTTP requests under the Context tag; a later
 * getCarTrackData call builds a fresh pool.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.util.Log;

import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;
import com.renvenix.golo3.tools.GoloLog;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 轨迹Manager
 */
public class TrackInterfaceManager {

	private static String tag = "TrackInterfaceManager";

	/**
	 * Single request helper; every Runnable below calls through this one instance.
	 */
	private TrackInterface mTrackInterface = null;
	// 定时器接口
	private ScheduledThreadPoolExecutor scheduledThreadPool;
	// 鹰眼用户获取数据定时器
	private ScheduledThreadPoolExecutor headUserDataScheduledThreadPool;
	private CarMonitorMapGpsData mCarMonitorMapGpsData = null;
	/**
	 * Future of the CarTrackData schedule; getCarTrackData checks it to avoid a duplicate, and
	 * destoryThread uses it to cancel.
	 */
	private Future cartrackdata;
	private TrackModeGroupAllUserData mTrackModeAllUserData = null;
	private TrackModeCarGroupAllUserData mCarGroupTrackModeAllUserData = null;
	private CarMonitorStatusData mCarMonitorStatus = null;
	private CarTrackData mCarTrackData = null;
	private CarGroupShareTrackData mCarGroupShareTrackData = null;
	private Future cargroupsharetrack;
	private GetNearbyUsrInfoData mGetNearbyUsrInfoData = null;

	/**
	 * Replaced at each getCarTrackData start and passed with every track and status request, so
	 * whatever it holds spans the polls of one session.
	 */
	private CarMonitorDeal carMonitorDeal;

	// 是否是第一次读取数据
	private boolean isFirstReadStatusData = true;
	/**
	 * Read by the Runnables before each request; set true by both destoryThread overloads and set
	 * false only by getCarMonitorMapHistoryData.
	 */
	private boolean isStopReadInterface = false;

	private Context mContext;

	public TrackInterfaceManager(Context context) {
		// Five core threads for the per-vehicle polling tasks.
		if (scheduledThreadPool == null) {
			scheduledThreadPool = new ScheduledThreadPoolExecutor(5);//代表车设备的数据
		}
		
		// Two threads for the group pool; getCarGroupShareTrackResult rebuilds it with five after
		// a shutdown.
		if (headUserDataScheduledThreadPool == null){
			headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(2);//鹰眼人
		}

		mTrackInterface = new TrackInterface(context);
		mContext = context;
	}

	/**
	 * MyCar地图轨迹历史数据
	 * 
	 * @param serialno
	 * @param callback
	 */
	public void getCarMonitorMapHistoryData(String serialno,
			HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
		// Clearing the stop flag lets any Runnable still scheduled issue requests again.
		isStopReadInterface = false;
		mTrackInterface.getMycarHistoryTrackData(serialno, callback);
	}

	/**
	 * 获取车的平均油耗详情
	 * 
	 * @param serialno
	 * @param callback
	 */
	public void getAvageOilConsumptionData(String serialno,
			HttpResponseEntityCallBack<String> callback) {
		GoloLog.v(tag, "getAvageOilConsumptionData");
		mTrackInterface.getAvageOilConsumptionData(serialno, callback);
	}

	/**
	 * 获取车的最新运行轨迹-每隔5S请求一次
	 * 
	 * @param serialno
	 * @param callback
	 */
	public void getCarTrackData(String serialno,
			HttpResponseEntityCallBack<TrackDataInfo> callback) {
		// 如果线程池已关闭，重新建立新的线程池
		if (scheduledThreadPool.isShutdown()) {
			// A shut-down executor rejects new work with RejectedExecutionException, so a new one
			// is needed before scheduling.
			scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
		}
		// Between runs a periodic task's Future waits in the executor queue, so finding it there
		// means polling is already active and the call returns instead of adding a second poll.
		if (scheduledThreadPool.getQueue().contains(cartrackdata)) {
			return;
		}
		GoloLog.v(tag, "getCarMonitorStatusData22222:" + serialno);
		// A new deal object and a reset first-read flag make the first request of this session go
		// out with the flag true.
		carMonitorDeal = new CarMonitorDeal();
		isFirstReadStatusData = true;
		// 5秒请求一次
		mCarTrackData = new CarTrackData(serialno, callback);
		// Runs start at once and every 5000 ms; fixed-rate runs never overlap, so if a run
		// (request call plus 4900 ms sleep) takes 5100 ms, starts drift to 0, 5100, 10200 ms
		// instead of running concurrently.
		cartrackdata = scheduledThreadPool.scheduleAtFixedRate(mCarTrackData,
				0, 5000, TimeUnit.MILLISECONDS);
	}

	/**
	 * 获取车组位置信息-需要轮询时每5S执行一次
	 * 
	 * @param carGroupId
	 * @param isOnline
	 * @param isPostion
	 * @param isNeedCycle
	 */
	public void getCarGroupShareTrackResult(String carGroupId,
			String isOnline, String isPostion,boolean isNeedCycle) {
		// Without isNeedCycle the call does nothing.
		if(isNeedCycle){
			// 如果线程池已关闭，重新建立新的线程池
			if (headUserDataScheduledThreadPool.isShutdown()) {
				headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(5);
			}
			if (headUserDataScheduledThreadPool.getQueue().contains(cargroupsharetrack)) {
				return;
			}
			GoloLog.v(tag, "setCarRefreshMapGpsPostion222222:" + carGroupId + ":"
					+  headUserDataScheduledThreadPool.getTaskCount()
					+ ":"+ headUserDataScheduledThreadPool.getMaximumPoolSize());
			//共享车组各自的定时器各自跑各自的
			mCarGroupShareTrackData = new CarGroupShareTrackData(carGroupId,isOnline,"-1");
			cargroupsharetrack = headUserDataScheduledThreadPool.scheduleAtFixedRate(mCarGroupShareTrackData,
					0, 5000, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * The stop flag is set first, so any run that reaches its check after this point skips its
	 * request.
	 */
	public void destoryThread() {
		GoloLog.v(tag, "TrackInterfaceManager destoryThread:");
		isStopReadInterface = true;

		scheduledThreadPool.remove(mCarMonitorStatus);
		if (cartrackdata != null) {
			// cancel(true) stops later periods and interrupts a run in progress, which cuts its
			// sleep short.
			cartrackdata.cancel(true);
			scheduledThreadPool.remove(mCarTrackData);
		}
		scheduledThreadPool.remove(mGetNearbyUsrInfoData);
		scheduledThreadPool.remove(mTrackModeAllUserData);

		if (!scheduledThreadPool.isShutdown()) {
			// With the default policy, shutdown also drops delayed periodic tasks still waiting in
			// the queue.
			scheduledThreadPool.shutdown();
		}

		if (cargroupsharetrack != null) {
			cargroupsharetrack.cancel(true);
		}
		if (!headUserDataScheduledThreadPool.isShutdown()) {
			headUserDataScheduledThreadPool.shutdown();
		}

		// Asks HttpMsgCenter to cancel requests registered under this Context tag.
		HttpMsgCenter.builder().cancelRequestTag(mContext);
		if (scheduledThreadPool != null) {
			scheduledThreadPool.purge();
		}
		// Dropping these references releases the Runnables and the callbacks they hold.
		mCarMonitorMapGpsData = null;
		mTrackModeAllUserData = null;
		mCarMonitorStatus = null;
		mCarTrackData = null;
		mGetNearbyUsrInfoData = null;
		mCarGroupTrackModeAllUserData = null;
	}
	
	/**
	 * Completion hook for the overload below, which passes 0.
	 */
	public interface onDestoryFinishCallBack{
		void isFinish(int isFinish);
	}
	// 销毁定时器
	public void destoryThread(final onDestoryFinishCallBack callback) {
		GoloLog.v(tag, "TrackInterfaceManager destoryThread:");
		// This overload shuts only the vehicle pool; the group pool and cargroupsharetrack keep
		// running, and the stop flag is set after shutdown rather than before.
		scheduledThreadPool.remove(mCarMonitorStatus);
		if (cartrackdata != null) {
			
			cartrackdata.cancel(true);
			scheduledThreadPool.remove(mCarTrackData);
		}
		scheduledThreadPool.remove(mTrackModeAllUserData);
		
		if (!scheduledThreadPool.isShutdown()) {
			scheduledThreadPool.shutdown();
		}
		HttpMsgCenter.builder().cancelRequestTag(mContext);
		isStopReadInterface = true;
		mCarMonitorMapGpsData = null;
		mTrackModeAllUserData = null;
		mCarMonitorStatus = null;
		mCarTrackData = null;
		// shutdown does not wait for running tasks, so the callback fires on the caller's thread
		// possibly before a current run has finished.
		callback.isFinish(0);
	}

	/**
	 * Keeps only the group id; each run logs it, waits 4900 ms and logs again.
	 */
	public class CarGroupShareTrackData implements Runnable {
		private String mcarGroupId;

		public CarGroupShareTrackData(String carGroupId,String isOnline,String isShowPostion) {
			mcarGroupId = carGroupId;
		}

		@Override
		public void run() {
			GoloLog.v(tag, "CarGroupShareTrackData222222:" + mcarGroupId);
			// A 4900 ms run under a 5000 ms fixed rate leaves about 100 ms before the next start.
			try {
				Thread.sleep(4900);
			} catch (InterruptedException e) {
				
			}
			Log.v(tag, "CarGroupShareTrackData44444:" + mcarGroupId);
		}
	}
	/**
	 * 动态获取当前所有用户位置信息
	 */
	public class TrackModeGroupAllUserData implements Runnable {
		/**
		 * 经度
		 */
		private String mmylon;
		/**
		 * 纬度
		 */
		private String mmylat;
		/**
		 * Passed unchanged, with lat and lon, to getUserPosiData.
		 */
		private String muids;
		private String msns;
		private HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;

		public TrackModeGroupAllUserData(String mylat, String mylon,
				String sns, String uids,
				HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
			mmylon = mylon;
			mmylat = mylat;
			muids = uids;
			msns = sns;
			mcallback = callback;
		}

		@Override
		public void run() {
			mTrackInterface.getUserPosiData(mmylat, mmylon, msns, muids,
					mcallback);
			try {
				Thread.sleep(4900);
			} catch (InterruptedException e) {
				
			}
		}
	}
	/**
	 * 动态获取当前车组所有用户位置信息
	 */
	public class TrackModeCarGroupAllUserData implements Runnable {

		private String msns;
		private HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;

		public TrackModeCarGroupAllUserData(String sns,
				HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
			msns = sns;
			mcallback = callback;
		}

		@Override
		public void run() {
			mTrackInterface.getCarGroupUserPosiData(msns, mcallback);
			try {
				// 5900 ms is longer than a 5000 ms period, so under such a fixed-rate schedule
				// runs would start about 5.9 s apart, since they never overlap.
				Thread.sleep(5900);
			} catch (InterruptedException e) {
				
			}
		}
	}

	/**
	 * 获取MyCar地图实时在线设备数据
	 */
	public class CarMonitorMapGpsData implements Runnable {
		private String mserialno;
		/**
		 * GPS数据返回接口：GPS地址，速度，方向角等
		 */
		private HttpResponseEntityCallBack<TrackRealTimeGpsInfo> mcallback;

		public CarMonitorMapGpsData(String serialno,
				HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callback) {
			mserialno = serialno;
			mcallback = callback;
		}

		@Override
		public void run() {
			GoloLog.v(tag, "CarMonitorMapGpsData222222:" + mserialno);
			// When stopped the request is skipped but the sleep still runs, keeping the task's
			// timing the same.
			if (!isStopReadInterface) {
				mTrackInterface.getMycarTrackGpsData(mserialno, mcallback);
			}
			try {
				Thread.sleep(4900);
			} catch (InterruptedException e) {
				
			}
		}
	}

	/**
	 * 车状态获取数据定时器
	 */
	public class CarMonitorStatusData implements Runnable {

		private String mserialno;
		/**
		 * 车状态数据返回接口
		 */
		private HttpResponseEntityCallBack<TrackStatusInfo> mcallback;

		public CarMonitorStatusData(String serialno,
				HttpResponseEntityCallBack<TrackStatusInfo> callback) {
			mserialno = serialno;
			mcallback = callback;
		}

		@Override
		public void run() {
			GoloLog.v(tag, "CarMonitorStatusData44444:" + mserialno);
			if (!isStopReadInterface) {
				mTrackInterface.getMycarMonitorStatusData(mserialno,
						isFirstReadStatusData, carMonitorDeal, mcallback);
			}
			// CarTrackData clears the same shared flag, so whichever task runs first sends true
			// and every later run of either task sends false.
			if (isFirstReadStatusData) {
				isFirstReadStatusData = false;
			}
			try {
				Thread.sleep(4900);
			} catch (InterruptedException e) {
				// An interrupt from cancel(true) lands here; the trace is printed and the run
				// ends.
				e.printStackTrace();
			}
		}
	}

	public class CarTrackData implements Runnable {
		private String mserialno;
		/**
		 * 轨迹数据返回接口
		 */
		private HttpResponseEntityCallBack<TrackDataInfo> mcallback;

		public CarTrackData(String serialno,
				HttpResponseEntityCallBack<TrackDataInfo> callback) {
			mserialno = serialno;
			mcallback = callback;
		}

		@Override
		public void run() {
			if (!isStopReadInterface) {

				// Logged at error level with a fixed label used as the tag and the serial number
				// as the message.
				GoloLog.e("CarMonitorStatusData66666666666666:", mserialno);
				mTrackInterface.getMycarTrackData(mserialno,
						isFirstReadStatusData, carMonitorDeal, mcallback);
			}
			if (isFirstReadStatusData) {
				isFirstReadStatusData = false;
			}
			try {
				Thread.sleep(4900);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取附近人数据
	 * 
	 */
	public class GetNearbyUsrInfoData implements Runnable {
		/**
		 * Only the point and callback are kept; distance and type are not stored.
		 */
		private LcLatlng myPoint;
		private HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;

		public GetNearbyUsrInfoData(LcLatlng point, String distance, int type,
				HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
			myPoint = point;
			mcallback = callback;
		}

		@Override
		public void run() {
			if (!isStopReadInterface) {
				// While not stopped, each run just logs the point before its 4900 ms wait.
				GoloLog.v(tag, "GetNearbyUsrInfoData0000:" + myPoint.toString());
			}
			try {
				Thread.sleep(4900);
			} catch (InterruptedException e) {
				
			}
		}
	}
}
