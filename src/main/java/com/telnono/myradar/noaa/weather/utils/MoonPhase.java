/*
 * Computes an angle in radians for a StarDate, using a new StarDate when given null. angle()
 * reduces degree values into the range 0 to 360 and converts them to radians.
 */
package com.telnono.myradar.noaa.weather.utils;

class MoonPhase {

 final static double DEG2RAD = (Math.PI / 180);

 double getPhaseAngle(StarDate date) {
  double angle;
  double x, x2, x3, x4, d, m, n;

  if (date == null) {
   date = new StarDate();
  }

  StarDate j2000 = new StarDate("2000 January 1.5");

  // centuries since J2000
  x = (date.decimalYears() - j2000.decimalYears()) / 100.0;
  x2 = x * x;
  x3 = x2 * x;
  x4 = x3 * x;

  // polynomial arguments, reduced and converted to radians
  d = angle(445267.1115168 * x + 297.8502042 - 0.00163 * x2 + x3 / 545868.0 + x4 / 1.13065e8);

  m = angle(35999.0502909 * x + 357.5291092 - 0.0001536 * x2 + x3 / 2.449e7);

  n = angle(x * 477198.8676313 + 134.9634114 + x2 * 0.008997 - x3 / 3.536e6 + x4 / 1.4712e7);

  // d is in radians here, so dividing by DEG2RAD turns it back into degrees before it is combined
  // with the other degree-valued terms.
  angle = 180.0 - d / DEG2RAD - Math.sin(n) * 6.289 + Math.sin(m) * 2.1;

  angle = angle - Math.sin(2.0 * d - n) * 1.274 - Math.sin(2.0 * d) * 0.658 - Math.sin(n * 2.0) * 0.214
    - Math.sin(d) * 0.11;

  return (angle(angle));
 }

 /**
  * For example, 370 drops to 10 and returns about 0.1745, and -30 rises to 330 and returns about
  * 5.760.
  */
 double angle(double a) {
  while (a >= 360.0)
   a -= 360.0;
  while (a < 0)
   a += 360.0;
  return (DEG2RAD * a);
 }

}
