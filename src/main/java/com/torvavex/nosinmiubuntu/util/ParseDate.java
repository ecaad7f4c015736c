/*
 * Converts between the blog's date strings and java.util.Date, and does day and minute arithmetic
 * relative to now. It parses English RSS dates and the app's stored d/M/yyyy H:m:s strings, and it
 * formats dates as short Spanish labels or year-month-day strings. Every method is static and
 * builds its own formatter or Calendar on each call. Parsers return null on unparseable text, and
 * formatters return an empty string on failure.
 */
package com.torvavex.nosinmiubuntu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ParseDate {
	public static String formatFechaRSS(String strFecha){
		String ret = "";
		try {
            // Date fields are read in the device's default time zone, so the weekday and day can
            // differ from those in the feed's zone. The output looks like "Lun, 5 de Feb de 2024".
            Date fecha = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).parse(strFecha);
        	ret =  getShortDayOfWeek(fecha.getDay()) + ", "+ fecha.getDate()+" de " + getShortMonth(fecha.getMonth()) + " de " + (fecha.getYear()+1900);
        } catch (ParseException e) {
        	ret = ""; 
        }
		
		return ret;
	}

	public static String formatFechaRSS(Date fecha){
		String ret = "";
		try {
            
        	ret =  getShortDayOfWeek(fecha.getDay()) + ", "+ fecha.getDate()+" de " + getShortMonth(fecha.getMonth()) + " de " + (fecha.getYear()+1900);
        } catch (Exception e) {
        	ret = ""; 
        }
		
		return ret;
	}
	public static String formatFechaBBDD(Date fecha){
		String ret = "";
		try {
            
        	// No field is padded: 5 Feb 2024 gives "2024-2-5". A null date is caught and gives "".
        	ret = String.valueOf(fecha.getYear()+1900) + "-" + String.valueOf(fecha.getMonth()+1) + "-" + fecha.getDate();
        } catch (Exception e) {
        	ret = ""; 
        }
		
		return ret;
	}

	private static String getShortMonth(int month){
		String ret = "";
		switch(month){
		case 0:
			ret = "Ene";
			break;
		case 1:
			ret = "Feb";
			break;
		  case 2:
			  ret = "Mar";
			  break;
		  case 3:
			  ret = "Abr";
			  break;
		  case 4:
			  ret = "May";
			  break;
		  case 5:
			  ret = "Jun";
			  break;
		  case 6:
			  ret = "Jul";
			  break;
		  case 7:
			  ret = "Ago";
			  break;
		  case 8:
			  ret = "Sep";
			  break;
		  case 9:
			  ret = "Oct";
			  break;
		  case 10:
			  ret = "Nov";
			  break;
		  case 11:
			  ret = "Dic";
			  break;
		}
		
		return ret;
		
	}
	/**
	 * Maps Date.getDay values, 0 for Sunday through 6 for Saturday, to Spanish abbreviations; any
	 * other value gives "".
	 */
	private static String getShortDayOfWeek(int day){
		String ret = "";
		switch(day){
	      case 0:
	          ret = "Dom";
	          break;
	      case 1:
	          ret = "Lun";
	          break;
	      case 2:
	          ret = "Mar";
	          break;
	      case 3:
	          ret = "Mie";
	          break;
	      case 4:
	          ret = "Jue";
	          break;
	      case 5:
	          ret = "Vie";
	          break;
	      case 6:
	          ret = "Sab";
	          break;
		}
		return ret;
		
	}
	public static Date getDateFromString(String strFecha){
		Date fecha = null;
		if (strFecha!=null){
			try {
	            // This pattern matches the unpadded string that Configuration.setLastUpdate
	            // writes.
	            fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strFecha);
	        } catch (ParseException e) {
	        }
		}
        return (fecha);
	}
    public static Date getDateFromStringEN(String strFecha){
            Date fecha = null;
            try {
    			fecha = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).parse(strFecha);
            } catch (ParseException e) {
            }
            return (fecha);
    }

	public static int getDateToInt(Date fecha){
		String ret = "";
		// Uses years since 1900 and the zero-based month, so 5 Feb 2024 gives "124" + "01" + "05"
		// = 1240105.
		ret = String.valueOf(fecha.getYear());
		if (fecha.getMonth()<=9){
			ret = ret + "0";
		}
		ret = ret + String.valueOf(fecha.getMonth());
		if(fecha.getDate()<=9){
			ret = ret + "0";
		}
		ret = ret + String.valueOf(fecha.getDate());
		return Integer.valueOf(ret); 
	}
	
	public static Date getDateDiferenceToNow(int daysdiference){
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDateNow());
		// Calendar rolls over months and years: -3 from 2 March gives 27 February, or 28 in a leap
		// year.
		cal.add(Calendar.DAY_OF_MONTH, daysdiference);
		return cal.getTime();
	}
	public static Date getDateDiferenceToDate(int daysdiference, Date datebase){
		Calendar cal = Calendar.getInstance();
		cal.setTime(datebase);
		cal.add(Calendar.DAY_OF_MONTH, daysdiference);
		return cal.getTime();
	}

	public static long getMinutesDifferenceToNow(Date lasttime){
		Calendar startDateTime = Calendar.getInstance();
		startDateTime.setTime(lasttime);
		 
		Calendar endDateTime   = Calendar.getInstance();
		endDateTime.setTime(getDateNow());
		long milliSecondsInit = startDateTime.getTimeInMillis();
		long milliSecondsFinish = endDateTime.getTimeInMillis();
		 
		// Integer division truncates toward zero, so a time 90 seconds ago gives 1 and a future
		// time gives a negative count.
		long mins = (milliSecondsFinish - milliSecondsInit) / (60 * 1000);
		return mins;
	}
    public static Date getDateNow(){
            Date fecha = null;
            try {
    			Calendar c = Calendar.getInstance();
    			
    			// Building the current time as a d/M/yyyy H:m:s string and parsing it back cuts
    			// the time to whole seconds.
    			String strFecha = String.valueOf(c.get(Calendar.DAY_OF_MONTH))+"/"+(String.valueOf(c.get(Calendar.MONTH) + 1))+"/"+String.valueOf(c.get(Calendar.YEAR))+" "+String.valueOf(c.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(c.get(Calendar.MINUTE))+":"+String.valueOf(c.get(Calendar.SECOND));
    			fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(strFecha);
            } catch (ParseException e) {
            }
            return (fecha);
    }

}
