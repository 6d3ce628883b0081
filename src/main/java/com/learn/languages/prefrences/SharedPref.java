/*
 * Keeps app settings (a language number and two status strings) in one private SharedPreferences
 * file. Getters read the file directly, while each setter writes through one editor that is shared
 * by the instance and commits at once.
 */
package com.learn.languages.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref
{
	private static final String PREF_NAME = "SettingsPref";
	private static final String LAUNCH_STATUS = "launch status";
	private static final String LESSON_COMPLETE = "lesson complete";
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	private static final String LANGUAGE = "language";

	public SharedPref(Context context)
	{
		this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One editor is made here and reused by every setter.
		this.editor = this.pref.edit();
		this.editor.apply();
	}

	public int getLanguage()
	{
		// Returns 0 until setLanguage stores a value.
		return this.pref.getInt(LANGUAGE, 0);
	}

	public void setLanguage(int lan)
	{
		this.editor.putInt(LANGUAGE, lan);
		// commit writes synchronously, so a later getter sees the new value.
		this.editor.commit();
	}

	public String getLaunchStatus()
	{


		// Null until setLaunchStatus stores a string.
		return this.pref.getString(LAUNCH_STATUS, null);
	}

	public void setLaunchStatus(String status)
	{
		this.editor.putString(LAUNCH_STATUS, status);
		this.editor.commit();
	}

	public String getLessonComplete()
	{


		// Null until setLessonComplete stores a string.
		return this.pref.getString(LESSON_COMPLETE, null);
	}

	public void setLessonComplete(String status)
	{
		this.editor.putString(LESSON_COMPLETE, status);
		this.editor.commit();
	}

	
}
