/*
 * Expands or collapses a group row when the list reports a tap on it, and ignores rows without
 * children. It edits the adapter's shared elements list in place, using elementsData as the full
 * set of rows to pick children from, and then refreshes the list.
 */
package com.ralnebex.listtree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

/**
 * 
 * 功 能:一级节点点击事件
 */
public class TreeLeafItemClickListener implements OnItemClickListener {
	private TreeLeafAdapter leafAdapter;

	public TreeLeafItemClickListener(TreeLeafAdapter leafAdapter) {
		this.leafAdapter = leafAdapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LeafDao element = (LeafDao) leafAdapter.getItem(position);

		ArrayList<LeafDao> elements = leafAdapter.getElements();
		ArrayList<LeafDao> elementsData = leafAdapter.getElementsData();

		// 有子节点时才处理
		if (element.isHasChildren()) {
			// 如果当前节点已是展开状态，需要处理的为“收缩”
			if (element.isExpanded()) {
				// 直接后续层级更深的节点都是它的下级节点,先放到待删除列表里，然后删除（防止同时删除“Concurrent modification”的异常）
				element.setExpanded(false);
				ArrayList<LeafDao> elementsToDel = new ArrayList<LeafDao>();
				// Every following row that is deeper than the tapped one is a descendant at some
				// depth, and the loop stops at the first row at the same or a shallower level.
				// Example: for a level-0 group at position 2 followed by rows at levels 1, 1 and
				// 0, positions 3 and 4 are removed.
				for (int i = position + 1; i < elements.size()
						&& element.getLevel() < elements.get(i).getLevel(); i++) {
					elementsToDel.add(elements.get(i));
				}
				elements.removeAll(elementsToDel);
				leafAdapter.notifyDataSetChanged();

			} else {
				// 当前节点下一个节点开始，遍历元素数据，找到当前元素的子节点，并添加到elements中（显示）
				element.setExpanded(true);
				// Only direct children, matched by parent id, are inserted right after the parent,
				// in elementsData order. Each is marked collapsed so its own children stay hidden.
				// Example: a parent at position 4 with two children puts them at 5 and 6.
				int i = 1;
				for (LeafDao e : elementsData) {
					if (e.getParendId() == element.getId()) {
						e.setExpanded(false);
						elements.add(position + i, e);
						i++;
					}
				}
				leafAdapter.notifyDataSetChanged();
			}

		}

	}

}
