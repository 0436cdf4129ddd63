package com.renvenix.golo3.business.push;

/**
 * Unread problem reports pushed for a car (helper messages carrying "mine_car_id"), by car id.
 */
public class ProblemReportPushMsg extends BasePushMsg {

    public void putMsgCount4CarId(String carId) {
        putMsgCount(carId);
    }

    public void clearMsgCount4CarId(String carId) {
        if (carId != null) {
            clearMsgCount(carId);
        }
    }
}
