/*
 * Stand-in for outside code: replaces the banner ad SDK's AdSize (named AdSize2 here), which cannot
 * be had here.
 */
package unnamed;

/**
 * The size of a banner ad.
 */
public enum AdSize2 {
    /** The standard banner. */
    BANNER
}
