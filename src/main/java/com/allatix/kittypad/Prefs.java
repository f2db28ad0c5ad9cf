/*
 * Wraps the private preferences file "PREFS_PRIVATE" with a typed getter and setter for each game
 * setting, each stored as an int under a fixed lower-case key. Setters only stage values in the
 * single editor created in the constructor; save() commits everything staged so far, so callers
 * pair each set with a save. Getters reread storage on every call and copy the result into the
 * matching field, so the fields are never read to answer a query.
 */
package com.allatix.kittypad;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private SharedPreferences	m_Prefs = null;
	private SharedPreferences.Editor	m_Editor = null;

	private int					m_iAgreeToEULA;
	private int					m_iBackground;
	private int					m_iTouchEffects;
	private int					m_iSoundEffects;
	private int					m_iObjectToChase;
	private int					m_iObjectSize;
	private int					m_iDoubleGame;
	private int					m_iSpeedFactor;
	
	/**
	 * These initial field values last only until a setter or getter overwrites them; what callers
	 * see for a missing key is decided by each getter's own default.
	 */
	public Prefs(Context context) {
		m_iAgreeToEULA			= 0;
		m_iBackground			= 1;
		m_iObjectToChase		= 1;
		m_iObjectSize			= 2;
		m_iTouchEffects			= 1;
		m_iSoundEffects			= 1;
		m_iDoubleGame			= 1;
		m_iSpeedFactor			= 1;

		m_Prefs  = context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
		m_Editor = m_Prefs.edit();
	}

	public void setValue(String key, String value) {
		if (m_Editor != null) {
			m_Editor.putString(key, value);
		}
	}
	
	public String getValue(String key, String defaultvalue) {
		// With no preferences object, the literal "Unknown" is returned rather than the caller's
		// default.
		if (m_Prefs == null) return "Unknown";
		return m_Prefs.getString(key, defaultvalue);
	}

	public void save() {
		if (m_Editor != null) {
			// commit() writes synchronously and returns whether it succeeded; that result is not
			// checked here.
			m_Editor.commit();
		}
	}

	
	public void setAgreeToEULA(int iNewAgreeToEULA) {
		// With no editor the call does nothing; an exception from putInt is swallowed and the
		// cached field keeps its old value.
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("agreetoeula", iNewAgreeToEULA);
			m_iAgreeToEULA = iNewAgreeToEULA;
		} catch (Exception e) {
		}
	}
	
	public int getAgreeToEULA() {
		if (m_Prefs == null) return 0;
		// Defaults to 0, so a user who never answered reads as not agreed.
		m_iAgreeToEULA = m_Prefs.getInt("agreetoeula", 0);
		return m_iAgreeToEULA;
	}
	
	public void setBackground(int iNewBackground) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("background", iNewBackground);
			m_iBackground = iNewBackground;
		} catch (Exception e) {
		}
	}
	
	public int getBackground() {
		if (m_Prefs == null) return 1;
		m_iBackground = m_Prefs.getInt("background", 1);
		return m_iBackground;
	}
	
	public void setObjectToChase(int iNewObjectToChase) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("objecttochase", iNewObjectToChase);
			m_iObjectToChase = iNewObjectToChase;
		} catch (Exception e) {
		}
	}
	
	public int getObjectToChase() {
		// Defaults to 1, the laser code in PrefScreen.
		if (m_Prefs == null) return 1;
		m_iObjectToChase = m_Prefs.getInt("objecttochase", 1);
		return m_iObjectToChase;
	}
	
	public void setObjectSize(int iNewObjectSize) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("objectsize", iNewObjectSize);
			m_iObjectSize = iNewObjectSize;
		} catch (Exception e) {
		}
	}
	
	public int getObjectSize() {
		// Defaults to 2, the medium size code in PrefScreen.
		if (m_Prefs == null) return 2;
		m_iObjectSize = m_Prefs.getInt("objectsize", 2);
		return m_iObjectSize;
	}
	
	public void setTouchEffects(int iNewTouchEffects) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("toucheffects", iNewTouchEffects);
			m_iTouchEffects = iNewTouchEffects;
		} catch (Exception e) {
		}
	}
	
	public int getTouchEffects() {
		if (m_Prefs == null) return 1;
		m_iTouchEffects = m_Prefs.getInt("toucheffects", 1);
		return m_iTouchEffects;
	}
	
	public void setSoundEffects(int iNewSoundEffects) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("soundeffects", iNewSoundEffects);
			m_iSoundEffects = iNewSoundEffects;
		} catch (Exception e) {
		}
	}
	
	public int getSoundEffects() {
		if (m_Prefs == null) return 1;
		m_iSoundEffects = m_Prefs.getInt("soundeffects", 1);
		return m_iSoundEffects;
	}
	
	public void setSpeedFactor(int iNewSpeedFactor) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("speedfactor", iNewSpeedFactor);
			m_iSpeedFactor = iNewSpeedFactor;
		} catch (Exception e) {
		}
	}
	
	public int getSpeedFactor() {
		// The default here is 3, while the constructor starts the field at 1; PrefScreen maps this
		// 3 to position 1.
		if (m_Prefs == null) return 3;
		m_iSpeedFactor = m_Prefs.getInt("speedfactor", 3);
		return m_iSpeedFactor;
	}
	
	public void setDoubleGame(int iNewDoubleGame) {
		if (m_Editor == null) return;

		try {
			m_Editor.putInt("doublegame", iNewDoubleGame);
			m_iDoubleGame = iNewDoubleGame;
		} catch (Exception e) {
		}
	}
	
	public int getDoubleGame() {
		if (m_Prefs == null) return 0;
		// A missing key reads as 0, although the constructor starts the field at 1.
		m_iDoubleGame = m_Prefs.getInt("doublegame", 0);
		return m_iDoubleGame;
	}
}
