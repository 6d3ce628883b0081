/*
 * Stand-in for the MaterialIntroView library's Focus (not served here): how much of the target
 * the intro leaves uncovered.
 */
package co.mobiwise.materialintro.shape;

public enum Focus {
    ALL
}
