/*
 * Reads one row's columns from a cursor, seeking the record's stored position on every read.
 * Records that share a cursor therefore never depend on where another record left it. A subclass
 * either runs a query for its own cursor or takes a position in a shared one, and invalidate
 * closes that cursor for all of them. QueryBuilder assembles a SELECT from setters called in any
 * order, collects bound values as where clauses are added, and runs it through the Database
 * singleton with Globals.context.
 */
package com.dralatix.quickstart.activerecord;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.quickstart.configuration.Globals;

import java.util.ArrayList;

/**
 * A record of one table, read from a cursor at the record's position. Records built from one
 * query (Event.getEvents) share that query's cursor.
 */
public abstract class ActiveRecord {
	/**
	 * Null after the table-name-only constructor until a subclass assigns it.
	 */
	protected Cursor mCursor;
	protected int mPosition;

	public ActiveRecord(String tableName) {
	}

	public ActiveRecord(String tableName, Cursor cursor) {
		// A freshly queried cursor sits at -1, which is raised to 0, the first row.
		this(tableName, cursor, Math.max(cursor.getPosition(), 0));
	}

	public ActiveRecord(String tableName, Cursor cursor, int position) {
		mCursor = cursor;
		mPosition = position;
	}

	/**
	 * An unknown column throws IllegalArgumentException. A cursor with no row at this record's
	 * position, such as an unknown id, gives null.
	 */
	public String getString(String column) {
		int index = mCursor.getColumnIndexOrThrow(column);
		// The seek happens on each call because another record on the same cursor may have moved
		// it.
		return mCursor.moveToPosition(mPosition) ? mCursor.getString(index) : null;
	}

	public long getLong(String column) {
		int index = mCursor.getColumnIndexOrThrow(column);
		// The same seek rule applies: no row gives 0, which looks the same as a stored 0.
		return mCursor.moveToPosition(mPosition) ? mCursor.getLong(index) : 0;
	}

	public String getObjectId() {
		// Null when the cursor has no row at this position.
		return getString("objectId");
	}

	/**
	 * Closes the cursor, and with it every record that shares it.
	 */
	public void invalidate() {
		if (mCursor != null) {
			mCursor.close();
		}
	}

	public abstract String getDisplayName();

	public Cursor getFragmentContent(String moduleType) {
		// Gives null unless a subclass overrides it.
		return null;
	}

	public static String lowerFunction(String column) {
		// Wraps only the text: "title" gives "lower(title)", which setOrderByWithOverride can then
		// qualify.
		return "lower(" + column + ")";
	}

	/**
	 * Builds a SELECT in SQL's order whatever order its parts are set in, and runs it on the
	 * app's database. Values given to the where clauses are bound as parameters; SQL given to
	 * setWhere is used as it is.
	 */
	public static class QueryBuilder {
		public enum JOIN_TYPE {
			LEFT_OUTER_JOIN, INNER_JOIN
		}

		private String mSelect;
		private boolean mDistinct;
		private String mFrom;
		private final ArrayList<String[]> mJoins = new ArrayList<String[]>();
		private final ArrayList<String> mWheres = new ArrayList<String>();
		/**
		 * Values go in the same order as their ? placeholders in mWheres, and toSql keeps that
		 * order, so arguments line up with the clauses.
		 */
		private final ArrayList<String> mArgs = new ArrayList<String>();
		private String mGroupBy;
		private final ArrayList<String> mOrderBy = new ArrayList<String>();

		public QueryBuilder setSelect(String... columns) {
			mSelect = TextUtils.join(", ", columns);
			return this;
		}

		public QueryBuilder addDistinct() {
			mDistinct = true;
			return this;
		}

		public QueryBuilder setFrom(String table) {
			mFrom = table;
			return this;
		}

		/**
		 * JOIN table ON table.column = from.column
		 */
		public QueryBuilder setJoinClause(JOIN_TYPE type, String table, String column) {
			return setJoinClause(type, table, column, column);
		}

		/**
		 * JOIN table ON table.joinColumn = from.fromColumn; a fromColumn that names its table
		 * is used as it is.
		 */
		public QueryBuilder setJoinClause(JOIN_TYPE type, String table, String joinColumn, String fromColumn) {
			// Stored as {keyword, table, joinColumn, fromColumn}; INNER_JOIN becomes "INNER JOIN"
			// and LEFT_OUTER_JOIN becomes "LEFT OUTER JOIN".
			mJoins.add(new String[] { type.name().replace('_', ' '), table, joinColumn, fromColumn });
			return this;
		}

		public QueryBuilder setWhere(String where) {
			mWheres.add(where);
			return this;
		}

		/**
		 * A null value is written out as a bound null would be, so it matches no row.
		 */
		public QueryBuilder setWhereClause(String column, String value) {
			if (value == null) {
				return setWhere(column + " = NULL");
			}
			mArgs.add(value);
			return setWhere(column + " = ?");
		}

		public QueryBuilder setWhereClause(String table, String column, String value) {
			return setWhereClause(table + "." + column, value);
		}

		public QueryBuilder setWhereOr(String... wheres) {
			return setWhere(TextUtils.join(" OR ", wheres));
		}

		public QueryBuilder setGroupBy(String groupBy) {
			mGroupBy = groupBy;
			return this;
		}

		public QueryBuilder setOrderBy(String... columns) {
			for (String column : columns) {
				mOrderBy.add(column);
			}
			return this;
		}

		/**
		 * Orders by the column of the given table, inside a function too: lower(title) becomes
		 * lower(Events.title).
		 */
		public QueryBuilder setOrderByWithOverride(String column, String table) {
			// With no parenthesis indexOf gives -1 and open becomes 0, so plain "title" becomes
			// "Events.title".
			int open = column.indexOf('(') + 1;
			mOrderBy.add(column.substring(0, open) + table + "." + column.substring(open));
			return this;
		}

		private String toSql() {
			StringBuilder sql = new StringBuilder("SELECT ").append(mDistinct ? "DISTINCT " : "").append(mSelect)
					.append(" FROM ").append(mFrom);
			for (String[] join : mJoins) {
				// With setFrom("Speakers") and a join on Links by speakerId this writes "INNER
				// JOIN Links ON Links.speakerId = Speakers.speakerId".
				String fromColumn = join[3].contains(".") ? join[3] : mFrom + "." + join[3];
				sql.append(' ').append(join[0]).append(' ').append(join[1]).append(" ON ").append(join[1]).append('.')
						.append(join[2]).append(" = ").append(fromColumn);
			}
			if (!mWheres.isEmpty()) {
				// Each clause is wrapped in parentheses so an OR from setWhereOr stays grouped:
				// clauses "A OR B" and "C" give WHERE (A OR B) AND (C).
				sql.append(" WHERE (").append(TextUtils.join(") AND (", mWheres)).append(')');
			}
			if (mGroupBy != null) {
				sql.append(" GROUP BY ").append(mGroupBy);
			}
			if (!mOrderBy.isEmpty()) {
				sql.append(" ORDER BY ").append(TextUtils.join(", ", mOrderBy));
			}
			return sql.toString();
		}

		public Cursor execute() {
			// Needs Globals.context to be set; the returned cursor is not kept here, so the caller
			// closes it.
			return Database.getInstance(Globals.context).getWritableDatabase()
					.rawQuery(toSql(), mArgs.toArray(new String[mArgs.size()]));
		}
	}
}
