// Stand-in for the vendor diagnosis engine's DiagnoseService: whether a diagnosis has completed.
package com.ifoer.expedition.util;

public class DiagnoseService {
    public static boolean golo1s_diagcomp = false;
}
