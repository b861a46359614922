// Host stand-in: the phone's MediaStore provider ("media" authority). It lists the real files of
// one folder (the system property media.dir) with the columns a media store gives. An AlbumArt.jpg
// in the folder is the album art of its audio, not an image; audio lengths are read from the files.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.jaudiotagger.audio.AudioFileIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaStoreStandIn extends ContentProvider {
    public static final String DIR_PROPERTY = "media.dir";
    private static final String[] COLUMNS = {"_id", "_display_name", "_data", "_size", "duration", "album_id"};
    private static final String ALBUM_ART = "AlbumArt.jpg";
    private static final long ALBUM_ID = 1;

    @Override
    public boolean onCreate() {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
        return true;
    }

    private static File folder() {
        return new File(System.getProperty(DIR_PROPERTY, "."));
    }

    /** content://media/external/{images,audio,video}/media: the folder's files of that kind. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores projection, selection, selectionArgs and sortOrder: every row has all six
        // columns in file-name order, where MediaStore honours them.
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        File[] files = folder().listFiles();
        if (files == null) return cursor;
        Arrays.sort(files);
        long albumId = new File(folder(), ALBUM_ART).isFile() ? ALBUM_ID : 0;
        // Ids are counted afresh from 1 on each query, so images and audio both start at 1 and an
        // id is not stable as MediaStore's ids are.
        long id = 1;
        for (File file : files) {
            if (file.isFile() && !file.getName().equals(ALBUM_ART) && kind.equals(kindOf(file.getName()))) {
                cursor.addRow(new Object[]{id++, file.getName(), file.getAbsolutePath(), file.length(), durationMs(file), albumId});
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

    /** The file's length as its audio header gives it; 0 where it has none that can be read. */
    static long durationMs(File file) {
        if (!kindOf(file.getName()).equals("audio")) return 0;
        try {
            return (long) (AudioFileIO.read(file).getAudioHeader().getPreciseTrackLength() * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** content://media/external/audio/albumart/ID: the folder's AlbumArt.jpg for its album id. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File art = new File(folder(), ALBUM_ART);
        if (!uri.getPath().equals("/external/audio/albumart/" + ALBUM_ID) || !art.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null, and insert, delete and update change nothing, where MediaStore
        // answers MIME types and writes rows.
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
