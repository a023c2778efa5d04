/*
 * Stand-in for Phoenix's MediaFormatStrategyPresets (com.guoxiaoxing.phoenix), not served here:
 * the preset output formats the app asks for.
 */
package com.guoxiaoxing.phoenix.compress.video.format;

public final class MediaFormatStrategyPresets {
    private MediaFormatStrategyPresets() {
    }

    public static MediaFormatStrategy createAndroid480pFormatStrategy() {
        return new MediaFormatStrategy("480p");
    }
}
