package com.mimetra.band;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * An in-memory stand-in database with the project's schema, filled by parameterised INSERTs;
 * DBShell is pointed at it through its setting.
 */
public class TestDb
{
	private final String url;

	public TestDb(String name) throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps the in-memory database, with its schema and rows, alive between
		// the separate connections below.
		url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
		// This must be set before a DBShell is built, because DBShell reads the property in its
		// constructor.
		System.setProperty("dbshell.url", url);
		try (Connection c = DriverManager.getConnection(url))
		{
			c.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		}
	}

	/** Adds a record: id, user, start_time (UTC), state, step, duration, distance. */
	public void insert(String table, int id, int user, String start, int state, int step, int duration, int distance) throws Exception
	{
		try (Connection c = DriverManager.getConnection(url);
			 PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " VALUES (?,?,?,?,?,?,?,?)"))
		{
			// The order must match the table's columns. device_id is derived from the user, e.g.
			// band-10085.
			Object[] values = {id, user, "band-" + user, start, state, step, duration, distance};
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
		}
	}
}
