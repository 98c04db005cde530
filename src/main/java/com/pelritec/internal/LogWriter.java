/*
 * A Writer that collects characters into a line buffer. A newline, flush or close hands the
 * pending text to flushBuffer, which empties the buffer.
 */
package com.pelritec.internal;

import java.io.Writer;

public class LogWriter extends Writer {

    public final String tag;

    public StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        // A '\n' is never stored, since it only ends the current line. '\r' and every other
        // character are appended as they are.
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            if (c == '\n') {
                flushBuffer();
            }
            else {
                this.buffer.append(c);
            }
        }
    }

    public final void flushBuffer() {
        if (buffer.length() > 0) {
            String msg = buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }
}
