package id.zalmeren.yuuplayer;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int autoplay = 2130968628;
        public static final int seek = 2130969206;
        public static final int video_id = 2130969355;
        public static final int video_quality = 2130969356;
        public static final int volume = 2130969359;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int YuuValue_autoplay = 0;
        public static final int YuuValue_seek = 1;
        public static final int YuuValue_video_id = 2;
        public static final int YuuValue_video_quality = 3;
        public static final int YuuValue_volume = 4;
        public static final int[] YuuValue = {2130968628, 2130969206, 2130969355, 2130969356, 2130969359};

        private styleable() {
        }
    }
}
