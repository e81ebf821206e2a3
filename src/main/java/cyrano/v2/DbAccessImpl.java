/*
 * Writes validated declaration data to the database through stored functions: connectDB prepares
 * one callable statement per function once, and the insert and end methods reuse them, so
 * connectDB must succeed first. Each call binds index 1 as the VARCHAR function result and index 2
 * as an INTEGER out code, with the object's fields from index 3 on; any Throwable becomes code 4.
 */
package cyrano.v2;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot {

   private CallableStatement  cstmtEndDeclaratie;
   private CallableStatement  cstmtDeclaratie390;
   private CallableStatement  cstmtOperatie;
   private CallableStatement  cstmtCos;

   @Override
   public String connectDB(Connection conn) {
      String msg = null;
      try {
         // On success the returned text is super.connectDB's message; any failure there or while
         // preparing replaces it with the exception text.
         msg = super.connectDB(conn);
   
         cstmtEndDeclaratie = _connection.prepareCall("{? = call d390_loader.end_declaratie(?, ?)}");
         // Placeholders must line up with the setters in insertDeclaratie390: one result plus 23
         // arguments, filled at indexes 2 to 24.
         cstmtDeclaratie390 = _connection.prepareCall("{? = call d390_loader.insert_declaratie390_v1(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
         cstmtOperatie      = _connection.prepareCall("{? = call d390_loader.insert_operatie_v1(?, ?, ?, ?, ?, ?)}");         
         cstmtCos           = _connection.prepareCall("{? = call d390_loader.insert_cos(?, ?, ?, ?, ?, ?, ?, ?, ?)}");
         }
      catch (Throwable ex) {
         msg = ex.toString();
         }
      return msg;
      }//connectDB
      
   public String endDeclaratie(int declarId) {
      String msg;
      int retVal = 0;
      try {
         cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
         cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
         cstmtEndDeclaratie.setInt(3, declarId);
         cstmtEndDeclaratie.execute();
         // Reading the outputs is caught separately, so a failed getString or getInt also gives
         // code 4 with its exception text, just as a failed execute or an unprepared statement
         // does.
         try {
            msg = cstmtEndDeclaratie.getString(1);
            retVal = cstmtEndDeclaratie.getInt(2);
            }
         catch (Throwable ex) {
            retVal = 4;
            msg = ex.toString();
            }
         }
      catch (Throwable ex) {
         retVal = 4;
         msg = ex.toString();
         }
      // Only codes above 1 are logged, at level 2: code 1 is returned silently, code 4 is logged;
      // the message is returned either way.
      if (retVal > 1) {
         LogTrace.log("eroare endDeclaratie: " + msg, 2);
         }
      return msg;
      }//endDeclaratie

      
   public String insertDeclaratie390(Declaratie390 declar){
      String msg = null;
      String intro = "declaratie390";
      try {
         cstmtDeclaratie390.registerOutParameter(1, Types.VARCHAR);
         // The returned text comes from establishResults reading these two outputs.
         cstmtDeclaratie390.registerOutParameter(2, Types.INTEGER);
         
         cstmtDeclaratie390.setString(3, declar._luna);
         cstmtDeclaratie390.setString(4, declar._an);
         cstmtDeclaratie390.setString(5, declar._d_rec);
         cstmtDeclaratie390.setString(6, declar._nume_declar);
         cstmtDeclaratie390.setString(7, declar._prenume_declar);
         cstmtDeclaratie390.setString(8, declar._functie_declar);
         cstmtDeclaratie390.setString(9, declar._cui);
         cstmtDeclaratie390.setString(10, declar._den);
         cstmtDeclaratie390.setString(11, declar._adresa);
         cstmtDeclaratie390.setString(12, declar._telefon);
         cstmtDeclaratie390.setString(13, declar._fax);
         cstmtDeclaratie390.setString(14, declar._mail);
         cstmtDeclaratie390.setString(15, declar._totalPlata_A);
         cstmtDeclaratie390.setString(16, declar._nr_pag);
         cstmtDeclaratie390.setString(17, declar._nrOPI);
         cstmtDeclaratie390.setString(18, declar._bazaL);
         cstmtDeclaratie390.setString(19, declar._bazaT);
         cstmtDeclaratie390.setString(20, declar._bazaA);
         cstmtDeclaratie390.setString(21, declar._bazaP);
         cstmtDeclaratie390.setString(22, declar._bazaS);
         cstmtDeclaratie390.setString(23, declar._bazaR);
         cstmtDeclaratie390.setString(24, declar._total_baza);
         cstmtDeclaratie390.execute();
         msg = establishResults(cstmtDeclaratie390, intro);
         }
      catch (Throwable ex) {
         // Failures go to establishResults as the exception text with code 4, matching
         // endDeclaratie.
         msg = establishResults(ex.toString(), 4, intro);
         }
      return msg;
      }//insertDeclaratie390

   public String insertOperatie(Operatie operatie){
      String msg = null;
      String intro = "operatie";
      try {
         cstmtOperatie.registerOutParameter(1, Types.VARCHAR);
         cstmtOperatie.registerOutParameter(2, Types.INTEGER);

         cstmtOperatie.setString(3, operatie._tip);
         cstmtOperatie.setString(4, operatie._tara);
         cstmtOperatie.setString(5, operatie._codO);
         cstmtOperatie.setString(6, operatie._denO);
         cstmtOperatie.setString(7, operatie._baza);
         cstmtOperatie.execute();
         msg = establishResults(cstmtOperatie, intro);
         }
      catch (Throwable ex) {
         msg = establishResults(ex.toString(), 4, intro);
         }
      return msg;
      }//insertOperatie
      
   public String insertCos(Cos cos){
      String msg = null;
      String intro = "cos";
      try {
         cstmtCos.registerOutParameter(1, Types.VARCHAR);
         cstmtCos.registerOutParameter(2, Types.INTEGER);


         // Stores motiv as its text, not the parsed _motiv_f; den_m1 and den_m2 are bound as they
         // stand on the Cos.
         cstmtCos.setString(3, cos._tip);
         cstmtCos.setString(4, cos._tara_m1);
         cstmtCos.setString(5, cos._cod_m1);
         cstmtCos.setString(6, cos._den_m1);
         cstmtCos.setString(7, cos._motiv);
         cstmtCos.setString(8, cos._tara_m2);
         cstmtCos.setString(9, cos._cod_m2);
         cstmtCos.setString(10, cos._den_m2);
         cstmtCos.execute();
         msg = establishResults(cstmtCos, intro);
         }
      catch (Throwable ex) {
         msg = establishResults(ex.toString(), 4, intro);
         }
      return msg;
      }//insertCos
      
}//DbAccessImpl
