package dec;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * Base of the database access: keeps the connection and reads the message (marker 1) and the code
 * (marker 2) that every stored function returns.
 */
public class DECDbAccessRoot {

   protected Connection _connection;

   public String connectDB(Connection conn) {
      _connection = conn;
      return null;
      }//connectDB

   protected String establishResults(CallableStatement cstmt, String intro) {
      String msg;
      int retVal;
      try {
         msg = cstmt.getString(1);
         retVal = cstmt.getInt(2);
         }
      catch (Throwable ex) {
         retVal = 4;
         msg = ex.toString();
         }
      return establishResults(msg, retVal, intro);
      }//establishResults

   protected String establishResults(String msg, int retVal, String intro) {
      if (retVal > 1)
         LogTrace.log("eroare " + intro + ": " + msg, 2);
      return msg;
      }//establishResults

   }//DECDbAccessRoot
