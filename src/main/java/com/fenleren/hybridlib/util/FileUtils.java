/*
 * File helpers for appending timestamped lines to a log file, downloading a URL's body into a
 * temporary file in the app cache, deleting single files, and extracting zip archives into a
 * folder. AppLog writes through StringToFileLog. deleteFile reports failures back through AppLog,
 * which writes only while its flag is on.
 */
package com.fenleren.hybridlib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static void StringToFile(File f, String data) {
        // Each line is the milliseconds since the epoch, a space, the data and a newline.
        String str = System.currentTimeMillis() + " " + data;
        str += "\n";
        try {
            // true opens the file in append mode, so earlier lines are kept; the text is encoded
            // with the platform default charset.
            FileOutputStream fos = new FileOutputStream(f, true);
            fos.write(str.getBytes());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void StringToFileLog(String data) {
        // Always the same file in the external storage root, so every caller shares one log.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/AppFactoryLog.txt");
        StringToFile(file, data);
    }
    // URL 다운로드 응답 받기

    public static String UrlToFile(Context context, String strUrl) throws IOException {
        // A null or empty URL returns null without any network access.
        if (!StringUtils.isEmpty(strUrl)) {
            PrefetchTask task = new PrefetchTask();
            task.execute(strUrl);

            InputStream is = null;
            FileOutputStream fos = null;
            String fullPath = null;
            try {
                URL url = new URL(strUrl);

                is = (InputStream) url.getContent();

                // the extension of the URL path's file name, if it has one
                String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
                // The extension keeps its dot and is taken after the last one: "/img/photo.v2.png"
                // gives ".png", and "/dir/file" gives "".
                final String extension = name.lastIndexOf('.') < 0 ? "" : name
                        .substring(name.lastIndexOf('.'));
                // Files go in a "cash" folder under the app cache directory, which is created on
                // first use.
                File cacheFilePath = new File(context.getCacheDir(), "cash");
                if (!cacheFilePath.exists()) {
                    cacheFilePath.mkdirs();
                }

                // The name is temp_ plus the current milliseconds plus the extension, so two calls
                // in the same millisecond with the same extension get the same path.
                fullPath = cacheFilePath.getAbsolutePath()
                        + File.separator
                        + "temp_"
                        + System.currentTimeMillis()
                        + extension;

                fos = new FileOutputStream(fullPath);

                byte[] b = new byte[1024];

                int readSize = 0;
                // Copies in 1024-byte chunks until read returns -1. The download blocks, so this
                // method must not run on the UI thread.
                while ((readSize = is.read(b)) != -1) {
                    fos.write(b, 0, readSize);
                }

            } finally {
                // Close failures are swallowed so they cannot replace an exception from the
                // download. Any such exception still propagates after both streams are closed.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Throwable e) {
                }
            }
            return fullPath;
        } else {
            return null;
        }
    }

    public static void deleteFile(String path) {
        File target = new File(path);
        // Missing paths and directories are silently ignored; only an existing regular file is
        // deleted.
        if (target.exists() && target.isFile()) {
            try {
                // A false return is turned into an IOException only so that it reaches the log
                // line below.
                if (!target.delete()) {
                    throw new IOException();
                }
            } catch (IOException e) {
                AppLog.e("deleteFile : " + e.getMessage());
            }
        }
    }

    public static void unZip(String zipPath, String targetPath)
            throws IOException {

        int BUFFER = 1024;

        FileInputStream fis = new FileInputStream(zipPath);
        ZipInputStream zipis = new ZipInputStream(fis);
        ZipEntry entry = null;
        // The trailing separator stops a sibling such as "/data/output" from passing as inside
        // "/data/out". Canonical paths resolve "..", so an entry named "../x" fails the check.
        String targetCanonical = new File(targetPath).getCanonicalPath() + File.separator;

        try {
            while ((entry = zipis.getNextEntry()) != null) {
                String fileName = targetPath + File.separator + entry.getName();
                // reject entries that would be written outside the target directory
                if (!new File(fileName).getCanonicalPath().startsWith(targetCanonical)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                // a directory entry only makes its folder; a file gets its parent folders first
                if (entry.isDirectory()) {
                    new File(fileName).mkdirs();
                    continue;
                }
                new File(fileName).getParentFile().mkdirs();
                // An existing file with the same name is truncated and overwritten.
                FileOutputStream fos = new FileOutputStream(fileName);
                int count = 0;
                byte[] buffer = new byte[BUFFER];

                try {
                    while ((count = zipis.read(buffer)) > 0) {

                        fos.write(buffer, 0, count);
                    }

                    fos.flush();
                } finally {
                    fos.close();
                }
                zipis.closeEntry();
            }
        } finally {
            // Both streams close even when an entry is rejected or a write fails; files already
            // extracted stay in place.
            zipis.close();
            fis.close();
        }
    }
}
