/*
 * Shows the user's favorites and lets them open or remove each one. Every resume reloads the first
 * page; tapping a row either downloads its attachment into the app's external downloads directory
 * and hands it to another app through a FileProvider URI, or posts a ChatViewParams on the
 * EventBus to open the conversation. Removal is sent to the server first, and the row is dropped
 * only after that succeeds. The header view doubles as the empty-state message and is toggled
 * after both loading and removal.
 */
package com.chat.uikit.favorite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import apkmanager.stringen.v1.StringDecoder;

import bus.EventBus;

import jsonconverter.ResultCallback2;

import chat.ChatViewParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.favorite.entity.Favorite;

import app.ui.binding.ListPageBinding2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.favorite2.FavoriteModel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.res.ids2.StringIds2;

import app.chat.favorite.FavoriteAdapter;

import app.util.ToastUtils;

public class FavoriteListActivity extends WKBaseActivity<ListPageBinding2> {
    /**
     * Created in initView; the load and delete callbacks use it, so they must not run before
     * initView.
     */
    private FavoriteAdapter adapter;

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView view) {
        view.setText(StringIds2.my_favorites);
    }

    @Override
    protected void initView() {
        adapter = new FavoriteAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setClickListener((favorite, position) -> onRemoveRequested(favorite, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the list each time the screen comes back
        // to the foreground.
        loadFavorites();
    }

    private void loadFavorites() {
        // Requests page 1 with 50 items per page; this activity asks for no further pages.
        FavoriteModel.getInstance().loadFavorites(1, 50, new ResultCallback2<List<Favorite>>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(List<Favorite> result) {
                // The result is handed to the adapter before the empty check, so a null or empty
                // result still replaces the previous rows.
                adapter.setList(result);
                if (result == null || result.isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.no_favorites);
                    return;
                }
                wkVBinding.header.setVisibility(View.GONE);
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because only loadFavorites fills this adapter, with Favorite items.
        Favorite favorite = (Favorite) adapter.getItem(position);
        if (favorite == null) return;
        openFavorite(favorite);
    }

    private void onRemoveRequested(Favorite favorite, int position) {
        removeFavorite(favorite, position);
    }

    private void removeFavorite(Favorite favorite, int position) {
        // Without a favorite_id no request is sent and the user gets no feedback.
        if (TextUtils.isEmpty(favorite.favorite_id)) return;
        FavoriteModel.getInstance().deleteFavorite(favorite.favorite_id, new ResultCallback2<CommonResponse>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(CommonResponse result) {
                // The row is removed by the position captured when removal was requested, and only
                // after the server confirms the delete.
                adapter.removeAt(position);
                ToastUtils.getInstance().showErrorToast(getString(StringIds2.favorite_removed));
                // The header is only shown here, never hidden, because it was already gone while
                // rows existed.
                if (adapter.getItemCount() == 0) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.no_favorites);
                }
            }
        });
    }

    private void openFavorite(Favorite favorite) {
        // Any file_url or file_name takes the download path even when channel_id is set; for
        // example, a favorite with only file_name set reaches downloadFile and ends there with
        // open_file_failed.
        if (!TextUtils.isEmpty(favorite.file_url) || !TextUtils.isEmpty(favorite.file_name)) {
            // Has file attachment — download and open
            downloadFile(favorite);
        } else if (!TextUtils.isEmpty(favorite.channel_id)) {
            // Text-only — open conversation
            EventBus.getInstance().post("", new ChatViewParams(this, favorite.channel_id, (byte) favorite.channel_type, 0L, false));
        } else {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.favorite_cannot_open));
        }
    }

    /**
     * An existing non-empty file with the same sanitized name is reused without downloading, so
     * favorites whose names sanitize alike share one local file.
     */
    private void downloadFile(Favorite favorite) {
        String fileUrl = favorite.file_url;
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.open_file_failed));
            return;
        }
        String fileName = sanitizeFileName(favorite.file_name);
        // Fallback name for when sanitizing leaves nothing, including a null or empty file_name.
        if (fileName.isEmpty()) fileName = StringDecoder.decode("").intern();
        // getExternalFilesDir returns null when shared storage is unavailable; this app-specific
        // directory needs no storage permission.
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.download_failed));
            return;
        }
        final File targetFile = new File(downloadDir, fileName);
        // A zero-length file counts as absent and is downloaded again.
        if (targetFile.exists() && targetFile.length() > 0) {
            openFile(targetFile);
            return;
        }
        ToastUtils.getInstance().showErrorToast(getString(StringIds2.downloading_file, fileName));
        // OkHttp runs callbacks on a background thread, so every toast and the file opening are
        // posted back to the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(fileUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> reportFailure());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx reply or missing body is closed and reported here, returning before
                // the try so the finally block does not run for it.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    handler.post(() -> reportBadResponse());
                    return;
                }
                try {
                    InputStream in = response.body().byteStream();
                    // try-with-resources closes the output file; the body's input stream is
                    // released by response.close in the finally block.
                    try (FileOutputStream out = new FileOutputStream(targetFile)) {
                        byte[] buf = new byte[8192];
                        int len;
                        // read returns -1 at end of stream, and only the len bytes actually read
                        // are written.
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    handler.post(() -> onDownloaded(targetFile));
                } catch (Exception e) {
                    // Deleting the partial file keeps the existence-and-length check from later
                    // opening a truncated download.
                    targetFile.delete();
                    handler.post(() -> reportWriteError());
                } finally {
                    response.close();
                }
            }

            // Network failure, bad response and write error all show the same download_failed
            // message.
            private void reportFailure() {
                ToastUtils.getInstance().showWarningToast(getString(StringIds2.download_failed));
            }

            private void reportBadResponse() {
                ToastUtils.getInstance().showWarningToast(getString(StringIds2.download_failed));
            }

            private void reportWriteError() {
                ToastUtils.getInstance().showWarningToast(getString(StringIds2.download_failed));
            }

            private void onDownloaded(File file) {
                openFile(file);
            }
        });
    }

    /**
     * Null or empty input returns an empty string, which triggers the fallback name; otherwise
     * every occurrence of two decoded substrings is replaced by one decoded replacement, and
     * String.replace matches them literally, not as regex.
     */
    private static String sanitizeFileName(String name) {
        if (name == null || name.isEmpty()) return "";
        String target = StringDecoder.decode("").intern();
        String replacement = StringDecoder.decode("").intern();
        return name.replace(target, replacement).replace(StringDecoder.decode("").intern(), replacement);
    }

    private void openFile(File file) {
        try {
            // The authority is the package name plus a decoded suffix; if no provider with that
            // authority is declared, getUriForFile throws IllegalArgumentException, which the
            // generic catch turns into open_file_failed.
            Uri uri = FileProvider.getUriForFile(this,
                    getPackageName() + StringDecoder.decode("").intern(), file);
            String extension = "";
            String name = file.getName();
            // The extension is taken after the last dot and lowercased for MimeTypeMap, so
            // report.PDF gives pdf; a name with no dot gives an empty extension and the default
            // type.
            int dot = name.lastIndexOf('.');
            if (dot >= 0) extension = name.substring(dot + 1).toLowerCase();
            String mimeType = extension.isEmpty() ? StringDecoder.decode("").intern()
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // getMimeTypeFromExtension returns null for unknown extensions, so the same default
            // type applies.
            if (mimeType == null) mimeType = StringDecoder.decode("").intern();
            Intent intent = new Intent(StringDecoder.decode("").intern());
            intent.setDataAndType(uri, mimeType);
            // Read permission lets the receiving app open the content URI; FLAG_ACTIVITY_NEW_TASK
            // starts it in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.no_app_to_open_file));
        } catch (Exception e) {
            ToastUtils.getInstance().showWarningToast(getString(StringIds2.open_file_failed));
        }
    }
}
