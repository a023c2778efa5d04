/*
 * Working replacement for BadgeView's QBadgeView (q.rorbin.badgeview), which no registry here
 * serves: a red badge with a number (or a dot) drawn over the top-right corner of the view it is
 * bound to, in that view's overlay, so the target keeps its place in the layout.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws the badge into the bound view's overlay and leaves the view tree as it is. The library's
 * QBadgeView instead moves the target into a new container view in the target's parent and adds
 * itself beside it.
 */
public class QBadgeView extends View implements Badge {
    private final float density;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private View target;
    private int badgeNumber;
    private boolean showShadow = true;
    private float offsetX;
    private float offsetY;

    private final View.OnLayoutChangeListener resize = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            drawable.setBounds(0, 0, right - left, bottom - top);
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        offsetX = 1 * density;
        offsetY = 1 * density;
    }

    /** Shows this badge over the target (and no longer over the view it was bound to before). */
    public Badge bindTarget(View targetView) {
        if (target == targetView) {
            return this;
        }
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(resize);
        }
        target = targetView;
        if (target != null) {
            drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(drawable);
            target.addOnLayoutChangeListener(resize);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here, so the badge always vanishes at once. The library
        // plays an explode animation when asked to animate.
        setBadgeNumber(0);
    }

    /** The text the badge shows now ("" for a dot, null when hidden). */
    String badgeText() {
        if (badgeNumber == 0) return null;
        if (badgeNumber < 0) return "";
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private final class BadgeDrawable extends Drawable {
        private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable() {
            background.setColor(0xFFE84E40);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            String label = badgeText();
            if (label == null) return;
            float right = getBounds().right - offsetX;
            float top = getBounds().top + offsetY;
            if (showShadow) {
                background.setShadowLayer(2 * density, 0, 1 * density, 0x55000000);
            } else {
                background.clearShadowLayer();
            }
            if (label.isEmpty()) {
                float r = 4 * density;
                canvas.drawCircle(right - r, top + r, r, background);
                return;
            }
            text.setTextSize(10 * density);
            float h = 16 * density;
            float w = Math.max(h, text.measureText(label) + 8 * density);
            RectF box = new RectF(right - w, top, right, top + h);
            canvas.drawRoundRect(box, h / 2, h / 2, background);
            Paint.FontMetrics fm = text.getFontMetrics();
            canvas.drawText(label, box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
