// Stand-in for the Android data binding runtime (androidx.databinding's runtime is not served by
// any registry here). Only the members this app calls are present.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * One module's table from layout ids to binding classes. getDataBinder returns null for a layout
 * the mapper does not own, so DataBindingUtil can ask the next one.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId);

    /** Layout id for a root tag such as "layout/fab_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** BR name for a variable id, or null when unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
