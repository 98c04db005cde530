/*
 * Accepts files whose whole name is "cpu" followed by one or more digits, such as cpu0 or cpu12.
 * It rejects names like cpufreq.
 */
package com.pelritec.internal;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CpuFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
