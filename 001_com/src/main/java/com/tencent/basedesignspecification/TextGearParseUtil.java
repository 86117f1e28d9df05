package com.tencent.basedesignspecification;

/**
 * Reads a font gear setting such as "fontGear3": the number after the prefix is the gear, 1 to 5;
 * anything else is gear 1.
 */
public class TextGearParseUtil
{
  private static final String PREFIX = "fontGear";

  public static int parseGear(String fontGear)
  {
    if (fontGear != null && fontGear.startsWith(PREFIX)) {
      try {
        int gear = Integer.parseInt(fontGear.substring(PREFIX.length()));
        if (gear >= 1 && gear <= 5) {
          return gear;
        }
      } catch (NumberFormatException e) {
        return 1;
      }
    }
    return 1;
  }

  public static int parseGearLevel(String fontGear)
  {
    return parseGear(fontGear);
  }

  public static int parseTextGear(String fontGear)
  {
    return parseGear(fontGear);
  }

  public static TextGearStyle parse(String fontGear)
  {
    return TextGearStyle.values()[parseGear(fontGear) - 1];
  }

  /** The gear (1 to 5) of a setting, as the font slider's grade. */
  public static int gradeFromGear(String fontGear)
  {
    return parseGear(fontGear);
  }

  public static TextGearStyle styleFromGear(String fontGear)
  {
    return parse(fontGear);
  }

  /** The setting string of a slider grade: grade 3 gives "fontGear3". */
  public static String gearFromGrade(int grade)
  {
    return PREFIX + grade;
  }

  public static TextGearStyle styleFromGrade(int grade)
  {
    return parse(gearFromGrade(grade));
  }
}
