/*
 * Binds a WorkNode into a row with a start-work date and a nested RecyclerView of work-experience
 * entries. Each entry has start and end dates, three text fields and a delete button. Picked dates
 * are formatted as yyyy-MM-dd and sent with their millisecond time to NodeListener. Text edits go
 * to workExperienceContent with a field code from 0 to 2, and deletions go to deleteWork. The
 * footer add button is the only place here that changes the node's data. Each EditText keeps its
 * current watcher in its view tag, so a rebind can swap it out.
 */
package com.torsarex.community.adapter.original.provider;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landetia.ui.round.RoundButton;
import com.torsarex.common.util.PickerViewUtilKt;
import com.torsarex.common.util.TimeUtil;
import com.torsarex.community.R;
import com.torsarex.community.adapter.original.help.ChildNode;
import com.torsarex.community.adapter.original.help.NodeListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkNodeProvider extends BaseNodeProvider {

    private NodeListener listener;

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    private final int viewType;

    public WorkNodeProvider(int viewType) {
        this.viewType=viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_works;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode==null){
            return;
        }
        ChildNode.WorkNode entity = (ChildNode.WorkNode)baseNode;
        TextView workStartTime_t = holder.getView(R.id.item_work_start_time_t);
        workStartTime_t.setText(entity.getStartWorkTime());
        // The picker opens at the date currently shown. The choice goes only to the listener, and
        // the label changes only when the node is rebound with a new getStartWorkTime.
        workStartTime_t.setOnClickListener(view -> PickerViewUtilKt.initTimePicker(getContext(), "开始时间", workStartTime_t.getText().toString(), (date, v) -> {
            String strTime = TimeUtil.getStringByFormat(date,"yyyy-MM-dd");
            if (listener != null) listener.workStartWorkTime(date.getTime(),strTime);
        }).show());
        RecyclerView workExRec = holder.getView(R.id.work_experience_rec);
        // A new layout manager and adapter are built on every bind, so the inner list always
        // reflects the node being bound.
        workExRec.setLayoutManager(new LinearLayoutManager(context));
        WorkAdapter exAdapter = new WorkAdapter(entity.getWorkExperience());
        View view = getFooterView(workExRec, view1 -> {
            // This appends straight into the node's own list and then calls setList so the empty
            // entry appears. getWorkExperience must therefore return a non-null, mutable list.
            entity.getWorkExperience().add(new ChildNode.WorkNode.WorkExperience());
            exAdapter.setList(entity.getWorkExperience());
        });
        exAdapter.addFooterView(view);
        workExRec.setAdapter(exAdapter);
    }

    /**
     * The view is inflated against rec with attachToRoot false, so layout params resolve for the
     * RecyclerView while the adapter does the attaching.
     */
    private View getFooterView(RecyclerView rec, View.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.community_footer_add_view,rec,false);
        RoundButton btn = view.findViewById(R.id.add_btn);
        btn.setOnClickListener(listener);
        return view;
    }

    /**
     * As an inner class, it reads the outer listener field when each event happens, not when the
     * adapter is built.
     */
    class WorkAdapter extends BaseQuickAdapter<ChildNode.WorkNode.WorkExperience, BaseViewHolder> {
        public WorkAdapter(@Nullable List<ChildNode.WorkNode.WorkExperience> datas) {
            super(R.layout.community_item_node_work, datas);
        }
        @Override
        protected void convert(@NotNull BaseViewHolder holder, ChildNode.WorkNode.WorkExperience entity) {
            // Detaching first matters: otherwise setText below would fire the watcher left from
            // the holder's previous entry and report this entry's text at the old position.
            removeTextWatcher(holder.getView(R.id.item_node_company_t));
            removeTextWatcher(holder.getView(R.id.item_node_work_edt));
            removeTextWatcher(holder.getView(R.id.item_node_work_result));
            holder.setText(R.id.item_node_start_time,entity.getStartTime());
            holder.setText(R.id.item_node_end_time,entity.getEndTime());
            holder.setText(R.id.item_node_company_t,entity.getCompanyName());
            holder.setText(R.id.item_node_work_edt,entity.getContent());
            holder.setText(R.id.item_node_work_result,entity.getWorkResult());
            TextView startTxt = holder.getView(R.id.item_node_start_time);
            TextView endTxt = holder.getView(R.id.item_node_end_time);
            // getAdapterPosition is read when the date is chosen, so the callback gets the row's
            // position at that moment; the flag is true for the start date and false for the end
            // date.
            startTxt.setOnClickListener(view -> PickerViewUtilKt.initTimePicker(getContext(), "开始时间", startTxt.getText().toString(), (date, v) -> {
                String strTime = TimeUtil.getStringByFormat(date,"yyyy-MM-dd");
                if (listener != null) listener.workExperience(holder.getAdapterPosition(),date.getTime(),strTime,true);
            }).show());
            endTxt.setOnClickListener(view -> PickerViewUtilKt.initTimePicker(getContext(), "结束时间", endTxt.getText().toString(), (date, v) -> {
                String strTime = TimeUtil.getStringByFormat(date,"yyyy-MM-dd");
                if (listener != null) listener.workExperience(holder.getAdapterPosition(),date.getTime(),strTime,false);
            }).show());
            // Unlike the date pickers, the watchers capture the position at bind time; each
            // rebind removes the field's earlier watcher before setting the text and adds a new one.
            setTextWatcher(holder.getView(R.id.item_node_company_t),holder.getAdapterPosition());
            setTextWatcher(holder.getView(R.id.item_node_work_edt),holder.getAdapterPosition());
            setTextWatcher(holder.getView(R.id.item_node_work_result),holder.getAdapterPosition());
            // The position is also read at click time, so the listener gets the row's position
            // when the tap happens.
            holder.getView(R.id.item_node_delete_img).setOnClickListener(view->{
                if (listener != null){
                    listener.deleteWork(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Only a TextWatcher stored in the tag is removed; a null or other tag, as on a freshly
     * inflated view, is ignored.
     */
    private void removeTextWatcher(AppCompatEditText edt){
        Object old = edt.getTag();
        if (old instanceof TextWatcher) edt.removeTextChangedListener((TextWatcher) old);
    }

    /**
     * The field code comes from the view id: company 0, work content 1, work result 2. Any other
     * id reports nothing.
     */
    private void setTextWatcher(final AppCompatEditText edt,final int position){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    if (edt.getId() == R.id.item_node_company_t){
                        listener.workExperienceContent(position,s.toString(),0);
                    }else if (edt.getId() == R.id.item_node_work_edt){
                        listener.workExperienceContent(position,s.toString(),1);
                    }else if (edt.getId() == R.id.item_node_work_result){
                        listener.workExperienceContent(position,s.toString(),2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt.addTextChangedListener(watcher);
        // The tag is overwritten on each call, so the next removeTextWatcher finds and detaches
        // exactly the watcher added here.
        edt.setTag(watcher);
    }
}
