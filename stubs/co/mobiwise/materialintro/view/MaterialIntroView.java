/*
 * Stand-in for the MaterialIntroView library (not served here): a dimmed overlay over the
 * activity with the info text beside the target view, shown once per usage id. A tap closes it
 * (and taps the target, where asked).
 */
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFERENCES = "material_intro_preferences";

    private final TextView infoView;
    private View target;
    private String usageId;
    private long delayMillis;
    private boolean fadeAnimation;
    private boolean performClick;

    public MaterialIntroView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(20);
        infoView.setPadding(48, 24, 48, 24);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> dismiss());
    }

    private void show(Activity activity) {
        if (activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(usageId, false)) {
            return;
        }
        postDelayed(() -> {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            LayoutParams params = (LayoutParams) infoView.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = location[1] + target.getHeight();
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (fadeAnimation) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(300);
            }
            activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(usageId, true).apply();
        }, delayMillis);
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (performClick) {
            target.performClick();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialIntroView(activity);
        }

        /** The pulsing dot on the focus is not drawn by this stand-in. */
        public Builder enableDotAnimation(boolean enabled) {
            return this;
        }

        /** The info icon is not drawn by this stand-in. */
        public Builder enableIcon(boolean enabled) {
            return this;
        }

        /** The text is placed below the target whatever the gravity. */
        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        /** The target is left uncovered by the text whatever the focus. */
        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enabled) {
            view.fadeAnimation = enabled;
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoView.setText(text);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            view.show(activity);
            return view;
        }
    }
}
