/*
 * Opens a version-1 SQLite database and holds its seven tables as CREATE TABLE IF NOT EXISTS
 * statements built from the table- and column-name fields. onCreate runs all seven statements.
 * onUpgrade drops every table and calls onCreate, so raising the version leaves all tables empty.
 * saveNotification appends an unread notification row stamped with the current date.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatabaseHelper extends SQLiteOpenHelper {

	private String draftTitle = "";
	private String notificationBatch = "";
	private String draftMobile = "";
	private String draftEmail = "";
	private String draftName = "";
	private String draftTime = "";
	/**
	 * hh is the 12-hour clock (01-12); here the a field adds AM or PM, so 13:05 prints as 01:05
	 * PM.
	 */
	SimpleDateFormat dateTimeAmPmFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
	SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
	SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm", Locale.ENGLISH);
// Table names
	public String flightOnewayTable = "flight_oneway";
	public String contactTable = "contect";
	private String allContactTable = "allContect";
	public String localPushTable = "localPush";
	public String notificationTable = "notiFication";

	public String airlineTable = "airline";

	String airportNameColumn = "AIRPORT_NAME";
	String airportCodeColumn = "AIRPORT_CODE";
	String airportPriceColumn = "AIRPORT_PRICE";
	String airportImageColumn = "AIRPORT_IMAGE";

	private String placeholder = "";
	/**
	 * These SQL strings read the name fields declared above them. Java runs instance initialisers
	 * in textual order, so a name field moved below its SQL string becomes an illegal forward
	 * reference.
	 */
	String flightOnewayCreateSql = "CREATE TABLE  if not exists "+ flightOnewayTable+"(isREturn TEXT,AirlineCode TEXT,DepTime INTEGER,DepTimeReturn INTEGER,Stops TEXT,FareType TEXT,IsMultipal TEXT,TotalDuration INTEGER,TotalAmount INTEGER,data TEXT)";
	/**
	 * bus_routelist is named by a literal rather than a field, and onUpgrade drops it by the same
	 * literal, so both must change together.
	 */
	String busRouteCreateSql = "CREATE TABLE  if not exists bus_routelist(id INTEGER PRIMARY KEY,companyid TEXT,ROUTEtotaltime TEXT,kilometer TEXT,starttime INTEGER,endtime TEXT,bustype TEXT,AC_SEATER_PRICE INTEGER,AC_SLEEPER_PRICE INTEGER,AC_SLUMBER_PRICE INTEGER,NONAC_SEATER_PRICE INTEGER,NONAC_SLEEPER_PRICE INTEGER,NONAC_SLUMBER_PRICE INTEGER,refrencenumber TEXT,seater TEXT,slpper TEXT,slumber TEXT,boardingid TEXT,dropingid TEXT)";
	/**
	 * mobileNo is UNIQUE, so a plain INSERT of a number already stored fails with a constraint
	 * error.
	 */
	String contactCreateSql = "CREATE TABLE  if not exists "+ contactTable +"(fullName TEXT,mobileNo TEXT UNIQUE,emailId TEXT,isSend TEXT,time TEXT)";
	String allContactCreateSql = "CREATE TABLE  if not exists "+ allContactTable +"(fullName TEXT,mobileNo TEXT UNIQUE,color INTEGER)";
	/**
	 * starttime and DisplaTime are NOT NULL, so every insert into this table must supply both.
	 */
	String localPushCreateSql = "CREATE TABLE  if not exists "+ localPushTable +"(id integer primary key autoincrement,starttime text not null,DisplaTime text not null,pushType text,notificationData text)";
	String notificationCreateSql = "CREATE TABLE  if not exists "+ notificationTable +"(id integer primary key autoincrement,starttime text not null,isRead text not null,notificationData text)";
	String airlineCreateSql = "CREATE TABLE  if not exists "+airlineTable
			+"("
			+"operatorID text,"
			+airportNameColumn+" text,"
			+airportCodeColumn+" text,"
			+airportImageColumn+" text,"
			+airportPriceColumn+" text" +
			")";

	public DatabaseHelper(Context context) {
		super(context, "CUBERDATABASE", null, 1);
	}

	public void saveNotification(String notificationData) {
		try {
			SQLiteDatabase sqLiteDatabase = getWritableDatabase();

			notificationBatch = "";
			// Only the date is kept, not the time, so all rows saved on the same day share one
			// starttime.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String currentDateTime = simpleDateFormat.format(Calendar.getInstance().getTime());

			// isRead is fixed at 0, so each new row starts unread. The two placeholders bind
			// starttime and notificationData in that order.
			String insertQuery = "INSERT INTO "+notificationTable+" (starttime,isRead,notificationData) VALUES (?, 0 ,?)";
			sqLiteDatabase.execSQL(insertQuery, new Object[]{currentDateTime, notificationData});

			sqLiteDatabase.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(busRouteCreateSql);
		database.execSQL(flightOnewayCreateSql);
		database.execSQL(contactCreateSql);
		database.execSQL(localPushCreateSql);
		database.execSQL(notificationCreateSql);
		database.execSQL(allContactCreateSql);
		database.execSQL(airlineCreateSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {

			if (newVersion > oldVersion) {
				db.execSQL(flightOnewayCreateSql);
				db.execSQL(contactCreateSql);
				db.execSQL(localPushCreateSql);
				db.execSQL(notificationCreateSql);
				db.execSQL(allContactCreateSql);
				db.execSQL(airlineCreateSql);
			}

			// IF EXISTS keeps each drop from failing when a table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + "bus_routelist");
			db.execSQL("DROP TABLE IF EXISTS " + flightOnewayTable);
			db.execSQL("DROP TABLE IF EXISTS " + contactTable);
			db.execSQL("DROP TABLE IF EXISTS " + localPushTable);
			db.execSQL("DROP TABLE IF EXISTS " + notificationTable);
			db.execSQL("DROP TABLE IF EXISTS " + allContactTable);
			db.execSQL("DROP TABLE IF EXISTS " + airlineTable);

			// Recreating the tables after the drops leaves every one empty, so all stored rows are
			// lost on upgrade.
			onCreate(db);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
