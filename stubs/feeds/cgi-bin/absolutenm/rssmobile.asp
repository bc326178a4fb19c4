<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0"><channel>
<title>news</title><link>http://www.newsfeed.example/</link><description>news feed</description>
<item><title>New oxygenator approved</title><description>New oxygenator approved.</description><guid>news-1</guid><link>http://www.newsfeed.example/news/1.html</link><pubDate>Tue, 01 Dec 2026 09:00:00 GMT</pubDate></item>
<item><title>Perfusion congress opens</title><description>Perfusion congress opens.</description><guid>news-2</guid><link>http://www.newsfeed.example/news/2.html</link><pubDate>Wed, 02 Dec 2026 09:00:00 GMT</pubDate></item>
<item><title>Training course announced</title><description>Training course announced.</description><guid>news-3</guid><link>http://www.newsfeed.example/news/3.html</link><pubDate>Thu, 03 Dec 2026 09:00:00 GMT</pubDate></item>
</channel></rss>
