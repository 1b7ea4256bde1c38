// Stand-in for the xUtils library's HttpUtils: download(url, target, autoResume, autoRename, callback)
// saves the URL's body to the target file on a background thread. autoResume asks for the rest of an
// existing file with a Range header (a server that ignores it sends the whole file again); autoRename
// renames the file to the name in the reply's Content-Disposition header, if any.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final int TIMEOUT_MS = 15000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callback) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				try {
					final File file = fetch(url, new File(target), autoResume, autoRename, callback);
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onFailure(new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}

	private File fetch(String url, File file, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callback) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		long have = autoResume && file.exists() ? file.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int status = conn.getResponseCode();
			if (status == 416 && have > 0) {
				return file; // 文件已下载完
			}
			if (status / 100 != 2) {
				throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
			}
			boolean append = status == 206;
			long length = conn.getContentLength();
			final long total = length < 0 ? -1 : length + (append ? have : 0);
			long done = append ? have : 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					final long current = done;
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onLoading(total, current, false);
						}
					});
				}
			} finally {
				out.close();
				in.close();
			}
			String name = autoRename ? fileNameOf(conn.getHeaderField("Content-Disposition")) : null;
			if (name != null) {
				File renamed = new File(dir, name);
				if (file.renameTo(renamed)) {
					return renamed;
				}
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	/** The file name of a header like: attachment; filename="a.jpg" (null when absent). */
	private static String fileNameOf(String disposition) {
		if (disposition == null) {
			return null;
		}
		int i = disposition.toLowerCase().indexOf("filename=");
		if (i < 0) {
			return null;
		}
		String name = disposition.substring(i + 9).split(";")[0].trim().replace("\"", "");
		name = new File(name).getName();
		return name.length() == 0 ? null : name;
	}
}
