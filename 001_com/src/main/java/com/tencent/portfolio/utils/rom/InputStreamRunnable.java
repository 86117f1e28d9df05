/*
 * A thread that reads an input stream as UTF-8 lines and throws them away until the stream ends,
 * then closes the reader. Reading to the end keeps the stream's producer from blocking on unread
 * output.
 */
package com.tencent.portfolio.utils.rom;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamRunnable extends Thread  
{    
    BufferedReader bReader = null;    
    
    public InputStreamRunnable(InputStream is)  
    {  
        try 
        {  
            // If this throws, bReader stays null. run() then fails inside its try block, and that
            // exception is caught and printed.
            bReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is), "UTF-8"));
        } 
        catch (Exception e) 
        {  
            e.printStackTrace();  
        }
    }    
    
    @Override  
    public void run() 
    {   
        try 
        {  
            // drain the stream until it ends
            while (bReader.readLine() != null) 
            {  
            }    
        } 
        catch (Exception e) 
        {  
            e.printStackTrace();  
        }
        finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }    
}
