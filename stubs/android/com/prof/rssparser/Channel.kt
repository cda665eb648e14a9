// Stand-in for RSS Parser (com.prof.rssparser): no registry here serves it. Written from this app's
// callers (FeedActivity, CheckNewsWorker, SendPushNotificationWorker); only the members they call.
// It fetches with OkHttp 3 (served) and reads RSS 2.0 with the platform XmlPullParser.
package com.prof.rssparser

/** A feed: its items in document order. */
class Channel(val articles: MutableList<Article>)
