/*
 * Represents one file part of a multipart body for SimpleMultipartEntity. The constructor builds
 * the header bytes once from the entity's boundary line and its disposition and content-type
 * helpers, then keeps the file. writeTo streams the header, the file contents and a trailing
 * CR_LF, reporting each chunk to the entity's progress counter.
 */
package com.http.async.client;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

class MultipartPart {

    public byte[] header = null;
    public File file = null;

    final SimpleMultipartEntity entity;

    public MultipartPart(SimpleMultipartEntity entity, String key, File file, String mimeType) {
        this.entity = entity;
        // entity must be assigned first because buildHeader reads its boundary line and helpers;
        // file must be non-null since its name is read here.
        this.header = buildHeader(key, file.getName(), mimeType);
        this.file = file;
    }

    /**
     * 创建http分块multipart的头部
     *
     */
    private byte[] buildHeader(String key, String fileName, String mimeType) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            outputStream.write(entity.boundaryLine);
            outputStream.write(entity.createContentDisposition(key, fileName));
            outputStream.write(entity.createContentType(mimeType));
            outputStream.write(SimpleMultipartEntity.TRANSFER_ENCODING_BINARY);
            outputStream.write(SimpleMultipartEntity.CR_LF);
        } catch (IOException e) {
            Log.e("SimpleMultipartEntity", "createHeader ByteArrayOutputStream exception", e);
        }
        return outputStream.toByteArray();
    }

    public long getContentLength() {
        // file.length() is read on each call, so it follows the file's current size and gives 0
        // for a missing file.
        return header.length + file.length();
    }

    /**
     * Reports every written chunk to the entity, including the header and the trailing CR_LF.
     */
    public void writeTo(OutputStream outputStream) throws IOException {

        outputStream.write(header);
        entity.updateProgress(header.length);

        // The file is opened only after the header has been written and reported, so an open
        // failure leaves the header already in the output stream.
        FileInputStream fileInput = new FileInputStream(file);
        try {
            byte[] tmp = new byte[4096];
            int l;
            // Reads 4096 bytes at a time; the input stream is closed even if reading or writing throws.
            while ((l = fileInput.read(tmp)) != -1) {
                outputStream.write(tmp, 0, l);
                entity.updateProgress(l);
            }

            outputStream.write(SimpleMultipartEntity.CR_LF);
            entity.updateProgress(SimpleMultipartEntity.CR_LF.length);
            outputStream.flush();
        } finally {
            try {
                fileInput.close();
            } catch (IOException e) {
                Log.w("SimpleMultipartEntity", "Cannot close input stream", e);
            }
        }
    }
}
