// Stand-in for the data binding compiler's generated DataBinderMapperImpl, which DataBindingUtil
// loads: maps the app's one binding layout (student_item_opus, root tag
// "layout/student_item_opus_0") to its binding class.
package androidx.databinding;

import android.view.View;
import com.torsarex.student.R;
import com.torsarex.student.databinding.StudentItemOpusBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String STUDENT_ITEM_OPUS = "layout/student_item_opus_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.student_item_opus) return null;
        // A view with no tag fails here with this IllegalArgumentException, whereas the data
        // binding compiler's generated mapper throws a RuntimeException saying the view must have
        // a tag.
        if (!STUDENT_ITEM_OPUS.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for student_item_opus is invalid. Received: " + view.getTag());
        }
        return new StudentItemOpusBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return STUDENT_ITEM_OPUS.equals(tag) ? R.layout.student_item_opus : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case 0: return "_all";
            case 1: return "studentOpus";
            default: return null;
        }
    }
}
