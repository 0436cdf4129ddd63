// Stand-in for the vendor diagnosis engine's native bridge CToJava: its dialog state flags. There
// is no engine here, so nothing is resent.
package com.ifoer.expedition.cto;

public class CToJava {
    public static boolean haveData;
    public static boolean activeFlag;
    public static boolean inputBox;

    public static void resendDataString() {
    }
}
