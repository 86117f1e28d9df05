/*
 * Builds the "prefix=n,n" answer strings for the questionnaire, where each true flag adds its
 * 1-based position. Choice 1 sets exactly one position from the experience level, choice 2 uses
 * three flags and choice 3 uses five.
 */
package com.tencent.portfolio.splash;

class InformationCollectUtil {

    public static String buildChoice2Empty(){
        return buildChoice2(false,false,false);
    }

    public static String buildChoice2(boolean aboutRank ,boolean aboutJoinGroup, boolean aboutStock) {
        return buildChoiceString( "choice2", aboutRank, aboutJoinGroup, aboutStock, false, false);
    }

    public static String buildChoice3Empty(){
        return buildChoice3(false,false,false,false,false);
    }

    public static String buildChoice3(boolean optional ,boolean securities, boolean fund, boolean index, boolean taob) {
        return buildChoiceString("choice3", optional, securities, fund, index, taob);
    }

    /**
     * SMALL_WHITE through SENIOR map to positions 1 to 4, so NOVICE gives "choice1=2". Any other
     * value falls back to position 1.
     */
    public static String buildChoice1(InvestmentExperienceView.UserType type) {
        switch (type) {
            case SMALL_WHITE:
                return buildChoiceString("choice1", true, false, false, false, false);
            case NOVICE:
                return buildChoiceString("choice1", false, true, false, false, false);
            case ADVANCED:
                return buildChoiceString("choice1", false, false, true, false, false);
            case SENIOR:
                return buildChoiceString("choice1", false, false, false, true, false);
            default:
                return buildChoiceString("choice1", true, false, false, false, false);
        }
    }

    /**
     * Example: "choice3" with flags true,false,true,false,false gives "choice3=1,3,", and the
     * trailing comma is then removed to give "choice3=1,3".
     */
    private static String buildChoiceString(String prefix, boolean firstChoice, boolean secondChoice, boolean thirdChoice, boolean fourthChoice, boolean fifthChoice) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append("=");
        if (firstChoice) {
            builder.append("1,");
        }
        if (secondChoice) {
            builder.append("2,");
        }
        if (thirdChoice) {
            builder.append("3,");
        }
        if (fourthChoice) {
            builder.append("4,");
        }
        if (fifthChoice) {
            builder.append("5,");
        }

        String data = builder.toString();
        // With no flag set, no comma is added and the result is just "choice3=".
        if (data.endsWith(",")) {
            return data.substring(0, data.length() - 1);
        }
        return data;
    }
}
