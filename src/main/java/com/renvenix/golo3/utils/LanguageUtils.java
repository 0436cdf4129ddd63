/*
 * Maps the default locale's language code to a short lowercase tag from a fixed list, matching
 * case-insensitively and falling back to "en" for any code not listed. For example, a German
 * locale gives "de", and a code missing from the list, such as "it" spelled differently or an
 * unknown one, gives "en".
 */
package com.renvenix.golo3.utils;

import java.util.Locale;

public class LanguageUtils {

    // 获取语言
    public static String getlanguage() {
        // Only the language code of the default locale is read; the country part of the locale
        // plays no role in any comparison below.
        String ns = Locale.getDefault().getLanguage().toString();
        // Starts at "en" so every code that matches no branch returns English.
        String lan = "en";
        if (ns.equalsIgnoreCase("IT")) {
            lan = "it";
        } else if (ns.equalsIgnoreCase("EN")) {
            lan = "en";
        } else if (ns.equalsIgnoreCase("ZH")) {
            lan = "zh";
        } else if (ns.equalsIgnoreCase("HK") || ns.equalsIgnoreCase("TW")) {
            lan = "zh_tw";
        } else if (ns.equalsIgnoreCase("DE")) {
            lan = "de";
        } else if (ns.equalsIgnoreCase("JA")) {
            lan = "ja";
        } else if (ns.equalsIgnoreCase("RU")) {
            lan = "ru";
        } else if (ns.equalsIgnoreCase("FR")) {
            lan = "fr";
        } else if (ns.equalsIgnoreCase("ES")) {
            lan = "es";
        } else if (ns.equalsIgnoreCase("PT")) {
            lan = "pt";
        } else if (ns.equalsIgnoreCase("PL")) {
            lan = "pl";
        } else if (ns.equalsIgnoreCase("TR")) {
            lan = "tr";
        } else if (ns.equalsIgnoreCase("NL")) {
            lan = "nl";
        } else if (ns.equalsIgnoreCase("EL")) {
            // Greek ("EL") yields "el", and further down Serbian ("SR") yields "sr".
            lan = "el";
        } else if (ns.equalsIgnoreCase("HU")) {
            lan = "hu";
        } else if (ns.equalsIgnoreCase("AR")) {
            lan = "ar";
        } else if (ns.equalsIgnoreCase("DA")) {
            lan = "da";
        }else if (ns.equalsIgnoreCase("KO")) {
            lan = "ko";
        }else if (ns.equalsIgnoreCase("FA")) {
            lan = "fa";
        }else if (ns.equalsIgnoreCase("RO")) {
            lan = "ro";
        }else if (ns.equalsIgnoreCase("SR")) {
            lan = "sr";
        }else if (ns.equalsIgnoreCase("FI")) {
            lan = "fi";
        }else if (ns.equalsIgnoreCase("SV")) {
            lan = "sv";
        }else if (ns.equalsIgnoreCase("CS")){
            lan = "cs";
        }
        // Each branch sets one tag, and the first matching branch wins, since the chain is an
        // if/else-if sequence.
        return lan;
    }
}
