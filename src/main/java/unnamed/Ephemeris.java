package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Ephemeris {
/**********************************************************************************************
	Attributes
**********************************************************************************************/
	public double julianDay, siderealTime;
	public Calendar calendar;
	public long timeOffset;
	
/**********************************************************************************************
	Constructor
**********************************************************************************************/
	public Ephemeris () {
/*
		Time data. Julian day depends on local time relative to Meridian UK 0 degrees, which is 
		the GMT time.
*/
		calendar = Calendar.getInstance (TimeZone.getTimeZone("GMT"));			// GMT time
		timeOffset = 0;
	}
	
/**********************************************************************************************
	Get Julian centuries
**********************************************************************************************/
	public final double getJulianCenturies() {
	double julianDiff, joff;
		// Julian day of the 1900 January 0.5 epoch used by the Sun and sidereal-time polynomials;
		// results are in Julian centuries of 36525 days.
		joff = 2415020; 		// Julian day of the epoch
		julianDiff = (julianDay - joff);							// days since the epoch
		return julianDiff / 36525;
	}

/**********************************************************************************************
	Get string representation (day/month/year hour:minute)
**********************************************************************************************/
	public final String toString() {
		// MONTH is zero-based, hence +1; fields are not zero-padded, so 5 past 9 shows as "9:5".
		return calendar.get (Calendar.DAY_OF_MONTH) + "/" + (calendar.get (Calendar.MONTH) + 1) + "/" + calendar.get (Calendar.YEAR) + " " + 
			calendar.get (Calendar.HOUR_OF_DAY) + ":" + calendar.get (Calendar.MINUTE);
	}
	
/**********************************************************************************************
	Store the offset between the given date and the current time
**********************************************************************************************/
	public final void syncWithDate(Date d) {
//		Get date
		calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		Date currentDate = calendar.getTime();

//		The difference to the given date is stored as correction.
		timeOffset = d.getTime() - currentDate.getTime();
		System.out.println (new StringBuffer().append("Time offset: ").append(timeOffset).toString());
	}
	
	public final void updateToNow() {
//		Get date
		calendar = Calendar.getInstance (TimeZone.getTimeZone("GMT"));
		Date currentDate = calendar.getTime();

//		In order to keep the calendar up-to-date, an offset is added.
		currentDate.setTime (currentDate.getTime() + timeOffset);
		calendar.setTime(currentDate);
	}
	
/**********************************************************************************************
; 	Julian day
; 	
;	Algorithm
;	1. calender; 2. leap year correction; 3. January and February; 4. Fraction of a day
;	5. Julian day number
**********************************************************************************************/
	public final void computeJulianDay() {
//		Variables declaration
		int year, month;
		double hours;

//		Forming date data
		year = calendar.get (Calendar.YEAR);
		month = calendar.get (Calendar.MONTH) + 1;
		hours = (calendar.get (Calendar.HOUR_OF_DAY)) + (calendar.get (Calendar.MINUTE)) / 60.0;

//		3. January and February considered to be month 13 and 14 from previous year
		if (month < 3) {
			// Treats January and February as months 13 and 14 of the year before, so the leap day
			// falls at the end of the counted year.
			month = month + 12;
			year = year - 1; }

//		2. Gregorian correction for century years
		int A = year / 100;
		// Gregorian century correction, e.g. year 2024 gives A 20 and B -13; it assumes Gregorian
		// dates throughout.
		int B = 2 - A + A / 4;

//		5. Forming Julian day
		julianDay = B + (int) (365.25f * (year)) + (int) (30.6001f * (month + 1)) + 
			(calendar.get (Calendar.DAY_OF_MONTH)) + hours / 24 + 1720994.5;
	}
	
/**********************************************************************************************
	Sidereal time
**********************************************************************************************/
	public final void computeSiderealTime() {
//		Variable declaration
		double julianCenturies, julianDay1;

//		Time data. Sidereal time is localized to 0 degrees Meridian on Greenwich.
//		Zones adjusts locate relative to this Meridian.
		double hour = calendar.get (Calendar.HOUR_OF_DAY);
		double minute = calendar.get (Calendar.MINUTE);

//		Sidereal time at 0h of the day
		julianDay1 = (int) (julianDay - 0.5) + 0.5;
		julianCenturies = (julianDay1 - 2415020) / 36525;
		siderealTime = 0.276919398 + julianCenturies * (100.0021359 + 0.000001075 * julianCenturies);
		// Keeps the fractional day as hours, 0..24, at midnight Greenwich.
		siderealTime = 24 * (siderealTime - (int)(siderealTime));

//		Adding sidereal time to the hours and minute components.
		siderealTime = siderealTime + (hour + minute / 60) * 1.002737908;
		while (siderealTime > 24) {
			siderealTime = siderealTime - 24; }
	}
}
