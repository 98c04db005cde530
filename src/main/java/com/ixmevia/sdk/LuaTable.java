/*
 * Builds Lua table constructor text for passing values to Lua as strings. Values live in three
 * maps by type, and toString writes string entries first, then numbers, then booleans. Within each
 * group the order is the HashMap's, not insertion order, and adding a key again replaces its value
 * in that group.
 */
package com.ixmevia.sdk;

import java.util.HashMap;

public class LuaTable {
	
	private HashMap<String, Float> numberMap = new HashMap<String, Float>();
	private HashMap<String, String> stringMap = new HashMap<String, String>();
	private HashMap<String, Boolean> boolMap = new HashMap<String, Boolean>();
	public LuaTable() {
	}
	
	public void add(String key, String value) {
		stringMap.put(key, value);
	}
	
	public void add(String key, int value) {
		// Ints are stored as floats, so add("code", 0) prints as code=0.0, and ints beyond 2^24
		// can lose precision.
		add(key, (float)value);
	}
	
	public void add(String key, float value) {
		numberMap.put(key, value);
	}
	
	public void add(String key, boolean value) {
		boolMap.put(key, value);
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		
		// String entries are written as ['key']='value' with both sides escaped; a null value
		// prints as 'null'.
		for (String key : stringMap.keySet()){
			sb.append("['");
			sb.append(quote(key));
			sb.append("']");
			sb.append("='");
			sb.append(quote(stringMap.get(key)));
			sb.append("',");
		}
		
		// Number and boolean keys are written bare, so they must be valid Lua identifiers; the
		// trailing comma is legal Lua, e.g. {['msg']='ok',code=1.0,}.
		for (String key : numberMap.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(numberMap.get(key));
			sb.append(",");
		}
		
		for (String key : boolMap.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(boolMap.get(key));
			sb.append(",");
		}
		sb.append("}");
		
		return sb.toString();
	}

	/** Escapes a text for a single-quoted Lua string. */
	private static String quote(String text) {
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; it's becomes it\'s.
		return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
}
