// Host stand-in: the phone's MediaStore provider ("media" authority). It lists the real files of
// one folder (the system property media.dir) with the columns a media store gives.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    public static final String DIR_PROPERTY = "media.dir";
    private static final String[] COLUMNS = {"_id", "_display_name", "_data", "_size", "duration", "album_id"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** content://media/external/{images,audio,video}/media: the folder's files of that kind. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        File[] files = new File(System.getProperty(DIR_PROPERTY, ".")).listFiles();
        if (files == null) return cursor;
        Arrays.sort(files);
        long id = 1;
        for (File file : files) {
            if (file.isFile() && kind.equals(kindOf(file.getName()))) {
                cursor.addRow(new Object[]{id++, file.getName(), file.getAbsolutePath(), file.length(), durationMs(file), 0});
            }
        }
        return cursor;
    }

    static String kindOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(ext)) return "images";
        if (Arrays.asList("mp3", "wav", "aac", "flac", "m4a", "ogg").contains(ext)) return "audio";
        if (Arrays.asList("mp4", "mkv", "avi", "mov", "3gp", "webm").contains(ext)) return "video";
        return "";
    }

    /** A WAV file's length from its header (data bytes / byte rate); 0 for other formats. */
    static long durationMs(File file) {
        if (!file.getName().toLowerCase(Locale.ROOT).endsWith(".wav") || file.length() <= 44) return 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(28);
            long byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            return byteRate == 0 ? 0 : (file.length() - 44) * 1000 / byteRate;
        } catch (IOException e) {
            return 0;
        }
    }

    /** No album art here. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
