package cec.taxud.fiscalis.vies.common;

import java.util.Map;

/**
 * Stand-in for the VIES validation library, which no registry serves: it checks a VAT code against its
 * member state's number format only, with no check digits, and is false for a country it doesn't know.
 */
public class VATValidation {

   private static final Map<String, String> FORMATS = Map.ofEntries(
      Map.entry("AT", "U\\d{8}"), Map.entry("BE", "[01]\\d{9}"), Map.entry("BG", "\\d{9,10}"),
      Map.entry("CY", "\\d{8}[A-Z]"), Map.entry("CZ", "\\d{8,10}"), Map.entry("DE", "\\d{9}"),
      Map.entry("DK", "\\d{8}"), Map.entry("EE", "\\d{9}"), Map.entry("EL", "\\d{9}"),
      Map.entry("ES", "[A-Z0-9]\\d{7}[A-Z0-9]"), Map.entry("FI", "\\d{8}"), Map.entry("FR", "[A-HJ-NP-Z0-9]{2}\\d{9}"),
      Map.entry("HR", "\\d{11}"), Map.entry("HU", "\\d{8}"), Map.entry("IE", "\\d[A-Z0-9+*]\\d{5}[A-W][A-I]?"),
      Map.entry("IT", "\\d{11}"), Map.entry("LT", "\\d{9}|\\d{12}"), Map.entry("LU", "\\d{8}"),
      Map.entry("LV", "\\d{11}"), Map.entry("MT", "\\d{8}"), Map.entry("NL", "\\d{9}B\\d{2}"),
      Map.entry("PL", "\\d{10}"), Map.entry("PT", "\\d{9}"), Map.entry("RO", "\\d{2,10}"),
      Map.entry("SE", "\\d{12}"), Map.entry("SI", "\\d{8}"), Map.entry("SK", "\\d{10}"));

   public static boolean check(String code, String country) {
      String format = FORMATS.get(country);
      return format != null && code.toUpperCase().matches(format);
      }//check

   }//VATValidation
