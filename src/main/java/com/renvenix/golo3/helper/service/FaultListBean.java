/*
 * Holds the per-system fault groups in one list. The list stays null until set, unlike
 * FaultSysBean's list, which starts empty.
 */
package com.renvenix.golo3.helper.service;

import java.util.List;

/** A diagnosis' faults, grouped by car system. */
public class FaultListBean {
    private List<FaultSysBean> fault_sys_list;

    public List<FaultSysBean> getFault_sys_list() {
        return fault_sys_list;
    }

    public void setFault_sys_list(List<FaultSysBean> fault_sys_list) {
        this.fault_sys_list = fault_sys_list;
    }
}
