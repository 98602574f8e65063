/*
 * Resolves a Uri to a file path in stages. A file Uri returns its own path. On KitKat and later, a
 * document Uri is handled by authority: external storage, downloads or media. Anything else falls
 * back to querying the DATA column through the content resolver. getDataColumn is the shared query
 * helper and turns any error or empty result into "".
 */
package com.example.wegoal.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 选择文件返回的 Uri 转成文件路径; 找不到时返回 ""
 */
public class FindFileUtil {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            // A non-primary volume falls through to the generic query at the end.
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/a.pdf"
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    // Example: "primary:Download/a.pdf" becomes the external storage root plus
                    // "/Download/a.pdf"; a docId of just "primary" gives the root with a trailing
                    // slash.
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A raw: id already carries the absolute path after its 4-character prefix.
                    return docId.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads Uri; a non-numeric id
                    // returns "" instead of falling through.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return "";
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:12"
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any other media type queries the general external files table.
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // split[1] is the row id for the _id selection, for example "12" from "image:12".
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // If the column is missing, getColumnIndexOrThrow throws; the catch below turns
                // that into "".
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is also released on the early return.
                cursor.close();
            }
        }
        return "";      // 找不到路径: 调用处按不支持的文件处理
    }
}
