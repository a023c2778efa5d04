/*
 * Stand-in for Phoenix's MediaFormatStrategy (com.guoxiaoxing.phoenix), which no registry here
 * serves: the output format a video transcode aims at. No transcoder runs here (see
 * VideoCompressor), so it only names the target.
 */
package com.guoxiaoxing.phoenix.compress.video.format;

public class MediaFormatStrategy {
    private final String name;

    MediaFormatStrategy(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
