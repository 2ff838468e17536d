/*
 * Receives the percentage, 0 to 100, while DatabaseHelper.unzipDatabase writes the database.
 */
package com.sylerel.medical.app.data.unzip;

public interface ProgressListener {

    void onProgress(int progress);
}
