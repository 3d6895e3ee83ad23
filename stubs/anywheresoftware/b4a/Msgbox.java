// Stands in for the B4A runtime, which no registry serves. This app shows no message box.
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing = false;

    public static void dismiss(boolean onlyIfPaused) {
        // No message box is ever shown here, so there is none to close.
    }
}
