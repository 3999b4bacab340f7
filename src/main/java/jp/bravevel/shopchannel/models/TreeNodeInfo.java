/*
 * Tracks a tree node's id, depth level and expanded state. The constructor sets all three, and
 * each has its own setter.
 */
package jp.bravevel.shopchannel.models;

public class TreeNodeInfo {

	private String mNodeId;
	/**
	 * Stored as given, with no range check here.
	 */
	private int mLevel;
	private boolean mIsExpanded;

	public TreeNodeInfo(String nodeId, int level, boolean isExpanded) {
		this.mNodeId = nodeId;
		this.mLevel = level;
		this.mIsExpanded = isExpanded;
	}

	public int getLevel() {
		return this.mLevel;
	}

	public String getNodeId() {
		return this.mNodeId;
	}

	public boolean isExpanded() {
		return this.mIsExpanded;
	}

	public void setIsExpanded(boolean isExpand) {
		this.mIsExpanded = isExpand;
	}

	public void setLevel(int level) {
		this.mLevel = level;
	}

	public void setNodeId(String nodeId) {
		this.mNodeId = nodeId;
	}

}
