// Stand-in for the vendor diagnosis engine's StringUtils: mobile number and ID card number checks.
package com.ifoer.util;

public class StringUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 15 digits, or 17 digits plus the check character (0-9 or X) the 17 digits give. */
    public static boolean isIDCard(String id) {
        if (id == null) return false;
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
