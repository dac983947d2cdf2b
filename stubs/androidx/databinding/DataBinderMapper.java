// Small stand-in for androidx.databinding:databinding-runtime, which no registry serves: maps a layout
// to the binding class that binds it. Each module's generated DataBinderMapperImpl extends this.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** The binding for a layout inflated with one root, or null when this mapper doesn't know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a merge layout with several roots, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/main_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id; the modules' generated mappers name theirs, nothing asks (null here). */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules this one depends on; they are consulted too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
