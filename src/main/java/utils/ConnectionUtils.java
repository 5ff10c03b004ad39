/*
 * Connects a GenData to a schema and turns each negative error code into a user dialog, offering a
 * forced update when the database version is too low. It also checks whether a TCP port answers
 * and registers a JVM shutdown hook that calls cleanUp on the database.
 */
package utils;

import api.database.DbSchema;

import general.GenData;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

public class ConnectionUtils {

	/**
	 * 
	 * @param db - reference to the database object
	 * @param schema - currently {@link DbSchema} is supported as schema
	 * @return true if connecting is successful
	 */
	public static boolean connectDatabase(GenData db, Object schema) {
		// Only two paths return true: a non-negative code from the first connect, or one from the
		// repeated connect after the user agrees to update.
		boolean success = false;
		
		// A null database or schema returns false without trying to connect or showing any dialog.
		if (db != null && schema != null){
			// The first attempt passes false; only the update branch repeats the call with true.
			int errorCode = db.connect(schema, false);
			// Negative codes are failures; zero and positive codes count as success.
			if (errorCode < 0){
				switch(errorCode){
					case GenData.ERROR_SCHEMA_LOCKED: {
						// schema is locked
						String msg = "The selected schema is currently locked, due to some running tasks.\n" +
								"Please try again later.";
						DialogUtils.showMessageDialog(null, msg, "Schema locked", JOptionPane.ERROR_MESSAGE);
						success = false;
						break;
					}
					case GenData.ERROR_DB_VERSION_TOO_LOW: {
						// database version is too low, offer an update
						String message = "The version of the selected database is too low.\n" +
								"You have two options:\n" +
								"1) Update the selected database (this could take some minutes)\n" +
								"2) Don't update the selected database => you can't use the database\n\n" +
								"Do you want to update the selected database ?";
						Object[] options = {"Update", "Cancel"};
						int option = DialogUtils.showOptionDialog(null, message, "Update database ?",
						                             JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						                             options, options[0]);
						
						// Option 0 is "Update"; "Cancel" and closing the dialog, which yields -1,
						// both fall to the else branch.
						if (option == 0){
							// try to connect again and do force connect
							try{
								int errorCodeUpdate = db.connect(schema, true);
								if (errorCodeUpdate < 0){
									String msgERR = "An error occured during the update of the database.\n" +
											"Please contact Contoso support.";
									DialogUtils.showMessageDialog(null, msgERR, "Database version too low", JOptionPane.ERROR_MESSAGE);
									success = false;
								}
								else{
									success = true;
								}
							}
							catch(Exception dbex){
								String msgERR = "The server reports that the update is still running. This might happen with bigger databases or if there is currently high load on our servers.\n\n" +
										"This is NOT AN ERROR and the update is STILL RUNNING in the background.\n\n" +
										"Please wait some time for the update to complete (about one hour) and then try to open the database again.\n" +
										"If the update has finished, the \"version too low\" warning will dissappear. If not, please wait a bit longer.\n\n" +
										"In the meantime, do NOT try to start the update process again.\n" +
										"If the \"version too low\" warning persists for a longer time, please contact Contoso support.";
								DialogUtils.showMessageDialog(null, msgERR, "Update in progress", JOptionPane.WARNING_MESSAGE);
								success = false;
							}
						}
						else{
							success = false;
						}
						
						break;
					}
					case GenData.ERROR_DB_VERSION_TOO_HIGH: {
						// client version is too low
						String msg = "The version of your client is too low.\n" +
								"Please contact Contoso support to get a newer client.";
						DialogUtils.showMessageDialog(null, msg, "Client version too low", JOptionPane.ERROR_MESSAGE);
						success = false;
						break;
					}
					case GenData.ERROR_DB_UNVERSIONED: {
						// database is not under version control
						String msg = "The selected database is not under version control.\n" +
								"Please contact Contoso support to versionize the selected database.";
						DialogUtils.showMessageDialog(null, msg, "Database not under version control", JOptionPane.ERROR_MESSAGE);
						success = false;
						break;
					}
					case GenData.ERROR_DB_NOT_EXISTS: {
						// database does not exist
						String msg = "The selected database doesn't exist.";
						DialogUtils.showMessageDialog(null, msg, "Database does not exist", JOptionPane.ERROR_MESSAGE);
						success = false;
						break;
					}
					// For codes without a case, the code, the schema class, server and schema name
					// for a DbSchema, and the current stack trace go to standard output before the
					// dialog.
					default: {
						System.out.println("ERROR CODE: " + errorCode);
						System.out.println("UNKNOWN DB ERROR: " + schema.getClass());
						if (schema instanceof DbSchema){
							System.out.println("schema: " + ((DbSchema)schema).server + ", " + ((DbSchema)schema).schema);
						}
						else{
							System.out.println("schema: " + schema);
						}
						List<StackTraceElement> temp = new ArrayList<>(Arrays.asList(Thread.currentThread().getStackTrace()));
						System.out.println(temp);
						
						String msg = "An unknown error during connection to the database occured.\n" +
								"Please contact Contoso support.";
						DialogUtils.showMessageDialog(null, msg, "Unknown database error", JOptionPane.ERROR_MESSAGE);
						success = false;
						break;					
					}
				}
			}
			else 
				success = true;
		}
		else{
			success = false;
		}
			
		return success;
	}
	
	/***
	 * Is host reachable.
	 * 
	 * @param host
	 * @param port
	 * @return true, if reachable. false otherwise.
	 */
	public static final boolean isHostReachable(String host, int port){
		// A null or blank host returns false without opening a socket.
		boolean result = false;
		
		if (host == null || host.trim().length() == 0)
			return result;
		
		
		Socket s = null;
		try{
				// The connect itself is the test: any IOException, including an unknown host or a
				// refused connection, yields false. No timeout is given, so an unanswering host
				// keeps the caller waiting until the system gives up.
				s = new Socket(host, port);
				// If the code makes it this far without an exception it means
				// something is using the port and has responded.
				result = true;
		} catch (UnknownHostException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		} finally {
			if (s != null) {
				try {
					// The socket is closed straight away; a failure to close is ignored because
					// the result is already decided.
					s.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * Each call registers one more hook, run when the JVM shuts down; db is captured and cleanUp
	 * is called on it from the hook thread.
	 */
	public static void addShutdownHook(final GenData db){
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
            	db.cleanUp();
            }
        }));                
	}
}
