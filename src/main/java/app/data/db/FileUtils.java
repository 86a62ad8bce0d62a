/*
 * Copies a whole input stream into a file in 8 KB chunks, creating any missing parent folders
 * first.
 */
package app.data.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * Copies input into the file at path, creating its folder. Both streams are closed.
     */
    public static void copyFile(InputStream input, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so getParentFile returns null here and the call throws.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            input.close();
        }
    }
}
