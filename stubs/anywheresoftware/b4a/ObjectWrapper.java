// Stands in for the B4A runtime, which no registry serves: the wrapper that holds one Android object.
package anywheresoftware.b4a;

public class ObjectWrapper<T> {
    protected T object;

    public ObjectWrapper() {
    }

    public ObjectWrapper(T object) {
        this.object = object;
    }

    public T getObject() {
        // Gives null before an object is set, where B4A's wrapper throws that the object should
        // first be initialized.
        return object;
    }
}
