/*
 * Snaps a horizontally scrolling RecyclerView so the child nearest the container's center ends up
 * centered. A fling's distance is converted to an item count by dividing it by the average item
 * width measured over the attached children, and the target position is the current centered
 * position plus that count, clamped to the adapter range. For layouts that cannot scroll
 * horizontally it finds no snap view and returns a zero snap distance.
 */
package com.zennomex.ui;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSnapHelper extends SnapHelper {

    /**
     * Always a horizontal helper, rebuilt by getOrientationHelper whenever the layout manager
     * changes.
     */
    private OrientationHelper orientationHelper;

    // Average size of one item, measured over the attached children
    private float computeViewSizeRatio(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        // Span from the leftmost edge to the rightmost edge of the lowest- and highest-position
        // children, divided by how many positions lie between them. Example: positions 3 to 6
        // spanning 0 to 400 px give 400 / 4 = 100. Returns 1 when nothing can be measured.
        int visibleChildCount = layoutManager.getChildCount();

        if (visibleChildCount == 0) {
            return 1.0f;
        }

        View minPosView = null;
        View maxPosView = null;

        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;

        for (int i = 0; i < visibleChildCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            // Children without an adapter position are skipped so they do not distort the range.
            if (pos == RecyclerView.NO_POSITION) continue;
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return 1.0f;
        }

        int minLeft = orientationHelper.getDecoratedStart(minPosView);
        int maxLeft = orientationHelper.getDecoratedStart(maxPosView);
        int minRight = orientationHelper.getDecoratedEnd(minPosView);
        int maxRight = orientationHelper.getDecoratedEnd(maxPosView);

        // min and max make the span correct even when higher positions lie to the left.
        int newLeft = Math.min(minLeft, maxLeft);
        int newRight = Math.max(minRight, maxRight);

        int diff = newRight - newLeft;

        if (diff == 0) {
            return 1.0f;
        }

        return diff * 1f / (maxPos - minPos + 1);
    }

    /**
     * Signed: positive when the child's center is right of the container's center, so scrolling by
     * this amount centers it. With clipToPadding the center of the padded area is used, otherwise
     * half of the end.
     */
    private int distanceToCenter(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper orientationHelper) {
        int childCenter = orientationHelper.getDecoratedStart(targetView) + orientationHelper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2;
        } else {
            containerCenter = orientationHelper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    private int calculateSnapDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper, int velocityX, int velocityY) {
        // The larger of the two fling components, in pixels, is divided by item width and rounded.
        // Example: 350 px with 100 px items gives 4, since 3.5 rounds up.
        int[] distance = calculateScrollDistance(velocityX, velocityY);
        float itemSize = computeViewSizeRatio(layoutManager, orientationHelper);
        // Guards the division below.
        if (itemSize <= 0) {
            return 0;
        }

        float relevantDistance;
        if (Math.abs(distance[0]) > Math.abs(distance[1])) {
            relevantDistance = distance[0];
        } else {
            relevantDistance = distance[1];
        }
        return Math.round(relevantDistance / itemSize);
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2;
        } else {
            containerCenter = orientationHelper.getEnd() / 2;
        }

        // Strict comparison below keeps the earlier child on a tie.
        int closestDistanceToCenter = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childCenter = orientationHelper.getDecoratedStart(child) + orientationHelper.getDecoratedMeasurement(child) / 2;

            int distanceToCenter = Math.abs(childCenter - containerCenter);

            if (distanceToCenter < closestDistanceToCenter) {
                closestDistanceToCenter = distanceToCenter;
                closestChild = child;
            }
        }
        return closestChild;
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Only x is set; y stays 0, so no vertical correction is ever requested.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getOrientationHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getOrientationHelper(layoutManager));
        }

        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The scroll vector is needed to tell which screen direction leads toward higher
        // positions.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider rm = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        PointF vectorForEnd = rm.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int deltaJump;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = calculateSnapDistance(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
            // A negative x toward the last item means positions grow leftward, so the jump's sign
            // is flipped.
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        } else {
            deltaJump = 0;
        }
        // Flings too short to cover half an item round to zero, and no fling target is reported.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int targetPos = currentPosition + deltaJump;
        // Clamped into 0 to itemCount - 1; for example position 2 with a jump of -5 gives 0.
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }
}
