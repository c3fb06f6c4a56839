/*
 * Holds the pieces that every part of a multipart request body shares: a random boundary line,
 * builders for each part's Content-Type and Content-Disposition header lines, and a running count
 * of bytes written. Each header ends in CR LF, so the pieces can be written one after another.
 */
package com.http.async.client;

import java.util.Random;

/**
 * multipart请求体: 各分块共用的分隔行、头部片段与已写字节计数
 */
class SimpleMultipartEntity {

    static final byte[] CR_LF = "\r\n".getBytes();
    static final byte[] TRANSFER_ENCODING_BINARY = "Content-Transfer-Encoding: binary\r\n".getBytes();
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    final byte[] boundaryLine;
    int bytesWritten;

    /**
     * The boundary is 30 characters drawn at random from MULTIPART_CHARS. boundaryLine is "--"
     * plus those 30 characters plus CR LF, which is 34 bytes.
     */
    public SimpleMultipartEntity() {
        StringBuilder buf = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < 30; i++) {
            buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        boundaryLine = ("--" + buf + "\r\n").getBytes();
    }

    byte[] createContentType(String type) {
        return ("Content-Type: " + type + "\r\n").getBytes();
    }

    byte[] createContentDisposition(String key, String fileName) {
        return ("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n").getBytes();
    }

    void updateProgress(int count) {
        bytesWritten += count;
    }
}
