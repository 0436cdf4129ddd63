// Stand-in for the data binding runtime's DataBindingUtil (not served). There is no generated mapper,
// so a layout's binding class is found by name: layout six_main -> SixMainBinding in the app's
// databinding packages, built from a root tagged layout/six_main_0 (or, for a <merge> layout, from the
// top-level views tagged layout/<name>_0.._n).
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds each binding by reflection through its (DataBindingComponent, View) or
 * (DataBindingComponent, View[]) constructor, and rethrows a RuntimeException that a constructor
 * throws without wrapping it. The real DataBindingUtil has setDefaultComponent, but nothing here
 * assigns sDefaultComponent, so every overload that falls back to the default component passes
 * null.
 */
public class DataBindingUtil {
    private static final String[] PACKAGES = {"com.renvenix.golo3.databinding.", "com.renvenix.golo3.lib.databinding."};
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(sDefaultComponent, content, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        if (!("layout/" + name + "_0").equals(root.getTag())) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + root.getTag());
        }
        return (T) create(name, View.class, component, root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        View[] children = new View[added];
        for (int i = 0; i < added; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return (T) create(parent.getResources().getResourceEntryName(layoutId), View[].class, component, children);
    }

    private static ViewDataBinding create(String layoutName, Class<?> rootType, DataBindingComponent component,
            Object root) {
        StringBuilder simple = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                simple.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        simple.append("Binding");
        for (String pkg : PACKAGES) {
            Class<?> type;
            try {
                type = Class.forName(pkg + simple);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, rootType);
                return (ViewDataBinding) constructor.newInstance(component, root);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException("No binding class for layout " + layoutName);
    }
}
