package cyrano;

/**
 * The value lists that the declaration's attributes are checked against.
 */
public class Parameters {

   public String[] _listaTip1 = {"A", "B"};
   public String[] _listaTari = {"AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "EL", "ES", "FI", "FR", "HR", "HU",
      "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"};
   public int _indexOfPair;

   }//Parameters
