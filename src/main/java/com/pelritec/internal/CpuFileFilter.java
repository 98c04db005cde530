package com.pelritec.internal;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * /sys/devices/system/cpu 下的 cpu0、cpu1 … 目录，每个是一个核
 */
public class CpuFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
