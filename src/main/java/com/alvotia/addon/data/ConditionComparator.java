/*
 * Orders item maps by their "condition" value parsed as an integer, ascending, so "5" sorts before
 * "20".
 */
package com.alvotia.addon.data;

import java.util.Comparator;
import java.util.HashMap;

class ConditionComparator implements Comparator {
	final UserInfoManager manager;

	ConditionComparator(UserInfoManager manager) {
		this.manager = manager;
	}

	public int compareCondition(HashMap<String, Object> a, HashMap<String, Object> b) {
		// A missing or non-numeric condition makes parseInt throw NumberFormatException.
		int i = Integer.parseInt((String) a.get("condition"));
		return i - Integer.parseInt((String) b.get("condition"));
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareCondition((HashMap<String, Object>) o1, (HashMap<String, Object>) o2);
	}
}
