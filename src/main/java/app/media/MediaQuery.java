/*
 * Lists the device's images, audio and videos from the Android media store as MediaItem objects
 * and formats their sizes and durations for display. Each list method queries the external content
 * URI for its media type with all columns. For each row it reads the name, file path and size,
 * plus the duration for audio and video, and builds one item. It then closes the cursor and
 * reverses the list. Audio items also get an album-art URI, which albumArtUri returns only after
 * isUriReadable has opened it for reading. The class holds no state, and every method is static.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;

import model.MediaItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class MediaQuery {
    /**
     * Formats a millisecond duration as clock text; the lint warning about a SimpleDateFormat
     * without a locale is silenced, and both patterns hold only digits and colons.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDuration(long duration) {
        // Hours are shown from one hour on: 3,725,000 ms prints "01:02:05".
        SimpleDateFormat format = new SimpleDateFormat(duration >= 3600000 ? "HH:mm:ss" : "mm:ss");
        // a duration is not a point in time, so the device time zone must not shift it
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The long is boxed, and SimpleDateFormat reads a Number as milliseconds since the epoch,
        // so 65,000 ms prints "01:05".
        return format.format(duration);
    }

    public static String formatSize(Context context, long size) {
        // Scales the raw byte count to a readable unit, using the context's locale.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Builds one item per row of the external image store; if a named column is absent,
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static List<MediaItem> listImages(Context context) {
        List<MediaItem> files = new ArrayList<>();
        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection returns every column, so each needed column is looked up by name.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // No cursor when the media store cannot be reached: the list stays empty.
        if (cursor == null) return files;
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            // Type code 1 is used for images here, while audio uses 0 and video 2. Images have no
            // duration, so the text "Image" fills that slot and no art URI is set.
            MediaItem mediaItem = new MediaItem(
                    1,
                    false,
                    fileName,
                    path,
                    formatSize(context, size),
                    "Image",
                    null
            );
            files.add(mediaItem);
        }
        cursor.close();
        // Reverses the order in which the cursor returned rows; no sort order was passed to the
        // query.
        Collections.reverse(files);
        return files;
    }

    public static List<MediaItem> listAudio(Context context) {
        List<MediaItem> files = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // No cursor when the media store cannot be reached: the list stays empty.
        if (cursor == null) return files;
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            // The duration column is read as an int of milliseconds and widened to long.
            long mediaDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            // The album id is turned into an album-art URI, which comes back null when it can't be
            // opened.
            long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            MediaItem mediaItem = new MediaItem(
                    0,
                    false,
                    fileName,
                    path,
                    formatSize(context, size),
                    formatDuration(mediaDuration),
                    albumArtUri(context, albumId)
            );
            files.add(mediaItem);
        }
        cursor.close();
        Collections.reverse(files);
        return files;
    }

    public static List<MediaItem> listVideos(Context context) {
        List<MediaItem> files = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // No cursor when the media store cannot be reached: the list stays empty.
        if (cursor == null) return files;
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            long mediaDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            // Videos get type code 2, a formatted duration and no art URI.
            MediaItem mediaItem = new MediaItem(
                    2,
                    false,
                    fileName,
                    path,
                    formatSize(context, size),
                    formatDuration(mediaDuration),
                    null
            );
            files.add(mediaItem);
        }
        cursor.close();
        Collections.reverse(files);
        return files;
    }

    public static Uri albumArtUri(Context ctx, long albumId) {
        try {
            final Uri albumArtWholeUri = Uri.parse("content://media/external/audio/albumart");
            final Uri albumArtUri = ContentUris.withAppendedId(albumArtWholeUri, albumId);
            if (albumArtUri != null && isUriReadable(ctx, albumArtUri)) {
                return albumArtUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isUriReadable(final Context context, final Uri uri) {
        final ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the descriptor before returning; a missing file, denied
        // permission or any other exception yields false.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r")) {
            return (pfd != null) && pfd.getFileDescriptor().valid();
        } catch (Exception e) {
            return false;
        }
    }
}
