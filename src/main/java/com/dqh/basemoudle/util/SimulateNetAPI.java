/*
 * Reads a whole asset file into a UTF-8 string, or logs and returns null when the file can't be
 * opened or read.
 */
package com.dqh.basemoudle.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the data that the app ships in its assets.
 */
public class SimulateNetAPI {
    public static String getOriginalFundData(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks, so the file size needn't be known; read returns -1 only at
            // the end.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once after the loop keeps multi-byte characters that are split across
            // chunks intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LOG.e("asset " + path + " not read: " + e);
            return null;
        }
    }
}
