// Stand-in for the simpletooltip library, which can't be had here: it is not served (it was only
// on JitPack). The tooltip's content: text, text size (px) and padding (px), made
// with ToolTip.Builder (withText, withTextSize, withPadding, build), as the app calls it.
package com.github.xizzhu.simpletooltip;

public class ToolTip {

    final CharSequence text;
    final float textSize;
    final int paddingLeft;
    final int paddingTop;
    final int paddingRight;
    final int paddingBottom;

    private ToolTip(Builder builder) {
        text = builder.text;
        textSize = builder.textSize;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
    }

    public static class Builder {

        private CharSequence text;
        private float textSize;
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;

        public Builder withText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
