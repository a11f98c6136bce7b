/*
 * Answers by the device's current date in its default time zone, with both ends included, so 19
 * and 27 December give an empty string.
 */
package com;

import java.util.Calendar;

/** Which festival the app celebrates today: "christmas" from 20 to 26 December, else none (""). */
public class FestivalConfig {
    public static FestivalConfig instance = new FestivalConfig();

    public String getCurrentFestival() {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        return today.get(Calendar.MONTH) == Calendar.DECEMBER && day >= 20 && day <= 26 ? "christmas" : "";
    }
}
