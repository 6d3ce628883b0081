/*
 * Stand-in for the MaterialIntroView library's FocusGravity (not served here): where on the
 * target the intro points.
 */
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
