/*
 * Represents one node of a tree. It holds a name, a type value, an optional ExamProfessionType, a
 * parent link and an ordered child list, plus checked, expanded, check-box and visibility flags.
 * Depth, ancestry and collapse state are computed by walking parent links recursively. add does
 * not set the child's parent, so callers link both sides with setParent.
 */
package com.ralnebex.widgt.treeview;

import com.ralnebex.model.ExamProfessionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 树状节点
 *
 */
public class Node {

	//考试方向对象
	public static final int NODE_TYPE_PROFESSION_TYPE = 1;
	
	// 当前节点的名称
	private String nodeName;
	
	// 当前节点类型
	private int nodeTypeValue;
	
	// 父节点
	private Node parent;
	
	// 子节点
	private List<Node> children = new ArrayList<Node>();
	
	// 对应树的前面展开图标
	private int icon = -1;

	// 是否选中
	private boolean isChecked = false;
	
	// 是否展开
	private boolean isExpanded = false;

	// 是否有checkbox
	private boolean hasCheckBox = true;

	private boolean isVisable = true;
	
	// 考试专业类型
	private ExamProfessionType stExamTypeInfo;
	
	public Node(String nodeName, int nodeType) {
		this.nodeName = nodeName;
		this.nodeTypeValue = nodeType;
	}
	
	public void setParent(Node parent) {
		this.parent = parent;
	}
	
	public Node getParent() {
		return parent;
	}
	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public int getIcon() {
		return icon;
	}
	
	// 判断当前节点是否为根节点
	public boolean isRoot() {
		return parent == null;
	}
	
	public List<Node> getChildren() {
		return children;
	}
	
	public void add(Node node) {
		// Duplicates are found with equals, which Node does not override here, so the same
		// instance is never added twice.
		if (!this.children.contains(node)) {
			children.add(node);
		}	
	}
	
	public void clear() {
		this.children.clear();
	}

	public void remove(Node node) {
		if (this.children.contains(node)) {
			children.remove(node);
		}	
	}
	
	public void remove(int location) {
		// Throws IndexOutOfBoundsException for a location outside the child list.
		children.remove(location);
	}
	
	// 返回当前节点的深度
	public int getLevel() {
		// Example: a child of a child of the root returns 0 + 1 + 1 = 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public boolean isChecked() {
		return this.isChecked;
	}

	public void setCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}

	public boolean hasCheckBox() {
		return this.hasCheckBox;
	}
	
	// 判断当前节点是否为最后叶子节点
	public boolean isLeaf() {
		return children.size() < 1;
	}
	
	public boolean isExpanded() {
		return this.isExpanded;
	}
	
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
	
	// 判断当前节点的祖先节点中是否有合拢的
	public boolean isParentCollapsed() {
		if (parent == null) {
			return !isExpanded;
		} else {
			// A node's own expanded flag is read only at the root. Example: with the root expanded
			// and its child collapsed, the grandchild returns true; with both expanded, the walk
			// reaches the root and returns false.
			return parent.isExpanded() ? parent.isParentCollapsed() : true;
		}
	}
	
	// 判断node是否为当前节点的祖先节点
	public boolean isParent(Node node) {
		return parent == null ? false : node.equals(parent) ? true : parent.isParent(node);
	}

	public String getNodeName() {
		return nodeName;
	}

	public int getNodeType() {
		return nodeTypeValue;
	}

	public ExamProfessionType getStExamTypeInfo() {
		return stExamTypeInfo;
	}

	public void setStExamTypeInfo(ExamProfessionType stExamTypeInfo) {
		this.stExamTypeInfo = stExamTypeInfo;
	}

	public boolean isVisable() {
		return isVisable;
	}

	public void setVisable(boolean isVisable) {
		this.isVisable = isVisable;
	}
}
