/*
 * Turns a map snapshot into a shared image. The capture is composited with the note map view's own
 * drawing, saved through ImageFiles, exposed through a FileProvider content URI and sent to other
 * apps with an ACTION_SEND intent. Any AppException raised inside the try block stops the sequence
 * before the share intent starts and is shown as an error dialog.
 */
package com.norvolin.android.mapnotes.note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.balloon2.ImageFiles;
import com.norvolin.android.mapnotes.util.BitmapUtils;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.io.File;

// スナップショットの共有を実行するコールバック
final class SnapshotShareCallback implements GoogleMap.SnapshotReadyCallback {
    // この処理を実行する親アクティビティ
    private NoteMapEditActivity activity;

    SnapshotShareCallback(NoteMapEditActivity activity) {
        this.activity = activity;
    }

    // スナップショット取得時
    @Override
    public final void onSnapshotReady(Bitmap capture) {
        try {
            // まず、Googleマップと他のViewを合成
            Bitmap fullCapture = BitmapUtils.drawOverlay(capture, this.activity.noteMapView);
            // 画像データを保存する
            ImageFiles.saveCapture(this.activity.getApplicationContext(), fullCapture);
            // 画像ファイルへのパスを取得
            String capturePath = ImageFiles.getCapturePath(this.activity.getApplicationContext());
            // The URI below uses the package name plus ".provider" as its authority, which must
            // match the FileProvider declared for this app.
            File file = new File(capturePath);
            // 画像ファイルへのURIを取得
            Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".provider", file);
            // 共有インテントを作成する
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The intent declares its stream as JPEG, so receiving apps filter and open it as that
            // type.
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // setFlags replaces any existing flags, leaving only the read grant. That grant lets
            // the receiving app open the content URI.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(share);
        }
        catch(AppException ex) {
            // エラーダイアログ表示
            CommonUtil.showError(this.activity, ex.getMessage(this.activity.getApplicationContext()));
        }
    }
}
