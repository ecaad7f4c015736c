/*
 * Saves the time of the last update as a string in the app's private SharedPreferences file and
 * reads it back. setLastUpdate writes the string, and getLastUpdate turns it back into a Date
 * through ParseDate.
 */
package com.torvavex.nosinmiubuntu.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class Configuration {
	
	private final String KEY_LASTUPDATE = "lastUpdate";
	public final String PREFS_NAME = "NSMUPrefsFile";
	
	private Context mContext;
	public Configuration(Context c){
		mContext = c;
	}

	public Date getLastUpdate(){
		SharedPreferences settings = getSettings();
		 // Null when no update has ever been saved, and getDateFromString then returns null as
		 // well.
		 String result = settings.getString(KEY_LASTUPDATE, null);
		 return ParseDate.getDateFromString(result);
	}
	
	public void setLastUpdate(){
		 Calendar c = Calendar.getInstance();
		 // Calendar.MONTH is zero-based, hence the +1. Fields are not padded, so 5 March 2024 at
		 // 9:07:01 is stored as "5/3/2024 9:7:1", which the dd/MM/yyyy HH:mm:ss parser still
		 // reads.
		 String strFecha = String.valueOf(c.get(Calendar.DAY_OF_MONTH))+"/"+(String.valueOf(c.get(Calendar.MONTH) + 1))+"/"+String.valueOf(c.get(Calendar.YEAR))+" "+String.valueOf(c.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(c.get(Calendar.MINUTE))+":"+String.valueOf(c.get(Calendar.SECOND));
		 
		// We need an Editor object to make preference changes.
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_LASTUPDATE,strFecha);
		
		// Commit the edits!
		editor.commit();
	}
	
	private SharedPreferences getSettings() {
		return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
