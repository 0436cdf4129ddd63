// Stand-in for the vendor diagnosis engine's native licence maker. The licence check stays in
// force: this stand-in always refuses, writes no LICENSE.DAT and returns false.
package com.ifoer.expedition.ndk;

public class MakeLicense {
    public boolean autoMakeLicense(String zipFilePath, String licensePath) {
        return false;
    }
}
