/*
 * Base for the services. execute runs a Request on an AsyncTask and delivers its result, progress
 * or failure to a DataCallbackHandler; read, readJson and copy do the HTTP fetching that requests
 * call inside run. Only the application context is kept, so a service does not hold on to an
 * activity.
 */
package com.cydetia.view.main.service;

import android.content.Context;
import android.os.AsyncTask;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.wanjun.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the server at the cached serverUrl, else at the server_url resource. Each request runs off
 * the main thread; its answer reaches the handler on the main thread, onHandleFinal last.
 */
public abstract class BaseService {

    protected final Context context;

    protected BaseService(Context context) {
        this.context = context.getApplicationContext();
    }

    protected interface Progress {
        void publish(int percent);
    }

    protected interface Request<R> {
        R run(Progress progress) throws Exception;
    }

    /**
     * Each call starts one AsyncTask; execute() uses AsyncTask's default serial executor, so
     * requests from all services run one after another.
     */
    protected <G, R> void execute(final DataCallbackHandler<?, G, R> handler, final Request<R> request) {
        new AsyncTask<Void, Integer, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return request.run(new Progress() {
                        @Override
                        public void publish(int percent) {
                            // publishProgress queues onProgressUpdate on the main thread.
                            publishProgress(percent);
                        }
                    });
                } catch (Exception e) {
                    // The exception is returned rather than thrown, so onPostExecute tells it from
                    // a result by its type; a Request whose result is itself an AppException would
                    // be taken as an error.
                    return new AppException(e.toString(), e);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onProgressUpdate(Integer... values) {
                // The cast is unchecked: the array is an Integer array, so the handler's G has to
                // be Integer.
                handler.onProgressUpdate((G[]) values);
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                if (result instanceof AppException)
                    handler.onError((AppException) result);
                else
                    handler.onSuccess((R) result);
                // onHandleFinal runs after both success and error, which makes it the place for
                // cleanup.
                handler.onHandleFinal();
            }
        }.execute();
    }

    /**
     * Copies the server's file at path into out, publishing the percent done when progress is given.
     */
    protected void read(String path, OutputStream out, Progress progress) throws IOException {
        String serverUrl = DJCacheUtil.read("serverUrl");
        // A null or empty cached serverUrl falls back to the resource. The path is appended as it
        // is, so the base must end with a slash.
        URLConnection connection = new URL((StringUtil.isEmpty(serverUrl) ? context.getString(R.string.server_url) : serverUrl) + path).openConnection();
        // getContentLength is -1 when the server sends no length, and copy then publishes no
        // progress.
        copy(connection.getInputStream(), out, connection.getContentLength(), progress);
    }

    protected JSONObject readJson(String path) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        read(path, out, null);
        // The whole body is decoded as UTF-8 before parsing.
        return new JSONObject(out.toString("UTF-8"));
    }

    /**
     * Neither stream is closed here; the callers own both of them.
     */
    protected static void copy(InputStream in, OutputStream out, long length, Progress progress) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            if (progress != null && length > 0)
                progress.publish((int) (done * 100 / length));
        }
    }
}
