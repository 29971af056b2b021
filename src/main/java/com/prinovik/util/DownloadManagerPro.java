package com.prinovik.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the progress and status of a download of the system DownloadManager.
 */
public class DownloadManagerPro {

	/** The downloads' content URI, to observe changes of their progress. */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	private final DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/** The download's DownloadManager.STATUS_*, or -1 when it is unknown. */
	public int getStatusById(long downloadId) {
		return getBytesAndStatus(downloadId)[2];
	}

	/** {bytes so far, total bytes, status}; -1 for each value that is unknown. */
	public int[] getBytesAndStatus(long downloadId) {
		int[] result = {-1, -1, -1};
		Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					result[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					result[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					result[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				}
			} finally {
				c.close();
			}
		}
		return result;
	}
}
