package app.download;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dalravik.bible.book.urdu_asv.ui.MusicPlayerActivity;

import app.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Raw AsyncTask; execute must receive a String array of source URL then target path, since each
 * step casts to String arrays.
 */
public class DownloadTask extends AsyncTask {
    public final ProgressDialog dialog;

    public DownloadTask(MusicPlayerActivity activity) {
        dialog = new ProgressDialog(activity);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // show the progress dialog while downloading
        dialog.setMessage("Music Downloading");
        dialog.show();
    }

    @Override
    public Object doInBackground(Object[] params) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // params[0] is the source URL, params[1] the target file path
            URL url = new URL(((String[]) params)[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // config filesize
            int fileSize = connection.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + fileSize);
            // create buffered stream to read file
            inputStream = new BufferedInputStream(url.openStream());
            // config to write file
            outputStream = new FileOutputStream(((String[]) params)[1]);
            byte data[] = new byte[1024];
            long downloadedBytes = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // calculating progress percentage
                downloadedBytes += count;
                // Multiplying by 100 in long before dividing keeps precision: 512 of 2048 bytes
                // gives 25. An unknown (-1) or zero length reports 0.
                int progressPercentage = fileSize > 0 ? (int) ((downloadedBytes * 100) / fileSize) : 0;
                // Sent as a string because onProgressUpdate casts its arguments to a String array.
                publishProgress(new String[]{progressPercentage + ""});
                // writing data to new file
                outputStream.write(data, 0, count);
            }

            // close
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            return Boolean.TRUE;

        } catch (Exception e) {
            // Any failure, including a bad cast or stream error, ends here: the streams are
            // closed, the partial file is removed, and onPostExecute gets null.
            e.printStackTrace();
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                    new File(((String[]) params)[1]).delete();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        // print the progress percentage to the log
        Log.d("ANDRO_ASYNC", ((String[]) progress)[0]);
    }

    @Override
    public void onPostExecute(Object result) {
        // close progress dialog box
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only a finished download is played; a failed one is reported.
        if (result != null)
            MusicPlayerActivity.Companion.prepareFileSource();
        else
            ToastUtils.show(dialog.getContext(), "Download failed");
    }
}
