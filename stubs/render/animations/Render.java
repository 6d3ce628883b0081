/*
 * Stand-in for the render.animations library's Render (not served here): runs one of its
 * animations.
 */
package render.animations;

import android.animation.AnimatorSet;
import android.content.Context;

public class Render {
    private AnimatorSet animatorSet;

    public Render(Context context) {
    }

    public void setAnimation(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
        animatorSet.setDuration(1000);
    }

    public void start() {
        animatorSet.start();
    }
}
