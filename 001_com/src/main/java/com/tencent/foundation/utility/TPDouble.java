package com.tencent.foundation.utility;

public class TPDouble
{
	/**
	 * Returns 0 for null, the literal "null", or any unparsable text, so a stored 0 cannot be told
	 * apart from a bad input.
	 */
	public static double parseDouble(String str)
	{
		double retDouble = 0;
    	if (str != null && str.equals("null") == false)
        {
    		try
    		{
    			retDouble = Double.parseDouble(str);
    		}
    		catch (Exception e)
    		{
				QLog.de("TPDouble", e.toString());
			}
        }
        
        return retDouble;
    }
    

    /**
     * Returns the given fallback, for example the value held so far, when the text is not a number.
     */
    public static double parseDouble(String str, double fallback)
    {
        try
        {
            return Double.parseDouble(str);
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }

    /** parseDouble under the other name callers use. */
    public static double parseDoubleCheck(String str)
    {
        return parseDouble(str);
    }

}
