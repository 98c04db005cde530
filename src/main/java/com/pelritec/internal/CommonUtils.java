/*
 * Assorted static Android helpers. They cover JSON checks and parsing, a byte transform under a
 * fixed built-in key, CPU frequency and model reads from system files, resource-id lookup by name,
 * app-private preferences, and a reflective LayoutInflater hook. Most methods are independent.
 * decodeAndDecrypt chains Base64 decoding into decryptBytes, and every getXxxId helper funnels
 * into getResourceId. factory2Field and factory2Resolved carry the cached reflection result from
 * one forceSetFactory2 call to the next.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Base64;
import android.view.LayoutInflater;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonUtils {

    /**
     * Accepts text that parses as either a JSON object or a JSON array. Empty input, as judged by
     * CommonUtils2.isEmpty, is rejected before any parsing.
     */
    public static boolean isValidJsonLoose(String jsonString) {
        if (CommonUtils2.isEmpty(jsonString)) {
            return false;
        }

        try {
            new JSONObject(jsonString);
        } catch (JSONException e) {
            try {
                new JSONArray(jsonString);
            } catch (JSONException el) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq and gathers its output in 24-byte chunks before parsing
     * it as an int. The product with 1000L is computed in long, so a reading like 1800000 becomes
     * 1800000000 without int overflow. Any exception is logged and yields 0.
     */
    public static long getMaxCpuFreq() {
        int result = 0;
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            String out = "";
            while (in.read(re) != -1){
                out = out + new String(re);
            }
            in.close();
            out = out.trim();
            if (out.length() > 0)result = Integer.valueOf(out);
        } catch (Exception ex) {
            AgentCore.logger.log(ex);
        }
        return result * 1000L;
    }

    /**
     * Same steps as getMaxCpuFreq, but reads cpuinfo_min_freq and catches any Throwable.
     */
    public static long getMinCpuFreq() {
        int result = 0;
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            String out = "";
            while (in.read(re) != -1){
                out = out + new String(re);
            }
            in.close();
            out = out.trim();
            if (out.length() > 0)result = Integer.valueOf(out);
        } catch (Throwable ex) {
            AgentCore.logger.log(ex);
        }
        return result * 1000L;
    }

    /**
     * Encryption and decryption pass the same decoded key to rc4Transform. Because the transform
     * XORs with a key-derived stream, decryptBytes(encryptBytes(x)) returns x.
     */
    public static byte[] encryptBytes(byte[] bytes) {
        return rc4Transform(bytes, Base64.decode("MDNhOTc2NTExZTJjYmUzYTdmMjY4MDhmYjdhZjNjMDU=", Base64.DEFAULT));
    }

    public static byte[] decryptBytes(byte[] encrypted) {
        return rc4Transform(encrypted, Base64.decode("MDNhOTc2NTExZTJjYmUzYTdmMjY4MDhmYjdhZjNjMDU=", Base64.DEFAULT));
    }

    /**
     * An existing path returns at once. Otherwise missing ancestors are created first,
     * recursively, so each mkdir has an existing parent.
     */
    public static File ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) return dir;
        if (!dir.getParentFile().exists()) {
            ensureDirectory(dir.getParentFile().getAbsolutePath());
        }
        dir.mkdir();
        return dir;
    }

    /**
     * RC4: a key-scheduling pass permutes s, then each data byte is XORed with the next keystream
     * byte. The same call both encrypts and decrypts, and the output length always equals the
     * input length.
     */
    public static byte[] rc4Transform(byte[] data, byte[] key) {
        int[] s = new int[256];
        int[] k = new int[256];
        int len = key.length;
        // The key is repeated cyclically across 256 slots, so it must be 1 to 256 bytes long. A
        // 16-byte key, for example, fills k with 16 copies.
        if (0 >= len || len > 256) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }
        for (int i = 0; i < 256; i++) {
            s[i] = i;
            k[i] = key[i % len];
        }
        int j = 0;
        // Key scheduling: each step swaps s[i] with s[j], where j accumulates key bytes and is
        // kept in 0..255 by the mask.
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + k[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] result = new byte[data.length];
        int i = 0;
        j = 0;
        // Generation: each byte advances i, updates j and swaps, then uses s[(s[i] + s[j]) & 0xFF]
        // as the keystream byte. The state carries over between bytes, so the order of processing
        // matters.
        for (int ct = 0; ct < data.length; ct++) {
            i += 1;
            i = i & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            result[ct] = (byte) (data[ct] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return result;
    }

    /**
     * Reflective handle to LayoutInflater's declared mFactory2 field. It stays null when the
     * lookup failed.
     */
    public static Field factory2Field;
    /**
     * Set after the first lookup attempt, so a missing field is never searched for again.
     */
    public static boolean factory2Resolved;

    /**
     * Writes the factory straight into the inflater's field instead of going through the public
     * setter.
     */
    public static void forceSetFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        if (!factory2Resolved) {
            Field f = null;
            try {
                f = LayoutInflater.class.getDeclaredField("mFactory2");
                f.setAccessible(true);
            } catch (NoSuchFieldException ignore) {
            }
            factory2Field = f;
            factory2Resolved = true;
        }
        if (factory2Field != null) {
            try {
                factory2Field.set(inflater, factory);
            } catch (IllegalAccessException ie) {
                String msg = "forceSetFactory2 could not set the Factory2 on LayoutInflater " +
                        inflater + "; inflation may have unexpected results.";
            }
        }
    }

    /**
     * Leaves the key absent when the value is null, empty or only whitespace.
     */
    public static void putStringIfValid(JSONObject jsonObject, String key, String value) throws JSONException {
        if (isNotBlank(value)) {
            jsonObject.put(key, value);
        }
    }

    public static boolean isNotBlank(String cs) {
        return cs != null && cs.trim().length() != 0;
    }

    public static int getStringId(Context context, String path) {
        return getResourceId(context, "string", path);
    }

    /**
     * Same test as isValidJsonLoose, except that emptiness is decided by AppUtils.isEmpty.
     */
    public static boolean isValidJson(String text) {
        if (AppUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            try {
                new JSONArray(text);
            } catch (JSONException e2) {
                return false;
            }
        }
        return true;
    }

    public static int getDrawableId(Context context, String path) {
        return getResourceId(context, "drawable", path);
    }

    /**
     * Writes the class name, '{' and the identity hash in hex. Anonymous classes have an empty
     * simple name, so their full name is cut after its last dot: com.a.Outer$1 becomes Outer$1.
     */
    public static void appendObjectSummary(Object obj, StringBuilder buffer) {
        if (obj == null) {
            buffer.append("null");
        } else {
            String name = obj.getClass().getSimpleName();
            if (name.length() <= 0) {
                name = obj.getClass().getName();
                int end = name.lastIndexOf('.');
                if (end > 0) {
                    name = name.substring(end + 1);
                }
            }
            buffer.append(name);
            buffer.append('{');
            buffer.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

    public static int getLayoutId(Context context, String path) {
        return getResourceId(context, "layout", path);
    }

    /**
     * Returns "" when data is null or getString throws, for example because the key is missing.
     */
    public static String optStringValue(JSONObject data, String key) {
        String result = "";
        if (data != null) {
            try {
                result = data.getString(key);
            } catch (JSONException e) {

            }
        }
        return result;
    }

    /**
     * Base64-decodes the input, decrypts it, reads the result as UTF-8, then trims it and strips
     * tabs and line breaks. Null stays null. On any failure the original string is returned
     * unchanged.
     */
    public static String decodeAndDecrypt(String base64) {
        if (base64 == null) return null;
        try {
            base64 = new String(decryptBytes(Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT)), "UTF-8")
                    .trim().replace("\t", "").replace("\n", "").replace("\r", "");
        } catch (Throwable t) {
        }
        return base64;
    }

    /**
     * True only when at least 40 characters remain after trimming.
     */
    public static boolean hasMinimumLength(String question) {
        return question != null && question.trim().length() >= 40;
    }

    public static int getViewId(Context context, String path) {
        return getResourceId(context, "id", path);
    }

    /**
     * Reads only the first line of /proc/cpuinfo, splits it on whitespace and joins the tokens
     * from index 2 onward, each followed by a space. "Processor : ARMv7 rev 1" gives "ARMv7 rev 1
     * ". An IOException returns whatever was gathered, "" if nothing.
     */
    public static String getCpuInfo() {
        String[] result = {"", ""};
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String[] nameOfProcessor = br.readLine().split("\\s+");
            for (int i = 2; i < nameOfProcessor.length; i++) {
                result[0] += nameOfProcessor[i] + " ";
            }
            br.close();
        } catch (IOException e) {}
        return result[0];
    }

    /**
     * Checks the permission against this app's own package. Any exception counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            int perm = pm.checkPermission(
                    permission,
                    context.getPackageName());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Throwable ex) {

        }
        return false;
    }

    /**
     * Returns every line trimmed, in file order. An empty file gives an empty list.
     */
    public static List<String> readLines(File file) throws IOException {
        FileReader fileReader = new FileReader(file);
        BufferedReader reader = new BufferedReader(fileReader);
        List<String> list = new ArrayList<String>();

        String string;
        while ((string = reader.readLine()) != null) {
            list.add(string.trim());
        }

        fileReader.close();
        reader.close();
        return list;
    }

    /**
     * Uses the same app-private preferences file as getSharedPref. apply commits in memory at once
     * and writes to disk in the background.
     */
    public static void saveSharedPref(Context context, String key, String value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getSharedPref(Context context, String key, String def) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
        return pref.getString(key, def);
    }

    public static int getColorId(Context context, String path) {
        return getResourceId(context, "color", path);
    }

    public static int getArrayId(Context context, String path) {
        return getResourceId(context, "array", path);
    }

    /**
     * Returns null for empty text, invalid JSON or a top-level array. Only a top-level JSON object
     * comes back.
     */
    public static JSONObject parseJsonObject(String jsonString) {
        if(AppUtils.isEmpty(jsonString)) {
            return null;
        }
        if(!isValidJson(jsonString)){
            return null;
        }
        JSONObject obj = null;
        try {
            Object o = new JSONTokener(jsonString).nextValue();
            // A JSON array is not an object: the caller gets null.
            obj = o instanceof JSONObject ? (JSONObject) o : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Resets the context's Resources to a default Configuration before the lookup, which changes
     * that shared Resources object for later callers too. getIdentifier then resolves the name and
     * type in this app's package, returning 0 when nothing matches.
     */
    public static int getResourceId(Context context, String type, String path) {

        Resources r = context.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        r.updateConfiguration(config, r.getDisplayMetrics());

        int resourceId = r.getIdentifier(path, type, context.getPackageName());

        return resourceId;
    }
}
