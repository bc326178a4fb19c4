<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0"><channel>
<title>jobs</title><link>http://www.newsfeed.example/</link><description>jobs feed</description>
<item><title>Clinical perfusionist wanted</title><description>Clinical perfusionist wanted.</description><guid>jobs-1</guid><link>http://www.newsfeed.example/jobs/1.html</link><pubDate>Tue, 01 Dec 2026 09:00:00 GMT</pubDate></item>
<item><title>Chief perfusionist post</title><description>Chief perfusionist post.</description><guid>jobs-2</guid><link>http://www.newsfeed.example/jobs/2.html</link><pubDate>Wed, 02 Dec 2026 09:00:00 GMT</pubDate></item>
<item><title>Locum perfusionist</title><description>Locum perfusionist.</description><guid>jobs-3</guid><link>http://www.newsfeed.example/jobs/3.html</link><pubDate>Thu, 03 Dec 2026 09:00:00 GMT</pubDate></item>
</channel></rss>
