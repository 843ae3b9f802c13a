// Stand-in for okhttpfinal's FileDownloadCallback (cn.finalteam.okhttpfinal): what a download
// reports, on the main thread. Each method does nothing unless overridden.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    public void onStart() {
    }

    /** progress in percent (0 while the size is unknown), networkSpeed in bytes per second. */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
