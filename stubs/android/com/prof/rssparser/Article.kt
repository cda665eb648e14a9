// Stand-in for RSS Parser (com.prof.rssparser): no registry here serves it. Written from this app's
// callers (FeedActivity, CheckNewsWorker, SendPushNotificationWorker); only the members they call.
// It fetches with OkHttp 3 (served) and reads RSS 2.0 with the platform XmlPullParser.
package com.prof.rssparser

/** One feed item; a field the item lacks is null. */
class Article(
    val title: String?,
    val link: String?,
    val pubDate: String?,
    val description: String?,
    /** The item's content:encoded. */
    val content: String?,
    /** An image enclosure or media:content/media:thumbnail URL, else the first <img> in the text. */
    val image: String?,
)
