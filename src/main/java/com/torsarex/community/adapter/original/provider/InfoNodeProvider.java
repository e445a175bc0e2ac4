/*
 * Binds the profile text section of the settle-in form to an edit box and passes every change to
 * the NodeListener under field code 4. The adapter that creates this provider supplies its view
 * type and should call setListener before the user types, because edits made while the listener is
 * null are dropped. Each bound edit box keeps its current watcher in its view tag, so a recycled
 * view stops reporting for the row it showed before.
 */
package com.torsarex.community.adapter.original.provider;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.community.R;
import com.torsarex.community.adapter.original.help.ChildNode;
import com.torsarex.community.adapter.original.help.NodeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Renders the 个人简介 text box; every edit is reported as field code 4.
 */
public class InfoNodeProvider extends BaseNodeProvider {

    /**
     * May stay null; the watcher checks it on every change instead of at bind time.
     */
    private NodeListener listener;

    public void setListener(NodeListener listener) {
        this.listener = listener;
    }

    /**
     * Returned by getItemViewType, so it must equal the type the adapter gives UserInfoNode rows
     * for those rows to reach this provider.
     */
    private final int viewType;

    public InfoNodeProvider(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_info;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        // The cast assumes only UserInfoNode rows carry this view type; any other section here
        // would throw ClassCastException.
        ChildNode.UserInfoNode entity = (ChildNode.UserInfoNode) baseNode;
        AppCompatEditText edt = holder.getView(R.id.node_info_edt);
        // The old watcher goes before the text is set, so binding does not report the text back.
        Object old = edt.getTag();
        if (old instanceof TextWatcher) {
            edt.removeTextChangedListener((TextWatcher) old);
        }
        // A null info leaves the box empty, because TextView shows null text as an empty string.
        edt.setText(entity.getInfo());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on every keystroke rather than just the change, so
                // the listener can simply overwrite its stored value.
                if (listener != null) listener.onEdtWatcher(s.toString(), 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Storing the watcher in the tag is what lets the next bind of this recycled view find it
        // and remove it before setting new text.
        edt.setTag(watcher);
        edt.addTextChangedListener(watcher);
    }
}
