/*
 * Sends a map of fields to the server as a multipart/form-data POST and returns the reply as three
 * strings: the raw body, "status" and "message". As an AsyncTask it calls the listener's onStart
 * on the UI thread, runs post off that thread, then passes the three strings to onEnd. post and
 * copy are static, so other tasks can call them from their own background threads. Any failure,
 * including a body that is not JSON, goes into the result array instead of being thrown, so onEnd
 * always gets exactly three values.
 */
package app.core.asynctask;

import android.os.AsyncTask;

import app.core.interfaces.ResultListener;

import com.hs.utils.AppConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Posts a request's fields to the API as multipart form data; a File field travels as a file. */
public class PostRequestTask extends AsyncTask<String, Void, String[]> {
    /**
     * Called on the UI thread before the request starts and again after it ends.
     */
    ResultListener listener;
    Map<String, Object> request;

    public PostRequestTask(ResultListener listener, Map<String, Object> request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String[] doInBackground(String... params) {
        return post(request);
    }

    @Override
    protected void onPostExecute(String[] result) {
        listener.onEnd(result[0], result[1], result[2]);
    }

    /** Returns the answer's body, status and message; a failed connection gives status "0". */
    public static String[] post(Map<String, Object> request) {
        try {
            // The boundary is "----" plus the current time in milliseconds. It must not occur
            // inside any part's content, or the server would split the body there.
            String boundary = "----" + System.currentTimeMillis();
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.SERVER_URL).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, Object> field : request.entrySet()) {
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"";
                // A File value becomes a file part, with its name as the filename and its bytes
                // streamed in. Any other value is sent as its toString text.
                if (field.getValue() instanceof File) {
                    File file = (File) field.getValue();
                    out.write((head + "; filename=\"" + file.getName() + "\"\r\n\r\n").getBytes("UTF-8"));
                    copy(new FileInputStream(file), out);
                } else {
                    out.write((head + "\r\n\r\n" + field.getValue()).getBytes("UTF-8"));
                }
                // Each part ends with CRLF before the next boundary line. The closing boundary
                // adds a trailing "--" to mark the end of the body.
                out.write("\r\n".getBytes());
            }
            out.write(("--" + boundary + "--\r\n").getBytes());
            // Closing the output finishes the request body, so the response code below is read
            // only after the whole body is sent.
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Codes of 400 and above deliver their body on the error stream, so the server's JSON
            // error text is still read.
            copy(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream(), body);
            // A body that is not JSON throws here and lands in the catch, so the caller sees
            // status "0".
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            return new String[]{body.toString("UTF-8"), json.optString("status"), json.optString("message")};
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            return new String[]{"", "0", String.valueOf(e.getMessage())};
        }
    }

    public static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        // Reads until read returns -1, then closes only the input. The caller still owns and
        // closes the output.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
