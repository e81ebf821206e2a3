/*
 * A SAX handler that checks a declaration file and can also load it. startElement stores the
 * current element and its attributes, then hands declaratie390, operatie and cos to their checker
 * objects, whose checkTag calls the nextAttribute methods. Those methods leave _attributeOK and
 * _integerValue for the caller and send every failure through addError into _errors, and also into
 * _failed for level 1. run parses the file once to validate it and, only if nothing failed and a
 * JDBC URL is given, parses it again with a fresh instance carrying a DbAccessImpl that stores
 * each element as soon as it is checked.
 */
package cyrano.v2;

import cyrano.Parameters;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Checks one D390 declaration file element by element and, with a DbAccessImpl attached, loads each
 * element right after it is checked.
 */
public class ValidatorImpl extends DefaultHandler {

   static class Info {
      int _indexOfPair;
      }//Info

   Info _info = new Info();
   Parameters _params = new Parameters();
   // Set by each attribute read, for the caller to copy.
   boolean _attributeOK;
   long _integerValue;
   List<String> _errors = new ArrayList<>();
   boolean _failed;
   Attributes _attributes;
   String _element;
   List<Object> _attribList;
   int _attribListSize;
   Declaratie390 _declar = new Declaratie390(this, null);
   Operatie _operatie = new Operatie(this, _declar);
   Cos _cos = new Cos(this, _declar);
   DbAccessImpl _db;
   int _declarId;


   public Object getParams() {
      return _params;
      }//getParams


   /**
    * Adds the name to the list of names read, so finalizeAttribCheck will not flag it, then
    * returns the raw value. This needs _attribList set by initializeAtribList first. A maxLen of 0
    * turns off the length check, type 1 also requires a whole number, and level decides whether a
    * missing value is an error (1), a warning (2) or allowed (0).
    */
   public String nextAttribute(String name, int maxLen, int type, int level) {
      if (!_attribList.contains(name))
         _attribList.add(name);
      String value = _attributes.getValue(name);
      _integerValue = 0;
      _attributeOK = false;
      // Missing and empty are treated alike and leave _attributeOK false, so the list and interval
      // checks skip a value that is not there and report nothing twice.
      if (value == null || value.isEmpty()) {
         if (level > 0)
            addError(level, "R" + name, "atribut lipsa", fillParams("elementul '@0@' nu are atributul '@1@'", new Object[]{_element, name}));
         return null;
         }
      String reason = maxLen > 0 && value.length() > maxLen ? "are peste " + maxLen + " caractere" : null;
      // A failed parse replaces any length reason, so "1234567890123x" with maxLen 12 reports only
      // that it is not a whole number, and _integerValue stays 0.
      if (type == 1) {
         try {
            _integerValue = Long.parseLong(value);
            }
         catch (NumberFormatException ex) {
            reason = "nu este numar intreg";
            }
         }
      _attributeOK = reason == null;
      if (!_attributeOK)
         reject(name, value, reason);
      return value;
      }//nextAttribute


   public String nextAttributeInList(String[] list, String name, int maxLen, int type, int level) {
      String value = nextAttribute(name, maxLen, type, level);
      // The list check only runs when the basic checks passed, so one bad value gives one message.
      if (_attributeOK && !Arrays.asList(list).contains(value))
         reject(name, value, "nu este in lista " + String.join(", ", list));
      return value;
      }//nextAttributeInList


   public String nextAttributeInInterval(long min, long max, String name, int maxLen, int type, int level) {
      String value = nextAttribute(name, maxLen, type, level);
      // The range is tested on _integerValue from the read, so it only means something with type
      // 1.
      if (_attributeOK && (_integerValue < min || _integerValue > max))
         reject(name, value, fillParams("nu este intre @0@ si @1@", new Object[]{min, max}));
      return value;
      }//nextAttributeInInterval


   /**
    * Always level 1, so a value that is present but bad fails the file even when the attribute
    * itself is optional.
    */
   void reject(String name, String value, String reason) {
      _attributeOK = false;
      addError(1, "R" + name, "atribut invalid", fillParams("atributul '@0@' = '@1@' @2@", new Object[]{name, value, reason}));
      }//reject


   /**
    * Level 1 is an error, level 2 a warning.
    */
   public void addError(int level, String code, String title, String message) {
      // The flag is combined with |=, so a later warning never clears an earlier error.
      _failed |= level == 1;
      // For example, addError(1, "Rcui", "atribut lipsa", m) gives "eroare Rcui: atribut lipsa;
      // m", and an empty title drops the "; ".
      _errors.add((level == 1 ? "eroare " : "atentionare ") + code + ": " + (title.isEmpty() ? "" : title + "; ") + message);
      }//addError


   public String fillParams(String text, Object[] params) {
      for (int i = 0; i < params.length; i++)
         text = text.replace("@" + i + "@", String.valueOf(params[i]));
      return text;
      }//fillParams


   /**
    * The list holds the names of the attributes read for a tag so far; null the first time.
    */
   @SuppressWarnings("unchecked")
   public void initializeAtribList(Object list) {
      // A null argument starts an empty list; otherwise the caller's list is reused, and its size
      // is remembered so growth can be detected.
      _attribList = list == null ? new ArrayList<>() : (List<Object>) list;
      _attribListSize = _attribList.size();
      }//initializeAtribList


   /**
    * Reports every attribute on the element whose name no read added to the list. The list is
    * returned only when this pass added names: a first call with null plus five reads grows it
    * from 0 to 5 and returns it, and passing it back with no new names returns null.
    */
   public Object finalizeAttribCheck() {
      for (int i = 0; i < _attributes.getLength(); i++)
         if (!_attribList.contains(_attributes.getQName(i)))
            addError(1, "Ratribut", "atribut necunoscut", fillParams("elementul '@0@' are atributul necunoscut '@1@'", new Object[]{_element, _attributes.getQName(i)}));
      return _attribList.size() > _attribListSize ? _attribList : null;
      }//finalizeAttribCheck


   @Override
   public void startElement(String uri, String localName, String qName, Attributes attributes) {
      _attributes = attributes;
      _element = qName;
      // Each declaratie390 element gets a new Declaratie390, and the cos checker is pointed at it
      // so its aggregation works on the current declaration.
      if (qName.equals("declaratie390")) {
         _declar = new Declaratie390(this, null);
         _cos.setParent(_declar);
         _declar.checkTag(Declaratie390.ID_INT_DECLARATIE);
         if (_db != null)
            print(_db.insertDeclaratie390(_declar));
         }
      else if (qName.equals("operatie")) {
         _operatie.checkTag(Operatie.ID_INT_OPERATIE);
         if (_db != null)
            print(_db.insertOperatie(_operatie));
         }
      else if (qName.equals("cos")) {
         // initialization resets the cos before checkTag reads it, and aggregation comes after so
         // it can use the values just read.
         _cos.initialization();
         _cos.checkTag(Cos.ID_INT_COS);
         _cos.aggregation(Cos.ID_INT_COS);
         if (_db != null)
            print(_db.insertCos(_cos));
         }
      else
         addError(1, "Relement", "element necunoscut", fillParams("elementul '@0@' nu face parte din declaratie", new Object[]{qName}));
      }//startElement


   @Override
   public void endDocument() {
      // SAX calls this once after a parse that completes; only the loading instance has _db set.
      if (_db != null)
         print(_db.endDeclaratie(_declarId));
      }//endDocument


   static void print(String msg) {
      // An insert that returns null prints nothing.
      if (msg != null)
         System.out.println(msg);
      }//print


   void parse(String file) {
      try {
         // Any exception, from a missing file to malformed XML, becomes an Rxml error and marks
         // the run as failed.
         SAXParserFactory.newInstance().newSAXParser().parse(new File(file), this);
         }
      catch (Exception ex) {
         addError(1, "Rxml", "fisier XML invalid", ex.toString());
         }
      }//parse


   /**
    * args: the file, then optionally the JDBC URL and the declaration's id to load it. Returns the exit code.
    */
   static int run(String[] args) throws Exception {
      ValidatorImpl validator = new ValidatorImpl();
      validator.parse(args[0]);
      validator._errors.forEach(System.out::println);
      // Only level-1 errors block loading; warnings are printed and the run goes on.
      if (validator._failed)
         return 1;
      if (args.length > 1) {
         try (Connection conn = DriverManager.getConnection(args[1])) {
            // A fresh instance keeps the errors and the declaration from the validating pass out
            // of the load, and args[2] must parse as an int.
            ValidatorImpl loader = new ValidatorImpl();
            loader._db = new DbAccessImpl();
            loader._declarId = Integer.parseInt(args[2]);
            String msg = loader._db.connectDB(conn);
            // A non-null message from connectDB stops the load, and the try still closes the
            // connection.
            if (msg != null) {
               System.out.println(msg);
               return 1;
               }
            loader.parse(args[0]);
            }
         }
      return 0;
      }//run


   public static void main(String[] args) throws Exception {
      // run returns the code instead of exiting, which lets the tests call it directly.
      System.exit(run(args));
      }//main

   }//ValidatorImpl
