// Stand-in for a platform class that Robolectric's wallpaper shadow names and SDK 35 lacks.
package android.app.wallpaper;

/**
 * Has no members. Only the class name must resolve when the shadow loads.
 */
public final class WallpaperDescription {
}
