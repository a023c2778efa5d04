/*
 * Working replacement for BadgeView's Badge (q.rorbin.badgeview), which no registry here serves:
 * what a badge bound to a view can be told.
 */
package q.rorbin.badgeview;

public interface Badge {
    /** A number above 0 shows it (99+ past 99), below 0 shows a dot, 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setShowShadow(boolean showShadow);

    /** Offset of the badge from the target's top-right corner, in dp when isDpValue, else px. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
