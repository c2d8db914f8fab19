/*
 * Checks the server for a newer release and then either downloads and installs it in the
 * foreground or hands it to the system DownloadManager. checkVersion fetches the version info and
 * compares it with a stored or installed version. If they differ, it shows a dialog whose confirm
 * button, after storage permission is granted, starts one of the two download paths. Both paths
 * write update.apk into the app's external Downloads directory, and installApk opens that file
 * with the package installer. The DownloadManager task id kept in Prefs links downloadApk and
 * deleteApk across launches; -1 means there is no task.
 */
package top.syvivo.common.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.api.mine.MineApi;
import app.core.DoneCallback;
import app.core.Prefs;
import app.core.network.HttpUploads;
import app.util.AppUtils;
import app.net.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import top.syvivo.common.MyApplication;
import top.syvivo.common.R;
import top.syvivo.common.base.MyBaseActivity;

/**
 * 版本更新
 */

@SuppressWarnings("ConstantConditions")
public class VersionUpdateUtils {

    /**
     * 检测版本
     *
     * @param isAutoCheck 是否是自动检测
     *                    如果是则在用户点击忽略之后不再提示
     *                    如果不是则每次都提示
     */
    public static void checkVersion(MyBaseActivity activity, boolean isAutoCheck, DoneCallback noNewVersionCallback) {
        // A manual check shows a loading indicator, which the response handler dismisses; an
        // automatic check runs silently.
        if (!isAutoCheck) {
            activity.showDefaultLoading(false);
        }
        // Only a weak reference is captured, so the pending request does not keep a finished
        // activity alive; if the activity is gone when the response arrives, the callback does
        // nothing at all.
        WeakReference<MyBaseActivity> weakReference = new WeakReference<>(activity);
        MineApi.getLastVersionInfo(new HttpUploads.GetDataCallBack<Map>() {
            @Override
            public void onGetData(Map map) {
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                MyBaseActivity activity = weakReference.get();
                if (!isAutoCheck) {
                    activity.dismissProgress();
                }
                // A null map means no usable version info; only the automatic flow is told to
                // continue.
                if (map == null) {
                    if (isAutoCheck) {
                        noNewVersionCallback.done();
                    }
                    return;
                }
                String newVersion = String.valueOf(map.get("versionNumber"));
                // Automatic checks compare against the last version the user dismissed, so a
                // skipped release stays quiet; manual checks compare against the installed version
                // name. This is plain string equality, so "1.2.0" and "1.2" count as different.
                String oldVersion = isAutoCheck ? Prefs.getLatestVersionKnown() : AppUtils.getVersionName(activity);
                if (oldVersion.equals(newVersion)) {
                    noNewVersionCallback.done();
                } else {
                    String downloadUrl = String.valueOf(map.get("url"));
                    // A missing url reads as "null"; the splash still moves on.
                    if (map.get("url") == null || TextUtils.isEmpty(downloadUrl)) {
                        MyApplication.showShortToast("服务器异常");
                        if (isAutoCheck) {
                            noNewVersionCallback.done();
                        }
                        return;
                    }

                    // A forceUpdate value of 2 marks a mandatory update; a missing value or any
                    // other value makes it optional. The value is cast to Integer, so it must
                    // arrive as an integer.
                    boolean isForceUpdate = map.get("forceUpdate") != null && ((Integer) map.get("forceUpdate")) == 2;

                    // The first listener is the confirm action and the second is the cancel
                    // action; confirming still waits for write-external-storage permission before
                    // any download starts.
                    Pair<AlertDialog, View> pair = OtherTools.makeSimpleDialog(activity, R.layout.dialog_version_update, v -> {
                        activity.checkWriteExternalStoragePermission(new DoneCallback() {
                            // These fields on the anonymous callback let the progress listener and
                            // the completion callbacks below share the dialog and the target path.
                            public ProgressDialog progressDialog;
                            public String savePath;

                            @Override
                            public void done() {
                                if (isForceUpdate) {
                                    File downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                                    if (!downloadDir.exists()) {
                                        downloadDir.mkdirs();
                                    }
                                    // Mandatory updates download directly to a fixed file name,
                                    // overwriting any earlier update.apk.
                                    savePath = downloadDir.getAbsolutePath() + "/update.apk";
                                    // A relative URL gets the update host prefixed; anything
                                    // starting with "http", which includes https, is used
                                    // unchanged.
                                    OkHttpUtils.getInstance().download(downloadUrl.startsWith("http") ? downloadUrl : "https://files.update.example" + downloadUrl, savePath, 0,
                                            null, new OkHttpUtils.ProgressListener() {
                                                // 进度从0开始算
                                                public int oldProgress = -1;

                                                @Override
                                                public void onProgressChanged(int progress) {
                                                    // Repeated values are dropped so the dialog changes
                                                    // only when the percentage changes; starting
                                                    // oldProgress at -1 lets the first report of 0
                                                    // through.
                                                    if (progress == oldProgress) {
                                                        return;
                                                    }
                                                    // The dialog is created on the first progress report
                                                    // and cannot be cancelled, so the user cannot back
                                                    // out of a mandatory update.
                                                    if (progressDialog == null) {
                                                        progressDialog = new ProgressDialog(activity);
                                                        progressDialog.setMessage("正在下载新版本，请稍候...");
                                                        progressDialog.setCancelable(false);
                                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                        progressDialog.show();
                                                    }
                                                    progressDialog.setProgress(oldProgress = progress);
                                                }
                                            }, new OkHttpUtils.RequestCallback() {
                                                @Override
                                                public void requestFailed(int errorCode, String e) {
                                                    // The dialog is still null if the download failed
                                                    // before any progress was reported.
                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                    }
                                                    MyApplication.showShortToast(R.string.downloadUpdateFile);
                                                    // Exits once the short toast (about 2 s) has been seen.
                                                    new Handler().postDelayed(() -> System.exit(0), 2000);
                                                }

                                                @Override
                                                public void requestSuccess(String message, int progress, String url) {
                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                    }
                                                    // 安装 apk，强制更新后退出
                                                    try {
                                                        VersionUpdateUtils.installApk(activity, savePath);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The process exits whether or not the installer
                                                    // could be launched, so a forced update never
                                                    // returns to the running app.
                                                    System.exit(0);
                                                }
                                            });
                                } else {
                                    // 放在后台下载
                                    MyApplication.showLongToast("新版本客户端正在后台下载");
                                    // Optional updates go to DownloadManager, and the automatic
                                    // flow continues at once without waiting for the download.
                                    VersionUpdateUtils.downloadApk(downloadUrl, newVersion);
                                    if (isAutoCheck) {
                                        noNewVersionCallback.done();
                                    }
                                }

                            }
                        });

                    }, v -> {
                        // Cancelling an automatic prompt stores this version as known, so later
                        // automatic checks stay silent until the server reports a different
                        // version; cancelling a manual prompt only closes the dialog.
                        if (isAutoCheck) {
                            Prefs.saveLatestVersionKnown(newVersion);
                            if (noNewVersionCallback != null) {
                                noNewVersionCallback.done();
                            }
                        }
                    });
                    AlertDialog dialog = pair.first;
                    View contentView = pair.second;
                    TextView tvContent = contentView.findViewById(R.id.tvContent);
                    tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                    if (isForceUpdate) {
                        // Forced updates lose the cancel button, which removes the skip path and
                        // its callback.
                        contentView.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                    }
                    ((TextView) contentView.findViewById(R.id.tvVersionName)).setText(newVersion);
                    ((TextView) contentView.findViewById(R.id.tvContent)).setText(String.valueOf(map.get("content")).replace("#", "\n"));

                    dialog.show();
                }
            }
        });
    }

    /**
     * DownloadManager 方式下载
     */
    public static void downloadApk(String url, String newVersion) {
        // Before enqueuing, the previously stored task is reused or replaced, so repeated checks
        // do not stack duplicate downloads.
        Context context = MyApplication.getContext();
        String title = "示例应用";
        // The description includes the version and serves as the identity of a finished download:
        // a stored task with the same description belongs to this version.
        String description = title + newVersion + "正在下载.....";
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long taskId = Prefs.getDownloadTaskId();
        if (taskId != -1) {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterById(taskId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        // A download that is still running is left alone, and no new one is
                        // started.
                        if (status == DownloadManager.STATUS_RUNNING) {
                            return;
                        }
                        // Tasks that are pending, paused or failed are removed so that a fresh
                        // request replaces them.
                        if (status != DownloadManager.STATUS_SUCCESSFUL) {
                            downloadManager.remove(taskId);
                        } else if (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)).equals(description)) {
                            // 判断任务描述，相同更新，不必重复下载
                            String filePath;
                            // From Android N the path comes from the local URI column rather than
                            // from COLUMN_LOCAL_FILENAME.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                filePath = fileUri != null ? Uri.parse(fileUri).getPath() : null;
                            } else {
                                filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            }
                            File file = new File(filePath);
                            // If the finished file for this version is still on disk, it is
                            // installed instead of being downloaded again; otherwise control falls
                            // through to a new download.
                            if (file.exists() && file.isFile()) {
                                installApk(context, filePath);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including the early returns above.
                    cursor.close();
                }
            }
        }

        if (!url.startsWith("http")) {
            url = "https://files.update.example" + url;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(title + newVersion + "正在下载.....");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        request.setMimeType("application/vnd.android.package-archive");
        // The new task id is stored so that the next call and deleteApk can find this download.
        taskId = downloadManager.enqueue(request);
        Prefs.saveDownloadTaskId(taskId);
    }

    /**
     * Opens the system installer for the APK at filePath; a missing path or a directory shows a
     * toast and throws, leaving recovery to the caller.
     */
    public static void installApk(Context context, String filePath) throws Exception {
        File apk = new File(filePath);
        if (!apk.exists() || !apk.isFile()) {
            MyApplication.showShortToast("文件路径异常");
            throw new Exception("文件路径异常");
        }

        // 记录已经安装的版本号
        Prefs.saveVersionBeforeInstall();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may be the application context rather than an
        // activity, as it is when called from downloadApk.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Clears what a background download left behind: the stored DownloadManager task, unless it is
     * still running, and then the update.apk file.
     */
    public static void deleteApk() {
        long taskId = Prefs.getDownloadTaskId();
        Context context = MyApplication.getContext();
        if (taskId != -1) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(taskId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        // A running task is kept and its id stays stored; any other task is
                        // removed and the id is reset to -1.
                        if (status != DownloadManager.STATUS_RUNNING) {
                            downloadManager.remove(taskId);
                            Prefs.saveDownloadTaskId(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }

        // The forced-update download writes to this same path, so its file is removed here too.
        File downloadFileDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadFileDir != null) {
            File file = new File(downloadFileDir.getAbsolutePath() + File.separator + "update.apk");
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }
}
