/*
 * Static helpers for local files: hand an APK to the system installer, copy one file to another,
 * and hash a file with MD5. The copy and the hash both stream through an 8 KB buffer, so a large
 * file is never held in memory at once.
 */
package com.norvezo.joke.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtil {

    /**
     * 用系统安装器安装APK
     */
    public static void installPackage(Context context, String file)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
        // The flag lets a context that is not an activity start the installer, which would
        // otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 复制文件
     */
    public static void copyFile(String from, String to)
    {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop. Any failure is only logged, so
            // the caller cannot tell a failed copy from a good one.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            Log.e("FileUtil", "copyFile " + from + " -> " + to, e);
        }
    }

    /**
     * 计算文件MD5
     * @return MD5值, 读取失败时返回null
     */
    public static byte[] calcFileMD5(String path)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, n);
            }
            in.close();
            // The digest is 16 raw bytes, not hex text. A missing or unreadable file gives null.
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }
}
