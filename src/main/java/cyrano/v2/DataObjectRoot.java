/*
 * Base for validated elements: holds the shared validator, its Parameters and the parent, plus one
 * stored attribute list per element id, which startValidation hands to the validator and
 * endValidation replaces.
 */
package cyrano.v2;

import cyrano.Parameters;

public abstract class DataObjectRoot {
   ValidatorImpl _validator;
   Parameters _params;
   DataObjectRoot _parent;
   Object[] _attribFullList;//atribule xml schimbate asa cum apar in lista
   
   public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int size) {
      _validator = validator;
      _parent = parent;
      // Needs _validator assigned first, since setParams reads it.
      setParams();
      // A size of 0 still gets one slot, so id 0 is always valid.
      if (size == 0) size = 1;//il facem din'otoate 1 !!!
      _attribFullList = new Object[size];
      for (int i = 0; i < size; i++) _attribFullList[i] = null;
      }//constructor
      
   public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
      this(validator, parent, 1);
      }//constructor
   
   protected void startValidation(int objId) {
      _validator.initializeAtribList(_attribFullList[objId]);
      }//startValidation
   
   protected void endValidation(int objId) {
      Object list = _validator.finalizeAttribCheck();
      // A null result keeps the list stored earlier.
      if (list != null)
         _attribFullList[objId] = list;
      }//endValidation
   
   public void setParent(DataObjectRoot parent) {
      _parent = parent;
      }//setParent
   
   public void setParams() {
      _params = (Parameters)_validator.getParams();
      _params._indexOfPair = _validator._info._indexOfPair;
      }//setParams
   
   }//DataObjectRoot
