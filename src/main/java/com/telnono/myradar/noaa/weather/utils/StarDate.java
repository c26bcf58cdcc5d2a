/*
 * Holds one Julian day number, computed once, either from the system clock or from an English date
 * string, and exposes it as years of 365.25 days.
 */
package com.telnono.myradar.noaa.weather.utils;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * A UT date and time held as its Julian day number.
 */
class StarDate {

 final double julianDay;

 /**
  * Now.
  */
 StarDate() {
  // The Unix epoch is Julian day 2440587.5 and a day has 86400000 ms, so 0 ms gives 2440587.5.
  julianDay = System.currentTimeMillis() / 86400000.0 + 2440587.5;
 }

 /**
  * From "year month day", for example "2000 January 1.5"; the day may have a fraction.
  */
 StarDate(String date) {
  String[] parts = date.trim().split("\\s+");
  int year = Integer.parseInt(parts[0]);
  // An unknown or lowercase month name gives indexOf -1, so month becomes 0 without any error.
  int month = Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getMonths()).indexOf(parts[1]) + 1;
  double day = Double.parseDouble(parts[2]);
  // Julian day number of a Gregorian calendar date.
  if (month <= 2) {
   year -= 1;
   month += 12;
  }
  int a = year / 100;
  // a / 4 is integer division. Example: "2000 January 1.5" becomes year 1999, month 13, a 19;
  // 2452653 + 428 + 1.5 + 2 - 19 + 4 - 1524.5 = 2451545.
  julianDay = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a + a / 4
    - 1524.5;
 }

 /**
  * Years of 365.25 days since the start of the Julian day count.
  */
 double decimalYears() {
  return julianDay / 365.25;
 }

}
