/*
 * Stores the identity payload in a single file under the external storage root, as one
 * "name,payload" line that load can read back. The backend is usable only with
 * WRITE_EXTERNAL_STORAGE granted and external media mounted.
 */
package com.pelritec.internal;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Environment.MEDIA_MOUNTED;
import static android.os.Environment.getExternalStorageDirectory;
import static android.os.Environment.getExternalStorageState;
import static com.pelritec.internal.CommonUtils.decodeAndDecrypt;
import static com.pelritec.internal.CommonUtils.ensureDirectory;
import static com.pelritec.internal.CommonUtils.hasPermission;
import static com.pelritec.internal.CommonUtils.readLines;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public final class FileStorage extends StorageBackend
{
	public FileStorage(Context context)
	{
		super(context);
	}

	@Override
	public final boolean isAvailable()
	{
		return hasPermission(context, WRITE_EXTERNAL_STORAGE)
            && MEDIA_MOUNTED.equals(getExternalStorageState());
	}

	@Override
	public final void store(String payload)
	{
		// Locks on this instance, so store and load on the same backend object do not interleave.
		synchronized (this)
		{
			ensureDirectory(getExternalStorageDirectory() + "/" + decodeAndDecrypt(""));
			File file = new File(getExternalStorageDirectory(), decodeAndDecrypt(""));
			// FileWriter truncates the file, so after a store it holds exactly one line; write
			// errors are swallowed and leave no trace.
			try (FileWriter fw = new FileWriter(file); BufferedWriter writer = new BufferedWriter(fw)) {
                writer.write(decodeAndDecrypt("") + "," + payload);
                writer.write("\n");
            } catch (Exception e) {
            }
		}
	}

	@Override
	public final String load()
	{
		synchronized (this)
		{
			File file = new File(getExternalStorageDirectory(), decodeAndDecrypt(""));

            List<String> sLines;
            try {
                sLines = readLines(file);
            } catch (IOException e) {
                // If readLines throws IOException, load reports that nothing is stored.
                return null;
            }

            for (String item : sLines) {
                String[] split = item.split(",");
                // Base64 output has no commas, so a valid entry splits into exactly two parts; a
                // line is used only when its first part matches the expected name.
                if (split.length == 2 && split[0].equals(decodeAndDecrypt(""))) {
                    return split[1];
                }
            }
            return null;
		}
	}
}
