package com.renvenix.golo3.helper.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callbacks from the diagnosis side to the client app (an AIDL interface in the original). Stub
 * is the service side; asInterface returns the local implementation behind a binder. A binder
 * from another process has no local implementation here, so asInterface gives null and
 * DiagnoseServiceUtil falls back to its broadcasts.
 */
public interface IDiagnoseService extends IInterface {
    void onFaultResult(List<FaultModel> faults) throws RemoteException;

    void onDataStreamResult(List<DataStreamModel> dataStreams) throws RemoteException;

    void onDiagProgress(int progress) throws RemoteException;

    void onBTConnectFail() throws RemoteException;

    void onDiagnoseFail(int errorCode) throws RemoteException;

    void onDiagGoinSystemError() throws RemoteException;

    void onUpgradeError(int errorCode) throws RemoteException;

    void onUpgradeComplete() throws RemoteException;

    void onUpgradeProgress(int progress) throws RemoteException;

    void onCallbackDPUVersion(String serialNo, String dpuVersion) throws RemoteException;

    void onExaminationComplete(List<FaultModel> faults, List<DataStreamModel> dataStreams) throws RemoteException;

    void onDiagnoseResult(List<FaultSysBean> faultSystems, List<DataStreamModel> dataStreams) throws RemoteException;

    void onDiagnoseComplete(String jsonResult) throws RemoteException;

    abstract class Stub extends Binder implements IDiagnoseService {
        private static final String DESCRIPTOR = "com.renvenix.golo3.helper.service.IDiagnoseService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiagnoseService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDiagnoseService ? (IDiagnoseService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
