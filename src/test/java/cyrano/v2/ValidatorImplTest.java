/*
 * Runs ValidatorImpl.run with the same arguments a user gives and checks what it prints and
 * returns. The cases are a clean example, a file of deliberate mistakes, a non-XML file, a real
 * load read back from PostgreSQL, and ending a load that never started. The run helper captures
 * output by swapping System.out and keeps the exit code in _exitCode for the assertions that
 * follow.
 */
package cyrano.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.Test;

/**
 * Runs the start as the user does; the database tests need stubs/start-db.sh to have run.
 */
public class ValidatorImplTest {

   static final String URL = "jdbc:postgresql://localhost:5433/postgres?user=postgres";

   int _exitCode;

   String run(String... args) throws Exception {
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         _exitCode = ValidatorImpl.run(args);
         }
      finally {
         // Restoring System.out in finally keeps a run that throws from leaving later tests
         // printing into the buffer.
         System.setOut(out);
         }
      return printed.toString();
      }//run

   @Test
   public void exampleHasNoError() throws Exception {
      // Empty output means not even a warning was recorded, since run prints every collected line.
      assertEquals("", run("examples/declaratie390.xml"));
      assertEquals(0, _exitCode);
      }//exampleHasNoError

   @Test
   public void eachMistakeIsReported() throws Exception {
      String printed = run("src/test/resources/declaratie390_gresit.xml", URL, "1");
      assertEquals(1, _exitCode);
      for (String rule : new String[]{"Rmotiv.1:", "R24.4:", "Rcod_m1: cod_m1 invalid", "Rcui: atribut lipsa",
            "Rluna: atribut invalid", "Ran: atribut invalid", "Rtara: atribut invalid", "RcodO: atribut invalid",
            "'semnatura'", "'anexa'", "atentionare Rtara_m2"})
         assertTrue(rule, printed.contains(rule));
      // A URL and an id are given, yet nothing is loaded: validation failed, so run returns before
      // connecting.
      assertFalse(printed.contains("incarcata"));
      }//eachMistakeIsReported

   @Test
   public void malformedFileFails() throws Exception {
      // A SQL script is not XML, so the parser throws and parse turns that into the Rxml error.
      assertTrue(run("src/main/sql/d390_loader.sql").contains("eroare Rxml: fisier XML invalid"));
      assertEquals(1, _exitCode);
      }//malformedFileFails

   @Test
   public void exampleIsLoaded() throws Exception {
      // The time modulo 10^9 fits an int and differs between runs, so rows left by earlier runs in
      // the same database do not match the query.
      int declarId = (int) (System.currentTimeMillis() % 1000000000);
      assertTrue(run("examples/declaratie390.xml", URL, "" + declarId).contains(declarId + " incarcata: 2 operatii, 2 cos"));
      try (Connection conn = DriverManager.getConnection(URL); PreparedStatement stmt = conn.prepareStatement(
            "SELECT d.cui, string_agg(c.cod_m1, ' ' ORDER BY c.cod_m1) FROM d390_loader.declaratie390 d"
            + " JOIN d390_loader.cos c ON c.declaratie390_id = d.id WHERE d.declar_id = ? GROUP BY d.cui")) {
         stmt.setInt(1, declarId);
         ResultSet rows = stmt.executeQuery();
         assertTrue(rows.next());
         assertEquals("12345678", rows.getString(1));
         // These are the cod_m1 values of the two cos rows, sorted and joined with spaces by
         // string_agg.
         assertEquals("12345678901 DE123456789", rows.getString(2));
         }
      }//exampleIsLoaded

   @Test
   public void endWithoutDeclarationReturnsTheDatabaseMessage() throws Exception {
      try (Connection conn = DriverManager.getConnection(URL)) {
         DbAccessImpl db = new DbAccessImpl();
         assertEquals(null, db.connectDB(conn));
         // With nothing inserted on this connection, endDeclaratie returns the message for a
         // session with no declaration loaded.
         assertEquals("nicio declaratie incarcata in aceasta sesiune", db.endDeclaratie(1));
         }
      }//endWithoutDeclarationReturnsTheDatabaseMessage

   }//ValidatorImplTest
