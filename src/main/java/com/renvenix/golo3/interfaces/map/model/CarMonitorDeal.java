/*
 * Merges successive vehicle status snapshots into one retained TrackStatusInfo, so that a field
 * which arrives empty keeps its last known value for up to a minute. A call with isFirstRun true
 * adopts the incoming snapshot as the retained state and stamps each tracked field with the
 * current time. Later calls pass each tracked field through updateCarPerState, which chooses
 * between the incoming and retained value using that field's stamp, and then write the chosen
 * value and stamp back. The retained object is the only state kept across calls and is what every
 * call returns, so the first call must be a first-run call.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;

/**
 * Holds one retained snapshot per instance, so each car or stream being monitored needs its own
 * CarMonitorDeal; a shared instance would mix values from different sources into one object.
 */
public class CarMonitorDeal {
	/**
	 * Retained merged state. It is null until the first-run call, and after that it is the very
	 * object passed on that call, mutated in place by every later call; it is never replaced
	 * except by another first-run call.
	 */
	private TrackStatusInfo lastCarMonitorBean;

	/**
	 * Returns the retained snapshot after merging carMonitor into it. With isFirstRun true the
	 * incoming object itself becomes the result; otherwise each tracked field of the result is the
	 * incoming value, or the previous value if the incoming one is empty and less than a minute
	 * has passed since that field was last accepted. Only the tracked fields and the showMonitor
	 * flag are taken from a later carMonitor; nothing else in it is copied. carMonitor must not be
	 * null, and the first call must pass isFirstRun true.
	 */
	public TrackStatusInfo updateCurrentCarMonitor(
			TrackStatusInfo carMonitor, boolean isFirstRun) {
		// Read once so that every field handled in this call is compared against, and stamped
		// with, the same instant, even though the method makes dozens of setter calls.
		long currTime = System.currentTimeMillis();
		GoloLog.v("golo", "updateCurrentCarMonitor::"+isFirstRun, null);
		// Replaces the retained state outright; no value is compared, so an empty field in this
		// first snapshot is kept as empty and only gets filled by a later non-empty value.
		if (isFirstRun) { // 首次获取车况
			GoloLog.v("golo", "updateCurrentCarMonitor0000000::"+carMonitor.getMonwatertemp()+carMonitor.toString());
			// The caller's object is aliased here, not copied: the caller and this class now share
			// one instance, and the setters below and in later calls change the object the caller
			// passed in.
			lastCarMonitorBean = carMonitor;
			
			// Every tracked field gets the same starting stamp, so each field's one-minute grace
			// window begins at this first snapshot. A field added to the else branch should also
			// get a stamp here, since updateCarPerState measures elapsed time from it.
			lastCarMonitorBean.setAppmonvoltageTime(currTime);
			lastCarMonitorBean.setMacceleratorfootboarddepthTime(currTime);
			lastCarMonitorBean.setMdelaytimeTime(currTime);
			lastCarMonitorBean.setMofflinecurtimeTime(currTime);
			lastCarMonitorBean.setMonabsTime(currTime);
			lastCarMonitorBean.setMonacceleratorTime(currTime);
			lastCarMonitorBean.setMonaddmileageTime(currTime);
			lastCarMonitorBean.setMonairconditionTime(currTime);
			lastCarMonitorBean.setMonairflowTime(currTime);
			lastCarMonitorBean.setMonairinflowtempTime(currTime);
			lastCarMonitorBean.setMonbackdoorTime(currTime);
			lastCarMonitorBean.setMonbrakelampTime(currTime);
			lastCarMonitorBean.setMoncarlockTime(currTime);
			lastCarMonitorBean.setMoncarspeedTime(currTime);
			lastCarMonitorBean.setMondippedheadlampTime(currTime);
			lastCarMonitorBean.setMonecmTime(currTime);
			lastCarMonitorBean.setMonenginespeedTime(currTime);
			lastCarMonitorBean.setMonfoglampTime(currTime);
			lastCarMonitorBean.setMongearsTime(currTime);
			lastCarMonitorBean.setMonhazardlampTime(currTime);
			lastCarMonitorBean.setMonhighbeamlampTime(currTime);
			lastCarMonitorBean.setMonleftbackdoorTime(currTime);
			lastCarMonitorBean.setMonleftfrontdoorTime(currTime);
			lastCarMonitorBean.setMonmileageidTime(currTime);
			lastCarMonitorBean.setMonodometerTime(currTime);
			lastCarMonitorBean.setMonoilaverageTime(currTime);
			lastCarMonitorBean.setMonoilinstantaneousTime(currTime);
			lastCarMonitorBean.setMonoilinstantaneoushTime(currTime);
			lastCarMonitorBean.setMonoilpercentTime(currTime);
			lastCarMonitorBean.setMonparkingTime(currTime);
			lastCarMonitorBean.setMonremaimileageTime(currTime);
			lastCarMonitorBean.setMonremainoilTime(currTime);
			lastCarMonitorBean.setMonrightbackdoorTime(currTime);
			lastCarMonitorBean.setMonrightfrontdoorTime(currTime);
			lastCarMonitorBean.setMonseatbeltTime(currTime);
			lastCarMonitorBean.setMonsidelampTime(currTime);
			lastCarMonitorBean.setMonsrsTime(currTime);
			lastCarMonitorBean.setMonturnleftlampTime(currTime);
			lastCarMonitorBean.setMonturnrightlampTime(currTime);
			lastCarMonitorBean.setMonuseoilsumTime(currTime);
			lastCarMonitorBean.setMonvoltageTime(currTime);
			lastCarMonitorBean.setMonwatertempTime(currTime);
			lastCarMonitorBean.setMonwindscreenwiperTime(currTime);
			lastCarMonitorBean.setMonoillifeTime(currTime);
			lastCarMonitorBean.setMonintakemanifoldpressureTime(currTime);
			
			// Window and door-lock stamps are set the same way as the fields above; they are
			// handled as separate groups both here and in the merge branch.
			lastCarMonitorBean.setTopwindowTime(currTime);
			lastCarMonitorBean.setLeftfrontwindowTime(currTime);
			lastCarMonitorBean.setLeftbackwindowTime(currTime);
			lastCarMonitorBean.setRightfrontwindowTime(currTime);
			lastCarMonitorBean.setRightbackwindowTime(currTime);
			lastCarMonitorBean.setLeftfrontdoorlockTime(currTime);
			lastCarMonitorBean.setLeftbackdoorlockTime(currTime);
			lastCarMonitorBean.setRightfrontdoorlockTime(currTime);
			lastCarMonitorBean.setRightbackdoorlockTime(currTime);
		} else {
			// Reused for each field; each updateCarPerState call returns a new holder, so no
			// result leaks from one field into the next.
			CarPerStatus carPer;
			// 监控电压
			carPer = updateCarPerState(carMonitor.getAppmonvoltage(), lastCarMonitorBean.getAppmonvoltage(), currTime, lastCarMonitorBean.getAppmonvoltageTime());
			lastCarMonitorBean.setAppmonvoltageTime(carPer.newTime);
			lastCarMonitorBean.setAppmonvoltage(carPer.newValue);
			
			//油门踏板位置
			carPer = updateCarPerState(carMonitor.getMacceleratorfootboarddepth(), lastCarMonitorBean.getMacceleratorfootboarddepth(), currTime, lastCarMonitorBean.getMacceleratorfootboarddepthTime());		
			lastCarMonitorBean.setMacceleratorfootboarddepthTime(carPer.newTime);
			lastCarMonitorBean.setMacceleratorfootboarddepth(carPer.newValue);
			
			//延时相应时间
			carPer = updateCarPerState(carMonitor.getMdelaytime(), lastCarMonitorBean.getMdelaytime(), currTime, lastCarMonitorBean.getMdelaytimeTime());		
			lastCarMonitorBean.setMdelaytimeTime(carPer.newTime);
			lastCarMonitorBean.setMdelaytime(carPer.newValue);
			
			//数据采样处理时间
			carPer = updateCarPerState(carMonitor.getMofflinecurtime(), lastCarMonitorBean.getMofflinecurtime(), currTime, lastCarMonitorBean.getMofflinecurtimeTime());		
			lastCarMonitorBean.setMofflinecurtimeTime(carPer.newTime);
			lastCarMonitorBean.setMofflinecurtime(carPer.newValue);		
			
			//abs
			carPer = updateCarPerState(carMonitor.getMonabs(), lastCarMonitorBean.getMonabs(), currTime, lastCarMonitorBean.getMonabsTime());		
			lastCarMonitorBean.setMonabsTime(carPer.newTime);
			lastCarMonitorBean.setMonabs(carPer.newValue);
			
			// Blocks without a label follow exactly the same per-field rule; only the getter and
			// setter names differ.
			carPer = updateCarPerState(carMonitor.getMonaccelerator(), lastCarMonitorBean.getMonaccelerator(), currTime, lastCarMonitorBean.getMonacceleratorTime());		
			lastCarMonitorBean.setMonacceleratorTime(carPer.newTime);
			lastCarMonitorBean.setMonaccelerator(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonaddmileage(), lastCarMonitorBean.getMonaddmileage(), currTime, lastCarMonitorBean.getMonaddmileageTime());		
			lastCarMonitorBean.setMonaddmileageTime(carPer.newTime);
			lastCarMonitorBean.setMonaddmileage(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonaircondition(), lastCarMonitorBean.getMonaircondition(), currTime, lastCarMonitorBean.getMonairconditionTime());		
			lastCarMonitorBean.setMonairconditionTime(carPer.newTime);
			lastCarMonitorBean.setMonaircondition(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonairflow(), lastCarMonitorBean.getMonairflow(), currTime, lastCarMonitorBean.getMonairflowTime());		
			lastCarMonitorBean.setMonairflowTime(carPer.newTime);
			lastCarMonitorBean.setMonairflow(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonairinflowtemp(), lastCarMonitorBean.getMonairinflowtemp(), currTime, lastCarMonitorBean.getMonairinflowtempTime());		
			lastCarMonitorBean.setMonairinflowtempTime(carPer.newTime);
			lastCarMonitorBean.setMonairinflowtemp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonbackdoor(), lastCarMonitorBean.getMonbackdoor(), currTime, lastCarMonitorBean.getMonbackdoorTime());		
			lastCarMonitorBean.setMonbackdoorTime(carPer.newTime);
			lastCarMonitorBean.setMonbackdoor(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonbrakelamp(), lastCarMonitorBean.getMonbrakelamp(), currTime, lastCarMonitorBean.getMonbrakelampTime());		
			lastCarMonitorBean.setMonbrakelampTime(carPer.newTime);
			lastCarMonitorBean.setMonbrakelamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMoncarlock(), lastCarMonitorBean.getMoncarlock(), currTime, lastCarMonitorBean.getMoncarlockTime());		
			lastCarMonitorBean.setMoncarlockTime(carPer.newTime);
			lastCarMonitorBean.setMoncarlock(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMoncarspeed(), lastCarMonitorBean.getMoncarspeed(), currTime, lastCarMonitorBean.getMoncarspeedTime());		
			lastCarMonitorBean.setMoncarspeedTime(carPer.newTime);
			lastCarMonitorBean.setMoncarspeed(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMondippedheadlamp(), lastCarMonitorBean.getMondippedheadlamp(), currTime, lastCarMonitorBean.getMondippedheadlampTime());		
			lastCarMonitorBean.setMondippedheadlampTime(carPer.newTime);
			lastCarMonitorBean.setMondippedheadlamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonecm(), lastCarMonitorBean.getMonecm(), currTime, lastCarMonitorBean.getMonecmTime());		
			lastCarMonitorBean.setMonecmTime(carPer.newTime);
			lastCarMonitorBean.setMonecm(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonenginespeed(), lastCarMonitorBean.getMonenginespeed(), currTime, lastCarMonitorBean.getMonenginespeedTime());		
			lastCarMonitorBean.setMonenginespeedTime(carPer.newTime);
			lastCarMonitorBean.setMonenginespeed(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonfoglamp(), lastCarMonitorBean.getMonfoglamp(), currTime, lastCarMonitorBean.getMonfoglampTime());		
			lastCarMonitorBean.setMonfoglampTime(carPer.newTime);
			lastCarMonitorBean.setMonfoglamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMongears(), lastCarMonitorBean.getMongears(), currTime, lastCarMonitorBean.getMongearsTime());		
			lastCarMonitorBean.setMongearsTime(carPer.newTime);
			lastCarMonitorBean.setMongears(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonhazardlamp(), lastCarMonitorBean.getMonhazardlamp(), currTime, lastCarMonitorBean.getMonhazardlampTime());		
			lastCarMonitorBean.setMonhazardlampTime(carPer.newTime);
			lastCarMonitorBean.setMonhazardlamp(carPer.newValue);			
			
			carPer = updateCarPerState(carMonitor.getMonhighbeamlamp(), lastCarMonitorBean.getMonhighbeamlamp(), currTime, lastCarMonitorBean.getMonhighbeamlampTime());		
			lastCarMonitorBean.setMonhighbeamlampTime(carPer.newTime);
			lastCarMonitorBean.setMonhighbeamlamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonleftbackdoor(), lastCarMonitorBean.getMonleftbackdoor(), currTime, lastCarMonitorBean.getMonleftbackdoorTime());		
			lastCarMonitorBean.setMonleftbackdoorTime(carPer.newTime);
			lastCarMonitorBean.setMonleftbackdoor(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonleftfrontdoor(), lastCarMonitorBean.getMonleftfrontdoor(), currTime, lastCarMonitorBean.getMonleftfrontdoorTime());		
			lastCarMonitorBean.setMonleftfrontdoorTime(carPer.newTime);
			lastCarMonitorBean.setMonleftfrontdoor(carPer.newValue);
			
			// Numeric-looking fields such as this one are handled as strings like the rest, so no
			// range or number check happens here; emptiness is the only test applied.
			carPer = updateCarPerState(carMonitor.getMonmileageid(), lastCarMonitorBean.getMonmileageid(), currTime, lastCarMonitorBean.getMonmileageidTime());		
			lastCarMonitorBean.setMonmileageidTime(carPer.newTime);
			lastCarMonitorBean.setMonmileageid(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonodometer(), lastCarMonitorBean.getMonodometer(), currTime, lastCarMonitorBean.getMonodometerTime());		
			lastCarMonitorBean.setMonodometerTime(carPer.newTime);
			lastCarMonitorBean.setMonodometer(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonoilaverage(), lastCarMonitorBean.getMonoilaverage(), currTime, lastCarMonitorBean.getMonoilaverageTime());		
			lastCarMonitorBean.setMonoilaverageTime(carPer.newTime);
			lastCarMonitorBean.setMonoilaverage(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonoilinstantaneous(), lastCarMonitorBean.getMonoilinstantaneous(), currTime, lastCarMonitorBean.getMonoilinstantaneousTime());		
			lastCarMonitorBean.setMonoilinstantaneousTime(carPer.newTime);
			lastCarMonitorBean.setMonoilinstantaneous(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonoilinstantaneoush(), lastCarMonitorBean.getMonoilinstantaneoush(), currTime, lastCarMonitorBean.getMonoilinstantaneoushTime());		
			lastCarMonitorBean.setMonoilinstantaneoushTime(carPer.newTime);
			lastCarMonitorBean.setMonoilinstantaneoush(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonoilpercent(), lastCarMonitorBean.getMonoilpercent(), currTime, lastCarMonitorBean.getMonoilpercentTime());		
			lastCarMonitorBean.setMonoilpercentTime(carPer.newTime);
			lastCarMonitorBean.setMonoilpercent(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonparking(), lastCarMonitorBean.getMonparking(), currTime, lastCarMonitorBean.getMonparkingTime());		
			lastCarMonitorBean.setMonparkingTime(carPer.newTime);
			lastCarMonitorBean.setMonparking(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonremaimileage(), lastCarMonitorBean.getMonremaimileage(), currTime, lastCarMonitorBean.getMonremaimileageTime());		
			lastCarMonitorBean.setMonremaimileageTime(carPer.newTime);
			lastCarMonitorBean.setMonremaimileage(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonremainoil(), lastCarMonitorBean.getMonremainoil(), currTime, lastCarMonitorBean.getMonremainoilTime());		
			lastCarMonitorBean.setMonremainoilTime(carPer.newTime);
			lastCarMonitorBean.setMonremainoil(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonrightbackdoor(), lastCarMonitorBean.getMonrightbackdoor(), currTime, lastCarMonitorBean.getMonrightbackdoorTime());		
			lastCarMonitorBean.setMonrightbackdoorTime(carPer.newTime);
			lastCarMonitorBean.setMonrightbackdoor(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonrightfrontdoor(), lastCarMonitorBean.getMonrightfrontdoor(), currTime, lastCarMonitorBean.getMonrightfrontdoorTime());		
			lastCarMonitorBean.setMonrightfrontdoorTime(carPer.newTime);
			lastCarMonitorBean.setMonrightfrontdoor(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonseatbelt(), lastCarMonitorBean.getMonseatbelt(), currTime, lastCarMonitorBean.getMonseatbeltTime());		
			lastCarMonitorBean.setMonseatbeltTime(carPer.newTime);
			lastCarMonitorBean.setMonseatbelt(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonsidelamp(), lastCarMonitorBean.getMonsidelamp(), currTime, lastCarMonitorBean.getMonsidelampTime());		
			lastCarMonitorBean.setMonsidelampTime(carPer.newTime);
			lastCarMonitorBean.setMonsidelamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonsrs(), lastCarMonitorBean.getMonsrs(), currTime, lastCarMonitorBean.getMonsrsTime());		
			lastCarMonitorBean.setMonsrsTime(carPer.newTime);
			lastCarMonitorBean.setMonsrs(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonturnleftlamp(), lastCarMonitorBean.getMonturnleftlamp(), currTime, lastCarMonitorBean.getMonturnleftlampTime());		
			lastCarMonitorBean.setMonturnleftlampTime(carPer.newTime);
			lastCarMonitorBean.setMonturnleftlamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonturnrightlamp(), lastCarMonitorBean.getMonturnrightlamp(), currTime, lastCarMonitorBean.getMonturnrightlampTime());		
			lastCarMonitorBean.setMonturnrightlampTime(carPer.newTime);
			lastCarMonitorBean.setMonturnrightlamp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonuseoilsum(), lastCarMonitorBean.getMonuseoilsum(), currTime, lastCarMonitorBean.getMonuseoilsumTime());		
			lastCarMonitorBean.setMonuseoilsumTime(carPer.newTime);
			lastCarMonitorBean.setMonuseoilsum(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonvoltage(), lastCarMonitorBean.getMonvoltage(), currTime, lastCarMonitorBean.getMonvoltageTime());		
			lastCarMonitorBean.setMonvoltageTime(carPer.newTime);
			lastCarMonitorBean.setMonvoltage(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonwatertemp(), lastCarMonitorBean.getMonwatertemp(), currTime, lastCarMonitorBean.getMonwatertempTime());		
			lastCarMonitorBean.setMonwatertempTime(carPer.newTime);
			lastCarMonitorBean.setMonwatertemp(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonwindscreenwiper(), lastCarMonitorBean.getMonwindscreenwiper(), currTime, lastCarMonitorBean.getMonwindscreenwiperTime());		
			lastCarMonitorBean.setMonwindscreenwiperTime(carPer.newTime);
			lastCarMonitorBean.setMonwindscreenwiper(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonoillife(), lastCarMonitorBean.getMonoillife(), currTime, lastCarMonitorBean.getMonoillifeTime());		
			lastCarMonitorBean.setMonoillifeTime(carPer.newTime);
			lastCarMonitorBean.setMonoillife(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getMonintakemanifoldpressure(), lastCarMonitorBean.getMonintakemanifoldpressure(), currTime, lastCarMonitorBean.getMonintakemanifoldpressureTime());		
			lastCarMonitorBean.setMonintakemanifoldpressureTime(carPer.newTime);
			lastCarMonitorBean.setMonintakemanifoldpressure(carPer.newValue);
			
			// Window states use the same grace rule as the monitor fields, each with its own
			// stamp, so one window reporting empty does not affect another.
			carPer = updateCarPerState(carMonitor.getTopwindow(), lastCarMonitorBean.getTopwindow(), currTime, lastCarMonitorBean.getTopwindowTime());		
			lastCarMonitorBean.setTopwindowTime(carPer.newTime);
			lastCarMonitorBean.setTopwindow(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getLeftfrontwindow(), lastCarMonitorBean.getLeftfrontwindow(), currTime, lastCarMonitorBean.getLeftfrontwindowTime());		
			lastCarMonitorBean.setLeftfrontwindowTime(carPer.newTime);
			lastCarMonitorBean.setLeftfrontwindow(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getLeftbackwindow(), lastCarMonitorBean.getLeftbackwindow(), currTime, lastCarMonitorBean.getLeftbackwindowTime());		
			lastCarMonitorBean.setLeftbackwindowTime(carPer.newTime);
			lastCarMonitorBean.setLeftbackwindow(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getRightfrontwindow(), lastCarMonitorBean.getRightfrontwindow(), currTime, lastCarMonitorBean.getRightfrontwindowTime());		
			lastCarMonitorBean.setRightfrontwindowTime(carPer.newTime);
			lastCarMonitorBean.setRightfrontwindow(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getRightbackwindow(), lastCarMonitorBean.getRightbackwindow(), currTime, lastCarMonitorBean.getRightbackwindowTime());		
			lastCarMonitorBean.setRightbackwindowTime(carPer.newTime);
			lastCarMonitorBean.setRightbackwindow(carPer.newValue);
			
			// Door-lock states are the last group merged; each still has an independent stamp and
			// one-minute window.
			carPer = updateCarPerState(carMonitor.getLeftfrontdoorlock(), lastCarMonitorBean.getLeftfrontdoorlock(), currTime, lastCarMonitorBean.getLeftfrontdoorlockTime());		
			lastCarMonitorBean.setLeftfrontdoorlockTime(carPer.newTime);
			lastCarMonitorBean.setLeftfrontdoorlock(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getLeftbackdoorlock(), lastCarMonitorBean.getLeftbackdoorlock(), currTime, lastCarMonitorBean.getLeftbackdoorlockTime());		
			lastCarMonitorBean.setLeftbackdoorlockTime(carPer.newTime);
			lastCarMonitorBean.setLeftbackdoorlock(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getRightfrontdoorlock(), lastCarMonitorBean.getRightfrontdoorlock(), currTime, lastCarMonitorBean.getRightfrontdoorlockTime());		
			lastCarMonitorBean.setRightfrontdoorlockTime(carPer.newTime);
			lastCarMonitorBean.setRightfrontdoorlock(carPer.newValue);
			
			carPer = updateCarPerState(carMonitor.getRightbackdoorlock(), lastCarMonitorBean.getRightbackdoorlock(), currTime, lastCarMonitorBean.getRightbackdoorlockTime());		
			lastCarMonitorBean.setRightbackdoorlockTime(carPer.newTime);
			lastCarMonitorBean.setRightbackdoorlock(carPer.newValue);
			
			
		}
		// Taken from the incoming object on every call, with no grace period, so the latest flag
		// always wins even when the merged fields keep older values.
		lastCarMonitorBean.setShowMonitor(carMonitor.isShowMonitor());
		// The same instance is returned on every call after the first run, so callers holding an
		// earlier result see it change when this method runs again.
		return lastCarMonitorBean;
	}

	/**
	 * Decides one field's merged value and stamp. A non-empty incoming value always wins and is
	 * stamped with currTime. An empty incoming value is accepted only once at least 60 whole
	 * seconds have passed since lastTime; before that the previous value and its stamp are kept.
	 * Both times are millisecond values from System.currentTimeMillis.
	 */
	private CarPerStatus updateCarPerState(String currValue, String lastValue,
			long currTime, long lastTime) {
		
		// Fresh holder per call; the caller reads both fields right away and does not keep it.
		CarPerStatus outPerCarState = new CarPerStatus();
		// Converts the elapsed milliseconds to whole seconds by integer division, which truncates:
		// 59,999 ms becomes 59 seconds, so an empty value that old is still held back.
		long time = (currTime - lastTime) / 1000;
		// After this subtraction, zero or more means at least a full minute has elapsed. Example:
		// lastTime 10,000 and currTime 50,000 give 40 - 60 = -20, so the old value is kept;
		// currTime 75,000 gives 65 - 60 = 5, so the empty value is accepted. Exactly 70,000 gives
		// 0 and is accepted.
		time -= 1 * 60; // 一分钟超时

		GoloLog.d("golo", "updateCarPerState time:" + time + " currValue: "
				+ currValue + " lastValue: " + lastValue, null);

		// Emptiness is whatever CommonUtils.isEmpty reports; that is the only condition that can
		// keep an older value.
		if (CommonUtils.isEmpty(currValue)) {

			// At the boundary the empty value replaces the retained one and gets a fresh stamp, so
			// from then on the field stays empty until a non-empty value arrives.
			if (time >= 0 ) { // 本次新接口数据超时
				outPerCarState.newValue = currValue;
				outPerCarState.newTime = currTime;
			} else {
				// Keeping lastTime instead of currTime makes the grace window fixed: repeated
				// empty polls cannot keep extending it past one minute after the last accepted
				// value.
				outPerCarState.newValue = lastValue;
				outPerCarState.newTime = lastTime;
			}

		} else {
			// A present value is taken even if it equals the retained one, and its stamp is always
			// refreshed, which restarts the one-minute window for that field.
			outPerCarState.newValue = currValue;
			outPerCarState.newTime = currTime;
		}

		// The result always has both parts set, because each of the three branches assigns
		// newValue and newTime.
		return outPerCarState;
	}

	/**
	 * Pairs the chosen value with its stamp so one call can return both. Its private fields are
	 * read directly by the enclosing class, which Java permits for nested classes.
	 */
	class CarPerStatus {
		/**
		 * The chosen field value; it may be empty once the one-minute window has passed.
		 */
		private String newValue;
		/**
		 * Millisecond stamp of when newValue was last accepted, either the current call's time or
		 * the previous stamp.
		 */
		private long newTime;
	}
}
