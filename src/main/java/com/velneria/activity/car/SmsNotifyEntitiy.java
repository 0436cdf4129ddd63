/*
 * Serializable settings record for one notification item, so it can travel as an Intent extra. Its
 * helpers read, replace and look up entries in the emergency contact list.
 */
package com.velneria.activity.car;

import java.io.Serializable;
import java.util.List;

public class SmsNotifyEntitiy implements Serializable {

    public int item_id;
    public String remark;
    public int show;
    public String lang_key;
    public int is_charge;
    public int auto_charge;
    public double charge_amount;
    public int charge_cycle;
    public int deadline;
    public int is_buy;
    public List<String> emergency_contact;
    public int default_support;
    public int goods_id;

    public String getContact(int position) {
        // Returns "" for a null or empty list or an out-of-range index. For example, with two
        // contacts, getContact(2) gives "".
        String result = "";
        if (emergency_contact != null && !emergency_contact.isEmpty()) {
            if (position >= 0 && position < emergency_contact.size()) {
                result = emergency_contact.get(position);
            }else
                result = "";
        }
        return result;
    }

    public void replaceContact(int position, String number) {
        // An in-range position overwrites that entry, and any position at or past the end appends.
        // With one contact, position 3 adds the number at index 1. A negative position or a null
        // list changes nothing.
        if (emergency_contact != null && position != -1) {
            if (position >= 0 && position < emergency_contact.size()) {
                emergency_contact.set(position, number);
            } else if (position >= emergency_contact.size()) {
                emergency_contact.add(number);
            }
        }
    }

    public boolean isContains(String contact) {
        boolean result = false;
        // A null or empty list counts as containing nothing.
        if (emergency_contact != null && !emergency_contact.isEmpty()) {
            result = emergency_contact.contains(contact);
        }
        return result;
    }


}
