/*
 * Renders a TypeNode as a two-option toggle between teacher and student RoundTextViews. Type 0
 * styles the teacher option as selected, with white text and no stroke, and the student option as
 * outlined grey. Any other value does the reverse. The selected option is disabled so only the
 * other one can be tapped. Taps report 0 for teacher and 1 for student through
 * NodeListener.typeClick, and this class never changes the node's type itself.
 */
package com.torsarex.community.adapter.original.provider;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landetia.ui.round.RoundTextView;
import com.torsarex.community.R;
import com.torsarex.community.adapter.original.help.ChildNode;
import com.torsarex.community.adapter.original.help.NodeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TypeNodeProvider extends BaseNodeProvider {

    private NodeListener listener;

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    private final int viewType;

    public TypeNodeProvider(int viewType) {
           this.viewType=viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_type;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BaseNode data) {
        if (data==null){
            return;
        }
        // The cast assumes only TypeNode items reach this provider; any other node type throws
        // ClassCastException.
        ChildNode.TypeNode entity = (ChildNode.TypeNode)data;
        RoundTextView teacher_t = helper.getView(R.id.node_teacher_t);
        RoundTextView  student_t = helper.getView(R.id.node_student_t);
        // Only 0 selects teacher; a type of 1, 2 or any other value goes to the else branch and
        // selects student.
        if (entity.getType() == 0) {
            teacher_t.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            teacher_t.setStrokeWidth(0);
            student_t.setStrokeWidth(1);
            student_t.setStrokeColor(R.color.color_9b9fb0);
            student_t.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9b9fb0));
        }else {
            teacher_t.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9b9fb0));
            teacher_t.setStrokeWidth(1);
            teacher_t.setStrokeColor(R.color.color_9b9fb0);
            student_t.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            student_t.setStrokeWidth(0);
        }
        // A disabled view does not fire its click listener, so typeClick comes only from the
        // option not currently chosen. For example, type 0 leaves only the student view clickable,
        // and tapping it reports 1.
        teacher_t.setEnabled(entity.getType() != 0);
        student_t.setEnabled(entity.getType() == 0);
        teacher_t.setOnClickListener(view -> {
            if (listener!= null) listener.typeClick(0);
        });
        student_t.setOnClickListener(view -> {
            if (listener!= null) listener.typeClick(1);
        });
    }
}
