// Stand-in for the old YouTube player view library, which can't be had here: it is not served (it
// was only on JitPack), and its player plays youtube.com in a WebView over the network. The listener the app hands to YouTubePlayerView.initialize; only
// onReady() is used.
package com.pierfrancescosoffritti.youtubeplayer;

public abstract class AbstractYouTubeListener {

    public void onReady() {
    }
}
