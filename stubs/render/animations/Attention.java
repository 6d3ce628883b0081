/*
 * Stand-in for the render.animations library's Attention (not served here): attention-seeking
 * animations of a view.
 */
package render.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class Attention {

    /** Shakes the view from side to side and brings it back to where it was. */
    public static AnimatorSet Shake(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
        return animatorSet;
    }
}
