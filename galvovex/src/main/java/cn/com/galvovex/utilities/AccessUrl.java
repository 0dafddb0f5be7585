/*
 * Sends a request to a URL, either a plain read or a POST of text or raw bytes, and returns the
 * response body as one string. Each request method first resets lResult to VALID_REQUEST and
 * overwrites it on failure, so getAccessResult reports only the latest call on this instance. No
 * failure is thrown to the caller. Once a connection is open, an IOException stores the server's
 * HTTP status; earlier errors map to ServerConstants codes. The returned string keeps whatever was
 * read before the error, often nothing.
 */
package cn.com.galvovex.utilities;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

public class AccessUrl
{
   /**
    * Outcome of the latest request, either a ServerConstants code or an HTTP status from
    * getResponseCode; each request method overwrites it.
    */
   private long lResult;

   /**
    * Before any request this is 0, the default for a long field.
    */
   public long getAccessResult()
   {
	return lResult;
   }

   public AccessUrl()
   {
   }

   /**
    * Decodes the body as UTF-8. With isLineSeparator true the text is copied in raw character
    * blocks, so line breaks stay exactly as sent. With false, readLine strips them and joins the
    * lines with nothing between, so lines "a" and "b" become "ab".
    */
   public String ReadUrl(String strUrl, boolean isLineSeparator)
   {
      lResult=ServerConstants.VALID_REQUEST; //default may not be connected
      String strRet="";
      StringBuffer strRetBuf=new StringBuffer();
      try
	   { // open the url connection
         URL webUrl = new URL(strUrl);
         URLConnection conn = webUrl.openConnection();
         BufferedReader in = null;
         try
		   {//connect to url  use read buffer to read the data from the url
            in = new BufferedReader(new InputStreamReader(
               conn.getInputStream(),"UTF-8"));
            if(isLineSeparator)
            //-------keep line separators
            {
               char buffer[] = new char[1024];
               int len=0;
               // read returns -1 at end of stream; only len characters are appended because the
               // last block is usually partly filled.
               while((len=in.read(buffer))!=-1) {
                  strRetBuf.append(buffer, 0, len);
               }
            }
            else
            {
               String inputLine;
               //---------drop line separators
               while ((inputLine = in.readLine()) != null)
               //read url data to string
               {
            	   strRetBuf.append(inputLine);
               }
            }
            in.close();
         }
         catch (IOException ie)// error may be meaning then 404
		   {
            // For HTTP, getInputStream throws on error statuses, so a 404 reply lands here and
            // lResult becomes 404. If getResponseCode throws too, that exception leaves the inner
            // try, the finally block runs, and the outer catches below handle it.
            lResult=((HttpURLConnection)conn).getResponseCode();
         }
         finally
         {
            closeQuietly(in);
            if (conn instanceof HttpURLConnection) ((HttpURLConnection)conn).disconnect();
         }
      }
      catch (MalformedURLException mle)// unkown url
	   { //invalid url error
         lResult=ServerConstants.INVALID_URL;
         System.err.println(strUrl);
         System.err.println("ServerConstants.INVALID_URL");
         System.err.println(mle);
      }
      catch (ConnectException ce)// proxy problem
      { //connection refused
         // openConnection does not connect, so connection failures first reach the inner
         // IOException catch and arrive here only when getResponseCode then throws them as well.
         lResult=ServerConstants.CONNECTION_REFUSED;
         System.err.println("ServerConstants.CONNECT_REFUSED: please check proxy");
         System.err.println(ce);
      }
      catch (UnknownHostException ue)// unknown host---server down
	   { //unknow host error
         lResult=ServerConstants.SERVER_UNKNOWN;
         System.err.println("ServerConstants.SERVER_UNKNOWN: can not find the server");
         System.err.println(ue);
      }
      catch (IOException ie)// io error
	   {//invalid input/output to read url
         // Java requires the three IOException subclasses above to be caught before this general
         // handler, which takes the remaining I/O errors.
         lResult=ServerConstants.INVALID_URL_READWRITE;
          System.err.println(strUrl);
          System.err.println("ServerConstants.INVALID_URL_READWRITE");
          System.err.println(ie);
      }
      catch (Exception e)
	   { //invalid network
          lResult=ServerConstants.CLIENT_UNKNOWN;
          System.err.println(strUrl);
          System.err.println("ServerConstants.CLIENT_UNKNOWN");
          System.err.println(e);
      }
      return strRetBuf.toString();
   }

   //POST the paramter to the target url
   public String WriteUrl(String strUrl, String strParam,
      boolean isLineSeparator)
   {
      // Sends strParam plus a line separator as the body; setDoOutput makes an HTTP connection use
      // POST. The reply is decoded with the platform default charset, and failures are only
      // recorded in lResult, not printed.
      lResult=ServerConstants.VALID_REQUEST;
      String strRet="";
      StringBuffer strRetBuf=new StringBuffer();
      try
      { // create the data output stream
         URL webUrl = new URL(strUrl);
         URLConnection connection = webUrl.openConnection();
         connection.setDoOutput(true);
         BufferedReader in = null;
         try
		   {//connect to url
            PrintWriter out = new PrintWriter(connection.getOutputStream());
            out.println(strParam); // post the parameter ID data
            out.close();
            in = new BufferedReader(
                  new InputStreamReader(connection.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
              if(isLineSeparator)
              //-------keep line separators
              {
                  // readLine drops each line terminator, so every line is rejoined with one '\n',
                  // including a trailing one: reply lines "a" and "b" give "a", newline, "b",
                  // newline.
                  strRetBuf.append(inputLine).append('\n');
              }
              else
              {//---------drop line separators
                 strRetBuf.append(inputLine);
              }
          	}
            in.close(); // close the input stream
         }
         catch (IOException exp) // we get a response error
		   {
            lResult=((HttpURLConnection)connection).getResponseCode();
         }
         finally
         {
            closeQuietly(in);
            ((HttpURLConnection)connection).disconnect();
         }
      }
      catch (MalformedURLException mle) // invalid url
	   {
         lResult=ServerConstants.INVALID_URL;
      }
      catch (ConnectException ce)// proxy problem
      {
         lResult=ServerConstants.CONNECTION_REFUSED;
      }
      catch (UnknownHostException ue) // unknown host error
	   {
         // Unlike ReadUrl, an unknown host is reported as INVALID_SERVER here.
         lResult=ServerConstants.INVALID_SERVER;
      }
      catch (IOException ie)// io error
	   {
         lResult=ServerConstants.INVALID_URL_READWRITE;
      }
      catch (Exception e)
	   {
         lResult=ServerConstants.CLIENT_UNKNOWN;
      }
      return strRetBuf.toString();
   }

   /**
    * Posts the first len bytes of buffer as a form-urlencoded body, so the caller supplies already
    * encoded data. A len larger than buffer makes write throw a runtime exception that skips the
    * inner catch, runs the finally block and ends as CLIENT_UNKNOWN.
    */
   public String WriteUrl(String strUrl, byte[] buffer, int len,
      boolean isLineSeparator)
   {
   	lResult=ServerConstants.VALID_REQUEST;
      StringBuffer strRetBuf=new StringBuffer();
   	try
	   { // create the data output stream
         URL webUrl = new URL(strUrl);
         HttpURLConnection conn = ( HttpURLConnection ) webUrl.openConnection();
         conn.setRequestMethod("POST");
         conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
         conn.setDoOutput(true);
         BufferedOutputStream wr = null;
         BufferedReader rd = null;
         try
         { //connect to url
            wr = new BufferedOutputStream(
               conn.getOutputStream());
            wr.write(buffer,0,len);
            // Pushes the buffered bytes out before getInputStream asks for the reply.
            wr.flush();
         // get the reply message
            String line;
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line = rd.readLine()) != null) {
               strRetBuf.append(line);
               if(isLineSeparator)
               {
                  strRetBuf.append('\n');
               }
            }
            wr.close();  // close the output stream
            rd.close();  // close the input stream
         }
         catch (IOException exp) // we get a response error
         {
            lResult=((HttpURLConnection)conn).getResponseCode();
         }
         finally
         {
            // The closes above are skipped when an exception occurs, so these null-safe calls
            // release whatever was opened.
            closeQuietly(wr);
            closeQuietly(rd);
            conn.disconnect();
         }
      }
      catch (MalformedURLException mle) // invalid url
      {
         lResult=ServerConstants.INVALID_URL;
      }
      catch (ConnectException ce)// proxy problem
      {
         lResult=ServerConstants.CONNECTION_REFUSED;
     }
      catch (UnknownHostException ue) // unknown host error
      {
         lResult=ServerConstants.INVALID_SERVER;
      }
      catch (IOException ie)// io error
      {
         lResult=ServerConstants.INVALID_URL_READWRITE;
       }
      catch (Exception e)
      {
         lResult=ServerConstants.CLIENT_UNKNOWN;
      }
      return strRetBuf.toString();
   }

   /**
    * Swallows IOException so cleanup in a finally block never replaces the result already stored.
    */
   private static void closeQuietly(Closeable c)
   {
      if (c == null) return;
      try { c.close(); } catch (IOException e) { }
   }

   public String PutFile2Url(String strUrl,String strFileName,
      UploadFileInterface callback)
   {
      lResult=ServerConstants.VALID_REQUEST;
      String strRet="";
      return strRet;
   }
}
