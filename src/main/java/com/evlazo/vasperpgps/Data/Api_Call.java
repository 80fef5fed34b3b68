/*
 * Wraps a set of server endpoints as blocking HTTP calls that each return the raw response body as
 * a string for the caller to parse. There are two request shapes. The GET methods append an API
 * key and "&name=value" pairs to a base URL supplied by the caller, then decode the reply as
 * ISO-8859-1. The POST methods put their arguments into a JSON object, send its text as the body,
 * and decode the reply as UTF-8. Each call builds its own DefaultHttpClient, so calls share no
 * connection state and need no particular order, but each one blocks until the server answers and
 * must run off Android's main thread, where network access is refused. Exceptions are printed and
 * become null for most GET methods and "" for the POST methods.
 */
package com.evlazo.vasperpgps.Data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static request helpers plus an instance base path. Every helper takes its own UrlPath
 * argument, so the helpers can be called without an instance.
 */
public class Api_Call {

    /**
     * Tag for the Log.d calls below. At debug level those calls print full request URLs, including
     * the key, and some JSON bodies.
     */
    private static String   TAG = Api_Call.class.getSimpleName();
    String                  UrlPath;
    InputStream inputStream;
    List<NameValuePair> nameValuePairs;


    public Api_Call(String UrlPath) {
        this.UrlPath = UrlPath;
        new ArrayList<NameValuePair>(2);
    }

    /**
     * Percent-encodes one query value as UTF-8. URLEncoder turns a space into "+", and the replace
     * changes that "+" to "%20", so "sick leave" becomes "sick%20leave". A literal plus in the
     * input is already "%2B" after encoding, so the replace leaves it alone: "a+b" stays "a%2Bb".
     * A null value returns null, which the caller's string concatenation writes into the URL as
     * the four letters null.
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return null;
        }
        // UTF-8 is a charset every Java platform must support, so the declared
        // UnsupportedEncodingException is not thrown in practice, but its checked signature passes
        // up to EmpApplyLeave's catch block.
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20");
    }


    /**
     * POSTs {"username": regNo} and returns the reply lines, each followed by "\n". It returns ""
     * if building, sending or reading throws. A null regNo leaves the username key out of the
     * body, because JSONObject removes a key that is mapped to null.
     */
    public static String studentRegister(String regNo, String UrlPath) {
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("username", regNo);
            jsonStr = json.toString();

            // A fresh client per call means no connections are pooled between requests. The outer
            // finally shuts this client's connection manager down even when execute or reading
            // throws.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(UrlPath);
                // StringEntity without a charset argument encodes the JSON with the library's
                // default charset. Methods such as empsendAssignment pass "UTF-8" explicitly
                // instead.
                httpPost.setEntity(new StringEntity(jsonStr));
                // execute blocks until the server answers. The body stream comes straight from the
                // response entity, so a reply with no entity fails here with an exception and the
                // method returns "".
                InputStream input = httpClient.execute(httpPost).getEntity().getContent();
                try {
                    // Decodes the body as UTF-8 through an 8-character buffer. The small buffer
                    // only causes more refills and does not change the text read.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    // readLine strips "\n", "\r" or "\r\n" from each line, and the loop appends
                    // "\n" back. So a body of a\r\nb comes back as a\nb\n, a body with no final
                    // newline gains one, and an empty body gives "".
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    Response = sb.toString();
                } finally {
                    // Closing in finally releases the stream even if readLine throws partway. In
                    // that case Response is still "", because it is assigned only after the loop
                    // ends.
                    input.close();
                }
            } finally {
                // Runs after the inner finally has closed the stream, so the connection is
                // released only once reading is over.
                httpClient.getConnectionManager().shutdown();
            }

        } catch (Exception e) {
            // Failures are printed and swallowed. An empty return can therefore mean either an
            // empty reply or any exception along the way.
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs {"username": regNo, "pass": pass} and returns the reply lines joined with "\n", or ""
     * on any exception. The password travels in the JSON body and does not appear in a URL or in a
     * log line.
     */
    public static String studentPassword(String regNo, String pass, String UrlPath) {
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("username",regNo);
            json.accumulate("pass",pass);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            // Blocks until the server answers. A connection or protocol error jumps to the catch
            // with Response still "".
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs username and dob. The dob string is sent exactly as given, with no parsing or
     * reformatting, so its format is whatever the caller built.
     */
    public static String studentDob(String regNo,String dob, String UrlPath) {
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("username",regNo);
            json.accumulate("dob",dob);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs UrlPath + apiKey + "&from_year=" + sid. UrlPath must already end inside a query string,
     * because apiKey is appended with no separator and the next parameter starts with "&". For
     * example, with UrlPath ending in "?key=", apiKey K and sid 7, the request ends in
     * "?key=K&from_year=7".
     */
    public static String StudentDetail(String apiKey, String sid, String UrlPath){
        // Starts as null, unlike the POST methods, which start with "". A caller must check for
        // null before parsing a failed GET result.
        String Response = null;
        try {
            // Values are joined raw. A space or another character that is illegal in a URI makes
            // the HttpGet constructor throw IllegalArgumentException, and the method then returns
            // null without sending anything.
            String extendUrl = UrlPath+apiKey+"&from_year="+sid;
            HttpClient hc = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(extendUrl);
                HttpResponse rp = hc.execute(get);
                InputStream return_inputStream = rp.getEntity().getContent();
                try {
                    // ISO-8859-1 maps each byte to exactly one char, so decoding never fails. Any
                    // character that takes several bytes on the wire arrives as several chars.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    // Assigned only after the whole body has been read, so an exception partway
                    // through reading leaves the result null rather than partial.
                    Response = sb.toString();
                } finally {
                    // Close the InputStream
                    return_inputStream.close();
                }
            } finally {
                // Shutting down the connection manager in the outer finally releases the client's
                // connection after the inner finally has closed the stream, and this order holds
                // even when reading throws.
                hc.getConnectionManager().shutdown();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs the base path plus the key and three further query parameters taken from the arguments.
     * It returns the body lines joined with "\n", or null on failure.
     */
    public static String AssignmentList(String apiKey, String stdClass, String stdSection, String yearform, String UrlPath){
        String Response = null;
        try {
            // Nothing is URL-encoded. Class or section values containing spaces or "&" either make
            // the request fail or split into extra query parameters.
            String extendUrl = UrlPath+apiKey+"&stdsection="+stdClass+"&yearform="+stdSection+"&yearto="+yearform;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            // Response is set before close(), so if close itself throws, the method still returns
            // the full body that was already read.
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs with stdclass, stdsection, yearfrom and yearto after the key. With key K, class 5,
     * section A and years F and T, the query tail reads
     * K&stdclass=5&stdsection=A&yearfrom=F&yearto=T.
     */
    public static String AssignmentListDetails(String apiKey, String stdClass, String stdSection, String yearform, String yearto, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath+apiKey+"&stdclass="+stdClass+"&stdsection="+stdSection+"&yearfrom="+yearform+"&yearto="+yearto;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            // Decoded the same way as every other GET here, ISO-8859-1 with an 8-character buffer.
            // Only the query differs between these methods.
            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs attendance for a year range. The keys Yearfrom and YearTo are sent with exactly this
     * capitalisation.
     */
    public static String AttendenceList(String apiKey,String Yearfrom,String yearTo, String UrlPath){
        String Response = null;
        try {
            // With key K and years F and T, the tail reads K&Yearfrom=F&YearTo=T.
            String extendUrl = UrlPath+apiKey+"&Yearfrom="+Yearfrom+"&YearTo="+yearTo;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Narrows the year-range attendance query to one month by appending Month last. The month
     * string is passed through unchanged, so its form, number or name, is set by the caller.
     */
    public static String AttendenceListDetail(String apiKey, String Month, String Yearfrom, String yearTo, String UrlPath){
        String Response = null;
        try {
            // Month comes first in the signature but last in the URL. Only the key names, not the
            // argument order, tie each value to its meaning.
            String extendUrl = UrlPath+apiKey+"&Yearform="+Yearfrom+"&YearTo="+yearTo + "&Month="+Month;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs with the year range followed by a fixed code=2 that callers cannot change. With key K
     * and years F and T, the tail reads K&Yearfrom=F&YearTo=T&code=2.
     */
    public static String PaymentDetail(String apiKey,String YearForm, String yearTo, String UrlPath){
        String Response = null;
        try {
            String extnedUrl = UrlPath+apiKey+"&Yearfrom="+YearForm+"&YearTo="+yearTo+"&code=2";
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extnedUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs with five parameters after the key, in the order toyear, class, section, sid and type.
     * The id argument is sent under the key sid.
     */
    public static String studentFine(String apiKey, String toyear, String stdClass, String stdSection, String id, String type, String UrlPath){
        String Response = null;
        try {
            // For key K, year Y, class 5, section A, id 9 and type t, the tail reads
            // K&toyear=Y&class=5&section=A&sid=9&type=t.
            String extnedUrl = UrlPath+apiKey+"&toyear="+toyear+"&class="+stdClass+"&section="+stdSection+"&sid="+id+"&type="+type;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extnedUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();
            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs UrlPath + apiKey with nothing else appended, so the key alone selects what comes back.
     * A null apiKey is written into the URL as the text null.
     */
    public static String studentRemark(String apiKey,String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * sid comes first in the signature but is appended after apiKey, which gives the tail K&sid=S.
     */
    public static String studentPoints(String sid, String apiKey, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&sid="+sid;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            // The response variable name differs from the sibling methods, but the flow is the
            // same: execute, take the entity stream, then read it line by line.
            HttpResponse hrp = hc.execute(get);
            InputStream return_inputStream = hrp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Same request shape as studentRemark, where the key is the whole variable part of the URL.
     * The two methods differ only in the base path passed in.
     */
    public static String studentNotice(String apiKey, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * fromYear is the first parameter, but the URL puts the key first, then fromYear and toYear:
     * K&fromYear=F&toYear=T.
     */
    public static String teacherPeriod(String fromYear, String apiKey, String toYear, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&fromYear=" + fromYear + "&toYear=" + toYear;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Sends the teacher identifier under Tid, with a capital T, after the key.
     */
    public static String teacherNotice(String apiKey, String tea_id, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&Tid=" + tea_id;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Appends the month under the key month. teacherCalender sends the same kind of argument under
     * the shorter key m, so the two build different queries.
     */
    public static String studentCalender(String apiKey, String month, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&month=" + month;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Same as studentCalender except that the month goes under m, which gives the tail K&m=M.
     */
    public static String teacherCalender(String apiKey, String month, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&m=" + month;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Key-only GET, like studentRemark and studentNotice. Any further filtering must already be in
     * UrlPath or apiKey.
     */
    public static String latestEvents(String apiKey, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs a timetable by class, section and year range. The full URL is logged at debug level
     * before sending, so the logcat line shows exactly what was requested.
     */
    public static String studentTimeTable(String apiKey, String stdClass, String stdSection, String yearFrom, String yearto, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&stdclass=" + stdClass + "&stdsection=" + stdSection + "&yearfrom=" + yearFrom + "&yearto=" + yearto;

            // Logged before execute, so the URL appears in the log even when the request then
            // fails and the method returns null.
            Log.d(TAG, "test url: "+extendUrl);

            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Unlike studentTimeTable, it sends no class value, only stdsection with yearfrom and yearto.
     */
    public static String studentExamSchedule(String apiKey, String stdSection, String yearFrom, String yearTo, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey +"&stdsection="+stdSection + "&yearfrom="+yearFrom+"&yearto="+yearTo;

            Log.d(TAG, "exam url: " +extendUrl);

            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * mapNo is the first argument but is sent last, as MapNo. With key K, mapNo 3, class 5 and
     * section A, the URL ends K&class=5&section=A&fromyear=F&toyear=T&MapNo=3.
     */
    public static String ExamDetail(String mapNo,String apiKey,String stdClass,String stdSection,String yearfrom,String yearto,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&class="+stdClass+"&section="+stdSection+"&fromyear="+yearfrom+"&toyear="+yearto+"&MapNo="+mapNo;

            // The logged link is the exact string handed to HttpGet.
            Log.d(TAG, "exam detail link: "+extendUrl);

            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Builds the same query as EmpLibraryDetail, fromYear and toYear after the key. The two differ
     * only in the base path the caller supplies.
     */
    public static String LibraryDetail(String apiKey,String yearfrom,String yearto,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&fromYear="+yearfrom+"&toYear="+yearto;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs six fields under these key names: studentClass goes under stdntClass, section under
     * Section, and the years under Yearfrom and YearTo. Any null argument drops its key from the
     * body.
     */
    public static String NoticeList (String studentClass,String section,String yearfrom,String yearto, String studentid,String code,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("stdntClass",studentClass);
            json.accumulate("Section",section);
            json.accumulate("Yearfrom",yearfrom);
            json.accumulate("YearTo",yearto);
            json.accumulate("studentid",studentid);
            json.accumulate("code",code);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            // Default-charset entity. Characters outside that charset in these fields are not sent
            // as UTF-8.
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs the single field username. Which list comes back depends only on the UrlPath the
     * caller passes.
     */
    public static String yearList (String regNo,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("username",regNo);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Sends the registration value under the key NA instead of username. The body therefore
     * differs from yearList's even when the same value is passed.
     */
    public static String employeeYearList (String regNo,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("NA",regNo);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs attendance for the given year after the key and returns the body lines joined with
     * "\n", or null on failure.
     */
    public static String EmployeeAttendanceList(String apiKey,String Yearfrom,String YearTo,String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath+apiKey+"&Yearfrom="+Yearfrom;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Month is the last argument before UrlPath and is also the last query parameter, after the
     * two years.
     */
    public static String EmpAttendenceListDetail(String apiKey, String Yearform, String Yearto, String Month, String UrlPath){
        String Response = null;
        try {
            // With key K, years F and T and month M, the tail reads K&Yearform=F&YearTo=T&Month=M.
            String extendUrl = UrlPath+apiKey+"&Yearform="+Yearform+"&YearTo="+Yearto + "&Month="+Month;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Timetable lookup keyed by employee_code rather than by class and section. The code, yearfrom
     * and yearto follow the key in that order.
     */
    public static String employeeTimeTable(String apiKey, String employee_code, String yearfrom, String yearto, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath + apiKey + "&employee_code=" + employee_code + "&yearfrom=" + yearfrom + "&yearto=" + yearto;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs employee_code and the year range. The code argument goes under requestcode, not under
     * code as in NoticeList and EmpNoticeList.
     */
    public static String empNotificationList (String employee_code,String from_year,String to_year,String code,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("employee_code",employee_code);
            json.accumulate("Yearfrom",from_year);
            json.accumulate("YearTo",to_year);
            json.accumulate("requestcode",code);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Sends six parameters after the key: stdsection, yearfrom, yearto, sub_code and
     * employee_code.
     */
    public static String EmpAssignmentListDetails(String apiKey, String stdSection, String yearfrom, String yearto, String sub_code, String employee_code, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath+apiKey+"&stdsection="+stdSection+"&yearfrom="+yearfrom+"&yearto="+yearto+"&sub_code="+sub_code+"&employee_code="+employee_code;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Key-only GET that returns the body lines joined with "\n", or null when the request fails.
     */
    public static String EmpclassSecList(String apiKey, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath+apiKey;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs a new assignment with seven fields. The Assignment argument is sent under the
     * lower-case key assignment.
     */
    public static String empsendAssignment (String teacher_id,String myclass,String mysection,String mysub_id,String assignment_date,String assignment_date_sub,String Assignment,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("teacher_id",teacher_id);
            json.accumulate("myclass",myclass);
            json.accumulate("mysection",mysection);
            json.accumulate("mysub_id",mysub_id);
            json.accumulate("assignment_date",assignment_date);
            json.accumulate("assignment_date_sub",assignment_date_sub);
            json.accumulate("assignment",Assignment);
            jsonStr = json.toString();

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            // Passing "UTF-8" encodes characters in the assignment text as UTF-8 bytes, where most
            // POSTs here use the library default.
            httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * tid goes under teacherid. The remaining keys, Yearfrom, YearTo and code, match those in
     * NoticeList.
     */
    public static String EmpNoticeList (String tid,String fromYear,String toYear,String code, String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("teacherid",tid);
            json.accumulate("Yearfrom",fromYear);
            json.accumulate("YearTo",toYear);
            json.accumulate("code",code);
            jsonStr = json.toString();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Same URL construction as LibraryDetail, fromYear and toYear after the key. It returns null
     * on failure.
     */
    public static String EmpLibraryDetail(String apiKey,String yearfrom,String yearto,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&fromYear="+yearfrom+"&toYear="+yearto;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * GETs UrlPath exactly as given, with nothing appended to the URL.
     */
    public static String LoadEmployeeName(String UrlPath){
        String Response=null;
        try{
            Calendar ci=Calendar.getInstance();
            Date date = ci.getTime();
            SimpleDateFormat dateformat=new SimpleDateFormat("yyyy/MM/dd");
            String getdate=dateformat.format(date);
            String extendUrl=UrlPath;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * The caller's date goes out unchanged under date, followed by fromYear and ToYear. The
     * capital T in ToYear differs from the toYear key used by LibraryDetail.
     */
    public static String EmployeePerformanceSheet(String apiKey,String date, String fromYear, String toYear, String UrlPath){
        String Response=null;
        try{
            Calendar ci=Calendar.getInstance();
            Date getdate1=ci.getTime();
            SimpleDateFormat dateformat=new SimpleDateFormat("yyyy/MM/dd");
            String getdate=dateformat.format(getdate1);
            String extendUrl=UrlPath+apiKey+"&date="+date+"&fromYear="+fromYear+"&ToYear="+toYear;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * Sends the device's current date, formatted yyyy/MM/dd, as dt. The result therefore depends
     * on the phone's clock and default time zone, not only on the arguments.
     */
    public static String EmpLeaveDetail(String apiKey,String fromyear,String toyear,String UrlPath){
        String Response=null;
        try{
            Calendar ci=Calendar.getInstance();
            Date getdate1=ci.getTime();
            // A new SimpleDateFormat per call avoids sharing one between threads; the class is not
            // thread-safe.
            SimpleDateFormat dateformat=new SimpleDateFormat("yyyy/MM/dd");
            String getdate=dateformat.format(getdate1);
            String extendUrl=UrlPath+apiKey+"&fromyear="+fromyear+"&dt="+getdate+"&Password=YOUR_API_PASSWORD";
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * The only GET that encodes each argument, through encodeQueryValue, so spaces and punctuation
     * in the dates or the reason cannot break the URI. leave_type is sent twice, once as
     * leave_type and once as daywise.
     */
    public static String EmpApplyLeave(String apiKey,String leave_type,String l_form_date,String l_to_date,String reason,String fromyear,String toyear,String UrlPath){
        String Response=null;
        try{
            // With reason "fever & rest", the value becomes fever%20%26%20rest. The server then
            // sees one reason value instead of a stray "& rest" that would start a new parameter.
            // Null arguments appear in the URL as null.
            String extendUrl=UrlPath+apiKey+"&leave_type="+encodeQueryValue(leave_type)+"&l_form_date="+encodeQueryValue(l_form_date)+"&l_to_date="+encodeQueryValue(l_to_date)+"&reason="+encodeQueryValue(reason)+"&daywise="+encodeQueryValue(leave_type)+"&fromyear="+encodeQueryValue(fromyear)+"&toyear="+encodeQueryValue(toyear);
            // Catches spaces left in the parts that were not encoded, UrlPath and apiKey. The
            // encoded values contain no raw spaces by this point, so nothing is encoded twice.
            extendUrl=extendUrl.replace(" ", "%20");
            // The logged URL is the final encoded form that is actually requested.
            Log.d(TAG, "leave url: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * Filters leave records by status, which is appended after the year range as given. With key
     * K, years F and T and status S, the tail reads K&yearfrom=F&yearto=T&status=S.
     */
    public static String EmpApplyLeaveDetail(String apiKey,String yearfrom,String yearto,String status,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&yearfrom="+yearfrom+"&yearto="+yearto+"&status="+status;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Key-only GET. Any date selection has to be in UrlPath or apiKey already.
     */
    public static String EmpApplyLeaveDetailDatewise(String apiKey, String UrlPath){
        String Response=null;
        try{
            String extendUrl = UrlPath+apiKey;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs salary data for a year range, appended as yearfrom and yearto after the key. It returns
     * null on failure.
     */
    public static String EmpSalaryDetails(String apiKey,String yearfrom,String yearto,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&yearfrom="+yearfrom+"&yearto="+yearto;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs a fixed body whose studentid is the literal string NA, so every call sends the same
     * request and only UrlPath varies.
     */
    public static String NewsLtr(String UrlPath){
        String Response="";
        try{
            JSONObject json=new JSONObject();
            String jsonStr=null;
            json.accumulate("studentid","NA");
            jsonStr=json.toString();

            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs UrlPath + apiKey + "&from_year=" + sid, the same query shape as StudentDetail.
     */
    public static String FrGetStudentData(String apiKey, String sid,String Reg_No, String UrlPath){
        String Response = null;
        try {
            String extendUrl = UrlPath+apiKey+"&from_year="+sid;
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    public static String FrGetEmployeeData(String apiKey, String UrlPath){
        String Response = null;
        try {
            // Only the key is encoded here, with android.net.Uri.encode. That call leaves letters,
            // digits and a few unreserved marks as they are and percent-encodes the rest, so "a
            // b&c" becomes "a%20b%26c" and stays one value.
            String extnedUrl = UrlPath+android.net.Uri.encode(apiKey);
            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extnedUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();
            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs UrlPath untouched. The caller supplies the complete URL, query included.
     */
    public static String TodaysLeaveStatus(String UrlPath){
        String Response=null;
        try{
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(UrlPath);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Unlike the other GET methods, it starts Response at "", so a failure here returns "" rather
     * than null.
     */
    public static String PrincipalAnnouncement(String apiKey,String yearTo,String code,String UrlPath){
        String Response="";
        try{
            // With key K, year T and code C, the tail reads K&YearTo=T&code=C. The full URL is
            // then logged before sending.
            String extnedUrl=UrlPath+apiKey+"&YearTo="+yearTo+"&code="+code;
            Log.d(TAG, "jhlj: "+extnedUrl);

            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extnedUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * day and month go as separate parameters after yearto. With key K, year T, day 5 and month
     * 11, the tail reads K&yearto=T&day=5&month=11.
     */
    public static String GetStudentBirthDayList (String apiKey,String yearto,String day,String month,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&yearto="+yearto+"&day="+day+"&month="+month;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Appends only yearto after the key and returns the reply lines, or null on failure.
     */
    public static String get_dob_count(String apiKey,String yearTo,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&yearto="+yearTo;
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * date precedes YearTo in the URL, although the signature lists yearTo first:
     * K&date=D&YearTo=T.
     */
    public static String AttendanceCount(String apiKey,String yearTo,String date,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey+"&date="+date+"&YearTo="+yearTo;
            Log.d(TAG, "Atten link: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Key-only GET whose URL is logged before the request is made.
     */
    public static String FatherAttendanceDetail(String apiKey,String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+apiKey;
            Log.d(TAG, "test url: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs my_date with the year range under Yearfrom and YearTo. The date string passes through
     * unchanged.
     */
    public static String AssignmentByDate(String my_date, String yearFrom, String yearTo, String UrlPath){
        String Response="";
        try{
            JSONObject json=new JSONObject();
            String jsonStr=null;
            json.accumulate("my_date",my_date);
            json.accumulate("Yearfrom",yearFrom);
            json.accumulate("YearTo",yearTo);
            jsonStr=json.toString();

            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Builds a seven-field JSON body (code, stdid, section, topic, announcement, from_date,
     * from_to), logs it, and POSTs it as UTF-8.
     */
    public static String SubmitAnnouncement(String code,String stdid,String section,String topic,String announcement,String from_date,String from_to,String UrlPath){
        String Response="";
        try{
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("code", code);
            json.accumulate("stdid", stdid);
            json.accumulate("section", section);
            json.accumulate("topic", topic);
            json.accumulate("announcement", announcement);
            json.accumulate("from_date",from_date);
            json.accumulate("from_to", from_to);
            jsonStr = json.toString();
            // The whole body, including the announcement text, is written to the debug log before
            // sending.
            Log.d(TAG, "json_data: "+ jsonStr);
            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost("");
            httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Five-field body addressed by recipent instead of student or class fields. The key is spelled
     * recipent, exactly like the argument.
     */
    public static String SubmitAnnouncementStaff(String recipent,String topic,String announcement,String from_date,String from_to,String UrlPath){
        String Response="";
        try{
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("recipent", recipent);
            json.accumulate("topic", topic);
            json.accumulate("announcement", announcement);
            json.accumulate("from_date",from_date);
            json.accumulate("from_to", from_to);
            jsonStr = json.toString();
            Log.d(TAG, "json_data: "+ jsonStr);
            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost("");
            httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Same body as SubmitAnnouncement, except that the second field is cls, from the cls argument,
     * in place of stdid.
     */
    public static String SubmitAnnouncementClass(String code,String cls,String section,String topic, String announcement, String from_date, String from_to, String UrlPath){
        String Response="";
        try{
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("code", code);
            json.accumulate("cls", cls);
            json.accumulate("section", section);
            json.accumulate("topic", topic);
            json.accumulate("announcement", announcement);
            json.accumulate("from_date",from_date);
            json.accumulate("from_to", from_to);
            jsonStr = json.toString();
            Log.d(TAG, "json_data: "+ jsonStr);
            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost("");
            httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * The registration number goes under Student_Reg_Number, with oldpass and newpass beside it in
     * the JSON body.
     */
    public static String ChangePassword(String registration_no,String oldpass,String newpass,String UrlPath){
        String Response="";
        try{
            JSONObject json=new JSONObject();
            String jsonStr=null;
            json.accumulate("Student_Reg_Number",registration_no);
            json.accumulate("oldpass",oldpass);
            json.accumulate("newpass",newpass);
            jsonStr=json.toString();

            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * The parameter order is eid, newpass, oldpass, the reverse of ChangePassword's oldpass,
     * newpass. Swapping arguments at a call site would send each password under the other key
     * without any error.
     */
    public static String EmpChangePassword(String eid, String newpass,String oldpass,String UrlPath){
        String Response="";
        try{
            JSONObject json=new JSONObject();
            String jsonStr=null;
            json.accumulate("username",eid);
            json.accumulate("newpass",newpass);
            json.accumulate("oldpass",oldpass);
            jsonStr=json.toString();
            HttpClient hc=new DefaultHttpClient();
            HttpPost httpPost=new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input=hc.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Rewrites a day-wise leave list before sending. data must be the text of a JSON object with
     * an array under data. Each element contributes its leave_date and leave_type, and every day
     * gets leave_status set to the single status argument.
     */
    public static String UpdateLeave(String application_id,String leave_applicant,String status,String data,String Url){
        String Response = "";
        try {

            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("application_id", application_id);
            json.accumulate("leave_applicant", leave_applicant);
            json.accumulate("Status", status);

            JSONArray new_array_data=new JSONArray();
            // Malformed data, or a data value that is not an array, throws JSONException. The
            // catch then returns "" without any request being sent.
            JSONObject jobj = new JSONObject(data);
            JSONArray json_array = jobj.getJSONArray("data");
            // For status S and data {"data":[{"leave_date":"d1","leave_type":"Full"}]}, the
            // element sent is {"leave_date":"d1","leave_type":"Full","leave_status":"S"}. Any
            // other fields in the input elements are dropped.
            for(int i=0;i < json_array.length();i++){
                JSONObject json_sub_obj = json_array.getJSONObject(i);
                JSONObject json_obj = new JSONObject();
                // optString returns "" for an absent field, so a day without leave_type is still
                // sent, with an empty type, instead of failing.
                String leave_date = json_sub_obj.optString("leave_date");
                String leave_type = json_sub_obj.optString("leave_type");
                json_obj.accumulate("leave_date",leave_date);
                json_obj.accumulate("leave_type",leave_type);
                json_obj.accumulate("leave_status",status);
                new_array_data.put(json_obj);
            }
            json.accumulate("DayWiseData", new_array_data);
            jsonStr = json.toString();
            Log.d(TAG, "new_json_object: "+ jsonStr);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(Url);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();
            // Returns here on success. The later return runs only after an exception, when
            // Response is still "".
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }


    /**
     * Appends type and fcm after the key. The fcm value is not URL-encoded, so it is sent exactly
     * as the caller passes it.
     */
    public static String UpdateStaffFcm(String apiKey, String type, String fcm, String UrlPath){
        String Response = null;
        try {
            String extendUrl=UrlPath+apiKey+"&type="+type+"&fcm="+fcm;

            Log.d(TAG, "jlh "+extendUrl);

            HttpClient hc = new DefaultHttpClient();
            HttpGet get = new HttpGet(extendUrl);
            HttpResponse rp = hc.execute(get);
            InputStream return_inputStream = rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Six-field POST with code first. The keys stdntClass, Section, Yearfrom and YearTo use the
     * same spelling as in NoticeList.
     */
    public static String getAnnouncementList (String code, String studentid,String stdntClass,String Section,String Yearfrom,String YearTo,String UrlPath){
        String Response="";
        try{
            JSONObject json=new JSONObject();
            String jsonstr=null;
            json.accumulate("code",code);
            json.accumulate("studentid",studentid);
            json.accumulate("stdntClass",stdntClass);
            json.accumulate("Section",Section);
            json.accumulate("Yearfrom",Yearfrom);
            json.accumulate("YearTo",YearTo);
            jsonstr=json.toString();

            // Logs the JSON body before sending, so the exact fields can be checked in logcat.
            Log.d(TAG, "lhglk: "+jsonstr);

            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost =new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonstr));
            InputStream input=httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader=new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8),8);
            StringBuilder sb=new StringBuilder();

            String line=null;
            while ((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
            Response=sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
    /**
     * date, fromyear and toyear follow the key. The logged URL is exactly the one requested.
     */
    public static String Get_LeaveType_by_date(String key,String date,String fromyear,String toyear, String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+key+"&date="+date+"&fromyear="+fromyear+"&toyear="+toyear;
            Log.d(TAG, "url data: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Sends a date range as fromdate and todate after the key. With key K and dates A and B, the
     * tail reads K&fromdate=A&todate=B.
     */
    public static String Get_FifthPerson_by_date(String key,String fromdate,String todate, String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+key+"&fromdate="+fromdate+"&todate="+todate;
            Log.d(TAG, "url data: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs five payment fields and logs the JSON before sending. paydate and paytime go as
     * separate strings in whatever format the caller built.
     */
    public static String getPaymentData (String regno, String paydate,String paytime,String fromyear,String toyear, String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("regno",regno);
            json.accumulate("paydate",paydate);
            json.accumulate("paytime",paytime);
            json.accumulate("fromyear",fromyear);
            json.accumulate("toyear",toyear);
            jsonStr = json.toString();
            Log.d(TAG, "pay json: "+ jsonStr);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs two strings, valuedata and valuekey, and returns the server's reply. Nothing in them
     * is transformed on the device.
     */
    public static String getPaymentDataDecyp (String valuedata, String valuekey, String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("valuedata",valuedata);
            json.accumulate("valuekey",valuekey);
            jsonStr = json.toString();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * The type argument goes under leavetype, written as one word. With key K, date D, type T and
     * year Y, the tail reads K&date=D&leavetype=T&fromyear=Y.
     */
    public static String Cancel_leave(String key, String date, String type, String fromyear, String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+key+"&date="+date+"&leavetype="+type+"&fromyear="+fromyear;
            Log.d(TAG, "url test: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Picks the query shape from type. Six names are recognised, and each one uses data as a
     * different parameter, or not at all, before a single GET is sent and its body returned.
     */
    public static String get_phonenumber(String type, String data, String section, String fromyear,String UrlPath){
        String Response=null;
        try{
            // Stays null when type matches none of the six names. new HttpGet(null) then throws,
            // and the method returns null without making a request.
            String extendUrl = null;
            // A null type makes equalsIgnoreCase throw, which ends in the catch with a null
            // result. Matching ignores case, so "student" and "STUDENT" both take this branch.
            if(type.equalsIgnoreCase("Student")){
                // The type name itself is the first value after UrlPath, so UrlPath must end with
                // the parameter name that expects it.
                extendUrl=UrlPath+type+"&sid="+data;
            }
            else if(type.equalsIgnoreCase("Class")){
                // For type "Class", data 5, section A and year Y, the URL becomes UrlPath +
                // "Class&cls=5&section=A&fromyear=Y".
                extendUrl=UrlPath+type+"&cls="+data+"&section="+section+"&fromyear="+fromyear;
            }
            else if(type.equalsIgnoreCase("SingleStaff")){
                extendUrl=UrlPath+type+"&tid="+data;
            }
            else if(type.equalsIgnoreCase("AllStaff")){
                // AllStaff uses only the type name. data, section and fromyear are not read in
                // this case.
                extendUrl=UrlPath+type;
            }
            else if(type.equalsIgnoreCase("Staff")){
                extendUrl=UrlPath+type+"&catid="+data;
            }
            else if(type.equalsIgnoreCase("All")){
                // For All, data is sent as the year under fromyear. The separate section and
                // fromyear arguments are not read.
                extendUrl=UrlPath+type+"&fromyear="+data;
            }

            Log.d(TAG, "url test: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * POSTs the list of numbers under mobno and the message under sms as UTF-8 JSON. The body is
     * logged before sending.
     */
    public static String send_sms (ArrayList<String> arrayList,String sms,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("mobno",arrayList);
            json.accumulate("sms",sms);
            jsonStr = json.toString();
            Log.d(TAG, "pay decrypt json: "+ jsonStr);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Same body shape as send_sms, but mobno holds one number string instead of the list that
     * send_sms passes.
     */
    public static String send_sms_single (String number,String sms,String UrlPath){
        String Response = "";
        try {
            JSONObject json = new JSONObject();
            String jsonStr = null;
            json.accumulate("mobno",number);
            json.accumulate("sms",sms);
            jsonStr = json.toString();
            Log.d(TAG, "pay decrypt json: "+ jsonStr);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(UrlPath);
            httpPost.setEntity(new StringEntity(jsonStr, "UTF-8"));
            InputStream input = httpClient.execute(httpPost).getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * GETs UrlPath as given, logging it first, and returns the body or null.
     */
    public static String Get_StaffList(String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath;
            Log.d(TAG, "url data: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }

    /**
     * Appends Key to UrlPath with no separator. With UrlPath ending in "?k=" and Key K, the
     * request ends in "?k=K".
     */
    public static String Get_ClassList(String Key, String UrlPath){
        String Response=null;
        try{
            String extendUrl=UrlPath+Key;
            Log.d(TAG, "url data: "+extendUrl);
            HttpClient hc=new DefaultHttpClient();
            HttpGet get=new HttpGet(extendUrl);
            HttpResponse rp=hc.execute(get);
            InputStream return_inputStream=rp.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(return_inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            Response = sb.toString();

            // Close the InputStream
            return_inputStream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Response;
    }
}
