// Stand-in for a view-animator builder library that the code called under obfuscated names (b.a.a.a.f_2) and
// that can't be identified from them, so no registry serves it. Written for this app from its callers, on the
// framework's ObjectAnimator and ValueAnimator.
package viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Animates several properties of one view together: alpha, scale, translation, the position of its centre,
 * and its left and top margins (which change its LayoutParams). Each property animates from its value at
 * start() to the target given here.
 */
public final class ViewAnimatorBuilder {

    private final View view;
    private final Map<Property<View, Float>, Float> targets = new LinkedHashMap<>();
    private Integer leftMargin;
    private Integer topMargin;
    private long duration = -1;
    private long startDelay;
    private TimeInterpolator interpolator;
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();

    private ViewAnimatorBuilder(View view) {
        this.view = view;
    }

    public static ViewAnimatorBuilder animate(View view) {
        return new ViewAnimatorBuilder(view);
    }

    public static ViewAnimatorBuilder animate(View view, long duration) {
        return new ViewAnimatorBuilder(view).setDuration(duration);
    }

    public ViewAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimatorBuilder setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimatorBuilder setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimatorBuilder addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    public ViewAnimatorBuilder alpha(float alpha) {
        targets.put(View.ALPHA, alpha);
        return this;
    }

    public ViewAnimatorBuilder scaleX(float scaleX) {
        targets.put(View.SCALE_X, scaleX);
        return this;
    }

    public ViewAnimatorBuilder scaleY(float scaleY) {
        targets.put(View.SCALE_Y, scaleY);
        return this;
    }

    public ViewAnimatorBuilder translationY(float translationY) {
        targets.put(View.TRANSLATION_Y, translationY);
        return this;
    }

    /** Moves the view so that its horizontal centre is at x, in its parent's coordinates. */
    public ViewAnimatorBuilder centerX(int x) {
        targets.put(View.X, x - view.getWidth() / 2f);
        return this;
    }

    /** Moves the view so that its vertical centre is at y, in its parent's coordinates. */
    public ViewAnimatorBuilder centerY(int y) {
        targets.put(View.Y, y - view.getHeight() / 2f);
        return this;
    }

    public ViewAnimatorBuilder leftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public ViewAnimatorBuilder topMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    /** Starts the animation of all the properties given; the returned animator is the one listeners get. */
    public AnimatorSet start() {
        List<Animator> animators = new ArrayList<>();
        for (Map.Entry<Property<View, Float>, Float> target : targets.entrySet()) {
            animators.add(ObjectAnimator.ofFloat(view, target.getKey(), target.getValue()));
        }
        if (leftMargin != null || topMargin != null) {
            animators.add(marginAnimator());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        if (duration >= 0) {
            set.setDuration(duration);
        }
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        for (Animator.AnimatorListener listener : listeners) {
            set.addListener(listener);
        }
        set.start();
        return set;
    }

    private ValueAnimator marginAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        int[] from = new int[2];
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                from[0] = params.leftMargin;
                from[1] = params.topMargin;
            }
        });
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (leftMargin != null) {
                params.leftMargin = Math.round(from[0] + (leftMargin - from[0]) * fraction);
            }
            if (topMargin != null) {
                params.topMargin = Math.round(from[1] + (topMargin - from[1]) * fraction);
            }
            view.setLayoutParams(params);
        });
        return animator;
    }
}
