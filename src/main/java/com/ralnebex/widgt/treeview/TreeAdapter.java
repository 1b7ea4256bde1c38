/*
 * Flattens a Node tree into a list adapter. The constructor walks the tree once, depth-first, into
 * mAllNodes; the root itself is left out. mShownNodes is then filtered from that list on each
 * expand or collapse, and positions given to ExpandOrCollapse and getView index that filtered
 * list. Checked state lives in the nodes, so getSeletedNodes also finds checked nodes that are
 * hidden.
 */
package com.ralnebex.widgt.treeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表 adapter：显示根节点以下所有祖先都已展开的节点。
 * 点击有子节点的行展开/收起，点击叶子行勾选/取消（叶子节点带复选框时）。
 */
public class TreeAdapter extends BaseAdapter {

	private final Context mContext;
	private final Node mRoot;
	/**
	 * Built once in the constructor; nodes added to the tree later are not picked up.
	 */
	private final List<Node> mAllNodes = new ArrayList<Node>();
	private final List<Node> mShownNodes = new ArrayList<Node>();
	private boolean mHasCheckBox = true;
	private int mExpandedIcon = -1;
	private int mCollapsedIcon = -1;

	public TreeAdapter(Context context, Node root) {
		mContext = context;
		mRoot = root;
		// The root is never added to mAllNodes, so it never appears as a row.
		mRoot.setExpanded(true);
		addSubtree(mRoot);
		refreshShown();
	}

	/**
	 * Each child is added before its own children. Root R with children B and D, where B has child
	 * C, gives B, C, D.
	 */
	private void addSubtree(Node node) {
		for (Node child : node.getChildren()) {
			mAllNodes.add(child);
			addSubtree(child);
		}
	}

	private void refreshShown() {
		mShownNodes.clear();
		for (Node n : mAllNodes) {
			// Rows keep the order of mAllNodes, so shown rows stay in tree order.
			if (!n.isParentCollapsed()) {
				mShownNodes.add(n);
			}
		}
	}

	public void setCheckBox(boolean hasCheckBox) {
		mHasCheckBox = hasCheckBox;
		notifyDataSetChanged();
	}

	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon) {
		mExpandedIcon = expandedIcon;
		mCollapsedIcon = collapsedIcon;
		notifyDataSetChanged();
	}

	/** 深度不超过 level 的节点展开，更深的收起（根为 0 级） */
	public void setExpandLevel(int level) {
		for (Node n : mAllNodes) {
			// The root is not in mAllNodes, so its own expanded state is untouched here.
			n.setExpanded(n.getLevel() <= level);
		}
		refreshShown();
		notifyDataSetChanged();
	}

	public void ExpandOrCollapse(int position) {
		Node n = mShownNodes.get(position);
		if (n.isLeaf()) {
			// A leaf toggles only when both the adapter-wide flag and the node itself allow a
			// checkbox.
			if (mHasCheckBox && n.hasCheckBox()) {
				n.setChecked(!n.isChecked());
			}
		} else {
			n.setExpanded(!n.isExpanded());
			refreshShown();
		}
		notifyDataSetChanged();
	}

	public List<Node> getSeletedNodes() {
		List<Node> selected = new ArrayList<Node>();
		for (Node n : mAllNodes) {
			if (n.isChecked()) {
				selected.add(n);
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return mShownNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mShownNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = dp(10);
			row.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.icon = new ImageView(mContext);
			holder.name = new TextView(mContext);
			holder.name.setTextSize(16);
			holder.check = new CheckBox(mContext);
			// 勾选由行点击（ExpandOrCollapse）完成
			holder.check.setClickable(false);
			holder.check.setFocusable(false);
			row.addView(holder.icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(holder.check);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Node n = mShownNodes.get(position);
		// The indent grows 20dp per level past 1, on top of 10dp; at density 1 a level-3 node gets
		// 10 + 40 = 50px. Only the left padding changes, so recycled rows keep their other sides.
		convertView.setPadding(dp(10) + dp(20) * (n.getLevel() - 1), convertView.getPaddingTop(),
				convertView.getPaddingRight(), convertView.getPaddingBottom());
		holder.name.setText(n.getNodeName());
		// -1 means no icon. Leaves and unset icons leave the slot INVISIBLE rather than GONE, so
		// the names stay aligned.
		int icon = n.isLeaf() ? -1 : (n.isExpanded() ? mExpandedIcon : mCollapsedIcon);
		if (icon != -1) {
			holder.icon.setImageResource(icon);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		holder.check.setVisibility(mHasCheckBox && n.hasCheckBox() ? View.VISIBLE : View.GONE);
		// Set on every bind because the row may be recycled from another node.
		holder.check.setChecked(n.isChecked());
		return convertView;
	}

	private int dp(int v) {
		// Truncates toward zero, e.g. 10dp at density 1.5 is 15px.
		return (int) (v * mContext.getResources().getDisplayMetrics().density);
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
		CheckBox check;
	}
}
