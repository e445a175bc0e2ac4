// Stand-in for the data binding compiler's generated StudentItemOpusBindingImpl: finds the
// layout's views and holds the studentOpus variable (StudentOpusModel has no fields, so binding it
// sets no view).
package com.torsarex.student.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.torsarex.student.BR;
import com.torsarex.student.R;
import com.torsarex.student.StudentOpusModel;

public class StudentItemOpusBindingImpl extends StudentItemOpusBinding {
    public StudentItemOpusBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0,
                root.findViewById(R.id.item_opus_layout),
                root.findViewById(R.id.item_opus_point),
                root.findViewById(R.id.item_opus_time),
                root.findViewById(R.id.item_opus_time_layout));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setStudentOpus(StudentOpusModel studentOpus) {
        mStudentOpus = studentOpus;
        notifyPropertyChanged(BR.studentOpus);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.studentOpus) return false;
        setStudentOpus((StudentOpusModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
