// Stand-in for the simpletooltip library, which can't be had here: it is not served (it was only
// on JitPack). A small working tooltip: a PopupWindow holding a TextView with the
// ToolTip's text, shown next to the anchor view on the side the gravity names (Gravity.BOTTOM,
// TOP, LEFT/START or RIGHT/END; anything else shows below). A tap outside closes it. Made with
// ToolTipView.Builder (withAnchor, withToolTip, withGravity, build), then show(), as the app calls it.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ToolTipView {

    private final PopupWindow popupWindow;
    private final View anchor;
    private final int gravity;

    private ToolTipView(Context context, View anchor, ToolTip toolTip, int gravity) {
        this.anchor = anchor;
        this.gravity = gravity;

        TextView textView = new TextView(context);
        textView.setText(toolTip.text);
        textView.setTextColor(Color.WHITE);
        if (toolTip.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
        }
        textView.setPadding(toolTip.paddingLeft, toolTip.paddingTop, toolTip.paddingRight, toolTip.paddingBottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E0333333"));
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(anchor.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int centerX = (anchor.getWidth() - width) / 2;
        int centerY = -(anchor.getHeight() + height) / 2;
        switch (Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection()) & (Gravity.VERTICAL_GRAVITY_MASK | Gravity.HORIZONTAL_GRAVITY_MASK)) {
            case Gravity.TOP:
                popupWindow.showAsDropDown(anchor, centerX, -(anchor.getHeight() + height));
                break;
            case Gravity.LEFT:
                popupWindow.showAsDropDown(anchor, -width, centerY);
                break;
            case Gravity.RIGHT:
                popupWindow.showAsDropDown(anchor, anchor.getWidth(), centerY);
                break;
            default:
                popupWindow.showAsDropDown(anchor, centerX, 0);
                break;
        }
    }

    public static class Builder {

        private final Context context;
        private View anchor;
        private ToolTip toolTip;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ToolTipView build() {
            return new ToolTipView(context, anchor, toolTip, gravity);
        }
    }
}
