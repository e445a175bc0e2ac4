/*
 * Builds a multi-type node list in which each row type has its own provider. getItemType maps each
 * node class to a TypeEnum index, and the adapter sends that row to the provider registered with
 * the same index, which inflates and binds it. The root provider takes a full-span slot. The seven
 * child providers share one NodeListener, handed to them through setAddListener, so their edits,
 * taps and photo picks reach a single host. The providers shown here check the listener for null
 * when an event fires, so events simply go nowhere until a listener is set.
 */
package com.torsarex.community.adapter.original;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.community.adapter.original.help.ChildNode;
import com.torsarex.community.adapter.original.help.NodeListener;
import com.torsarex.community.adapter.original.help.RootNode;
import com.torsarex.community.adapter.original.help.TypeEnum;
import com.torsarex.community.adapter.original.provider.EduNodeProvider;
import com.torsarex.community.adapter.original.provider.IDCardNodeProvider;
import com.torsarex.community.adapter.original.provider.InfoNodeProvider;
import com.torsarex.community.adapter.original.provider.JobNodeProvider;
import com.torsarex.community.adapter.original.provider.RootNodeProvider;
import com.torsarex.community.adapter.original.provider.StudentEduNodeProvider;
import com.torsarex.community.adapter.original.provider.TypeNodeProvider;
import com.torsarex.community.adapter.original.provider.WorkNodeProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NodeSectionAdapter extends BaseNodeAdapter {

    /**
     * Each provider is built with the same TypeEnum index that getItemType returns for its node
     * class, and the two must match for a node to reach that provider.
     */
    private final RootNodeProvider rootNodeProvider = new RootNodeProvider(TypeEnum.RootNode.getIndex());
    private final TypeNodeProvider typeNodeProvider = new TypeNodeProvider(TypeEnum.TypeNode.getIndex());
    private final IDCardNodeProvider idCardNodeProvider = new IDCardNodeProvider(TypeEnum.IDCardNode.getIndex());
    private final EduNodeProvider eduNodeProvider = new EduNodeProvider(TypeEnum.EduNode.getIndex());
    private final JobNodeProvider jobNodeProvider = new JobNodeProvider(TypeEnum.JobNode.getIndex());
    private final InfoNodeProvider infoNodeProvider = new InfoNodeProvider(TypeEnum.InfoNode.getIndex());
    private final WorkNodeProvider workNodeProvider = new WorkNodeProvider(TypeEnum.WorkNode.getIndex());
    private final StudentEduNodeProvider studentEduNodeProvider = new StudentEduNodeProvider(TypeEnum.StudentEduNode.getIndex());

    public NodeSectionAdapter() {
        // 进行所需NodeProvider设置
        addFullSpanNodeProvider(rootNodeProvider);
        // The child providers are added as ordinary providers, so unlike the root they do not
        // force a full-span row.
        addNodeProvider(typeNodeProvider);
        addNodeProvider(idCardNodeProvider);
        addNodeProvider(eduNodeProvider);
        addNodeProvider(jobNodeProvider);
        addNodeProvider(infoNodeProvider);
        addNodeProvider(workNodeProvider);
        addNodeProvider(studentEduNodeProvider);
    }

    /**
     * Tests the node's class in order and returns the matching index. For example,
     * ChildNode.TeacherEduNode gives EduNode, index 3, which selects eduNodeProvider. The class
     * names and enum names pair up unevenly: TeacherJobNode maps to JobNode and UserInfoNode maps
     * to InfoNode.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // 根据 BaseNode的类别设置ViewType
        BaseNode node = data.get(position);
        if (node instanceof RootNode) {
            return TypeEnum.RootNode.getIndex();
        } else if (node instanceof ChildNode.TypeNode) {
            return TypeEnum.TypeNode.getIndex();
        } else if (node instanceof ChildNode.IDCardNode) {
            return TypeEnum.IDCardNode.getIndex();
        } else if (node instanceof ChildNode.TeacherEduNode) {
            return TypeEnum.EduNode.getIndex();
        } else if (node instanceof ChildNode.TeacherJobNode) {
            return TypeEnum.JobNode.getIndex();
        } else if (node instanceof ChildNode.UserInfoNode) {
            return TypeEnum.InfoNode.getIndex();
        } else if (node instanceof ChildNode.WorkNode) {
            return TypeEnum.WorkNode.getIndex();
        } else if (node instanceof ChildNode.StudentEduNode) {
            return TypeEnum.StudentEduNode.getIndex();
        }

        // Any other node class gets -1, an index none of the providers registered here use.
        return -1;
    }

    /**
     * Hands the same listener to every child provider; the root provider receives none here.
     */
    public void setAddListener(NodeListener listener) {
        typeNodeProvider.setListener(listener);
        idCardNodeProvider.setListener(listener);
        eduNodeProvider.setListener(listener);
        jobNodeProvider.setListener(listener);
        infoNodeProvider.setListener(listener);
        workNodeProvider.setListener(listener);
        studentEduNodeProvider.setListener(listener);
    }
}
