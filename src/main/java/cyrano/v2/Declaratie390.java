/*
 * Reads and checks the attributes of the declaratie390 root element into string fields, and the
 * loader later receives the whole object. checkTag runs every read between startValidation and
 * endValidation. Each read goes through the shared ValidatorImpl, which records any error. The
 * fields keep the raw text: null when the attribute is absent or empty, and a rejected value is
 * still stored, so a field never tells on its own whether its value passed.
 */
package cyrano.v2;

import java.util.HashSet;
import java.util.Set;

/**
 * Validates the declaratie390 element: who declares, for which period, and the declaration's totals.
 */
public class Declaratie390 extends DataObjectRoot {

   public static final int TAG_COUNT = 1;

   public static final int ID_INT_DECLARATIE = 0;

   String _luna;
   String _an;
   String _d_rec;
   String _nume_declar;
   String _prenume_declar;
   String _functie_declar;
   String _cui;
   String _den;
   String _adresa;
   String _telefon;
   String _fax;
   String _mail;
   String _totalPlata_A;
   String _nr_pag;
   String _nrOPI;
   String _bazaL;
   String _bazaT;
   String _bazaA;
   String _bazaP;
   String _bazaS;
   String _bazaR;
   String _total_baza;
   // cod_m1 + tara_m1 of the type A operators seen so far, filled by Cos.aggregation.
   Set<String> _tipDenCodUnic = new HashSet<>();


   public Declaratie390(ValidatorImpl validator, DataObjectRoot parent) {
      super(validator, parent, TAG_COUNT);
   }//constructor


   public void checkTag(int idIntDeclaratie) {
      startValidation(idIntDeclaratie);

      // luna is parsed as an integer and must lie in 1 to 12, so "13" parses to 13 and is reported
      // as not between 1 and 12.
      _luna = _validator.nextAttributeInInterval(1L, 12L, "luna", 0, 1, 1);
      // an only has to be a whole number; no range is checked.
      _an = _validator.nextAttribute("an", 0, 1, 1);
      // The same interval check, narrowed so that only 0 or 1 passes.
      _d_rec = _validator.nextAttributeInInterval(0L, 1L, "d_rec", 0, 1, 1);
      _nume_declar = _validator.nextAttribute("nume_declar", 0, 4, 1);
      _prenume_declar = _validator.nextAttribute("prenume_declar", 0, 4, 1);
      _functie_declar = _validator.nextAttribute("functie_declar", 0, 4, 1);
      _cui = _validator.nextAttribute("cui", 0, 1, 1);
      _den = _validator.nextAttribute("den", 0, 4, 1);
      _adresa = _validator.nextAttribute("adresa", 0, 4, 1);
      // Level 0 makes telefon, fax and mail optional: an absent one yields null and no message,
      // while a present one is still read and kept.
      _telefon = _validator.nextAttribute("telefon", 0, 4, 0);
      _fax = _validator.nextAttribute("fax", 0, 4, 0);
      _mail = _validator.nextAttribute("mail", 0, 4, 0);
      _totalPlata_A = _validator.nextAttribute("totalPlata_A", 0, 1, 1);
      _nr_pag = _validator.nextAttribute("nr_pag", 0, 1, 1);
      _nrOPI = _validator.nextAttribute("nrOPI", 0, 1, 1);
      _bazaL = _validator.nextAttribute("bazaL", 0, 1, 1);
      _bazaT = _validator.nextAttribute("bazaT", 0, 1, 1);
      _bazaA = _validator.nextAttribute("bazaA", 0, 1, 1);
      _bazaP = _validator.nextAttribute("bazaP", 0, 1, 1);
      _bazaS = _validator.nextAttribute("bazaS", 0, 1, 1);
      _bazaR = _validator.nextAttribute("bazaR", 0, 1, 1);
      _total_baza = _validator.nextAttribute("total_baza", 0, 1, 1);

      endValidation(idIntDeclaratie);
      }//checkTag

   }//Declaratie390
