/*
 * Keeps one device identity record, holding IMEI, MAC address, client id and timestamp, in three
 * storage backends: system settings, a file on external storage and the default shared
 * preferences. readIdentity tries the backends in the fixed order 1, 2, 4. For each one it
 * decrypts the stored string and parses it as JSON, and it returns the first record whose client
 * id passes hasMinimumLength, or an empty record if none does. saveIdentity starts from that read
 * and fills in IMEI and MAC only when they are blank. It then stamps the time, encrypts and
 * Base64-encodes the result, and writes the same payload to every available backend.
 */
package com.pelritec.internal;

import static com.pelritec.internal.CommonUtils.decodeAndDecrypt;
import static com.pelritec.internal.CommonUtils.encryptBytes;
import static com.pelritec.internal.CommonUtils.hasMinimumLength;
import static com.pelritec.internal.CommonUtils.hasPermission;
import static com.pelritec.internal.CommonUtils.isNotBlank;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdentityManager
{
    /**
     * Holds the application context, so the shared instance does not keep an Activity alive.
     */
    public Context appContext = null;
    public static DeviceIdentityManager instance = null;
    /**
     * Maps backend ids 1, 2 and 4 to settings, file and preference storage; readIdentity looks
     * them up by these exact keys, so a changed key must also change there.
     */
    public Map<Integer, StorageBackend> backends = null;

    public DeviceIdentityManager(Context context)
    {
        this.appContext = context.getApplicationContext();
        this.backends = new HashMap<Integer, StorageBackend>(3);
        this.backends.put(1, new SettingsStorage(context));
        this.backends.put(2, new FileStorage(context));
        this.backends.put(4, new PreferenceStorage(context));
    }

    /**
     * Lazy singleton, synchronized so two threads cannot each create a manager; the context passed
     * on later calls is ignored.
     */
    public static synchronized DeviceIdentityManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DeviceIdentityManager(context);
        }
        return instance;
    }

    public final DeviceIdentity readIdentity()
    {
        // The explicit list fixes the read priority (settings, then the external file, then
        // preferences), which iterating the HashMap would not guarantee.
        ArrayList<Integer> backendIds = new ArrayList<Integer>(Arrays.asList(1, 2, 4));
        for (int i = 0; i < backendIds.size(); i++)
        {
            StorageBackend backend = backends.get(backendIds.get(i));

            if (backend != null)
            {
                // If the backend is unavailable, or load or decryption yields null, di stays null
                // and the loop moves on to the next backend.
                String rawData = backend.isAvailable() ? decodeAndDecrypt(backend.load()) : null;
                DeviceIdentity di = null;
                if (rawData != null)
                {
                    di = new DeviceIdentity();
                    // A blank payload still produces an empty record, which then fails the client
                    // id check below.
                    if (isNotBlank(rawData))
                    {
                        try
                        {
                            JSONObject object = new JSONObject(rawData);
                            // isNull is true both for a missing key and for a JSON null, so absent
                            // fields keep their default values.
                            if (!object.isNull("ui"))
                            {
                                di.imei = object.getString("ui");
                            }
                            if (!object.isNull("mc"))
                            {
                                di.macAddress = object.getString("mc");
                            }
                            if (!object.isNull("mid"))
                            {
                                di.clientId = object.getString("mid");
                            }
                            if (!object.isNull("ts"))
                            {
                                di.timestamp = object.getLong("ts");
                            }
                        }
                        catch (JSONException e)
                        {
                        }
                    }
                }
                // A record is accepted only when clientId passes hasMinimumLength; if a parse
                // error stops reading after "mid" (for example a bad "ts"), the record is still
                // accepted with the fields read so far.
                if (di != null && hasMinimumLength(di.clientId))
                {
                    return di;
                }
            }
        }
        // 兜底
        return new DeviceIdentity();
    }

    /**
     * Merges the new client id into whatever was read, so a stored IMEI or MAC is kept rather than
     * queried again.
     */
    public final void saveIdentity(String clientId)
    {
        DeviceIdentity di = readIdentity();
        di.clientId = clientId;
        // Queries the IMEI only when it is blank. If READ_PHONE_STATE is missing, the result is
        // null or any throwable occurs, "" is stored instead of null.
        if (!isNotBlank(di.imei))
        {
            Context context = appContext;
            String deviceId;
            try
            {
                if (hasPermission(context, "android.permission.READ_PHONE_STATE"))
                {
                    deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    if (deviceId == null)
                    {
                        deviceId = "";
                    }
                }
                else
                {
                    deviceId = "";
                }
            }
            catch (Throwable e)
            {
                deviceId = "";
            }
            di.imei = deviceId;
        }
        // Queries the MAC the same way: if ACCESS_WIFI_STATE is missing, there is no WifiManager
        // or an exception occurs, the MAC is stored as "".
        if (!isNotBlank(di.macAddress))
        {
            Context context = appContext;
            String macAddress;
            if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE"))
            {
                try
                {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null)
                    {
                        macAddress = wifiManager.getConnectionInfo().getMacAddress();
                    }
                    else
                    {
                        macAddress = "";
                    }
                }
                catch (Exception e)
                {
                    String message = "get wifi address error" + e;
                    macAddress = "";
                }
            }
            else
            {
                macAddress = "";
            }
            di.macAddress = macAddress;
        }
        // The timestamp is refreshed on every save, even when nothing else changed.
        di.timestamp = System.currentTimeMillis();

        Iterator<Map.Entry<Integer, StorageBackend>> it = backends.entrySet().iterator();

        // Unlike readIdentity, this writes to every backend, in HashMap order; the order does not
        // matter because each one receives the same payload.
        while (it.hasNext())
        {
            StorageBackend backend = it.next().getValue();
            String encoded = null;
            String json = di.toString();
            if (backend.isAvailable())
            {
                if (json != null)
                {
                    try
                    {
                        // Base64 flag 0 (DEFAULT) inserts line breaks, so trim and the removals
                        // turn the output into one line; the file backend depends on this because
                        // it keeps one comma-separated entry per line.
                        byte[] bytes = Base64.encode(encryptBytes(json.getBytes("UTF-8")), 0);
                        encoded = new String(bytes, "UTF-8").trim().replace("\t", "").replace("\n", "").replace("\r", "");
                    }
                    catch (Throwable e)
                    {
                        // If encryption or encoding throws, the plain JSON text is stored instead.
                        encoded = json;
                    }
                }
                // When json is null, encoded stays null and null is passed to store.
                backend.store(encoded);
            }
        }
    }

}
