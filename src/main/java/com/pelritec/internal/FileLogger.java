/*
 * Appends lines of text to pelritec_log.txt in the external storage root, with one writer per
 * process through the holder's INSTANCE. The constructor runs once, when INSTANCE is first used.
 * It records the directory only if storage is mounted and deletes any earlier log, so each process
 * run starts a fresh file. logAsync queues writeLog on the shared thread pool when debug is on.
 * writeLog creates the file if needed, and appendLine opens, writes and closes it for each line.
 */
package com.pelritec.internal;

import android.os.Environment;
import android.text.TextUtils;

import com.pelritec.game.model.SGVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Write log to a file
 */
public class FileLogger
{
    public static class InstanceHolder
    {
        public static final FileLogger INSTANCE = new FileLogger();
    }

    /**
     * Stays null when storage was not mounted at construction, which makes every writeLog call
     * write nothing.
     */
    public String logDir;

    private FileLogger()
    {
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            logDir = Environment.getExternalStorageDirectory().toString();
            File logFile = new File(StringUtil.join(new StringBuilder(logDir), 
                    File.separator, "pelritec_log.txt"));
            if (logFile.exists())
            {
                logFile.delete();
            }
        }
    }

    /**
     * synchronized so that pool threads cannot interleave the create and append steps on the same
     * file.
     */
    public final synchronized void writeLog(String text)
    {
        if (!TextUtils.isEmpty(logDir))
        {
            File file = new File(logDir + File.separator + "pelritec_log.txt");
            if (!file.exists())
            {
                try
                {
                    file.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            //write the log 
            if (file.exists())
            {
                appendLine(file, text);
            }
        }
    }

    /**
     * Nothing is written unless SGVar.enableDebug is set. Each call runs on the shared pool, so
     * separate calls may reach writeLog in any order.
     */
    public void logAsync(final String s)
    {
        if (SGVar.enableDebug)
        {
            ThreadPoolManager.INSTANCE.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    writeLog(s);
                }
            });
        }
    }

    /**
     * Opens the file in append mode for each line and writes it as UTF-8 followed by a newline.
     * Any failure is printed and that line is lost.
     */
    public final void appendLine(File file, String line)
    {
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file, true);
            fos.write((line + "\n").getBytes("utf-8"));
            fos.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != fos)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
