/*
 * Reads the five attributes of one operatie element into string fields. The validator keeps a
 * single Operatie and refills it for every operatie element, so the fields hold only the latest
 * one.
 */
package cyrano.v2;

/**
 * Validates one operatie element: an intra-community operation with one partner.
 */
public class Operatie extends DataObjectRoot {

   public static final int TAG_COUNT = 1;

   public static final int ID_INT_OPERATIE = 0;

   String _tip;
   String _tara;
   String _codO;
   String _denO;
   String _baza;


   public Operatie(ValidatorImpl validator, DataObjectRoot parent) {
      super(validator, parent, TAG_COUNT);
   }//constructor


   public void checkTag(int idIntOperatie) {
      startValidation(idIntOperatie);

      _tip = _validator.nextAttribute("tip", 0, 4, 1);
      // tara must be at most two characters and one of the codes in Parameters._listaTari, while
      // codO may have up to 12.
      _tara = _validator.nextAttributeInList(_params._listaTari, "tara", 2, 4, 1);
      _codO = _validator.nextAttribute("codO", 12, 4, 1);
      _denO = _validator.nextAttribute("denO", 0, 4, 0);
      _baza = _validator.nextAttribute("baza", 0, 1, 1);

      endValidation(idIntOperatie);
      }//checkTag

   }//Operatie
