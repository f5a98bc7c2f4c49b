/*
 * Turns scan results into list nodes inside JCActivity's junkGroups and keeps a running size
 * total. Each result arrives as a message whose obj is a JunkEntry. The message code picks the
 * target group: code 2 uses group 0, code 3 group 1, code 8 group 2, code 16 group 3 and code 7
 * group 4. Code 1 refreshes the size display and code 6 restores the junk data. The size-counting
 * codes add the entry's size to cleanedSize and send the new total through sendSizeMessage. After
 * every message, whatever its code, a ScanProgressEvent makes the scan fragment redraw.
 */
package com.peltetia.newproject.cleaner.junk;

import android.os.Handler;
import android.os.Message;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkFolder;
import com.peltetia.newproject.cleaner.junk.model.JunkLeaf;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkPathGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkStats;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

import java.lang.ref.WeakReference;

class ScanHandler extends Handler {
	private static final String TAG = ScanHandler.class.getSimpleName();
	
	/**
	 * Weak, so messages still in the queue do not keep the activity reachable.
	 */
	private WeakReference<JCActivity> activityRef;
	
	ScanHandler(JCActivity activity) {
		activityRef = new WeakReference<JCActivity>(activity);
	}

	@Override
	public void handleMessage(Message message) {
		JCActivity activity = activityRef.get();
		switch (message.what) {
		case 1:
			Object obj = message.obj;
			if (obj != null) {
				activity.updateSizeDisplay();
			}
			break;
		case 2:
			Object obj1 = message.obj;
			if (obj1 != null) {
				JunkEntry item = (JunkEntry) obj1;
				if (!item.selectable) {
					break;
				}
				// Level-2 entries become leaves; entries at any other level become folders.
				if (item.level == 2) {
					JunkLeaf leaf = new JunkLeaf();
					// Selected unless secondaryName equals a skip name; the loop does not break,
					// so a repeated match changes nothing.
					boolean selected = true;
					for (String skipName : JCActivity.skipNames) {
						if (skipName.equals(item.secondaryName)) {
							selected = false;
						}
					}
					leaf.setData(item);
					leaf.setSelected(selected);
					if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
						// Process entries (subType 1 or 7) are renamed to the process item and put
						// at the head of group 0.
						if (item.subType == 1 || item.subType == 7) {
							item.name = activity.getString(R.string.process_item);
							item.secondaryName = activity.getString(R.string.process_item);
							((JunkMergeGroup) activity.junkGroups.get(0)).addChildAt(leaf, 0);
						} else {
							// SubType 41 entries are renamed to the directory item. In a non-empty
							// group 0, they are inserted at index 0, or at index 1 when the
							// current head is a process entry, so the process row stays first.
							if (item.subType == 41) {
								if (((JunkMergeGroup) activity.junkGroups.get(0)).getChildren().size() == 0) {
									item.name = activity.getString(R.string.junk_dir_item);
									item.secondaryName = activity.getString(R.string.junk_dir_item);
								} else if (((JunkEntry) ((JunkMergeGroup) activityRef.get().junkGroups
										.get(0)).getChildren().get(0).getData()).subType != 1
										&& ((JunkEntry) ((JunkMergeGroup) activityRef.get().junkGroups
												.get(0)).getChildren().get(0).getData()).subType != 7) {
									item.name = activity.getString(R.string.junk_dir_item);
									item.secondaryName = activity.getString(R.string.junk_dir_item);
									((JunkMergeGroup) activity.junkGroups.get(0)).addChildAt(leaf, 0);
								} else {
									item.name = activity.getString(R.string.junk_dir_item);
									item.secondaryName = activity.getString(R.string.junk_dir_item);
									((JunkMergeGroup) activity.junkGroups.get(0)).addChildAt(leaf, 1);
								}
							}
							((JunkMergeGroup) activity.junkGroups.get(0)).addChild(leaf);
						}
					}
				} else {
					JunkFolder folder = new JunkFolder();
					// A process folder gets one file per running process, converted through
					// fromRunningProcess.
					if (item.subType == 1) {
						item.secondaryName = activity.getString(R.string.process_item);
						item.name = activity.getString(R.string.process_item);
						for (RunningProcessBean bean : item.processes) {
							folder.addFile(JCActivity.fromRunningProcess(bean));
						}
					}
					boolean selected = true;
					for (String skipName : JCActivity.skipNames) {
						if (skipName.equals(item.secondaryName)) {
							selected = false;
						}
					}
					folder.setData(item);
					folder.setSelected(false);
					if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
						((JunkMergeGroup) activity.junkGroups.get(0)).addChild(folder);
					}
				}
				// Counted even when junkGroups is null or empty and no node was stored, so the
				// total covers every selectable code-2 entry.
				activity.cleanedSize += item.size;
				activity.sendSizeMessage(activity.cleanedSize);
			}
			break;
		case 3:
			Object obj2 = message.obj;
			if (obj2 != null) {
				JunkEntry item = (JunkEntry) obj2;
				if (!item.selectable) {
					break;
				}
				JunkLeaf leaf = new JunkLeaf();
				leaf.setData(item);
				leaf.setSelected(true);
				// Thumbnail-cache leaves go to group 1 and are counted only when that group
				// exists.
				if (activity.junkGroups != null && activity.junkGroups.size() > 1) {
					((JunkMergeGroup) activity.junkGroups.get(1)).addChild(leaf);
					activity.cleanedSize += item.size;
					activity.sendSizeMessage(activity.cleanedSize);
				}
			}
			break;
		case 5:
			break;
		// Code 8 skips the selectable check. Each path group holds a single path, absPath, and
		// starts unselected when its secondaryName is in hiddenPaths.
		case 8:
			Object obj4 = message.obj;
			if (obj4 != null) {
				JunkEntry item = (JunkEntry) obj4;
				JunkPathGroup path = new JunkPathGroup();
				boolean selected = true;
				for (String blackPath : JCActivity.hiddenPaths) {
					if (blackPath.equals(item.secondaryName)) {
						selected = false;
					}
				}
				path.setData(item);
				path.setSelected(selected);
				path.getPaths().add(item.absPath);
				// The size counts only when group 2 exists, as with code 3.
				if (activity.junkGroups != null && activity.junkGroups.size() > 2) {
					((JunkMergeGroup) activity.junkGroups.get(2)).addChild(path);
					activity.cleanedSize += item.size;
					activity.sendSizeMessage(activity.cleanedSize);
				}
			}
			break;
		case 16:
			Object obj5 = message.obj;
			if (obj5 != null) {
				JunkEntry item = (JunkEntry) obj5;
				if (!item.selectable) {
					break;
				}
				boolean selected = true;
				for (String ignoredName : JCActivity.ignoredNames) {
					if (ignoredName.equals(item.secondaryName)) {
						selected = false;
					}
				}
				// Only level-2 entries become leaves here, but the size of every selectable entry
				// is counted below.
				if (item.level == 2) {
					JunkLeaf leaf = new JunkLeaf();
					leaf.setData(item);
					leaf.setSelected(selected);
					if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
						((JunkMergeGroup) activity.junkGroups.get(3)).addChild(leaf);
					}
				}
				activity.cleanedSize += item.size;
				activity.sendSizeMessage(activity.cleanedSize);
			}
			break;
		case 6:
			activity.restoreJunkData();
			break;
		case 7:
			Object obj7 = message.obj;
			if (obj7 != null) {
				JunkEntry newItem = (JunkEntry) obj7;
				// Entries without a name are dropped, so every row added to group 4 can be matched
				// by name.
				if (newItem.name == null || !newItem.selectable) {
					break;
				}
				JunkLeaf leaf = new JunkLeaf();
				leaf.setData(newItem);
				leaf.setSelected(true);
				if (activity.junkGroups != null && activity.junkGroups.size() > 4) {
					// Entries merge by name. Example: an existing child of 10 plus a new entry of
					// 5 gives one child of 15, and the group's JunkStats total grows by 5. The
					// loop does not break, so every same-named child grows.
					boolean exist = false;
					for (BaseJunk junk : ((JunkMergeGroup) activity.junkGroups.get(4)).children) {
						JunkEntry item = (JunkEntry) junk.getData();
						if (item.name.equals(newItem.name)) {
							item.size += newItem.size;
							exist = true;
						}
					}
					if (exist) {
						JunkStats data = (JunkStats) ((JunkMergeGroup) activity.junkGroups.get(4)).getData();
						data.totalSize += newItem.size;
					} else {
						// An expanded entry goes to the front of the group; others are appended.
						if (((JunkEntry) leaf.getData()).expanded) {
							((JunkMergeGroup) activity.junkGroups.get(4)).addChildAt(leaf, 0);
						} else {
							((JunkMergeGroup) activity.junkGroups.get(4)).addChild(leaf);
						}
					}
					activity.cleanedSize += newItem.size;
					activity.sendSizeMessage(activity.cleanedSize);
				}
			}
			break;
		default:
			break;
		}
		/** 发送消息 */
		JCScanFragment.postScanEvent();
		super.handleMessage(message);
	}
	
}
