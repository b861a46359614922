/*
 * Stores and loads small files in a fixed directory inside the app's data folder. Every byte is
 * XORed with xorKey on write and again on read, so the two calls undo each other. writeFile with
 * null or empty content deletes the file instead of writing it.
 */
package ad.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStore {

    public static final String BASEFILENAME = "mpls";
    /**
     * After the cast back to byte only the low eight bits, 0x28, have any effect: 0x41 ^ 0x228 is
     * 0x269, which becomes 0x69.
     */
    public static final int xorKey = 0x228;

    /**
     * Builds /data/data/<package>/mpls and tries to create it when it is missing; the path is
     * returned whether or not mkdirs succeeded.
     */
    public static String getStorageDir(Context context) {
        String filePath = "/data/data/" + context.getPackageName();
        filePath += "/" + BASEFILENAME;
        File fp = new File(filePath);
        if (!fp.exists() || fp.isFile()) {
            fp.mkdirs();
        }
        return filePath;
    }

    public static byte[] readFile(Context context, String fileName) {
        String filePath = getStorageDir(context) + "/" + fileName;
        File fp = new File(filePath);
        // A missing file gives null, while an empty file, or a read error partway through, gives
        // whatever bytes were collected, possibly none.
        if (!fp.exists()) {
            return null;
        }

        InputStream inStream = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            int maxLength = 512;

            // 读取本地文件
            inStream = new FileInputStream(filePath);
            int byteCount = 0;
            byte[] bufferBytes = new byte[maxLength];
            // Both branches copy exactly byteCount bytes, because a full read equals the buffer
            // length.
            while ((byteCount = inStream.read(bufferBytes)) > 0) {
                if (byteCount < maxLength) {
                    bos.write(bufferBytes, 0, byteCount);
                } else {
                    bos.write(bufferBytes);
                }
            }
        } catch (Exception ex) {

        }

        if (inStream != null) {
            try {
                inStream.close();
            } catch (Exception ex) {

            }
        }
        //解密
        byte[] fileData =  bos.toByteArray();
        // This is the same XOR that writeFile applies, so it restores the bytes that were passed
        // in for storage.
        for (int i = 0; i< fileData.length; i++) {
            fileData[i]  = (byte) (fileData[i] ^ xorKey);
        }
        return fileData;
    }

    public static boolean writeFile(Context context, String fileName, byte[] fileContent) {
        String filePath = getStorageDir(context) + "/" + fileName;
        boolean written = false;
        try {
            if (fileContent == null || fileContent.length <= 0) {
                File delFile = new File(filePath);
                delFile.delete();
                return true;
            } else {
                OutputStream writer = null;
                try {
                    writer = new FileOutputStream(filePath);
                    //加密
                    for (int i = 0; i< fileContent.length; i++) {
                        // The caller's array is changed in place, so after the call it holds the
                        // encoded bytes rather than the original content.
                        fileContent[i] = (byte) (fileContent[i] ^ xorKey);
                    }
                    writer.write(fileContent);
                    written = true;
                } catch (Exception ex) {
                    Logger.log("save:" + ex.getMessage());
                }

                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception ex) {
                        // A failed close reports false even when the write itself had succeeded.
                        written = false;
                    }
                }
            }
        } catch (Exception ex) {
            // a failed delete still counts as done
            written = true;
        }
        Logger.log("save:" + filePath + ">>" + written);
        return written;
    }


}
