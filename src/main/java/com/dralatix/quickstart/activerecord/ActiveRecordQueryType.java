/*
 * Wraps a nested enum of query kinds, which holds a single constant.
 */
package com.dralatix.quickstart.activerecord;

public class ActiveRecordQueryType {
	public static enum QUERY_TYPES {
		EVENTS_GET_EVENTS_BY_DATE
	}
}
