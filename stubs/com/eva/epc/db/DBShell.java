package com.eva.epc.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Vector;

/**
 * Stand-in for the outside framework's DBShell (not served by any registry), over H2 in place of
 * the SQL Server database: only the members this project calls. The JDBC URL comes from the system
 * property "dbshell.url"; by default it is the H2 file database "band" in the working folder.
 * H2 runs the project's SQL Server SQL as it is in MSSQLServer mode, apart from the three-argument
 * CONVERT, for which this class registers a function alias on the database it opens.
 */
public class DBShell
{
	public static final String DEFAULT_URL = "jdbc:h2:./band";
	private static final String MODE = ";MODE=MSSQLServer;NON_KEYWORDS=ROWNUM;BUILTIN_ALIAS_OVERRIDE=TRUE";

	private final String url;

	public DBShell()
	{
		url = System.getProperty("dbshell.url", DEFAULT_URL) + MODE;
	}

	/**
	 * Runs the query and returns one Vector a row, every column as a String (a SQL null stays null).
	 */
	public Vector<Vector> queryData(String sql) throws Exception
	{
		Vector<Vector> rows = new Vector<Vector>();
		try (Connection conn = DriverManager.getConnection(url); Statement st = conn.createStatement())
		{
			st.execute("CREATE ALIAS IF NOT EXISTS CONVERT FOR \"" + DBShell.class.getName() + ".convert\"");
			try (ResultSet rs = st.executeQuery(sql))
			{
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next())
				{
					Vector<String> row = new Vector<String>();
					for (int i = 1; i <= columns; i++)
						row.add(rs.getString(i));
					rows.add(row);
				}
			}
		}
		return rows;
	}

	/**
	 * SQL Server's convert(char(n),value,20) as H2 hands it over: H2 reads char(n) as its own CHAR
	 * function, so type is the one character whose code is n. Style 20 is yyyy-mm-dd hh:mi:ss, cut
	 * to n characters.
	 */
	public static String convert(String type, LocalDateTime value, int style)
	{
		if (value == null)
			return null;
		// Only style 20 is accepted here, unlike SQL Server, and a char(n) wider than 19
		// characters is not space-padded as SQL Server pads it.
		if (style != 20)
			throw new IllegalArgumentException("style " + style + " is not supported");
		String text = value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		return text.substring(0, Math.min(type.charAt(0), text.length()));
	}
}
