package dec;

/**
 * Writes the program's trace lines to standard error.
 */
public class LogTrace {

   public static void log(String msg, int level) {
      System.err.println(msg);
      }//log

   }//LogTrace
