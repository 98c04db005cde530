/*
 * Holds a device's identifiers and serializes them to a JSON string with short keys in toString.
 */
package com.pelritec.internal;

import static com.pelritec.internal.CommonUtils.putStringIfValid;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdentity {
	
		public String imei;
		public String macAddress;
		public String clientId;
		public long timestamp;
		public DeviceIdentity()
		{
			imei = null;
			macAddress = null;
			// clientId defaults to the string "0", not null, unlike imei and macAddress.
			clientId = "0";
			timestamp = 0;
		}
		@Override
		public final String toString()
		{
			JSONObject data = new JSONObject();
			try
			{
				putStringIfValid(data, "ui", imei);
				putStringIfValid(data, "mc", this.macAddress);
				putStringIfValid(data, "mid", this.clientId);
				// ts is put directly rather than through putStringIfValid, so even a fresh
				// instance serializes with a timestamp of 0.
				data.put("ts", this.timestamp);
			}
			catch (JSONException e)
			{
				
			}
			return data.toString();
		}
}
