// Stand-in for RSS Parser (com.prof.rssparser): no registry here serves it. Written from this app's
// callers (FeedActivity, CheckNewsWorker, SendPushNotificationWorker); only the members they call.
// It fetches with OkHttp 3 (served) and reads RSS 2.0 with the platform XmlPullParser.
package com.prof.rssparser

import android.util.Xml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream

/** Fetches and parses a feed. A failed request, an HTTP error or bad XML throws. */
class Parser {

    suspend fun getChannel(url: String): Channel = runInterruptible(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
            val body = response.body() ?: throw IOException("no body for $url")
            parse(body.byteStream(), body.contentType()?.charset()?.name())
        }
    }

    private fun parse(input: InputStream, encoding: String?): Channel {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(input, encoding)
        val articles = mutableListOf<Article>()
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.namespace.isEmpty() && parser.name == "item") {
                articles.add(readItem(parser))
            }
            event = parser.next()
        }
        // Only the items are gathered here; the channel's own title, link, description and image,
        // which the library's Channel also carries, are not read in this stub.
        return Channel(articles)
    }

    /** Reads from <item> to its </item>. */
    private fun readItem(parser: XmlPullParser): Article {
        val depth = parser.depth
        var title: String? = null
        var link: String? = null
        var pubDate: String? = null
        var description: String? = null
        var content: String? = null
        var image: String? = null
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType != XmlPullParser.START_TAG || parser.depth != depth + 1) continue
            // Only these elements are read; the library's Article also fills fields such as guid,
            // author and categories, which this stub skips.
            when (parser.namespace to parser.name) {
                "" to "title" -> title = readText(parser)
                "" to "link" -> link = readText(parser)
                "" to "pubDate" -> pubDate = readText(parser)
                "" to "description" -> description = readText(parser)
                CONTENT to "encoded" -> content = readText(parser)
                "" to "enclosure" -> if (image == null && isImage(parser)) image = parser.getAttributeValue(null, "url")
                MEDIA to "content", MEDIA to "thumbnail" ->
                    if (image == null && (parser.name == "thumbnail" || isImage(parser))) {
                        image = parser.getAttributeValue(null, "url")
                    }
            }
        }
        if (image.isNullOrEmpty()) {
            image = firstImg(content) ?: firstImg(description)
        }
        return Article(title, link, pubDate, description, content, image)
    }

    /** The text inside the current element (CDATA included, tags inside skipped), trimmed. */
    private fun readText(parser: XmlPullParser): String {
        val depth = parser.depth
        val text = StringBuilder()
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType == XmlPullParser.TEXT) text.append(parser.text)
        }
        return text.toString().trim()
    }

    private fun isImage(parser: XmlPullParser): Boolean =
        parser.getAttributeValue(null, "type")?.startsWith("image/") == true ||
            parser.getAttributeValue(null, "medium") == "image"

    private fun firstImg(html: String?): String? =
        html?.let { IMG.find(it)?.groupValues?.get(1) }

    private companion object {
        const val CONTENT = "http://purl.org/rss/1.0/modules/content/"
        const val MEDIA = "http://search.yahoo.com/mrss/"
        val IMG = Regex("""<img\s[^>]*src\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE)
        val client = OkHttpClient()
    }
}
