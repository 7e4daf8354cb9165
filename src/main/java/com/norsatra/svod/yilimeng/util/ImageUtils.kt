/*
 * Converts images between forms: it fetches a Bitmap from a URL, encodes a Bitmap to PNG or
 * size-capped JPEG bytes, and maps a file or content Uri to a file-system path. getFilePath picks
 * a branch by scheme and then by provider authority, and its content branches end in
 * queryDataColumn or a direct query of the same "_data" column. No state is kept between calls.
 */
package com.norsatra.svod.yilimeng.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.net.URL

object ImageUtils {
    /**
     * Returns the "_data" value of the first row the resolver gives for uri, selection and args,
     * or null when the query gives no cursor or no rows; the finally block closes the cursor even
     * when getColumnIndexOrThrow throws because the column is absent.
     */
    private fun queryDataColumn(
        context: Context, uri: Uri,
        selection: String?, selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        try {
            cursor = context.contentResolver.query(
                uri,
                projection, selection, selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Any failure, from a malformed URL to a connection error, is caught and printed, and the
     * method then returns null; decodeStream also gives null for data it cannot decode.
     */
    fun downloadBitmap(urlString: String): Bitmap? {
        var ret: Bitmap? = null
        try {
            val url = URL(urlString)
            val conn = url.openConnection()
            conn.doInput = true
            conn.connect()
            val inputStream = conn.getInputStream()
            ret = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Schemes other than file and content return null, as do document Uris from an unlisted
     * authority and external-storage ids whose volume is not primary.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        // Check if the Uri is File.
        if ("file" == uri.scheme)
            return uri.path

        var path: String? = null
        // Check if the Uri is Content.
        if ("content" == uri.scheme) {

            // Check if the Uri Authority is Document.
            if (DocumentsContract.isDocumentUri(context, uri)) {

                // Check if the Uri is External Storage.
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A document id such as "primary:DCIM/a.jpg" splits into type "primary" and
                    // the path "DCIM/a.jpg", which is appended to the external storage directory;
                    // any other volume falls through to return null.
                    val split = docId.split(":").toTypedArray()
                    val type = split[0]

                    if ("primary".equals(type, ignoreCase = true))
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    val contentUri = Uri.parse("content://downloads/public_downloads")
                    // Newer providers give ids such as "msf:42" or "raw:/path" that are not a
                    // number; those return null here.
                    val contentUriWithId = ContentUris.withAppendedId(
                        contentUri,
                        id.toLongOrNull() ?: return null
                    )
                    return queryDataColumn(context, contentUriWithId, null, null)
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // An id such as "image:17" selects the Images table and the query matches _id
                    // = 17; a type other than image, video or audio returns an empty string rather
                    // than null.
                    val split = docId.split(":").toTypedArray()
                    val type = split[0]

                    var contentUri: Uri? = null
                    if ("image" == type)
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else if ("video" == type)
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else if ("audio" == type)
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

                    val selectionArgs = arrayOf(split[1])
                    return if (contentUri != null) queryDataColumn(
                        context, contentUri,
                        "_id=?", selectionArgs
                    ) else ""
                }
            } else {
                //如果不是document类型的Uri,按照普通的content uri处理
                val cursor = context.contentResolver
                    .query(
                        uri,
                        arrayOf(MediaStore.Images.ImageColumns.DATA),
                        null,
                        null,
                        null
                    )
                // Here path stays null when the query gives no cursor or no rows.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                        if (columnIndex > -1)
                            path = cursor.getString(columnIndex)
                    }
                    cursor.close()
                }
            }
        }
        return path

    }

    /**
     * PNG is lossless, so the quality argument 100 does not change the output; recycling happens
     * after compress has written every byte, so the returned array stays usable.
     */
    fun bitmapToPngBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Re-encodes at falling quality until the JPEG is at most 64 KiB; the last quality tried is
     * 20, since the loop stops once i reaches 10, so a large bitmap can still return more than 64
     * KiB.
     */
    fun bitmapToJpegBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
        var i = 100
        while (output.toByteArray().size > 64 * 1024 && i != 10) {
            output.reset()
            bmp.compress(Bitmap.CompressFormat.JPEG, i, output)
            i -= 10
        }
        // Recycled only after the loop's last re-encoding; the bitmap must not be used afterwards
        // when needRecycle is true.
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
