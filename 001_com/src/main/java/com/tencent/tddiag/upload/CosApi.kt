/*
 * Uploads a local zip file to object storage over HTTP, either as one signed PUT or as a multipart
 * sequence. Each request method builds an OkHttp request and records the signed headers and query
 * parameters into sorted TreeMaps through setHeader and setParam. It then passes those maps to
 * getAuthorization, which derives the Authorization header from the ticket's secret key. A
 * multipart upload needs createMultipartUpload first, for the upload id that uploadPart,
 * listMultipartUpload and completeMultipartUpload all take, and completeMultipartUpload needs the
 * ETags that uploadPart or listMultipartUpload return. Failures surface as IOException, including
 * non-successful responses and XML that cannot be parsed.
 */
package com.tencent.tddiag.upload

import android.net.Uri
import android.os.SystemClock
import android.util.Xml
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import com.tencent.tddiag.protocol.TmpCosSecretInfo
import com.tencent.tddiag.util.AlgorithmUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import com.tencent.tddiag.util.RetryInterceptor
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * cos api
 */
object CosApi {

    /**
     * Passed to the RetryInterceptor of every client built in this object.
     */
    private const val RETRY_LIMIT = 3

    /**
     * Timeouts in seconds, applied only to the clients of simpleUpload and uploadPart, which carry
     * file data; the other calls keep OkHttp's default timeouts.
     */
    private const val PUT_CONNECTION_TIMEOUT = 30L
    private const val PUT_WRITE_TIMEOUT = 60L
    private const val PUT_READ_TIMEOUT = 60L

    /**
     * These lowercase names go only into the signed format string; the HTTP verb actually sent
     * comes from req.put, post or get.
     */
    private const val METHOD_PUT = "put"
    private const val METHOD_POST = "post"
    private const val METHOD_GET = "get"

    /**
     * Header names as sent; setHeader lowercases them for the signing map, so the signing order
     * and q-header-list use the lowercase forms.
     */
    private const val KEY_HOST = "Host"
    private const val KEY_CONTENT_TYPE = "Content-Type"
    private const val KEY_CONTENT_LENGTH = "Content-Length"
    private const val KEY_CONTENT_MD5 = "Content-MD5"
    private const val KEY_AUTHORIZATION = "Authorization"
    /**
     * Added only when the ticket's security token is non-empty, and only after signing, so it
     * never appears in q-header-list.
     */
    private const val KEY_TOKEN = "x-cos-security-token"
    private const val KEY_ETAG = "ETag"

    /**
     * setParam lowercases these for signing, so uploadId is signed as uploadid and partNumber as
     * partnumber, while the URLs keep the original casing.
     */
    private const val KEY_UPLOAD = "uploads"
    private const val KEY_UPLOAD_ID = "uploadId"
    private const val KEY_PART_NUMBER = "partNumber"

    private const val MINE_TYPE_ZIP = "application/zip"
    private const val MINE_TYPE_XML = "application/xml"

    private const val TAG = "tddiag.cos"
    /**
     * Timestamp pattern for getObjectKey: 8 date digits, an underscore, then 9 digits of time down
     * to milliseconds, in the default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH)


    /**
     * Field names of the Authorization value, joined with & in getAuthorization.
     */
    private object AuthConstants {
        const val Q_SIGN_ALGORITHM = "q-sign-algorithm"
        const val Q_AK = "q-ak"
        const val Q_SIGN_TIME = "q-sign-time"
        const val Q_KEY_TIME = "q-key-time"
        const val Q_HEADER_LIST = "q-header-list"
        const val Q_URL_PARAM_LIST = "q-url-param-list"
        const val Q_SIGNATURE = "q-signature"
    }

    /**
     * Expects maps whose keys are already lowercased and whose values are already URL-encoded.
     * TreeMap iterates keys in ascending order, so the format string and both key lists share one
     * order. Example: method put, path /a.zip, no params, and headers content-length=5 and host=h
     * give put\n/a.zip\n\ncontent-length=5&host=h\n. A null secretKey throws NullPointerException.
     */
    internal fun getAuthorization(
        method: String,
        path: String,
        paramMap: TreeMap<String, String>?,
        headerMap: TreeMap<String, String>,
        ticket: TmpCosSecretInfo
    ): String {
        // 1. calculate key time
        val keyTIme = "${RequestUtil.getServerTime()};${ticket.expiredTime}"
        // The key time pairs the server time with the ticket expiry, separated by a semicolon, and
        // is reused as both q-sign-time and q-key-time.
        LogUtil.d(TAG, "keyTIme=$keyTIme")
        // 2. calculate formatString
        val formatString = StringBuilder().apply {
            // Four newline-terminated lines: method, path, params, headers. The params line is
            // empty when paramMap is null, but its newline is still written.
            append(method).append('\n')
            append(path).append('\n')
            // sort param according to param_keys and append param
            append(paramMap?.let { map ->
                val array = ArrayList<String>(map.size)
                // Values were encoded by setParam, so they are joined unchanged.
                map.forEach { entry -> array.add("${entry.key}=${entry.value}") }
                array.joinToString("&")
            } ?: "")
            append('\n')
            // sort param according to header_keys and append header
            val array = ArrayList<String>(headerMap.size)
            headerMap.forEach { entry -> array.add("${entry.key}=${entry.value}") }
            append(array.joinToString("&"))
            append('\n')

            LogUtil.d(TAG, "formatString=${this}")
        }.toString()
        // 3. calculate sha1 for formatString
        val formatSha1 = AlgorithmUtil.toHexString(AlgorithmUtil.getSha1(formatString))
        LogUtil.d(TAG, "formatSha1=$formatSha1")
        // 4. calculate string to sign
        val src = "sha1\n$keyTIme\n$formatSha1\n"
        LogUtil.d(TAG, "src=$src")
        // 5. calculate signature
        val signKey = AlgorithmUtil.toHexString(AlgorithmUtil.getHmacSha1(keyTIme, ticket.secretKey!!))
        val signature = AlgorithmUtil.toHexString(AlgorithmUtil.getHmacSha1(src, signKey))
        LogUtil.d(TAG, "signature=$signature")
        // 6. construct authorization
        val paramKeys = paramMap?.keys?.joinToString(";") ?: ""
        LogUtil.d(TAG, "paramKeys=${paramKeys}")
        val headerKeys = headerMap.keys.joinToString(";")
        LogUtil.d(TAG, "headerKeys=${headerKeys}")
        return with(AuthConstants) {
            "$Q_SIGN_ALGORITHM=sha1&" +
                    "$Q_AK=${ticket.secretId}&" +
                    "$Q_SIGN_TIME=$keyTIme&" +
                    "$Q_KEY_TIME=$keyTIme&" +
                    "$Q_HEADER_LIST=$headerKeys&" +
                    "$Q_URL_PARAM_LIST=$paramKeys&" +
                    "$Q_SIGNATURE=$signature"
        }
    }

    /**
     * Storing under an existing key replaces the earlier value; an empty value, as for the uploads
     * parameter, is stored as an empty string.
     */
    internal fun setParam(key: String, value: String, toMap: TreeMap<String, String>) {
        toMap[key.lowercase()] = URLEncoder.encode(value, Charsets.UTF_8.name())
    }

    /**
     * The request gets the raw value, while the signing map gets the lowercased key and the
     * URL-encoded value. A null toReq signs a header without sending it, as done for Host, which
     * OkHttp fills in from the URL.
     */
    internal fun setHeader(key: String, value: String, toReq: Request.Builder?, toMap: TreeMap<String, String>?) {
        toReq?.header(key, value)
        toMap?.put(key.lowercase(), URLEncoder.encode(value, Charsets.UTF_8.name()))
    }

    /**
     * generate unique object key
     */
    fun getObjectKey(guid: String?): String {
        // The name joins TDOSLog_, the timestamp, up to the first five characters of guid (or the
        // text null) and a random number, e.g. guid abcdefg with random 42 ends in _abcde_42.zip.
        val timeString = dateFormat.format(Calendar.getInstance().time)
        val extendString = when {
            guid == null -> "null"
            guid.length > 5 -> guid.substring(0, 5)
            else -> guid
        }
        // Math.random() is below 1.0, so the value ranges over 0..99999 without zero padding.
        val random = (Math.random() * 100000).toInt()
        return "TDOSLog_${timeString}_${extendString}_$random.zip"
    }

    fun simpleUpload(ticket: TmpCosSecretInfo, cosPath: String, src: File) {
        LogUtil.i(TAG, "start upload")
        val time = SystemClock.elapsedRealtime()
        // prepare
        val map = TreeMap<String, String>()
        // A URL without host or path aborts with IOException before any hashing or network work;
        // the path is signed as Uri returns it.
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        val req = Request.Builder()
            .url(cosPath)
        // Host, Content-Type, Content-Length and Content-MD5 are all signed; the length and the
        // Base64 MD5 come from the file as it is at this point.
        setHeader(KEY_HOST, host, null, map)
        setHeader(KEY_CONTENT_TYPE, MINE_TYPE_ZIP, req, map)
        setHeader(KEY_CONTENT_LENGTH, src.length().toString(), req, map)
        setHeader(KEY_CONTENT_MD5, AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(src)), req, map)
        val authorization = getAuthorization(METHOD_PUT, path, null, map, ticket)
        req.header(KEY_AUTHORIZATION, authorization)
        // The token is attached after the signature is computed, so it is not signed.
        ticket.securityToken.takeUnless { it.isNullOrEmpty() }?.let { req.header(KEY_TOKEN, it) }
        // The body has no media type, so the explicit Content-Type header set above is the one
        // sent.
        req.put(RequestBody.create(null, src))
        // call
        val rsp = NetOkHttpMonitor.inspectOkHttp(
            OkHttpClient.Builder()
                .connectTimeout(PUT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(PUT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(PUT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(RETRY_LIMIT))
        )
            .newCall(req.build())
            .execute()
        // use closes the response on both paths; the error carries the status code and the body
        // text.
        rsp.use {
            // result
            if (rsp.isSuccessful)
                LogUtil.i(TAG, "upload simple finish cost ${SystemClock.elapsedRealtime() - time}ms")
            else {
                val code = rsp.code
                val body = rsp.body?.string()
                throw IOException("simple upload error code=$code rsp=$body")
            }
        }
    }

    /**
     * Scans until the first UploadId start tag and returns it when the next event is non-empty
     * text. A missing UploadId, an empty one, or malformed XML all fall through to an IOException
     * that carries the raw XML.
     */
    internal fun parseUploadId(xml: String): String {
        try {
            val parser = android.util.Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var type = parser.eventType
            while (true) {
                when (type) {
                    XmlPullParser.END_DOCUMENT -> break
                    XmlPullParser.START_TAG ->
                        if (parser.name == "UploadId") {
                            if (parser.next() == XmlPullParser.TEXT)
                                parser.text.takeUnless { it.isNullOrEmpty() }?.let {
                                    return it
                                }
                            // Leaves the loop at the first UploadId even when it has no text, so
                            // later UploadId tags are never tried.
                            break
                        }
                }
                type = parser.next()
            }
        } catch (e: XmlPullParserException) {} catch (e: IOException) {}
        throw IOException("parse uploadId error $xml")
    }

    /**
     * Posts to ?uploads with an empty body, signing the uploads parameter with an empty value, and
     * returns the id parsed from the reply.
     */
    fun createMultipartUpload(ticket: TmpCosSecretInfo, cosPath: String): String {
        LogUtil.i(TAG, "create multipart upload")
        // prepare
        val paramMap = TreeMap<String, String>()
        val headMap = TreeMap<String, String>()
        val req = Request.Builder()
            .url("$cosPath?uploads")
        setParam(KEY_UPLOAD, "", paramMap)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        setHeader(KEY_HOST, host, null, headMap)
        setHeader(KEY_CONTENT_TYPE, MINE_TYPE_ZIP, req, headMap)
        // Content-Length 0 is signed to match the empty body.
        setHeader(KEY_CONTENT_LENGTH, "0", req, headMap)
        val authorization = getAuthorization(METHOD_POST, path, paramMap, headMap, ticket)
        req.header(KEY_AUTHORIZATION, authorization)
        ticket.securityToken.takeUnless { it.isNullOrEmpty() }?.let { req.header(KEY_TOKEN, it) }
        req.post(RequestBody.create(null, ""))
        // call
        val rsp = NetOkHttpMonitor.inspectOkHttp(
            OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor(RETRY_LIMIT))
        )
            .newCall(req.build())
            .execute()
        rsp.use {
            // result
            val body = rsp.body?.string()
            // An empty body counts as failure, since there is no id to parse.
            if (!rsp.isSuccessful || body.isNullOrEmpty())
                throw IOException("create multipart error code=${rsp.code} rsp=$body")
            val id = parseUploadId(body)
            LogUtil.i(TAG, "created id=$id")
            return id
        }
    }

    /**
     * Called with the parser on a Part start tag; it reads until the matching Part end tag or the
     * end of the document, taking the PartNumber and ETag text. Missing values leave number 0 or
     * an empty etag, and parser and number errors are swallowed, so the caller must check the
     * pair.
     */
    internal fun parsePartInfo(parser: XmlPullParser): Pair<Int, String> {
        var number = 0
        var etag = ""
        try {
            var type = parser.next()
            while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && parser.name == "Part")) {
                when (type) {
                    XmlPullParser.START_TAG ->
                        if (parser.name != "PartNumber")
                            if (parser.name != "ETag")
                                null
                            else {
                                if (parser.next() == XmlPullParser.TEXT)
                                    etag = parser.text
                                null
                            }
                        else {
                            if (parser.next() == XmlPullParser.TEXT)
                                // A non-numeric PartNumber throws NumberFormatException, caught
                                // below, which ends the scan with whatever was read so far.
                                number = parser.text.toInt()
                            null
                        }
                }

                type = parser.next()
            }
        } catch (e: XmlPullParserException) {} catch (e: IOException) {} catch (e: NumberFormatException) {}
        return Pair(number, etag)
    }

    /**
     * Slot part-1 holds the ETag the server lists for that part, and unlisted parts stay null;
     * e.g. partCount 3 with Parts 1 and 3 listed gives [etag1, null, etag3]. A part number outside
     * 1..partCount, an empty ETag, or malformed XML throws IOException.
     */
    internal fun parseUploadList(xml: String, partCount: Int): Array<String?> {
        val array = arrayOfNulls<String>(partCount)
        array.forEachIndexed { index, _ -> array[index] = null }
        try {
            val parser = android.util.Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var type = parser.eventType
            while (type != XmlPullParser.END_DOCUMENT) {
                when (type) {
                    XmlPullParser.START_TAG ->
                        if (parser.name != "Part")
                            null
                        else {
                            // parsePartInfo leaves the parser on this Part's end tag, so the
                            // next() below moves past it.
                            val (part, etag) = parsePartInfo(parser)
                            if (part in 1..partCount && etag.isNotEmpty())
                                array[part - 1] = etag
                            else
                                throw IOException("parse upload list error")
                        }
                }
                type = parser.next()
            }
            return array
        } catch (e: XmlPullParserException) {}
        throw IOException("parse upload list error")
    }

    /**
     * Lists the parts stored under uploadId with a signed GET and maps their ETags into a
     * partCount-sized array through parseUploadList.
     */
    fun listMultipartUpload(ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, partCount: Int): Array<String?> {
        LogUtil.i(TAG, "list multipart upload")
        // prepare
        val paramMap = TreeMap<String, String>()
        val headMap = TreeMap<String, String>()
        val req = Request.Builder()
            .url("$cosPath?uploadId=$uploadId")
        setParam(KEY_UPLOAD_ID, uploadId, paramMap)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        setHeader(KEY_HOST, host, null, headMap)
        // Content-Type is signed and sent although the GET has no body.
        setHeader(KEY_CONTENT_TYPE, MINE_TYPE_ZIP, req, headMap)
        val authorization = getAuthorization(METHOD_GET, path, paramMap, headMap, ticket)
        req.header(KEY_AUTHORIZATION, authorization)
        ticket.securityToken.takeUnless { it.isNullOrEmpty() }?.let { req.header(KEY_TOKEN, it) }
        req.get()
        // call
        val rsp = NetOkHttpMonitor.inspectOkHttp(
            OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor(RETRY_LIMIT))
        )
            .newCall(req.build())
            .execute()
        rsp.use {
            // result
            val body = rsp.body?.string()
            if (!rsp.isSuccessful || body.isNullOrEmpty())
                throw IOException("list multipart error code=${rsp.code} rsp=$body")
            return parseUploadList(body, partCount)
        }
    }

    /**
     * Uploads one piece with part number and upload id as query parameters and returns the ETag
     * response header. partId goes into the URL as given and into the signature URL-encoded.
     */
    fun uploadPart(ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, partId: String, part: ByteArray): String {
        LogUtil.i(TAG, "upload part $partId of $cosPath")
        val time = SystemClock.elapsedRealtime()
        // prepare
        val paramMap = TreeMap<String, String>()
        val headMap = TreeMap<String, String>()
        val req = Request.Builder()
            .url("$cosPath?partNumber=$partId&uploadId=$uploadId")
        setParam(KEY_PART_NUMBER, partId, paramMap)
        setParam(KEY_UPLOAD_ID, uploadId, paramMap)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        setHeader(KEY_HOST, host, null, headMap)
        setHeader(KEY_CONTENT_TYPE, MINE_TYPE_ZIP, req, headMap)
        // Length and MD5 come from the same byte array that is sent as the body.
        setHeader(KEY_CONTENT_LENGTH, part.size.toString(), req, headMap)
        setHeader(KEY_CONTENT_MD5, AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(part)), req, headMap)
        val authorization = getAuthorization(METHOD_PUT, path, paramMap, headMap, ticket)
        req.header(KEY_AUTHORIZATION, authorization)
        ticket.securityToken.takeUnless { it.isNullOrEmpty() }?.let { req.header(KEY_TOKEN, it) }
        req.put(RequestBody.create(null, part))
        // call
        val rsp = NetOkHttpMonitor.inspectOkHttp(
            OkHttpClient.Builder()
                .connectTimeout(PUT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(PUT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(PUT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(RETRY_LIMIT))
        )
            .newCall(req.build())
            .execute()
        rsp.use {
            // result
            if (rsp.isSuccessful)
                // Falls through to the throw when the status fails or the ETag header is missing
                // or empty.
                rsp.header(KEY_ETAG).takeUnless { it.isNullOrEmpty() }?.let {
                    LogUtil.i(TAG, "upload part finish $partId cost ${SystemClock.elapsedRealtime() - time}ms")
                    return it
                }
            val body = rsp.body?.string()
            throw IOException("upload part error code=${rsp.code} rsp=$body")
        }
    }

    /**
     * Writes one Part per array slot, numbered index+1, so slot order fixes part numbers; e.g.
     * [e1, e2] gives Parts 1 and 2 with ETags e1 and e2.
     */
    internal fun buildPartsXml(etagList: Array<String?>): String {
        StringWriter().use {
            val ser = Xml.newSerializer()
            ser.setOutput(it)
            ser.startDocument("utf-8", null)
            ser.startTag(null, "CompleteMultipartUpload")
            etagList.forEachIndexed { index, etag ->
                ser.startTag(null, "Part")
                ser.startTag(null, "PartNumber").text((index + 1).toString()).endTag(null, "PartNumber")
                ser.startTag(null, "ETag").text(etag).endTag(null, "ETag")
                ser.endTag(null, "Part")
            }
            ser.endTag(null, "CompleteMultipartUpload")
            ser.endDocument()
            // Flushed before reading, so all serialized output is in the returned text.
            it.flush()
            return it.toString()
        }
    }

    /**
     * Posts the XML from buildPartsXml to ?uploadId=, signing Content-Type application/xml and the
     * payload's length and Base64 MD5.
     */
    fun completeMultipartUpload(ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, etagList: Array<String?>) {
        LogUtil.i(TAG, "complete multipart upload of $cosPath")
        // prepare
        val paramMap = TreeMap<String, String>()
        val headMap = TreeMap<String, String>()
        val req = Request.Builder()
            .url("$cosPath?" + "$KEY_UPLOAD_ID=$uploadId")
        setParam(KEY_UPLOAD_ID, uploadId, paramMap)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        setHeader(KEY_HOST, host, null, headMap)
        setHeader(KEY_CONTENT_TYPE, MINE_TYPE_XML, req, headMap)
        val payload = buildPartsXml(etagList)
        setHeader(KEY_CONTENT_LENGTH, payload.length.toString(), req, headMap)
        setHeader(KEY_CONTENT_MD5, AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(payload)), req, headMap)
        val authorization = getAuthorization(METHOD_POST, path, paramMap, headMap, ticket)
        req.header(KEY_AUTHORIZATION, authorization)
        ticket.securityToken.takeUnless { it.isNullOrEmpty() }?.let { req.header(KEY_TOKEN, it) }
        req.post(RequestBody.create(null, payload))
        // call
        val rsp = NetOkHttpMonitor.inspectOkHttp(
            OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor(RETRY_LIMIT))
        )
            .newCall(req.build())
            .execute()
        // A successful status only logs; any other status throws with the response body.
        rsp.use {
            // result
            if (rsp.isSuccessful)
                LogUtil.i(TAG, "upload multipart finish")
            else {
                val body = rsp.body?.string()
                throw IOException("complete multipart error code=${rsp.code} rsp=$body")
            }
        }
    }

}
