package app.net;

/**
 * app.net [网络]
 *
 * @描述: 下载进度监听线程
 */
public class ProgressRunnable implements Runnable {
    /**
     * Posted to OkHttpUtils's main-looper handler, so onProgressChanged runs on the main thread
     * with a 0–100 percentage.
     */
    public final DownloadCallback owner;
    public final int progress;

    public ProgressRunnable(DownloadCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }
    @Override
    public void run() {
        owner.progressListener.onProgressChanged(progress);
    }
}
