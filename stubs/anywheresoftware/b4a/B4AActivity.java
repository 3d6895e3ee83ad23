// Stands in for the B4A runtime, which no registry serves: the screen that menu items are handed to.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
