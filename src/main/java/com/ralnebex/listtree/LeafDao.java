/*
 * Holds one row of a tree list: its content, depth, id, parent id, whether it has children,
 * whether it is expanded, and an exam type number. Only the expanded state and typeID can change
 * after construction.
 */
package com.ralnebex.listtree;

/**
 * 
 * 功 能:树形列表的一个节点（内容、层级、编号、父编号、展开状态、考试类型编号）
 */
public class LeafDao {
	private Leaf contentText;
	private int level;
	private int id;
	private int parendId;
	private boolean hasChildren;
	private boolean isExpanded;
	/**
	 * The constructor does not set this field, so it reads 0 until setTypeID is called.
	 */
	private int typeID;

	public LeafDao(Leaf contentText, int level, int id, int parendId,
			boolean hasChildren, boolean isExpanded) {
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parendId = parendId;
		this.hasChildren = hasChildren;
		this.isExpanded = isExpanded;
	}

	public Leaf getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public int getId() {
		return id;
	}

	public int getParendId() {
		return parendId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * hasChildren is fixed, so this setter changes only the flag, even for a node without
	 * children.
	 */
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
}
