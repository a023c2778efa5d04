/*
 * Working replacement for PictureSelector's LocalMedia (com.luck.picture.lib), not served here:
 * one picked file, by its real path. No compressor runs here, so when compression was asked for
 * the "compressed" path is the file's own path; otherwise it is null.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
