/*
 * Handler that shows a blocking dialog when it receives message code 129 and ignores all other
 * codes. Back and outside taps cannot cancel the dialog, so the user must choose. Re-send
 * dismisses it and asks CToJava to resend its data string; exit ends the process through
 * KillProcess with the stored context.
 */
package com.zenmeno.customobjects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.bht.R;
import com.ifoer.expedition.cto.CToJava;
import com.ifoer.util.KillProcess;

public class RemoteDiagHandler extends Handler {
    
    /**
     * Context used to build the dialog, so it must be able to show windows, such as an activity.
     */
    private Context mContext;
    
    public RemoteDiagHandler(Context contexts){
        this.mContext = contexts;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 129:
                Log.i("RemoteDiag", "呼出对话框");
                AlertDialog.Builder builderLoss = new AlertDialog.Builder(mContext);
                builderLoss.setMessage(R.string.remote_reconnect);
                // Not cancelable, so only the two buttons can close the dialog.
                builderLoss.setCancelable(false);
                builderLoss.setPositiveButton(R.string.re_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CToJava.resendDataString();
                    }
                });
                builderLoss.setNegativeButton(R.string.exitBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The process is ended before dismiss runs.
                        KillProcess.killProcessFrom(mContext);
                        dialog.dismiss();
                    }
                });
                builderLoss.create().show();
                break;
            default:
                break;
        }
    }
}
