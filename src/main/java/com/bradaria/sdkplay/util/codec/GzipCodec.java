/*
 * Turns text into Base64 of its gzipped UTF-8 bytes and back, so compress output fed to decompress
 * returns the original text.
 */
package com.bradaria.sdkplay.util.codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip of a text, carried as Base64 text.
 */
public final class GzipCodec {
    public static String compress(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(text.getBytes("utf-8"));
            // close() finishes the gzip trailer, so the bytes must be read only after it.
            gzip.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    // "" when the text is not gzip data
    public static String decompress(String text) {
        try {
            GZIPInputStream gzip = new GZIPInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the data, which ends the loop.
            while ((n = gzip.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("utf-8");
        } catch (IOException e) {
            // Base64 that decodes to bytes without a gzip header, or to truncated gzip data, gives
            // "".
            return "";
        }
    }
}
