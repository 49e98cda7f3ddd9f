package org.matomo.sdk.extra;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: what identifies the
 * installed app in a download hit.
 */
public class DownloadTracker {

    public abstract static class Extra {

        /**
         * The identifier to send, or null when there is none.
         */
        public abstract String buildIdentifier();

        /**
         * The MD5 of the app's APK file, or null when that file can't be read (as on a JVM).
         */
        public static class ApkChecksum extends Extra {

            private final String apkPath;

            public ApkChecksum(Context context) {
                apkPath = context.getPackageCodePath();
            }

            @Override
            public String buildIdentifier() {
                if (apkPath == null) {
                    return null;
                }
                try (InputStream in = new FileInputStream(apkPath)) {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        md5.update(buffer, 0, read);
                    }
                    StringBuilder hex = new StringBuilder();
                    for (byte b : md5.digest()) {
                        hex.append(String.format("%02x", b));
                    }
                    return hex.toString();
                } catch (IOException | NoSuchAlgorithmException e) {
                    return null;
                }
            }
        }
    }
}
