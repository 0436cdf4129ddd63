// Stand-in for the vendor diagnosis engine's Constant: whether diagnosis runs locally (not remote).
package com.ifoer.entity;

public class Constant {
    public static boolean isLocalDiag = false;
}
