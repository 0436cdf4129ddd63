/*
 * Static dispatchers that turn a dialog type code into the matching SimpleDialog call. Both first
 * decide whether to show anything: the stored IdentityType must differ from "0", or
 * Constant.isLocalDiag must be true, and the first method also requires the activity not to be
 * finishing. When a dialog will be shown, CToJava.haveData is reset to false before dispatch.
 */
package com.zenmeno.rcu.socket;

import android.app.Activity;
import android.content.Context;

import com.ifoer.entity.Constant;
import com.ifoer.expedition.cto.CToJava;
import com.ifoer.util.MySharedPreferences;
import com.ifoer.util.SimpleDialog;

/**
 * 诊断对话框分发类：负责弹出型对话框根据参数分发
 */
public class DiaLogController {

//  int dialogType  对话框类型
//  String title   对话框title 可以为空
//  String message   对话框内容
    public static void diaLogControllerRemote(Context contexts, int dialogType, String title, String message) {
     
        // The context is cast to Activity, so any other context type throws ClassCastException; a
        // finishing activity suppresses the dialog whatever the other conditions are.
        boolean showDiag = (!((Activity)contexts).isFinishing() && (!MySharedPreferences.getStringValue(contexts, "IdentityType").equals("0") || Constant.isLocalDiag)) ? true : false;
        if (showDiag) {
            CToJava.haveData = false;
            // Type 1 also clears the active and input-box flags. Unlisted types such as 5 show
            // nothing, but haveData has already been cleared.
            switch (dialogType) {
                case 1:
                    CToJava.activeFlag = false;
                    CToJava.inputBox = false;
                    SimpleDialog.okDialog(contexts, title, message);
                    break;
                case 2:
                    SimpleDialog.okCancelDialog(contexts, title, message);
                    break;
                case 3:
                    SimpleDialog.yesNoDialog(contexts, title, message);
                    break;
                case 4:
                    SimpleDialog.retryCancelDialog(contexts, title, message);
                    break;
                case 6:
                    SimpleDialog.okPrintDialog(contexts,title,message);
                    break;
                case 7:
                    SimpleDialog.sptInputBoxTextDiagnose(contexts, title, message);
                    break;
                case 8:
                    SimpleDialog.sptInputStringDiagnose(contexts, title, message);
                    break;
            }
        }
    }

    public static void diaLogControllerRemote2(Context contexts, int dialogType, String title, String message, String message2, int intParamU) {
        // Same rule as above without the finishing check, so the context need not be an Activity
        // here.
        boolean showDiag = (!MySharedPreferences.getStringValue(contexts, "IdentityType").equals("0") || Constant.isLocalDiag) ? true : false;
        if (showDiag) {
            CToJava.haveData = false;
            // Only types 15 and 16 are handled; 15 also passes intParamU to the numeric input
            // dialog.
            switch (dialogType) {
                case 15:
                    SimpleDialog.sptInputNumericDiagnose(contexts, title, message, message2,intParamU);
                    break;
                case 16:
                    SimpleDialog.sptInputStringExDiagnose(contexts, title, message, message2);
                    break;
            }
        }
    }
}
