/*
 * Validates one cos element and keeps its values for storage: checkTag reads the m1 attributes and
 * then, depending on whether tip is A or B, motiv and the m2 attributes; aggregation later checks
 * them against the parent Declaratie390 and VATValidation.check; initialization clears them for
 * reuse.
 */
package cyrano.v2;

import cec.taxud.fiscalis.vies.common.VATValidation;

public class Cos extends DataObjectRoot {

   public static final int TAG_COUNT = 1;
   
   public static final int ID_INT_COS = 0;

   String _tip;
   boolean _tip_ok;
   String _tara_m1;
   boolean _tara_m1_ok;
   String _den_m1;
   String _cod_m1;
   boolean _cod_m1_ok;
   String _motiv;
   long _motiv_f;
   boolean _motiv_ok;
   String _tara_m2;
   boolean _tara_m2_ok;
   String _den_m2;
   String _cod_m2;
   boolean _cod_m2_ok;


   public Cos(ValidatorImpl validator, DataObjectRoot parent) {
      super(validator, parent, TAG_COUNT);
   }//constructor
   
   
   public void checkTag(int idIntCos) {
      startValidation(idIntCos);
      
      // Each _ok flag copies _validator._attributeOK right after its own read, so it records that
      // attribute's outcome.
      _tip = _validator.nextAttributeInList(_params._listaTip1, "tip", 1, 4, 1);
      _tip_ok = _validator._attributeOK;
      _tara_m1  = _validator.nextAttributeInList(_params._listaTari, "tara_m1", 2, 4, 1);
      _tara_m1_ok = _validator._attributeOK;
      _cod_m1 = _validator.nextAttribute("cod_m1", 12, 4, 1);
      _cod_m1_ok = _validator._attributeOK;

      // For a null tip or one other than A and B, motiv and the m2 fields are left as they were,
      // which is why initialization clears them.
      if (_tip != null) {
         if (_tip.equals("A")) {
            // Under A, motiv must lie in 1..2; under B, in 1..3.
            _motiv   = _validator.nextAttributeInInterval(1L, 2L, "motiv", 0, 1, 2);
            _motiv_f = _validator._integerValue;
            _motiv_ok = _validator._attributeOK;

            _tara_m2  = _validator.nextAttributeInList(_params._listaTari, "tara_m2", 2, 4, 2);
            _tara_m2_ok = _validator._attributeOK;
            _cod_m2 = _validator.nextAttribute("cod_m2", 12, 4, 2);
            _cod_m2_ok = _validator._attributeOK;
            }

         if (_tip.equals("B")) {
            _motiv   = _validator.nextAttributeInInterval(1L, 3L, "motiv", 0, 1, 1);
            _motiv_f = _validator._integerValue;
            _motiv_ok = _validator._attributeOK;

            _tara_m2 = _validator.nextAttributeInList(_params._listaTari, "tara_m2", 2, 4, 0);
            _tara_m2_ok = _validator._attributeOK;
            _cod_m2 = _validator.nextAttribute("cod_m2", 12, 4, 0);
            _cod_m2_ok = _validator._attributeOK;
            // Example: tip B with motiv 1 and tara_m2 DE raises Rmotiv.1; motiv 2 or 3, or no m2
            // values, passes.
            if (_motiv_f == 1 && (_tara_m2 != null || _cod_m2 != null))
               _validator.addError(1, "Rmotiv.1", "", _validator.fillParams("Daca motiv = 1 atunci tara_m2, cod_m2 = null", new Object[0]));
            }
         }
      
         
      endValidation(idIntCos);
      }//checkTag
   
   
   
   public void aggregation(int idIntCos) {
      String codDen = null;
      // The cast comes before every null check, so a Cos always needs a Declaratie390 parent here.
      Declaratie390 declar = (Declaratie390) _parent;
      int tipCos = 0;
      
      if (_tip != null && _cod_m1 != null && _tara_m1 != null) {
         if (_tip.equals("A")) {
            // Key is code then country, e.g. 123 and DE give 123DE; a second tip A entry with that
            // pair in the same declaration raises R24.4 and is not added again.
            codDen =  _cod_m1 + _tara_m1;
            if (declar._tipDenCodUnic.contains(codDen))
               _validator.addError(1, "R24.4", "(cod_m1 + tara_m1 + den_m1) are aparitii multiple", _validator.fillParams("operatorul din tara '@0@', avand cod_m1 = '@1@' nu poate avea decat o singura o singura aparitie in cap A ", new Object[]{_tara_m1, _cod_m1}));
            else
               declar._tipDenCodUnic.add(codDen);
            }
      
         codDen = _cod_m1;
         // Runs for any tip once all three values exist; a code starting with its country in any
         // case loses two characters first, e.g. de123 with DE becomes 123.
         if (_cod_m1.toUpperCase().startsWith(_tara_m1))
            codDen = _cod_m1.substring(2);
         // cod_m1 si tara_m1 trebuie sa indeplineasca algoritmul de validare a taripentru ca incarcarea sa fie ok
         if (!VATValidation.check(codDen, _tara_m1))
             _validator.addError(1, "Rcod_m1", "cod_m1 invalid (nu respecta algoritmul de tara)", _validator.fillParams("operatorul cod_m1 = '@1@' trebuie sa respecte algoritmul specific '@0@'", new Object[]{_tara_m1, codDen}));
             
         }//_tip != null
      
      // Checked for any tip, the same way as the m1 pair.
      if (_cod_m2 != null && _tara_m2 != null) {
         codDen = _cod_m2;
         if (_cod_m2.toUpperCase().startsWith(_tara_m2))
            codDen = _cod_m2.substring(2);
         // cod_m2 si tara_m2 trebuie sa indeplineasca algoritmul de validare a taripentru ca incarcarea sa fie ok
         if (!VATValidation.check(codDen, _tara_m2))
            _validator.addError(1, "Rcod_m2", "cod_m2 invalid (nu respecta algoritmul de tara)", _validator.fillParams("operatorul cod_m2 = '@1@' trebuie sa respecte algoritmul specific '@0@'", new Object[]{_tara_m2, codDen}));
         
     	}
      
      }//aggregation
   
   
   public void initialization() {
      _tip    = null;
      _tip_ok = false;
      _tara_m1 = null;
      _tara_m1_ok = false;
      _den_m1 = null;
      
      _motiv   = null;
      _motiv_f = 0;
      _motiv_ok = false;
      
      _tara_m2 = null;
      _tara_m2_ok = false;
      _den_m2 = null;
      
      _cod_m1 = null;
      _cod_m1_ok = false;
      _cod_m2 = null;
      _cod_m2_ok = false;
      }//initialization
   
   }
