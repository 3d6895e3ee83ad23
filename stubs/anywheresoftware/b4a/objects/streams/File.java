// Stands in for the B4A runtime, which no registry serves: the names of the app's folders.
package anywheresoftware.b4a.objects.streams;

public class File {
    // A marker, not a path: Common.LoadBitmap reads this folder from the app's assets.
    public static String getDirAssets() {
        return "AssetsDir";
    }
}
